/*
 * Settings actions for the connected device, delegated to one settings model: renaming, factory
 * reset, clearing pairing, and reading or writing a volume limit index. The volume limit reaches
 * the UI through a listener registered on the first call to getVolumeLimitSettingLiveData. Support
 * for prompt-tone changes is read from the current product held by DeviceManager, and the model is
 * released in onCleared.
 */
package com.cydatro.audio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.DeviceSettingsModel;
import com.cydatro.audio.model.DeviceSettingsModelJLImpl;

public class DeviceSettingsViewModel extends ViewModel {
    public final static String TAG = "DeviceSettingsViewModel";
    private final DeviceSettingsModel model = new DeviceSettingsModelJLImpl();


    private MutableLiveData<Integer> volumeLimitSettingLiveData;


    @Override
    protected void onCleared() {
        super.onCleared();
        model.onClean();
    }


    public MutableLiveData<Integer> getVolumeLimitSettingLiveData() {
        if (volumeLimitSettingLiveData == null) {
            volumeLimitSettingLiveData = new MutableLiveData<>();
            model.setVolumeLimitSettingListener(volume -> volumeLimitSettingLiveData.postValue(volume));
        }
        // Unlike the guarded setup above, this fetch runs on every call to the getter, so each
        // access asks the model again.
        fetchVolumeLimitSetting();
        return volumeLimitSettingLiveData;
    }



    /**
     * 编辑设备名称
     *
     * @param newName  新的设备名称
     * @param callback 回调
     */
    public void editDeviceName(String newName, DeviceSettingsModel.IDataCallback<Boolean> callback) {
        model.editDeviceName(newName, callback);
    }

    /**
     * 恢复出厂设置
     *
     * @param callback 回调
     */
    public void resetDevice(DeviceSettingsModel.IDataCallback<Boolean> callback) {
        model.resetDevice(callback);
    }

    /**
     * 清除配对
     */
    public void clearPairing() {
        model.clearPairing();
    }

    /**
     * 是否支持提示音修改
     *
     * @return true:支持提示音修改 false:不支持提示音修改
     */
    public boolean isSupportPromptChange() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        // Returns false when DeviceManager has no current product.
        return null != product && product.isSupportPromptChange();
    }

    /**
     * 获取音量限制设置
     */
    public void fetchVolumeLimitSetting() {
        // Returns nothing. The value reaches observers only through the listener that
        // getVolumeLimitSettingLiveData registers.
        model.fetchVolumeLimitSetting();
    }

    /**
     * @param index 音量限制设置
     */
    public void setVolumeLimitSetting(Integer index) {
        model.setVolumeLimitSetting(index);
    }

}
