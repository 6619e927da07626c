/*
 * Fills a scanned-device row from a DeviceListItem with the same dirty-bit scheme as the
 * connected-device row, but with two bits: 0x1 from setDeviceInfo and 0x2 from invalidateAll.
 * executeBindings snapshots and clears the flags under the lock, then writes the image resource,
 * name and MAC. No connected state is read, so the row looks the same whatever the item's
 * connection.
 */
package com.cydatro.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * 扫描设备列表项视图绑定实现类
 * 用于绑定扫描设备列表项UI组件，包括设备图标、名称和MAC地址显示
 * 功能：提供扫描到的设备信息显示，类似设备列表但无连接状态
 */
public class ItemDeviceScannedBindingImpl extends ItemDeviceScannedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings collects 4 tagged views, which the private constructor indexes 0 through 3.
     */
    public ItemDeviceScannedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDeviceScannedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.ivDevice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceName.setTag(null);
        this.tvDeviceState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: deviceInfo
        if (1 == variableId) {
            setDeviceInfo((com.cydatro.audio.bean.DeviceListItem) variable);
        }
        else {
            // Any ID other than 1 returns false, since deviceInfo is the only variable this row
            // has.
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceInfo(@Nullable com.cydatro.audio.bean.DeviceListItem DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a setDeviceInfo call that arrives
            // afterwards leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceInfoMac = null;
        int deviceInfoProductImageResId = 0;
        java.lang.String deviceInfoDeviceName = null;
        com.cydatro.audio.bean.DeviceListItem deviceInfo = mDeviceInfo;

        // 0x3 covers both 0x1 and 0x2, so a new item or a full invalidate rebinds all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves image resource 0 and null name and MAC text.
                if (deviceInfo != null) {
                    // read deviceInfo.mac
                    deviceInfoMac = deviceInfo.getMac();
                    // read deviceInfo.productImageResId
                    deviceInfoProductImageResId = deviceInfo.getProductImageResId();
                    // read deviceInfo.deviceName
                    deviceInfoDeviceName = deviceInfo.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivDevice.setImageResource(deviceInfoProductImageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, deviceInfoDeviceName);
            // tvDeviceState receives the MAC address, not a connection state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceState, deviceInfoMac);
        }
    }
}
