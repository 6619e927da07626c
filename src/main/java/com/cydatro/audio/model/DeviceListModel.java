package com.cydatro.audio.model;

import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.PreviewDeviceInfo;

import java.util.List;

/**
 * Saved devices and connecting to one of them. Results arrive through the callbacks passed in or
 * set by the matching setXListener.
 */
public interface DeviceListModel {
    void setPreviewDeviceListener(IDataCallback<PreviewDeviceInfo> listener);

    void getDeviceInfoList(IDeviceListCallBack callBack);

    void connectDevice(String mac, IConnectCallBack callBack);

    void deleteDevice(String mac);

    void onClean();

    void getConnectStatus();

    void setConnectStatusListener(DeviceModel.IDataCallback<Boolean> callback);

    interface IDeviceListCallBack {
        void onResult(List<DeviceInfo> list);
    }

    interface IConnectCallBack {
        void onSuccess();

        void onFail();
    }

    interface IDataCallback<T> {
        void onResult(T t);
    }
}
