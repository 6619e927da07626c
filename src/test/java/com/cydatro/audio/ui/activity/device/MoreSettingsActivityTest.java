/*
 * Drives the device's more-settings screen against a simulated headset and checks what each
 * settings row does to the headset, to the saved device list and to the page. Each test starts
 * from a connected headset and a freshly built activity. Rows are tapped and the dialogs they open
 * are driven through the small helpers here. The results are then read from three places: the
 * headset's own fields, the device info that DeviceManager still keeps for the headset's EDR
 * address, and whether the page has started finishing.
 */
package com.cydatro.audio.ui.activity.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydatro.audio.R;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.activity.WebActivity;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cydatro.audio.ui.activity.device.DevicePages.dialog;
import static com.cydatro.audio.ui.activity.device.DevicePages.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingsActivityTest {
    private SimulatedHeadset headset;
    private MoreSettingsActivity page;

    @Before
    public void setUp() {
        // The product-manual test later expects the value passed here to reappear as pid=2 in the
        // manual URL.
        headset = DevicePages.connect(2);
        // The flag is static, so it would keep a true value from an earlier test; the rename and
        // reset tests only prove something if they see it change from false to true.
        Constant.isChangedLanguage = false;
        page = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        // Gives the page time after setup to read the headset's state before any row is tapped.
        idle(300);
    }

    /** Taps a row and returns the dialog it opens. */
    private View openRow(int row) {
        page.findViewById(row).performClick();
        idle(300);
        // The dialog is looked up by the tag this activity shows it with; the prompt-volume test
        // uses a different tag for its own dialog.
        return dialog(page, "MoreSettingsActivity");
    }

    private void confirm(View dialog) {
        // Suits the dialogs whose button is btnConfirm; the rename dialog uses btn_confirm, so the
        // rename tests click it directly instead.
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle(300);
    }

    private boolean saved() {
        // A device counts as kept while DeviceManager still returns info for the headset's EDR
        // address; tests expect null once the device has been dropped.
        return DeviceManager.getInstance().getDeviceInfo(headset.edrAddress) != null;
    }

    @Test
    public void renameReachesHeadsetAndDropsDeviceFromList() {
        assertEquals("Sim Headset", ((TextView) page.findViewById(R.id.itemDeviceName).findViewById(R.id.tvSubTitle)).getText().toString());
        View edit = openRow(R.id.itemDeviceName);
        ((EditText) edit.findViewById(R.id.input_value)).setText("Studio Buds");
        // Confirming the rename should both rename the headset and make the page forget the device
        // and close.
        edit.findViewById(R.id.btn_confirm).performClick();
        idle(300);
        assertEquals("Studio Buds", headset.name);
        assertFalse(saved());
        assertTrue(Constant.isChangedLanguage);
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() {
        // Confirming with the input left untouched must change nothing: the name stays, the device
        // stays saved and the page stays open.
        openRow(R.id.itemDeviceName).findViewById(R.id.btn_confirm).performClick();
        idle(300);
        assertEquals("Sim Headset", headset.name);
        assertTrue(saved());
        assertFalse(page.isFinishing());
    }

    @Test
    public void promptVolumeStartsFromHeadsetAndSetsIt() {
        page.findViewById(R.id.itemPromptVolume).performClick();
        idle(300);
        View dialog = dialog(page, "PromptVolumeDialog");
        SeekBar slider = dialog.findViewById(R.id.slider);
        // The slider must open at the headset's current value, 5, rather than at a default.
        assertEquals(5, slider.getProgress());
        slider.setProgress(9);
        confirm(dialog);
        // After confirming, the headset's settings entry under key 9 must hold the new value 9 as
        // its first element.
        assertEquals(9, headset.settings.get(9)[0]);
    }

    @Test
    public void clearPairingAfterConfirmDropsDevice() {
        View confirm = openRow(R.id.itemClearPairing);
        assertEquals(page.getString(R.string.clear_pairing_tip), ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm(confirm);
        assertFalse(saved());
        assertTrue(page.isFinishing());
    }

    @Test
    public void factoryResetAfterConfirmDropsDevice() {
        confirm(openRow(R.id.itemFactoryReset));
        assertFalse(saved());
        assertTrue(Constant.isChangedLanguage);
        assertTrue(page.isFinishing());
    }

    @Test
    public void productManualOpensProductPage() {
        page.findViewById(R.id.itemProductManual).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The manual link carries the same product id, 2, that the headset was connected with in
        // setUp.
        assertTrue(next.getStringExtra("url").contains("pid=2"));
    }

    @Test
    public void productManualPageClosesWithBack() {
        ProductManualActivity manual = Robolectric.buildActivity(ProductManualActivity.class).setup().get();
        manual.findViewById(R.id.back_button).performClick();
        assertTrue(manual.isFinishing());
    }
}
