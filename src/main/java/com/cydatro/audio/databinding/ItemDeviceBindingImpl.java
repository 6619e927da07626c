/*
 * Fills a device list row from a DeviceListItem using dirty bits. setDeviceInfo stores the item,
 * marks bit 0x1 and requests a rebind, while invalidateAll marks bit 0x4 to force a full refresh.
 * executeBindings takes and clears the flags under the instance lock, then writes MAC, name, image
 * and connection state to the row's views. The state text, indicator drawable and row alpha are
 * chosen from the connected flag. The constructor calls invalidateAll, so the first pass always
 * binds the current item, even a null one.
 */
package com.cydatro.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.audio.R;

/**
 * 设备列表项视图绑定实现类
 * 用于绑定设备列表项UI组件，包括设备图片、MAC地址、设备名称、连接状态等
 * 功能：提供设备信息显示的动态绑定实现，包括状态变化的视觉反馈
 */
public class ItemDeviceBindingImpl extends ItemDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no extra ID-only views are needed, so mapBindings gets null for
        // both tables.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * Starts with every bit set, so a check against the flags sees work pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings collects 7 tagged views from the inflated row into the array that the private
     * constructor indexes from 0 through 6.
     */
    public ItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, which is why onFieldChange below has
        // nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            );
        // The binding tags on each mapped view are cleared once the views are captured; setRootTag
        // then ties this binding to the root view.
        this.ivDevice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvDeviceMac.setTag(null);
        this.tvDeviceName.setTag(null);
        this.tvDeviceState.setTag(null);
        this.vState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, leaving only the full-refresh bit 0x4.
                mDirtyFlags = 0x4L;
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
        // 1: deviceInfo, 2: v
        if (1 == variableId) {
            setDeviceInfo((com.cydatro.audio.bean.DeviceListItem) variable);
        }
        else if (2 == variableId) {
            setV((android.view.View) variable);
        }
        else {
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
    public void setV(@Nullable android.view.View V) {
        // Only stores the view; unlike setDeviceInfo it raises no dirty bit and requests no
        // rebind, and executeBindings never reads it.
        this.mV = V;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setter running
            // afterwards marks work for a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceInfoMac = null;
        int deviceInfoProductImageResId = 0;
        java.lang.String deviceInfoDeviceName = null;
        boolean deviceInfoConnected = false;
        android.graphics.drawable.Drawable vStateViewDrawableBgGreenCircleVStateViewDrawableBgCircularSolidGrey = null;
        java.lang.String tvDeviceStateAndroidStringConnectedTvDeviceStateAndroidStringDisconnect = null;
        com.cydatro.audio.bean.DeviceListItem deviceInfo = mDeviceInfo;
        float deviceInfoConnectedFloat1fFloat05f = 0f;

        // 0x5 combines the setDeviceInfo bit 0x1 and the invalidateAll bit 0x4, so either one
        // triggers a full read and write of every view.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the defaults above stay: image resource 0, null texts and
                // connected false, so the row shows the disconnected state.
                if (deviceInfo != null) {
                    // read deviceInfo.mac
                    deviceInfoMac = deviceInfo.getMac();
                    // read deviceInfo.productImageResId
                    deviceInfoProductImageResId = deviceInfo.getProductImageResId();
                    // read deviceInfo.connected
                    deviceInfoConnected = deviceInfo.isConnected();
                    // read deviceInfo.deviceName
                    deviceInfoDeviceName = deviceInfo.getDeviceName();
                }
                // These extra bits mark only the local copy with the branch taken and are never
                // written back to mDirtyFlags.
                if((dirtyFlags & 0x5L) != 0) {
                    if(deviceInfoConnected) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                // read deviceInfo.connected ? 1 : 0.5 (item alpha)
                deviceInfoConnectedFloat1fFloat05f = (deviceInfoConnected) ? 1f : 0.5f;
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(vState.getContext(), deviceInfo.connected ? @drawable/bg_green_circle : @drawable/bg_circular_solid_grey)
                vStateViewDrawableBgGreenCircleVStateViewDrawableBgCircularSolidGrey = androidx.appcompat.content.res.AppCompatResources.getDrawable(vState.getContext(), deviceInfoConnected ? R.drawable.bg_green_circle : R.drawable.bg_circular_solid_grey);
                // read (deviceInfo.connected) ? (tvDeviceState.getResources().getString(R.string.connected)) : (tvDeviceState.getResources().getString(R.string.disconnect))
                tvDeviceStateAndroidStringConnectedTvDeviceStateAndroidStringDisconnect = (deviceInfoConnected) ? (tvDeviceState.getResources().getString(R.string.connected)) : (tvDeviceState.getResources().getString(R.string.disconnect));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Worked case: a connected item gives alpha 1, the bg_green_circle background and the
            // connected string; a disconnected or null item gives alpha 0.5,
            // bg_circular_solid_grey and the disconnect string.
            this.ivDevice.setImageResource(deviceInfoProductImageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceMac, deviceInfoMac);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, deviceInfoDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceState, tvDeviceStateAndroidStringConnectedTvDeviceStateAndroidStringDisconnect);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vState, vStateViewDrawableBgGreenCircleVStateViewDrawableBgCircularSolidGrey);
            // Alpha is applied only on HONEYCOMB or later builds; the other views are set
            // regardless of SDK level.
            if (getBuildSdkInt() >= android.os.Build.VERSION_CODES.HONEYCOMB) {

                this.mboundView1.setAlpha(deviceInfoConnectedFloat1fFloat05f);
            }
        }
    }
}
