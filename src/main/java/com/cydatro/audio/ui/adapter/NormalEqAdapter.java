/*
 * Lists EQ presets from EqResponse as cards in the item_eq_info layout, picking the Chinese or
 * English name by the app's language. Presets whose gain parses above ten show a rounded Glide
 * image on the plain custom background and mark selection by opacity. The rest clear the image and
 * mark selection by background. Taps and long presses reach OnEqItemClickListener with the item
 * and its bind-time position, and setData swaps the list and redraws all rows.
 */
package com.cydatro.audio.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cydatro.audio.R;
import com.cydatro.audio.bean.EqResponse;
import com.selviro.lib.util.MultiLanguageUtils;

import java.util.List;

public class NormalEqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EqResponse.DataDTO> eqList;
    private OnEqItemClickListener listener;
    private final FragmentActivity mContext;

    public interface OnEqItemClickListener {
        void onItemClick(EqResponse.DataDTO item, int position);

        void onItemLongClick(EqResponse.DataDTO item, int position);
    }

    public NormalEqAdapter(List<EqResponse.DataDTO> eqList, FragmentActivity mContext) {
        this.eqList = eqList;
        this.mContext = mContext;
    }

    public void setOnEqItemClickListener(OnEqItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq_info, parent, false);
        return new EqViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EqViewHolder eqHolder = (EqViewHolder) holder;
        final EqResponse.DataDTO item = eqList.get(position);
        // Every language other than Chinese shows the English name.
        if (MultiLanguageUtils.isChinese(mContext)) {
            eqHolder.tvName.setText(item.getName());
        } else {
            eqHolder.tvName.setText(item.getEnname());
        }
        // Gain is parsed from a string. "15" takes the image branch, "10" the background branch,
        // and a non-integer string throws NumberFormatException while binding.
        if (Integer.parseInt(item.getGain()) > 10) {
            // Converts 15 dp to pixels, rounded to the nearest value; density 2.0 gives 30.
            int radius = (int) (15 * holder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5f);
            Glide.with(eqHolder.itemView.getContext())
                    .load(item.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(eqHolder.img);
            // A recycled row may still carry a low-gain row's selection background.
            eqHolder.llEqInfo.setBackgroundResource(R.drawable.bg_custom_eq_normal);
            // Selected image cards are fully opaque and the rest half transparent.
            if (item.isSelected()) {
                eqHolder.img.setAlpha(1.0f);
            } else {
                eqHolder.img.setAlpha(0.5f);
            }
        } else {
            // A recycled row may still show a high-gain row's image, or be about to receive it.
            Glide.with(eqHolder.itemView.getContext()).clear(eqHolder.img);
            // 选中状态绑定
            if (item.isSelected()) {
                eqHolder.llEqInfo.setBackgroundResource(R.drawable.bg_normal_eq_sel);
            } else {
                eqHolder.llEqInfo.setBackgroundResource(R.drawable.bg_normal_eq);
            }
        }
        // Set点击和长按事件
        eqHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The bind-time position stays correct only while each list change is followed by
                // a rebind, as setData does.
                listener.onItemClick(item, position);
            }
        });
        eqHolder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item, position);
            }
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return eqList == null ? 0 : eqList.size();
    }

    public void setData(List<EqResponse.DataDTO> newList) {
        this.eqList = newList;
        notifyDataSetChanged();
    }

    public List<EqResponse.DataDTO> getEqList() {
        // Returns the list the adapter renders, not a copy, so edits show only after a refresh.
        return eqList;
    }

    static class EqViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        /**
         * ll_eq in item_eq_info must be a RelativeLayout, the same type EqInfoAdapter expects for
         * this id in this layout.
         */
        RelativeLayout llEqInfo;
        ImageView img;

        public EqViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_eq_name);
            img = itemView.findViewById(R.id.iv_eq);
            llEqInfo = itemView.findViewById(R.id.ll_eq);
        }
    }
}
