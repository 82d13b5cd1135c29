/*
 * Shows a horizontal strip of images from a list of URLs and reports taps, by position, to a
 * listener that the caller sets. Each bind loads the URL into an 88x88dp rounded image and
 * attaches a throttled tap handler, and only the first item shows the left spacer.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractionImgsAdapter extends RecyclerView.Adapter<InteractionImgsAdapter.ListViewHolder> {
    private List<String> imageUrls;
    private Context context;
    /**
     * Optional and read at tap time, so a listener set after binding still receives taps; while it
     * is null, taps do nothing.
     */
    private ItemClickListener itemClickListener;

    public InteractionImgsAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // Captured at bind time, so a tap reports the position the row was bound at.
        final int finalPosition = position;
        holder.viewLeftPlace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        ImageLoader.loadImagePriority(context, imageUrls.get(finalPosition), holder.ivIcon, DensityUtils.dp2px(context, 88), DensityUtils.dp2px(context, 88), false);

        // Only the first tap in each 500 ms window reaches the listener.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.ivIcon)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(finalPosition);
                        }
                    }
                });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_interaction_imgs, parent, false));
    }

    /*
     * 设置Item的点击事件
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // imageUrls must be non-null; the list is used as passed, so later changes to it show only
        // after a notify call.
        return imageUrls.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_left_place)
        View viewLeftPlace;
        @BindView(R.id.iv_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.view_right_place)
        View viewRightPlace;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields once per holder, before any onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }
}
