package com.cydatro.audio;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydatro.audio.databinding.ItemDeviceBindingImpl;
import com.cydatro.audio.databinding.ItemDeviceScannedBindingImpl;

/**
 * Maps the app's two data-binding layouts to their binding classes. The root of each layout must
 * carry the tag "layout/&lt;name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Null for a layout without a data binding; a wrong root tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.item_device && layoutId != R.layout.item_device_scanned) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.item_device) {
            if ("layout/item_device_0".equals(tag)) {
                return new ItemDeviceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        if ("layout/item_device_scanned_0".equals(tag)) {
            return new ItemDeviceScannedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_scanned is invalid. Received: " + tag);
    }
}
