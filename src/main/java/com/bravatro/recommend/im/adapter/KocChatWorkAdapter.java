/*
 * Fills a RecyclerView list of cooperation work items from M00070Message.DataBean entries and
 * reports taps back through OnItemOpListener. onCreateViewHolder inflates one row layout per
 * holder, and ButterKnife fills the holder's fields. onBindViewHolder then reads the bean at the
 * position and sets text, visibility, icons and colours. Rows whose workId is null or -1 get
 * placeholder backgrounds, a hidden send area and no click handling. All other rows are filled and
 * get throttled click callbacks carrying the bound position. The list passed to the constructor is
 * kept by reference and read on every bind, so a caller that changes it must notify the adapter
 * itself.
 */
package com.bravatro.recommend.im.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.im.bean.M00070Message;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KocChatWorkAdapter extends RecyclerView.Adapter<KocChatWorkAdapter.ViewHolder>{
    public Context context;
    /**
     * getItemCount and onBindViewHolder read this directly, so a null list throws there.
     */
    public List<M00070Message.DataBean> list;

    public KocChatWorkAdapter(Context context, List<M00070Message.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Optional. The click callbacks check it for null at click time, so it may be set before or
     * after rows are bound.
     */
    public OnItemOpListener onItemOpListener;

    public void setOnItemOpListener(OnItemOpListener onItemOpListener) {
        this.onItemOpListener = onItemOpListener;
    }

    @Override
    public void onBindViewHolder(KocChatWorkAdapter.ViewHolder holder, final int position) {
        // The top spacer shows on every row, while the bottom spacer shows only on the last one.
        // For example, with 3 items only position 2 shows it.
        holder.viewTop.setVisibility(View.VISIBLE);
        holder.viewBottom.setVisibility(position==list.size()-1?View.VISIBLE:View.GONE);
        // A null bean skips all of the setup below.
        M00070Message.DataBean bean = list.get(position);
        if (bean != null) {
            // A null or -1 workId takes the placeholder branch at the end. The null test comes
            // first so the -1 comparison never unboxes a null.
            if(bean.workId!=null&&bean.workId!=-1) {
                ImageLoader.loadImagePriority(context, bean.taskMainPicUrl, holder.rivImg, null, null, false);
                // The task title fills both tvName and tvTitle. A null or empty title clears them,
                // so a recycled row shows no old text.
                if (!TextUtils.isEmpty(bean.taskTitle)) {
                    holder.tvName.setText(bean.taskTitle);
                } else {
                    holder.tvName.setText("");
                }
                // Only null hides the status. An empty name still shows an empty tvStatus.
                if (bean.workStatusName != null) {
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(bean.workStatusName);
                } else {
                    holder.tvStatus.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.taskTitle)) {
                    holder.tvTitle.setText(bean.taskTitle);
                } else {
                    holder.tvTitle.setText("");
                }
                // setFlags replaces all paint flags with strike-through, which drops antialiasing,
                // so setAntiAlias is called after it to turn antialiasing back on.
                holder.tvDeleteReward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvDeleteReward.getPaint().setAntiAlias(true);

                // The reward block shows only when cooperativeTypeName is non-empty. Otherwise it
                // is made INVISIBLE, which, unlike GONE, keeps its space in the layout.
                if (!TextUtils.isEmpty(bean.cooperativeTypeName)) {
                    holder.llReward.setVisibility(View.VISIBLE);
                    // replace equal to 1 shows a fixed label with no currency sign and hides the
                    // struck-through price. Any other value, null included, shows the ¥ prefix and
                    // the cost price.
                    if (bean.replace != null && bean.replace == 1) {
                        holder.tvRewardtxt.setText("");
                        holder.tvReward.setText("无费置换");
                        holder.tvDeleteReward.setVisibility(View.GONE);
                    } else {
                        holder.tvRewardtxt.setText("¥");
                        // A null costPrice clears tvReward instead of passing it to the helpers. A
                        // non-null one goes through divideDoubles with 100.0 and scale 2, then
                        // formatMoney and trimTrailingZeros.
                        if (bean.costPrice != null) {
                            holder.tvReward.setText(AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(AppUtils.divideDoubles(bean.costPrice, 100.0, 2)))));
                        } else {
                            holder.tvReward.setText("");
                        }
                    }
                } else {
                    holder.llReward.setVisibility(View.INVISIBLE);
                }

                // A null type clears tvForm.
                if (bean.cooperativeTypeName != null) {
                    holder.tvForm.setText(bean.cooperativeTypeName);
                } else {
                    holder.tvForm.setText("");
                }


                //平台图标
                if (bean.platformType==0) {
                    // platformType picks one of eight icons for the values 0 to 5, 7 and 8. The
                    // value 6 and any other value fall back to a plain colour background.
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_wb);
                } else if (bean.platformType==1) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_dy);
                } else if (bean.platformType==2) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_bz);
                } else if (bean.platformType==3) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_xhs);
                } else if (bean.platformType==4) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_ks);
                } else if (bean.platformType==5) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_tb);
                } else if (bean.platformType==7) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_dcd);
                } else if (bean.platformType==8) {
                    holder.ivPlatform.setBackgroundResource(R.mipmap.icon_notice_tx);
                } else {
                    holder.ivPlatform.setBackgroundResource(R.color.claim_adapter_00a4);
                }

                // Labels are joined with a " | " separator in a smaller size and separate colour.
                // The separator goes only between shown labels.
                if(bean.taskCategoryLabels!=null&&bean.taskCategoryLabels.size()>0){
                    holder.tvType.setVisibility(View.VISIBLE);
                    // Cleared first because append adds to whatever text a recycled row already
                    // held.
                    holder.tvType.setText("");
                    for(int i=0;i<bean.taskCategoryLabels.size();i++){
                        SpannableString spl = new SpannableString(" | ");
                        // Size 10 with dip set to true is in density-independent pixels. Both
                        // spans cover the whole separator.
                        spl.setSpan(new AbsoluteSizeSpan(10, true), 0, spl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spl.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.card_reward_edit_adapter_0101)), 0, spl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if(bean.taskCategoryLabels.get(i)!=null){
                            if(holder.tvType.length()>0){
                                holder.tvType.append(spl);
                            }
                            if(bean.taskCategoryLabels.get(i)!=null){
                                holder.tvType.append(bean.taskCategoryLabels.get(i));
                            }
                        }
                    }
                    // The view is hidden again when the appended text is blank after trimming, for
                    // example when every label is null or only spaces.
                    if(holder.tvType.getText().toString().trim().length()==0){
                        holder.tvType.setVisibility(View.GONE);
                    } else {
                        holder.tvType.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvType.setVisibility(View.GONE);
                }

                // A null reported flag hides tvReport.
                if(bean.reported!=null){
                    // Only the value 1 shows the reported tag.
                    holder.tvReport.setVisibility(bean.reported==1?View.VISIBLE:View.GONE);
                } else {
                    holder.tvReport.setVisibility(View.GONE);
                }

                DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());

                // Status colours are chosen from the text just set on tvStatus. Text containing
                // "取消" or "完结" gets one colour and background, "截止" another, and anything else the
                // active style. The first test wins when several match.
                if (holder.tvStatus.getText().toString().contains("取消") || holder.tvStatus.getText().toString().contains("完结")) {
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.label_adapter_00fb));
                    holder.tvStatus.setBackgroundResource(2131231003);
                } else if (holder.tvStatus.getText().toString().contains("截止")) {
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.order_adapter_0125));
                    holder.tvStatus.setBackgroundResource(2131231004);
                } else {
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.modify_mobile_activity_00be));
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_workstatus_active);
                }
                // Transparent backgrounds undo the placeholder drawables that the else branch
                // below may have set on this recycled holder.
                holder.tvTitle.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
                holder.tvName.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
                // Shown again because a placeholder row bound earlier to this holder hides it.
                holder.llSend.setVisibility(View.VISIBLE);
                // The position is captured at bind time. The callbacks report this value even if
                // items later move without a rebind.
                final int p = position;
                // throttleFirst passes the first click and drops further clicks for the next 500
                // ms, so a double tap produces one onItemSend.
                RxView.clicks(holder.tvOptxt).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onItemOpListener != null) {
                            onItemOpListener.onItemSend(p);
                        }
                    }
                });

                holder.llItem.setTag("合作列表");
                RxView.clicks(holder.llItem).throttleFirst(500L,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        if (onItemOpListener != null) {
                            onItemOpListener.onItemClick(p);
                        }
                    }
                });
            }else{
                // Placeholder row: background drawables on the title and name, the send area
                // hidden, and the click listeners on tvOptxt and llItem removed so taps there call
                // nothing.
                holder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
                holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
                holder.llSend.setVisibility(View.GONE);
                holder.tvOptxt.setOnClickListener(null);
                holder.llItem.setOnClickListener(null);
            }
        }

    }

    @Override
    public KocChatWorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        KocChatWorkAdapter.ViewHolder viewHolder = new KocChatWorkAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_koc_chat_work,parent,false));
        return viewHolder;
    }

    /**
     * Holds the row views. ButterKnife.bind fills every field in the constructor, and
     * onBindViewHolder reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.iv_platform)
        ImageView ivPlatform;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_report)
        TextView tvReport;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_form)
        TextView tvForm;
        @BindView(R.id.tv_rewardtxt)
        TextView tvRewardtxt;
        @BindView(R.id.tv_reward)
        MediumTextView tvReward;
        @BindView(R.id.tv_deleteReward)
        MediumTextView tvDeleteReward;
        @BindView(R.id.ll_reward)
        LinearLayout llReward;
        @BindView(R.id.tv_optxt)
        TextView tvOptxt;
        @BindView(R.id.ll_send)
        LinearLayout llSend;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the position captured when the row was bound: onItemSend for taps on
     * tvOptxt, onItemClick for taps on the whole row.
     */
    public interface OnItemOpListener{
        void onItemSend(int position);
        void onItemClick(int position);
    }

}
