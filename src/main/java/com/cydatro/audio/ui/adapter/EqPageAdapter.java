/*
 * Splits a flat list of EQ band parameters into pages of five and renders each page as a row of
 * equal-width unit views, leaving each unit's contents to OnEqUnitBindListener. Pages are built
 * once in the constructor. onBindViewHolder passes each page's first index, so the callback
 * receives each band's position in the original list.
 */
package com.cydatro.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.R;

import java.util.ArrayList;
import java.util.List;

public class EqPageAdapter extends RecyclerView.Adapter<EqPageAdapter.EqPageViewHolder> {
    private final List<List<EqParam>> pages;
    private final Context context;
    private final OnEqUnitBindListener eqUnitBindListener;

    
    public static class EqParam {
        public int frequency;
        public float gain;
        public float qValue;
        public int filterType;
        
        public EqParam(int frequency, float gain, float qValue, int filterType) {
            this.frequency = frequency;
            this.gain = gain;
            this.qValue = qValue;
            this.filterType = filterType;
        }
    }

    public interface OnEqUnitBindListener {
        void onBind(View eqUnitView, EqParam param, int globalIndex);
    }

    // 构造
    public EqPageAdapter(Context context, List<EqParam> allParams, OnEqUnitBindListener eqUnitBindListener) {
        this.context = context;
        this.eqUnitBindListener = eqUnitBindListener;
        // 预生成分页列表
        pages = new ArrayList<>();
        // For example, 12 parameters give pages holding bands 0 to 4, 5 to 9 and 10 to 11, three
        // pages in all; an empty list gives no pages.
        int pageSize = 5;
        for (int i = 0; i < allParams.size(); i += pageSize) {
            int end = Math.min(i + pageSize, allParams.size());
            // Copying the sub-list detaches each page from allParams, so later additions or
            // removals there are not seen.
            pages.add(new ArrayList<>(allParams.subList(i, end)));
        }
    }

    @NonNull
    @Override
    public EqPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eq_page, parent, false);
        return new EqPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EqPageViewHolder holder, int position) {
        // The 5 must match pageSize; for example, page 2 starts at global index 10.
        holder.bind(pages.get(position), position * 5);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    class EqPageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public EqPageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of item_eq_page must be a LinearLayout for this cast to succeed.
            container = (LinearLayout) itemView;
        }

        public void bind(List<EqParam> params, int startIndex) {
            // Recycled holders still hold the previous page's units, so those are removed before
            // new ones are added, or rows would keep growing.
            container.removeAllViews();
            for (int i = 0; i < params.size(); i++) {
                View eqUnitView = LayoutInflater.from(context).inflate(R.layout.item_eq_unit, container, false);
                // 保证每个单元等权均分
                eqUnitView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // With no listener, the units are still added but left as inflated, and a short
                // last page of two units stretches them to fill the row.
                if (eqUnitBindListener != null) {
                    eqUnitBindListener.onBind(eqUnitView, params.get(i), startIndex + i);
                }
                container.addView(eqUnitView);
            }
        }
    }
}
