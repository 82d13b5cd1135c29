/*
 * Shows one row per drawable resource id in an array; each row is an image whose background is
 * that resource, and rows are not clickable. Position n uses backgroundResIds[n], so the row count
 * always equals the array length.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;

public class HomeBottomViewAdapter extends RecyclerView.Adapter<HomeBottomViewAdapter.ListViewHolder> {

    private Context context;
    /**
     * Held by reference and must be non-null, since getItemCount reads its length.
     */
    private int[] backgroundResIds;

    public HomeBottomViewAdapter(Context context, int[] backgroundResIds) {
        this.context = context;
        this.backgroundResIds = backgroundResIds;
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        // Both views are made non-clickable on every bind, so neither handles taps itself.
        holder.rlItem.setClickable(false);
        holder.ivView.setClickable(false);
        // Set as the background rather than the image source, so the drawable is stretched to the
        // view's bounds.
        holder.ivView.setBackgroundResource(backgroundResIds[position]);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_bottom_view, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return backgroundResIds.length;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_view)
        ImageView ivView;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
