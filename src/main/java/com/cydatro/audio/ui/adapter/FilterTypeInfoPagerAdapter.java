/*
 * Shows one page per filter type, filling a title, an English name and a description from
 * FilterTypeInfo records, with the page count taken straight from the list's size.
 */
package com.cydatro.audio.ui.adapter;

import androidx.annotation.NonNull;

import com.cydatro.audio.R;

public class FilterTypeInfoPagerAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<FilterTypeInfoPagerAdapter.ViewHolder> {
    /**
     * Holds the three texts of one page; the fields are final, so a page's text changes only by
     * replacing the record.
     */
    public static class FilterTypeInfo {
        public final String title;
        public final String english;
        public final String desc;
        public FilterTypeInfo(String title, String english, String desc) {
            this.title = title;
            this.english = english;
            this.desc = desc;
        }
    }

    private final java.util.List<FilterTypeInfo> data;
    /**
     * The caller's list is kept as given, not copied, and the adapter has no setter, so later
     * changes to it need the caller to notify the adapter.
     */
    public FilterTypeInfoPagerAdapter(java.util.List<FilterTypeInfo> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        android.view.View view = android.view.LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_type_info_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position indexes the list directly, one page per entry.
        FilterTypeInfo info = data.get(position);
        holder.tvTitle.setText(info.title);
        holder.tvEnglish.setText(info.english);
        holder.tvDesc.setText(info.desc);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        android.widget.TextView tvTitle;
        android.widget.TextView tvEnglish;
        android.widget.TextView tvDesc;
        ViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
            // These ids must exist in item_filter_type_info_page, or the fields stay null and
            // binding fails.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvEnglish = itemView.findViewById(R.id.tvEnglish);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }
}
