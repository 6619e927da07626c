// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Talks to devices over BLE. The only device in reach is {@link SimulatedHeadset}: a connect to
 * its BLE address succeeds, any other times out. Every answer and event arrives on the main
 * thread.
 */
public class RCSPController {
    private static final int ERR_NOT_CONNECTED = 4114;
    private static final int ERR_BAD_PARAM = 4097;
    private static RCSPController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BTRcspEventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    private final BluetoothOperation operation = new BluetoothOperation(this);
    BluetoothOption option = BluetoothOption.createDefaultOption();
    private BluetoothDevice connectedDevice;
    private BluetoothDevice usingDevice;
    private BluetoothDevice connectingDevice;
    private Runnable connectTask;

    public static synchronized RCSPController getInstance() {
        if (instance == null) {
            instance = new RCSPController();
        }
        return instance;
    }

    public BluetoothOperation getBluetoothManager() {
        return operation;
    }

    public BluetoothOperation getBtOperation() {
        return operation;
    }

    public void addBTRcspEventCallback(BTRcspEventCallback callback) {
        if (callback != null && !eventCallbacks.contains(callback)) {
            eventCallbacks.add(callback);
        }
    }

    public void removeBTRcspEventCallback(BTRcspEventCallback callback) {
        eventCallbacks.remove(callback);
    }

    /*------------------------------------------ connection ------------------------------------------*/

    public boolean isDeviceConnected(BluetoothDevice device) {
        return sameDevice(device, connectedDevice);
    }

    public boolean isConnecting() {
        return connectingDevice != null;
    }

    public BluetoothDevice getUsingDevice() {
        return usingDevice;
    }

    public void switchUsingDevice(BluetoothDevice device) {
        if (isDeviceConnected(device)) {
            usingDevice = device;
        }
    }

    void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        cancelConnect();
        connectingDevice = device;
        boolean reachable = device.getAddress().equalsIgnoreCase(SimulatedHeadset.get().bleAddress);
        connectTask = () -> {
            connectTask = null;
            connectingDevice = null;
            if (!reachable) {
                for (BTRcspEventCallback callback : eventCallbacks) {
                    callback.onConnection(device, 2);
                }
                return;
            }
            connectedDevice = device;
            usingDevice = device;
            for (BTRcspEventCallback callback : eventCallbacks) {
                callback.onConnection(device, 1);
            }
            for (BluetoothCallbackImpl callback : operation.callbacks) {
                callback.onBleConnection(device, BluetoothProfile.STATE_CONNECTED);
            }
            SimulatedHeadset headset = SimulatedHeadset.get();
            if (headset.advBroadcast) {
                DevBroadcastMsg message = new DevBroadcastMsg(headset.leftBattery, headset.rightBattery, headset.caseBattery);
                for (BTRcspEventCallback callback : eventCallbacks) {
                    callback.onDeviceBroadcast(device, message);
                }
            }
        };
        handler.postDelayed(connectTask, reachable ? 0 : option.getTimeoutMs());
    }

    void cancelConnect() {
        if (connectTask != null) {
            handler.removeCallbacks(connectTask);
        }
        connectTask = null;
        connectingDevice = null;
    }

    /**
     * Closes the link, or gives up a connect under way; either is reported as disconnected (0).
     */
    public void disconnectDevice(BluetoothDevice device) {
        if (sameDevice(device, connectingDevice)) {
            cancelConnect();
            handler.post(() -> {
                for (BTRcspEventCallback callback : eventCallbacks) {
                    callback.onConnection(device, 0);
                }
            });
            return;
        }
        if (!isDeviceConnected(device)) {
            return;
        }
        connectedDevice = null;
        usingDevice = null;
        handler.post(() -> {
            for (BTRcspEventCallback callback : eventCallbacks) {
                callback.onConnection(device, 0);
            }
            for (BluetoothCallbackImpl callback : operation.callbacks) {
                callback.onBleConnection(device, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    void reset() {
        cancelConnect();
        connectedDevice = null;
        usingDevice = null;
        eventCallbacks.clear();
        operation.callbacks.clear();
        option = BluetoothOption.createDefaultOption();
    }

    public void controlAdvBroadcast(BluetoothDevice device, boolean enable, OnRcspActionCallback<Boolean> callback) {
        if (connected(device, callback)) {
            SimulatedHeadset.get().advBroadcast = enable;
            handler.post(() -> callback.onSuccess(device, true));
        }
    }

    /*------------------------------------------ settings ------------------------------------------*/

    /**
     * @return the headset's settings while it is connected, else null
     */
    public ADVInfoResponse getADVInfo(BluetoothDevice device) {
        return isDeviceConnected(device) ? SimulatedHeadset.get().advInfo(-1) : null;
    }

    /**
     * @param mask 1 battery, 2 name, 32 work mode
     */
    public void getDeviceSettingsInfo(BluetoothDevice device, int mask, OnRcspActionCallback<ADVInfoResponse> callback) {
        if (connected(device, callback)) {
            ADVInfoResponse response = SimulatedHeadset.get().advInfo(mask);
            handler.post(() -> callback.onSuccess(device, response));
        }
    }

    /**
     * @param type 5 work mode, with the mode in data[0]
     */
    public void modifyDeviceSettingsInfo(BluetoothDevice device, int type, byte[] data, OnRcspActionCallback<Integer> callback) {
        if (!connected(device, callback)) {
            return;
        }
        if (type != 5 || data == null || data.length < 1) {
            handler.post(() -> callback.onError(device, new BaseError(ERR_BAD_PARAM, "unsupported setting " + type)));
            return;
        }
        SimulatedHeadset.get().settings.put(1, new byte[]{data[0]});
        handler.post(() -> callback.onSuccess(device, 0));
    }

    public void configDeviceName(BluetoothDevice device, String name, OnRcspActionCallback<Integer> callback) {
        if (connected(device, callback)) {
            SimulatedHeadset.get().name = name;
            handler.post(() -> callback.onSuccess(device, 0));
        }
    }

    public void configKeySettings(BluetoothDevice device, List<ADVInfoResponse.KeySettings> keySettings, OnRcspActionCallback<Integer> callback) {
        if (connected(device, callback)) {
            SimulatedHeadset.get().keySettings = new ArrayList<>(keySettings);
            handler.post(() -> callback.onSuccess(device, 0));
        }
    }

    /**
     * The headset keeps its EQ as custom command 5; this only confirms it is there to ask.
     */
    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        if (connected(device, callback)) {
            handler.post(() -> callback.onSuccess(device, true));
        }
    }

    /*------------------------------------------ noise modes and volume ------------------------------------------*/

    public void getAllVoiceModes(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        if (!connected(device, callback)) {
            return;
        }
        List<VoiceMode> modes = new ArrayList<>();
        for (VoiceMode mode : SimulatedHeadset.get().voiceModes) {
            modes.add(copy(mode));
        }
        handler.post(() -> {
            callback.onSuccess(device, true);
            for (BTRcspEventCallback eventCallback : eventCallbacks) {
                eventCallback.onVoiceModeList(device, new ArrayList<>(modes));
            }
        });
    }

    public void getCurrentVoiceMode(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        if (connected(device, callback)) {
            reportVoiceMode(device, callback);
        }
    }

    public void setCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode, OnRcspActionCallback<Boolean> callback) {
        if (!connected(device, callback)) {
            return;
        }
        if (voiceMode == null || !SimulatedHeadset.get().setVoiceMode(voiceMode)) {
            handler.post(() -> callback.onError(device, new BaseError(ERR_BAD_PARAM, "no such voice mode")));
            return;
        }
        reportVoiceMode(device, callback);
    }

    private void reportVoiceMode(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        VoiceMode current = copy(SimulatedHeadset.get().currentVoiceMode());
        handler.post(() -> {
            callback.onSuccess(device, true);
            for (BTRcspEventCallback eventCallback : eventCallbacks) {
                eventCallback.onCurrentVoiceMode(device, copy(current));
            }
        });
    }

    public void adjustVolume(BluetoothDevice device, int volume, OnRcspActionCallback<Boolean> callback) {
        if (connected(device, callback)) {
            SimulatedHeadset headset = SimulatedHeadset.get();
            headset.volume = Math.max(0, Math.min(volume, headset.maxVolume));
            reportVolume(device, callback);
        }
    }

    public void getCurrentVolume(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        if (connected(device, callback)) {
            reportVolume(device, callback);
        }
    }

    private void reportVolume(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        VolumeInfo volume = new VolumeInfo(SimulatedHeadset.get().volume, SimulatedHeadset.get().maxVolume);
        handler.post(() -> {
            callback.onSuccess(device, true);
            for (BTRcspEventCallback eventCallback : eventCallbacks) {
                eventCallback.onVolumeChange(device, volume);
            }
        });
    }

    /*------------------------------------------ custom commands ------------------------------------------*/

    /**
     * Sends a custom command. The headset answers it (status 0, or 1 for a command it does not
     * know), then sends its reports as commands of its own, one CustomCmd per listener.
     */
    public void sendRcspCommand(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        if (!isDeviceConnected(device) || !(command instanceof CustomCmd)) {
            BaseError error = new BaseError(isDeviceConnected(device) ? ERR_BAD_PARAM : ERR_NOT_CONNECTED, "command not sent");
            handler.post(() -> callback.onErrCode(device, error));
            return;
        }
        CustomParam param = ((CustomCmd) command).getParam();
        List<byte[]> reports = SimulatedHeadset.get().receive(param == null ? null : param.getData());
        handler.post(() -> {
            command.setStatus(reports == null ? 1 : 0);
            callback.onCommandResponse(device, command);
            if (reports == null) {
                return;
            }
            for (byte[] report : reports) {
                for (BTRcspEventCallback eventCallback : eventCallbacks) {
                    eventCallback.onDeviceCommand(device, new CustomCmd(new CustomParam(report.clone())));
                }
            }
        });
    }

    /**
     * Acknowledges a command; the headset needs nothing back.
     */
    public void sendRcspResponse(BluetoothDevice device, CommandBase command) {
    }

    /*------------------------------------------ helpers ------------------------------------------*/

    private boolean connected(BluetoothDevice device, OnRcspActionCallback<?> callback) {
        if (isDeviceConnected(device)) {
            return true;
        }
        handler.post(() -> callback.onError(device, new BaseError(ERR_NOT_CONNECTED, "device not connected")));
        return false;
    }

    private static boolean sameDevice(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }

    private static VoiceMode copy(VoiceMode mode) {
        return new VoiceMode(mode.getMode(), mode.getLeftMax(), mode.getRightMax(), mode.getLeftCurVal(), mode.getRightCurVal());
    }
}
