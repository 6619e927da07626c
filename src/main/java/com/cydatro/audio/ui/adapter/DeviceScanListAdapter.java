/*
 * Shows scan results with the same binding and MAC-keyed diff pattern as the saved-device list,
 * but rows carry only a tap callback. The tap handler reads the listener when it fires, so the
 * listener can be set after binding.
 */
package com.cydatro.audio.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.audio.bean.DeviceListItem;
import com.cydatro.audio.databinding.ItemDeviceScannedBinding;

import java.util.Objects;

/**
 * Headsets found by the scan, one item_device_scanned row each (image, name, MAC).
 */
public class DeviceScanListAdapter extends ListAdapter<DeviceListItem, DeviceScanListAdapter.ScanViewHolder> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(DeviceListItem item);
    }

    public DeviceScanListAdapter() {
        super(DIFF_CALLBACK);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDeviceScannedBinding binding = ItemDeviceScannedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ScanViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
        final DeviceListItem item = getItem(position);
        holder.binding.setDeviceInfo(item);
        holder.binding.executePendingBindings();
        // The item is captured per bind, so a reused holder always reports the device it currently
        // shows; with no listener set, taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    static class ScanViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceScannedBinding binding;

        ScanViewHolder(@NonNull ItemDeviceScannedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final DiffUtil.ItemCallback<DeviceListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<DeviceListItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
            // A device seen again in a later scan keeps its row because the MAC matches; a null
            // MAC on both items also counts as a match.
            return Objects.equals(oldItem.getMac(), newItem.getMac());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
            // Connection state is left out because scanned rows do not show it, so a change in
            // isConnected alone never redraws a scanned row.
            return Objects.equals(oldItem.getDeviceName(), newItem.getDeviceName())
                    && oldItem.getProductImageResId() == newItem.getProductImageResId();
        }
    };
}
