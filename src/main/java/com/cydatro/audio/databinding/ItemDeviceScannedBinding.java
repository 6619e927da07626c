package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydatro.audio.R;
import com.cydatro.audio.bean.DeviceListItem;

/**
 * 扫描到的设备列表项视图绑定基类
 * 用于绑定扫描到的设备列表项UI组件，包括设备图片、设备名称、MAC地址显示等
 * 功能：提供扫描到的设备信息显示的动态绑定支持
 */
public abstract class ItemDeviceScannedBinding extends ViewDataBinding {
    /**
     * Final views assigned once by the subclass constructor. tvDeviceState shows the MAC, not a
     * connection state.
     */
    @NonNull
    public final ImageView ivDevice;                 // 设备图片显示

    @NonNull
    public final TextView tvDeviceName;               // 设备名称显示

    @NonNull
    public final TextView tvDeviceState;              // 设备MAC地址/状态显示

    /**
     * Set only through the subclass setDeviceInfo; getDeviceInfo returns null before that.
     */
    @Bindable
    protected DeviceListItem mDeviceInfo;            // 设备信息数据

    /**
     * 构造函数
     * @param _bindingComponent 绑定组件
     * @param _root 根视图
     * @param _localFieldCount 本地字段数量
     * @param ivDevice 设备图片显示
     * @param tvDeviceName 设备名称显示
     * @param tvDeviceState 设备MAC地址/状态显示
     */
    protected ItemDeviceScannedBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDevice,
            TextView tvDeviceName, TextView tvDeviceState) {
        // The subclass passes 0 local fields, so changes inside the item do not trigger a rebind
        // by themselves.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceState = tvDeviceState;
    }

    /**
     * 获取设备信息数据
     * @return 设备信息DeviceListItem对象
     */
    public DeviceListItem getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * 设置设备信息数据
     * @param deviceInfo 设备信息DeviceListItem对象
     */
    public abstract void setDeviceInfo(DeviceListItem deviceInfo);

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @param root 根ViewGroup
     * @param attachToRoot 是否附加到根视图
     * @return ItemDeviceScannedBinding实例
     */
    @NonNull
    public static ItemDeviceScannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the deprecated overloads let callers supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象（内部方法）
     * @param inflater LayoutInflater对象
     * @param root 根ViewGroup
     * @param attachToRoot 是否附加到根视图
     * @param component 绑定组件
     * @return ItemDeviceScannedBinding实例
     */
    @Deprecated
    @NonNull
    public static ItemDeviceScannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceScannedBinding>inflateInternal(inflater, R.layout.item_device_scanned, root, attachToRoot, component);
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @return ItemDeviceScannedBinding实例
     */
    @NonNull
    public static ItemDeviceScannedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象（内部方法）
     * @param inflater LayoutInflater对象
     * @param component 绑定组件
     * @return ItemDeviceScannedBinding实例
     */
    @Deprecated
    @NonNull
    public static ItemDeviceScannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the root is inflated detached and gets no container layout params.
        return ViewDataBinding.<ItemDeviceScannedBinding>inflateInternal(inflater, R.layout.item_device_scanned, null, false, component);
    }

    /**
     * 绑定视图到Binding对象
     * @param view 根视图
     * @return ItemDeviceScannedBinding实例
     */
    @NonNull
    public static ItemDeviceScannedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图到Binding对象（内部方法）
     * @param view 根视图
     * @param component 绑定组件
     * @return ItemDeviceScannedBinding实例
     */
    @Deprecated
    @NonNull
    public static ItemDeviceScannedBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns ViewDataBinding, hence the cast; the view must come from
        // item_device_scanned.
        return (ItemDeviceScannedBinding)bind(component, view, R.layout.item_device_scanned);
    }
}
