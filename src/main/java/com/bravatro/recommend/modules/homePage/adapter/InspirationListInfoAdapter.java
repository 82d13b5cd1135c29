/*
 * Fills a RecyclerView with inspiration content cards, one row per entry of contentList.
 * onCreateViewHolder inflates the item layout, ViewHolder binds its views through ButterKnife, and
 * onBindViewHolder fills them from the entry: cover image, hot badge, video marker, title, author
 * icon and name, and a publish-time label. Entries that are null or have no id get only
 * placeholder backgrounds on their text views. Tapping a real card passes an action to
 * UserSession.runOrLogin that opens a mini-program page for that content id.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InspirationListInfoAdapter extends RecyclerView.Adapter<InspirationListInfoAdapter.ViewHolder> {
    public Context context;
    /**
     * Indexed directly by position and sized by getItemCount, so it must not be null.
     */
    public List<InspirationRes.ResultBean.ContentListBean> contentList;

    public InspirationListInfoAdapter(Context context, List<InspirationRes.ResultBean.ContentListBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public void onBindViewHolder(InspirationListInfoAdapter.ViewHolder holder, int position) {

        // Only the first row shows viewTop; every other row sets it to GONE so it takes no space.
        holder.viewTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        InspirationRes.ResultBean.ContentListBean bean = contentList.get(position);
        // An id marks a real entry. In this branch each visibility is set both ways, because the
        // holder may be recycled from another row.
        if (bean != null && bean.id != null) {
            if (bean.hot != null && bean.hot) {
                holder.tvHot.setVisibility(View.VISIBLE);
            } else {
                holder.tvHot.setVisibility(View.GONE);
            }
            // contentType 2 shows the video marker, and the same test sets the video flag of the
            // page query below.
            if (bean.contentType != null && bean.contentType == 2){
                holder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ivVideo.setVisibility(View.GONE);
            }
            ImageLoader.loadImagePriority(context, bean.coverImageUrl, holder.rivImg, DensityUtils.dpToPx(context, 150.0F), DensityUtils.dpToPx(context, 100.0F), false);
            if (!TextUtils.isEmpty(bean.title)) {
                holder.tvTitle.setText(bean.title);
            } else {
                holder.tvTitle.setText("");
            }
            ImageLoader.loadRgbImage(context, bean.publishUserIcon, holder.civHead);
            if (!TextUtils.isEmpty(bean.publishUsername)) {
                holder.tvName.setText(bean.publishUsername);
            } else {
                holder.tvName.setText("");
            }

            // The current time comes from a GMT+8 time string parsed to epoch milliseconds.
            // Example: a card published 30 minutes ago gets the first label, and one published 5
            // hours ago with the same yyyy-MM-dd gets the second. An earlier date this year shows
            // MM-dd, and an earlier year shows the full date. A publish time at or after now also
            // gets the first label.
            long currentTime = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
            String currentYear = DateUtil.formatTime(currentTime, "yyyy-MM-dd");
            if (bean.publishTime != null) {
                String publishYear = DateUtil.formatTime(bean.publishTime, "yyyy-MM-dd");
                if (currentTime - bean.publishTime > 0) {
                    // Dividing the millisecond gap by 3,600,000 truncates, so any gap under a full
                    // hour gives 0.
                    if ((int) ((currentTime - bean.publishTime) / (60 * 60 * 1000)) < 1) {
                        holder.tvTime.setText("刚刚发布");
                    } else if (currentYear.equals(publishYear)) {
                        holder.tvTime.setText("今日发布");
                    } else if (currentYear.split("-")[0].equals(publishYear.split("-")[0])) {
                        holder.tvTime.setText("" + DateUtil.formatTime(bean.publishTime, "MM-dd"));
                    } else {
                        holder.tvTime.setText("" + DateUtil.formatTime(bean.publishTime, "yyyy-MM-dd"));
                    }
                } else {
                    holder.tvTime.setText("刚刚发布");
                }
                holder.tvTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }


            // throttleFirst keeps the first click in each 500 ms window and drops the rest, so a
            // quick double tap opens the page only once.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llParent)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(e -> UserSession.getInstance().runOrLogin(context, ()->{
                // The query reads id=<id>&video=<true or false>, e.g. id=42&video=true for a video
                // entry.
                FinClipLauncher.launchApplet(context, "subPackage/common/media-webview/index", "id="+ bean.id +"&video=" + (bean.contentType != null && bean.contentType == 2));
            }));
            // Real entries clear the backgrounds set by the placeholder branch, which a recycled
            // holder may still carry.
            holder.tvTitle.setBackgroundResource(R.color.transparent);
            holder.tvName.setBackgroundResource(R.color.transparent);
            holder.tvTime.setBackgroundResource(R.color.transparent);

        } else {
            holder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvTime.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }


    }

    @Override
    public InspirationListInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspiration_list_info, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.tv_hot)
        TextView tvHot;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;
        @BindView(R.id.iv_video)
        ImageView ivVideo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

}
