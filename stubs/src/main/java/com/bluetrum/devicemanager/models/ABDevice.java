// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager.models;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

/**
 * A device reached over a classic (SPP) link. The link comes up on connect and goes down on
 * release, each reported on the main thread; what is sent goes to the data delegate. No Bluetrum
 * device exists here, so nothing comes back.
 */
public abstract class ABDevice {
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionStateCallback connectionStateCallback;
    private DataDelegate dataDelegate;
    private boolean connecting;
    private boolean connected;

    public ABDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnectionStateCallback(ConnectionStateCallback connectionStateCallback) {
        this.connectionStateCallback = connectionStateCallback;
    }

    public void setDataDelegate(DataDelegate dataDelegate) {
        this.dataDelegate = dataDelegate;
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = true;
            if (connectionStateCallback != null) {
                connectionStateCallback.onConnected(device);
            }
        });
    }

    public void release() {
        boolean wasConnected = connected;
        connecting = false;
        connected = false;
        if (wasConnected) {
            handler.post(() -> {
                if (connectionStateCallback != null) {
                    connectionStateCallback.onDisconnected();
                }
            });
        }
    }

    /**
     * Writes to the link while it is up.
     */
    public void send(byte[] data) {
        if (connected && dataDelegate != null) {
            dataDelegate.onWriteData(data);
        }
    }

    public interface ConnectionStateCallback {
        void onConnected(BluetoothDevice device);

        void onDisconnected();

        void onReceiveAuthResult(ABDevice device, boolean authResult);
    }

    public interface DataDelegate {
        void onReceiveData(byte[] data);

        void onWriteData(byte[] data);
    }
}
