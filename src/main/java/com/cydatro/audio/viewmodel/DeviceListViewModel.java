/*
 * Builds the list of saved devices for display and tracks connection status and a preview device,
 * all from one list model. fetchDeviceList runs on the first access to the list LiveData and again
 * each time the preview listener fires. Each run merges the latest preview device into the freshly
 * built list. The preview listener exists only after getPreviewDeviceInfoLiveData has been called
 * once. Every LiveData is filled with postValue from model callbacks.
 */
package com.cydatro.audio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.bean.PreviewDeviceInfo;
import com.cydatro.audio.model.DeviceListModel;
import com.cydatro.audio.model.DeviceListModelImpl;

import java.util.ArrayList;
import java.util.List;

public class DeviceListViewModel extends ViewModel {
    public static final String TAG = "DeviceListViewModel";
    private final DeviceListModel model = new DeviceListModelImpl();
    private MutableLiveData<List<DeviceListItem>> deviceListLiveData;
    private MutableLiveData<Boolean> connectStateLiveData;
    private MutableLiveData<PreviewDeviceInfo> previewDeviceInfoLiveData; //预览设备
    /**
     * Holds the last preview received by the listener, and fetchDeviceList reads it to flag or
     * drop the matching device. It stays null until the first preview callback, and while it is
     * null every device is listed unmarked.
     */
    private PreviewDeviceInfo tempPreviewDeviceInfo;

    /**
     * 获取设备列表
     *
     * @return 设备列表
     */
    public MutableLiveData<List<DeviceListItem>> getDeviceListLiveData() {
        if (null == deviceListLiveData) {
            deviceListLiveData = new MutableLiveData<>();
            // The fetch starts as soon as the LiveData exists, so the first observer gets a list
            // without a separate call.
            fetchDeviceList();
        }
        return deviceListLiveData;
    }

    /**
     * 获取连接状态
     *
     * @return 连接状态
     */
    public MutableLiveData<Boolean> getConnectStateLiveData() {
        if (null == connectStateLiveData) {
            connectStateLiveData = new MutableLiveData<>();
            model.setConnectStatusListener(connected -> connectStateLiveData.postValue(connected));
            // The listener is registered before the status is requested, so the reply is not lost.
            model.getConnectStatus();
        }
        return connectStateLiveData;
    }

    public MutableLiveData<PreviewDeviceInfo> getPreviewDeviceInfoLiveData() {
        if (null == previewDeviceInfoLiveData) {
            previewDeviceInfoLiveData = new MutableLiveData<>();
            model.setPreviewDeviceListener(previewDeviceInfo -> {
                previewDeviceInfoLiveData.postValue(previewDeviceInfo);
                // The preview is stored before refetching because the list callback reads this
                // field to mark the preview device.
                tempPreviewDeviceInfo = previewDeviceInfo;
                fetchDeviceList();
            });
        }
        return previewDeviceInfoLiveData;
    }

    /**
     * 获取设备信息列表
     */
    public void fetchDeviceList() {
        // The callback posts straight into deviceListLiveData, so getDeviceListLiveData must have
        // been called before this method runs.
        model.getDeviceInfoList(deviceInfoList -> {
            List<DeviceListItem> list = new ArrayList<>();
            for (DeviceInfo deviceInfo : deviceInfoList) {
                DeviceListItem item = new DeviceListItem(deviceInfo);
                if (null != tempPreviewDeviceInfo) {
                    DeviceListItem previewListItem = tempPreviewDeviceInfo.getDeviceListItem();
                    // Devices are matched on exact MAC string equality. A matching preview that is
                    // connected is left out of the list entirely. A matching preview that is
                    // disconnected stays in the list, flagged as last connected.
                    if (null != previewListItem &&
                            previewListItem.getMac().equals(deviceInfo.getMac())) {
                        // 已连接的预览设备不放入列表
                        if (previewListItem.isConnected()) {
                            continue;
                        }
                        item.setLastConnect(true);
                    }
                }
                list.add(item);
            }
            deviceListLiveData.postValue(list);
        });
    }

    /**
     * 连接设备
     *
     * @param mac          设备地址
     * @param callBack 连接回调
     */
    public void connectDevice(String mac, DeviceListModel.IConnectCallBack callBack) {
        model.connectDevice(mac, callBack);
    }

    /**
     * 删除设备
     *
     * @param macAddress 设备地址
     */
    public void deleteDevice(String macAddress) {
        model.deleteDevice(macAddress);
    }

    /**
     * 是否显示预览设备
     *
     * @return true:显示预览设备 false:不显示
     */
    public boolean isNeedShowPreviewDevice() {
        // Going through the getter also registers the preview listener if nobody has yet. The
        // result is true only when a preview exists, it has a list item, and that item reports
        // connected.
        PreviewDeviceInfo previewDeviceInfo = getPreviewDeviceInfoLiveData().getValue();
        if (null != previewDeviceInfo) {
            DeviceListItem previewListItem = previewDeviceInfo.getDeviceListItem();
            return !(null == previewListItem || !previewListItem.isConnected());
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        model.onClean();
    }
}
