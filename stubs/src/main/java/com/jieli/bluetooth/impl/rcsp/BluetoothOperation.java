// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The controller's link layer: opens links and tells the registered callbacks when they change.
 */
public class BluetoothOperation {
    private final RCSPController controller;
    final List<BluetoothCallbackImpl> callbacks = new CopyOnWriteArrayList<>();

    BluetoothOperation(RCSPController controller) {
        this.controller = controller;
    }

    public void configure(BluetoothOption option) {
        controller.option = option;
    }

    /**
     * Opens a link; the result comes through BTRcspEventCallback.onConnection.
     */
    public void connect(BluetoothDevice device, int way) {
        controller.connect(device);
    }

    /**
     * Gives up a connect still under way, without a result.
     */
    public void stopReconnect() {
        controller.cancelConnect();
    }

    public void registerBluetoothCallback(BluetoothCallbackImpl callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterBluetoothCallback(BluetoothCallbackImpl callback) {
        callbacks.remove(callback);
    }
}
