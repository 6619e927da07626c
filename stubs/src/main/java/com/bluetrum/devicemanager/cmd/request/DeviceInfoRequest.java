// Stand-in for the Bluetrum device manager SDK (com.bluetrum.devicemanager), which no registry serves: it
// talks to a device that can't be had here (no product of this app uses that chip). Written from the app's calls only.
package com.bluetrum.devicemanager.cmd.request;

/**
 * Asks the device for one kind of information; the reply starts with the same type byte.
 */
public class DeviceInfoRequest {
    public static final byte DEVICE_POWER = 0x01;

    private final byte type;

    public DeviceInfoRequest(byte type) {
        this.type = type;
    }

    public byte[] getData() {
        return new byte[]{type};
    }

    public static Builder simpleInfoRequest() {
        return new Builder();
    }

    public static class Builder {

        public DeviceInfoRequest requireDevicePower() {
            return new DeviceInfoRequest(DEVICE_POWER);
        }
    }
}
