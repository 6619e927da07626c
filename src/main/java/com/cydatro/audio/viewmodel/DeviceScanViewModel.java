/*
 * Drives a BLE scan for the UI. startScan gives the scan model a callback that turns each reported
 * device list into list items and posts them. Scan state reaches the UI through a listener
 * registered on the first call to getBleScanStateLiveData. Connection requests go straight to the
 * model, which is released when the ViewModel is cleared.
 */
package com.cydatro.audio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.bean.enums.BleScanState;
import com.cydatro.audio.model.DeviceScanModel;
import com.cydatro.audio.model.DeviceScanModelImpl;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanViewModel extends ViewModel {
    private final DeviceScanModel model = new DeviceScanModelImpl();

    private MutableLiveData<List<DeviceListItem>> deviceListLiveData;
    private MutableLiveData<BleScanState> bleScanStateLiveData;

    /**
     * 获取设备列表
     *
     * @return 设备列表
     */
    public MutableLiveData<List<DeviceListItem>> getDeviceListLiveData() {
        if (null == deviceListLiveData) {
            deviceListLiveData = new MutableLiveData<>();
        }
        return deviceListLiveData;
    }

    /**
     * 获取扫描状态
     *
     * @return 扫描状态
     */
    public MutableLiveData<BleScanState> getBleScanStateLiveData() {
        if (null == bleScanStateLiveData) {
            bleScanStateLiveData = new MutableLiveData<>();
            model.setScanStateListener(scanState -> bleScanStateLiveData.postValue(scanState));
        }
        return bleScanStateLiveData;
    }

    public void startScan() {
        // Each callback builds and posts a whole new list, so a later report replaces the earlier
        // one rather than adding to it. The callback writes to deviceListLiveData directly, so
        // getDeviceListLiveData must be called before startScan.
        model.startBleScan(deviceInfoList -> {
            List<DeviceListItem> list = new ArrayList<>();
            for (DeviceInfo deviceInfo : deviceInfoList) {
                DeviceListItem item = new DeviceListItem(deviceInfo);
                // Each item also carries the image resource reported for its device, so the scan
                // list can show product pictures.
                item.setProductImageResId(deviceInfo.getImageResId());
                list.add(item);
            }
            deviceListLiveData.postValue(list);
        });
    }

    /**
     * 连接设备
     *
     * @param mac          设备地址
     * @param connectCallBack 连接回调
     */
    public void connectDevice(String mac, DeviceScanModel.IResultCallBack connectCallBack) {
        model.connectDevice(mac, connectCallBack);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        model.onClean();
    }
}
