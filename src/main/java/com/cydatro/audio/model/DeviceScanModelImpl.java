/*
 * Collects supported devices from BLE scan advertisements into an ordered map, then connects to a
 * chosen one along one of two paths picked by the product's chip type. The constructor registers
 * listeners with DeviceManager and RCSPController, and onClean must be called to remove them. This
 * object receives scan events only between startBleScan and stopBleScan. Each discovery rebuilds a
 * DeviceInfo and hands a fresh list copy to the list-change callback. connectDevice either answers
 * at once or parks the caller's callback in connectCallBackMap, where the SPP or RCSP connection
 * listener later finds it by device address, records the device with DeviceManager, reports the
 * result and removes it.
 */
package com.cydatro.audio.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.cydatro.audio.bean.BleAdvMsg;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.enums.BleScanState;
import com.cydatro.audio.bean.enums.ChipType;
import com.cydatro.audio.bean.enums.DeviceInfoType;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.bluetrum.BluetrumDevice;
import com.cydatro.audio.manager.BluetoothManager;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * deviceInfoMap is keyed by the classic (EDR) address from the advertisement, not the BLE address.
 * connectCallBackMap is keyed by the EDR address for BT-chip products and by the BLE address for
 * all others, so each listener must look up with the address its stack reports.
 */
public class DeviceScanModelImpl extends BluetoothManager.IBluetoothEventListener implements DeviceScanModel {
    private static final String TAG = "DeviceScanModelImpl";
    // 维护一个单例的蓝牙管理
    private final BluetoothManager bluetoothManager;
    // 蓝牙设备列表集合
    private final Map<String, DeviceInfo> deviceInfoMap = new LinkedHashMap<>();
    // 数据变化回调
    private IDeviceListChangeCallback deviceListChangeCallback;
    // 蓝牙扫描状态回调
    private IDataCallback<BleScanState> scanStateCallback;
    // 配对结果回调
    private final HashMap<String, IResultCallBack> connectCallBackMap = new HashMap<>();

    /**
     * 构造函数
     */
    public DeviceScanModelImpl() {
        // Only the scan manager is kept in a field; DeviceManager and RCSPController are fetched
        // through getInstance at each use.
        this.bluetoothManager = BluetoothManager.getInstance();
        // Both listeners stay registered from construction until onClean, even while no scan or
        // connection is running. They ignore any event whose address has no entry in
        // connectCallBackMap.
        DeviceManager.getInstance().addDeviceEventListener(deviceEventListener);
        RCSPController.getInstance().addBTRcspEventCallback(btRcspEventCallback);
    }

    /**
     * 开始扫描蓝牙设备
     */
    @Override
    public void startBleScan(IDeviceListChangeCallback callback) {
        // 未在扫描时清空设备列表
        if (!bluetoothManager.isScanning()) {
            // The list is cleared only when no scan is already running. Calling startBleScan again
            // mid-scan keeps the devices found so far and just replaces the list callback.
            deviceInfoMap.clear();
        }
        // 回调中指定接口
        this.deviceListChangeCallback = callback;
        // 注册蓝牙状态监听接口
        bluetoothManager.addBluetoothEventListener(this);
        // 开始扫描
        bluetoothManager.scanLeDevice();
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopBleScan() {
        // Removing the listener stops onBleDiscovery and onBleScanState from reaching this object
        // until the next startBleScan. As a result, setScanStateListener's callback also goes
        // quiet after a stop.
        bluetoothManager.stopLeScan();
        bluetoothManager.removeBluetoothEventListener(this);
    }

    /**
     * The mac must be an EDR address that is already in deviceInfoMap from the current scan
     * results. The call fails at once for an invalid address, an address not in the results, or an
     * unknown product id. Otherwise scanning stops before connecting.
     */
    @Override
    public void connectDevice(String mac, IResultCallBack callBack) {
        // 校验蓝牙地址
        if (!BluetoothUtil.isBluetoothAddress(mac)) {
            // 连接失败
            callBack.onFail();
            return;
        }
        // 获取当前选择设备
        DeviceInfo deviceInfo = deviceInfoMap.get(mac);
        // 不在扫描结果中，连接失败
        if (deviceInfo == null) {
            callBack.onFail();
            return;
        }
        // 根据设备中的产品获取产品信息
        Product product = Product.getProductById(deviceInfo.getProductId());
        // A device stored by dealDiscoveryDevice always has a known product id. This check matters
        // only if an entry's product id was changed after discovery.
        if (product == null) {
            callBack.onFail();
            return;
        }
        // 停止扫描设备
        stopBleScan();
        // 判断是否是BT芯片
        if (product.getChipType() == ChipType.BT) {
            // 填充map
            connectCallBackMap.put(mac, callBack);
            // BT芯片
            DeviceManager.getInstance().connectSpp(BluetoothUtil.getBluetoothDevice(mac));
        } else {
            // 获取杰理管理
            RCSPController controller = RCSPController.getInstance();
            // 要连接的设备
            BluetoothDevice device = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
            // 获取当前设备
            BluetoothDevice usingDevice = controller.getUsingDevice();
            // 当前设备不为空，且当前设备不相等
            if (usingDevice != null && !usingDevice.getAddress().equals(deviceInfo.getBleMac())) {
                // 断开连接
                controller.disconnectDevice(usingDevice);
            }
            // This check runs after any other in-use device has been dropped. If the target is
            // already linked, it only becomes the in-use device and success is reported right
            // away, without using the callback map.
            if (controller.isDeviceConnected(device)) {
                controller.switchUsingDevice(device);
                // 连接成功
                callBack.onSuccess();
            } else {
                // 填充map
                connectCallBackMap.put(deviceInfo.getBleMac(), callBack);
                // 如果设备没有连接，配置杰理的连接设备
                BluetoothOption option = BluetoothOption.createDefaultOption()
                        .setPriority(0)
                        .setMandatoryUseBLE(true)
                        .setUseDeviceAuth(true);
                // 杰理蓝牙管理
                controller.getBluetoothManager().configure(option);
                // 连接设备
                controller.getBluetoothManager().connect(device, 0);
            }
        }
    }

    /**
     * 设置蓝牙状态监听回调
     *
     * @param listener 蓝牙状态回调
     */
    @Override
    public void setScanStateListener(IDataCallback<BleScanState> listener) {
        this.scanStateCallback = listener;
    }

    /**
     * 释放资源
     */
    @Override
    public void onClean() {
        // 停止蓝牙扫描
        stopBleScan();
        // 移除设备连接监听
        DeviceManager.getInstance().removeDeviceEventListener(deviceEventListener);
        // 移除杰理监听
        RCSPController.getInstance().removeBTRcspEventCallback(btRcspEventCallback);
    }

    /**
     * 蓝牙扫描回调
     *
     * @param device    蓝牙基础设备
     * @param bleAdvMsg 广播数据
     */
    @Override
    public void onBleDiscovery(BluetoothDevice device, BleAdvMsg bleAdvMsg) {
        // 处理发现设备
        dealDiscoveryDevice(device, bleAdvMsg);
        // 数据变化回调
        notifyDeviceListChange();
    }

    /**
     * 处理发现设备
     *
     * @param device    蓝牙基础设备
     * @param bleAdvMsg 广播数据
     */
    private void dealDiscoveryDevice(BluetoothDevice device, BleAdvMsg bleAdvMsg) {
        // 校验空值
        if (device == null || bleAdvMsg == null) return;
        // 根据产品ID获取对应产品
        Product product = Product.getProductById(bleAdvMsg.getPid());
        // null或者不支持，直接结束避免做无用的工作
        if (product == null || !product.isSupport()) return;
        // The name is taken from the BLE device first. It is overwritten by the classic device's
        // name whenever getBluetoothDevice returns a device, even when that name is null, and an
        // empty result then falls back to the product name. For example, a classic device with no
        // name turns a BLE name into the product name. Putting a rediscovered EDR address replaces
        // the old entry but keeps its original position in the LinkedHashMap.
        LogUtil.info(TAG, "dealDiscoveryDevice = " + bleAdvMsg);
        // 获取名字
        String deviceName = device.getName();
        // 获取经典蓝牙句柄
        BluetoothDevice spp = BluetoothUtil.getBluetoothDevice(bleAdvMsg.getEdrMac());
        // SPP设备不为空
        if (spp != null) {
            // 更改记录名字
            deviceName = spp.getName();
        }
        // 默认获取产品名字
        if (StringUtil.isNullOrEmpty(deviceName)) deviceName = product.getProductName();
        // 设备信息
        DeviceInfo deviceInfo = new DeviceInfo();
        // 经典蓝牙mac地址
        deviceInfo.setMac(bleAdvMsg.getEdrMac());
        // BLE mac地址
        deviceInfo.setBleMac(device.getAddress());
        // 设备名
        deviceInfo.setDeviceName(deviceName);
        // 品牌ID
        deviceInfo.setBrandId(bleAdvMsg.getBid());
        // 授权码
        deviceInfo.setLicense(bleAdvMsg.getLicense());
        // 产品ID
        deviceInfo.setProductId(product.getProductId());
        // icon
        deviceInfo.setIconResId(product.getProductIcon());
        // 产品图片
        deviceInfo.setImageResId(product.getProductImage());
        // 产品名称
        deviceInfo.setProductName(product.getProductName());
        // 是否连接
        deviceInfo.setConnected(bleAdvMsg.getEdrConnectState() == 1);
        // 最近一次更新时间
        deviceInfo.setLastRecordTime(System.currentTimeMillis());
        // 填充map
        deviceInfoMap.put(deviceInfo.getMac(), deviceInfo);
    }

    /**
     * 数据变化回调
     */
    private void notifyDeviceListChange() {
        // 未指定回调
        if (deviceListChangeCallback == null) return;
        // 创建列表
        List<DeviceInfo> deviceInfoList = new ArrayList<>(deviceInfoMap.values());
        // 回调
        deviceListChangeCallback.onDeviceListChange(deviceInfoList);
    }

    /**
     * 蓝牙状态变化回调
     *
     * @param state 蓝牙状态
     */
    @Override
    public void onBleScanState(BleScanState state) {
        super.onBleScanState(state);
        // Discoveries are what normally trigger a list update. When a scan stops having found
        // nothing, this sends the callback an empty list, so the caller still hears that the
        // result is empty.
        if (state == BleScanState.BLE_SCAN_STOP) {
            if (deviceInfoMap.isEmpty()) {
                notifyDeviceListChange();
            }
        }
        // 回调
        if (scanStateCallback != null) scanStateCallback.onResult(state);
    }

    /**
     * 设备连接监听
     */
    private final DeviceManager.IDeviceEventListener deviceEventListener
            = new DeviceManager.IDeviceEventListener() {
        /**
         * 设备列表变化
         *
         * @param deviceInfoList 设备列表
         */
        @Override
        public void onDeviceListChange(List<DeviceInfo> deviceInfoList) {
        }

        /**
         * 当前选中设备变化
         *
         * @param deviceInfo 更新后的设备
         */
        @Override
        public void onCurrentDeviceChange(DeviceInfo deviceInfo) {
        }

        /**
         * 设备信息变化
         *
         * @param type       信息类型
         * @param deviceInfo 设备信息
         */
        @Override
        public void onDeviceInfoChange(DeviceInfoType type, DeviceInfo deviceInfo) {
        }

        /**
         * 设备BLE连接SPP连接状态变化回调
         *
         * @param deviceInfo      设备信息
         * @param connectionState 连接状态
         */
        @Override
        public void onConnectionChange(DeviceInfo deviceInfo, int connectionState) {
        }

        /**
         * BT芯片的设备经典蓝牙连接状态会回调通知连接信息变化
         *
         * @param bluetrumDevice  设备
         * @param connectionState 连接状态 2-连接成功
         */
        @Override
        public void onSppConnection(BluetrumDevice bluetrumDevice, int connectionState) {
            // Looks up the callback by the classic address, which matches the key used for BT-chip
            // products in connectDevice. STATE_CONNECTED counts as success. Any other reported
            // state calls onFail and drops the callback, so a later event for that address is
            // ignored.
            LogUtil.info(TAG, "onSppConnection mac = " + bluetrumDevice.getAddress() + " state = " + connectionState);
            // 获取回调
            IResultCallBack connectCallBack = connectCallBackMap.get(bluetrumDevice.getAddress());
            // 回调为空
            if (connectCallBack == null) return;
            // 判断连接状态
            if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                // 获取刷新后的设备
                DeviceInfo deviceInfo = deviceInfoMap.get(bluetrumDevice.getAddress());
                // The device is registered with DeviceManager, saved, and made current only if it
                // is still in the scan map. The caller gets onSuccess even when the entry is gone.
                if (deviceInfo != null) {
                    // 将设备添加到已连接列表
                    deviceInfo.setConnected(true);
                    // 添加设备到列表
                    DeviceManager.getInstance().addDevice(deviceInfo);
                    // 更新数据库
                    DeviceManager.getInstance().saveDevice(deviceInfo);
                    // 保存最近一次连接的设备
                    DeviceManager.getInstance().setCurrentMac(bluetrumDevice.getAddress());
                }
                // 回调
                connectCallBack.onSuccess();
                // 移除回调
                connectCallBackMap.remove(bluetrumDevice.getAddress());
            } else {
                // 回调
                connectCallBack.onFail();
                // 移除回调
                connectCallBackMap.remove(bluetrumDevice.getAddress());
            }
        }
    };

    /**
     * 杰理连接监听
     */
    private final BTRcspEventCallback btRcspEventCallback = new BTRcspEventCallback() {
        /**
         * 设备BLE 双连接变化回调
         *
         * @param device 设备
         * @param status 连接状态
         */
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            // Looks up the callback by the BLE address, which matches the key used for non-BT
            // products in connectDevice.
            super.onConnection(device, status);
            LogUtil.info(TAG, "BTRcspEventCallback onConnection mac = " + device.getAddress() + " status = " + status);
            // 获取回调
            IResultCallBack connectCallBack = connectCallBackMap.get(device.getAddress());
            // 回调为空
            if (connectCallBack == null) return;
            // 判断连接状态
            switch (status) {
                // Statuses 1 and 4 both count as success and status 2 as failure. Any other status
                // returns without a callback and leaves the entry in connectCallBackMap for a
                // later event.
                case 1:
                case 4:
                    // Every scanned entry whose BLE address matches is marked connected, saved,
                    // made current under its EDR address, and switched to as the in-use device.
                    // onSuccess is still called when no entry matches.
                    deviceInfoMap.forEach((mac, deviceInfo) -> {
                        // 获取布置成功，更新列表中当前连接BLE
                        if (deviceInfo.getBleMac().equals(device.getAddress())) {
                            // 将设备添加到已连接列表
                            deviceInfo.setConnected(true);
                            // 添加设备到列表
                            DeviceManager.getInstance().addDevice(deviceInfo);
                            // 更新数据库
                            DeviceManager.getInstance().saveDevice(deviceInfo);
                            // 保存最近一次连接的设备
                            DeviceManager.getInstance().setCurrentMac(deviceInfo.getMac());
                            // 获取BluetoothDevice
                            BluetoothDevice bluetoothDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
                            // 当前设备切换成双连后的当前设备
                            RCSPController.getInstance().switchUsingDevice(bluetoothDevice);
                            LogUtil.info(TAG, "" + device.getAddress());
                        }
                    });
                    // 回调
                    connectCallBack.onSuccess();
                    // 移除回调
                    connectCallBackMap.remove(device.getAddress());
                    break;

                case 2:
                    // 回调
                    connectCallBack.onFail();
                    // 移除回调
                    connectCallBackMap.remove(device.getAddress());
                    break;
            }
        }
    };
}
