/*
 * Exposes firmware upgrade actions to the UI by delegating to one upgrade model. OTA info reaches
 * the UI only through a listener that is registered on the first call to getOtaInfoLiveData. That
 * getter must therefore be called before getOtaInfo, or the reply has no LiveData to land in.
 * isNeedUpgrade decides locally from the two version strings, and the model is released in
 * onCleared.
 */
package com.cydatro.audio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.OtaInfo;
import com.cydatro.audio.model.BtUpgradeModel;
import com.cydatro.audio.model.BtUpgradeModelJLImpl;
import com.selviro.lib.util.VersionUtil;

public class BtUpgradeViewModel extends ViewModel {
    private final BtUpgradeModel model = new BtUpgradeModelJLImpl();
    private MutableLiveData<OtaInfo> otaInfoLiveData;

    @Override
    protected void onCleared() {
        super.onCleared();
        model.onClean();
    }

    public MutableLiveData<OtaInfo> getOtaInfoLiveData() {
        if (null == otaInfoLiveData) {
            otaInfoLiveData = new MutableLiveData<>();
            // postValue lets the model invoke this listener from any thread.
            model.setOtaInfoListener(otaInfo -> otaInfoLiveData.postValue(otaInfo));
        }
        return otaInfoLiveData;
    }

    public void getOtaInfo() {
        model.getOtaInfo();
    }

    public void startOta(BtUpgradeModel.IUpgradeListener listener) {
        model.startOta(listener);
    }

    public void cancelOta() {
        model.cancelOta();
    }

    public boolean isNeedUpgrade(OtaInfo otaInfo) {
        if (null == otaInfo) return false;
        String firmwareVersionString = otaInfo.getVersion();
        String upgradeFirmwareVersionString = otaInfo.getUpgradableVersion();
        // Both strings must pass validation, and comparing the upgradable version against the
        // current one must give a strictly positive result. An unparsable version on either side
        // therefore means no upgrade.
        return VersionUtil.isValidVersion(firmwareVersionString)
                && VersionUtil.isValidVersion(upgradeFirmwareVersionString)
                && VersionUtil.compareVersions(upgradeFirmwareVersionString, firmwareVersionString) > 0;
    }
}
