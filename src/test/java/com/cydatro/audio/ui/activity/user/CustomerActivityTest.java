/*
 * Checks that the customer page's contact rows start a dial intent and a mail intent with the
 * expected data, and that the page does not close when no app can take the mail intent.
 */
package com.cydatro.audio.ui.activity.user;

import android.content.Intent;

import com.cydatro.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    @Test
    public void dialAndMailTheGivenContacts() {
        CustomerActivity activity = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        activity.findViewById(R.id.tvPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent opens the dialer with the number already filled in; it does not place
        // the call.
        assertEquals("tel:5550100123", dial.getDataString());

        activity.findViewById(R.id.tv_email).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mailWithoutAMailAppStaysOnThePage() {
        // With this set, Robolectric throws on starting an activity that nothing resolves, just as
        // a device with no mail app would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CustomerActivity activity = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        activity.findViewById(R.id.tv_email).performClick();
        // The tap is expected to be handled without crashing, and the page stays open.
        assertFalse(activity.isFinishing());
    }
}
