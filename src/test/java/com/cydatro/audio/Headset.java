package com.cydatro.audio;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.room.Room;

import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.database.AppDatabase;
import com.cydatro.audio.database.DeviceInfoEntity;
import com.cydatro.audio.manager.BluetoothManager;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the simulated headset: puts SimulatedHeadset.get() into Robolectric's
 * Bluetooth. The adapter is on, the headset's classic device is bonded and connected, location is
 * on, the app's permissions are granted, and every BLE scan reports the headset's advertisement
 * in the layout BluetoothManager reads.
 */
public class Headset {

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        SimulatedHeadset headset = SimulatedHeadset.get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice edr = adapter.getRemoteDevice(headset.edrAddress);
        shadowOf(edr).setName(headset.name);
        shadowOf(edr).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(edr).setConnected(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(edr)));

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Constant.PERMISSIONS_V31);
        shadowOf(app).grantPermissions(Constant.PERMISSIONS);

        // flags, then the manufacturer data: pid, bid, license (u16 LE), classic MAC, link state
        byte[] adv = new byte[3 + 4 + 13];
        adv[0] = 2;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = 16;
        adv[4] = (byte) 0xFF;
        adv[5] = (byte) BluetoothManager.ADV_COMPANY_ID;
        adv[6] = (byte) (BluetoothManager.ADV_COMPANY_ID >> 8);
        adv[7] = (byte) headset.productId;
        adv[8] = (byte) (headset.productId >> 8);
        String[] mac = headset.edrAddress.split(":");
        for (int i = 0; i < 6; i++) {
            adv[13 + i] = (byte) Integer.parseInt(mac[i], 16);
        }
        adv[19] = 1;
        ScanResult result = new ScanResult(adapter.getRemoteDevice(headset.bleAddress), ScanRecord.parseFromBytes(adv),
                -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    /**
     * For tests: the headset as the only saved device of DeviceManager (in memory and in Room), as
     * adding it from the scan leaves it.
     */
    public static DeviceInfo addDevice() {
        forgetDevices();
        DeviceInfo info = deviceInfo();
        DeviceManager.getInstance().addDevice(info);
        DeviceManager.getInstance().saveDevice(info);
        until(() -> savedRows().size() == 1);
        return info;
    }

    /**
     * For tests: the headset as a device of the list, connected as its classic link is.
     */
    public static DeviceInfo deviceInfo() {
        SimulatedHeadset headset = SimulatedHeadset.get();
        DeviceInfo info = new DeviceInfo();
        info.setMac(headset.edrAddress);
        info.setBleMac(headset.bleAddress);
        info.setProductId(headset.productId);
        info.setDeviceName(headset.name);
        info.setConnected(true);
        return info;
    }

    /**
     * For tests: opens the headset's BLE link through the SDK, as a connect from the app does.
     */
    public static void connect() {
        RCSPController.getInstance().getBluetoothManager().connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedHeadset.get().bleAddress), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For tests: DeviceManager outlives a test, so the devices earlier tests saved are dropped.
     */
    public static void forgetDevices() {
        for (DeviceInfo old : DeviceManager.getInstance().getDeviceInfoList()) {
            DeviceManager.getInstance().removeDevice(old.getMac());
        }
    }

    /**
     * For tests: runs the main looper in 50 ms steps, giving worker threads (Room, OkHttp, the
     * server) 20 ms of real time after each, until the condition holds or 15 s of real time pass.
     * A condition that holds at once advances no time.
     */
    public static boolean until(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(20_000_000);
        }
        return condition.getAsBoolean();
    }

    /**
     * For tests: the rows of the app's device table, read on a thread of their own as Room wants.
     */
    public static List<DeviceInfoEntity> savedRows() {
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database").build();
        try {
            return Executors.newSingleThreadExecutor().submit(() -> db.deviceInfoDao().getDeviceInfoList()).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.close();
        }
    }
}
