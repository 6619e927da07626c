// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.bean.base;

/**
 * A command to or from the device. Its status is the device's answer: 0 means accepted.
 */
public class CommandBase {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
