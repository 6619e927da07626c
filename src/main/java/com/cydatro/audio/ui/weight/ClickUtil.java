/*
 * Debounces taps using a single static timestamp shared by every overload and every caller in the
 * process. Each check measures the time since the previous check anywhere and records the current
 * time, whatever the result. The Context overloads also show a short toast when the tap is too
 * fast.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.widget.Toast;

import com.cydatro.audio.R;

public class ClickUtil {

    private static long lastClickTime = 0;
    private static final long DEFAULT_INTERVAL = 800; // 默认800ms

    /** 判断是否快速连点（无提示） */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** 判断是否快速连点（自定义间隔） */
    public static boolean isFastClick(long interval) {
        long currentTime = System.currentTimeMillis();
        boolean isFast = (currentTime - lastClickTime) < interval;
        // The timestamp moves even when a tap is rejected. With 800 ms, taps at 0, 500 and 1000 ms
        // report the second and third as fast.
        lastClickTime = currentTime;
        return isFast;
    }

    /** 判断是否快速连点并 Toast 提示（默认间隔） */
    public static boolean isFastClick(Context context) {
        return isFastClick(context, DEFAULT_INTERVAL);
    }

    /** 判断是否快速连点并 Toast 提示（自定义间隔） */
    public static boolean isFastClick(Context context, long interval) {
        long currentTime = System.currentTimeMillis();
        boolean isFast = (currentTime - lastClickTime) < interval;
        lastClickTime = currentTime;
        // A null context still counts the tap but skips the toast.
        if (isFast && context != null) {
            Toast.makeText(context, context.getString(R.string.click_too_fast), Toast.LENGTH_SHORT).show();
        }
        return isFast;
    }
}
