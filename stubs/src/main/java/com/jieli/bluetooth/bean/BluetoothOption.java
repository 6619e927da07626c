// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.bean;

/**
 * How the controller connects. Only the timeout changes what the stand-in does: a device that does
 * not answer is reported as failed once it has passed.
 */
public class BluetoothOption {
    private int priority;
    private int timeoutMs = 10000;
    private boolean mandatoryUseBLE;
    private boolean useDeviceAuth;

    public static BluetoothOption createDefaultOption() {
        return new BluetoothOption();
    }

    public BluetoothOption setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOption setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public BluetoothOption setMandatoryUseBLE(boolean mandatoryUseBLE) {
        this.mandatoryUseBLE = mandatoryUseBLE;
        return this;
    }

    public BluetoothOption setUseDeviceAuth(boolean useDeviceAuth) {
        this.useDeviceAuth = useDeviceAuth;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
