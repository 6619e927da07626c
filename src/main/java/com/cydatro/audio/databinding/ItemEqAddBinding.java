package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydatro.audio.R;

/**
 * 添加按钮项视图绑定类
 * 用于绑定列表中添加按钮的UI组件
 */
public final class ItemEqAddBinding implements ViewBinding {
    /**
     * rootView and llEq hold the same RelativeLayout; no other view in this layout is bound.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout llEq;          // 添加按钮容器

    /**
     * 私有构造函数
     * @param rootView 根布局RelativeLayout
     * @param llEq 添加按钮容器
     */
    private ItemEqAddBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout llEq) {
        this.rootView = rootView;
        this.llEq = llEq;
    }

    /**
     * 获取根布局
     * @return RelativeLayout根布局
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @return ItemEqAddBinding实例
     */
    @NonNull
    public static ItemEqAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @param parent 父ViewGroup
     * @param attachToParent 是否附加到父布局
     * @return ItemEqAddBinding实例
     */
    @NonNull
    public static ItemEqAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_eq_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图到Binding对象
     * @param rootView 根视图
     * @return ItemEqAddBinding实例
     * @throws NullPointerException 如果rootView为null
     */
    @NonNull
    public static ItemEqAddBinding bind(@NonNull View rootView) {
        // 验证rootView不为null
        if (rootView == null) {
            // @NonNull is not enforced at runtime, so a null root is rejected here with an
            // explicit message.
            throw new NullPointerException("rootView");
        }

        // llEq is the root itself, so a root that is not a RelativeLayout fails here with
        // ClassCastException.
        RelativeLayout llEq = (RelativeLayout) rootView;

        return new ItemEqAddBinding((RelativeLayout) rootView, llEq);
    }
}
