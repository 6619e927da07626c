// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager.models;

/**
 * Battery of both sides and the case: one byte each, charging in the top bit, the level below it.
 */
public class DevicePower {
    private final Power leftSidePower;
    private final Power rightSidePower;
    private final Power casePower;

    public DevicePower(byte[] payload) {
        leftSidePower = new Power(payload[0]);
        rightSidePower = new Power(payload[1]);
        casePower = new Power(payload[2]);
    }

    public Power getLeftSidePower() {
        return leftSidePower;
    }

    public Power getRightSidePower() {
        return rightSidePower;
    }

    public Power getCasePower() {
        return casePower;
    }

    @Override
    public String toString() {
        return "DevicePower{left=" + leftSidePower + ", right=" + rightSidePower + ", case=" + casePower + "}";
    }

    public static class Power {
        private final int powerLevel;
        private final boolean charging;

        Power(byte value) {
            powerLevel = value & 0x7F;
            charging = (value & 0x80) != 0;
        }

        public int getPowerLevel() {
            return powerLevel;
        }

        public boolean isCharging() {
            return charging;
        }

        @Override
        public String toString() {
            return powerLevel + (charging ? "+" : "");
        }
    }
}
