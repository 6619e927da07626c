// Stand-in for the JL OTA SDK (com.jieli.jl_bt_ota), which no registry serves: it updates a device that
// can't be had here. Written from the app's calls only.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a firmware file to a connected device in 20 blocks, one every 50 ms, and has the device
 * install it when the last block is in. Callbacks come on the main thread.
 */
public class OtaUpgrader {
    private static final int ERR_DEVICE = 1;
    private static final int ERR_FILE = 2;
    private static final int BLOCKS = 20;
    private static final long BLOCK_DELAY_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sendBlock = this::sendBlock;
    private IUpgradeCallback callback;
    private BluetoothDevice device;
    private File file;
    private InputStream input;
    private long sent;

    /**
     * Starts an update of the device from the file; one at a time.
     */
    public void startOTA(BluetoothDevice device, String filePath, IUpgradeCallback callback) {
        if (this.callback != null) {
            handler.post(() -> callback.onError(new BaseError(ERR_DEVICE, "an update is already running")));
            return;
        }
        File file = filePath == null ? null : new File(filePath);
        if (!RCSPController.getInstance().isDeviceConnected(device)) {
            handler.post(() -> callback.onError(new BaseError(ERR_DEVICE, "device not connected")));
            return;
        }
        if (file == null || file.length() == 0) {
            handler.post(() -> callback.onError(new BaseError(ERR_FILE, "no firmware file")));
            return;
        }
        try {
            input = new FileInputStream(file);
        } catch (IOException e) {
            handler.post(() -> callback.onError(new BaseError(ERR_FILE, e.toString())));
            return;
        }
        this.callback = callback;
        this.device = device;
        this.file = file;
        sent = 0;
        handler.post(() -> {
            if (this.callback != callback) {
                return;
            }
            callback.onStartOTA();
            callback.onProgress(0, 0f);
            handler.postDelayed(sendBlock, BLOCK_DELAY_MS);
        });
    }

    private void sendBlock() {
        IUpgradeCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        if (!RCSPController.getInstance().isDeviceConnected(device)) {
            stop();
            callback.onError(new BaseError(ERR_DEVICE, "device disconnected"));
            return;
        }
        try {
            byte[] block = new byte[(int) ((file.length() + BLOCKS - 1) / BLOCKS)];
            int read = input.read(block);
            sent += Math.max(read, 0);
            if (read < 0 || sent >= file.length()) {
                stop();
                SimulatedHeadset.get().install(file);
                callback.onProgress(0, 100f);
                callback.onStopOTA();
                return;
            }
        } catch (IOException e) {
            stop();
            callback.onError(new BaseError(ERR_FILE, e.toString()));
            return;
        }
        callback.onProgress(0, sent * 100f / file.length());
        handler.postDelayed(sendBlock, BLOCK_DELAY_MS);
    }

    public void cancelOTA() {
        IUpgradeCallback callback = this.callback;
        if (callback != null) {
            stop();
            handler.post(callback::onCancelOTA);
        }
    }

    /**
     * Stops any update without a callback.
     */
    public void release() {
        stop();
    }

    private void stop() {
        handler.removeCallbacks(sendBlock);
        callback = null;
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
    }
}
