/*
 * Binds the profile page layout: inflate loads fragment_mine, and bind walks ten required child
 * IDs in a fixed order before calling the private constructor. Five of those IDs are included
 * setting rows; for each one, the found view is wrapped by ItemMoreSettingBinding.bind, so callers
 * reach the row's own views through a nested binding. Plain views are taken as found. The first
 * missing ID aborts with a NullPointerException carrying its resource name, and any nested
 * bindings created before that point are dropped.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydatro.audio.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * 我的页面视图绑定类
 * 用于绑定个人中心UI组件，包括用户信息、设置项、版本信息等
 */
public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view with ID R.id.VersionName; the field name matches that ID as written.
     */
    @NonNull
    public final TextView VersionName;                         // 版本名称显示

    /**
     * Nested binding for an included row rather than a view; its own child views are resolved by
     * ItemMoreSettingBinding.bind when this binding is built.
     */
    @NonNull
    public final ItemMoreSettingBinding itemClearPairing;     // 清除配对项

    @NonNull
    public final ItemMoreSettingBinding itemDeviceName;       // 设备名称设置项

    @NonNull
    public final ItemMoreSettingBinding itemFactoryReset;   // 恢复出厂设置项

    @NonNull
    public final ItemMoreSettingBinding itemFirmwareUpgrade;// 固件升级设置项

    @NonNull
    public final ItemMoreSettingBinding itemPromptVolume;   // 提示音设置项

    @NonNull
    public final ShapeableImageView ivUserAvatar;             // 用户头像（圆形/自定义形状）

    @NonNull
    public final ConstraintLayout toolbar;                    // 工具栏布局容器

    @NonNull
    public final TextView tvTitle;                             // 页面标题

    @NonNull
    public final TextView userName;                           // 用户名显示

    /**
     * 私有构造函数
     * @param rootView 根布局LinearLayout
     * @param versionName 版本名称显示
     * @param itemClearPairing 清除配对项
     * @param itemDeviceName 设备名称设置项
     * @param itemFactoryReset 恢复出厂设置项
     * @param itemFirmwareUpgrade 固件升级设置项
     * @param itemPromptVolume 提示音设置项
     * @param ivUserAvatar 用户头像
     * @param toolbar 工具栏布局
     * @param tvTitle 页面标题
     * @param userName 用户名显示
     */
    private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView versionName,
            @NonNull ItemMoreSettingBinding itemClearPairing,
            @NonNull ItemMoreSettingBinding itemDeviceName,
            @NonNull ItemMoreSettingBinding itemFactoryReset,
            @NonNull ItemMoreSettingBinding itemFirmwareUpgrade,
            @NonNull ItemMoreSettingBinding itemPromptVolume,
            @NonNull ShapeableImageView ivUserAvatar, @NonNull ConstraintLayout toolbar,
            @NonNull TextView tvTitle, @NonNull TextView userName) {
        this.rootView = rootView;
        this.VersionName = versionName;
        this.itemClearPairing = itemClearPairing;
        this.itemDeviceName = itemDeviceName;
        this.itemFactoryReset = itemFactoryReset;
        this.itemFirmwareUpgrade = itemFirmwareUpgrade;
        this.itemPromptVolume = itemPromptVolume;
        this.ivUserAvatar = ivUserAvatar;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.userName = userName;
    }

    /**
     * 获取根布局
     * @return LinearLayout根布局
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @return FragmentMineBinding实例
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @param parent 父ViewGroup
     * @param attachToParent 是否附加到父布局
     * @return FragmentMineBinding实例
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind runs on the detached root; with attachToParent true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图到Binding对象
     * @param rootView 根视图
     * @return FragmentMineBinding实例
     * @throws NullPointerException 如果缺少必需的视图ID
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // 视图查找顺序
        int id = R.id.VersionName;
        // The id variable always holds the ID being looked up, so after a break it identifies the
        // missing view. The order of lookups decides which view is reported when several are
        // missing; e.g. with both itemDeviceName and toolbar absent, itemDeviceName is reported
        // because it is checked first.
        missingId: {
            TextView versionName = ViewBindings.findChildViewById(rootView, id);
            if (versionName == null) {
                break missingId;  // 缺少version name元素
            }

            id = R.id.itemClearPairing;
            // Looked up as a plain View because it is the root of an included layout; it gets a
            // type only when wrapped into a nested binding in the next step.
            View itemClearPairing = ViewBindings.findChildViewById(rootView, id);
            if (itemClearPairing == null) {
                break missingId;  // 缺少清除配对项组件
            }
            // Runs only after the null check, so the nested bind always receives a found view; the
            // same check-then-wrap pattern repeats for the other four setting rows.
            ItemMoreSettingBinding binditemClearPairing = ItemMoreSettingBinding.bind(itemClearPairing);

            id = R.id.itemDeviceName;
            View itemDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceName == null) {
                break missingId;  // 缺少设备名称项组件
            }
            ItemMoreSettingBinding binditemDeviceName = ItemMoreSettingBinding.bind(itemDeviceName);

            id = R.id.itemFactoryReset;
            View itemFactoryReset = ViewBindings.findChildViewById(rootView, id);
            if (itemFactoryReset == null) {
                break missingId;  // 缺少恢复出厂设置项组件
            }
            ItemMoreSettingBinding binditemFactoryReset = ItemMoreSettingBinding.bind(itemFactoryReset);

            id = R.id.itemFirmwareUpgrade;
            View itemFirmwareUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (itemFirmwareUpgrade == null) {
                break missingId;  // 缺少固件升级项组件
            }
            ItemMoreSettingBinding binditemFirmwareUpgrade = ItemMoreSettingBinding.bind(itemFirmwareUpgrade);

            id = R.id.itemPromptVolume;
            View itemPromptVolume = ViewBindings.findChildViewById(rootView, id);
            if (itemPromptVolume == null) {
                break missingId;  // 缺少提示音项组件
            }
            ItemMoreSettingBinding binditemPromptVolume = ItemMoreSettingBinding.bind(itemPromptVolume);

            id = R.id.iv_user_avatar;
            // Typed as the Material ShapeableImageView, so the layout's view with this ID must be
            // of that class for the assignment to hold.
            ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;  // 缺少用户头像组件
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;  // 缺少工具栏组件
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;  // 缺少页面标题组件
            }

            // Last lookup; a binding object is returned only after it succeeds.
            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;  // 缺少用户名显示组件
            }

            // Reached only when all ten lookups succeed; the root is cast to LinearLayout, so the
            // layout's top-level view must be one.
            return new FragmentMineBinding((LinearLayout) rootView, versionName, binditemClearPairing,
                    binditemDeviceName, binditemFactoryReset, binditemFirmwareUpgrade,
                    binditemPromptVolume, ivUserAvatar, toolbar, tvTitle, userName);
        }

        // 处理缺失视图ID异常
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
