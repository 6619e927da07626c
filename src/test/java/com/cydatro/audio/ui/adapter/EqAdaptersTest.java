/*
 * Checks that the plain and game EQ preset adapters reset a recycled row when it moves between a
 * preset with no picture and one with a picture file. The test writes a small PNG into the cache
 * directory and builds two presets. It then binds a single holder to position 0, then 1, then 0
 * again on each adapter. So the same row shows the plain selected look, then the picture, then the
 * plain look once more.
 */
package com.cydatro.audio.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.R;
import com.cydatro.audio.bean.EqResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static com.cydatro.audio.Headset.until;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqAdaptersTest {

    /**
     * Builds the preset through Gson from a JSON string, so its fields are filled the way parsed
     * data fills them. Gain and image are spliced in unescaped, so callers pass plain digits and a
     * file path.
     */
    private static EqResponse.DataDTO preset(String gain, String image, boolean selected) {
        EqResponse.DataDTO item = new Gson().fromJson("{\"name\":\"P\",\"enname\":\"P\",\"gain\":\"" + gain + "\",\"image\":\"" + image + "\"}", EqResponse.DataDTO.class);
        item.setSelected(selected);
        return item;
    }

    /**
     * Returns the drawable resource a background was created from, or 0 when there is no
     * background, so the assertion can compare against a resource id without a null check.
     */
    private static int resId(Drawable background) {
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void rowsRecycledBetweenPlainAndImagePresetsDropTheOtherLook() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "preset.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Position 0 is selected and has an empty image; position 1 is unselected and has the
        // picture path. Binding both to one holder imitates a recycled row.
        List<EqResponse.DataDTO> list = Arrays.asList(preset("3", "", true), preset("12", picture.getAbsolutePath(), false));
        List<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapters = Arrays.asList(new NormalEqAdapter(list, activity), new GameEqAdapter(list, activity));
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : adapters) {
            // One holder with view type 0 serves both positions. The exact 300 by 200 measure and
            // layout give the row a real size before anything is bound.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            holder.itemView.layout(0, 0, 300, 200);
            View row = holder.itemView.findViewById(R.id.ll_eq);
            ImageView image = holder.itemView.findViewById(R.id.iv_eq);
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, 1);
            // After rebinding to the unselected picture preset, the selected background left from
            // position 0 must be gone.
            assertNotEquals(R.drawable.bg_normal_eq_sel, resId(row.getBackground()));
            // The picture is polled with until rather than checked at once, because it may be set
            // after the bind returns.
            assertTrue(until(() -> image.getDrawable() != null));
            adapter.onBindViewHolder(holder, 0);
            // Rebinding the plain preset must clear the picture that the previous bind put on the
            // recycled image view.
            assertNull(image.getDrawable());
        }
    }
}
