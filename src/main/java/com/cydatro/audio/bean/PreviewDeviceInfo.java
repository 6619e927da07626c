/*
 * Pairs a device list entry with its battery information so both travel together. It is a mutable
 * holder with no checks, and both fields are null after the no-argument constructor.
 */
package com.cydatro.audio.bean;

/**
 * 首页预览的设备信息数据
 */
public class PreviewDeviceInfo {

    private DeviceListItem deviceListItem;
    private BatteryInfo batteryInfo;

    public PreviewDeviceInfo() {
    }

    public PreviewDeviceInfo(DeviceListItem deviceListItem, BatteryInfo batteryInfo) {
        this.deviceListItem = deviceListItem;
        this.batteryInfo = batteryInfo;
    }

    public DeviceListItem getDeviceListItem() {
        return deviceListItem;
    }

    public void setDeviceListItem(DeviceListItem deviceListItem) {
        this.deviceListItem = deviceListItem;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }
}
