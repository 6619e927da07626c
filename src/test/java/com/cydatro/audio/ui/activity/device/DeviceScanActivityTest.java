/*
 * Tests DeviceScanActivity against a SimulatedHeadset that advertises while no device is saved.
 * setUp resets the headset, installs it and forgets saved devices, so each test starts with an
 * empty list and no stored rows. Each test builds the scan page, idles 200 ms so a scan result
 * lands, and reads the first row of the list. The tests cover what a row shows, that an unknown
 * product is left out, and that tapping a row saves the device and makes it current. They also
 * cover closing when the result comes in the background, and the pairing prompt when the classic
 * link is down.
 */
package com.cydatro.audio.ui.activity.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.Headset;
import com.cydatro.audio.R;
import com.cydatro.audio.database.DeviceInfoEntity;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.activity.HomeActivity;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {
    private SimulatedHeadset headset;
    /**
     * Every test must assign this, as tearDown pauses, stops and destroys it.
     */
    private ActivityController<DeviceScanActivity> scan;

    @Before
    public void setUp() {
        headset = SimulatedHeadset.reset();
        Headset.install();
        Headset.forgetDevices();
    }

    @After
    public void tearDown() {
        // ends the scan, which BluetoothManager would otherwise keep for the next test
        scan.pause().stop().destroy();
    }

    private void idle() {
        // One 200 ms step, the time these tests allow for scan results to reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private View row() {
        return ((RecyclerView) scan.get().findViewById(R.id.rv_scan_device_list)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsTheHeadsetWithNameImageAndMac() {
        scan = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        idle();
        assertEquals(headset.name, text(row(), R.id.tv_device_name));
        // The state line of a scan row shows the EDR address.
        assertEquals(headset.edrAddress, text(row(), R.id.tv_device_state));
        assertNotNull(((ImageView) row().findViewById(R.id.iv_device)).getDrawable());
    }

    @Test
    public void scanListsOnlyKnownProducts() {
        // a second advertiser, of a product the app does not know
        headset.productId = 9;
        headset.bleAddress = "C0:DE:00:00:00:11";
        headset.edrAddress = "C0:DE:00:00:00:12";
        // Installed again with the changed fields; the single row left must not carry the
        // product-9 advertiser's ...12 address.
        Headset.install();
        scan = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        idle();
        assertEquals(1, ((RecyclerView) scan.get().findViewById(R.id.rv_scan_device_list)).getAdapter().getItemCount());
        assertEquals("C0:DE:00:00:00:02", text(row(), R.id.tv_device_state));
    }

    @Test
    public void addingTheHeadsetStoresItAndListsItConnectedAtHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.card_add_device).performClick();
        scan = Robolectric.buildActivity(DeviceScanActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        row().performClick();
        // Headset.until waits for the page to close and for exactly one saved row.
        assertTrue(Headset.until(() -> scan.get().isFinishing() && Headset.savedRows().size() == 1));

        DeviceInfoEntity saved = Headset.savedRows().get(0);
        assertEquals(headset.edrAddress, saved.getMac());
        assertEquals(headset.bleAddress, saved.getBleMac());
        assertEquals(headset.productId, saved.getProductId());
        // The saved row holds both addresses and the product, and its EDR address becomes the
        // current device.
        assertEquals(headset.edrAddress, DeviceManager.getInstance().getCurrentMac());
        idle();
        View homeRow = ((RecyclerView) home.findViewById(R.id.rv_device_list)).getChildAt(0);
        assertEquals(headset.edrAddress, text(homeRow, R.id.tv_device_mac));
        assertEquals(home.getString(R.string.connected), text(homeRow, R.id.tv_device_state));
    }

    @Test
    public void connectResultWhileInBackgroundClosesThePage() {
        scan = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        idle();
        row().performClick();
        // Sent to the background right after the tap, before the connect result arrives.
        scan.pause().stop();
        assertTrue(Headset.until(() -> scan.get().isFinishing()));
        // Brought back to resumed so tearDown's pause, stop and destroy start from a resumed
        // state.
        scan.start().resume();
    }

    @Test
    public void withoutTheClassicLinkItSendsToBluetoothSettings() {
        // Marks the classic link down while the headset still advertises over BLE.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(headset.edrAddress)).setConnected(false);
        scan = Robolectric.buildActivity(DeviceScanActivity.class).setup();
        idle();
        row().performClick();
        idle();
        // a second tap on the row while the prompt is up
        row().performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(scan.get().getString(R.string.bluetooth_pairing_prompt), text(dialog.getWindow().getDecorView(), R.id.tv_msg));
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Confirming opens the system Bluetooth settings, and no device is saved.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(scan.get()).getNextStartedActivity().getAction());
        assertTrue(Headset.savedRows().isEmpty());
    }
}
