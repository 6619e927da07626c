/*
 * With every device forgotten there is no current product, so getOtaInfo(0) must return without
 * throwing and leave the OTA LiveData value null.
 */
package com.cydatro.audio.viewmodel;

import com.cydatro.audio.Headset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OtaInfoViewModelTest {

    @Test
    public void withoutACurrentProductThereIsNoOtaInfoAndNoCrash() {
        Headset.forgetDevices();
        OtaInfoViewModel viewModel = new OtaInfoViewModel();
        viewModel.getOtaInfo(0);
        assertNull(viewModel.getOtaInfoLiveData().getValue());
    }
}
