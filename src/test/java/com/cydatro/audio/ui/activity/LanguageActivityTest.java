/*
 * Switches the app language through LanguageActivity's picker dialog, and checks the result by the
 * text a string resource now resolves to. choose opens a new language screen each time, taps the
 * device-name row to show the wheel dialog, sets the wheel and confirms. It idles the main looper
 * after each tap so the dialog can appear and the change can be applied.
 */
package com.cydatro.audio.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.cydatro.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** Opens the picker of a language screen, turns the wheel to the row and confirms. */
    private static void choose(int row) {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.findViewById(R.id.itemDeviceName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the wheel dialog that the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.wheel_option)).setValue(row);
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesToChineseAndBackByTheShownText() {
        // HomeActivity stays open across both switches, so the fragment count checked later shows
        // its state after the change.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Going by the strings asserted after each call, row 1 is Chinese and row 0 is English.
        choose(1);
        assertEquals("语言", RuntimeEnvironment.getApplication().getString(R.string.language_setting));
        // the open home screen, recreated, holds its one home tab
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().size());
        choose(0);
        assertEquals("Language", RuntimeEnvironment.getApplication().getString(R.string.language_setting));
    }
}
