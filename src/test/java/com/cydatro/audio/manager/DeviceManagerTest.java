/*
 * Tests how DeviceManager picks its current device, against the simulated headset. Each test first
 * calls SimulatedHeadset.reset and then Headset.install, and only after that adds a saved device.
 * The first test checks which addresses setCurrentMac accepts. The second checks that once the
 * current device is removed, another device that connects becomes current.
 */
package com.cydatro.audio.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.cydatro.audio.Headset;
import com.cydatro.audio.bean.DeviceInfo;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void currentMacTakesOnlyTheClassicMacOfASavedDevice() {
        SimulatedHeadset.reset();
        Headset.install();
        DeviceInfo info = Headset.addDevice();
        DeviceManager manager = DeviceManager.getInstance();
        manager.setCurrentMac(info.getMac());
        // Only the first call should stick. The BLE address of the same device, an address of no
        // saved device and a malformed string are each expected to leave the classic address in
        // place.
        manager.setCurrentMac(info.getBleMac());
        manager.setCurrentMac("C0:DE:00:00:00:99");
        manager.setCurrentMac("not a mac");
        assertEquals(info.getMac(), manager.getCurrentMac());
    }

    @Test
    public void removingTheCurrentDeviceLetsTheNextConnectedOneBecomeCurrent() {
        SimulatedHeadset.reset();
        Headset.install();
        DeviceInfo first = Headset.addDevice();
        DeviceManager manager = DeviceManager.getInstance();
        manager.setCurrentMac(first.getMac());
        manager.removeDevice(first.getMac());
        DeviceInfo second = Headset.deviceInfo();
        // second gets its own address, so it does not match the first device that was just
        // removed.
        second.setMac("C0:DE:00:00:00:42");
        manager.addDevice(second);
        manager.onConnectionChange(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(second.getMac()), BluetoothProfile.STATE_CONNECTED);
        // Runs whatever the connection change queued on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.getMac(), manager.getCurrentMac());
        // Removes the device again, so no saved device is left behind in the manager that
        // getInstance returns to later tests.
        manager.removeDevice(second.getMac());
    }
}
