/*
 * Robolectric tests for the firmware update flow, driving the device, more-settings and update
 * screens against the simulated headset and a WookServer started for each test. setUp resets both
 * and registers the headset as the current device before connecting, and tearDown stops the
 * server. Screens are built with start. next clicks a view or a dialog's confirm, then builds
 * whatever activity the click asked for, because Robolectric records the started intent without
 * launching it. The once-per-version prompt is steered through two SpUtil entries: the last
 * prompted version and the date it was shown.
 */
package com.cydatro.audio.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydatro.audio.Headset;
import com.cydatro.audio.R;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.dialog.MsgDialogFragment;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;
import com.selviro.lib.util.SpUtil;
import com.selviro.lib.util.VersionUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import wookserver.WookServer;

import static com.cydatro.audio.Headset.until;
import static com.cydatro.audio.ui.activity.device.DevicePages.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Firmware update: the check, the update and the prompt and badges, with the simulated headset
 * (product 2, on "V1.1.0", i.e. version 1.0) and the server replacement (product 2: 1.3).
 */
@RunWith(RobolectricTestRunner.class)
public class JLOtaActivityTest {
    /**
     * Reset in setUp. Tests change its version name and battery to steer the flow.
     */
    private SimulatedHeadset headset;
    private WookServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test. Its port is the one in the wook.baseUrl property, which
        // failedDownloadOffersRetry reuses.
        server = WookServer.start(0);
        headset = SimulatedHeadset.reset();
        // Forgets earlier devices so that only this headset is added and made current before
        // connecting.
        Headset.forgetDevices();
        DeviceInfo info = Headset.deviceInfo();
        DeviceManager.getInstance().addDevice(info);
        DeviceManager.getInstance().setCurrentMac(info.getMac());
        Headset.connect();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkShowsServerVersionOrLatest() {
        MoreSettingsActivity more = start(MoreSettingsActivity.class, null);
        JLOtaActivity ota = next(more, R.id.itemFirmwareUpgrade, JLOtaActivity.class);
        assertTrue(until(() -> text(ota, R.id.tv_current_version).endsWith("1.0")));
        assertEquals(ota.getString(R.string.can_update_to_version) + "1.3", text(ota, R.id.tv_upgradeable));
        assertTrue(text(ota, R.id.tv_upgrade_content).contains("Stronger noise cancelling"));
        assertTrue(ota.findViewById(R.id.tv_upgrade_now).isEnabled());

        // next rebuilds the update page from the same more-settings screen, so the second check
        // sees the new version.
        headset.versionName = "V1.1.3";
        JLOtaActivity latest = next(more, R.id.itemFirmwareUpgrade, JLOtaActivity.class);
        assertTrue(until(() -> text(latest, R.id.tv_current_version).endsWith("1.3")));
        assertEquals(latest.getString(R.string.already_latest_version), text(latest, R.id.tv_upgradeable));
        assertEquals(View.INVISIBLE, latest.findViewById(R.id.tv_upgrade_now).getVisibility());
    }

    @Test
    public void updateDownloadsRunsWithProgressAndReturnsHome() {
        Activity home = start(HomeActivity.class, null);
        DeviceActivity device = start(DeviceActivity.class, null);
        assertTrue(until(() -> device.findViewById(R.id.new_ota_view).getVisibility() == View.VISIBLE));
        MoreSettingsActivity more = next(device, R.id.cl_more_setting, MoreSettingsActivity.class);
        JLOtaActivity ota = next(more, R.id.itemFirmwareUpgrade, JLOtaActivity.class);
        TextView button = ota.findViewById(R.id.tv_upgrade_now);
        assertTrue(until(button::isEnabled));
        button.performClick();
        idle(100);
        assertEquals(ota.getString(R.string.confirm_update_to_version, "1.3"), dialogText(ota, R.id.tv_msg));
        clickDialog(ota, R.id.btnConfirm);

        ProgressBar bar = ota.findViewById(R.id.pi_upgrade);
        // Progress is caught between 50 and 99, while the button shows it as a percentage.
        assertTrue(until(() -> bar.getProgress() >= 50));
        assertTrue(bar.getProgress() < 100);
        assertEquals(ota.getString(R.string.upgrading) + " " + bar.getProgress() + "%", button.getText().toString());
        // Neither the page's back button nor system back may leave the page while the update runs.
        ota.findViewById(R.id.back_button).performClick();
        ota.onBackPressed();
        assertFalse(ota.isFinishing());

        assertTrue(until(() -> button.getText().toString().equals(ota.getString(R.string.upgrade_complete))));
        assertEquals(ota.getString(R.string.upgrade_complete), ShadowToast.getTextOfLatestToast());
        assertEquals("V1.1.3", headset.versionName);
        // On completion the update page, the device page and more settings close, while home
        // stays.
        assertTrue(until(ota::isFinishing));
        assertTrue(more.isFinishing() && device.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void updateStartsWhileTheAppIsInBackground() {
        // Set directly because no device page is opened in this test. 80 is above the 60 named in
        // the low-battery message.
        Constant.DEVICE_BATTERY = 80;
        ActivityController<JLOtaActivity> controller = Robolectric.buildActivity(JLOtaActivity.class).setup();
        JLOtaActivity ota = controller.get();
        TextView button = ota.findViewById(R.id.tv_upgrade_now);
        assertTrue(until(button::isEnabled));
        button.performClick();
        idle(100);
        dialog(ota).getDialog().findViewById(R.id.btnConfirm).performClick();
        // Pausing and stopping right after the confirm puts the page in the background; the update
        // still completes.
        controller.pause().stop();
        assertTrue(until(() -> button.getText().toString().equals(ota.getString(R.string.upgrade_complete))));
        assertEquals("V1.1.3", headset.versionName);
    }

    @Test
    public void lowBatteryStopsTheUpdate() {
        // The device page shows 30% from the headset and raises the prompt. next with id 0
        // confirms that prompt to reach the update page.
        headset.leftBattery = 30;
        DeviceActivity device = start(DeviceActivity.class, null);
        assertTrue(until(() -> dialog(device) != null));
        assertEquals("30%", text(device, R.id.tv_battery_percentage));
        JLOtaActivity ota = next(device, 0, JLOtaActivity.class);
        TextView button = ota.findViewById(R.id.tv_upgrade_now);
        assertTrue(until(button::isEnabled));
        button.performClick();
        idle(100);
        clickDialog(ota, R.id.btnConfirm);
        idle(1000);
        // The update is refused with the battery-above-60 message. The button returns to its start
        // text and the headset keeps V1.1.0.
        assertTrue(ShadowToast.showedToast(ota.getString(R.string.update_when_battery_above_60)));
        assertEquals(ota.getString(R.string.upgrade_now), button.getText().toString());
        assertEquals("V1.1.0", headset.versionName);
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        Constant.DEVICE_BATTERY = 80;
        JLOtaActivity ota = start(JLOtaActivity.class, null);
        TextView button = ota.findViewById(R.id.tv_upgrade_now);
        assertTrue(until(button::isEnabled));
        // the firmware file is gone: the server's port now answers 404 to everything
        server.stop();
        // A bare JDK HttpServer with no contexts, bound to the old server's port. The finally
        // block stops it even when an assertion fails.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1",
                URI.create(System.getProperty("wook.baseUrl")).getPort()), 0);
        empty.start();
        try {
            button.performClick();
            idle(100);
            clickDialog(ota, R.id.btnConfirm);
            // The failed download leaves an enabled retry button, no dialog and the firmware
            // unchanged.
            assertTrue(until(() -> button.getText().toString().equals(ota.getString(R.string.retry))));
            idle(100);
            assertTrue(button.isEnabled());
            assertNull(dialog(ota));
            assertEquals("V1.1.0", headset.versionName);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void promptOncePerVersionAndBadges() {
        DeviceActivity device = start(DeviceActivity.class, null);
        assertTrue(until(() -> dialog(device) != null));
        assertEquals(View.VISIBLE, device.findViewById(R.id.new_ota_view).getVisibility());
        assertEquals(device.getString(R.string.new_firmware_found), dialogText(device, R.id.tv_msg_title));
        clickDialog(device, R.id.btnCancel);
        assertEquals(device.getString(R.string.confirm_cancel_update), dialogText(device, R.id.tv_msg_title));
        clickDialog(device, R.id.btnCancel);
        assertNull(dialog(device));
        assertFalse(prompted());

        MoreSettingsActivity more = start(MoreSettingsActivity.class, null);
        View row = more.findViewById(R.id.itemFirmwareUpgrade);
        assertTrue(until(() -> row.findViewById(R.id.new_ota_view).getVisibility() == View.VISIBLE));
        assertEquals(more.getString(R.string.new_version), ((TextView) row.findViewById(R.id.tvSubTitle)).getText().toString());

        // The headset is now on 1.3 and eight days have passed since the last prompt. The missing
        // prompt, badges and subtitle therefore follow from the version alone.
        headset.versionName = "V1.1.3";
        daysSincePrompt(8);
        DeviceActivity latest = start(DeviceActivity.class, null);
        MoreSettingsActivity moreLatest = start(MoreSettingsActivity.class, null);
        View latestRow = moreLatest.findViewById(R.id.itemFirmwareUpgrade);
        assertTrue(until(() -> latestRow.findViewById(R.id.tvSubTitle).getVisibility() == View.GONE));
        // A long idle gives any delayed prompt time to appear before the test asserts there is
        // none.
        idle(2500);
        assertNull(dialog(latest));
        assertEquals(View.GONE, latest.findViewById(R.id.new_ota_view).getVisibility());
        assertEquals(View.GONE, latestRow.findViewById(R.id.new_ota_view).getVisibility());
    }

    @Test
    public void promptAgainAfterSevenDaysOrForAnotherVersion() {
        daysSincePrompt(6);
        SpUtil.getInstance().putString("firmware_update_dialog_last_version", "1.3");
        assertFalse(prompted());
        daysSincePrompt(7);
        assertTrue(prompted());
        SpUtil.getInstance().putString("firmware_update_dialog_last_version", "1.2");
        assertTrue(prompted());
    }

    @Test
    public void versionComparison() {
        assertTrue(VersionUtil.compareVersions("1.10", "1.9") > 0);
        assertTrue(VersionUtil.compareVersions("1.2.9", "1.3") < 0);
        assertEquals(0, VersionUtil.compareVersions("V1.3", "1.3.0"));
        assertTrue(VersionUtil.isValidVersion("V1.3"));
        assertFalse(VersionUtil.isValidVersion("1.3-beta"));
        assertFalse(VersionUtil.isValidVersion(""));
    }

    /** Opens the device page and says whether it prompts for the new firmware. */
    private boolean prompted() {
        // Waits for the badge, then idles so that a prompt, if any, has time to be added.
        DeviceActivity device = start(DeviceActivity.class, null);
        assertTrue(until(() -> device.findViewById(R.id.new_ota_view).getVisibility() == View.VISIBLE));
        idle(200);
        return dialog(device) != null;
    }

    private static void daysSincePrompt(int days) {
        // Stores the date that many days back as yyyy-MM-dd. The long literal matters: as an int,
        // days * 86,400,000 overflows from 25 days on, since 25 * 86,400,000 = 2,160,000,000
        // exceeds 2,147,483,647.
        SpUtil.getInstance().putString("firmware_update_dialog_shown_date", new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(System.currentTimeMillis() - days * 86_400_000L)));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume. A null intent gives the
        // default one.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view (0: the confirm button of the shown dialog) and opens the screen it starts. */
    private static <T extends Activity> T next(FragmentActivity from, int id, Class<T> cls) {
        if (id == 0) {
            clickDialog(from, R.id.btnConfirm);
        } else {
            from.findViewById(id).performClick();
        }
        // getNextStartedActivity also removes the intent from Robolectric's record, so each call
        // sees the one this click started. The class check fails at once if the click led
        // elsewhere.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static MsgDialogFragment dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips a fragment that is no longer attached, so null means no
            // MsgDialogFragment is up.
            if (f instanceof MsgDialogFragment && f.isAdded()) {
                return (MsgDialogFragment) f;
            }
        }
        return null;
    }

    private static String dialogText(FragmentActivity activity, int id) {
        return ((TextView) dialog(activity).getDialog().findViewById(id)).getText().toString();
    }

    private static void clickDialog(FragmentActivity activity, int id) {
        dialog(activity).getDialog().findViewById(id).performClick();
        // The short idle lets the click's effects run, such as a follow-up dialog.
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
