/*
 * Covers changing the logged-in user's password. Local checks on format and matching must fail
 * before any request goes out. A wrong old password must produce the server's message, and a
 * correct change must close the page and let the account log in with the new password.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPassWordActivityTest {
    private EditPassWordActivity activity;

    @Rule
    public final WookServerRule server = new WookServerRule();

    @Before
    public void setUp() throws Exception {
        Session.loggedIn(server, "ann@mail.example", "abc123");
        activity = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
    }

    private void submit(String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        activity.findViewById(R.id.tv_login).performClick();
        // Idling after the click lets local validation messages be asserted without waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongOldPasswordGivesServerTextThenTheRightOneChangesIt() throws Exception {
        submit("wrong12", "new123", "new123");
        // The expected text is what ResponseCode maps server code 2038 to, which the page shows
        // for the wrong old password.
        server.until(() -> ResponseCode.getCodeString(activity, 2038).equals(WookServerRule.message()));
        Session.clickInDialog(R.id.btnConfirm);

        submit("abc123", "new123", "new123");
        server.until(() -> activity.getString(R.string.modification_successful).equals(WookServerRule.message()));
        Session.clickInDialog(R.id.btnConfirm);
        // The page closes only after the success message has been confirmed.
        assertTrue(activity.isFinishing());
        // Session.login returns 0 here, the same result the other tests expect from a login that
        // works, so the server now accepts the new password.
        assertEquals(0, Session.login(server, "ann@mail.example", "new123"));
    }

    @Test
    public void formatAndMatchAreCheckedBeforeAnyRequest() throws Exception {
        // The test expects a password that starts with a digit, like "1abcde", to fail the format
        // check even though it mixes letters and digits.
        submit("abc123", "1abcde", "1abcde");
        assertEquals(activity.getString(R.string.password_format_error), WookServerRule.message());
        Session.clickInDialog(R.id.btnConfirm);
        // Both passwords pass the format check and differ only in the last digit, so only the
        // mismatch message can appear.
        submit("abc123", "abc1234", "abc1235");
        assertEquals(activity.getString(R.string.password_inconsistency), WookServerRule.message());
    }
}
