/*
 * Feeds DeviceModelJLImpl a two-byte custom data report, then asks for the connection status while
 * no device is saved. It records what both listeners receive, in the order they receive it.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.Headset;
import com.cydatro.audio.bean.enums.CommonSwitch;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceModelJLImplTest {

    @Test
    public void shortHighQualityReportAndNoCurrentDeviceAreAnsweredWithoutACrash() {
        SimulatedHeadset.reset();
        Headset.install();
        // With no saved device, getConnectStatus has no current device to report on.
        Headset.forgetDevices();
        DeviceModelJLImpl model = new DeviceModelJLImpl();
        List<Object> results = new ArrayList<>();
        model.setHighQualityStateListener(results::add);
        model.setConnectStatusListener(results::add);
        model.dealCustomData(new byte[]{8, 1});
        model.getConnectStatus();
        model.onClean();
        // The report {8, 1} must yield CommonSwitch.ON and the status query must yield false, in
        // that order, with nothing thrown.
        assertEquals(List.of(CommonSwitch.ON, false), results);
    }
}
