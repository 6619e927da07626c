/*
 * Connects an equalizer screen to a Bluetooth earphone and to a local Room database of custom EQ
 * presets. Device traffic goes out through sendCustomCmd as raw custom commands. Incoming custom
 * data whose first byte is 0x05 is passed as an int to the one listener set by setEqValueListener.
 * All database work is posted to one private HandlerThread, so reads and writes run in posting
 * order off the caller's thread, and their callbacks fire on that thread. After onClean, posted
 * database tasks no longer run, because the thread has quit.
 */
package com.cydatro.audio.model;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.room.Room;

import com.cydatro.audio.base.BaseModel;
import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.cydatro.audio.database.AppDatabase;
import com.cydatro.audio.database.EqInfoEntity;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.ContextUtil;
import com.selviro.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EqModelJLImpl extends BaseModel implements EqModel {
    public static final String TAG = "EqModelJLImpl";
    /**
     * Single background thread that runs every database task posted through handler, one at a time
     * and in order.
     */
    private final HandlerThread handlerThread;

    private final Handler handler;

    /**
     * Assigned on the handler thread by the constructor's first posted task. Every other access is
     * also posted there, so queue order means it is built before any use.
     */
    private AppDatabase database;

    /**
     * Only one listener is held: setting a new one replaces the previous one, and null stops EQ
     * value notifications.
     */
    private IDataListener<Integer> eqValueListener;

    public EqModelJLImpl() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The build is posted rather than run inline so the disk work stays off the constructing
        // thread. Being queued first, it runs ahead of every later database task.
        handler.post(() -> {
            database = Room.databaseBuilder(ContextUtil.getAppContext(), AppDatabase.class, "app_database").build();
        });
    }

    @Override
    protected void dealCustomData(byte[] data) {

        // Frames shorter than two bytes carry no value byte and are dropped.
        if (null == data || data.length < 2) {
            return;
        }
        if (data[0] == 0x05) {
            // eq的值
            notifyEqValue(data[1]);
        }

    }

    /**
     * The byte is widened with its sign, so a device byte 0xF0 arrives as -16, not 240.
     */
    private void notifyEqValue(byte value) {
        if (null != eqValueListener) {
            eqValueListener.onResult((int) value);
        }

    }

    @Override
    protected void sendRcspResponse(BluetoothDevice device, CustomCmd cmd) {

    }


    @Override
    protected void notifyAncLevel(int level) {

    }

    @Override
    protected void notifyPassLevel(int level) {

    }

    @Override
    protected void notifyAncMode(AncMode ancMode) {

    }

    @Override
    protected void notifyVolumeChange(VolumeInfo volumeInfo) {

    }

    @Override
    protected void notifyBattery(BatteryInfo batteryInfo) {

    }

    @Override
    protected void notifyDualConnectSwitch(ParsedResult result) {

    }

    @Override
    protected void getLowLatencyState() {

    }


    @Override
    public void onClean() {
        // The close is queued behind the tasks already posted, and the thread quits once they
        // have run.
        handler.post(() -> database.close());
        handlerThread.quitSafely();
        controller.removeBTRcspEventCallback(btRcspEventCallback);
    }


    @Override
    public void getEqInfo() {
        // Only logs the outcome: the call returns before the device answers, and callers are told
        // nothing.
        controller.getEqInfo(controller.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice bluetoothDevice, Boolean aBoolean) {
                LogUtil.info(TAG, "getEqDataFromDevice onSuccess");
            }

            @Override
            public void onError(BluetoothDevice bluetoothDevice, BaseError baseError) {
                LogUtil.info(TAG, "getEqDataFromDevice onError " + baseError.getMessage());
            }
        });
    }

    @Override
    public void getCustomEq(int index, IEqInfoEntityCallback callBack) {

        // The MAC is read now, on the caller's thread, so the query targets the device that is
        // current at call time. Without a valid address the callback is never invoked.
        String mac = DeviceManager.getInstance().getCurrentMac();
        if (!BluetoothUtil.isBluetoothAddress(mac)) {
            return;
        }

        handler.post(() -> {
            EqInfoEntity eqInfoEntity = database.eqInfoDao().getEqInfo(mac, index);

            // Runs on the database thread. A missing row for this MAC and index gives onFail.
            if (null != eqInfoEntity) {
                callBack.onResult(eqInfoEntity);
            } else {
                callBack.onFail();
            }
        });
    }

    @Override
    public void getCustomEqs(IEqsEntityCallback callBack) {

        String mac = DeviceManager.getInstance().getCurrentMac();
        if (!BluetoothUtil.isBluetoothAddress(mac)) {
            return;
        }

        handler.post(() -> {
            List<EqInfoEntity> eqInfoList = database.eqInfoDao().getEqInfoListByDeviceTag(mac);

            // onFail fires only when the DAO returns null; an empty list still goes to onResult.
            if (null != eqInfoList) {
                callBack.onResult(eqInfoList);
            } else {
                callBack.onFail();
            }
        });
    }

    @Override
    public void getCustomEqIndex(IEqIndexEntityCallback callBack) {

        String mac = DeviceManager.getInstance().getCurrentMac();
        if (!BluetoothUtil.isBluetoothAddress(mac)) {
            return;
        }

        handler.post(() -> {
            List<Integer> indexList = database.eqInfoDao().getAllCustomIndex(mac);

            if (null != indexList) {
                callBack.onResult(indexList);
            } else {
                callBack.onFail();
            }
        });
    }

    /**
     * Stores one preset for the current device. The four arrays are copied into boxed lists
     * because the entity takes Lists. They are read later on the database thread, so changes a
     * caller makes to them after this call can alter what is saved.
     */
    @Override
    public void saveEqData(int index, String name, float[] gain, int[] freq, float[] qValue, int[] filter) {

        String mac = DeviceManager.getInstance().getCurrentMac();
        if (!BluetoothUtil.isBluetoothAddress(mac)) {
            return;
        }


        handler.post(() -> {
            EqInfoEntity eqInfoEntity = new EqInfoEntity();

            eqInfoEntity.setDeviceTag(mac);
            eqInfoEntity.setCustomIndex(index);
            eqInfoEntity.setName(name);

            List<Float> gainList = new ArrayList<>();
            List<Float> qValueList = new ArrayList<>();

            List<Integer> freqList = new ArrayList<>();
            List<Integer> filterList = new ArrayList<>();
            for (float v : gain) {
                gainList.add(v);
            }
            for (int i : freq) {
                freqList.add(i);
            }
            for (float v : qValue) {
                qValueList.add(v);
            }
            for (int i : filter) {
                filterList.add(i);
            }

            eqInfoEntity.setFreq(freqList);
            eqInfoEntity.setQValue(qValueList);
            eqInfoEntity.setFilter(filterList);
            eqInfoEntity.setGain(gainList);
            database.eqInfoDao().addEqInfo(eqInfoEntity);
        });
    }

    @Override
    public void getEqValue() {
        // Sends the two-byte frame [0x05, 0xff]. A custom-data frame that arrives starting with
        // 0x05 is routed by dealCustomData to the EQ listener.
        byte[] data = new byte[2];
        data[0] = 0x05;
        data[1] = (byte) (0xff);
        sendCustomCmd(data);
    }

    @Override
    public void setEqValue(byte[] data) {
        // The bytes go out unchanged, so callers build the whole frame, including any leading tag
        // byte.
        sendCustomCmd(data);
    }

    @Override
    public void setEqValueListener(IDataListener<Integer> listener) {
        this.eqValueListener =listener;
    }
    @Override
    public void removeEqInfo(EqInfoEntity eqInfo) {
        // Removal is queued behind earlier saves, so a save followed by a remove of the same
        // entity runs in that order.
        handler.post(() -> database.eqInfoDao().removeEqInfo(eqInfo));
    }


    private void sendCustomCmd(byte[] data) {
        // Wraps the bytes as a custom command for the device in use. A reply with a non-zero
        // status is turned into a BaseError and passed to onErrCode. A zero-status reply is
        // answered with a CustomCmd response carrying an empty payload and status 0.
        CommandBase command = CommandBuilder.buildCustomCmd(data);

        Log.i(TAG, "sendCustomCmd: " + Arrays.toString(data));

        controller.sendRcspCommand(controller.getUsingDevice(), command, new RcspCommandCallback() {
            @Override
            public void onCommandResponse(BluetoothDevice bluetoothDevice, CommandBase commandBase) {
                if (commandBase.getStatus() != 0) {
                    BaseError error = new BaseError(12296, "Device response an bad status : " + commandBase.getStatus());
                    error.setOpCode(255);
                    onErrCode(bluetoothDevice, error);
                    return;
                }
                // Acknowledge the command with an empty custom payload
                CustomCmd customCmd = (CustomCmd) commandBase;
                customCmd.setParam(new CustomParam(new byte[0]));
                customCmd.setStatus(0);
                controller.sendRcspResponse(bluetoothDevice, customCmd);
            }

            @Override
            public void onErrCode(BluetoothDevice bluetoothDevice, BaseError baseError) {

            }
        });
    }

}
