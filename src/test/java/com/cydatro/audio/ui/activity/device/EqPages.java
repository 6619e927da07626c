package com.cydatro.audio.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.cydatro.audio.R;
import com.cydatro.audio.database.AppDatabase;
import com.cydatro.audio.database.EqInfoEntity;
import com.jieli.bluetooth.impl.rcsp.SimulatedHeadset;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cydatro.audio.Headset.until;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the EQ screen tests share: the hub opened as the device page opens it (waiting for its list)
 * and custom EQ rows in the app's database.
 */
class EqPages {

    static EqActivity openHub(int productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EqActivity.class).putExtra("productId", productId);
        EqActivity hub = Robolectric.buildActivity(EqActivity.class, intent).setup().get();
        until(() -> list(hub).getChildCount() > 0);
        return hub;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_eq);
    }

    /** The list's row at this position, after the list has laid out its latest data. */
    static View item(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The current EQ of the headset: the id its EQ report carries. */
    static int headsetEq() {
        return SimulatedHeadset.get().settings.get(5)[0];
    }

    /** Stores custom EQs of the current headset, band i at gain index/100 + i. */
    static void store(int... indexes) {
        List<EqInfoEntity> rows = new ArrayList<>();
        for (int index : indexes) {
            EqInfoEntity e = new EqInfoEntity();
            e.setDeviceTag(SimulatedHeadset.get().edrAddress);
            e.setCustomIndex(index);
            e.setName("My EQ " + index);
            List<Float> gains = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                gains.add(index / 100f + i);
            }
            e.setGain(gains);
            e.setFreq(Arrays.asList(31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000));
            e.setQValue(Arrays.asList(0.7f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.7f));
            e.setFilter(Arrays.asList(4, 1, 1, 1, 1, 1, 1, 1, 1, 5));
            rows.add(e);
        }
        AppDatabase db = database();
        for (EqInfoEntity e : rows) {
            db.eqInfoDao().addEqInfo(e);
        }
        db.close();
    }

    static List<EqInfoEntity> rows() {
        AppDatabase db = database();
        List<EqInfoEntity> rows = db.eqInfoDao().getEqInfoListByDeviceTag(SimulatedHeadset.get().edrAddress);
        db.close();
        return rows;
    }

    private static AppDatabase database() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database")
                .allowMainThreadQueries().build();
    }
}
