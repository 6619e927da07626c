/*
 * Describes the per-device settings model. For each feature, a get method with no return value
 * starts a read, a set method writes a value, and a listener receives the result. Results always
 * come back through IDataCallback, not as return values.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DualConnectBean;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.cydatro.audio.bean.enums.CommonSwitch;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;

public interface DeviceModel {
    void onClean();

    // 降噪模式
    void getAncMode();

    void setAncMode(AncMode mode);

    void setAncModeListener(IDataCallback<AncMode> callback);

    // 降噪等级
    void getAncLevel();

    void setAncLevel(int level);

    void setAncLevelListener(IDataCallback<Integer> callback);

    // 通透等级
    void getTransparentLevel();

    void setTransparentLevel(int level);

    void setTransparentLevelListener(IDataCallback<Integer> callback);

    // 电量
    void getBattery();

    void setBatteryListener(IDataCallback<BatteryInfo> callback);

    // 音量
    void getVolume();

    void setVolume(int volume);

    void setVolumeInfoListener(IDataCallback<VolumeInfo> callback);

    // 双连
    void setDualConnectStateListener(IDataCallback<ParsedResult> callback);

    void setDualConnect(DualConnectBean bean);

    void getDualConnectState();

    // 设备连接状态
    void getConnectStatus();

    void setConnectStatusListener(IDataCallback<Boolean> callback);

    // 游戏低延迟
    void getLowLatencyState();

    void setLowLatency(CommonSwitch state);

    void setLowLatencyStateListener(IDataCallback<CommonSwitch> callback);

    // 降噪深度模式
    void getAncDeepModeState();

    void setAncDeepMode(CommonSwitch state);

    /**
     * Unlike the other switch features, this listener reports an Integer while its setter takes a
     * CommonSwitch.
     */
    void setAncDeepModeStateListener(IDataCallback<Integer> callback);

    // 麦克风开关
    void getMicMuteState();

    void setMicMute(CommonSwitch state);

    void setMicMuteStateListener(IDataCallback<CommonSwitch> callback);

    // 空间音频
    void getSpatialAudioState();

    void setSpatialAudio(CommonSwitch state);

    void setSpatialAudioStateListener(IDataCallback<CommonSwitch> callback);

    // 高品音质
    void getHighQualityState();

    void setHighQuality(CommonSwitch state);

    void setHighQualityStateListener(IDataCallback<CommonSwitch> callback);

    // 高品音质值
    void setHighQualityValueListener(IDataCallback<Integer> callback);

    // 2.4G状态
    void getBluetooth24GState();

    void setBluetooth24G(CommonSwitch state);

    void setBluetooth24GStateListener(IDataCallback<CommonSwitch> callback);

    // 2.4G接收器状态
    void get2_4gReceiverState();

    void set2_4GReceiverStateListener(IDataCallback<CommonSwitch> callback);

    void getDeviceInfo();

    void setDeviceInfoListener(IDataCallback<DeviceInfo> callback);

    void getBaseDeviceInfo();


    /**
     * Used outside this interface as well; DeviceListModelImpl keeps a
     * DeviceModel.IDataCallback<Boolean> for connection state.
     */
    interface IDataCallback<T> {
        void onResult(T data);
    }
}
