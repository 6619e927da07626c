/*
 * Runs a full password reset from an e-mail address: ask for a code, enter it with a new matching
 * password, confirm the success message and check the server log for the reset.
 */
package com.cydatro.audio.ui.activity.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cydatro.audio.R;
import com.cydatro.audio.WookServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.cydatro.audio.WookServerRule.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    @Rule
    public final WookServerRule server = new WookServerRule();

    /** From the login screen's e-mail tab in a Chinese locale. */
    @Test
    @Config(qualifiers = "zh")
    public void resetWithTheCodeSetsTheNewPassword() throws Exception {
        server.register("anna@mail.example", "anna12");
        // Index 1 is the value the screen is opened with in this test, together with the e-mail
        // address typed into et_phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class).putExtra("SelectedIndex", 1);
        RetrievePasswordActivity activity = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("anna@mail.example");
        activity.findViewById(R.id.tv_get_vcode).performClick();
        server.until(() -> message() != null);
        assertEquals(activity.getString(R.string.get_v_code_success), message());
        // After a code is sent, the button must stay disabled.
        assertFalse(activity.findViewById(R.id.tv_get_vcode).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Idling lets the dismissal finish before the reset fields are filled.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(server.code("anna@mail.example"));
        ((EditText) activity.findViewById(R.id.et_password)).setText("anna99");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("anna99");
        activity.findViewById(R.id.tv_login).performClick();
        server.until(() -> message() != null);
        assertEquals(activity.getString(R.string.retrieve_password_success), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // The page finishes once the success message is confirmed.
        assertTrue(activity.isFinishing());
        // The server log records each call as a path followed by its result code, and 0 is the
        // result the other tests treat as success.
        assertTrue(server.log().contains("user/resetPassword -> 0"));
    }
}
