// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.models.ABDevice;
import com.bluetrum.devicemanager.models.DevicePower;

import java.util.Arrays;

/**
 * Reads device-info replies ([type, payload...]) from the link: battery goes to
 * {@link #getDevicePower()}, other types to their registered callback.
 */
public class DefaultDeviceCommManager extends DeviceCommManager {
    private final MutableLiveData<DevicePower> devicePower = new MutableLiveData<>();

    public DefaultDeviceCommManager() {
    }

    public void setCommDelegate(ABDevice commDelegate) {
        this.commDelegate = commDelegate;
    }

    public LiveData<DevicePower> getDevicePower() {
        return devicePower;
    }

    public void handleData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(data, 1, data.length);
        if (data[0] == DeviceInfoRequest.DEVICE_POWER && payload.length >= 3) {
            devicePower.postValue(new DevicePower(payload));
        } else {
            dispatchDeviceInfo(data[0], payload);
        }
    }
}
