/*
 * Lays out ThreeWaySliderView at 100 by 900, hides its value text and lays it out again at the
 * same size. A drag from near the middle down to the bottom edge must still give the lowest value,
 * -10.
 */
package com.cydatro.audio.ui.weight;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThreeWaySliderViewTest {

    @Test
    public void hidingTheValueTextAtTheSameSizeKeepsDragsWithinRange() {
        ThreeWaySliderView slider = new ThreeWaySliderView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(slider);
        slider.layout(0, 0, 100, 900);
        slider.setShowValueText(false);
        slider.layout(0, 0, 100, 900);
        long t = SystemClock.uptimeMillis();
        // The touch goes down at y 455 and moves to y 900, the bottom edge, and the value must
        // stop at -10.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 455, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 900, 0));
        assertEquals(-10f, slider.getSliderValue(), 0.001);
    }
}
