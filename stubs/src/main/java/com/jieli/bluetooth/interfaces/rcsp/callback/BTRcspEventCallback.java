// Stand-in for the JL RCSP Bluetooth SDK (com.jieli.bluetooth), which no registry serves: it talks to a
// device that can't be had here. Written from the app's calls only.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;

import java.util.List;

/**
 * Events from the device, all delivered on the main thread; override what is needed.
 */
public class BTRcspEventCallback {

    /**
     * @param status 0 disconnected, 1 connected, 2 connection failed
     */
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg message) {
    }

    public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) {
    }

    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
    }

    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
    }

    /**
     * A command the device sends on its own, such as a custom report.
     */
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
    }
}
