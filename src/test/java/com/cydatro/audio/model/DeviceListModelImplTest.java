/*
 * Checks that DeviceListModelImpl.connectDevice reports success inside the call itself when the
 * simulated headset's link to the saved device is already up.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.Headset;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceListModelImplTest {

    @Test
    public void connectingADeviceWhoseLinkIsUpSucceedsAtOnce() {
        SimulatedHeadset.reset();
        Headset.install();
        String mac = Headset.addDevice().getMac();
        Headset.connect();
        // The one-element array lets the anonymous callback set a flag. It is read straight after
        // connectDevice returns, with no looper run, so success has to arrive during the call.
        boolean[] success = {false};
        new DeviceListModelImpl().connectDevice(mac, new DeviceListModel.IConnectCallBack() {
            @Override
            public void onSuccess() {
                success[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        assertTrue(success[0]);
    }
}
