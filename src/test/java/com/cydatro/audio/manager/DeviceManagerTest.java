package com.cydatro.audio.manager;

import com.cydatro.audio.Headset;
import com.cydatro.audio.bean.DeviceInfo;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void currentMacTakesOnlyTheClassicMacOfASavedDevice() {
        SimulatedHeadset.reset();
        Headset.install();
        DeviceInfo info = Headset.addDevice();
        DeviceManager manager = DeviceManager.getInstance();
        manager.setCurrentMac(info.getMac());
        manager.setCurrentMac(info.getBleMac());
        manager.setCurrentMac("C0:DE:00:00:00:99");
        manager.setCurrentMac("not a mac");
        assertEquals(info.getMac(), manager.getCurrentMac());
    }
}
