/*
 * Holds firmware-upgrade state for the current product as lazily created LiveData and decides
 * whether the device needs an upgrade. The chip type of the product that DeviceManager reports at
 * construction picks the backing model; only the JL chip type gets one, and every model-backed
 * call is skipped when there is none. OTA info flows from the model's callback into
 * otaInfoLiveData. The current firmware version is read from the RCSP device status, trimmed,
 * posted, and copied into the cached OtaInfo, and isNeedUpgrade compares that version with the
 * upgradable one.
 */
package com.cydatro.audio.viewmodel;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.bean.enums.ChipType;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.BtUpgradeInfoModel;
import com.cydatro.audio.model.BtUpgradeInfoModelJLImpl;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.VersionUtil;

public class OtaInfoViewModel extends ViewModel {
    private static final String TAG = "BesOtaViewModel";

    /**
     * Stays null when no current product is known or its chip type is not JL, so every use checks
     * it first.
     */
    private BtUpgradeInfoModel model;
    private MutableLiveData<OtaInfo> otaInfoLiveData;
    private MutableLiveData<Integer> upgradeProgressLiveData;
    private MutableLiveData<Boolean> upgradeStateLiveData;
    private MutableLiveData<String> currentFirmwareVersionLiveData;
    private MutableLiveData<Boolean> upgradeSuccessLiveData;

    /**
     * Captured once at construction, so getCurrentFirmwareVersion later branches on the chip type
     * of the product that was current at that moment.
     */
    private ChipType chipType;

    public OtaInfoViewModel() {
        Product currentProduct = DeviceManager.getInstance().getCurrentProduct();
        if (currentProduct != null) {
            chipType = currentProduct.getChipType();
            if (chipType == ChipType.JL) {
                model = new BtUpgradeInfoModelJLImpl();
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A failure in the model's cleanup is logged and swallowed, so clearing the ViewModel does
        // not throw from this step.
        if (model != null) {
            try {
                model.onClean();
            } catch (Exception e) {
                LogUtil.error(TAG, "Error cleaning model: " + e.getMessage());
            }
        }
    }

    public MutableLiveData<OtaInfo> getOtaInfoLiveData() {
        if (otaInfoLiveData == null) {
            otaInfoLiveData = new MutableLiveData<>();
            // The listener is attached only when the LiveData is first created, and only when
            // there is a model: without one the LiveData never gets a value.
            if (model != null) {
                model.setOtaInfoListener(new BtUpgradeInfoModel.IDataCallback<OtaInfo>() {
                    @Override
                    public void onResult(OtaInfo otaInfo) {
                        otaInfoLiveData.postValue(otaInfo);
                    }
                });
            }
        }
        return otaInfoLiveData;
    }

    public MutableLiveData<Integer> getUpgradeProgressLiveData() {
        if (upgradeProgressLiveData == null) {
            upgradeProgressLiveData = new MutableLiveData<>();
        }
        return upgradeProgressLiveData;
    }

    public MutableLiveData<Boolean> getUpgradeStateLiveData() {
        if (upgradeStateLiveData == null) {
            // Unlike the other LiveData here, this one starts with false, so observers receive a
            // value at once.
            upgradeStateLiveData = new MutableLiveData<>(false);
        }
        return upgradeStateLiveData;
    }

    public MutableLiveData<String> getCurrentFirmwareVersionLiveData() {
        if (currentFirmwareVersionLiveData == null) {
            currentFirmwareVersionLiveData = new MutableLiveData<>();
        }
        return currentFirmwareVersionLiveData;
    }

    public MutableLiveData<Boolean> getUpgradeSuccessLiveData() {
        if (upgradeSuccessLiveData == null) {
            upgradeSuccessLiveData = new MutableLiveData<>();
        }
        return upgradeSuccessLiveData;
    }

    /**
     * Only starts the request. The answer reaches otaInfoLiveData through the listener attached in
     * getOtaInfoLiveData, so that getter must have run first for the result to be seen.
     */
    public void getOtaInfo(int mark) {
        if (model != null) {
            model.getOtaInfo(mark);
        }
    }

    /**
     * Non-JL chips, including a null chipType when there was no product, get the placeholder
     * "0.0".
     */
    public void getCurrentFirmwareVersion() {
        if (chipType == ChipType.JL) {
            getJLFirmwareVersion();
        } else {
            LogUtil.debug(TAG, "getCurrentFirmwareVersion: unsupported chip type");
            currentFirmwareVersionLiveData.postValue("0.0");
        }
    }

    private void getJLFirmwareVersion() {
        // Any exception from the device lookup or the parsing below lands in the catch, which
        // posts "0.0", the same value posted when the target info or version name is missing.
        try {
            BluetoothDevice currentDevice = RCSPController.getInstance().getUsingDevice();
            TargetInfoResponse targetInfo = DeviceStatusManager.getInstance().getDeviceInfo(currentDevice);
            
            if (targetInfo != null) {
                String versionName = targetInfo.getVersionName();
                LogUtil.info(TAG, "getJLFirmwareVersion: versionName = " + versionName);
                
                if (versionName != null && !versionName.isEmpty()) {
                    String version;
                    // 从 versionName 中提取版本号
                    int dotIndex = versionName.indexOf(".");
                    // Example: "V1.2.3" has its first dot at index 2, so the text after it, "2.3",
                    // is kept. A name with no dot such as "V12" becomes "12". ".5" has its dot at
                    // index 0, skips this branch, and is kept whole because it does not start with
                    // V.
                    if (dotIndex > 0) {
                        // 从第一个小数点后开始取
                        version = versionName.substring(dotIndex + 1);
                    } else {
                        // 检查是否以 V 开头
                        if (versionName.startsWith("V")) {
                            version = versionName.substring(1);
                        } else {
                            version = versionName;
                        }
                    }
                    LogUtil.info(TAG, "getJLFirmwareVersion: " + version);
                    currentFirmwareVersionLiveData.postValue(version);
                    
                    // 更新 OtaInfo 的版本信息
                    updateOtaInfoVersion(version);
                } else {
                    LogUtil.debug(TAG, "getJLFirmwareVersion: versionName is empty");
                    currentFirmwareVersionLiveData.postValue("0.0");
                }
            } else {
                LogUtil.debug(TAG, "getJLFirmwareVersion: targetInfo is null");
                currentFirmwareVersionLiveData.postValue("0.0");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "getJLFirmwareVersion error: " + e.getMessage());
            currentFirmwareVersionLiveData.postValue("0.0");
        }
    }

    /**
     * 更新 OtaInfo 的版本信息
     */
    private void updateOtaInfoVersion(String version) {
        // The cached OtaInfo is edited in place and re-posted so observers see the new version. If
        // no OtaInfo has arrived yet, the version is dropped here and only
        // currentFirmwareVersionLiveData carries it.
        OtaInfo otaInfo = otaInfoLiveData.getValue();
        if (otaInfo != null) {
            otaInfo.setVersion(version);
            otaInfoLiveData.postValue(otaInfo);
        }
    }

    /**
     * 判断是否需要升级
     * 对比 OtaInfo 中的 version（设备当前版本）和 upgradableVersion（可升级版本）
     * 如果 upgradableVersion > version，或当前版本无效，则需要升级
     */
    public boolean isNeedUpgrade(OtaInfo otaInfo) {
        if (otaInfo == null) {
            return false;
        }
        
        String currentVersion = otaInfo.getVersion();  // 设备当前版本
        String upgradableVersion = otaInfo.getUpgradableVersion();  // 可升级版本
        
        // This check runs before the current-version check, so an unusable target always yields
        // false, even when the device's own version is also missing or invalid.
        if (!VersionUtil.isValidVersion(upgradableVersion)) {
            return false;
        }
        
        if (currentVersion == null || currentVersion.isEmpty() || !VersionUtil.isValidVersion(currentVersion)) {
            return true;
        }
        
        // upgradableVersion > version 则需要升级
        // Only a strictly newer upgradable version counts. Equal versions return false.
        return VersionUtil.compareVersions(upgradableVersion, currentVersion) > 0;
    }
}
