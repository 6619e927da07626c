/*
 * Sends device settings to the device currently in use through the RCSP controller. The device
 * name and key settings go through dedicated controller calls, while other settings go out as raw
 * byte payloads wrapped in custom commands. Results arrive asynchronously: a name edit reports
 * through its own callback. The volume limit value comes back as custom data in dealCustomData,
 * which passes it to the listener set by setVolumeLimitSettingListener; a reply that arrives
 * before a listener is set is dropped.
 */
package com.cydatro.audio.model;

import android.bluetooth.BluetoothDevice;

import com.cydatro.audio.base.BaseModel;
import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.StringUtil;

import java.util.List;

public class DeviceSettingsModelJLImpl extends BaseModel implements DeviceSettingsModel {
    public static final String TAG = DeviceSettingsModelJLImpl.class.getSimpleName();
    private final RCSPController controller;
    private IDataCallback<Integer> volumeLimitSettingCallback;

    public DeviceSettingsModelJLImpl() {
        this.controller = RCSPController.getInstance();
    }

    /**
     * 编辑设备名称
     *
     * @param deviceName 设备名称
     * @param callback   回调
     */
    @Override
    public void editDeviceName(String deviceName, IDataCallback<Boolean> callback) {
        // With no callback the call returns without contacting the device, so a name is never sent
        // without someone to receive the result.
        if (callback == null) return;
        // 验证名字
        if (StringUtil.isNullOrEmpty(deviceName) || deviceName.getBytes().length > 16) {
            // The 16-byte limit counts encoded bytes, not characters: getBytes uses the platform
            // default charset, UTF-8 on Android. Six Chinese characters encode to 18 bytes and are
            // rejected, while sixteen ASCII letters pass.
            callback.onResult(false);
        } else {
            controller.configDeviceName(controller.getUsingDevice(), deviceName, new OnRcspActionCallback<Integer>() {
                @Override
                public void onSuccess(BluetoothDevice device, Integer message) {
                    // The caller hears success before the new name is stored locally. The name is
                    // saved under the mac of DeviceManager's current device, and only if there is
                    // one.
                    LogUtil.info(TAG, "configDeviceName onSuccess = " + message);
                    // 回调
                    callback.onResult(true);
                    // 获取当前设备
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
                    if (deviceInfo != null) {
                        // 修改保存名字
                        DeviceManager.getInstance().saveDeviceName(deviceInfo.getMac(), deviceName);
                    }
                }

                @Override
                public void onError(BluetoothDevice device, BaseError error) {
                    callback.onResult(false);
                }
            });
        }
    }

    /**
     * 恢复出厂设置
     *
     * @param callback 回调
     */
    @Override
    public void resetDevice(IDataCallback<Boolean> callback) {
        byte[] data = new byte[0];
        sendCustomCmd(data);
    }

    /**
     * 清除配对列表
     */
    @Override
    public void clearPairing() {
        byte[] data = new byte[0];
        sendCustomCmd(data);
    }

    /**
     * 设置按键
     *
     * @param keySettings 按键属性
     */
    private void setUi(List<ADVInfoResponse.KeySettings> keySettings) {
        LogUtil.info(TAG, "setUI = " + keySettings);
        controller.configKeySettings(controller.getUsingDevice(), keySettings, new OnRcspActionCallback<Integer>() {
            @Override
            public void onSuccess(BluetoothDevice device, Integer message) {
                LogUtil.info(TAG, "setUI onSuccess " + message);
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.info(TAG, "setUI onError " + error);
            }
        });
    }

    /**
     * 获取音量限制配置
     */
    @Override
    public void fetchVolumeLimitSetting() {
        byte[] data = new byte[0];
        sendCustomCmd(data);
    }

    /**
     * 设置音量限制配置
     *
     * @param val 音量限制值
     */
    @Override
    public void setVolumeLimitSetting(Integer val) {
        // byteValue keeps only the low 8 bits, so 300 is sent as 44; a null val throws on unboxing
        // before anything is sent. The first byte is the same tag that dealCustomData checks for
        // on the reply.
        byte[] data = {0x09, val.byteValue()};
        sendCustomCmd(data);
    }

    /**
     * 设置音量限制配置监听回调
     *
     * @param listener 音量限制监听器
     */
    @Override
    public void setVolumeLimitSettingListener(IDataCallback<Integer> listener) {
        this.volumeLimitSettingCallback = listener;
    }

    /**
     * 发送custom指令
     *
     * @param data 自定义指令内容
     */
    private void sendCustomCmd(byte[] data) {
        // Builds a custom command from the payload and sends it to the in-use device. A reply
        // status other than 0 is passed on as a BaseError with op code 0xFF. Otherwise the reply
        // is cast to CustomCmd and answered with an empty parameter and status 0.
        CommandBase baseCmd = CommandBuilder.buildCustomCmd(data);
        controller.sendRcspCommand(controller.getUsingDevice(), baseCmd, new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase cmd) {
                // 接收指令不成功
                if (cmd.getStatus() != 0) {
                    BaseError baseError = new BaseError(12296, "Device response an bad status : " + cmd.getStatus());
                    baseError.setOpCode(0xFF);
                    onErrCode(device, baseError);
                    return;
                }
                // The cast assumes that a custom command's reply is always a CustomCmd; any other
                // type would throw ClassCastException here.
                CustomCmd customCmd = (CustomCmd) cmd;
                customCmd.setParam(new CustomParam(new byte[0]));
                customCmd.setStatus(0);
                controller.sendRcspResponse(device, customCmd);
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {

            }
        });
    }

    @Override
    public void onClean() {

    }

    /**
     * 处理自定义数据
     *
     * @param data custom数据
     */
    @Override
    protected void dealCustomData(byte[] data) {
        // 空校验
        if (data == null || data.length < 2) return;
        // 根据类型处理
        if (data[0] == 0x09) {
            // 校验未指定回调
            if (volumeLimitSettingCallback == null) return;
            // 回调
            volumeLimitSettingCallback.onResult((int) data[1]);
        }
    }

    @Override
    protected void notifyVolumeChange(VolumeInfo info) {

    }

    @Override
    protected void notifyAncMode(AncMode ancMode) {

    }

    @Override
    protected void notifyAncLevel(int level) {

    }

    @Override
    protected void getLowLatencyState() {

    }

    @Override
    protected void notifyBattery(BatteryInfo batteryInfo) {

    }

    @Override
    protected void notifyPassLevel(int level) {

    }

    @Override
    protected void notifyDualConnectSwitch(ParsedResult result) {

    }

    @Override
    protected void sendRcspResponse(BluetoothDevice device, CustomCmd cmd) {

    }
}
