package com.selviro.lib.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

@SuppressLint("MissingPermission")
public class BluetoothUtil {
    private static final String TAG = "BluetoothUtil";

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBluetoothAddress(String mac) {
        return mac != null && BluetoothAdapter.checkBluetoothAddress(mac);
    }

    /**
     * Null when there is no adapter or the address is not valid.
     */
    public static BluetoothDevice getBluetoothDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !isBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }

    /**
     * True when the bonded device with this address has a classic connection. The platform has no
     * public per-device check, so BluetoothDevice.isConnected() is called by reflection.
     */
    public static boolean isConnectClassicBT(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !isBluetoothAddress(mac)) {
            return false;
        }
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        if (bondedDevices == null) {
            return false;
        }
        for (BluetoothDevice device : bondedDevices) {
            if (mac.equalsIgnoreCase(device.getAddress())) {
                try {
                    return (boolean) BluetoothDevice.class.getMethod("isConnected").invoke(device);
                } catch (ReflectiveOperationException e) {
                    LogUtil.error(TAG, "isConnected error: " + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }
}
