/*
 * Adapter whose row count is the size of a string list; it inflates item_string_item for each row,
 * and because the bind methods set no content, every row shows the layout as inflated.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bravatro.recommend.R;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {

    /**
     * Kept by reference and read only for the count; it must not be null, since getItemCount calls
     * size() on it.
     */
    public List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string_item, parent, false);
        return new StringViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position, List<Object> payloads) {
        // Defers to super, which hands over to the two-argument onBindViewHolder above.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StringViewHolder extends RecyclerView.ViewHolder {
        public StringViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds any ButterKnife-annotated fields of this holder to itemView; this class
            // declares none.
            ButterKnife.bind(this, itemView);
        }
    }
}
