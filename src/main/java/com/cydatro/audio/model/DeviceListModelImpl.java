/*
 * Keeps the saved-device list for a list screen, connects and removes devices, and pushes
 * connection state and a battery preview to callbacks the caller sets. Devices whose product uses
 * the BT chip go through the device manager's SPP link. All other devices go through the RCSP
 * controller, using the BLE address stored in their device info. The constructor registers
 * listeners on four singletons, and onClean must be called to remove them and cancel a pending
 * connect. Connection events from either path end in notifyConnectResult, and battery readings
 * from either chip rebuild previewDeviceInfo for the current device.
 */
package com.cydatro.audio.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.models.DevicePower;
import com.cydatro.audio.bean.BatteryInfo;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.bean.PreviewDeviceInfo;
import com.cydatro.audio.bean.enums.BatteryType;
import com.cydatro.audio.bean.enums.ChipType;
import com.cydatro.audio.bean.enums.DeviceInfoType;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.bluetrum.BluetrumDevice;
import com.cydatro.audio.manager.BluetoothManager;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.LogUtil;

import java.util.List;

public class DeviceListModelImpl implements DeviceListModel {
    private static final String TAG = "DeviceListModelImpl";
    /**
     * Bound to the main looper, so the delayed BLE connect and the delayed battery request both
     * run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending delayed BLE connect, kept so that a newer connectDevice call or onClean can
     * cancel it before it runs.
     */
    private Runnable connectTask;
    private IDeviceListCallBack deviceChangeCallBack;
    private IConnectCallBack connectCallBack;
    /**
     * Receives connection booleans from two places: getConnectStatus and the BLE callback in
     * bluetoothCallback.
     */
    private DeviceModel.IDataCallback<Boolean> connectStateCallback;
    private IDataCallback<PreviewDeviceInfo> previewDeviceListener; // 预览设备通知
    /**
     * Rebuilt from scratch by each battery reading; connection and name events instead change its
     * list item in place and resend the same object.
     */
    private PreviewDeviceInfo previewDeviceInfo; // 预览的设备
    /**
     * The address a connection event must carry for notifyConnectResult to answer: the classic MAC
     * for BT-chip products, the BLE MAC otherwise.
     */
    private String connectingDevice = ""; // 正在连接的设备

    /**
     * Every listener registered here is removed again in onClean; skipping onClean leaves this
     * instance attached to the singletons.
     */
    public DeviceListModelImpl() {
        DeviceManager.getInstance().addDeviceEventListener(deviceEventListener);
        RCSPController.getInstance().addBTRcspEventCallback(btRcspEventCallback);
        RCSPController.getInstance().getBtOperation().registerBluetoothCallback(bluetoothCallback);
        BluetoothManager.getInstance().addBluetoothEventListener(iBluetoothEventListener);
    }

    @Override
    public void setPreviewDeviceListener(IDataCallback<PreviewDeviceInfo> listener) {
        previewDeviceListener = listener;
    }

    @Override
    public void getDeviceInfoList(IDeviceListCallBack callBack) {
        // The callback is kept as well, so list changes reported later by deviceEventListener
        // reach it too.
        this.deviceChangeCallBack = callBack;
        notifyDeviceList(DeviceManager.getInstance().getDeviceInfoList());
    }

    @Override
    public void connectDevice(String mac, IConnectCallBack callBack) {
        // Stored before the product check, so the early failure below still leaves this callback
        // as the pending one.
        this.connectCallBack = callBack;
        Product product = DeviceManager.getInstance().getProduct(mac);
        if (product == null) {
            callBack.onFail();
            return;
        }
        BluetoothDevice device = BluetoothUtil.getBluetoothDevice(mac);
        // BT-chip products connect over SPP on the classic MAC; the result arrives through
        // onSppConnection in deviceEventListener.
        if (product.getChipType() == ChipType.BT) {
            this.connectingDevice = mac;
            DeviceManager.getInstance().connectSpp(device);
        } else {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(mac);
            // Non-BT products connect over BLE, so the classic MAC is mapped to the BLE MAC from
            // the stored device info.
            BluetoothDevice bleDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
            RCSPController controller = RCSPController.getInstance();
            BluetoothDevice usingDevice = controller.getUsingDevice();
            // Any other device the controller is using is disconnected first, so the new BLE
            // device does not compete with it.
            if (usingDevice != null && !usingDevice.getAddress().equals(deviceInfo.getBleMac())) {
                controller.disconnectDevice(usingDevice);
            }
            // Must be set before the already-connected branch, because notifyConnectResult only
            // answers when the address matches this field.
            this.connectingDevice = deviceInfo.getBleMac();
            // Already connected: the controller just switches to it and success is reported at
            // once, with no new connect.
            if (controller.isDeviceConnected(bleDevice)) {
                controller.switchUsingDevice(bleDevice);
                notifyConnectResult(deviceInfo.getBleMac(), true);
                return;
            }
            // Cancels an earlier delayed connect that has not run yet, so only the latest request
            // starts a connection.
            if (connectTask != null) {
                handler.removeCallbacks(connectTask);
            }
            // Runs 2000 ms later and forces BLE with a 5000 ms timeout and device authentication.
            // The outcome comes back through onConnection in btRcspEventCallback.
            connectTask = () -> {
                BluetoothOption option = BluetoothOption.createDefaultOption()
                        .setPriority(0)
                        .setTimeoutMs(5000) // 超时时间为5秒
                        .setMandatoryUseBLE(true) // 强制使用低功耗
                        .setUseDeviceAuth(true); //是否使用设备验证
                controller.getBluetoothManager().configure(option);
                controller.getBluetoothManager().connect(bleDevice, 0);
            };
            handler.postDelayed(connectTask, 2000);
        }
    }

    @Override
    public void deleteDevice(String mac) {
        // The chip decides how the device is torn down; in both cases it is then dropped from the
        // device manager.
        if (DeviceManager.getInstance().getDeviceChip(mac) == ChipType.BT) {
            DeviceManager.getInstance().disconnectSpp(BluetoothUtil.getBluetoothDevice(mac));
        } else {
            // The BLE MAC has to be read here, before removeDevice below drops the stored device
            // info.
            BluetoothDevice bleDevice = BluetoothUtil.getBluetoothDevice(DeviceManager.getInstance().getDeviceInfo(mac).getBleMac());
            RCSPController.getInstance().disconnectDevice(bleDevice);
            // Besides disconnecting, the BLE device is removed from the controller's history and
            // status records.
            DeviceAddrManager.getInstance().removeHistoryBluetoothDevice(bleDevice);
            DeviceStatusManager.getInstance().removeDeviceStatus(bleDevice);
        }
        DeviceManager.getInstance().removeDevice(mac);
    }

    @Override
    public void onClean() {
        // Mirrors the constructor's four registrations. Callbacks the caller set are kept, but no
        // events reach them after this.
        DeviceManager.getInstance().removeDeviceEventListener(deviceEventListener);
        RCSPController.getInstance().removeBTRcspEventCallback(btRcspEventCallback);
        RCSPController.getInstance().getBtOperation().unregisterBluetoothCallback(bluetoothCallback);
        BluetoothManager.getInstance().removeBluetoothEventListener(iBluetoothEventListener);
        if (connectTask != null) {
            handler.removeCallbacks(connectTask);
        }
    }

    @Override
    public void getConnectStatus() {
        Product product = DeviceManager.getInstance().getCurrentProduct();
        boolean connectState;
        if (product != null && product.getChipType() == ChipType.JL) {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
            if (deviceInfo != null) {
                BluetoothDevice device = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
                connectState = RCSPController.getInstance().isDeviceConnected(device);
            } else {
                connectState = false;
            }
        } else {
            String currentMac = DeviceManager.getInstance().getCurrentMac();
            BluetoothDevice device = BluetoothUtil.getBluetoothDevice(currentMac);
            connectState = RCSPController.getInstance().isDeviceConnected(device);
        }
        LogUtil.info(TAG, "getConnectStatus = " + connectState);
        notifyConnection(connectState);
    }

    @Override
    public void setConnectStatusListener(DeviceModel.IDataCallback<Boolean> callback) {
        connectStateCallback = callback;
    }

    private void notifyConnection(boolean connect) {
        if (connectStateCallback == null) return;
        connectStateCallback.onResult(connect);
    }

    private void notifyDeviceList(List<DeviceInfo> list) {
        if (deviceChangeCallBack != null) {
            deviceChangeCallBack.onResult(list);
        }
    }

    private void notifyConnectResult(String mac, boolean success) {
        // Drops the result when no connect is pending, or when the event's address differs from
        // connectingDevice. For example, after a BLE connect, an event carrying the classic MAC is
        // ignored.
        if (connectCallBack == null) return;
        if (!mac.equals(connectingDevice)) return;
        if (success) {
            connectCallBack.onSuccess();
        } else {
            connectCallBack.onFail();
        }
        // Cleared after one answer, so later events for the same address do not call the caller
        // again.
        connectCallBack = null;
    }

    /**
     * Reads battery from a BT-chip device. If there is no comm manager for the MAC, it only logs.
     */
    private void fetchBtBattery(String mac) {
        DefaultDeviceCommManager deviceCommManager = DeviceManager.getInstance().getDeviceCommManager(mac);
        if (deviceCommManager == null) {
            LogUtil.info(TAG, "setBatteryListener failed");
            return;
        }
        // After 100 ms the shared observer is attached to the power data, and then a power request
        // is sent; the reply arrives in dealBtDevicePower.
        handler.postDelayed(() -> {
            deviceCommManager.getDevicePower().observeForever(devicePowerObserver);
            deviceCommManager.sendRequest(DeviceInfoRequest.simpleInfoRequest().requireDevicePower());
        }, 100);
    }

    /**
     * One observer for every connection, so a comm manager that is observed again keeps a single
     * observer.
     */
    private final Observer<DevicePower> devicePowerObserver = this::dealBtDevicePower;

    /**
     * A null reading, or one while no current product is known, is ignored. Otherwise the reading
     * replaces the preview with one for the current device, marked with the current product's
     * battery type.
     */
    private void dealBtDevicePower(DevicePower devicePower) {
        LogUtil.info(TAG, "DevicePower " + devicePower);
        if (devicePower == null) return;
        // Carries a level and a charging flag for each of left, right and case, unlike the JL
        // paths, which set levels only.
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setLeftBattery(devicePower.getLeftSidePower().getPowerLevel());
        batteryInfo.setLeftCharging(devicePower.getLeftSidePower().isCharging());
        batteryInfo.setRightBattery(devicePower.getRightSidePower().getPowerLevel());
        batteryInfo.setRightCharging(devicePower.getRightSidePower().isCharging());
        batteryInfo.setCaseBattery(devicePower.getCasePower().getPowerLevel());
        batteryInfo.setCaseCharging(devicePower.getCasePower().isCharging());
        DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
        Product product = DeviceManager.getInstance().getCurrentProduct();
        if (product == null) return;
        batteryInfo.setBatteryType(product.getBatteryType());
        // The preview uses the current device's info, not anything tied to the comm manager that
        // produced the reading.
        DeviceListItem deviceListItem = new DeviceListItem(deviceInfo);
        previewDeviceInfo = new PreviewDeviceInfo(deviceListItem, batteryInfo);
        notifyPreviewDevice(previewDeviceInfo);
    }

    private void notifyPreviewDevice(PreviewDeviceInfo previewDeviceInfo) {
        if (previewDeviceListener == null) return;
        previewDeviceListener.onResult(previewDeviceInfo);
    }

    /**
     * Asks the RCSP controller for settings info of the device it is using. Errors are ignored,
     * and a null response produces no preview.
     */
    public void fetchJlBattery() {
        RCSPController controller = RCSPController.getInstance();
        controller.getDeviceSettingsInfo(controller.getUsingDevice(), 1, new OnRcspActionCallback<ADVInfoResponse>() {
            @Override
            public void onSuccess(BluetoothDevice device, ADVInfoResponse response) {
                LogUtil.info(TAG, "get battery = " + response);
                if (response == null) {
                    return;
                }
                BatteryInfo info = new BatteryInfo();
                info.setLeftBattery(response.getLeftDeviceQuantity());
                info.setRightBattery(response.getRightDeviceQuantity());
                info.setCaseBattery(response.getChargingBinQuantity());
                // Without a current product or device info the reading is dropped, and no preview
                // is sent.
                Product product = DeviceManager.getInstance().getCurrentProduct();
                DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
                if (product != null && deviceInfo != null) {
                    info.setBatteryType(product.getBatteryType());
                    // For the SINGLE battery type, the case slot is set to the left earbud's
                    // level. For example, left 80 gives case 80 whatever the bin reported.
                    if (product.getBatteryType() == BatteryType.SINGLE) {
                        info.setCaseBattery(response.getLeftDeviceQuantity());
                    }
                    LogUtil.info(TAG, "fetchJlBattery = " + info);
                    DeviceListItem deviceListItem = new DeviceListItem(deviceInfo);
                    previewDeviceInfo = new PreviewDeviceInfo(deviceListItem, info);
                    notifyPreviewDevice(previewDeviceInfo);
                }
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {

            }
        });
    }

    /**
     * Listens to RCSP events. Broadcasts refresh the battery preview, and connection statuses
     * drive the pending connect result.
     */
    private final BTRcspEventCallback btRcspEventCallback = new BTRcspEventCallback() {
        @Override
        public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg devBroadcastMsg) {
            super.onDeviceBroadcast(device, devBroadcastMsg);
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.setLeftBattery(devBroadcastMsg.getLeftDeviceQuantity());
            batteryInfo.setRightBattery(devBroadcastMsg.getRightDeviceQuantity());
            batteryInfo.setCaseBattery(devBroadcastMsg.getChargingBinQuantity());
            Product product = DeviceManager.getInstance().getCurrentProduct();
            DeviceInfo deviceInfo = DeviceManager.getInstance().getCurrentDeviceInfo();
            if (product == null || deviceInfo == null) return;
            batteryInfo.setBatteryType(product.getBatteryType());
            if (product.getBatteryType() == BatteryType.SINGLE) {
                batteryInfo.setCaseBattery(devBroadcastMsg.getLeftDeviceQuantity());
            }
            LogUtil.info(TAG, "onDeviceBroadcast Battery = " + batteryInfo);
            DeviceListItem deviceListItem = new DeviceListItem(deviceInfo);
            previewDeviceInfo = new PreviewDeviceInfo(deviceListItem, batteryInfo);
            notifyPreviewDevice(previewDeviceInfo);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            super.onConnection(device, status);
            String mac = device.getAddress();
            LogUtil.info(TAG, "BTRcspEventCallback onConnection mac = " + mac + " status = " + status);
            switch (status) {
                case 0: { // 连接断开
                    Product product = DeviceManager.getInstance().getCurrentProduct();
                    if (product != null && product.getChipType() == ChipType.JL) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentMac());
                        if (deviceInfo != null) {
                            RCSPController controller = RCSPController.getInstance();
                            BluetoothDevice bleDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
                            // If the current JL device's BLE link is still up, the controller
                            // switches to it and returns early. Neither the preview nor a pending
                            // connect is told anything.
                            if (controller.isDeviceConnected(bleDevice)) {
                                // BLE 仍然连接，切换到 BLE 设备
                                controller.switchUsingDevice(bleDevice);
                                LogUtil.info(TAG, "连接断开但BLE仍连接，保持BLE连接 mac = " + mac);
                                // 不更新 previewDeviceInfo 状态，因为设备仍然可以使用
                                return;
                            }
                        }
                    }
                    // The preview is marked disconnected only if it shows the device that
                    // disconnected.
                    if (previewDeviceInfo != null) {
                        DeviceListItem listItem = previewDeviceInfo.getDeviceListItem();
                        if (listItem != null && listItem.getMac().equals(mac)) {
                            listItem.setConnected(false);
                            notifyPreviewDevice(previewDeviceInfo);
                        }
                    }
                    notifyConnectResult(mac, false);
                    break;
                }
                case 1:
                case 4: { // 连接成功
                    Product product = DeviceManager.getInstance().getCurrentProduct();
                    // When the connected address is the current device's BLE MAC, the controller
                    // is switched to use it.
                    if (product != null && product.getChipType() == ChipType.JL) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(DeviceManager.getInstance().getCurrentMac());
                        // BLE 连接成功后切换到使用 BLE 设备
                        if (deviceInfo != null && deviceInfo.getBleMac().equals(mac)) {
                            RCSPController.getInstance().switchUsingDevice(BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac()));
                            LogUtil.info(TAG, "BLE连接成功，使用BLE设备 mac = " + mac);
                        }
                    }
                    // These run for every connect status, whatever the chip: advertising notify
                    // for this address stops, a JL battery read starts, and a matching pending
                    // connect succeeds.
                    DeviceManager.getInstance().stopAdvNotify(mac);
                    fetchJlBattery();
                    notifyConnectResult(mac, true);
                    break;
                }
                case 2: // 连接失败
                    notifyConnectResult(mac, false);
                    break;
            }
        }
    };

    /**
     * Reacts to device-manager events. Each event that is handled resends the full device list,
     * and some also update the preview.
     */
    private final DeviceManager.IDeviceEventListener deviceEventListener = new DeviceManager.IDeviceEventListener() {
        @Override
        public void onDeviceInfoChange(DeviceInfoType type, DeviceInfo deviceInfo) {
            notifyDeviceList(DeviceManager.getInstance().getDeviceInfoList());
            // A name change also renames the preview's item in place, if it shows the same MAC,
            // and resends the preview.
            if (type == DeviceInfoType.DEVICE_NAME && previewDeviceInfo != null) {
                DeviceListItem deviceListItem = previewDeviceInfo.getDeviceListItem();
                if (deviceListItem == null) return;
                if (deviceListItem.getMac().equals(deviceInfo.getMac())) {
                    deviceListItem.setDeviceName(deviceInfo.getDeviceName());
                    notifyPreviewDevice(previewDeviceInfo);
                }
            }
        }

        @Override
        public void onCurrentDeviceChange(DeviceInfo deviceInfo) {
            // Every change of current device starts a JL battery read, whatever the product's
            // chip.
            fetchJlBattery();
        }

        @Override
        public void onDeviceListChange(List<DeviceInfo> list) {
            notifyDeviceList(list);
        }

        @Override
        public void onConnectionChange(DeviceInfo deviceInfo, int status) {
            // 当连接状态变化时，重新通知设备列表
            notifyDeviceList(DeviceManager.getInstance().getDeviceInfoList());
            // After the list refresh, only events for the current device go further.
            if (!deviceInfo.getMac().equals(DeviceManager.getInstance().getCurrentMac())) {
                return;
            }
            Product product = DeviceManager.getInstance().getCurrentProduct();
            // Only a disconnect of a JL product goes further. If its BLE link is still up, the
            // controller switches to it and the preview stays connected; otherwise the preview is
            // marked disconnected.
            if (product != null && product.getChipType() == ChipType.JL && status == 0) {
                // 连接断开时，检查 BLE 是否仍然连接
                BluetoothDevice bleDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
                RCSPController controller = RCSPController.getInstance();
                if (controller.isDeviceConnected(bleDevice)) {
                    controller.switchUsingDevice(bleDevice);
                    LogUtil.info(TAG, "连接断开但BLE仍连接，切换到使用BLE设备 mac = " + deviceInfo.getMac());
                    return;
                }
                // 如果连接真的断开了，更新预览状态
                if (previewDeviceInfo != null) {
                    DeviceListItem listItem = previewDeviceInfo.getDeviceListItem();
                    if (listItem != null && listItem.getMac().equals(deviceInfo.getMac())) {
                        listItem.setConnected(false);
                        notifyPreviewDevice(previewDeviceInfo);
                    }
                }
            }
        }

        @Override
        public void onSppConnection(BluetrumDevice device, int state) {
            String mac = device.getAddress();
            if (state == BluetoothProfile.STATE_CONNECTED) {
                DeviceManager.getInstance().setCurrentMac(mac);
                fetchBtBattery(mac);
                notifyConnectResult(mac, true);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                // On disconnect the pending connect fails first, then the preview is updated.
                // Other states, such as connecting, are ignored.
                notifyConnectResult(mac, false);
                if (previewDeviceInfo != null) {
                    DeviceListItem listItem = previewDeviceInfo.getDeviceListItem();
                    if (listItem != null && listItem.getMac().equals(mac)) {
                        // The state is always STATE_DISCONNECTED in this branch, so the item is
                        // always set to disconnected.
                        listItem.setConnected(state == BluetoothProfile.STATE_CONNECTED);
                        notifyPreviewDevice(previewDeviceInfo);
                    }
                }
            }
        }
    };
    /**
     * Each BLE connection change is pushed to connectStateCallback as true only for
     * STATE_CONNECTED.
     */
    BluetoothCallbackImpl bluetoothCallback = new BluetoothCallbackImpl() {
        @Override
        public void onBleConnection(BluetoothDevice device, int status) {
            super.onBleConnection(device, status);
            Log.i(TAG, "onBleConnection: " + status);
            notifyConnection(status == BluetoothProfile.STATE_CONNECTED);
        }
    };
    /**
     * Only logs connection changes; it sends no callback.
     */
    BluetoothManager.IBluetoothEventListener iBluetoothEventListener = new BluetoothManager.IBluetoothEventListener() {
        @Override
        public void onConnectionChange(BluetoothDevice device, int state) {
            super.onConnectionChange(device, state);
            Log.i(TAG, "onConnectionChange: " + state);
        }
    };
}
