/*
 * Tests EqActivity, the EQ hub with normal, game and custom tabs, against a WookServer started for
 * each test and a SimulatedHeadset connected as product 2. Tapping a preset writes an EQ frame to
 * setting 5. The first byte the headset reports there decides which row is marked. The tests check
 * tabs and closing, preset frames, the sound list cached across openings, the app language, and
 * custom EQ tiles with the long-press edit, copy and delete menu. They also check the ten-EQ limit
 * and the observer count. Waits go through until, whose result some tests assert, and idle for
 * fixed looper time.
 */
package com.cydatro.audio.ui.activity.device;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.fragment.CustomEqFragment;
import com.cydatro.audio.ui.fragment.GameEqFragment;
import com.cydatro.audio.ui.fragment.NormalEqFragment;
import com.cydatro.audio.viewmodel.EqViewModel;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import wookserver.WookServer;

import static com.cydatro.audio.Headset.until;
import static com.cydatro.audio.ui.activity.device.DevicePages.dialog;
import static com.cydatro.audio.ui.activity.device.DevicePages.idle;
import static com.cydatro.audio.ui.activity.device.EqPages.headsetEq;
import static com.cydatro.audio.ui.activity.device.EqPages.item;
import static com.cydatro.audio.ui.activity.device.EqPages.list;
import static com.cydatro.audio.ui.activity.device.EqPages.openHub;
import static com.cydatro.audio.ui.activity.device.EqPages.rows;
import static com.cydatro.audio.ui.activity.device.EqPages.store;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqActivityTest {
    private SimulatedHeadset headset;
    /**
     * Stopped in tearDown; soundListIsCachedForTheNextOpening also stops it midway to open the hub
     * offline.
     */
    private WookServer server;

    @Before
    public void setUp() throws Exception {
        server = WookServer.start(0);
        headset = DevicePages.connect(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String name(EqActivity hub, int position) {
        return ((TextView) item(hub, position).findViewById(R.id.tv_eq_name)).getText().toString();
    }

    private static int background(EqActivity hub, int position) {
        // The row's background resource id, which is how selection shows in the normal list.
        return shadowOf(item(hub, position).findViewById(R.id.ll_eq).getBackground()).getCreatedFromResId();
    }

    /**
     * Clicks a tab and waits until the container holds the expected fragment and its list has
     * rows; the until result is not checked, so a timeout shows up in later assertions.
     */
    private static void tab(EqActivity hub, int id, Class<?> fragment) {
        hub.findViewById(id).performClick();
        until(() -> fragment.isInstance(hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && list(hub).getChildCount() > 0);
    }

    @Test
    public void hubFromDeviceCardSwitchesTabsAndClosesOnDisconnect() {
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // Lets the device page finish its staged setup before the EQ card is clicked.
        idle(2500);
        device.findViewById(R.id.cl_eq_equalizer).performClick();
        Intent intent = shadowOf(device).getNextStartedActivity();
        assertEquals(EqActivity.class.getName(), intent.getComponent().getClassName());
        // The hub receives the product id of the connected headset.
        assertEquals(2, intent.getIntExtra("productId", 0));
        EqActivity hub = Robolectric.buildActivity(EqActivity.class, intent).setup().get();
        until(() -> list(hub).getChildCount() > 0);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NormalEqFragment);
        // The tabs reuse the rb_depth ids: medium opens the game list, deep the custom list and
        // light the normal list.
        tab(hub, R.id.rb_depth_medium, GameEqFragment.class);
        tab(hub, R.id.rb_depth_deep, CustomEqFragment.class);
        tab(hub, R.id.rb_depth_light, NormalEqFragment.class);

        RCSPController.getInstance().disconnectDevice(RCSPController.getInstance().getUsingDevice());
        idle(300);
        // A disconnect must close the hub, as it does the device pages.
        assertTrue(hub.isFinishing());

        EqActivity again = openHub(2);
        again.findViewById(R.id.back_button).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void normalPresetTapSendsItsFrameAndMarksIt() {
        EqActivity hub = openHub(2);
        assertEquals(3, list(hub).getAdapter().getItemCount());
        assertEquals("Vocal", name(hub, 1));
        item(hub, 1).performClick();
        idle(300);
        byte[] eq = headset.settings.get(5);
        // 3 header bytes plus ten bands of 7 bytes give 73; each band is a type byte, a 2-byte
        // frequency, a 2-byte signed gain and a 2-byte Q, low byte first.
        assertEquals(73, eq.length);
        // id 2, 0, ten bands; band 1: peaking, 31 Hz, -2.00 dB (-200 = 38 FF), Q 0.71
        assertArrayEquals(new byte[]{2, 0, 10, 1, 31, 0, (byte) 0x38, (byte) 0xFF, 71, 0}, Arrays.copyOf(eq, 10));
        // The tapped row takes the selected background, and the first row keeps the plain one.
        assertEquals(R.drawable.bg_normal_eq_sel, background(hub, 1));
        assertEquals(R.drawable.bg_normal_eq, background(hub, 0));
    }

    @Test
    public void soundListIsCachedForTheNextOpening() {
        openHub(1);
        server.stop();
        // The second opening, with the server down, must show the list the first opening fetched
        // for product 1.
        EqActivity offline = openHub(1);
        assertEquals(4, list(offline).getAdapter().getItemCount());
        assertEquals("Bass Boost", name(offline, 3));
    }

    @Test
    @Config(qualifiers = "zh")
    public void presetNamesFollowTheAppLanguage() {
        EqActivity hub = openHub(2);
        // With the zh qualifier, preset names come from the Chinese resources.
        assertEquals("原声", name(hub, 0));
    }

    @Test
    public void gamePresetShowsItsImageAndTapSendsIt() {
        EqActivity hub = openHub(2);
        tab(hub, R.id.rb_depth_medium, GameEqFragment.class);
        assertEquals("MOBA Game", name(hub, 1));
        ImageView image = item(hub, 1).findViewById(R.id.iv_eq);
        // The game image loads asynchronously, so the test waits for it before tapping.
        assertTrue(until(() -> image.getDrawable() != null));
        item(hub, 1).performClick();
        idle(300);
        assertEquals(12, headsetEq());
        assertEquals(1f, image.getAlpha(), 0);
        // The chosen game preset shows at full opacity, the others at half.
        assertEquals(0.5f, ((ImageView) item(hub, 0).findViewById(R.id.iv_eq)).getAlpha(), 0);
    }

    @Test
    public void listsMarkTheEqTheHeadsetReports() {
        // The headset reports EQ id 3, which the list marks at position 2.
        headset.settings.put(5, new byte[]{3});
        EqActivity hub = openHub(2);
        until(() -> background(hub, 2) == R.drawable.bg_normal_eq_sel);
        assertEquals(R.drawable.bg_normal_eq_sel, background(hub, 2));
        assertEquals(R.drawable.bg_normal_eq, background(hub, 0));

        headset.settings.put(5, new byte[]{102});
        // The report changes to id 102, one of two custom EQs stored before the custom tab opens.
        store(101, 102);
        tab(hub, R.id.rb_depth_deep, CustomEqFragment.class);
        until(() -> ((TextView) item(hub, 1).findViewById(R.id.tv_eq_name)).getCurrentTextColor() == 0xFFFFFFFF);
        assertEquals(0xFFFFFFFF, ((TextView) item(hub, 1).findViewById(R.id.tv_eq_name)).getCurrentTextColor());
        // The reported custom EQ's name turns white, and the others stay grey 0xFF888888.
        assertEquals(0xFF888888, ((TextView) item(hub, 0).findViewById(R.id.tv_eq_name)).getCurrentTextColor());
    }

    @Test
    public void customListShowsStoredEqsWithAddTileAndTapApplies() {
        store(101, 102);
        EqActivity hub = openHub(2);
        tab(hub, R.id.rb_depth_deep, CustomEqFragment.class);
        // Two stored EQs plus the add tile make three items.
        until(() -> list(hub).getAdapter().getItemCount() == 3);
        assertEquals(3, list(hub).getAdapter().getItemCount());
        assertEquals("My EQ 102", name(hub, 1));
        assertNotNull(item(hub, 2));
        item(hub, 1).performClick();
        idle(300);
        assertEquals(102, headsetEq() & 0xFF);
        // band 2: peaking at 62 Hz, gain 1.02 + 1 = 2.02 dB → 202
        byte[] eq = headset.settings.get(5);
        // Band 2 starts at byte 10 (3 header bytes + 7), so its gain is bytes 13 and 14, read low
        // byte first.
        assertEquals(202, (eq[13] & 0xFF) | eq[14] << 8);

        item(hub, 2).performClick();
        Intent add = shadowOf(hub).getNextStartedActivity();
        assertEquals(EqualizerActivity.class.getName(), add.getComponent().getClassName());
        // The add tile opens EqualizerActivity with no customIndex extra.
        assertFalse(add.hasExtra("customIndex"));
    }

    /**
     * Long-clicks a row and returns the root view of the menu dialog that holds the edit, copy and
     * delete icons.
     */
    private View longPress(EqActivity hub, int position) {
        item(hub, position).performLongClick();
        idle(300);
        return ShadowDialog.getLatestDialog().findViewById(R.id.iv_edit).getRootView();
    }

    @Test
    public void longPressEditsCopiesAndDeletes() {
        store(101, 102);
        EqActivity hub = openHub(2);
        tab(hub, R.id.rb_depth_deep, CustomEqFragment.class);
        until(() -> list(hub).getAdapter().getItemCount() == 3);

        longPress(hub, 1).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(hub).getNextStartedActivity();
        // Edit passes the EQ's own id, 102, as customIndex.
        assertEquals(102, edit.getIntExtra("customIndex", 0));

        longPress(hub, 0).findViewById(R.id.iv_copy).performClick();
        Intent copy = shadowOf(hub).getNextStartedActivity();
        assertEquals(1, copy.getIntExtra("customIndex", 0));
        // Copy passes customIndex 1 and the source EQ's id, 101, as editCustomIndex.
        assertEquals(101, copy.getIntExtra("editCustomIndex", 0));

        longPress(hub, 0).findViewById(R.id.iv_delete).performClick();
        idle(300);
        CustomEqFragment custom = (CustomEqFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The delete confirmation is a dialog fragment in the custom list's child manager, tagged
        // CustomEqFragment.
        View confirm = dialog(custom.getChildFragmentManager(), "CustomEqFragment");
        assertEquals(hub.getString(R.string.confirm_delete_custom_eq), ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString());
        confirm.findViewById(R.id.btnConfirm).performClick();
        until(() -> list(hub).getAdapter().getItemCount() == 2);
        assertEquals("My EQ 102", name(hub, 0));
        // After deleting EQ 101, only 102 and the add tile remain, and one stored row is left.
        assertEquals(1, rows().size());
    }

    @Test
    public void atTenEqsTheAddTileGoesAndCopyIsRefused() {
        // Ten stored EQs fill the list with no add tile.
        store(101, 102, 103, 104, 105, 106, 107, 108, 109, 110);
        EqActivity hub = openHub(2);
        tab(hub, R.id.rb_depth_deep, CustomEqFragment.class);
        until(() -> list(hub).getAdapter().getItemCount() == 10);
        assertEquals(10, list(hub).getAdapter().getItemCount());

        longPress(hub, 0).findViewById(R.id.iv_copy).performClick();
        idle(300);
        // Copy at the limit starts no activity and shows the limit dialog instead.
        assertNull(shadowOf(hub).getNextStartedActivity());
        CustomEqFragment custom = (CustomEqFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View limit = dialog(custom.getChildFragmentManager(), "CustomEqFragment");
        assertEquals(hub.getString(R.string.eq_custom_limit), ((TextView) limit.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void customListKeepsOneEqObserverAndALeaveRightAfterDeleteIsSafe() {
        store(101, 102);
        // Built here rather than through openHub so the controller is kept for the lifecycle calls
        // below.
        ActivityController<EqActivity> screen = Robolectric.buildActivity(EqActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EqActivity.class).putExtra("productId", 2)).setup();
        EqActivity hub = screen.get();
        until(() -> list(hub).getChildCount() > 0);
        tab(hub, R.id.rb_depth_deep, CustomEqFragment.class);
        until(() -> list(hub).getAdapter().getItemCount() == 3);
        LiveData<Integer> eq = new ViewModelProvider(hub).get(EqViewModel.class).getEqLiveData();
        // LiveData keeps its observers in the private mObservers map, whose size is read by
        // reflection.
        int observers = ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(eq, "mObservers")).size();
        screen.pause().resume();
        screen.pause().resume();
        // Two pause and resume rounds must leave the observer count unchanged, so resuming adds no
        // observer.
        assertEquals(observers, ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(eq, "mObservers")).size());

        longPress(hub, 0).findViewById(R.id.iv_delete).performClick();
        idle(300);
        CustomEqFragment custom = (CustomEqFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        dialog(custom.getChildFragmentManager(), "CustomEqFragment").findViewById(R.id.btnConfirm).performClick();
        // The hub is destroyed right after the delete is confirmed.
        screen.pause().stop().destroy();
        assertTrue(until(() -> rows().size() == 1));
        // The delete still completes after destroy, and the extra idle runs any callbacks left for
        // the destroyed page.
        idle(300);
    }
}
