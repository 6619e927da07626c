/*
 * Central ViewModel for the connected device's audio features, delegating every read and write to
 * one device model. Each LiveData is created lazily by its getter, which registers a model
 * listener that posts updates. Some getters query the current value at once: device info, volume
 * and connection status. Others query after a main-thread delay of 500 to 1100 ms in 100 ms steps,
 * and the rest only wait for the model to report. Setters send commands and return nothing, while
 * the resulting state comes back through the same listeners. Support checks read the current
 * product from DeviceManager.
 */
package com.cydatro.audio.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DualConnectBean;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.cydatro.audio.bean.enums.ChipType;
import com.cydatro.audio.bean.enums.CommonSwitch;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.model.DeviceModel;
import com.cydatro.audio.model.DeviceModelJLImpl;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;

/**
 * 设备功能逻辑类
 */
public class DeviceViewModel extends ViewModel {

    /**
     * One model instance serves every getter and command, so all listeners share it; onCleared
     * releases it.
     */
    private final DeviceModel model = new DeviceModelJLImpl();
    private MutableLiveData<DeviceInfo> deviceInfoLiveData;
    private MutableLiveData<VolumeInfo> volumeInfoMutableLiveData;
    private MutableLiveData<Boolean> connectStateLiveData;
    private MutableLiveData<BatteryInfo> batteryLiveData;
    private MutableLiveData<AncMode> ancModeLiveData;
    private MutableLiveData<CommonSwitch> gameModeLiveData;
    private MutableLiveData<ParsedResult> dualConnectLiveData;
    private MutableLiveData<Integer> ancLevelLiveData;
    private MutableLiveData<CommonSwitch> micMuteLiveData;
    private MutableLiveData<Integer> transparentLevelLiveData;
    private MutableLiveData<CommonSwitch> spatialAudioLiveData;
    private MutableLiveData<CommonSwitch> highQualityLiveData;
    private MutableLiveData<Integer> highQualityValueLiveData;
    private MutableLiveData<Integer> ancDeepModeLiveData;
    private MutableLiveData<CommonSwitch> bluetooth24GLiveData;
    private MutableLiveData<CommonSwitch> bluetooth24GReceiverLiveData;

    @Override
    protected void onCleared() {
        super.onCleared();
        model.onClean();
    }

    public MutableLiveData<DeviceInfo> getCurrentDeviceLiveData() {
        if (null == deviceInfoLiveData) {
            deviceInfoLiveData = new MutableLiveData<>();
            // The listener is set before getDeviceInfo so the reply has a LiveData to post into.
            // postValue allows callbacks from any thread.
            model.setDeviceInfoListener(deviceInfo -> deviceInfoLiveData.postValue(deviceInfo));
            model.getDeviceInfo();
        }
        return deviceInfoLiveData;
    }


    public MutableLiveData<VolumeInfo> getVolumeInfoMutableLiveData() {
        if (volumeInfoMutableLiveData == null) {
            volumeInfoMutableLiveData = new MutableLiveData<>();
            model.setVolumeInfoListener(volumeInfo -> volumeInfoMutableLiveData.postValue(volumeInfo));
            // Volume is queried immediately after the listener is attached, with no delay.
            model.getVolume();
        }
        return volumeInfoMutableLiveData;
    }

    public MutableLiveData<BatteryInfo> getBatteryLiveData() {
        if (batteryLiveData == null) {
            batteryLiveData = new MutableLiveData<>();
            // There is no initial query here, so battery values appear only when the model reports
            // them.
            model.setBatteryListener(batteryInfo -> batteryLiveData.postValue(batteryInfo));
        }
        return batteryLiveData;
    }

    public MutableLiveData<Boolean> getConnectStateLiveData() {
        if (connectStateLiveData == null) {
            connectStateLiveData = new MutableLiveData<>();
            model.setConnectStatusListener(connectStatus -> connectStateLiveData.postValue(connectStatus));
            model.getConnectStatus();
        }
        return connectStateLiveData;
    }

    public MutableLiveData<AncMode> getAncModeLiveData() {
        if (ancModeLiveData == null) {
            ancModeLiveData = new MutableLiveData<>();
            // No query is issued here; the ANC mode shows only once the model reports a change.
            model.setAncModeListener(ancMode -> ancModeLiveData.postValue(ancMode));
        }
        return ancModeLiveData;
    }

    public MutableLiveData<CommonSwitch> getGameModeLiveData() {
        if (gameModeLiveData == null) {
            gameModeLiveData = new MutableLiveData<>();
            model.setLowLatencyStateListener(gameMode -> gameModeLiveData.postValue(gameMode));
            // The query runs 500 ms later on the main looper. The other delayed getters wait 600,
            // 700, 800, 900, 1000 and 1100 ms. If several getters are first called together, their
            // queries go out in that order about 100 ms apart.
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取游戏模式
                getGameMode();
            }, 500);
        }
        return gameModeLiveData;
    }

    public MutableLiveData<ParsedResult> getDualConnectLiveData() {
        if (dualConnectLiveData == null) {
            dualConnectLiveData = new MutableLiveData<>();
            model.setDualConnectStateListener(dualConnectState -> dualConnectLiveData.postValue(dualConnectState));
            // Delayed 600 ms, one step after game mode. The state arrives as a ParsedResult rather
            // than a simple switch.
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取一拖二模式
                getDualConnectState();
            }, 600);
        }
        return dualConnectLiveData;
    }


    /**
     * 获取Anc等级
     * anc level LiveData
     */
    public MutableLiveData<Integer> getAncLevelLiveData() {
        if (ancLevelLiveData == null) {
            ancLevelLiveData = new MutableLiveData<>();
            // Only the model pushes this level, so getAncLevel must be called to request an
            // initial value.
            model.setAncLevelListener(level -> ancLevelLiveData.postValue(level));
        }
        return ancLevelLiveData;
    }

    /**
     * 获取麦克风静音状态
     * microphone mute state LiveData
     */
    public MutableLiveData<CommonSwitch> getMicMuteLiveData() {
        if (micMuteLiveData == null) {
            micMuteLiveData = new MutableLiveData<>();
            model.setMicMuteStateListener(micMuteState -> micMuteLiveData.postValue(micMuteState));
            // Delayed 700 ms, one step after dual connect.
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取麦克风状态
                getMuteMicState();
            }, 700);
        }
        return micMuteLiveData;
    }

    /**
     * 获取透传等级
     */
    public MutableLiveData<Integer> getTransparentLevelLiveData() {
        if (transparentLevelLiveData == null) {
            transparentLevelLiveData = new MutableLiveData<>();
            // Filled only by listener updates, so pair this getter with getTransparentLevel to
            // receive a first value.
            model.setTransparentLevelListener(level -> transparentLevelLiveData.postValue(level));
        }
        return transparentLevelLiveData;
    }

    /**
     * 获取空间音效状态
     */
    public MutableLiveData<CommonSwitch> getSpatialAudioLiveData() {
        if (spatialAudioLiveData == null) {
            spatialAudioLiveData = new MutableLiveData<>();
            model.setSpatialAudioStateListener(spatialAudioState -> spatialAudioLiveData.postValue(spatialAudioState));
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取空间音效状态
                // Delayed 800 ms, one step after mic mute.
                getSpatialAudioState();
            }, 800);
        }
        return spatialAudioLiveData;
    }

    /**
     * 获取高音质状态
     */
    public MutableLiveData<CommonSwitch> getHighQualityLiveData() {
        if (highQualityLiveData == null) {
            highQualityLiveData = new MutableLiveData<>();
            model.setHighQualityStateListener(highQualityState -> highQualityLiveData.postValue(highQualityState));
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取高音质状态
                // Delayed 900 ms, one step after spatial audio.
                getHighQualityState();
            }, 900);
        }
        return highQualityLiveData;
    }

    /**
     * 获取高音质值
     */
    public MutableLiveData<Integer> getHighQualityValueLiveData() {
        if (highQualityValueLiveData == null) {
            highQualityValueLiveData = new MutableLiveData<>();
            // No method in this class requests this value, so it appears only when the model
            // reports it.
            model.setHighQualityValueListener(highQualityValue -> highQualityValueLiveData.postValue(highQualityValue));
        }
        return highQualityValueLiveData;
    }

    /**
     * 获取 ANC 降噪模式LiveData
     */
    public MutableLiveData<Integer> getAncDeepModeLiveData() {
        if (ancDeepModeLiveData == null) {
            ancDeepModeLiveData = new MutableLiveData<>();
            // Pair with getAncDeepModeState to obtain a first value.
            model.setAncDeepModeStateListener(deepMode -> ancDeepModeLiveData.postValue(deepMode));
        }
        return ancDeepModeLiveData;
    }

    /**
     * @return 获取24G模式状态
     */
    public MutableLiveData<CommonSwitch> getBluetooth24GLiveData() {
        if (bluetooth24GLiveData == null) {
            bluetooth24GLiveData = new MutableLiveData<>();
            model.setBluetooth24GStateListener(state -> bluetooth24GLiveData.postValue(state));
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取2.4G模式状态
                // Delayed 1000 ms, one step after high quality.
                getBluetooth24GState();
            }, 1000);
        }
        return bluetooth24GLiveData;
    }

    /**
     * @return 获取24G接收器模式状态
     */
    public MutableLiveData<CommonSwitch> getBluetooth24GReceiverLiveData() {
        if (bluetooth24GReceiverLiveData == null) {
            bluetooth24GReceiverLiveData = new MutableLiveData<>();
            model.set2_4GReceiverStateListener(state -> bluetooth24GReceiverLiveData.postValue(state));
            new Handler(Looper.getMainLooper()).postDelayed(() -> { // 延迟获取2.4G接收器模式状态
                // Delayed 1100 ms, the last of the staggered queries.
                getBluetooth24GReceiverState();
            }, 1100);
        }
        return bluetooth24GReceiverLiveData;
    }


    /**
     * 是否支持anc模式切换
     *
     * @return true:支持anc模式切换 false:不支持anc模式切换
     */
    public boolean isSupportAnc() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        // Returns false when there is no current product; otherwise the product's own flag
        // decides.
        return null != product && product.isSupportAnc();
    }

    /**
     * 获取基础设备信息
     */
    public void getBaseDeviceInfo() {
        model.getBaseDeviceInfo();
    }

    /**
     * 设置anc模式
     *
     * @param ancMode anc模式
     */
    public void setAncMode(AncMode ancMode) {
        model.setAncMode(ancMode);
    }

    /**
     * 设置一拖二
     *
     * @param dualConnectBean 一拖二状态
     */
    public void setDualConnect(DualConnectBean dualConnectBean) {
        // Only sends the setting. The confirmed state returns through the dual connect listener.
        model.setDualConnect(dualConnectBean);
    }


    /**
     * 获取一拖二
     */
    public void getDualConnectState() {
        // Called by getDualConnectLiveData after its 600 ms delay, and can also be called directly
        // to refresh.
        model.getDualConnectState();
    }

    /**
     * 设置游戏模式
     *
     * @param commonSwitch 游戏模式
     */
    public void setGameMode(CommonSwitch commonSwitch) {
        // Game mode maps to the model's low-latency setting. The resulting state is posted through
        // the listener registered in getGameModeLiveData.
        model.setLowLatency(commonSwitch);
    }


    /**
     * 设置麦克风静音模式
     *
     * @param commonSwitch 麦克风静音模式
     */
    public void setMuteMic(CommonSwitch commonSwitch) {
        model.setMicMute(commonSwitch);
    }

    /**
     * 获取麦克风静音状态
     */
    public void getMuteMicState() {
        model.getMicMuteState();
    }


    /**
     * 获取游戏模式
     */
    public void getGameMode() {
        model.getLowLatencyState();
    }

    /**
     * 获取ANC等级
     */
    public void getAncLevel() {
        model.getAncLevel();
    }

    /**
     * 设置ANC等级
     *
     * @param ancLevel ANC等级
     */
    public void setAncLevel(int ancLevel) {
        // The level is passed through unchecked; any range limit is up to the model.
        model.setAncLevel(ancLevel);
    }

    /**
     * 获取透传等级
     */
    public void getTransparentLevel() {
        model.getTransparentLevel();
    }


    /**
     * 设置透传等级
     *
     * @param level 透传等级
     */
    public void setTransparentLevel(int level) {
        model.setTransparentLevel(level);
    }

    public boolean isSupportAncLevel() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        return null != product && product.isSupportAncLevel();
    }

    public boolean isSupportTransparentLevel() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        return null != product && product.isSupportTransparentLevel();
    }

    /**
     * 获取3d环绕音效状态
     */
    public void getSpatialAudioState() {
        model.getSpatialAudioState();
    }

    /**
     * 设置3d环绕音效状态
     */
    public void setSpatialAudio(CommonSwitch commonSwitch) {
        model.setSpatialAudio(commonSwitch);
    }

    /**
     * 获取高音质状态
     */
    public void getHighQualityState() {
        model.getHighQualityState();
    }

    /**
     * 设置高音质
     */
    public void setHighQuality(CommonSwitch commonSwitch) {
        model.setHighQuality(commonSwitch);
    }

    /**
     * 获取 ANC 降噪状态
     */
    public void getAncDeepModeState() {
        model.getAncDeepModeState();
    }

    /**
     * 设置 ANC 降噪
     */
    public void setAncDeepMode(CommonSwitch commonSwitch) {
        model.setAncDeepMode(commonSwitch);
    }

    /**
     * 获取 2.4G 模式状态
     */
    public void getBluetooth24GState() {
        model.getBluetooth24GState();
    }

    /**
     * 获取 2.4G 接收器模式状态
     */
    public void getBluetooth24GReceiverState() {
        model.get2_4gReceiverState();
    }

    /**
     * 设置 2.4G 模式
     *
     * @param commonSwitch 2.4G 模式
     */
    public void setBluetooth24G(CommonSwitch commonSwitch) {
        // Only the 2.4G mode has a setter here; the receiver mode is read-only from this class.
        model.setBluetooth24G(commonSwitch);
    }

    public boolean isSupportSpatialAudio() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        // Unlike the earlier checks, support is decided by chip type alone. Any product whose chip
        // is ChipType.JL reports support, and the same rule is repeated for high quality, ANC deep
        // mode and 2.4G.
        return null != product && product.getChipType() == ChipType.JL;
    }

    public boolean isSupportHighQuality() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        return null != product && product.getChipType() == ChipType.JL;
    }

    public boolean isSupportAncDeepMode() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        return null != product && product.getChipType() == ChipType.JL;
    }

    public boolean isSupportBluetooth24G() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        return null != product && product.getChipType() == ChipType.JL;
    }

    /**
     * 设置音量
     *
     * @param progress 音量
     */
    public void setVolume(int progress) {
        // progress goes to the model unchanged with no range check here. The resulting volume
        // arrives through the listener registered in getVolumeInfoMutableLiveData.
        model.setVolume(progress);
    }
}
