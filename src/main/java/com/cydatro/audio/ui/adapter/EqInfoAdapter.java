/*
 * Shows stored EQ entries as selectable name cards and, while fewer than ten entries exist, one
 * extra add cell at the end. getItemCount and getItemViewType share that under-ten rule. With n
 * entries below ten the list has n+1 rows and row n is the add cell; at ten or more no add cell
 * appears. onBindViewHolder colors each card from the entity's own selected flag and forwards taps
 * to OnEqItemClickListener or OnAddClickListener. setData swaps the list and redraws every row.
 */
package com.cydatro.audio.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.R;
import com.cydatro.audio.database.EqInfoEntity;

import java.util.List;

public class EqInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EQ = 0;
    private static final int TYPE_ADD = 1;
    private List<EqInfoEntity> eqList;

    private OnEqItemClickListener listener;
    private OnAddClickListener addClickListener;

    public interface OnEqItemClickListener {
        void onItemClick(EqInfoEntity item, int position);

        void onItemLongClick(EqInfoEntity item, int position);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public EqInfoAdapter(List<EqInfoEntity> eqList) {
        this.eqList = eqList;
    }

    public void setOnEqItemClickListener(OnEqItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A row index equal to the size exists only when getItemCount has added the extra row.
        // With 3 entries, rows 0 to 2 are entries and row 3 is the add cell; with 10 entries the
        // last row is 9, so this never matches.
        if (eqList != null && eqList.size() < 10 && position == eqList.size()) {
            return TYPE_ADD;
        }
        return TYPE_EQ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq_add, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq_info, parent, false);
            return new EqViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            AddViewHolder addHolder = (AddViewHolder) holder;
            addHolder.itemView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            });
        } else {
            // Entry rows map straight onto eqList indexes because the add cell can only sit after
            // the last entry.
            if (holder instanceof EqViewHolder) {
                EqViewHolder eqHolder = (EqViewHolder) holder;
                final EqInfoEntity item = eqList.get(position);
                eqHolder.tvName.setText(item.getName());

                // 选中状态绑定
                if (item.isSelected()) {
                    eqHolder.llEqInfo.setBackgroundResource(R.drawable.bg_custom_eq_select);
                    eqHolder.tvName.setTextColor(Color.WHITE);
                } else {
                    eqHolder.llEqInfo.setBackgroundResource(R.drawable.bg_custom_eq_normal);
                    eqHolder.tvName.setTextColor(Color.GRAY);
                }

                // 设置点击和长按事件
                eqHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // The position captured here is the one at bind time, so it matches the
                        // list only while every change is followed by a rebind, as setData does.
                        listener.onItemClick(item, position);
                    }
                });

                eqHolder.itemView.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onItemLongClick(item, position);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The ten-entry limit must stay equal to the one in getItemViewType, or the extra row
        // would be bound as an entry and index past the end of the list.
        if (eqList != null && eqList.size() < 10) {
            return eqList.size() + 1;
        }
        // A null list shows no rows at all, not even the add cell.
        return eqList == null ? 0 : eqList.size();
    }

    public void setData(List<EqInfoEntity> newList) {
        this.eqList = newList;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list instance the adapter renders, so changes made to it show only after a
     * refresh.
     */
    public List<EqInfoEntity> getEqList() {
        return eqList;
    }

    static class EqViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout llEqInfo;

        public EqViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_eq_name);
            llEqInfo = itemView.findViewById(R.id.ll_eq);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
