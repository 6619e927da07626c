/*
 * Drives DeviceActivity under Robolectric against a SimulatedHeadset. Each test sets headset
 * fields or numbered settings before open(), then checks that the page shows them once the first
 * reports arrive. It then taps a control and checks the value that reaches headset.settings or the
 * headset fields. Taps go through DevicePages.tap, which presses the view, and a change the page
 * makes by itself is expected not to be sent back. Between taps that follow each other,
 * waitRealTime sleeps, because idling the looper does not move the clock the click debounce and
 * command throttle read.
 */
package com.cydatro.audio.ui.activity.device;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydatro.audio.R;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.ui.weight.BatteryView;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;
import com.selviro.lib.util.BluetoothUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cydatro.audio.ui.activity.device.DevicePages.dialog;
import static com.cydatro.audio.ui.activity.device.DevicePages.idle;
import static com.cydatro.audio.ui.activity.device.DevicePages.latestToast;
import static com.cydatro.audio.ui.activity.device.DevicePages.tap;
import static com.cydatro.audio.ui.activity.device.DevicePages.waitRealTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    /**
     * Reset and connected anew by setUp for each test; fields set before open() are what the
     * page's first reports carry.
     */
    private SimulatedHeadset headset;
    private DeviceActivity page;

    @Before
    public void setUp() {
        // Product 2 is the one the header test matches to the CYDATRO_P12 image with the ANC area
        // shown; a test that needs another product calls connect again.
        headset = DevicePages.connect(2);
    }

    /** Opens the page and lets its staged setup and the headset's first reports arrive. */
    private void open() {
        // setup() takes the activity through create, start and resume; idle(3000) then runs the
        // main looper for thirty 100 ms steps, so delayed setup work and the headset's replies
        // land before any assertion.
        page = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        idle(3000);
    }

    /**
     * The generic return lets callers assign to SeekBar and other view types without a cast; a
     * wrong type fails with ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return page.findViewById(id);
    }

    private boolean checked(int id) {
        return ((CompoundButton) view(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int textColor(int id) {
        return ((TextView) view(id)).getCurrentTextColor();
    }

    @Test
    public void headerShowsNameImageAncAreaAndLeftBattery() {
        // Set before open() so the first battery report carries it; 64 must then appear as the
        // label, the BatteryView level and the class-level Constant.DEVICE_BATTERY.
        headset.leftBattery = 64;
        open();
        assertEquals("Sim Headset", text(R.id.tv_device_name));
        assertEquals(Product.CYDATRO_P12.getProductImage(), shadowOf(((ImageView) view(R.id.iv_headphones)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(R.id.anc_cl).getVisibility());
        assertEquals("64%", text(R.id.tv_battery_percentage));
        assertEquals(64, ((BatteryView) view(R.id.batteryView)).getBatteryLevel());
        assertEquals(64, Constant.DEVICE_BATTERY);
    }

    @Test
    public void headerHidesAncAreaForProductWithoutAnc() {
        // connect resets the simulated headset again, so this product-1 headset replaces the one
        // setUp made and the battery below applies to it.
        headset = DevicePages.connect(1);
        headset.leftBattery = 35;
        open();
        assertEquals(View.GONE, view(R.id.anc_cl).getVisibility());
        assertEquals("35%", text(R.id.tv_battery_percentage));
        assertEquals(35, Constant.DEVICE_BATTERY);
    }

    @Test
    public void noiseControlShowsHeadsetModeAndSendsChoice() throws Exception {
        // Mode 2 must show as transparency: tv_transparency white and the v_state view visible.
        headset.voiceMode = 2;
        open();
        int white = page.getResources().getColor(R.color.white);
        assertEquals(white, textColor(R.id.tv_transparency));
        assertEquals(View.VISIBLE, view(R.id.v_state).getVisibility());

        // A wall-clock pause so this tap is not dropped as a repeat of the last click.
        waitRealTime(900);
        tap(view(R.id.ll_noise_reduction));
        // Noise reduction writes mode 1 and hides v_state; normal below writes mode 0, after which
        // only the selected label stays white.
        assertEquals(1, headset.voiceMode);
        assertEquals(white, textColor(R.id.tv_noise_reduction));
        assertEquals(View.GONE, view(R.id.v_state).getVisibility());

        waitRealTime(900);
        tap(view(R.id.ll_normal));
        assertEquals(0, headset.voiceMode);
        assertEquals(white, textColor(R.id.tv_normal));
        assertTrue(white != textColor(R.id.tv_noise_reduction));
    }

    @Test
    public void noiseDepthShowsReportAndSendsUsersChoice() {
        // Setting 3 holds the depth: 2 shows as medium, and a tap on deep writes 3.
        headset.settings.put(3, new byte[]{2});
        open();
        assertTrue(checked(R.id.rb_depth_medium));

        tap(view(R.id.rb_depth_deep));
        assertEquals(3, headset.settings.get(3)[0]);
        assertTrue(checked(R.id.rb_depth_deep));

        // a check made by the page itself is not sent back
        ((RadioButton) view(R.id.rb_depth_light)).setChecked(true);
        // Unlike tap, setChecked leaves the button unpressed; setting 3 staying at 3 shows such a
        // change is not written to the headset.
        idle(300);
        assertEquals(3, headset.settings.get(3)[0]);
    }

    @Test
    public void gameModeGoesThroughDeviceSettingsAndInfoIconTells() {
        open();
        assertFalse(checked(R.id.switch_game_mode));
        tap(view(R.id.switch_game_mode));
        // Game mode lives in setting 1: on writes 2, off writes 1.
        assertEquals(2, headset.settings.get(1)[0]);
        assertTrue(checked(R.id.switch_game_mode));
        tap(view(R.id.switch_game_mode));
        assertEquals(1, headset.settings.get(1)[0]);

        // A plain click with no pressed state is enough for the info icon; latestToast reads the
        // tip whether it uses the custom toast layout or plain text.
        view(R.id.iv_info_game_mode).performClick();
        assertEquals(page.getString(R.string.bt_low_latency_tips), latestToast());
    }

    @Test
    public void highQualityBlocksGameModeAndDualConnect() {
        // High-quality decode on (setting 8 = 1) together with game mode on (setting 1 = 2).
        headset.settings.put(8, new byte[]{1});
        headset.settings.put(1, new byte[]{2});
        open();
        assertTrue(checked(R.id.switch_high));

        // turning game mode off is still sent
        tap(view(R.id.switch_game_mode));
        assertEquals(1, headset.settings.get(1)[0]);
        assertFalse(checked(R.id.switch_game_mode));

        tap(view(R.id.switch_game_mode));
        // Turning game mode on while high quality is on is refused with a toast, and setting 1
        // stays 1.
        assertEquals(page.getString(R.string.close_high_quality_decode_first), latestToast());
        assertFalse(checked(R.id.switch_game_mode));
        assertEquals(1, headset.settings.get(1)[0]);

        // Dual connect is refused the same way: the switch stays off and setting 6 reads 0.
        tap(view(R.id.switch_dual_device_connect));
        assertFalse(checked(R.id.switch_dual_device_connect));
        assertEquals(0, headset.settings.get(6)[0]);
    }

    @Test
    public void dualConnectOffNamesOtherPhoneThenOnShowsTip() throws Exception {
        // Dual connect on, with a second phone whose name the turn-off confirmation quotes.
        headset.settings.put(6, new byte[]{1});
        headset.otherPhoneName = "Pixel 7";
        headset.otherPhoneMac = "11:22:33:44:55:66";
        open();
        assertTrue(checked(R.id.switch_dual_device_connect));

        tap(view(R.id.switch_dual_device_connect));
        // dialog returns the view only while the fragment tagged DeviceActivity is added and
        // showing, else null.
        View confirm = dialog(page, "DeviceActivity");
        assertEquals(page.getString(R.string.disconnect_bluetooth, "Pixel 7"), ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.btnCancel).performClick();
        idle(300);
        assertTrue(checked(R.id.switch_dual_device_connect));
        assertEquals(1, headset.settings.get(6)[0]);

        // Over one second of wall-clock time, the gap the command throttle needs between
        // dual-connect commands, as DeviceRulesTest shows.
        waitRealTime(1100);
        tap(view(R.id.switch_dual_device_connect));
        dialog(page, "DeviceActivity").findViewById(R.id.btnConfirm).performClick();
        idle(300);
        assertEquals(0, headset.settings.get(6)[0]);
        assertFalse(checked(R.id.switch_dual_device_connect));

        waitRealTime(1100);
        tap(view(R.id.switch_dual_device_connect));
        // Turning it back on sends 1 straight away, with only a tip toast and no dialog.
        assertEquals(page.getString(R.string.dual_connect_tip), latestToast());
        assertEquals(1, headset.settings.get(6)[0]);
        assertTrue(checked(R.id.switch_dual_device_connect));
    }

    @Test
    public void micMuteAndSpatialAudioFollowReportsAndReachHeadset() {
        // Mic mute starts on; setting 4, spatial audio, is not seeded, so its switch starts off
        // and a tap writes 1.
        headset.settings.put(7, new byte[]{1});
        open();
        assertTrue(checked(R.id.switch_mic_mute));
        assertFalse(checked(R.id.switch_spatial_audio));

        tap(view(R.id.switch_mic_mute));
        assertEquals(0, headset.settings.get(7)[0]);
        tap(view(R.id.switch_spatial_audio));
        assertEquals(1, headset.settings.get(4)[0]);
        assertTrue(checked(R.id.switch_spatial_audio));
    }

    @Test
    public void highQualityOnAfterNoticeTurnsDualConnectOffAndShowsCodec() throws Exception {
        headset.settings.put(6, new byte[]{1});
        open();
        assertTrue(checked(R.id.switch_dual_device_connect));

        // Turning high quality on asks first through a notice dialog.
        tap(view(R.id.switch_high));
        View notice = dialog(page, "DeviceActivity");
        assertEquals(page.getString(R.string.high_quality_decode_notice), ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        notice.findViewById(R.id.btnCancel).performClick();
        idle(300);
        // Cancelling keeps the switch off and setting 8 at 0.
        assertFalse(checked(R.id.switch_high));
        assertEquals(0, headset.settings.get(8)[0]);

        waitRealTime(1100);
        tap(view(R.id.switch_high));
        dialog(page, "DeviceActivity").findViewById(R.id.btnConfirm).performClick();
        idle(300);
        // Confirming writes 8 = 1, also turns dual connect off through setting 6, and the codec
        // label reads LDAC; turning it off below shows AAC.
        assertEquals(1, headset.settings.get(8)[0]);
        assertEquals(0, headset.settings.get(6)[0]);
        assertFalse(checked(R.id.switch_dual_device_connect));
        assertEquals("LDAC", text(R.id.tv_high_quality_decode_value));

        tap(view(R.id.switch_high));
        assertEquals(0, headset.settings.get(8)[0]);
        assertEquals("AAC", text(R.id.tv_high_quality_decode_value));
    }

    @Test
    public void bluetoothModeShowsSectionsAndInfoDialogs() throws Exception {
        open();
        // With setting 2 not seeded the page stays in Bluetooth mode: the low-latency section
        // shows, the view with id view stays hidden and no DeviceActivity dialog appears.
        idle(1500);
        assertEquals(View.VISIBLE, view(R.id.cl_game_low_latency).getVisibility());
        assertEquals(View.GONE, view(R.id.view).getVisibility());
        assertNull(dialog(page, "DeviceActivity"));

        waitRealTime(900);
        view(R.id.tv_bluetooth_mode).performClick();
        idle(300);
        // The mode info opens a dialog tagged customDialog; its close button must dismiss it,
        // after which dialog returns null.
        View info = dialog(page, "customDialog");
        assertNotNull(info.findViewById(R.id.btnClose));
        info.findViewById(R.id.btnClose).performClick();
        idle(300);
        assertNull(dialog(page, "customDialog"));

        waitRealTime(900);
        view(R.id.tv_2_4g_mode).performClick();
        idle(300);
        assertNotNull(dialog(page, "customDialog"));
    }

    @Test
    public void twoPointFourGModeHidesSectionsAndAsksForReceiver() {
        // Setting 2 = 1 opens the page in 2.4G mode, hiding the ANC and high-quality sections.
        headset.settings.put(2, new byte[]{1});
        open();
        assertEquals(View.GONE, view(R.id.anc_cl).getVisibility());
        assertEquals(View.GONE, view(R.id.cl_high_quality_decode).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.view).getVisibility());
        // The receiver prompt comes after a delay, so it is looked for only after two more seconds
        // of looper time.
        idle(2000);
        assertNotNull(dialog(page, "customDialog"));
    }

    @Test
    public void mediaVolumeShowsHeadsetVolumeAndSetsIt() {
        headset.volume = 6;
        open();
        SeekBar seekBar = view(R.id.seekBar);
        // The bar spans 0 to 16 and starts at the headset's volume.
        assertEquals(16, seekBar.getMax());
        assertEquals(6, seekBar.getProgress());

        seekBar.setProgress(12);
        // setProgress is not a user drag; the listener's stop callback is invoked as the end of a
        // drag would be, and the headset volume must follow.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(300);
        assertEquals(12, headset.volume);
    }

    @Test
    public void devicePagesCloseWhenHeadsetDisconnects() throws Exception {
        open();
        waitRealTime(900);
        view(R.id.cl_more_setting).performClick();
        // Built from the intent the more-settings click started; the manual page below is built
        // without one, so its closing comes only from the disconnect.
        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ProductManualActivity manual = Robolectric.buildActivity(ProductManualActivity.class).setup().get();
        idle(300);
        assertFalse(page.isFinishing() || settings.isFinishing() || manual.isFinishing());

        // Disconnects through RCSPController the device looked up by the headset's BLE address;
        // each open device page must then finish.
        RCSPController.getInstance().disconnectDevice(BluetoothUtil.getBluetoothDevice(headset.bleAddress));
        idle(300);
        assertTrue(page.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(manual.isFinishing());
    }
}
