/*
 * Tests MainActivity's privacy consent screen and where it routes afterwards. Consent is stored as
 * privacyAgreed in the AppPrefs preferences. Agreeing stores it and routes to LoginActivity, or to
 * HomeActivity when GUEST_MODE is set through SpUtil. Disagreeing finishes the screen without
 * storing anything. When consent is already stored, the panel is hidden and the app routes
 * straight on. Each route is read after one second of main-looper time.
 */
package com.cydatro.audio.ui.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.activity.login.LoginActivity;
import com.selviro.lib.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String routeAfterOneSecond(MainActivity activity) {
        // The route is expected within 1000 ms of looper time. By then the activity must be
        // finishing and must have recorded the start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsConsentAndAgreeRoutesToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tv_privacy_content);
        // The consent text's parent is the panel whose visibility shows or hides the consent
        // screen.
        assertEquals(View.VISIBLE, ((View) content.getParent()).getVisibility());
        // The consent text must include the user agreement's localized string.
        assertTrue(content.getText().toString().contains(activity.getString(R.string.user_agreement)));

        activity.findViewById(R.id.tv_agree).performClick();

        // Consent is stored at the tap itself, before the route is taken.
        assertTrue(activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("privacyAgreed", false));
        assertEquals(LoginActivity.class.getName(), routeAfterOneSecond(activity));
    }

    @Test
    public void agreeInGuestModeRoutesHome() {
        // Guest mode is stored before the activity is built, so it is already in place when the
        // route is chosen.
        SpUtil.getInstance().putBoolean("GUEST_MODE", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_agree).performClick();
        assertEquals(HomeActivity.class.getName(), routeAfterOneSecond(activity));
    }

    @Test
    public void disagreeLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_disagree_exit).performClick();
        // Disagreeing finishes the screen with no looper run needed.
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("privacyAgreed", false));
    }

    @Test
    public void storedConsentSkipsTheScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("privacyAgreed", true).commit();
        // With consent already stored no tap is needed, yet the route still comes within the same
        // second.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panel is GONE rather than INVISIBLE, so it takes no space on the screen.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.tv_privacy_content).getParent()).getVisibility());
        assertEquals(LoginActivity.class.getName(), routeAfterOneSecond(activity));
    }
}
