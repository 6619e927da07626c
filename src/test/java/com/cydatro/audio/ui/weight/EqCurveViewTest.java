/*
 * Tests the biquad response helpers at their defining frequencies, then EqCurveView's gain axis
 * and its animated reset. The helper range resets the view to three peaking bands at 1 kHz with
 * the given gains. It then draws once, runs the looper for 500 ms and reads a private bound field
 * by reflection.
 */
package com.cydatro.audio.ui.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqCurveViewTest {

    @Test
    public void biquadResponsesMeetTheirSetPoints() {
        // Peaking gives full gain at its centre and about 0 far below it. Shelves give full gain
        // deep in the shelf and 0 beyond it. Low and high pass with Q equal to the square root of
        // 0.5 are about -3.01 dB at the cutoff.
        assertEquals(6, BiquadFilterCalculator.calculatePeakingResponse(1000, 1000, 6, 1), 0.01);
        assertEquals(0, BiquadFilterCalculator.calculatePeakingResponse(20, 1000, 6, 1), 0.05);
        assertEquals(6, BiquadFilterCalculator.calculateLowShelfResponse(20, 1000, 6, 0.7), 0.1);
        assertEquals(0, BiquadFilterCalculator.calculateLowShelfResponse(20000, 1000, 6, 0.7), 0.1);
        assertEquals(-4, BiquadFilterCalculator.calculateHighShelfResponse(20000, 1000, -4, 0.7), 0.1);
        assertEquals(-3.01, BiquadFilterCalculator.calculateLowPassResponse(1000, 1000, Math.sqrt(0.5)), 0.01);
        assertEquals(-3.01, BiquadFilterCalculator.calculateHighPassResponse(1000, 1000, Math.sqrt(0.5)), 0.01);
    }

    private static float range(EqCurveView view, String bound, float[] gains) {
        EqCurveView.FilterType[] types = new EqCurveView.FilterType[3];
        Arrays.fill(types, EqCurveView.FilterType.PEAKING);
        view.resetTo(new int[]{1000, 1000, 1000}, gains, new float[]{1, 1, 1}, types, false);
        // The draw and the 500 ms idle both run before the field is read, so a bound updated while
        // drawing or by a posted task is already in place.
        view.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ReflectionHelpers.getField(view, bound);
    }

    @Test
    public void axisKeepsEighteenDecibelsAndGrowsPastThem() {
        EqCurveView view = new EqCurveView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 600, 300);
        // A single 8 dB peak stays inside the ±18 dB axis, so the bounds stay at exactly 18 and
        // -18.
        assertEquals(18f, range(view, "maxGain", new float[]{8, 0, 0}), 0);
        assertEquals(-18f, range(view, "minGain", new float[]{-8, 0, 0}), 0);
        // three +8 dB bands at 1 kHz sum to 24 dB: the top grows to the next grid line past it, 26
        assertEquals(26f, range(view, "maxGain", new float[]{8, 8, 8}), 0.01);
        // Mirror case: -24 dB in total takes the bottom down to the grid line at -26.
        assertEquals(-26f, range(view, "minGain", new float[]{-8, -8, -8}), 0.01);
    }

    @Test
    public void animatedResetToFewerPointsAndShrinkingMidAnimationKeepTheArraysInStep() {
        EqCurveView view = new EqCurveView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 600, 300);
        EqCurveView.FilterType[] types = new EqCurveView.FilterType[3];
        Arrays.fill(types, EqCurveView.FilterType.PEAKING);
        // Three points, then an animated reset to two and a draw, then an animated reset back to
        // three. The frequencies are narrowed to one while that animation runs. The first gain
        // must end at the reset's value of 1.
        view.resetTo(new int[]{100, 1000, 10000}, new float[]{1, 2, 3}, new float[]{1, 1, 1}, types, false);
        view.resetTo(new int[]{100, 1000}, new float[]{4, 5}, new float[]{1, 1}, Arrays.copyOf(types, 2), true);
        view.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        view.resetTo(new int[]{100, 1000, 10000}, new float[]{1, 2, 3}, new float[]{1, 1, 1}, types, true);
        view.setFrequencies(new int[]{500});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, view.getGains()[0], 0);
    }
}
