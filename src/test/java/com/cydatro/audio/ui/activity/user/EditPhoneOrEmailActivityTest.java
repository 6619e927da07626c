/*
 * Covers changing the logged-in user's phone number: a malformed number is refused locally, and a
 * valid one with its server-issued code replaces the account's user name on the server.
 */
package com.cydatro.audio.ui.activity.user;

import android.os.Looper;
import android.widget.EditText;

import com.cydatro.audio.R;
import com.cydatro.audio.Session;
import com.cydatro.audio.WookServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneOrEmailActivityTest {
    private EditPhoneOrEmailActivity activity;

    @Rule
    public final WookServerRule server = new WookServerRule();

    @Before
    public void setUp() throws Exception {
        Session.loggedIn(server, "ann@mail.example", "abc123");
        activity = Robolectric.buildActivity(EditPhoneOrEmailActivity.class).setup().get();
    }

    private void typeAndClick(int field, String text, int button) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPhoneWithItsCodeIsSavedOnServer() throws Exception {
        // Ten digits are expected to fail the format check, and the tap on the submit button shows
        // this before any code is requested.
        typeAndClick(R.id.et_phone, "1380013800", R.id.tv_login);
        assertEquals(activity.getString(R.string.phone_format_error), WookServerRule.message());
        Session.clickInDialog(R.id.btnConfirm);

        typeAndClick(R.id.et_phone, "13800138000", R.id.tv_get_vcode);
        server.until(() -> activity.getString(R.string.get_v_code_success).equals(WookServerRule.message()));
        Session.clickInDialog(R.id.btnConfirm);
        // Submits the code the server issued for the eleven-digit number.
        typeAndClick(R.id.et_verification_code, server.code("13800138000"), R.id.tv_login);
        server.until(() -> activity.getString(R.string.modification_successful).equals(WookServerRule.message()));
        // The server's user name, not a separate phone field, is expected to become the new
        // number.
        assertEquals("13800138000", Session.info(server).getUserName());
    }
}
