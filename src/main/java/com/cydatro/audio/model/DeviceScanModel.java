/*
 * Contract for BLE scanning and connecting. Scan results arrive as whole lists, scan state arrives
 * through IDataCallback, and a connect reports success or failure through IResultCallBack.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.enums.BleScanState;

import java.util.List;

public interface DeviceScanModel {
    void setScanStateListener(IDataCallback<BleScanState> listener);

    void startBleScan(IDeviceListChangeCallback callback);

    void stopBleScan();

    void connectDevice(String mac, IResultCallBack callBack);

    void onClean();

    interface IDeviceListChangeCallback {
        void onDeviceListChange(List<DeviceInfo> list);
    }

    interface IResultCallBack {
        void onSuccess();

        void onFail();
    }

    interface IDataCallback<T> {
        void onResult(T t);
    }
}
