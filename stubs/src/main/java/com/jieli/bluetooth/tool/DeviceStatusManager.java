// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

/**
 * A device's status exists while it is connected; it is read from the headset each time.
 */
public class DeviceStatusManager {
    private static final DeviceStatusManager instance = new DeviceStatusManager();

    public static DeviceStatusManager getInstance() {
        return instance;
    }

    /**
     * @return null unless the device is connected
     */
    public TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        if (!RCSPController.getInstance().isDeviceConnected(device)) {
            return null;
        }
        return new TargetInfoResponse(SimulatedHeadset.get().versionName);
    }

    /**
     * Nothing is stored per device, so there is nothing to remove.
     */
    public void removeDeviceStatus(BluetoothDevice device) {
    }
}
