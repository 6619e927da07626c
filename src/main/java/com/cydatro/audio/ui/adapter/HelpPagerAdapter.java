/*
 * Shows five fixed help pages, each with its own layout and holder class and no backing data list.
 * getItemViewType returns the position itself, so onCreateViewHolder can pick the layout by view
 * type and onBindViewHolder can cast the holder by position. Each text comes from a string
 * resource and goes through makeSpan, which paints the label up to the first colon white and the
 * rest gray.
 */
package com.cydatro.audio.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.R;

public class HelpPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must equal the number of cases in both switches; a larger value makes onCreateViewHolder
     * throw for the extra view types.
     */
    public static final int PAGE_COUNT = 5;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates the first page, 1 the second and so on, matching the positions one
        // to one.
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.item_help_page1, parent, false);
                return new Page1ViewHolder(v);
            }
            case 1: {
                View v = inflater.inflate(R.layout.item_help_page2, parent, false);
                return new Page2ViewHolder(v);
            }
            case 2: {
                View v = inflater.inflate(R.layout.item_help_page3, parent, false);
                return new Page3ViewHolder(v);
            }
            case 3: {
                View v = inflater.inflate(R.layout.item_help_page4, parent, false);
                return new Page4ViewHolder(v);
            }
            case 4: {
                View v = inflater.inflate(R.layout.item_help_page5, parent, false);
                return new Page5ViewHolder(v);
            }
            default:
                // Reached only if a view type outside 0 to 4 arrives, which happens when
                // PAGE_COUNT exceeds five.
                throw new IllegalArgumentException("未知页面");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casting by position works only because the view type equals the position, so each holder
        // was created by the matching case.
        switch (position) {
            case 0: {
                Page1ViewHolder h = (Page1ViewHolder) holder;
                h.tvPeaking.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page1_peaking)));
                h.tvLowpass.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page1_lowpass)));
                h.tvHighpass.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page1_highpass)));
                h.tvLowshelf.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page1_lowshelf)));
                h.tvHighshelf.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page1_highshelf)));
                break;
            }
            case 1: {
                Page2ViewHolder h = (Page2ViewHolder) holder;
                // The bullet is prepended before makeSpan, so it falls inside the white label part
                // when the string has a colon.
                h.tvDb1.setText(makeSpan("• " + h.itemView.getContext().getString(R.string.help_page2_db1)));
                h.tvDb2.setText(makeSpan("• " + h.itemView.getContext().getString(R.string.help_page2_db2)));
                h.tvDb3.setText(makeSpan("• " + h.itemView.getContext().getString(R.string.help_page2_db3)));
                break;
            }
            case 2: {
                Page3ViewHolder h = (Page3ViewHolder) holder;
                h.tvLow.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page3_low)));
                h.tvMid.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page3_mid)));
                h.tvHigh.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page3_high)));
                break;
            }
            case 3: {
                Page4ViewHolder h = (Page4ViewHolder) holder;
                h.tvHighQ.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page4_highq)));
                h.tvLowQ.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page4_lowq)));
                break;
            }
            case 4: {
                Page5ViewHolder h = (Page5ViewHolder) holder;
                h.tvRed.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page5_red)));
                h.tvOther.setText(makeSpan(h.itemView.getContext().getString(R.string.help_page5_other)));
                break;
            }
        }
    }

    /**
     * Splits text at its first colon. For "Peaking: boosts a band", characters 0 to 7, colon
     * included, turn white and " boosts a band" turns gray.
     */
    private SpannableString makeSpan(String text) {
        int colonIndex = text.indexOf(":");
        // The ASCII colon is looked for first, and the full-width colon is used only when the text
        // has no ASCII one, so an ASCII colon later in the string wins over an earlier full-width
        // one.
        if (colonIndex < 0) colonIndex = text.indexOf("：");
        // Text with neither colon keeps the TextView's own color throughout.
        if (colonIndex < 0) return new SpannableString(text);
        SpannableString span = new SpannableString(text);
        // The end index colonIndex + 1 makes the colon itself part of the white label.
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, colonIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The gray span runs from just after the colon to the end of the text.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), colonIndex + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per page lets RecyclerView reuse each page's holder only for that same
        // page.
        return position;
    }

    static class Page1ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields cache the page's text views so that binding does no view lookups.
         */
        TextView tvPeaking, tvLowpass, tvHighpass, tvLowshelf, tvHighshelf;

        Page1ViewHolder(View v) {
            super(v);
            tvPeaking = v.findViewById(R.id.tvPeaking);
            tvLowpass = v.findViewById(R.id.tvLowpass);
            tvHighpass = v.findViewById(R.id.tvHighpass);
            tvLowshelf = v.findViewById(R.id.tvLowshelf);
            tvHighshelf = v.findViewById(R.id.tvHighshelf);
        }
    }

    static class Page2ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDb1, tvDb2, tvDb3;

        Page2ViewHolder(View v) {
            super(v);
            tvDb1 = v.findViewById(R.id.tvDb1);
            tvDb2 = v.findViewById(R.id.tvDb2);
            tvDb3 = v.findViewById(R.id.tvDb3);
        }
    }

    static class Page3ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLow, tvMid, tvHigh;

        Page3ViewHolder(View v) {
            super(v);
            tvLow = v.findViewById(R.id.tvLow);
            tvMid = v.findViewById(R.id.tvMid);
            tvHigh = v.findViewById(R.id.tvHigh);
        }
    }

    static class Page4ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHighQ, tvLowQ;

        Page4ViewHolder(View v) {
            super(v);
            tvHighQ = v.findViewById(R.id.tvHighQ);
            tvLowQ = v.findViewById(R.id.tvLowQ);
        }
    }

    static class Page5ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRed, tvOther;

        Page5ViewHolder(View v) {
            super(v);
            tvRed = v.findViewById(R.id.tvRed);
            tvOther = v.findViewById(R.id.tvOther);
        }
    }
}
