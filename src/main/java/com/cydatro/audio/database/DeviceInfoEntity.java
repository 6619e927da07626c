/*
 * Holds one saved device as plain fields that Room maps to device_info columns. Room uses the
 * no-argument constructor and setters to rebuild rows it reads, while the DeviceInfo constructor
 * builds a row to save.
 */
package com.cydatro.audio.database;

import com.cydatro.audio.bean.DeviceInfo;

/**
 * A row of device_info (see AppDatabase_Impl for the table). mac is the classic address and the
 * primary key.
 */
public class DeviceInfoEntity {
    private String mac;
    /**
     * May stay null; the ble_mac column allows it.
     */
    private String bleMac;
    /**
     * A primitive, so the NOT NULL product_id column always gets a value, 0 if never set.
     */
    private int productId;
    private String deviceName;
    private String location;
    private String longitude;
    private String latitude;
    /**
     * Also a primitive for a NOT NULL column; it is 0 unless set or copied from DeviceInfo.
     */
    private long lastRecordTime;

    public DeviceInfoEntity() {
    }

    /**
     * Copies only mac, bleMac, productId, name and record time. location, longitude and latitude
     * stay null until their setters run.
     */
    public DeviceInfoEntity(DeviceInfo deviceInfo) {
        this.mac = deviceInfo.getMac();
        this.bleMac = deviceInfo.getBleMac();
        this.productId = deviceInfo.getProductId();
        this.deviceName = deviceInfo.getDeviceName();
        this.lastRecordTime = deviceInfo.getLastRecordTime();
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

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }
}
