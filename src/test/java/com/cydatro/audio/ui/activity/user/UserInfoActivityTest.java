/*
 * Covers the profile screen for a logged-in account: the info refreshed from the server, avatar
 * upload from the gallery, nickname edits, logout, and deleting the account. Each test logs in
 * through Session first. Most tests then open the page and wait until the server's nickname is
 * drawn. Results are checked on screen, in dialogs and toasts, and on the server through
 * Session.info, Session.login and the server log.
 */
package com.cydatro.audio.ui.activity.user;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatro.audio.Gallery;
import com.cydatro.audio.R;
import com.cydatro.audio.Session;
import com.cydatro.audio.WookServerRule;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.activity.MainActivity;
import com.cydatro.audio.ui.activity.login.LoginActivity;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {
    private static final String ACCOUNT = "ann@mail.example";
    private UserInfoActivity activity;

    @Rule
    public final WookServerRule server = new WookServerRule();

    @Before
    public void setUp() throws Exception {
        Session.loggedIn(server, ACCOUNT, "abc123");
    }

    /** Opens the profile and waits for its redraw with the server's info. */
    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // "User10001" is the nickname the test server is expected to return for this account, so
        // seeing it means the server's info has replaced whatever was cached.
        server.until(() -> "User10001".equals(text(R.id.userName)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsFreshInfoFromServer() throws Exception {
        // A stale local nickname is planted first, so open() only returns if the page redraws from
        // the server rather than from cache.
        LoginManager.getInstance().getUserInfo().setNickName("stale");
        open();
        assertEquals(ACCOUNT, text(R.id.userPhone));
        // Both the phone row and the e-mail row show the account, which is an e-mail address.
        assertEquals(ACCOUNT, text(R.id.tv_email));
    }

    @Test
    public void avatarFromGalleryIsUploadedSavedAndShown() throws Exception {
        open();
        click(R.id.iv_user_avatar);
        Session.clickInDialog(R.id.tv_choose_photo);
        // Choosing a photo first shows the storage permission prompt, and only confirming it goes
        // on to the permission request.
        assertEquals(activity.getString(R.string.storage_permission_prompt), WookServerRule.message());
        Session.clickInDialog(R.id.btnConfirm);

        // Gallery grants the permission and then picks an image, with the looper idled in between
        // so the grant is handled before the pick.
        Gallery.allow(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Gallery.pick(activity);

        server.until(() -> activity.getString(R.string.modification_successful).equals(WookServerRule.message()));
        // The saved icon URL must point under the server's files/ path, built from the
        // wook.baseUrl property.
        assertTrue(Session.info(server).getIconUrl().startsWith(System.getProperty("wook.baseUrl") + "files/"));
        ImageView avatar = activity.findViewById(R.id.iv_user_avatar);
        // The avatar counts as shown only once its drawable is a bitmap that did not come from the
        // default icon_user_header resource.
        server.until(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.icon_user_header);
    }

    @Test
    public void nicknameEmptyIsRefusedElseSavedAndShown() throws Exception {
        open();
        click(R.id.ll_nickname);
        Session.clickInDialog(R.id.btn_confirm);
        // The empty-name refusal appears as a custom toast, so the text is read from its tvToast
        // view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals(activity.getString(R.string.nickname_isempty), toast.getText().toString());

        click(R.id.ll_nickname);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_value)).setText("Bob");
        Session.clickInDialog(R.id.btn_confirm);
        // The new nickname must both appear on the page and be stored on the server.
        server.until(() -> "Bob".equals(text(R.id.userName)));
        assertEquals("Bob", Session.info(server).getNickName());
    }

    @Test
    public void backWithinASecondOfOpeningLeavesNoRedrawBehind() throws Exception {
        AtomicBoolean saved = new AtomicBoolean();
        // Stores an avatar URL on the server directly, before any page exists, so the page built
        // below has an image to load.
        new UserViewModel().editAvatar(System.getProperty("wook.baseUrl") + "files/a.png", new UserViewModel.IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                saved.set(true);
            }

            @Override
            public void onFail() {
            }
        });
        server.until(saved::get);
        // The page is torn down in the same frame it was created, before its delayed work has run.
        Robolectric.buildActivity(UserInfoActivity.class).setup().pause().stop().destroy();
        // Idling 1.5 seconds runs anything the page posted; the test has no assertions, so it
        // passes unless that work fails on the destroyed page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void logoutGoesToLoginAndNextLaunchDoesNotRestore() throws Exception {
        open();
        click(R.id.login_out);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        // The logout request is sent after the page has already moved on, so the test waits for
        // its log entry.
        server.until(() -> server.log().contains("user/logout -> 0"));

        // The next launch: the Application's init, then the launch screen.
        LoginManager.getInstance().init();
        // Privacy is marked as agreed, so the launch screen goes straight to its login routing.
        activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putBoolean("privacyAgreed", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.until(main::isFinishing);
        // The default here is null, so "" shows the token key was kept but emptied.
        assertEquals("", SpUtil.getInstance().getString("user_token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletePromptCanBeDeclinedAfterOtherMessagesAndStaysDeclined() throws Exception {
        open();
        click(R.id.delete_user);
        // A second tap while the prompt is already up; the test then cancels only once.
        click(R.id.delete_user);
        Session.clickInDialog(R.id.btnCancel);
        click(R.id.ll_nickname);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_value)).setText("Bob");
        Session.clickInDialog(R.id.btn_confirm);
        server.until(() -> activity.getString(R.string.modification_successful).equals(WookServerRule.message()));
        // The success message from the nickname change is confirmed, so the next delete prompt
        // opens after other messages have been shown.
        Session.clickInDialog(R.id.btnConfirm);

        click(R.id.delete_user);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).getVisibility());
        // The delete prompt is expected in its question form, with Cancel shown and no icon, not
        // in the form of the success message shown just before.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_msg_icon).getVisibility());
        Session.clickInDialog(R.id.btnCancel);
        assertEquals(0, Session.login(server, ACCOUNT, "abc123"));
        // Cancelling must leave the account able to log in, and no delete request may reach the
        // server.
        assertFalse(server.log().contains("user/delete"));
    }

    @Test
    public void deleteAccountAfterConfirmRemovesItOnServer() throws Exception {
        open();
        click(R.id.delete_user);
        assertEquals(activity.getString(R.string.delete_account_tip), WookServerRule.message());
        Session.clickInDialog(R.id.btnConfirm);
        server.until(() -> activity.getString(R.string.delete_account_success).equals(WookServerRule.message()));
        Session.clickInDialog(R.id.btnConfirm);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The same login that returns 0 before deletion must now give 2003.
        assertEquals(2003, Session.login(server, ACCOUNT, "abc123"));
    }
}
