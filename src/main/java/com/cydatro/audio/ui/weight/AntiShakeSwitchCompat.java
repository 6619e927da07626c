/*
 * A switch that drops checked changes arriving within an interval of the last accepted one. It
 * does this by flipping the state straight back and showing a short toast. The switch installs its
 * own inner listener on the superclass and stores the caller's listener separately. The caller's
 * listener is called only for accepted changes, including changes made with setChecked from code.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.cydatro.audio.R;

public class AntiShakeSwitchCompat extends SwitchCompat {

    private static final long DEFAULT_INTERVAL = 800;

    private long lastClickTime = 0;
    private long interval = DEFAULT_INTERVAL;

    /**
     * Set to false while the switch rolls back its own state, so the re-entrant callback from
     * setChecked returns at once.
     */
    private boolean isUserChange = true;
    private CompoundButton.OnCheckedChangeListener userListener;

    public AntiShakeSwitchCompat(Context context) {
        super(context);
        init();
    }

    public AntiShakeSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AntiShakeSwitchCompat(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isUserChange) return;

            long now = System.currentTimeMillis();
            // With the default 800 ms, a change at 500 ms after the last accepted one is reverted.
            // A change at 900 ms is accepted.
            if (now - lastClickTime < interval) {
                // 点击过快时在回调内立即回滚状态
                isUserChange = false;
                setChecked(!isChecked);
                isUserChange = true;

                Toast.makeText(
                        getContext(),
                        getContext().getString(R.string.click_too_fast),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            // Only accepted changes move the timestamp, so rejected taps do not extend the
            // lockout.
            lastClickTime = now;
            if (userListener != null) {
                userListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    public void setAntiShakeInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setOnCheckedChangeListener(
            OnCheckedChangeListener listener) {
        // This does not replace the inner listener set in init. It only sets the target the inner
        // listener forwards to. Passing null mutes forwarding.
        this.userListener = listener;
    }
}
