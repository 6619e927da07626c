/*
 * Wraps an Android BluetoothDevice as an ABDevice by passing it unchanged to the ABDevice
 * constructor.
 */
package com.cydatro.audio.bluetrum;

import android.bluetooth.BluetoothDevice;

import com.bluetrum.devicemanager.models.ABDevice;

/**
 * BT芯片设备，经典蓝牙(SPP)连接
 */
public class BluetrumDevice extends ABDevice {

    public BluetrumDevice(BluetoothDevice device) {
        super(device);
    }
}
