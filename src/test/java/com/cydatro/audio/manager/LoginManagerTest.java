/*
 * Tests how LoginManager restores a stored login when the app launches, against the server that
 * WookServerRule starts. The @Before step registers and logs in through UserViewModel, then waits
 * until the manager reports a login. It then marks the manager logged out and stores privacy
 * consent, so MainActivity skips its consent screen. Each test then calls init, as a new launch
 * would. One test expects a route to HomeActivity with the user restored. The other expects a
 * logout dialog when the server no longer accepts the stored token.
 */
package com.cydatro.audio.manager;

import com.cydatro.audio.R;
import com.cydatro.audio.WookServerRule;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.activity.MainActivity;
import com.cydatro.audio.viewmodel.UserViewModel;
import com.selviro.lib.util.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.cydatro.audio.WookServerRule.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Rule
    public final WookServerRule server = new WookServerRule();

    /**
     * WookServerRule's after() sets this same instance logged out again once each test ends.
     */
    private final LoginManager manager = LoginManager.getInstance();

    /** Logs in as the login screen does, then starts over as a new launch: App calls init. */
    @Before
    public void loginThenRelaunch() throws Exception {
        server.register("anna@mail.example", "anna12");
        // The callbacks do nothing, because the setup waits on the manager's login state rather
        // than on the response.
        new UserViewModel().login("1", "86", "anna@mail.example", "anna12", new Callback<>() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
        server.until(manager::isLogin);
        // Setting the manager logged out here means the state the tests check comes from init, not
        // from this login.
        manager.setLogin(false);
        // With privacyAgreed stored, MainActivity hides its consent panel and routes on by itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", 0).edit().putBoolean("privacyAgreed", true).commit();
    }

    @Test
    public void storedLoginIsRestoredAndGoesHome() throws Exception {
        manager.init();
        MainActivity launch = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes once it has routed, so waiting for isFinishing waits for the
        // route.
        server.until(launch::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertEquals("anna@mail.example", manager.getUserInfo().getUserName());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOutWithTheDialog() throws Exception {
        // A second login over HTTP, made outside the app, is expected to make the server stop
        // knowing the token the app stored.
        server.post("user/login", "account=anna%40mail.example&pwd=" + com.selviro.lib.util.SecretUtil.genHmacSha1("anna12", "YOUR_HMAC_KEY"));
        manager.init();
        MainActivity launch = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.until(() -> message() != null);
        assertEquals(launch.getString(R.string.login_out), message());
        assertFalse(manager.isLogin());
        // Reading with the default "x" tells an emptied token apart from a missing key.
        assertEquals("", SpUtil.getInstance().getString("user_token", "x"));
    }
}
