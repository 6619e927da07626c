/*
 * Covers changing the signed-in user's e-mail on EditEmailActivity, whose e-mail input has the id
 * et_phone. A session is logged in against WookServerRule's server first. The test then requests a
 * code, submits it, and reads the saved e-mail back from the server through Session.info. A second
 * test checks which inputs are refused before a request and which are refused by the server.
 */
package com.cydatro.audio.ui.activity.user;

import android.os.Looper;
import android.widget.EditText;

import com.cydatro.audio.R;
import com.cydatro.audio.Session;
import com.cydatro.audio.WookServerRule;
import com.cydatro.audio.bean.ResponseCode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {
    private static final String NEW = "new@mail.example";
    private EditEmailActivity activity;

    @Rule
    public final WookServerRule server = new WookServerRule();

    @Before
    public void setUp() throws Exception {
        // The activity needs a logged-in session before it is built, so the login runs before
        // buildActivity.
        Session.loggedIn(server, "ann@mail.example", "abc123");
        activity = Robolectric.buildActivity(EditEmailActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets any message the click shows synchronously be read straight
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newEmailWithItsCodeIsSavedOnServer() throws Exception {
        type(R.id.et_phone, NEW);
        click(R.id.tv_get_vcode);
        // Waits for this exact message, not just any message, because an earlier dialog could
        // still be the latest one.
        server.until(() -> activity.getString(R.string.get_v_code_success).equals(WookServerRule.message()));
        assertFalse(activity.findViewById(R.id.tv_get_vcode).isEnabled());
        Session.clickInDialog(R.id.btnConfirm);

        // The code must be the one the server issued for the new address.
        type(R.id.et_verification_code, server.code(NEW));
        click(R.id.tv_login);
        server.until(() -> activity.getString(R.string.modification_successful).equals(WookServerRule.message()));
        assertEquals(NEW, Session.info(server).getEmail());
    }

    @Test
    public void codeRules() throws Exception {
        type(R.id.et_phone, "a@b");
        click(R.id.tv_get_vcode);
        assertEquals(activity.getString(R.string.email_format_error), WookServerRule.message());
        // No code was stored for the malformed address, so the format check stopped the request.
        assertNull(server.code("a@b"));
        Session.clickInDialog(R.id.btnConfirm);

        // An address without @ is also refused when it is submitted, not only when a code is asked
        // for.
        type(R.id.et_phone, "new.mail.example");
        type(R.id.et_verification_code, "123456");
        click(R.id.tv_login);
        assertEquals(activity.getString(R.string.email_format_error), WookServerRule.message());
        Session.clickInDialog(R.id.btnConfirm);

        type(R.id.et_phone, NEW);
        click(R.id.tv_login);
        // The code field still holds "123456" from before, which the server never issued for this
        // address. The expected text is whatever ResponseCode maps server code 2009 to.
        server.until(() -> ResponseCode.getCodeString(activity, 2009).equals(WookServerRule.message()));
    }
}
