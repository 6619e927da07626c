package com.cydatro.audio.bean;

import androidx.annotation.NonNull;

/**
 * What a headset advertises over BLE, parsed by BluetoothManager from the manufacturer-specific
 * data of its scan record (layout described there): product id, brand id, license, the classic
 * (EDR) address and whether that classic link is up (1) or not (0).
 */
public class BleAdvMsg {
    private final int pid;
    private final int bid;
    private final int license;
    private final String edrMac;
    private final int edrConnectState;

    public BleAdvMsg(int pid, int bid, int license, String edrMac, int edrConnectState) {
        this.pid = pid;
        this.bid = bid;
        this.license = license;
        this.edrMac = edrMac;
        this.edrConnectState = edrConnectState;
    }

    public int getPid() {
        return pid;
    }

    public int getBid() {
        return bid;
    }

    public int getLicense() {
        return license;
    }

    public String getEdrMac() {
        return edrMac;
    }

    public int getEdrConnectState() {
        return edrConnectState;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleAdvMsg{" +
                "pid=" + pid +
                ", bid=" + bid +
                ", license=" + license +
                ", edrMac='" + edrMac + '\'' +
                ", edrConnectState=" + edrConnectState +
                '}';
    }
}
