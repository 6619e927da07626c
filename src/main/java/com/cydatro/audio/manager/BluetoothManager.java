package com.cydatro.audio.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.cydatro.audio.bean.BleAdvMsg;
import com.cydatro.audio.bean.enums.BleScanState;
import com.selviro.lib.util.LogUtil;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙管理
 * Adapter state, classic link changes (ACL and A2DP) and the BLE scan for headsets. Every event
 * reaches the listeners on the main thread.
 * <p>
 * Advertising layout: a headset announces itself in the manufacturer-specific data of its BLE
 * advertisement under company id {@link #ADV_COMPANY_ID}, 13 bytes:
 * <pre>
 * offset 0  pid              u16 little endian (Product id)
 * offset 2  bid              u16 little endian (brand id)
 * offset 4  license          u16 little endian
 * offset 6  edrMac           6 bytes, classic address in written order (AA:BB:.. is AA first)
 * offset 12 edrConnectState  u8, 1 = the classic link is up, 0 = not
 * </pre>
 * Advertisements without such data are not reported.
 */
public class BluetoothManager {
    private static final String TAG = "BluetoothManager";

    /**
     * 0xFFFF is the Bluetooth SIG company id for products without an assigned id.
     */
    public static final int ADV_COMPANY_ID = 0xFFFF;
    private static final int ADV_DATA_LENGTH = 13;

    /**
     * A scan stops by itself after this time; the devices found so far stay listed.
     */
    private static final long SCAN_PERIOD = 30000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback.
     */
    private final List<IBluetoothEventListener> listeners = new CopyOnWriteArrayList<>();

    private Context context;

    private boolean scanning;

    private static final class Singleton {
        private static final BluetoothManager instance = new BluetoothManager();
    }

    private BluetoothManager() {

    }

    public static BluetoothManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Registers for adapter state and classic link broadcasts. Called once from the Application.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        this.context.registerReceiver(receiver, filter);
    }

    public void addBluetoothEventListener(IBluetoothEventListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeBluetoothEventListener(IBluetoothEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * 开始BLE扫描
     * Does nothing while a scan runs, or when Bluetooth is off.
     */
    @SuppressLint("MissingPermission")
    public void scanLeDevice() {
        if (scanning) {
            return;
        }
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            LogUtil.info(TAG, "scanLeDevice: bluetooth is off");
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        scanner.startScan(null, settings, scanCallback);
        scanning = true;
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
        notifyBleScanState(BleScanState.BLE_SCAN_START);
    }

    /**
     * 停止BLE扫描
     */
    @SuppressLint("MissingPermission")
    public void stopLeScan() {
        if (!scanning) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        scanning = false;
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        notifyBleScanState(BleScanState.BLE_SCAN_STOP);
    }

    private final Runnable scanTimeout = this::stopLeScan;

    /**
     * Null when there is no adapter or it is off.
     */
    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleAdvMsg bleAdvMsg = parseAdvMsg(result.getScanRecord());
            if (bleAdvMsg == null) {
                return;
            }
            notifyBleDiscovery(result.getDevice(), bleAdvMsg);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.error(TAG, "onScanFailed " + errorCode);
            handler.post(() -> {
                handler.removeCallbacks(scanTimeout);
                if (scanning) {
                    scanning = false;
                    notifyBleScanState(BleScanState.BLE_SCAN_STOP);
                }
            });
        }
    };

    /**
     * Reads the manufacturer data described in the class comment. Returns null when the record
     * carries none, or too little.
     */
    private static BleAdvMsg parseAdvMsg(ScanRecord scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] data = scanRecord.getManufacturerSpecificData(ADV_COMPANY_ID);
        if (data == null || data.length < ADV_DATA_LENGTH) {
            return null;
        }
        int pid = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
        int bid = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
        int license = (data[4] & 0xFF) | (data[5] & 0xFF) << 8;
        String edrMac = String.format(Locale.ENGLISH, "%02X:%02X:%02X:%02X:%02X:%02X",
                data[6], data[7], data[8], data[9], data[10], data[11]);
        int edrConnectState = data[12] & 0xFF;
        return new BleAdvMsg(pid, bid, license, edrMac, edrConnectState);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // The system ends a running scan when the adapter goes off.
                    if (state == BluetoothAdapter.STATE_OFF && scanning) {
                        handler.removeCallbacks(scanTimeout);
                        scanning = false;
                        notifyBleScanState(BleScanState.BLE_SCAN_STOP);
                    }
                    notifyBluetoothState(state);
                    break;
                }
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (device != null) {
                        notifyConnectionChange(device, BluetoothProfile.STATE_CONNECTED);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (device != null) {
                        notifyConnectionChange(device, BluetoothProfile.STATE_DISCONNECTED);
                    }
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    if (device != null) {
                        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                        notifyA2dpConnection(device, state);
                    }
                    break;
            }
        }
    };

    /*-----------------------------------回调广播---------------------------------*/

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void notifyBluetoothState(int state) {
        runOnMain(() -> {
            for (IBluetoothEventListener listener : listeners) {
                listener.onBluetoothState(state);
            }
        });
    }

    private void notifyConnectionChange(BluetoothDevice device, int state) {
        runOnMain(() -> {
            for (IBluetoothEventListener listener : listeners) {
                listener.onConnectionChange(device, state);
            }
        });
    }

    private void notifyA2dpConnection(BluetoothDevice device, int state) {
        runOnMain(() -> {
            for (IBluetoothEventListener listener : listeners) {
                listener.onA2dpConnection(device, state);
            }
        });
    }

    private void notifyBleScanState(BleScanState state) {
        runOnMain(() -> {
            for (IBluetoothEventListener listener : listeners) {
                listener.onBleScanState(state);
            }
        });
    }

    private void notifyBleDiscovery(BluetoothDevice device, BleAdvMsg bleAdvMsg) {
        runOnMain(() -> {
            for (IBluetoothEventListener listener : listeners) {
                listener.onBleDiscovery(device, bleAdvMsg);
            }
        });
    }

    /**
     * Every callback has an empty default, so subclasses override only what they need.
     */
    public static abstract class IBluetoothEventListener {

        /**
         * 蓝牙开关状态
         *
         * @param state {@link BluetoothAdapter#STATE_OFF} {@link BluetoothAdapter#STATE_TURNING_ON}
         *              {@link BluetoothAdapter#STATE_ON} {@link BluetoothAdapter#STATE_TURNING_OFF}
         */
        public void onBluetoothState(int state) {
        }

        /**
         * 经典蓝牙链路变化
         *
         * @param device BluetoothDevice
         * @param state  {@link BluetoothProfile#STATE_CONNECTED} {@link BluetoothProfile#STATE_DISCONNECTED}
         */
        public void onConnectionChange(BluetoothDevice device, int state) {
        }

        /**
         * A2DP连接变化
         *
         * @param device BluetoothDevice
         * @param state  {@link BluetoothProfile#STATE_DISCONNECTED} {@link BluetoothProfile#STATE_CONNECTING}
         *               {@link BluetoothProfile#STATE_CONNECTED} {@link BluetoothProfile#STATE_DISCONNECTING}
         */
        public void onA2dpConnection(BluetoothDevice device, int state) {
        }

        /**
         * BLE扫描状态
         */
        public void onBleScanState(BleScanState state) {
        }

        /**
         * 发现BLE设备，每条广播一次
         *
         * @param device    BLE设备
         * @param bleAdvMsg 广播数据
         */
        public void onBleDiscovery(BluetoothDevice device, BleAdvMsg bleAdvMsg) {
        }
    }
}
