/*
 * Bridges the app's device-control interface to an RCSP Bluetooth controller for earbuds, turning
 * app requests into controller calls or raw custom commands and routing replies back to one
 * registered listener per feature. The constructor subscribes to device-manager events, RCSP
 * events and BLE connection changes, and onClean undoes those subscriptions and shuts down the
 * background thread. Replies to custom commands arrive as byte arrays in dealCustomData, which
 * dispatches on the first byte to the matching notify method. Settings that go through the
 * controller's settings API (name, work mode) report back through action callbacks. Voice-mode
 * settings use the controller's voice-mode calls instead.
 */
package com.cydatro.audio.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;
import android.widget.Toast;

import androidx.room.Room;

import com.cydatro.audio.R;
import com.cydatro.audio.base.BaseModel;
import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DualConnectBean;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.cydatro.audio.bean.enums.BatteryType;
import com.cydatro.audio.bean.enums.ChipType;
import com.cydatro.audio.bean.enums.CommonSwitch;
import com.cydatro.audio.bean.enums.DeviceInfoType;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.bean.enums.WorkMode;
import com.cydatro.audio.bluetrum.BluetrumDevice;
import com.cydatro.audio.database.AppDatabase;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.ContextUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Each feature keeps exactly one listener slot: a later set call replaces the earlier listener,
 * and a null slot silently drops notifications.
 */
public class DeviceModelJLImpl extends BaseModel implements DeviceModel{

    private static final String TAG = "DeviceModelJLImpl";

    /**
     * Time in milliseconds of the last custom command that passed the rate limit in sendCustomCmd;
     * zero lets the first command through.
     */
    private long lastCustomCmdTime = 0;

    /**
     * Background thread whose looper runs the database build and close tasks, so neither runs on
     * the caller's thread.
     */
    private final android.os.HandlerThread handlerThread = new android.os.HandlerThread(TAG);
    private final android.os.Handler handler;

    /**
     * Stays null until the task posted in the constructor has run on handlerThread, so code that
     * reads it right after construction can see null.
     */
    private AppDatabase database;

    /**
     * Field initializers run before this body, so deviceEventListener and bluetoothCallback are
     * already non-null when they are registered here even though they are declared further down.
     */
    public DeviceModelJLImpl() {
        DeviceManager.getInstance().addDeviceEventListener(deviceEventListener);
        controller.addBTRcspEventCallback(btRcspEventCallback);
        // The thread must be started before getLooper, which waits until the looper exists;
        // calling it on an unstarted thread would return null.
        handlerThread.start();
        handler = new android.os.Handler(handlerThread.getLooper());
        handler.post(() -> {
            database = Room.databaseBuilder(ContextUtil.getAppContext(), AppDatabase.class, "app_database").build();
        });

        controller.getBtOperation().registerBluetoothCallback(bluetoothCallback);
    }

    private final DeviceManager.IDeviceEventListener deviceEventListener = new DeviceManager.IDeviceEventListener() {
        @Override
        public void onDeviceListChange(List<DeviceInfo> deviceInfoList) {

        }

        @Override
        public void onCurrentDeviceChange(DeviceInfo deviceInfo) {

        }

        @Override
        public void onDeviceInfoChange(DeviceInfoType deviceInfoType, DeviceInfo deviceInfo) {
            notifyDeviceInfo(deviceInfo);
        }

        @Override
        public void onConnectionChange(DeviceInfo deviceInfo, int status) {
            // Ignores connection changes for any device other than the one DeviceManager currently
            // marks as selected.
            if (!deviceInfo.getMac().equals(DeviceManager.getInstance().getCurrentMac())) {
                return;
            }
            Product product = DeviceManager.getInstance().getCurrentProduct();
            if (product != null && product.getChipType() == ChipType.JL) {

            }
        }

        @Override
        public void onSppConnection(BluetrumDevice bluetrumDevice, int status) {

        }
    };

    @Override
    public void notifyVolumeChange(VolumeInfo volumeInfo) {
        // Forwards to the listener from setVolumeInfoListener, if one is set.
        if (volumeInfoIDataCallback != null) {
            volumeInfoIDataCallback.onResult(volumeInfo);
        }
    }

    private final BTRcspEventCallback volumeEventCallback = new BTRcspEventCallback() {
        @Override
        public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) {
        }
    };

    @Override
    public void setVolume(int volume) {
        // Registers the volume event callback on each call; onClean is what removes it.
        controller.addBTRcspEventCallback(volumeEventCallback);
        controller.adjustVolume(controller.getUsingDevice(), volume, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {

            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {

            }
        });
    }

    @Override
    public void getVolume() {
        controller.getCurrentVolume(controller.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {

            }
        });
    }

    private IDataCallback<VolumeInfo> volumeInfoIDataCallback;

    @Override
    public void setVolumeInfoListener(IDataCallback<VolumeInfo> listener) {
        volumeInfoIDataCallback = listener;
    }

    @Override
    public void onClean() {
        // Unregisters exactly the callbacks the constructor and setVolume added, so no controller
        // or manager keeps calling into this object after cleanup.
        DeviceManager.getInstance().removeDeviceEventListener(deviceEventListener);
        controller.getBtOperation().unregisterBluetoothCallback(bluetoothCallback);
        controller.removeBTRcspEventCallback(btRcspEventCallback);
        controller.removeBTRcspEventCallback(volumeEventCallback);
        // Close is posted before quitSafely so it runs as a queued task; quitSafely lets messages
        // already in the queue run before the looper stops, and it also runs after the build task
        // posted earlier.
        handler.post(() -> database.close());
        handlerThread.quitSafely();
    }

    @Override
    protected void dealCustomData(byte[] customData) {
        // Every reply needs at least a command byte and a value byte; shorter or null payloads are
        // ignored.
        if (customData == null || customData.length < 2) {
            return;
        }
        //一拖二
        if (customData[0] == 6) {
            ParsedResult result = null;
            try {
                result = ParsedResult.parse(customData);
            } catch (Exception e) {
                // Parse failures are rethrown unchecked, so they propagate out of this handler.
                throw new RuntimeException(e);
            }
            notifyDualConnectSwitch(result);
        }
        //通话降噪
        if (customData[0] == 7) {
            notifyMicMuteState(CommonSwitch.valueOf(customData[1]));
        }
        //空间音效
        if (customData[0] == 4) {
            notifySpatialAudioState(CommonSwitch.valueOf(customData[1]));
        }
        //高音质
        if (customData[0] == 8) {
            notifyHighQualityState(CommonSwitch.valueOf(customData[1]));
            if (customData.length > 2) {
                // The byte is signed, so values from 0x80 upward arrive negative; for example 0xC8
                // is reported as -56.
                notifyHighQualityValue((int) customData[2]);
            }
        }
        //深度降噪
        if (customData[0] == 3) {
            // The raw signed second byte is passed on as the deep-mode state, not converted to a
            // CommonSwitch.
            notifyAncDeepModeState((int) customData[1]);
        }
        //2.4G开关
        if (customData[0] == 2) {
            notifyBluetooth24GState(CommonSwitch.valueOf(customData[1]));
        }

        //2.4G接收器开关
        if (customData[0] == 11) {
            notifyBluetooth24GReceiverState(CommonSwitch.valueOf(customData[1]));
        }

        if (customData[0] == 1) {
            // Maps the reported work mode to a switch: ON only when the byte equals the GAME
            // value, OFF for every other value.
            notifyLowLatencyState((WorkMode.GAME.getValue() == customData[1]) ? CommonSwitch.ON : CommonSwitch.OFF);
        }

    }

    private void notifyHighQualityValue(Integer value) {
        if (highQualityValueListener != null) {
            highQualityValueListener.onResult(value);
        }
    }

    @Override
    protected void sendRcspResponse(BluetoothDevice bluetoothDevice, CustomCmd customCmd) {
        // Delegates to the controller so the base class can answer device-initiated commands.
        controller.sendRcspResponse(bluetoothDevice, customCmd);
    }

    private IDataCallback<DeviceInfo> deviceInfoListener;

    @Override
    public void getDeviceInfo() {
        // Reports the cached device info synchronously; nothing is sent when no device is
        // selected.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
        if (deviceInfo != null) {
            notifyDeviceInfo(deviceInfo);
        }
    }

    @Override
    public void setDeviceInfoListener(IDataCallback<DeviceInfo> listener) {
        deviceInfoListener = listener;
    }

    private void getDeviceName() {
        DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        // Queries device settings with mask 2 and reads the device name from the reply.
        controller.getDeviceSettingsInfo(controller.getUsingDevice(), 2, new OnRcspActionCallback<ADVInfoResponse>() {
            @Override
            public void onSuccess(BluetoothDevice device, ADVInfoResponse message) {
                String deviceName = message.getDeviceName();
                LogUtil.info(TAG, "get name = " + deviceName);
                // Null or empty names are neither saved nor reported. A non-empty name is stored
                // under the replying device's address, and then the DeviceInfo object captured
                // before the request is re-sent to the listener.
                if (!StringUtil.isNullOrEmpty(deviceName)) {
                    DeviceManager.getInstance().saveDeviceName(device.getAddress(), deviceName);
                    notifyDeviceInfo(deviceInfo);
                }
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {

            }
        });
    }

    private void notifyDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfoListener == null) {
            return;
        }
        deviceInfoListener.onResult(deviceInfo);
    }

    private IDataCallback<Boolean> connectStateCallback;

    @Override
    public void getConnectStatus() {
        boolean connectStatus = false;
        DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
        if (deviceInfo != null) {
            // Connection is checked by the BLE address; with no selected device the status stays
            // false, and that false is still reported.
            connectStatus = controller.isDeviceConnected(BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac()));
        }
        LogUtil.info(TAG, "getConnectStatus = " + connectStatus);
        notifyConnection(connectStatus);
    }

    @Override
    public void setConnectStatusListener(IDataCallback<Boolean> listener) {
        this.connectStateCallback = listener;
    }

    private void notifyConnection(boolean isConnect) {
        LogUtil.info(TAG, "notifyConnection = " + isConnect);
        if (connectStateCallback == null) {
            return;
        }
        connectStateCallback.onResult(isConnect);
    }

    /**
     * Starts five independent queries; each result comes back asynchronously through its own
     * listener, not as a return value.
     */
    @Override
    public void getBaseDeviceInfo() {
        getDeviceName();
        getBattery();
        getAncMode();
        getLowLatencyState();
        getDualConnectState();
    }

    @Override
    public void getBattery() {
        // Reads advertising info the controller already holds instead of sending a request; when
        // none is held, no battery update is sent.
        ADVInfoResponse base = controller.getADVInfo(RCSPController.getInstance().getUsingDevice());
        if (base == null) {
            return;
        }
        BatteryInfo info = new BatteryInfo();
        info.setLeftBattery(base.getLeftDeviceQuantity());
        info.setRightBattery(base.getRightDeviceQuantity());
        info.setCaseBattery(base.getChargingBinQuantity());
        Product product = DeviceManager.getInstance().getCurrentProduct();
        // For single-battery products the left quantity is copied into the case slot, so listeners
        // can read it from the case slot while left and right keep their raw values.
        if (product != null && product.getBatteryType() == BatteryType.SINGLE) {
            info.setCaseBattery(base.getLeftDeviceQuantity());
        }
        notifyBattery(info);
    }

    @Override
    public void setBatteryListener(IDataCallback<BatteryInfo> listener) {
        this.batteryCallback = listener;
    }

    @Override
    protected void notifyBattery(BatteryInfo batteryInfo) {
        if (batteryCallback != null) {
            batteryCallback.onResult(batteryInfo);
        }
    }

    @Override
    public void getAncMode() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        if (product == null) {
            return;
        }
        // Stores the level counts before the requests go out; setTransparentLevel divides by
        // passTotalLevel, so this must have run with a non-zero count before it.
        ancTotalLevel = product.getAncLevelNum();
        passTotalLevel = product.getPassLevelNum();
        // Both callbacks only log. The voice-mode data itself is not handled in this callback.
        controller.getAllVoiceModes(controller.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                LogUtil.info(TAG, "getAllVoiceModes onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.error(TAG, "getAllVoiceModes onError " + error);
            }
        });
        controller.getCurrentVoiceMode(controller.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                LogUtil.info(TAG, "getCurrentVoiceMode onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.error(TAG, "getCurrentVoiceMode onError " + error);
            }
        });
    }

    @Override
    public void setAncMode(AncMode ancMode) {
        VoiceMode temp = null;
        // Searches the current voice-mode list for the requested mode; with duplicates the last
        // match wins, and an empty or unmatched list sends nothing.
        for (VoiceMode voiceMode : mVoiceModes) {
            if (voiceMode.getMode() == ancMode.getValue()) {
                temp = voiceMode;
            }
        }
        if (temp == null) {
            return;
        }
        controller.setCurrentVoiceMode(controller.getUsingDevice(), temp, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                LogUtil.info(TAG, "setCurrentVoiceMode onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.error(TAG, "setCurrentVoiceMode onError " + error);
            }
        });

    }

    @Override
    public void setAncModeListener(IDataCallback<AncMode> listener) {
        this.ancCallback = listener;
    }

    @Override
    public void getLowLatencyState() {
        // Queries device settings with mask 32 to read the current work mode.
        controller.getDeviceSettingsInfo(controller.getUsingDevice(), 32, new OnRcspActionCallback<ADVInfoResponse>() {
            @Override
            public void onSuccess(BluetoothDevice device, ADVInfoResponse message) {
                int workModel = message.getWorkModel();
                LogUtil.info(TAG, "getWorkMode = " + workModel);
                notifyLowLatencyState(WorkMode.valueOf(workModel) == WorkMode.GAME ? CommonSwitch.ON : CommonSwitch.OFF);
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {

            }
        });
    }

    @Override
    public void setLowLatency(CommonSwitch commonSwitch) {
        WorkMode workMode = (commonSwitch == CommonSwitch.ON) ? WorkMode.GAME : WorkMode.NORMAL;
        // Writes the work mode as a single byte through settings function 5; the listener is told
        // the requested state only after the device confirms, and failures are only logged.
        controller.modifyDeviceSettingsInfo(controller.getUsingDevice(), 5, new byte[]{(byte) workMode.getValue()}, new OnRcspActionCallback<Integer>() {
            @Override
            public void onSuccess(BluetoothDevice device, Integer message) {
                LogUtil.info(TAG, "setWorkMode onSuccess");
                notifyLowLatencyState(workMode == WorkMode.GAME ? CommonSwitch.ON : CommonSwitch.OFF);
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.info(TAG, "setWorkMode onError " + error);
            }
        });
    }

    @Override
    public void setLowLatencyStateListener(IDataCallback<CommonSwitch> listener) {
        lowLatencyListener = listener;
    }

    @Override
    public void getDualConnectState() {
        // This array has length 0, so sendCustomCmd applies its one-per-second limit to it.
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setDualConnect(DualConnectBean bean) {
        // Builds a 34-byte command: 0x06, the switch value, then the name in a fixed 32-byte
        // field. Its length is not 2, so it is rate-limited.
        String name = bean.getName();
        byte[] part1 = new byte[]{0x06, (byte) bean.getCommonSwitch().getValue()};
        byte[] part2 = stringTo32Bytes(name);
        byte[] result = new byte[2 + part2.length];
        System.arraycopy(part1, 0, result, 0, part1.length);
        System.arraycopy(part2, 0, result, part1.length, part2.length);

        sendCustomCmd(result);
    }

    /**
     * Returns a zero-padded 32-byte field. Longer names are cut at 32 bytes, for example "Phone"
     * gives 5 name bytes followed by 27 zeros. Encoding uses the platform default charset, so a
     * cut can fall inside a multi-byte character.
     */
    public static byte[] stringTo32Bytes(String str) {
        byte[] bytes = new byte[32];
        if (str != null) {
            byte[] strBytes = str.getBytes();
            System.arraycopy(strBytes, 0, bytes, 0, Math.min(strBytes.length, 32));
        }
        return bytes;
    }

    @Override
    public void setDualConnectStateListener(IDataCallback<ParsedResult> listener) {
        dualConnectListener = listener;
    }

    public static String parseDeviceInfo(byte[] payload) {
        // Payloads shorter than 8 bytes yield an empty string. Bytes 2 through 7 form the six-part
        // address, and bytes 8 onward are the name.
        if (payload.length < 8) {
            return "";
        }
        StringBuilder addressBuilder = new StringBuilder();
        for (int i = 2; i <= 7; i++) {
            addressBuilder.append(String.format("", payload[i]));
            if (i < 7) {
                addressBuilder.append(":");
            }
        }
        String deviceAddress = addressBuilder.toString();
        String deviceName = "";
        // Exactly 8 bytes means an empty name; any extra bytes are decoded as UTF-8.
        if (payload.length > 8) {
            deviceName = new String(payload, 8, payload.length - 8, StandardCharsets.UTF_8);
        }
        System.out.println("" + deviceAddress);
        System.out.println("" +  deviceName);
        // Only the name is returned; the address is built and printed but not returned.
        return deviceName;
    }

    @Override
    public void getAncLevel() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setAncLevel(int level) {
        // Uses command byte 0x03, the same byte setAncDeepMode sends, with the level truncated to
        // one byte.
        sendCustomCmd(new byte[]{0x03, (byte) level});
    }

    @Override
    public void setAncLevelListener(IDataCallback<Integer> listener) {
        ancLevelListener = listener;
    }

    @Override
    public void getTransparentLevel() {
        // Reuses the full voice-mode query, since the pass level comes from the voice-mode data.
        getAncMode();
    }

    @Override
    public void setTransparentLevel(int level) {
        // Uses the last PASS entry in the current voice-mode list; with none, nothing is sent.
        VoiceMode temp = null;
        for (VoiceMode voiceMode : mVoiceModes) {
            if (voiceMode.getMode() == AncMode.PASS.getValue()) {
                temp = voiceMode;
            }
        }
        if (temp == null) {
            return;
        }
        int leftMax = temp.getLeftMax();
        int rightMax = temp.getRightMax();
        int leftCurVal = temp.getLeftCurVal();
        int rightCurVal = temp.getRightCurVal();
        int leftAdjust = leftCurVal;
        int rightAdjust = rightCurVal;
        // A side with max 0 keeps its current value. Otherwise the level is scaled to that side's
        // range: with max 10, level 2 and passTotalLevel 4 the value is 10*2/4 = 5, and a level
        // above passTotalLevel is capped at max. A passTotalLevel of 0 would throw
        // ArithmeticException here.
        if (leftMax != 0) {
            leftAdjust = leftMax * level / passTotalLevel;
            leftAdjust = Math.min(leftAdjust, leftMax);
        }
        if (rightMax != 0) {
            rightAdjust = rightMax * level / passTotalLevel;
            rightAdjust = Math.min(rightAdjust, rightMax);
        }
        // Mutates the entry in the list itself, so the list holds the new values even if the
        // device later rejects the change.
        temp.setLeftCurVal(leftAdjust);
        temp.setRightCurVal(rightAdjust);
        LogUtil.info(TAG, "setTransparentLevel " + temp);
        controller.setCurrentVoiceMode(controller.getUsingDevice(), temp, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                LogUtil.info(TAG, "setTransparentLevel onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.error(TAG, "setTransparentLevel onError " + error);
            }
        });
    }

    @Override
    public void setTransparentLevelListener(IDataCallback<Integer> listener) {
        passLevelListener = listener;
    }

    @Override
    public void getMicMuteState() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setMicMute(CommonSwitch commonSwitch) {
        // Two-byte set commands like this skip the rate limit in sendCustomCmd.
        sendCustomCmd(new byte[]{0x07, (byte) commonSwitch.getValue()});
    }

    @Override
    public void setMicMuteStateListener(IDataCallback<CommonSwitch> listener) {
        micMuteListener = listener;
    }

    @Override
    public void getSpatialAudioState() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setSpatialAudio(CommonSwitch commonSwitch) {
        sendCustomCmd(new byte[]{0x04, (byte) commonSwitch.getValue()});
    }

    @Override
    public void setSpatialAudioStateListener(IDataCallback<CommonSwitch> listener) {
        spatialAudioListener = listener;
    }

    @Override
    public void getHighQualityState() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setHighQuality(CommonSwitch commonSwitch) {
        sendCustomCmd(new byte[]{0x08, (byte) commonSwitch.getValue()});
    }

    @Override
    public void setHighQualityStateListener(IDataCallback<CommonSwitch> listener) {
        highQualityListener = listener;
    }

    @Override
    public void setHighQualityValueListener(IDataCallback<Integer> listener) {
        highQualityValueListener = listener;
    }

    @Override
    public void getAncDeepModeState() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setAncDeepMode(CommonSwitch commonSwitch) {
        // Sends the switch value under command byte 0x03, and replies with that byte are reported
        // to the deep-mode listener.
        sendCustomCmd(new byte[]{0x03, (byte) commonSwitch.getValue()});
    }

    @Override
    public void setAncDeepModeStateListener(IDataCallback<Integer> listener) {
        ancDeepModeListener = listener;
    }

    @Override
    public void getBluetooth24GState() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    @Override
    public void setBluetooth24G(CommonSwitch commonSwitch) {
        sendCustomCmd(new byte[]{0x02, (byte) commonSwitch.getValue()});
    }

    @Override
    public void setBluetooth24GStateListener(IDataCallback<CommonSwitch> listener) {
        bluetooth24GListener = listener;
    }

    @Override
    public void set2_4GReceiverStateListener(IDataCallback<CommonSwitch> listener) {
        bluetooth24GReceiverListener = listener;
    }

    @Override
    public void get2_4gReceiverState() {
        byte[] cmdData = new byte[]{
        };
        sendCustomCmd(cmdData);
    }

    /**
     * Package-private so it is reachable from the constructor and onClean; field initializers make
     * it non-null before either runs.
     */
    BluetoothCallbackImpl bluetoothCallback = new BluetoothCallbackImpl() {
        @Override
        public void onBleConnection(BluetoothDevice device, int status) {
            super.onBleConnection(device, status);
            Log.i(TAG, "onBleConnection: " + status);
            // Only STATE_CONNECTED counts as connected; connecting, disconnecting and disconnected
            // all report false.
            notifyConnection(status == BluetoothProfile.STATE_CONNECTED);
        }
    };

    @Override
    public void notifyDualConnectSwitch(ParsedResult result) {
        if (dualConnectListener != null) {
            dualConnectListener.onResult(result);
        }
    }

    private void notifyLowLatencyState(CommonSwitch commonSwitch) {
        if (lowLatencyListener == null) {
            return;
        }
        lowLatencyListener.onResult(commonSwitch);
    }

    @Override
    protected void notifyAncMode(AncMode mode) {
        if (ancCallback == null) {
            return;
        }
        ancCallback.onResult(mode);
    }

    @Override
    protected void notifyAncLevel(int level) {
        if (ancLevelListener == null) {
            return;
        }
        ancLevelListener.onResult(level);
    }

    @Override
    protected void notifyPassLevel(int level) {
        if (passLevelListener == null) {
            return;
        }
        passLevelListener.onResult(level);
    }

    private void notifyMicMuteState(CommonSwitch commonSwitch) {
        if (micMuteListener != null) {
            micMuteListener.onResult(commonSwitch);
        }
    }

    private void notifySpatialAudioState(CommonSwitch commonSwitch) {
        if (spatialAudioListener != null) {
            spatialAudioListener.onResult(commonSwitch);
        }
    }

    private void notifyHighQualityState(CommonSwitch commonSwitch) {
        if (highQualityListener != null) {
            highQualityListener.onResult(commonSwitch);
        }
    }

    private void notifyAncDeepModeState(Integer state) {
        if (ancDeepModeListener != null) {
            ancDeepModeListener.onResult(state);
        }
    }

    private void notifyBluetooth24GState(CommonSwitch commonSwitch) {
        if (bluetooth24GListener != null) {
            bluetooth24GListener.onResult(commonSwitch);
        }
    }

    private void notifyBluetooth24GReceiverState(CommonSwitch commonSwitch) {
        if (bluetooth24GReceiverListener != null) {
            bluetooth24GReceiverListener.onResult(commonSwitch);
        }
    }

    /**
     * One listener slot per feature; all start null and stay null until their set method is
     * called.
     */
    private IDataCallback<ParsedResult> dualConnectListener;
    private IDataCallback<BatteryInfo> batteryCallback;
    private IDataCallback<AncMode> ancCallback;
    private IDataCallback<CommonSwitch> lowLatencyListener;
    private IDataCallback<Integer> ancLevelListener;
    private IDataCallback<Integer> passLevelListener;
    private IDataCallback<CommonSwitch> micMuteListener;
    private IDataCallback<CommonSwitch> spatialAudioListener;
    private IDataCallback<CommonSwitch> highQualityListener;
    private IDataCallback<Integer> highQualityValueListener;
    private IDataCallback<Integer> ancDeepModeListener;
    private IDataCallback<CommonSwitch> bluetooth24GListener;
    private IDataCallback<CommonSwitch> bluetooth24GReceiverListener;

    /**
     * Wraps the bytes in a custom RCSP command for the device in use. Its response is acknowledged
     * by sending back an empty custom response.
     */
    private void sendCustomCmd(byte[] data) {
        // commands that are not two bytes long are limited to one per second
        if (data.length != 2) {
            long now = System.currentTimeMillis();
            if (now - lastCustomCmdTime < 1000) {
                Log.w("sendCustomCmd", "调用过于频繁，每秒只能调用一次！");
                // The rejection is also shown to the user as a short toast.
                Toast.makeText(ContextUtil.getAppContext(), ContextUtil.getAppContext().getString(R.string.operate_too_frequent), Toast.LENGTH_SHORT).show();
                return;
            }
            lastCustomCmdTime = now;
        }

        CommandBase cmd = CommandBuilder.buildCustomCmd(data);
        controller.sendRcspCommand(controller.getUsingDevice(), cmd, new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase command) {
                // A non-zero status is wrapped in an error with the codes shown and handed to
                // onErrCode instead of being acknowledged.
                if (command.getStatus() != 0) {
                    BaseError error = new BaseError(12296, "Device response an bad status : " + command.getStatus());
                    error.setOpCode(255);
                    onErrCode(device, error);
                    return;
                }
                // The successful response is acknowledged by sending it back with an empty
                // parameter and status 0.
                CustomCmd baseCustom = (CustomCmd) command;
                baseCustom.setParam(new CustomParam(new byte[0]));
                baseCustom.setStatus(0);
                controller.sendRcspResponse(device, baseCustom);
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {

            }
        });
    }
}
