/*
 * Covers the login screen against a local test server held by WookServerRule, from filling in the
 * fields to the dialogs and the next screen. Each test types into the fields, taps login or guest
 * mode, and then checks either the message dialog or the activity that was started. Server replies
 * arrive asynchronously, so checks that depend on them wait through server.until. Checks for the
 * format rules instead assert that the server log never saw a login request. Stored login state is
 * read back through LoginManager and SpUtil.
 */
package com.cydatro.audio.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatro.audio.R;
import com.cydatro.audio.WookServerRule;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.activity.MainActivity;
import com.cydatro.audio.ui.activity.WebActivity;
import com.selviro.lib.util.SpUtil;

import org.junit.Before;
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
public class LoginActivityTest {

    @Rule
    public final WookServerRule server = new WookServerRule();

    private LoginActivity activity;

    @Before
    public void open() {
        // Each test gets a newly created and resumed login activity, built after the rule has set
        // up the server.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void closeMessage() throws InterruptedException {
        // Dismisses the latest message and idles the main looper, so the dismissal has run before
        // the next field is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown() throws InterruptedException {
        // The message appears only after the request's reply comes back, so this waits for it
        // rather than reading it at once.
        server.until(() -> message() != null);
        return message();
    }

    private String started() {
        // Takes the next intent the activity started and returns only its target class name, so
        // tests can compare it with a class's getName().
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void emailLoginAfterAgreeingStoresTheLoginAndOpensHome() throws Exception {
        server.register("anna@mail.example", "anna12");
        type(R.id.et_email, "anna@mail.example");
        type(R.id.et_password, "anna12");
        // The agreement box is still unchecked, so tapping login is expected to bring up the
        // policy dialog instead of sending the login at once.
        click(R.id.tv_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // Agreeing in the dialog must also tick the agreement box on the screen.
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).isChecked());

        server.until(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), started());
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("anna@mail.example", LoginManager.getInstance().getUserInfo().getUserName());
        assertFalse(SpUtil.getInstance().getString("user_token", "").isEmpty());
        // The default passed here is true, so the assertion only passes if guest mode was actually
        // stored as false.
        assertFalse(SpUtil.getInstance().getBoolean("GUEST_MODE", true));
    }

    @Test
    @Config(qualifiers = "zh")
    public void phoneTabLogsInAPhoneAccount() throws Exception {
        server.register("13800000001", "bob123");
        ((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        type(R.id.et_phone, "13800000001");
        type(R.id.et_password, "bob123");
        click(R.id.tv_login);

        server.until(activity::isFinishing);
        assertEquals("13800000001", LoginManager.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void wrongPasswordAndUnknownAccountShowTheServerText() throws Exception {
        server.register("anna@mail.example", "anna12");
        ((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).setChecked(true);
        type(R.id.et_email, "anna@mail.example");
        type(R.id.et_password, "anna13");
        click(R.id.tv_login);
        // The server's reply to a wrong password must appear as the app's password_error text.
        assertEquals(activity.getString(R.string.password_error), shown());

        closeMessage();
        // Only the e-mail changes, and the wrong password is kept, so the reply for an unknown
        // account is expected to win over the one for a bad password.
        type(R.id.et_email, "nobody@mail.example");
        click(R.id.tv_login);
        assertEquals(activity.getString(R.string.user_not_exist), shown());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void badFormatsAreRefusedBeforeAnyRequest() throws Exception {
        // Ten digits, one short of the eleven-digit number used in the phone-login test, must fail
        // the phone format check before any request is made.
        type(R.id.et_phone, "1380000000");
        type(R.id.et_password, "bob123");
        click(R.id.tv_login);
        assertEquals(activity.getString(R.string.phone_format_error), shown());

        closeMessage();
        View segment = activity.findViewById(R.id.slantSegment);
        // A touch just past three quarters of the segment's width must switch to the e-mail tab,
        // which the next assertion checks by the e-mail field's visibility.
        segment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, segment.getWidth() * 0.75f + 1, 1, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_email).getVisibility());
        type(R.id.et_email, "anna@mail");
        type(R.id.et_password, "bob123");
        click(R.id.tv_login);
        assertEquals(activity.getString(R.string.email_format_error), shown());

        closeMessage();
        type(R.id.et_email, "anna@mail.example");
        // The test expects an all-digit password to fail the format check, while letter-and-digit
        // passwords pass elsewhere.
        type(R.id.et_password, "123456");
        click(R.id.tv_login);
        assertEquals(activity.getString(R.string.password_format_error), shown());
        // The agreement box was never ticked, yet all three format messages appeared and no login
        // reached the server, so format checks run before the agreement step.
        assertFalse(server.log().contains("user/login"));
    }

    @Test
    public void policyLinksOpenThePagesAndDisagreeStays() throws Exception {
        type(R.id.et_email, "anna@mail.example");
        type(R.id.et_password, "anna12");
        click(R.id.tv_login);
        Dialog policy = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) policy.findViewById(R.id.tv_policy)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first link in the policy text is expected to open the privacy page and the second
        // the service agreement, each inside WebActivity.
        links[0].onClick(policy.findViewById(R.id.tv_policy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").contains("/privacy"));
        links[1].onClick(policy.findViewById(R.id.tv_policy));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("/serviceAgree"));

        policy.findViewById(R.id.btn_disagree).performClick();
        // Declining is expected to close the dialog, leave the box unticked and send nothing to
        // the server.
        server.until(() -> !policy.isShowing());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_user_agree_check)).isChecked());
        assertFalse(server.log().contains("user/login"));
    }

    @Test
    public void showHidePassword() {
        CheckBox preview = activity.findViewById(R.id.cb_password_preview);
        EditText password = activity.findViewById(R.id.et_password);
        preview.setPressed(true);
        preview.performClick();
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the text-class flags
        // in the input type do not affect the comparison.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        preview.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void guestModeOpensHomeNowAndAtTheNextLaunch() throws Exception {
        click(R.id.guest_mode);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // Guest mode needs no server reply, so the page is already finishing right after agreeing.
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), started());

        // Stores privacy agreement, so the launch screen built next is tested with the privacy
        // step already done.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", 0).edit().putBoolean("privacyAgreed", true).commit();
        MainActivity launch = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.until(launch::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
