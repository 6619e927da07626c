// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.bean.base;

/**
 * A noise mode of the headset (0 off, 1 noise reduction, 2 transparency) with its per-side level.
 */
public class VoiceMode {
    private final int mode;
    private final int leftMax;
    private final int rightMax;
    private int leftCurVal;
    private int rightCurVal;

    public VoiceMode(int mode, int leftMax, int rightMax, int leftCurVal, int rightCurVal) {
        this.mode = mode;
        this.leftMax = leftMax;
        this.rightMax = rightMax;
        this.leftCurVal = leftCurVal;
        this.rightCurVal = rightCurVal;
    }

    public int getMode() {
        return mode;
    }

    public int getLeftMax() {
        return leftMax;
    }

    public int getRightMax() {
        return rightMax;
    }

    public int getLeftCurVal() {
        return leftCurVal;
    }

    public void setLeftCurVal(int leftCurVal) {
        this.leftCurVal = leftCurVal;
    }

    public int getRightCurVal() {
        return rightCurVal;
    }

    public void setRightCurVal(int rightCurVal) {
        this.rightCurVal = rightCurVal;
    }

    @Override
    public String toString() {
        return "VoiceMode{mode=" + mode + ", left=" + leftCurVal + "/" + leftMax + ", right=" + rightCurVal + "/" + rightMax + "}";
    }
}
