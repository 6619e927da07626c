/*
 * Binds each DeviceListItem to its row through data binding. ListAdapter works out which rows to
 * add, move or rebind from DIFF_CALLBACK when a new list is submitted. Each tap and long press
 * handler reads the listener fields only when it fires, so a listener set after the rows were
 * bound still gets the events.
 */
package com.cydatro.audio.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.databinding.ItemDeviceBinding;

import java.util.Objects;

/**
 * Saved devices on the home tab, one item_device row each (name, MAC, connection state, image).
 * A tap goes to onClick and a long press to the long-click listener.
 */
public class DeviceListAdapter extends ListAdapter<DeviceListItem, DeviceListAdapter.DeviceViewHolder> {
    /**
     * Both listeners may stay null; until they are set, taps and long presses on a row do nothing.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public interface OnItemClickListener {
        void onFindClick(DeviceListItem item);

        void onDeleteClick(DeviceListItem item);

        void onClick(DeviceListItem item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(DeviceListItem item);
    }

    public DeviceListAdapter() {
        super(DIFF_CALLBACK);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDeviceBinding binding = ItemDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DeviceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // The item is captured fresh on every bind, so a recycled holder's handlers are replaced
        // and always report the device last bound to it.
        final DeviceListItem item = getItem(position);
        holder.binding.setDeviceInfo(item);
        // Applies the binding now instead of on the next frame, so a recycled row never briefly
        // shows the previous device's name or state.
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(item);
            }
            return true;
        });
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceBinding binding;

        DeviceViewHolder(@NonNull ItemDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Rows are the same device when the MAC matches; a row is redrawn when anything it shows
     * changed.
     */
    private static final DiffUtil.ItemCallback<DeviceListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DeviceListItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
            // Identity is the MAC alone, so a device whose name or connection changes is updated
            // in place instead of being removed and inserted again. Two items that both have a
            // null MAC count as the same.
            return Objects.equals(oldItem.getMac(), newItem.getMac());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
            // Compares exactly the fields the row shows. For example, a device going from
            // disconnected to connected with the same name and image gives false here, and only
            // that row is rebound.
            return Objects.equals(oldItem.getDeviceName(), newItem.getDeviceName())
                    && oldItem.isConnected() == newItem.isConnected()
                    && oldItem.getProductImageResId() == newItem.getProductImageResId();
        }
    };
}
