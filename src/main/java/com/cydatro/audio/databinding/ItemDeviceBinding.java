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
 * 设备列表项视图绑定基类
 * 用于绑定设备列表项UI组件，包括设备图片、MAC地址、设备名称、连接状态等
 * 功能：提供设备信息显示的动态绑定支持
 */
public abstract class ItemDeviceBinding extends ViewDataBinding {
    /**
     * These view fields are final and set once by the subclass constructor from its bindings
     * array.
     */
    @NonNull
    public final ImageView ivDevice;                 // 设备图片

    @NonNull
    public final TextView tvDeviceMac;               // 设备MAC地址显示

    @NonNull
    public final TextView tvDeviceName;               // 设备名称显示

    @NonNull
    public final TextView tvDeviceState;              // 设备连接状态显示

    @NonNull
    public final View vState;                       // 状态指示器视图

    /**
     * Bindable fields are written only by the subclass setters; the getters return whatever was
     * last set, possibly null.
     */
    @Bindable
    protected DeviceListItem mDeviceInfo;            // 设备信息数据

    /**
     * Holds the View passed in as variable v; getV may return null.
     */
    @Bindable
    protected View mV;                             // 视图引用

    /**
     * 构造函数
     * @param _bindingComponent 绑定组件
     * @param _root 根视图
     * @param _localFieldCount 本地字段数量
     * @param ivDevice 设备图片
     * @param tvDeviceMac 设备MAC地址显示
     * @param tvDeviceName 设备名称显示
     * @param tvDeviceState 设备连接状态显示
     * @param vState 状态指示器视图
     */
    protected ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDevice,
            TextView tvDeviceMac, TextView tvDeviceName, TextView tvDeviceState, View vState) {
        // The subclass passes 0 for _localFieldCount and its onFieldChange always returns false,
        // so no observed field triggers a rebind by itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDevice = ivDevice;
        this.tvDeviceMac = tvDeviceMac;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceState = tvDeviceState;
        this.vState = vState;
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
     * 获取视图引用
     * @return 视图对象
     */
    @Nullable
    public View getV() {
        return mV;
    }

    /**
     * 设置视图引用
     * @param V 视图对象
     */
    public abstract void setV(@Nullable View V);

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @param root 根ViewGroup
     * @param attachToRoot 是否附加到根视图
     * @return ItemDeviceBinding实例
     */
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the deprecated overloads take a component
        // explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象（内部方法）
     * @param inflater LayoutInflater对象
     * @param root 根ViewGroup
     * @param attachToRoot 是否附加到根视图
     * @param component 绑定组件
     * @return ItemDeviceBinding实例
     */
    @Deprecated
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding created for the item_device layout, typed here as
        // ItemDeviceBinding.
        return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, root, attachToRoot, component);
    }

    /**
     * 加载布局并创建绑定对象
     * @param inflater LayoutInflater对象
     * @return ItemDeviceBinding实例
     */
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象（内部方法）
     * @param inflater LayoutInflater对象
     * @param component 绑定组件
     * @return ItemDeviceBinding实例
     */
    @Deprecated
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, null, false, component);
    }

    /**
     * 绑定视图到Binding对象
     * @param view 根视图
     * @return ItemDeviceBinding实例
     */
    @NonNull
    public static ItemDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 绑定视图到Binding对象（内部方法）
     * @param view 根视图
     * @param component 绑定组件
     * @return ItemDeviceBinding实例
     */
    @Deprecated
    @NonNull
    public static ItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns ViewDataBinding; the view must come
        // from item_device.
        return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
    }
}
