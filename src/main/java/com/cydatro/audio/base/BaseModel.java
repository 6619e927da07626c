/*
 * The constructor registers one callback on the shared RCSPController. The callback stores the
 * device's voice-mode list and turns the current mode into a mode report followed by a level
 * report. Levels are computed from ancTotalLevel and passTotalLevel, which subclasses set. Custom
 * commands pass their data to dealCustomData and are then answered through sendRcspResponse.
 */
package com.cydatro.audio.base;

import android.bluetooth.BluetoothDevice;

import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.ParsedResult;
import com.cydatro.audio.bean.enums.AncMode;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 杰理设备模型基类
 * 注册设备事件回调，把设备上报的降噪模式、音量和自定义数据交给子类处理
 */
public abstract class BaseModel {

    protected RCSPController controller = RCSPController.getInstance();

    /**
     * Replaced as a whole by the device's list on each onVoiceModeList report.
     */
    protected List<VoiceMode> mVoiceModes = new ArrayList<>();

    /**
     * Number of steps offered for noise cancelling; while it is 0, reported ANC levels come out as
     * 0.
     */
    protected int ancTotalLevel;

    protected int passTotalLevel;

    protected BTRcspEventCallback btRcspEventCallback = new BTRcspEventCallback() {
        @Override
        public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
            mVoiceModes = voiceModes;
        }

        @Override
        public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
            // The mode is reported before its level; only ANC and pass-through also report a
            // level, and other modes report none.
            AncMode ancMode = AncMode.valueOf(voiceMode.getMode());
            notifyAncMode(ancMode);
            if (ancMode == AncMode.ANC) {
                notifyAncLevel(toLevel(voiceMode, ancTotalLevel));
            } else if (ancMode == AncMode.PASS) {
                notifyPassLevel(toLevel(voiceMode, passTotalLevel));
            }
        }

        @Override
        public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) {
            notifyVolumeChange(volume);
        }

        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            // Only custom commands are handled; other device commands are ignored here.
            if (!(command instanceof CustomCmd)) {
                return;
            }
            CustomCmd customCmd = (CustomCmd) command;
            // A command without a parameter passes null, so implementations must accept null; the
            // response is sent only after the data is handled.
            dealCustomData(customCmd.getParam() == null ? null : customCmd.getParam().getData());
            sendRcspResponse(device, customCmd);
        }
    };

    public BaseModel() {
        // Registration happens as the base constructor runs, before a subclass's own field
        // initialisers.
        controller.addBTRcspEventCallback(btRcspEventCallback);
    }

    /**
     * 设备档位换算成等级，与设置时的换算（档位 = 最大值 * 等级 / 总等级，向下取整）相反
     */
    private static int toLevel(VoiceMode voiceMode, int totalLevel) {
        // Only the left-side values are read. With max 10 and totalLevel 3, setting level 2 gives
        // 10*2/3 = 6, and 6 converts back as (6*3+9)/10 = 2, a round-up division.
        int max = voiceMode.getLeftMax();
        // Returns 0 when totalLevel or max is 0 or less.
        return totalLevel > 0 && max > 0 ? (voiceMode.getLeftCurVal() * totalLevel + max - 1) / max : 0;
    }

    protected abstract void dealCustomData(byte[] data);

    protected abstract void sendRcspResponse(BluetoothDevice device, CustomCmd cmd);

    protected abstract void notifyAncMode(AncMode ancMode);

    protected abstract void notifyAncLevel(int level);

    protected abstract void notifyPassLevel(int level);

    protected abstract void notifyVolumeChange(VolumeInfo volumeInfo);

    /**
     * Empty by default; only subclasses that receive battery data need to override it.
     */
    protected void notifyBattery(BatteryInfo batteryInfo) {
    }

    protected abstract void notifyDualConnectSwitch(ParsedResult result);

    protected abstract void getLowLatencyState();
}
