/*
 * Checks that DeviceScanModelImpl refuses to connect to the simulated headset's classic address
 * when no scan has been run, so the address is not among the scan results.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.Headset;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanModelImplTest {

    @Test
    public void connectingAnAddressOutsideTheScanResultsFails() {
        SimulatedHeadset.reset();
        Headset.install();
        boolean[] failed = {false};
        DeviceScanModelImpl model = new DeviceScanModelImpl();
        model.connectDevice(SimulatedHeadset.get().edrAddress, new DeviceScanModel.IResultCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        // The flag is checked without any looper run, so onFail must have been called during
        // connectDevice or onClean.
        model.onClean();
        assertTrue(failed[0]);
    }
}
