/*
 * Drives the home screen through HomeActivity under Robolectric. It covers tab switching, the
 * saved-device list, and the Bluetooth, location and permission checks behind Add device. It also
 * covers tapping, long-pressing and connecting a saved device. Each test resets the simulated
 * headset and stored devices, opens the activity, and advances the paused main looper with idle so
 * posted and delayed work runs. Started activities are read from the shadow's queue through
 * nextStarted.
 */
package com.cydatro.audio.ui.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.Headset;
import com.cydatro.audio.R;
import com.cydatro.audio.constants.Constant;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.cydatro.audio.ui.activity.device.DeviceActivity;
import com.cydatro.audio.ui.activity.device.DeviceScanActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;
import com.selviro.lib.util.BluetoothUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The simulated headset's classic address, read once per test instance. It is the key the
     * device manager uses and the mac extra expected on the device page.
     */
    private final String edr = SimulatedHeadset.get().edrAddress;
    private HomeActivity home;

    /**
     * Resets and installs the simulated headset, then clears stored devices, so no test starts
     * with rows left by another.
     */
    @Before
    public void setUp() {
        SimulatedHeadset.reset();
        Headset.install();
        Headset.forgetDevices();
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 100 ms of looper time lets the fragments attach and the device list load before any
        // assertion.
        idle(100);
    }

    /**
     * On Robolectric's paused looper, delayed main-thread tasks run only when the clock is
     * advanced. Each timed step in the screen therefore needs an idle here at least that long.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * First child of the device list, or null when the list is empty, so call it only after a
     * device has been added.
     */
    private View row() {
        return ((RecyclerView) home.findViewById(R.id.rv_device_list)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps Add device and confirms the dialog it shows, whose title is returned. */
    private String addDeviceAndConfirm() {
        open();
        home.findViewById(R.id.card_add_device).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is read before confirm is clicked, while the dialog's views are still the ones
        // being shown.
        String title = text(dialog.getWindow().getDecorView(), R.id.tv_msg_title);
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle(100);
        return title;
    }

    private String nextStarted() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // An explicit intent is reported by its component class and a settings intent by its
        // action. Null means nothing more was started, which lets a second call prove that only
        // one start happened.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void tabsShowHomeAndMine() {
        open();
        // The home fragment is kept so the test can see it hidden, not removed, after switching to
        // Mine, and visible again on return.
        HomeFragment homeTab = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(homeTab.isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_add_device).getVisibility());

        home.findViewById(R.id.rb_mine).performClick();
        idle(100);
        assertTrue(homeTab.isHidden());
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.isVisible()));

        home.findViewById(R.id.rb_home).performClick();
        idle(100);
        assertTrue(homeTab.isVisible());
    }

    @Test
    public void savedDevicesLoadAtStartAndShowInTheList() {
        // Saving and loading finish off the test thread, so each step is polled before the next.
        // The stored row must exist before init reads it, and the device must be loaded before the
        // activity opens.
        DeviceManager.getInstance().saveDevice(Headset.deviceInfo());
        assertTrue(Headset.until(() -> Headset.savedRows().size() == 1));
        DeviceManager.getInstance().init();
        assertTrue(Headset.until(() -> DeviceManager.getInstance().getDeviceInfo(edr) != null));

        open();
        // With one saved device the Add device card is gone, and the row shows the headset's name,
        // its address and the connected state.
        assertEquals(View.GONE, home.findViewById(R.id.card_add_device).getVisibility());
        assertEquals(SimulatedHeadset.get().name, text(row(), R.id.tv_device_name));
        assertEquals(edr, text(row(), R.id.tv_device_mac));
        assertEquals(home.getString(R.string.connected), text(row(), R.id.tv_device_state));
    }

    @Test
    public void addDeviceWithAllInPlaceOpensTheScan() {
        open();
        home.findViewById(R.id.card_add_device).performClick();
        // With Bluetooth, location and permissions all in place, the click starts the scan
        // directly, with no dialog and no idle.
        assertEquals(DeviceScanActivity.class.getName(), nextStarted());
    }

    @Test
    public void addDeviceWithBluetoothOffAsksToTurnItOn() {
        // Bluetooth off: the dialog title asks to turn it on, and confirming opens the Bluetooth
        // settings screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_open_bluetooth), addDeviceAndConfirm());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted());
    }

    @Test
    public void addDeviceWithLocationOffAsksToTurnItOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        assertEquals(app.getString(R.string.location_disable), addDeviceAndConfirm());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted());
    }

    @Test
    public void addDeviceWithoutPermissionsAsksForThem() {
        // Denying this exact permission set makes the Add device dialog request it on confirm, and
        // the request must hold the same array in the same order.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Constant.PERMISSIONS_V31);
        addDeviceAndConfirm();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(Constant.PERMISSIONS_V31, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.PERMISSIONS_V31);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not answer the request itself, so the test grants the permissions and
        // calls onRequestPermissionsResult with every entry granted. After that the scan must
        // start.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(100);
        assertEquals(DeviceScanActivity.class.getName(), nextStarted());
    }

    @Test
    public void tappingASavedDeviceConnectsAndOpensItsPage() {
        Headset.addDevice();
        open();
        row().performClick();
        idle(100);
        // Tapping a saved device that is not connected shows a dialog first.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 2.5 s of looper time covers the simulated connect. Afterwards the device page is started
        // with the classic address as mac, that address becomes the current mac, and the dialog is
        // dismissed.
        idle(2500);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(edr, intent.getStringExtra("mac"));
        assertEquals(edr, DeviceManager.getInstance().getCurrentMac());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAnAlreadyConnectedDeviceOpensItsPageOnce() {
        Headset.addDevice();
        // The headset is already connected, so one tap must start the device page exactly once
        // within 3 s, with no second start queued.
        Headset.connect();
        open();
        row().performClick();
        idle(3000);
        assertEquals(DeviceActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void aFailedConnectSaysSo() {
        Headset.addDevice();
        // The simulated headset's BLE address is changed after the device was saved, and the test
        // expects the connect to fail. 8 s of looper time lets it give up, show the fail toast and
        // start no page.
        SimulatedHeadset.get().bleAddress = "C0:DE:00:00:00:09";
        open();
        row().performClick();
        idle(8000);
        assertEquals(home.getString(R.string.device_connect_fail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void longPressAndConfirmDeletesTheDevice() {
        String ble = Headset.addDevice().getBleMac();
        Headset.connect();
        open();
        row().performLongClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.delete_device_msg), text(dialog.getWindow().getDecorView(), R.id.tv_msg));
        // Deletion finishes off the main thread, so the empty stored table is polled first. Then
        // the Add device card is back, the device manager no longer knows the device, and its BLE
        // link is down.
        dialog.findViewById(R.id.btnConfirm).performClick();

        assertTrue(Headset.until(() -> Headset.savedRows().isEmpty()));
        idle(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_add_device).getVisibility());
        assertNull(DeviceManager.getInstance().getDeviceInfo(edr));
        assertFalse(RCSPController.getInstance().isDeviceConnected(BluetoothUtil.getBluetoothDevice(ble)));
    }
}
