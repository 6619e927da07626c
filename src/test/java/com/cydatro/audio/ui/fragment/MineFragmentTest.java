/*
 * Checks the Mine tab of HomeActivity while WookServerRule runs a local server. It covers the
 * guest header and login prompt, the logged-in header with a downloaded avatar, and the language
 * picker. It also covers the rows that open web pages and customer service. openMine opens the
 * activity, clicks the Mine tab and drains the main looper before any check. Native graphics mode
 * lets the downloaded avatar decode into a real bitmap.
 */
package com.cydatro.audio.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cydatro.audio.R;
import com.cydatro.audio.Session;
import com.cydatro.audio.WookServerRule;
import com.cydatro.audio.manager.LoginManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.activity.WebActivity;
import com.cydatro.audio.ui.activity.login.LoginActivity;
import com.cydatro.audio.ui.activity.user.CustomerActivity;
import com.cydatro.audio.ui.activity.user.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {
    /**
     * A new rule instance per test. The logged-in test builds its avatar URL from the wook.baseUrl
     * system property, so the header loads an image this server serves.
     */
    @Rule
    public final WookServerRule server = new WookServerRule();

    private static HomeActivity openMine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void guestHeaderAndAvatarTapLeadsToLogin() {
        HomeActivity home = openMine();
        assertEquals(home.getString(R.string.not_logged_in), text(home, R.id.userName));
        // A guest shows the built-in header icon, identified by the resource its drawable was
        // created from.
        assertEquals(R.mipmap.icon_user_header,
                shadowOf(((ImageView) home.findViewById(R.id.iv_user_avatar)).getDrawable()).getCreatedFromResId());
        // The version row is the label string followed directly by the version text, 1.0.0 here.
        assertEquals(home.getString(R.string.version_name) + "1.0.0", text(home, R.id.VersionName));

        home.findViewById(R.id.iv_user_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // As a guest, tapping the avatar raises a prompt whose message is read through the rule.
        // Confirming it opens the login screen.
        assertEquals(home.getString(R.string.login_tips), WookServerRule.message());
        Session.clickInDialog(R.id.btnConfirm);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInHeaderShowsAvatarAndNickname() throws Exception {
        Session.loggedIn(server, "ann@mail.example", "abc123");
        // The icon URL is set on the stored user before the tab opens, so the header binds it on
        // first display.
        LoginManager.getInstance().getUserInfo().setIconUrl(System.getProperty("wook.baseUrl") + "images/game_fps.png");
        HomeActivity home = openMine();
        assertEquals("User10001", text(home, R.id.userName));
        ImageView avatar = home.findViewById(R.id.iv_user_avatar);
        // The avatar is polled until it is a bitmap that was not created from the default icon, so
        // the placeholder alone does not pass.
        server.until(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.icon_user_header);

        avatar.performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageRowSwitchesToChinese() {
        HomeActivity home = openMine();
        home.findViewById(R.id.itemDeviceName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.wheel_option)).setValue(1);
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的", RuntimeEnvironment.getApplication().getString(R.string.mine));
    }

    @Test
    public void rowsOpenWebPagesAndCustomerService() {
        HomeActivity home = openMine();
        // The three arrays are parallel: clicking row i must start WebActivity with title i and
        // the page i URL with lang=en appended.
        int[] rows = {R.id.itemClearPairing, R.id.itemFactoryReset, R.id.itemFirmwareUpgrade};
        int[] titles = {R.string.privacy_policy_title, R.string.user_agreement_title, R.string.about_us};
        String[] pages = {"privacy", "serviceAgree", "about"};
        for (int i = 0; i < 3; i++) {
            home.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(home.getString(titles[i]), intent.getStringExtra("title"));
            assertEquals("https://app.vendor.example/index.php/home/web/" + pages[i] + "?lang=en", intent.getStringExtra("url"));
        }
        // The last row opens CustomerActivity rather than a web page.
        home.findViewById(R.id.itemPromptVolume).performClick();
        assertEquals(CustomerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
