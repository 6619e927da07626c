// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Link events; override what is needed.
 */
public class BluetoothCallbackImpl {

    /**
     * @param status a BluetoothProfile state: 2 connected, 0 disconnected
     */
    public void onBleConnection(BluetoothDevice device, int status) {
    }
}
