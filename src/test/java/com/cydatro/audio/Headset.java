package com.cydatro.audio;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;

import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.manager.BluetoothManager;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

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
}
