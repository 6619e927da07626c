/*
 * Keeps the in-memory list of known audio devices, mirrors it to a Room database, and opens
 * connections by one of two routes: a BluetrumDevice SPP link for BT-chip products, or an
 * RCSPController link over BLE for any other chip type. init must run first. It registers for
 * Bluetooth events and starts a worker thread. That thread's first task builds the database and
 * loads the saved devices, and every later database write is queued behind it. Classic Bluetooth
 * connection events update each device's connected flag and pick a current device if none is set.
 * For a BT chip they also open the SPP link to that device. Changes reach the app only through
 * IDeviceEventListener callbacks.
 */
package com.cydatro.audio.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.room.Room;

import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.DeviceCommManager;
import com.bluetrum.devicemanager.cmd.payloadhandler.MtuPayloadHandler;
import com.bluetrum.devicemanager.cmd.request.DeviceInfoRequest;
import com.bluetrum.devicemanager.models.ABDevice;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.enums.ChipType;
import com.cydatro.audio.bean.enums.DeviceInfoType;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.bluetrum.BluetrumDevice;
import com.cydatro.audio.database.AppDatabase;
import com.cydatro.audio.database.DeviceInfoEntity;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.selviro.lib.util.BluetoothUtil;
import com.selviro.lib.util.ByteUtil;
import com.selviro.lib.util.ContextUtil;
import com.selviro.lib.util.LogUtil;
import com.selviro.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 设备管理者
 */
public class DeviceManager extends BluetoothManager.IBluetoothEventListener {

    /**
     * Entries are added on the worker thread during the initial load, while Bluetooth callbacks
     * and callers touch the same maps from their own threads, so the maps are synchronized and the
     * listeners are kept in a copy-on-write set.
     */
    private final static String TAG = "DeviceManager";

    private final static long GET_LOCATION_TIMEOUT = 6000L;

    /**
     * Packet size given to each new comm manager until the device reports its own MTU after the
     * SPP link comes up.
     */
    private static final int SPP_MTU = 0xFF;

    /**
     * Keyed by classic Bluetooth address. Entries are created by initBluetrumDevice and are never
     * removed; they are only released and reused.
     */
    private final Map<String, BluetrumDevice> bluetrumDeviceMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Paired with bluetrumDeviceMap under the same address. The manager parses the data its device
     * receives, and it writes through that device as its delegate.
     */
    private final Map<String, DefaultDeviceCommManager> bluetrumCommManagerMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * This is set only through setCurrentMac, which accepts only a valid address already present
     * in deviceInfoMap. It stays null until the first such call, and is null again once that
     * device is removed.
     */
    private String currentMac; //当前连接的设备

    /**
     * LinkedHashMap keeps the order in which devices were first added, which is the order
     * getDeviceInfoList returns and listeners see. Putting a device again under the same address
     * keeps its position.
     */
    private final Map<String, DeviceInfo> deviceInfoMap = Collections.synchronizedMap(new LinkedHashMap<>()); //设备信息管理

    /**
     * Built by init's first worker task. Only tasks posted to handler read it, and those run after
     * that task.
     */
    private AppDatabase database;

    /**
     * Looper of the worker thread started in init. It is null until init runs, so saveDevice and
     * removeDevice need init first.
     */
    private Handler handler;

    private Runnable connectTask;

    private final Set<IDeviceEventListener> deviceEventListeners = new CopyOnWriteArraySet<>();

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static final class Singleton {
        private static final DeviceManager instance = new DeviceManager();
    }

    private DeviceManager() {

    }

    public static DeviceManager getInstance() {
        return Singleton.instance;
    }

    /**
     * The load task posted inside the lambda is queued behind it on the same thread, so the query
     * runs right after the database is built.
     */
    public void init() {
        BluetoothManager.getInstance().addBluetoothEventListener(this);
        HandlerThread thread = new HandlerThread("DeviceManager");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(() -> {
            database = Room.databaseBuilder(ContextUtil.getAppContext(), AppDatabase.class, "app_database").build();
            //获取存储的设备信息
            getDatabaseDeviceInfoList();
        });
    }

    @Override
    public void onBluetoothState(int state) {
        super.onBluetoothState(state);
        // Only STATE_OFF is handled. Every known device is marked disconnected, and listeners get
        // one DISCONNECTED event per device, even for devices that were already disconnected.
        if (state == BluetoothAdapter.STATE_OFF) { //如果蓝牙断开，设置断开
            for (DeviceInfo deviceInfo : getDeviceInfoList()) {
                deviceInfo.setConnected(false);
                notifyConnectionChange(deviceInfo, BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    }

    @Override
    public void onConnectionChange(BluetoothDevice device, int state) {
        // Events for addresses not in deviceInfoMap are ignored.
        DeviceInfo deviceInfo = deviceInfoMap.get(device.getAddress());
        if (deviceInfo == null) {
            return;
        }
        if (state == BluetoothProfile.STATE_CONNECTED) {
            // The first device to connect while none is current becomes current, and listeners get
            // onCurrentDeviceChange before the connection event.
            if (getCurrentMac() == null) { //如果没有当前连接设备，设置改连接的设备
                setCurrentMac(deviceInfo.getMac());
            }
            // The chip checked here belongs to the current device, and autoConnect opens SPP only
            // if this device is the current one. A second device that connects while another is
            // current gets no SPP link here.
            if (getCurrentDeviceChip() == ChipType.BT) {
                autoConnect(device, deviceInfo);
            }
            deviceInfo.setConnected(true);
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            // On disconnect the SPP objects are released and reset but kept in the maps, so a
            // later connectSpp reuses them.
            resetBluetrumDevice(device.getAddress());
            deviceInfo.setConnected(false);
        }
        // Other states, such as CONNECTING, are passed to listeners without changing the connected
        // flag.
        notifyConnectionChange(deviceInfo, state);
    }

    @Override
    public void onA2dpConnection(BluetoothDevice device, int state) {
        super.onA2dpConnection(device, state);
        DeviceInfo deviceInfo = deviceInfoMap.get(device.getAddress());
        if (deviceInfo == null) {
            return;
        }
        Product product = Product.getProductById(deviceInfo.getProductId());
        if (product == null) {
            return;
        }
        RCSPController.getInstance();
        if (state == BluetoothProfile.STATE_CONNECTED) {
            getCurrentDeviceChip();
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            if (connectTask != null) {
                handler.removeCallbacks(connectTask);
            }
            getCurrentDeviceChip();
        }
    }

    /**
     * 自动连接
     */
    private void autoConnect(BluetoothDevice device, DeviceInfo deviceInfo) {
        if (device.getAddress().equals(getCurrentMac())) {
            connectDevice(deviceInfo);
        }
    }

    /**
     * The link type follows the current device's chip, not deviceInfo's. BT opens SPP to
     * deviceInfo's classic address; any other chip connects through RCSPController to its BLE
     * address. Nothing happens when there is no current device or its product is unknown.
     */
    private void connectDevice(DeviceInfo deviceInfo) {
        if (getCurrentDeviceChip() == null) {
            return;
        }

        BluetoothDevice bluetoothDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getMac());
        if (getCurrentDeviceChip() == ChipType.BT) {
            connectSpp(bluetoothDevice);
        } else {
            RCSPController controller = RCSPController.getInstance();
            // BLE is forced and device authentication is enabled. configure is applied before
            // connect so that the attempt uses these options.
            BluetoothOption option = BluetoothOption.createDefaultOption().setPriority(0)
                    .setMandatoryUseBLE(true).setUseDeviceAuth(true);
            controller.getBluetoothManager().configure(option);
            BluetoothDevice bleDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
            controller.getBluetoothManager().connect(bleDevice, 0);
        }
    }

    /**
     * Disconnects only the RCSPController link for the address; the SPP maps are untouched.
     */
    public void disconnectJL(String mac) {
        BluetoothDevice bluetoothDevice = BluetoothUtil.getBluetoothDevice(mac);
        RCSPController controller = RCSPController.getInstance();
        controller.disconnectDevice(bluetoothDevice);
    }

    public Boolean isConnecting() {
        RCSPController controller = RCSPController.getInstance();
        return controller.isConnecting();
    }

    /**
     * Returns at once while an attempt is in progress. If the device is already connected, it only
     * re-sends CONNECTED to listeners. Otherwise the device is released and its comm manager reset
     * before connecting again.
     */
    public void connectSpp(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        LogUtil.info(TAG, "connectSpp " + device.getAddress());
        BluetrumDevice bluetrumDevice = bluetrumDeviceMap.get(device.getAddress());
        if (bluetrumDevice != null) {
            if (bluetrumDevice.isConnecting()) {
                LogUtil.info(TAG, "isConnecting");
                return;
            }
            if (bluetrumDevice.isConnected()) {
                notifySppConnection(bluetrumDevice, BluetoothProfile.STATE_CONNECTED);
            } else {
                resetBluetrumDevice(device.getAddress());
                bluetrumDevice.connect();
            }
        } else {
            //建立设备指令回调
            resetBluetrumDevice(device.getAddress());
            bluetrumDevice = initBluetrumDevice(device);
            bluetrumDevice.connect();
        }
    }

    /**
     * Releases the link but keeps the objects and leaves the comm manager as it is;
     * resetBluetrumDevice also resets the manager.
     */
    public void disconnectSpp(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        BluetrumDevice bluetrumDevice = bluetrumDeviceMap.get(device.getAddress());
        if (bluetrumDevice == null) return;
        bluetrumDevice.release();
    }

    /**
     * Existing objects for the address are released or reset and then reused, not replaced.
     * References obtained earlier from getBluetrumDevice or getDeviceCommManager therefore stay
     * valid. Callbacks are set again on each call, replacing earlier ones. Returns null only for a
     * null device.
     */
    private BluetrumDevice initBluetrumDevice(BluetoothDevice device) {
        if (device == null) {
            return null;
        }
        BluetrumDevice bluetrumDevice = bluetrumDeviceMap.get(device.getAddress());
        if (bluetrumDevice != null) {
            bluetrumDevice.release();
        } else {
            bluetrumDevice = new BluetrumDevice(device);
        }
        DefaultDeviceCommManager deviceCommManager = bluetrumCommManagerMap.get(device.getAddress());
        if (deviceCommManager != null) {
            deviceCommManager.reset();
        } else {
            deviceCommManager = new DefaultDeviceCommManager();
        }

        bluetrumDeviceMap.put(device.getAddress(), bluetrumDevice);
        bluetrumCommManagerMap.put(device.getAddress(), deviceCommManager);

        // Effectively final copies for the anonymous callbacks, since the locals above are
        // reassigned.
        BluetrumDevice finalBluetrumDevice = bluetrumDevice;
        DefaultDeviceCommManager finalDeviceCommManager = deviceCommManager;
        bluetrumDevice.setConnectionStateCallback(new ABDevice.ConnectionStateCallback() {
            @Override
            public void onConnected(BluetoothDevice device) {
                LogUtil.info(TAG, "mac = " + device.getAddress() + " onConnected");
                // The MTU query is sent before listeners hear CONNECTED, but its answer arrives
                // later; until then packets use SPP_MTU.
                initMaxPacketSize(finalDeviceCommManager);
                notifySppConnection(finalBluetrumDevice, BluetoothProfile.STATE_CONNECTED);
            }

            @Override
            public void onDisconnected() {
                // device here is initBluetrumDevice's parameter, because onDisconnected has no
                // parameter of its own.
                LogUtil.info(TAG, "mac = " + device.getAddress() + " onDisconnected");
                notifySppConnection(finalBluetrumDevice, BluetoothProfile.STATE_DISCONNECTED);
            }

            @Override
            public void onReceiveAuthResult(ABDevice device, boolean authResult) {

            }
        });
        bluetrumDevice.setDataDelegate(new ABDevice.DataDelegate() {
            @Override
            public void onReceiveData(byte[] value) {
                // Every byte read from the link goes to the comm manager, which parses replies and
                // runs registered callbacks such as the MTU one.
                finalDeviceCommManager.handleData(value);
                LogUtil.debug(TAG, "onReceiveData " + ByteUtil.bytesToHexString(value));
            }

            @Override
            public void onWriteData(byte[] value) {
                LogUtil.debug(TAG, "onWriteData " + ByteUtil.bytesToHexString(value));
            }
        });

        // Requests from the comm manager are written through the BluetrumDevice, and the data
        // delegate above brings the replies back to the manager.
        deviceCommManager.setCommDelegate(bluetrumDevice);
        deviceCommManager.setMaxPacketSize(SPP_MTU);

        return bluetrumDevice;
    }

    public BluetrumDevice getBluetrumDevice(String mac) {
        return bluetrumDeviceMap.get(mac);
    }

    public BluetrumDevice getBluetrumDevice() {
        return bluetrumDeviceMap.get(getCurrentMac());
    }

    /**
     * Unknown addresses are ignored, and the entries stay in both maps.
     */
    public void resetBluetrumDevice(String mac) {
        BluetrumDevice bluetrumDevice = bluetrumDeviceMap.get(mac);
        DeviceCommManager deviceCommManager = bluetrumCommManagerMap.get(mac);

        if (bluetrumDevice != null) {
            bluetrumDevice.release();
        }

        if (deviceCommManager != null) {
            deviceCommManager.reset();
        }
    }

    /**
     * The callback is registered before the request is sent, so a quick reply still finds it. The
     * same type byte is used to register, unregister and request. The callback removes itself
     * after the first non-null MTU; a null result leaves it registered. Example: a reported MTU of
     * 512 replaces the starting size of 255 for later sends.
     */
    private void initMaxPacketSize(DeviceCommManager deviceCommManager) {
        deviceCommManager.registerDeviceInfoCallback((byte) 0xFF, MtuPayloadHandler.class, mtu -> {
            if (mtu != null) {
                LogUtil.info(TAG, "MTU = " + mtu);
                deviceCommManager.unregisterDeviceInfoCallback((byte) 0xFF);

                deviceCommManager.setMaxPacketSize(mtu);
            }
        });
        deviceCommManager.sendRequest(new DeviceInfoRequest((byte) 0xFF));

    }

    /**
     * 获取当前连接的设备MAC
     *
     * @return
     */
    public String getCurrentMac() {
        return currentMac;
    }

    /**
     * 当前连接的设备
     *
     * @param currentMac
     */
    public void setCurrentMac(String currentMac) {
        if (!BluetoothUtil.isBluetoothAddress(currentMac)) {
            return;
        }
        DeviceInfo deviceInfo = getDeviceInfo(currentMac);
        if (deviceInfo == null) { //如果设备信息不存在，设置失败
            return;
        }

        this.currentMac = currentMac;
        notifyCurrentDeviceChange(deviceInfo);
    }

    /**
     * 添加自定义设备，内存中会生效
     *
     * @param deviceInfo 保存设备信息
     */
    public void addDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null || !BluetoothUtil.isBluetoothAddress(deviceInfo.getMac())) {
            return;
        }
        deviceInfoMap.put(deviceInfo.getMac(), deviceInfo);
        notifyDeviceListChange(getDeviceInfoList());
    }

    public void saveDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // The entity is built when the task runs on the worker thread, so it takes deviceInfo's
        // fields as they are at that moment, not at the call.
        handler.post(() -> {
            database.deviceInfoDao().addDevice(new DeviceInfoEntity(deviceInfo));
        });
    }

    /**
     * 删除设备
     *
     * @param mac 设备mac
     */
    public void removeDevice(String mac) {
        // Removal clears currentMac without an onCurrentDeviceChange event; listeners only get the
        // new list. SPP objects for the address stay in their maps.
        deviceInfoMap.remove(mac);
        if (mac != null && mac.equals(currentMac)) {
            currentMac = null;
        }
        notifyDeviceListChange(getDeviceInfoList());

        handler.post(() -> {
            // An entity with only the address set is handed to the DAO for deletion.
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setMac(mac);
            database.deviceInfoDao().removeDevice(deviceInfoEntity);
        });
    }

    /**
     * 通过mac获取设备信息
     *
     * @param mac 设备MAC
     * @return DeviceInfo
     */
    public DeviceInfo getDeviceInfo(String mac) {
        return deviceInfoMap.get(mac);
    }

    /**
     * 获取当前设备信息
     *
     * @return DeviceInfo
     */
    public DeviceInfo getCurrentDeviceInfo() {
        return deviceInfoMap.get(currentMac);
    }

    /**
     * 是否连接的是AB通讯
     *
     * @return
     */
    public boolean isInnerConnected() {
        // For JL products RCSPController is checked on the BLE address; for BT products the SPP
        // link is checked on the classic address. No current device, an unknown product or another
        // chip type gives false.
        Product product = getCurrentProduct();
        if (product == null) {
            return false;
        }
        switch (product.getChipType()) {
            case JL: {
                DeviceInfo deviceInfo = getCurrentDeviceInfo();
                if (deviceInfo == null) {
                    return false;
                }
                BluetoothDevice bluetoothDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getBleMac());
                return RCSPController.getInstance().isDeviceConnected(bluetoothDevice);
            }
            case BT:
                return isSppConnected(getCurrentMac());
            default:
                return false;
        }
    }

    /**
     * 获取设备列表
     *
     * @return List<DeviceInfo>
     */
    public List<DeviceInfo> getDeviceInfoList() {
        // The copy is taken under the map's lock, so callers may iterate it or keep it while
        // devices change.
        return new ArrayList<>(deviceInfoMap.values());
    }

    /**
     * Runs on the worker thread, so listeners get onDeviceListChange on that thread, once for each
     * loaded device.
     */
    private void getDatabaseDeviceInfoList() {
        handler.post(() -> {

            List<DeviceInfoEntity> deviceInfoList = database.deviceInfoDao().getDeviceInfoList();
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfoEntity deviceInfoEntity = deviceInfoList.get(i);
                DeviceInfo deviceInfo = new DeviceInfo(deviceInfoEntity);
                Product product = Product.getProductById(deviceInfo.getProductId());
                // Rows whose product id maps to no Product are skipped and stay only in the
                // database.
                if (product == null) continue;
                deviceInfo.setProductName(product.getProductName());
                deviceInfo.setImageResId(product.getProductImage());
                deviceInfo.setIconResId(product.getProductIcon());
                // The connected flag reflects classic Bluetooth state at load time; later changes
                // arrive through onConnectionChange.
                deviceInfo.setConnected(BluetoothUtil.isConnectClassicBT(deviceInfo.getMac()));

                // BT devices get their SPP objects now, without connecting, so getBluetrumDevice
                // returns them before any link is opened.
                if (product.getChipType() == ChipType.BT) {
                    BluetoothDevice bluetoothDevice = BluetoothUtil.getBluetoothDevice(deviceInfo.getMac());
                    initBluetrumDevice(bluetoothDevice);
                }
                addDevice(deviceInfo);
            }
        });
    }

    /**
     * 是否bt是否连接
     *
     * @return
     */
    public boolean isSppConnected(String mac) {
        // False when no SPP objects exist for the address.
        BluetrumDevice bluetrumDevice = bluetrumDeviceMap.get(mac);
        return bluetrumDevice != null && bluetrumDevice.isConnected();
    }


    /**
     * 是否bt是否连接
     *
     * @return
     */
    public boolean isSppConnected() {
        // The same check for the current device; false when none is current.
        BluetrumDevice bluetrumDevice = bluetrumDeviceMap.get(getCurrentMac());
        return bluetrumDevice != null && bluetrumDevice.isConnected();
    }

    /**
     * 获取当前连接的产品信息
     *
     * @return Product
     */
    public Product getCurrentProduct() {
        return getProduct(getCurrentMac());
    }

    /**
     * 通过mac获取产品信息
     *
     * @return Product
     */
    public Product getProduct(String mac) {
        // Null when the address is unknown or its product id has no Product.
        DeviceInfo deviceInfo = getDeviceInfo(mac);
        if (deviceInfo == null) return null;
        return Product.getProductById(deviceInfo.getProductId());
    }

    public void onClean() {
    }



    /*----------------------------------------------------------设备名称----------------------------------------------------------*/

    public boolean saveDeviceName(String mac, String newName) {
        // Rejects unknown addresses and names that are null, empty or longer than 16 chars.
        // String.length counts UTF-16 units, so a 17-character name returns false. On success the
        // name changes in memory at once, the database write is queued, and listeners get
        // DEVICE_NAME.
        DeviceInfo deviceInfo = getDeviceInfo(mac);
        if (deviceInfo == null) return false;

        if (StringUtil.isNullOrEmpty(newName)) {
            return false;
        }

        if (newName.length() > 16) {
            return false;
        }

        deviceInfo.setDeviceName(newName);
        saveDevice(deviceInfo);

        notifyDeviceInfoChange(DeviceInfoType.DEVICE_NAME, deviceInfo);

        return true;
    }

    public DefaultDeviceCommManager getDeviceCommManager(String mac) {
        return bluetrumCommManagerMap.get(mac);
    }

    public DefaultDeviceCommManager getDeviceCommManager() {
        return bluetrumCommManagerMap.get(getCurrentMac());
    }

    /**
     * Asks the device, through RCSPController, to turn its advertising broadcast off. The result
     * is only logged, and callers are not told.
     */
    public void stopAdvNotify(String mac) {
        BluetoothDevice bluetoothDevice = BluetoothUtil.getBluetoothDevice(mac);
        // 设置广播
        RCSPController.getInstance().controlAdvBroadcast(bluetoothDevice, false, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                LogUtil.info(TAG, "stopAdvNotify onSuccess");
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                LogUtil.info(TAG, "stopAdvNotify onError");
            }
        });
    }

    public void stopConnect() {
        // Stops RCSPController's own reconnect attempts; SPP links are unaffected.
        RCSPController.getInstance().getBluetoothManager().stopReconnect();
    }

    public ChipType getCurrentDeviceChip() {
        DeviceInfo deviceInfo = getCurrentDeviceInfo();
        if (deviceInfo == null) {
            return null;
        }
        Product product = Product.getProductById(deviceInfo.getProductId());
        if (product == null) {
            return null;
        }
        return product.getChipType();
    }

    /**
     * The same lookup as getCurrentDeviceChip for any address; null for unknown addresses or
     * products.
     */
    public ChipType getDeviceChip(String mac) {
        DeviceInfo deviceInfo = getDeviceInfo(mac);
        if (deviceInfo == null) {
            return null;
        }
        Product product = Product.getProductById(deviceInfo.getProductId());
        if (product == null) {
            return null;
        }
        return product.getChipType();
    }

    /*-----------------------------------APP回调广播---------------------------------*/

    public void addDeviceEventListener(IDeviceEventListener listener) {
        // Null is ignored, and the set drops duplicates, so a listener added twice is called once.
        if (listener == null) {
            return;
        }
        deviceEventListeners.add(listener);
    }

    public void removeDeviceEventListener(IDeviceEventListener listener) {
        if (listener == null) {
            return;
        }
        deviceEventListeners.remove(listener);
    }

    /**
     * Listeners are called synchronously on the caller's thread. Each notification iterates a
     * snapshot of the listeners, so adding or removing one from inside a callback is safe.
     */
    private void notifyConnectionChange(DeviceInfo deviceInfo, int state) {
        for (IDeviceEventListener eventListener : deviceEventListeners) {
            eventListener.onConnectionChange(deviceInfo, state);
        }
    }

    private void notifySppConnection(BluetrumDevice bluetrumDevice, int state) {
        for (IDeviceEventListener eventListener : deviceEventListeners) {
            eventListener.onSppConnection(bluetrumDevice, state);
        }
    }

    private void notifyDeviceListChange(List<DeviceInfo> deviceInfoList) {
        LogUtil.info(TAG, "notifyDeviceListChange = " + deviceInfoList.size());
        for (IDeviceEventListener eventListener : deviceEventListeners) {
            eventListener.onDeviceListChange(deviceInfoList);
        }
    }

    private void notifyCurrentDeviceChange(DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "notifyCurrentDeviceChange = " + deviceInfo);
        for (IDeviceEventListener eventListener : deviceEventListeners) {
            eventListener.onCurrentDeviceChange(deviceInfo);
        }
    }

    private void notifyDeviceInfoChange(DeviceInfoType deviceInfoType, DeviceInfo deviceInfo) {
        for (IDeviceEventListener eventListener : deviceEventListeners) {
            eventListener.onDeviceInfoChange(deviceInfoType, deviceInfo);
        }
    }

    /**
     * Every method has an empty body, so a listener overrides only the events it needs.
     */
    public static abstract class IDeviceEventListener {

        /**
         * 设备连接状态发生变化
         *
         * @param deviceInfo DeviceInfo
         * @param state      {@link BluetoothProfile#STATE_DISCONNECTED} {@link BluetoothProfile#STATE_CONNECTING}
         *                   {@link BluetoothProfile#STATE_CONNECTED} {@link BluetoothProfile#STATE_DISCONNECTING}
         */
        public void onConnectionChange(DeviceInfo deviceInfo, int state) {
        }

        /**
         * 设备连接状态发生变化
         *
         * @param bluetrumDevice BluetrumDevice
         * @param state          {@link BluetoothProfile#STATE_DISCONNECTED} {@link BluetoothProfile#STATE_CONNECTING}
         *                       {@link BluetoothProfile#STATE_CONNECTED} {@link BluetoothProfile#STATE_DISCONNECTING}
         */
        public void onSppConnection(BluetrumDevice bluetrumDevice, int state) {
        }

        /**
         * 设备列表变更
         *
         * @param deviceInfoList List<DeviceInfo>
         */
        public void onDeviceListChange(List<DeviceInfo> deviceInfoList) {

        }

        /**
         * 当前连接的设备变化
         *
         * @param deviceInfo DeviceInfo
         */
        public void onCurrentDeviceChange(DeviceInfo deviceInfo) {

        }

        /**
         * Called with DEVICE_NAME after saveDeviceName succeeds.
         */
        public void onDeviceInfoChange(DeviceInfoType deviceInfoType, DeviceInfo deviceInfo) {

        }
    }
}
