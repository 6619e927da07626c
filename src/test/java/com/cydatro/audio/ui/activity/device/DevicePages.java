package com.cydatro.audio.ui.activity.device;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydatro.audio.Headset;
import com.cydatro.audio.R;
import com.cydatro.audio.bean.DeviceInfo;
import com.cydatro.audio.bean.enums.Product;
import com.cydatro.audio.manager.DeviceManager;
import com.cydatro.audio.ui.weight.ClickUtil;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the device page tests share: the headset saved, made current and connected as a scan-add
 * leaves it, the main looper run in bounded steps, and a user's tap.
 */
class DevicePages {

    static SimulatedHeadset connect(int productId) {
        SimulatedHeadset headset = SimulatedHeadset.reset();
        // ClickUtil's last click is static: one from an earlier test must not block this one's
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        headset.productId = productId;
        Headset.install();
        DeviceInfo info = Headset.deviceInfo();
        // not marked connected: the BLE connect below doesn't mark it, and these tests start from that
        info.setConnected(false);
        info.setImageResId(Product.getProductById(productId).getProductImage());
        DeviceManager.getInstance().addDevice(info);
        DeviceManager.getInstance().setCurrentMac(info.getMac());
        Headset.connect();
        idle(100);
        return headset;
    }

    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger on the view: pressed while it clicks, as a touch does. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle(300);
    }

    /** ClickUtil and the command throttle count wall-clock time. */
    static void waitRealTime(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.tvToast)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static View dialog(FragmentActivity activity, String tag) {
        return dialog(activity.getSupportFragmentManager(), tag);
    }

    /** The view of the dialog fragment with this tag while it shows, else null. */
    static View dialog(FragmentManager fm, String tag) {
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && fragment.getDialog().isShowing() ? fragment.requireView() : null;
    }
}
