/*
 * The pager adapter and the dot row are both sized from HelpPagerAdapter.PAGE_COUNT, so there is
 * one dot per page. A page change callback repaints the dots so that only the dot of the current
 * page uses the selected drawable.
 */
package com.cydatro.audio.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.adapter.HelpPagerAdapter;

/**
 * EQ帮助弹窗
 * Shows the EQ help pages of HelpPagerAdapter in a pager, with one indicator dot per page and a
 * close button.
 */
public class HelpDialogFragment extends DialogFragment {

    /**
     * Set in onViewCreated and read by updateIndicator from the page callback, so it must be
     * assigned before the callback is registered.
     */
    private LinearLayout indicatorLayout;

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The dialog takes 90% of the screen width. For example, 1080 px gives 972 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        indicatorLayout = view.findViewById(R.id.indicatorLayout);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());

        viewPager.setAdapter(new HelpPagerAdapter());
        // The dots must exist before updateIndicator runs, because it only repaints children
        // already in the row.
        initIndicator(HelpPagerAdapter.PAGE_COUNT);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // Paints the first page's dots right away, so they have a drawable before any page change
        // arrives.
        updateIndicator(0);
    }

    /**
     * 初始化页码指示点
     */
    private void initIndicator(int count) {
        // Clears any old dots so a rebuilt view does not end up with twice as many.
        indicatorLayout.removeAllViews();
        // Converts dp to pixels. At density 3.0 each dot is 24 px and has a 12 px margin on each
        // side, which leaves 24 px between neighbours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // The dots hold no image; their look comes entirely from the background set in
            // updateIndicator.
            ImageView dot = new ImageView(requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            indicatorLayout.addView(dot);
        }
    }

    /**
     * 更新页码指示点
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A position outside 0 to count-1 leaves every dot in the normal drawable.
            indicatorLayout.getChildAt(i).setBackgroundResource(
                    i == position ? R.drawable.help_indicator_selected : R.drawable.help_indicator_normal);
        }
    }
}
