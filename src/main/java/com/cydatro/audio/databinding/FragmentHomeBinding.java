/*
 * Gives typed access to the home screen's views. The inflate overloads load the fragment_home
 * layout and hand the root to bind. bind looks up six required child views by ID and only then
 * builds the binding through the private constructor. A missing view stops bind with a
 * NullPointerException naming that view's resource, so removing or renaming one of these IDs in
 * the layout fails at bind time rather than later on use. The fields are final and set once, so an
 * instance keeps pointing at the views found by that single lookup.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;

/**
 * 首页片段视图绑定类
 * 用于绑定主界面UI组件，包括設備列表、添加按钮等
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot; it is the same view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardAddDevice;        // 设备卡片容器（添加/点击）

    @NonNull
    public final ImageView ivAddDevicePlus;             // 添加设备加号图标

    @NonNull
    public final RecyclerView rvDeviceList;             // 设备列表列表

    @NonNull
    public final TextView tvAdd;                        // 添加文本标签

    @NonNull
    public final TextView tvAddDeviceText;              // 添加设备提示文本

    @NonNull
    public final TextView tvDeviceListTitle;            // 设备列表标题

    /**
     * 私有构造函数
     * @param rootView 根布局ConstraintLayout
     * @param cardAddDevice 设备卡片容器（添加/点击）
     * @param ivAddDevicePlus 添加设备加号图标
     * @param rvDeviceList 设备列表列表
     * @param tvAdd 添加文本标签
     * @param tvAddDeviceText 添加设备提示文本
     * @param tvDeviceListTitle 设备列表标题
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardAddDevice, @NonNull ImageView ivAddDevicePlus,
            @NonNull RecyclerView rvDeviceList, @NonNull TextView tvAdd,
            @NonNull TextView tvAddDeviceText, @NonNull TextView tvDeviceListTitle) {
        this.rootView = rootView;
        this.cardAddDevice = cardAddDevice;
        this.ivAddDevicePlus = ivAddDevicePlus;
        this.rvDeviceList = rvDeviceList;
        this.tvAdd = tvAdd;
        this.tvAddDeviceText = tvAddDeviceText;
        this.tvDeviceListTitle = tvDeviceListTitle;
    }

    /**
     * 获取根布局
     * @return ConstraintLayout根布局
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @return FragmentHomeBinding实例
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached; callers add it themselves.
        return inflate(inflater, null, false);
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @param parent 父ViewGroup
     * @param attachToParent 是否附加到父布局
     * @return FragmentHomeBinding实例
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // always false here and is done separately below.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图到Binding对象
     * @param rootView 根视图
     * @return FragmentHomeBinding实例
     * @throws NullPointerException 如果缺少必需的视图ID
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // 视图查找顺序
        int id = R.id.card_add_device;
        // Each step sets id before its lookup, so when a lookup returns null the break leaves id
        // holding the missing ID and the thrown message names it; e.g. if tv_add is absent, the
        // first three lookups succeed and the error reports tv_add's resource name.
        missingId: {
            ConstraintLayout cardAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (cardAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_add_device_plus;
            ImageView ivAddDevicePlus = ViewBindings.findChildViewById(rootView, id);
            if (ivAddDevicePlus == null) {
                break missingId;
            }

            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_add_device_text;
            TextView tvAddDeviceText = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDeviceText == null) {
                break missingId;
            }

            id = R.id.tv_device_list_title;
            TextView tvDeviceListTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceListTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast assumes the layout's root is a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentHomeBinding((ConstraintLayout) rootView, cardAddDevice, ivAddDevicePlus,
                    rvDeviceList, tvAdd, tvAddDeviceText, tvDeviceListTitle);
        }

        // 处理缺失视图ID异常
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
