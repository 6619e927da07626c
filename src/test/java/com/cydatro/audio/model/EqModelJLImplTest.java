/*
 * Checks two things about EqModelJLImpl. First, onClean works on a model that never did anything.
 * Second, a custom EQ saved while a device is current can be removed. getCustomEqs answers through
 * a callback, so customEqs keeps running Headset.until until a list arrives.
 */
package com.cydatro.audio.model;

import com.cydatro.audio.Headset;
import com.cydatro.audio.database.EqInfoEntity;
import com.cydatro.audio.manager.DeviceManager;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EqModelJLImplTest {

    @Test
    public void customEqRemovedFromTheMainThreadIsGoneAndCleaningAtOnceIsSafe() {
        // Cleaning a model straight after construction, before the headset is even installed, must
        // not throw.
        new EqModelJLImpl().onClean();

        SimulatedHeadset.reset();
        Headset.install();
        // setCurrentMac makes the added device current before the model saves or lists any EQ.
        DeviceManager.getInstance().setCurrentMac(Headset.addDevice().getMac());
        EqModelJLImpl model = new EqModelJLImpl();
        model.saveEqData(1, "Mine", new float[]{2f}, new int[]{1000}, new float[]{1f}, new int[]{0});
        EqInfoEntity saved = customEqs(model).get(0);
        model.removeEqInfo(saved);
        // The list is fetched again rather than reused, so the check sees what the model holds
        // after the removal.
        assertTrue(customEqs(model).isEmpty());
        model.onClean();
    }

    private static List<EqInfoEntity> customEqs(EqModel model) {
        AtomicReference<List<EqInfoEntity>> list = new AtomicReference<>();
        model.getCustomEqs(new EqModel.IEqsEntityCallback() {
            @Override
            public void onResult(List<EqInfoEntity> entity) {
                list.set(entity);
            }

            @Override
            public void onFail() {
            }
        });
        // Headset.until keeps running the main looper until the callback has set the list.
        Headset.until(() -> list.get() != null);
        return list.get();
    }
}
