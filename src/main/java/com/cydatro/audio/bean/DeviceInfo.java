/*
 * Mutable record for one headset, built empty or from a stored DeviceInfoEntity and then completed
 * by setters. Only the stored columns come from the entity; product name, images, brand, license
 * and connection state must be set afterwards. Until they are, these read as null, 0 or false.
 * DeviceListItem copies mac, name, connection and image from it at the moment the row is built.
 */
package com.cydatro.audio.bean;

import androidx.annotation.NonNull;

import com.cydatro.audio.database.DeviceInfoEntity;

/**
 * A known headset. mac is the classic (EDR) address and the key everywhere in DeviceManager;
 * bleMac is the BLE address the JL SDK connects to. Product fields come from Product, not from
 * the database.
 */
public class DeviceInfo {
    /**
     * Must be set before the object is used as a DeviceManager key or turned into a list row.
     */
    private String mac;
    private String bleMac;
    private String deviceName;
    private int productId;
    private String productName;
    /**
     * 0 until set; DeviceListItem takes it as the row's picture.
     */
    private int imageResId;
    private int iconResId;
    private int brandId;
    private int license;
    /**
     * Starts false, including for devices loaded from the database, until connection state is set.
     */
    private boolean connected;
    /**
     * Read from and kept with the stored entity.
     */
    private long lastRecordTime;

    public DeviceInfo() {
    }

    /**
     * Copies the five persisted columns only; name, images, brand and license are left for the
     * caller to fill.
     */
    public DeviceInfo(DeviceInfoEntity entity) {
        this.mac = entity.getMac();
        this.bleMac = entity.getBleMac();
        this.deviceName = entity.getDeviceName();
        this.productId = entity.getProductId();
        this.lastRecordTime = entity.getLastRecordTime();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setLicense(int license) {
        this.license = license;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints addresses, names and ids, but not the image and icon resource ids.
        return "DeviceInfo{" +
                "mac='" + mac + '\'' +
                ", bleMac='" + bleMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", brandId=" + brandId +
                ", license=" + license +
                ", connected=" + connected +
                ", lastRecordTime=" + lastRecordTime +
                '}';
    }
}
