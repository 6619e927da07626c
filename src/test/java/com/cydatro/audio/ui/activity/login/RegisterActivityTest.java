/*
 * Covers the registration screen against WookServerRule's local server: asking for a verification
 * code, the wait between codes, and the messages for each failed or successful registration. The
 * register helper fills all four fields, taps the button and waits for the resulting message.
 * Tests that need a code read it back from the server with server.code. To set up a case, a test
 * can post a request to the server directly, or point the app at a separate HttpServer that
 * answers with an empty reply.
 */
package com.cydatro.audio.ui.activity.login;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydatro.audio.R;
import com.cydatro.audio.WookServerRule;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import static com.cydatro.audio.WookServerRule.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final WookServerRule server = new WookServerRule();

    private RegisterActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The first parameter goes into the e-mail field whatever the account is; the helper returns
     * only after some message is showing.
     */
    private String register(String account, String code, String password, String confirmation) throws InterruptedException {
        type(R.id.et_email, account);
        type(R.id.et_verification_code, code);
        type(R.id.et_password, password);
        type(R.id.et_confirm_password, confirmation);
        activity.findViewById(R.id.tv_login).performClick();
        server.until(() -> message() != null);
        return message();
    }

    private void closeMessage() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Idling the main looper lets the dismissal run before the next register call types into
        // the fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerWithTheCodeThenGoesToLogin() throws Exception {
        type(R.id.et_email, "anna@mail.example");
        activity.findViewById(R.id.tv_get_vcode).performClick();
        server.until(() -> message() != null);
        assertEquals(activity.getString(R.string.get_v_code_success), message());
        // Once a code has been sent, the button stays disabled.
        assertFalse(activity.findViewById(R.id.tv_get_vcode).isEnabled());
        closeMessage();

        ((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        // The code is the one the server actually issued for this address, so only the success
        // path is being tested here.
        assertEquals(activity.getString(R.string.register_success),
                register("anna@mail.example", server.code("anna@mail.example"), "anna12", "anna12"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAnswerToRegisterIsAFailure() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back below.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Status 204 with a length of -1 sends a reply with no body at all.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        empty.start();
        // The property is set before open() runs again, so the rebuilt activity should send its
        // request to the empty server rather than to the rule's server.
        System.setProperty("wook.baseUrl", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        try {
            // The activity built in @Before was created before the property changed, so a fresh
            // one is built here.
            open();
            ((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).setChecked(true);
            assertEquals(activity.getString(R.string.register_fail), register("anna@mail.example", "123456", "anna12", "anna12"));
        } finally {
            // Stopping with a delay of 0 closes the server at once, even if an assertion failed.
            empty.stop(0);
        }
    }

    @Test
    public void aSecondCodeWithinAMinuteIsRefusedAndTheButtonStaysDisabled() throws Exception {
        // A code is requested straight from the server first, so the tap below is a second request
        // for the same address within the wait period.
        server.post("user/sendVerifyCode", "account=anna%40mail.example&type=1");
        type(R.id.et_email, "anna@mail.example");
        activity.findViewById(R.id.tv_get_vcode).performClick();
        server.until(() -> message() != null);
        assertEquals(activity.getString(R.string.vcode_wait_tips), message());
        assertFalse(activity.findViewById(R.id.tv_get_vcode).isEnabled());
    }

    @Test
    public void wrongCodeExistingAccountAndMismatchEachGiveTheirMessage() throws Exception {
        server.register("bob@mail.example", "bob123");
        // This pre-sends a code for the address, so "000000" is tested as a wrong code rather than
        // as no code at all.
        server.post("user/sendVerifyCode", "account=anna%40mail.example&type=1");
        ((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        assertEquals(activity.getString(R.string.vcode_error), register("anna@mail.example", "000000", "anna12", "anna12"));
        closeMessage();
        // The account already exists, so the expected message is user_already_register rather than
        // vcode_error, even though the code is wrong too.
        assertEquals(activity.getString(R.string.user_already_register), register("bob@mail.example", "000000", "bob123", "bob123"));
        closeMessage();
        // The code and the account are valid here, so only the mismatched confirmation can cause
        // the failure.
        assertEquals(activity.getString(R.string.password_inconsistency),
                register("anna@mail.example", server.code("anna@mail.example"), "anna12", "anna13"));
    }
}
