/*
 * Row model copied from a DeviceInfo when it is built. Later changes to that DeviceInfo do not
 * reach the row, so it is updated through its setters.
 */
package com.cydatro.audio.bean;

/**
 * One row of the saved-device and scanned-device lists (item_device, item_device_scanned). The
 * bindings read mac, deviceName, connected and productImageResId.
 */
public class DeviceListItem {
    /**
     * The row's fixed identity, equal to the DeviceInfo's mac; every other field can change.
     */
    private final String mac;
    private String deviceName;
    private boolean connected;
    /**
     * Starts false; only its setter changes it, and nothing here reads it back.
     */
    private boolean lastConnect;
    private int productImageResId;

    /**
     * Copies values at construction; the image id is 0 if the DeviceInfo's was never set.
     */
    public DeviceListItem(DeviceInfo deviceInfo) {
        this.mac = deviceInfo.getMac();
        this.deviceName = deviceInfo.getDeviceName();
        this.connected = deviceInfo.isConnected();
        this.productImageResId = deviceInfo.getImageResId();
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setLastConnect(boolean lastConnect) {
        this.lastConnect = lastConnect;
    }

    public int getProductImageResId() {
        return productImageResId;
    }

    public void setProductImageResId(int productImageResId) {
        this.productImageResId = productImageResId;
    }
}
