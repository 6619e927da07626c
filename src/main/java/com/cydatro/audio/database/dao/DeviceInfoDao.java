/*
 * Declares four operations on device records: add one, remove one, list every row, and fetch one
 * by a mac string.
 */
package com.cydatro.audio.database.dao;

import com.cydatro.audio.database.DeviceInfoEntity;

import java.util.List;

public interface DeviceInfoDao {
    void addDevice(DeviceInfoEntity deviceInfoEntity);

    void removeDevice(DeviceInfoEntity deviceInfoEntity);

    List<DeviceInfoEntity> getDeviceInfoList();

    DeviceInfoEntity getDeviceInfo(String mac);
}
