/*
 * Renders a list of image sources as thumbnail tiles, where any entry equal to "ADD_IMG" (case
 * ignored) is drawn as an upload tile with a count instead of a picture. The caller owns the imgs
 * list and passes it by reference, so its size and order decide the items and the positions sent
 * back. Taps on a tile or its delete icon go, by position, to the one OnImageActionListener set
 * through setListener; with no listener they are ignored.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractionPublishImgsAdapter extends RecyclerView.Adapter<InteractionPublishImgsAdapter.ListViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied here; getItemCount and every reported position refer to
     * this list.
     */
    private List<String> imgs;


    public InteractionPublishImgsAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ListViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // Only the first tile shows the left spacer and only the last shows the right one, so a
        // one-item list shows both.
        viewHolder.viewLeft.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.viewRight.setVisibility(position == imgs.size() - 1 ? View.VISIBLE : View.GONE);

        // Compared ignoring case, so "add_img" also becomes the upload tile.
        if ("ADD_IMG".equalsIgnoreCase(imgs.get(position))) {
            viewHolder.rlAdd.setVisibility(View.VISIBLE);
            viewHolder.rlImg.setVisibility(View.GONE);
            // Counts every other entry as an uploaded image on the assumption of one marker: with
            // 4 entries including the marker, the label reads 3/9.
            viewHolder.tvCountDes.setText("上传图片\n(" + (imgs.size() - 1) + "/9)");
        } else {
            viewHolder.rlAdd.setVisibility(View.GONE);
            viewHolder.rlImg.setVisibility(View.VISIBLE);
            // Requests the image at 80dp by 80dp converted to pixels for this screen.
            ImageLoader.loadImagePriority(context, imgs.get(position), viewHolder.rivImg, DensityUtils.dp2px(context, 80), DensityUtils.dp2px(context, 80), false);
        }

        // Each handler lets one click through and drops further clicks for 500 ms, so a double tap
        // fires once; the lambda keeps the position this row was bound at.
        RxView.clicks(viewHolder.rlAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                });

        // Only the delete icon reports onDelete; both the upload tile and the image tile report
        // onClick, so the listener tells them apart by the entry at that position.
        RxView.clicks(viewHolder.ivDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                });

        RxView.clicks(viewHolder.rlImg)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                });
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_interaction_publish_imgs, viewGroup, false);
        return new ListViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // One tile per list entry, the upload marker included.
        return imgs.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_left)
        View viewLeft;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.rl_img)
        RelativeLayout rlImg;
        @BindView(R.id.tv_count_des)
        TextView tvCountDes;
        @BindView(R.id.rl_add)
        RelativeLayout rlAdd;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.fl_item)
        LinearLayout flItem;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Read inside the click lambdas at tap time, so a listener set after binding still receives
     * clicks.
     */
    private OnImageActionListener listener;

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public interface OnImageActionListener {
        void onClick(int postion);

        void onDelete(int postion);
    }
}
