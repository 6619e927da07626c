/*
 * Lists EQ presets from EqResponse as tiles, picking the Chinese or English name by the app's
 * language. Presets whose gain parses above ten show a rounded image loaded by Glide and mark
 * selection by image opacity. The rest show no image and mark selection by background. Taps and
 * long presses go to OnEqItemClickListener with the item and its bind-time position, and setData
 * replaces the list and redraws all rows.
 */
package com.cydatro.audio.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class GameEqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EqResponse.DataDTO> eqList;
    private OnEqItemClickListener listener;
    private final FragmentActivity mContext;

    public interface OnEqItemClickListener {
        void onItemClick(EqResponse.DataDTO item, int position);

        void onItemLongClick(EqResponse.DataDTO item, int position);
    }

    public GameEqAdapter(List<EqResponse.DataDTO> eqList, FragmentActivity mContext) {
        this.eqList = eqList;
        this.mContext = mContext;
    }

    public void setOnEqItemClickListener(OnEqItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_eq_info, parent, false);
        return new EqViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EqViewHolder eqHolder = (EqViewHolder) holder;
        final EqResponse.DataDTO item = eqList.get(position);
        // Any language other than Chinese falls back to the English name.
        if (MultiLanguageUtils.isChinese(mContext)) {
            eqHolder.tvName.setText(item.getName());
        } else {
            eqHolder.tvName.setText(item.getEnname());
        }
        // Gain arrives as a string. "12" takes the image branch, "10" or "-3" the background
        // branch, and a non-integer string throws NumberFormatException during binding.
        if (Integer.parseInt(item.getGain()) > 10) {
            // Converts 15 dp to pixels, rounded to the nearest value; at density 3.0 this gives
            // 45.
            int radius = (int) (15 * holder.itemView.getContext().getResources().getDisplayMetrics().density + 0.5f);
            Glide.with(eqHolder.itemView.getContext())
                    .load(item.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(eqHolder.img);
            // A recycled row may still carry a low-gain row's selection background.
            eqHolder.llEqInfo.setBackground(null);
            // Selected image tiles are fully opaque and the others half transparent.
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
        eqHolder.itemView.setOnClickListener(v->{
                if(listener!=null){
                    // The position is the one captured at bind time, so it is valid only while
                    // list changes are followed by a rebind.
                    listener.onItemClick(item,position);
                }
        });
        eqHolder.itemView.setOnLongClickListener(v->{
            if (listener != null) {
                listener.onItemLongClick(item, position);
            }
            // Returning true consumes the long press, so no click follows it.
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
        // Returns the instance the adapter renders, not a copy.
        return eqList;
    }

    static class EqViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        /**
         * The ll_eq view in item_normal_eq_info must be a LinearLayout, or this field's assignment
         * throws ClassCastException.
         */
        LinearLayout llEqInfo;
        ImageView img;

        public EqViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_eq_name);
            img = itemView.findViewById(R.id.iv_eq);
            llEqInfo = itemView.findViewById(R.id.ll_eq);
        }
    }
}
