/*
 * Robolectric tests for the EQ editor screen, run against the simulated headset with a connection
 * that DevicePages sets up before each test. Each test opens the editor through open, which fills
 * page and curve and waits for the EQ name to show. band reaches one of the ten band units across
 * the two pager pages. Edits go through clicks, a drag or enter, which drives the value dialog and
 * returns any toast, and save confirms the editor's question. Results are read from the band
 * texts, the curve view's arrays, the headset's setting 5 and the custom EQ rows that EqPages
 * reads from the database.
 */
package com.cydatro.audio.ui.activity.device;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cydatro.audio.R;
import com.cydatro.audio.constants.EqConstant;
import com.cydatro.audio.database.EqInfoEntity;
import com.cydatro.audio.ui.weight.EqCurveView;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {
    /**
     * The editor under test and its curve view. Every call to open replaces both, so a test that
     * opens twice reads the second screen.
     */
    private EqualizerActivity page;
    private EqCurveView curve;

    @Before
    public void setUp() {
        // Connects with argument 2 before each test. newEqStartsFromTheProductDefaults shows that
        // 2 brings the P12 defaults and 1 the P11 ones.
        DevicePages.connect(2);
    }

    /**
     * customIndex 0 opens a new EQ with no extras at all. Otherwise both extras are set: the tests
     * use (102, 0) to edit stored slot 102 and (1, 101) to copy slot 101 into a new slot.
     */
    private void open(int customIndex, int editIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EqualizerActivity.class);
        if (customIndex != 0) {
            intent.putExtra("customIndex", customIndex).putExtra("editCustomIndex", editIndex);
        }
        page = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        curve = page.findViewById(R.id.eqCurveView);
        // The name field is the readiness signal, so nothing is asserted until it is non-empty. A
        // further 200 ms idle then lets the band pages bind.
        until(() -> name().length() > 0);
        idle(200);
    }

    private String name() {
        return ((TextView) page.findViewById(R.id.eqName)).getText().toString();
    }

    /** The unit of band i (0-9), its page shown. */
    private View band(int i) {
        // Bands 0-4 sit on pager page 0 and bands 5-9 on page 1, five units per page. Band 7, for
        // example, is page 7 / 5 = 1, child 7 % 5 = 2.
        ViewPager2 pager = page.findViewById(R.id.eqPager);
        // Jumps without smooth scrolling, then idles so the holder for that page is bound.
        // findViewHolderForAdapterPosition gives null for a page that is not laid out.
        pager.setCurrentItem(i / 5, false);
        idle(100);
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return ((ViewGroup) pages.findViewHolderForAdapterPosition(i / 5).itemView).getChildAt(i % 5);
    }

    private String text(View unit, int id) {
        return ((TextView) unit.findViewById(id)).getText().toString();
    }

    private View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null once the latest dialog is dismissed, which the tests use to assert that a dialog
        // closed.
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Confirms the editor's question dialog. */
    private void confirm() {
        // DevicePages.dialog looks the question up under the tag "EqualizerActivity". The 300 ms
        // idle lets the confirmed action run.
        dialog(page.getSupportFragmentManager(), "EqualizerActivity").findViewById(R.id.btnConfirm).performClick();
        idle(300);
    }

    private void save() {
        // Save only asks first; the result checked by the tests shows up after the confirm.
        page.findViewById(R.id.save).performClick();
        idle(100);
        confirm();
    }

    @Test
    public void newEqStartsFromTheProductDefaults() {
        // Slot 101 is free, so the name is Custom 1. Band 1 shows 64 Hz and Q 1.00, and band 9 is
        // a high shelf.
        open(0, 0);
        assertEquals("Custom 1", name());
        assertArrayEquals(EqConstant.P12.frequencies, curve.getFrequencies());
        assertArrayEquals(EqConstant.P12.qValues, curve.getqValues(), 0);
        assertEquals("64", text(band(1), R.id.hz));
        assertEquals("1.00", text(band(1), R.id.q));
        assertEquals(EqCurveView.FilterType.HIGH_SHELF, curve.getFilterTypes()[9]);

        // Reconnecting as product 1 and reopening swaps in the P11 frequencies and Q values.
        DevicePages.connect(1);
        open(0, 0);
        assertArrayEquals(EqConstant.P11.frequencies, curve.getFrequencies());
        assertArrayEquals(EqConstant.P11.qValues, curve.getqValues(), 0);
    }

    @Test
    public void newEqTakesTheLowestFreeSlotFrom101() {
        // Slots 101 and 103 are taken, so the gap 102 is used rather than 104. The name number
        // follows the slot: 102 gives Custom 2.
        store(101, 103);
        open(0, 0);
        assertEquals("Custom 2", name());
        save();
        assertEquals(102, headsetEq());
    }

    @Test
    public void editShowsStoredBandsAndSavesToTheSameSlot() {
        // store sets band i to index/100 + i. Slot 102 therefore has band 1 at 1.02 + 1 = 2.02 and
        // band 9 at 1.02 + 9 = 10.02.
        store(101, 102);
        open(102, 0);
        assertEquals("My EQ 102", name());
        assertEquals("2.02", text(band(1), R.id.gain));
        assertEquals(10.02f, curve.getGains()[9], 0.001);
        enter(band(0), R.id.gain, "-1");
        save();
        assertEquals(102, headsetEq());
        // Row 1 is slot 102, the second one stored. The row count staying at 2 shows the save
        // rewrote the slot rather than adding a row.
        assertTrue(until(() -> rows().get(1).getGain().get(0) == -1f));
        assertEquals(2, rows().size());
    }

    @Test
    public void copyLoadsTheSourceUnderANewNameAndSlot() {
        store(101);
        // customIndex 1 with editCustomIndex 101 copies slot 101. Its band 1 gain of 1.01 + 1 =
        // 2.01 is loaded and the name gains " copy". Saving goes to the first free slot, 102, as a
        // second row.
        open(1, 101);
        assertEquals("My EQ 101 copy", name());
        assertEquals(2.01f, curve.getGains()[1], 0.001);
        save();
        assertEquals(102, headsetEq());
        until(() -> rows().size() == 2);
        assertEquals("My EQ 101 copy", rows().get(1).getName());
    }

    @Test
    public void sliderDragSetsGainAndCurve() {
        open(0, 0);
        View slider = band(2).findViewById(R.id.slider);
        long t = SystemClock.uptimeMillis();
        // Pressing at the vertical middle and releasing at the top edge drags to the slider's
        // maximum. That reads as 8.00 on both the band label and the curve.
        float x = slider.getWidth() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 0, 0));
        assertEquals("8.00", text(band(2), R.id.gain));
        assertEquals(8f, curve.getGains()[2], 0.001);
    }

    /** Types into the value dialog the band's text opened and confirms; returns the toast, if any. */
    private String enter(View unit, int id, String value) {
        // Cleared first so that the returned toast can only come from this entry; null means the
        // value was accepted.
        ShadowToast.reset();
        unit.findViewById(id).performClick();
        idle(200);
        View dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.input_value)).setText(value);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle(200);
        String toast = ShadowToast.getTextOfLatestToast();
        // A refused value leaves the dialog open. Cancelling it keeps the next call from finding a
        // stale dialog.
        if (latestDialog() != null) {
            latestDialog().findViewById(R.id.btn_cancel).performClick();
            idle(200);
        }
        return toast;
    }

    @Test
    public void valueDialogChecksEachRangeAndSetsBandAndCurve() {
        open(0, 0);
        View unit = band(3);
        assertNull(enter(unit, R.id.hz, "20000"));
        assertEquals(20000, curve.getFrequencies()[3]);
        assertEquals(page.getString(R.string.freq_hint), enter(unit, R.id.hz, "19"));
        assertEquals(page.getString(R.string.freq_hint), enter(unit, R.id.hz, "20001"));
        assertNull(enter(unit, R.id.q, "0.1"));
        assertEquals(page.getString(R.string.q_hint), enter(unit, R.id.q, "5.01"));
        assertNull(enter(unit, R.id.gain, "-8"));
        assertEquals(page.getString(R.string.gain_hint), enter(unit, R.id.gain, "8.1"));
        assertEquals(page.getString(R.string.input_empty), enter(unit, R.id.gain, ""));
        assertEquals(page.getString(R.string.input_invalid), enter(unit, R.id.gain, "-"));
        assertEquals("20000", text(unit, R.id.hz));
        assertEquals("0.10", text(unit, R.id.q));
        assertEquals("-8.00", text(unit, R.id.gain));
        assertEquals(0.1f, curve.getqValues()[3], 0.001);
        assertEquals(-8f, curve.getGains()[3], 0.001);
    }

    @Test
    public void filterSheetSetsTypeIconAndCurve() {
        open(0, 0);
        View unit = band(4);
        // The lb icon opens the filter sheet with the band's current type checked, which is
        // peaking for a new EQ's band 4. Picking low pass closes the sheet and updates both the
        // icon and the curve's filter array.
        unit.findViewById(R.id.lb).performClick();
        idle(200);
        assertTrue(((android.widget.RadioButton) latestDialog().findViewById(R.id.radio_peaking)).isChecked());
        latestDialog().findViewById(R.id.option_low_pass).performClick();
        idle(300);
        assertNull(latestDialog());
        ImageView icon = band(4).findViewById(R.id.lb);
        assertEquals(R.mipmap.ic_low_pass, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(EqCurveView.FilterType.LOW_PASS, curve.getFilterTypes()[4]);
    }

    @Test
    public void renameThenResetKeepsNameAndRestoresBands() {
        open(0, 0);
        // Renaming goes through the same value dialog, with input_value and btn_confirm, that the
        // band texts use.
        page.findViewById(R.id.eqName).performClick();
        idle(200);
        ((TextView) latestDialog().findViewById(R.id.input_value)).setText("Night");
        latestDialog().findViewById(R.id.btn_confirm).performClick();
        idle(200);
        assertEquals("Night", name());
        enter(band(0), R.id.gain, "5");
        assertEquals(5f, curve.getGains()[0], 0.001);

        // Reset asks first. It then puts band 0's gain back to 0 while the typed name stays.
        page.findViewById(R.id.tv_reset).performClick();
        idle(100);
        confirm();
        assertEquals(0f, curve.getGains()[0], 0.001);
        assertEquals("0.00", text(band(0), R.id.gain));
        assertEquals("Night", name());
    }

    @Test
    public void saveAppliesToHeadsetAndTheCustomListShowsIt() throws Exception {
        // A WookServer runs here while the hub opened at the end checks its list, and it is
        // stopped after that check.
        WookServer server = WookServer.start(0);
        open(0, 0);
        enter(band(1), R.id.gain, "-3.5");
        save();
        // Setting 5 holds the EQ frame that the headset carries. Byte 0 is read unsigned because
        // Java bytes above 127 would come out negative.
        byte[] eq = SimulatedHeadset.get().settings.get(5);
        assertEquals(101, eq[0] & 0xFF);
        // band 2 at offset 11 of the frame: peaking, 64 Hz, -350 = A2 FE, Q 1.00
        assertArrayEquals(new byte[]{1, 64, 0, (byte) 0xA2, (byte) 0xFE, 100, 0}, Arrays.copyOfRange(eq, 10, 17));
        // Polls until the row exists before reading it.
        until(() -> rows().size() == 1);
        EqInfoEntity row = rows().get(0);
        assertEquals(101, row.getCustomIndex());
        assertEquals("Custom 1", row.getName());
        assertEquals(-3.5f, row.getGain().get(1), 0.001);
        // Band 9 keeps filter code 5, the same code store gives its last band, which a new EQ
        // shows as a high shelf.
        assertEquals(5, (int) row.getFilter().get(9));

        // The hub opened for product 2 lists the saved EQ once rb_depth_deep is chosen: two items,
        // with Custom 1 first.
        EqActivity hub = openHub(2);
        hub.findViewById(R.id.rb_depth_deep).performClick();
        until(() -> list(hub).getAdapter().getItemCount() == 2);
        assertEquals("Custom 1", ((TextView) item(hub, 0).findViewById(R.id.tv_eq_name)).getText().toString());
        server.stop();
    }

    /**
     * Runs the save-picture question, then answers the runtime permission request by calling
     * onRequestPermissionsResult directly with the recorded request. The 500 ms idle gives the
     * page time to act on the answer.
     */
    private void answerStoragePermission(int result) {
        page.findViewById(R.id.save_photo).performClick();
        idle(100);
        confirm();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle(500);
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, so the written PNG can be decoded and
     * its width and corner colour checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveToAlbumAsksPermissionThenStoresThePicture() {
        open(0, 0);
        ShadowContentResolver resolver = shadowOf(page.getContentResolver());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // the resolver answers the first insert with id 1
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(page.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        // Exactly one MediaStore insert is made, into the shared Pictures/EQApp folder.
        assertEquals("Pictures/EQApp", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] bytes = png.toByteArray();
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // the scale column, then both pager pages side by side, on the picture's dark ground
        int pages = 2 * page.findViewById(R.id.eqPager).getWidth();
        assertEquals(page.findViewById(R.id.ll_tv).getWidth() + pages, picture.getWidth());
        assertEquals(0xFF282829, picture.getPixel(0, 0));
    }

    @Test
    public void storageDenialShowsTheStoragePrompt() {
        open(0, 0);
        // A refusal ends with the storage prompt toast and no MediaStore insert.
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertEquals(page.getString(R.string.storage_permission_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void helpShowsFivePages() {
        open(0, 0);
        page.findViewById(R.id.iv_info).performClick();
        idle(200);
        View help = latestDialog();
        ViewPager2 pager = help.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals(5, ((ViewGroup) help.findViewById(R.id.indicatorLayout)).getChildCount());
        assertEquals(page.getString(R.string.help_page1_peaking), text(help, R.id.tvPeaking));
        pager.setCurrentItem(4, false);
        idle(200);
        assertEquals(page.getString(R.string.help_page5_red), text(help, R.id.tvRed));
        help.findViewById(R.id.btnClose).performClick();
        idle(200);
        assertNull(latestDialog());
    }
}
