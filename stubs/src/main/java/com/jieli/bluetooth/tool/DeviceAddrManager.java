// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

/**
 * The stand-in keeps no history of devices: there is only one headset and it is found by address,
 * so there is nothing to forget.
 */
public class DeviceAddrManager {
    private static final DeviceAddrManager instance = new DeviceAddrManager();

    public static DeviceAddrManager getInstance() {
        return instance;
    }

    public void removeHistoryBluetoothDevice(BluetoothDevice device) {
    }
}
