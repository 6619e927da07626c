package com.cydatro.audio.constants;

import android.Manifest;

public class Constant {
    /**
     * Set when the device list or language was changed elsewhere.
     */
    public static boolean isChangedLanguage = false;
    /**
     * Last battery level (%) reported by the connected device.
     */
    public static int DEVICE_BATTERY = 0;
    /**
     * Scan permissions up to Android 11.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };
    /**
     * Scan permissions from Android 12.
     */
    public static String[] PERMISSIONS_V31 = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
