/*
 * Fills notice cards from a list of PageQueryRes.ResultBean. Each card gets the task image, a
 * platform badge, the title and three tag views: minimum fans, a type tag and the joined work
 * types. onCreateViewHolder inflates item_simple_notice, and the ViewHolder binds its views
 * through ButterKnife. onBindViewHolder then sets the views from one item, resetting the badge and
 * the tag views on each call so recycled cards do not keep old content. The list and context come
 * from the constructor and are never replaced.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import java.util.List;

public class SimpleNoticeAdapter extends RecyclerView.Adapter<SimpleNoticeAdapter.ViewHolder> {

    public List<PageQueryRes.ResultBean> items;
    public Context context;

    public SimpleNoticeAdapter(Context context, List<PageQueryRes.ResultBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_notice, parent, false);//创建view层
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PageQueryRes.ResultBean data = items.get(position);
        ImageLoader.loadImagePriority(context, data.taskImageUrl, holder.rivImg, null, null, false);
        // Types 0 to 5 pick a badge. Types 7 and 8 set a transparent colour so no badge shows.
        // Null and any other value show no badge either.
        holder.rivPlatform.setImageResource(R.color.transparent);
        // The transparent reset just above clears a recycled card's old badge when platformType is
        // null or matches no branch.
        if (data.platformType != null) {
            if (data.platformType == 0) {
                holder.rivPlatform.setImageResource(R.mipmap.icon_noticeshare_wb);
            } else if (data.platformType == 1) {
                holder.rivPlatform.setImageResource(R.mipmap.icon_noticeshare_dy);
            } else if (data.platformType == 2) {
                holder.rivPlatform.setImageResource(R.mipmap.icon_noticeshare_bz);
            } else if (data.platformType == 3) {
                holder.rivPlatform.setImageResource(R.mipmap.icon_noticeshare_xhs);
            } else if (data.platformType == 4) {
                holder.rivPlatform.setImageResource(R.mipmap.icon_noticeshare_ks);
            } else if (data.platformType == 5) {
                holder.rivPlatform.setImageResource(R.mipmap.icon_noticeshare_tb);
            } else if (data.platformType == 7 || data.platformType == 8) {
                holder.rivPlatform.setImageResource(R.color.transparent);
            }
        }
        if (data.title != null) {
            holder.tvName.setText(data.title);
        }
        // Null or zero shows "粉丝数不限". Below 1000 the raw number is shown, e.g. 500 gives "500+粉丝",
        // and a negative value also lands in this branch. Values from 1000 to 9999 are divided by
        // 1000, and values from 10000 up by 10000, through AppUtils.divideDoubles with argument 1.
        // The result is passed through AppUtils.trimTrailingZeros and suffixed "K+粉丝" or "W+粉丝".
        if (data.fansMin != null && data.fansMin != 0) {
            if (data.fansMin < 1000) {
                holder.tvType01.setText(data.fansMin + "+粉丝");
            } else if (data.fansMin < 10000) {
                holder.tvType01.setText(AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(data.fansMin, 1000.0, 1))) + "K+粉丝");
            } else {
                holder.tvType01.setText(AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(data.fansMin, 10000.0, 1))) + "W+粉丝");
            }

        } else {
            holder.tvType01.setText("粉丝数不限");
        }

        // Only type 3 shows the second tag, with fixed text; any other value or null hides it.
        if (data.type != null && data.type == 3) {
            holder.tvType02.setVisibility(View.VISIBLE);
            holder.tvType02.setText("置换");
        } else {
            holder.tvType02.setVisibility(View.GONE);
        }

        if (data.workTypeDescList != null && data.workTypeDescList.size() > 0) {
            holder.tvType03.setVisibility(View.VISIBLE);
            // Clearing first is needed because the loop appends; without it a recycled card would
            // keep the previous item's work types.
            holder.tvType03.setText("");
            // join the work types with a small grey " | " separator
            for (int i = 0; i < data.workTypeDescList.size(); i++) {
                // A new separator span, sized 10 dp and coloured, is built on each pass and
                // appended only between entries, so ["a", "b", "c"] becomes "a | b | c" with no
                // trailing separator.
                SpannableString ss = new SpannableString(" | ");
                ss.setSpan(new AbsoluteSizeSpan(10, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.simple_notice_adapter_00fe)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvType03.append(data.workTypeDescList.get(i));
                if (i != data.workTypeDescList.size() - 1) {
                    holder.tvType03.append(ss);
                }
            }
            // If the only entry is blank, e.g. a list holding just " ", the text trims to nothing
            // and the tag is hidden even though the list is not empty.
            if (holder.tvType03.getText().toString().trim().length() == 0) {
                holder.tvType03.setVisibility(View.GONE);
            } else {
                holder.tvType03.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvType03.setVisibility(View.GONE);
        }
    }


    /**
     * Delegates to the base class, which calls the two-argument onBindViewHolder, so a payload
     * still triggers a full rebind of the card.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Card holder; its constructor binds all seven view fields through ButterKnife.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.riv_platform)
        RoundedImageView rivPlatform;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type01)
        TextView tvType01;
        @BindView(R.id.tv_type02)
        TextView tvType02;
        @BindView(R.id.tv_type03)
        TextView tvType03;
        @BindView(R.id.cv)
        CardView cv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
