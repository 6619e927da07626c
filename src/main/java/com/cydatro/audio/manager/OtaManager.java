/*
 * Runs a firmware upgrade through one OtaUpgrader that lives as long as the manager. configureOTA
 * stores the file path and startOTA passes it as it stands, so configureOTA must come first;
 * cancelOTA and release go straight to the upgrader.
 */
package com.cydatro.audio.manager;

import android.content.Context;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.jl_bt_ota.impl.OtaUpgrader;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;

/**
 * 固件升级管理
 * 把下载好的固件文件升级到当前使用的设备
 */
public class OtaManager {

    private final OtaUpgrader upgrader = new OtaUpgrader();

    private String firmwareFilePath;

    public OtaManager(Context context) {
    }

    /**
     * 设置升级文件
     */
    public void configureOTA(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
    }

    /**
     * 开始升级，结果通过回调返回
     */
    public void startOTA(IUpgradeCallback callback) {
        // The target device is looked up at the moment of starting, so the upgrade goes to
        // whichever device RCSPController reports as in use then, not when the path was set.
        upgrader.startOTA(RCSPController.getInstance().getUsingDevice(), firmwareFilePath, callback);
    }

    public void cancelOTA() {
        upgrader.cancelOTA();
    }

    public void release() {
        upgrader.release();
    }
}
