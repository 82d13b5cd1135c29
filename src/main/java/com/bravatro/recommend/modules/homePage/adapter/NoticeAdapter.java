/*
 * Renders task entries (PageQueryRes.ResultBean) as notice rows in a RecyclerView and handles taps
 * and exposure tracking for them. onBindViewHolder treats a bean whose id is -1 as a placeholder
 * that gets only placeholder backgrounds. Other beans fill image, title, status, platform icon,
 * schedule, fan threshold, work types and an apply-ended overlay, and collections (taskType 2) use
 * a shorter layout. The hosting activity changes behavior: KocTrackActivity shows grouped time
 * titles, MainActivity sends click, display and disappear events, and NoticeListActivity supplies
 * a shareCode for applet launches. Bind writes the row position and id as view tags, and the
 * attach-state listener from onCreateViewHolder reads them back.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.homePage.activity.NoticeListActivity;
import com.bravatro.recommend.modules.minePage.activity.KocTrackActivity;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    public Context context;
    public List<PageQueryRes.ResultBean> beans;
    public Activity activity;

    /**
     * activity picks per-host behavior through instanceof checks; context is used for resources,
     * image loading and launching screens.
     */
    public NoticeAdapter(Activity activity, Context context, List<PageQueryRes.ResultBean> beans) {
        this.activity = activity;
        this.context = context;
        this.beans = beans;
        // shareCode is copied once here, so a later change to NoticeListActivity.shareCode does
        // not reach this adapter; for any other host it stays null.
        if (activity instanceof NoticeListActivity){
            shareCode = ((NoticeListActivity) activity).shareCode;
        }
    }

    public String shareCode;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // The listener stays on the inflated view for its whole life, so it fires on every attach
        // and detach across all positions the holder is rebound to.
        inflate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

                if (activity instanceof MainActivity){
                    // A view whose bind never wrote both tags sends nothing.
                    if (v.getTag(R.id.tag_notice_adapter_02d0) == null || v.getTag(R.id.tag_notice_adapter_02d2) == null) {
                        return;
                    }
                    try {
                        JSONObject item = new JSONObject();
                        item.put("status", "display");
                        // Position is sent as "0:" followed by the bound position, e.g. "0:3"; the
                        // click events below use the same format, so records can be matched.
                        item.put("position", "0:" + v.getTag(R.id.tag_notice_adapter_02d0));
                        item.put("taskId", v.getTag(R.id.tag_notice_adapter_02d2));
                        item.put("createTime", System.currentTimeMillis());
                        EventTracker.track("首页列表商单显示时长", "主页", item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Sends the matching "disappear" record with the same position and task id, so
                // each display record can be paired with its end time.
                if (activity instanceof MainActivity){
                    if (v.getTag(R.id.tag_notice_adapter_02d0) == null || v.getTag(R.id.tag_notice_adapter_02d2) == null) {
                        return;
                    }
                    try {
                        JSONObject item = new JSONObject();
                        item.put("status", "disappear");
                        item.put("position", "0:" + v.getTag(R.id.tag_notice_adapter_02d0));
                        item.put("taskId", v.getTag(R.id.tag_notice_adapter_02d2));
                        item.put("createTime", System.currentTimeMillis());
                        EventTracker.track("首页列表商单显示时长", "主页", item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return viewHolder;
    }

    /**
     * Written on each row's first layout after binding, so it holds the height of whichever row
     * last finished layout; this class never reads it.
     */
    public int parentHeight = 0;
    /**
     * The payload overload defers to the superclass, which calls the two-argument
     * onBindViewHolder, so partial updates still redo the full bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The bottom divider is made invisible, keeping its space, only on the last row.
        holder.viewLine.setVisibility(position == beans.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        PageQueryRes.ResultBean bean = beans.get(position);
        // id must be non-null because it is unboxed here; -1 marks a placeholder row that only
        // gets the backgrounds in the else branch at the end.
        if (bean.id.intValue() != -1) {
            //kocTrack页面的时间分类
            if (activity instanceof KocTrackActivity) {//如果是koc足迹那么显示时间标题
                // Example: with time descriptions A, A, B the title shows at rows 0 and 2 and is
                // hidden at row 1; only adjacent equal values share one heading.
                if (!TextUtils.isEmpty(bean.savaBusinessTimeDes)) {
                    if (position == 0) {//第一条数据一定是要显示的
                        holder.tvTimeTitle.setVisibility(View.VISIBLE);
                    } else {
                        if (bean.savaBusinessTimeDes.equals(beans.get(position - 1).savaBusinessTimeDes)) {//如果当前的等于前一个则不显示,反之则显示
                            holder.tvTimeTitle.setVisibility(View.GONE);
                        } else {
                            holder.tvTimeTitle.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(bean.savaBusinessTimeDes))
                        holder.tvTimeTitle.setText(bean.savaBusinessTimeDes);
                } else {
                    holder.tvTimeTitle.setVisibility(View.GONE);
                }
            } else {
                holder.tvTimeTitle.setVisibility(View.GONE);
            }


            //处理是否为商单合集
            if (bean.taskType != null && bean.taskType == 2) {    //商单合集
                // Collections hide the schedule, fans, work type and status views and show llMore
                // with the child count instead.
                holder.tvScheduletime.setVisibility(View.GONE);
                holder.tvFans.setVisibility(View.GONE);
                holder.tvWorkType.setVisibility(View.GONE);
                holder.tvNoticeStatus.setVisibility(View.GONE);
                holder.llMore.setVisibility(View.VISIBLE);
                //设置商单数量
                holder.tvCollectionCount.setText("商单 "+bean.childNum);
                holder.tvReplacement.setVisibility(View.GONE);

                holder.ivIsActivity.setVisibility(!TextUtils.isEmpty(bean.activityCode) ? View.VISIBLE : View.GONE);
            } else {
                // Every view a collection hides is made visible again here, because a recycled
                // holder may last have been bound to a collection.
                holder.tvScheduletime.setVisibility(View.VISIBLE);
                holder.tvFans.setVisibility(View.VISIBLE);
                holder.tvWorkType.setVisibility(View.VISIBLE);
                holder.tvNoticeStatus.setVisibility(View.VISIBLE);
                holder.llMore.setVisibility(View.GONE);
                //代替商单图片角标展示
                if (bean.type != null && bean.type == 3) {
                    // A bean type of 3 shows tvReplacement; any other or null type hides it.
                    holder.tvReplacement.setVisibility(View.VISIBLE);
                } else {
                    holder.tvReplacement.setVisibility(View.GONE);
                }
                holder.ivIsActivity.setVisibility(!TextUtils.isEmpty(bean.activityCode) ? View.VISIBLE : View.GONE);
                if (bean.isKocApply) {//已报名
                    holder.tvNoticeStatus.setText("已报名");
                } else {
                    // The current time comes from DateUtil's GMT+8 helpers, and both it and
                    // publishTime are reduced to yyyy-MM-dd strings to test for the same calendar
                    // day.
                    long dateTimeEpochMilli = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
                    String now = DateUtil.formatTime(dateTimeEpochMilli, "yyyy-MM-dd");
                    String created = DateUtil.formatTime(bean.publishTime, "yyyy-MM-dd");;
                    //时间戳的差值 > 0 则表示已发布
                    long x = dateTimeEpochMilli - bean.publishTime;
                    // Worked example: published 30 minutes ago gives x = 1,800,000 ms and
                    // intervals = 0, so the just-published text; 90 minutes ago gives 5,400,000 ms
                    // and intervals = 1, so the same-day test picks between today's text and an
                    // MM-dd date.
                    if (x>0){//说明已发布
                        long intervals = x/(60 * 60 * 1000);
                        if ((int)intervals<1){//距离发布是否小于一小时
                            holder.tvNoticeStatus.setText("刚刚发布");
                        }else{
                            if (now.equals(created)) {//是否同一天
                                holder.tvNoticeStatus.setText("今日发布");
                            } else {
                                holder.tvNoticeStatus.setText(DateUtil.formatTime(bean.publishTime.longValue(), "MM-dd") + "发布");
                            }
                        }

                    }else{
                        // A publish time equal to or later than now also shows the just-published
                        // text.
                        holder.tvNoticeStatus.setText("刚刚发布");
                    }

                }
            }
            // Both size arguments are 68 dp, the same for every row.
            ImageLoader.loadImagePriority(context, bean.taskImageUrl, holder.rivImg, DensityUtils.dp2px(context, 68), DensityUtils.dp2px(context, 68), true);
            // The collection icon takes precedence over the urgent icon; a row that is neither
            // hides ivStatus so a recycled icon does not linger.
            if (bean.taskType != null && bean.taskType == 2) {    //商单合集
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setBackgroundResource(R.mipmap.icon_notice_collection);

            } else if (bean.urgent != null && bean.urgent == 1) {
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setBackgroundResource(R.mipmap.icon_home_serious);
            } else {
                holder.ivStatus.setVisibility(View.GONE);
            }

            // Only the listed platformType values set an icon. Any other value, such as 6, shows
            // none.
            holder.ivPlatform.setImageDrawable(null);
            // The drawable was cleared just above, so a null or unlisted platformType never keeps
            // the icon of the bean previously bound to this holder.
            if (bean.platformType != null) {
                if (bean.platformType == 0) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_wb);
                } else if (bean.platformType == 1) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_dy);
                } else if (bean.platformType == 2) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_bz);
                } else if (bean.platformType == 3) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_xhs);
                } else if (bean.platformType == 4) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_ks);
                } else if (bean.platformType == 5) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_tb);
                } else if (bean.platformType == 7) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_dcd);
                } else if (bean.platformType == 8) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_notice_tx);
                }
            }
            // Empty titles and subtitles are set to an empty string rather than skipped, so a
            // recycled row never shows the previous bean's text.
            if (!TextUtils.isEmpty(bean.title)) {
                holder.tvName.setText(bean.title);
            } else {
                holder.tvName.setText("");
            }

            if (!TextUtils.isEmpty(bean.subtitle)) {
                holder.tvDes.setText(bean.subtitle);
            } else {
                holder.tvDes.setText("");
            }
            // 档期时间
            if (!(bean.taskType != null && bean.taskType == 2) && bean.scheduleTime != null && bean.scheduleTime.scheduleStartTime != null && bean.scheduleTime.scheduleEndTime != null) {
                // Collections are excluded here too, since this branch would otherwise make
                // tvScheduletime visible again after the collection branch hid it.
                holder.tvScheduletime.setVisibility(View.VISIBLE);
                // Only month numbers are compared: start 3 and end 3 give "3月档期", while start 3
                // and end 5 give "3-5月".
                if (bean.scheduleTime.scheduleStartTime.monthValue == bean.scheduleTime.scheduleEndTime.monthValue) {
                    holder.tvScheduletime.setText(bean.scheduleTime.scheduleStartTime.monthValue + "月档期");
                } else {
                    holder.tvScheduletime.setText(bean.scheduleTime.scheduleStartTime.monthValue + "-" + bean.scheduleTime.scheduleEndTime.monthValue + "月");
                }
            } else {
                holder.tvScheduletime.setVisibility(View.GONE);
            }

            // A null or zero fansMin shows the no-limit text; tvFans text is still set for
            // collections although they keep it hidden.
            if (bean.fansMin != null && bean.fansMin != 0) {
                if (bean.fansMin < 1000) {
                    holder.tvFans.setText(bean.fansMin + "+粉丝");
                } else if (bean.fansMin < 10000) {
                    // Example: fansMin 2500 falls here, is passed to divideDoubles with 1000.0 and
                    // 1, then to trimTrailingZeros, and gets a K+ suffix; 15000 goes to the next
                    // branch with 10000.0 and a W+ suffix.
                    holder.tvFans.setText(AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(bean.fansMin.intValue(), 1000.0, 1))) + "K+粉丝");
                } else {
                    holder.tvFans.setText(AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(bean.fansMin.intValue(), 10000.0, 1))) + "W+粉丝");
                }
            } else {
                holder.tvFans.setText("粉丝数不限");
            }

            if (!(bean.taskType != null && bean.taskType == 2) && bean.workTypeDescList != null && bean.workTypeDescList.size() > 0) {
                holder.tvWorkType.setVisibility(View.VISIBLE);
                // Clearing first is needed because the loop below appends, so a recycled holder
                // would otherwise keep the previous bean's work types.
                holder.tvWorkType.setText("");
                for (int i=0;i<bean.workTypeDescList.size();i++){
                    // Each pass builds a new " | " separator styled at 8 dp in the separator
                    // color; it is appended only between entries, so [A, B, C] reads "A | B | C".
                    SpannableString ss = new SpannableString(" | ");
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(8,true);
                    ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.mark_tag_activity_00d9));//设置字体颜色
                    ss.setSpan(fcs,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvWorkType.append(bean.workTypeDescList.get(i));
                    if (i!=bean.workTypeDescList.size()-1){
                        holder.tvWorkType.append(ss);
                    }
                }
                // A single empty or blank entry leaves only whitespace, and this hides the view;
                // with two or more entries the separator keeps it visible.
                if (holder.tvWorkType.getText().toString().trim().length() == 0) {
                    holder.tvWorkType.setVisibility(View.GONE);
                } else {
                    holder.tvWorkType.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvWorkType.setVisibility(View.GONE);
            }

            //设置报名已截止显示蒙层
            if (bean.taskType != null && bean.taskType == 3 && AppUtils.isNumeric(String.valueOf(bean.isApplyEnd)) && bean.isApplyEnd == 1) {
                // The overlay and apply-ended label show only for taskType 3 with isApplyEnd equal
                // to 1; the isNumeric check on its string form runs before the comparison unboxes
                // it.
                holder.viewShadom.setVisibility(View.VISIBLE);
                holder.tvNoticeApplyend.setVisibility(View.VISIBLE);
            } else {
                holder.viewShadom.setVisibility(View.GONE);
                holder.tvNoticeApplyend.setVisibility(View.GONE);
            }

            holder.llItem.setTag("商单列表");
            // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
            // double tap opens one screen.
            com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                if (bean.taskType != null && bean.taskType == 2) {    //商单合集
                    // Collections open the notice list for their taskCode; single tasks open the
                    // task detail applet instead.
                    ActivityRouter.openNoticeList(context, bean.taskCode, null);
                    if (activity instanceof MainActivity){
                        try {
                            JSONObject item = new JSONObject();
                            item.put("position", "0:"+position);
                            item.put("taskId", bean.id);
                            item.put("createTime", System.currentTimeMillis());
                            EventTracker.track("首页-点击商单合集", "首页", item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    if (!TextUtils.isEmpty(shareCode)){
                        // With a shareCode the query is taskId=<id>&shareCode=<code>, e.g.
                        // taskId=42&shareCode=abc; without one, only taskId is sent.
                        FinClipLauncher.launchApplet(context,"subPackage/tasks/taskDetail/index","taskId="+bean.id+"&shareCode="+shareCode);

                    }else{
                        FinClipLauncher.launchApplet(context,"subPackage/tasks/taskDetail/index","taskId="+bean.id);

                    }

                    if (activity instanceof MainActivity){
                        try {
                            JSONObject item = new JSONObject();
                            item.put("position", "0:"+position);
                            item.put("taskId", bean.id);
                            item.put("createTime", System.currentTimeMillis());
                            EventTracker.track("首页-点击商单", "首页", item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }
            });

            // The attach and detach listener from onCreateViewHolder reads these two tags; they
            // are written only for non-placeholder beans.
            holder.llParent.setTag(R.id.tag_notice_adapter_02d0, position);
            holder.llParent.setTag(R.id.tag_notice_adapter_02d2, bean.id);


            // Real rows reset to transparent or normal backgrounds here because a recycled holder
            // may still carry the placeholder backgrounds set in the else branch.
            holder.tvName.setBackgroundResource(R.color.transparent);
            holder.tvDes.setBackgroundResource(R.color.transparent);
            holder.rivImg.setBackgroundResource(R.color.transparent);
            holder.tvScheduletime.setBackgroundResource(R.drawable.bg_notice_adapter_007e);
            holder.tvFans.setBackgroundResource(R.drawable.bg_notice_adapter_0076);
            holder.tvWorkType.setBackgroundResource(R.drawable.bg_notice_adapter_0076);
        } else {//占位数据
            // Placeholder rows change only these five backgrounds; nothing else on the holder is
            // set for them.
            holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvScheduletime.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvFans.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            holder.tvWorkType.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
        // The listener removes itself on its first callback, so each bind measures llParent once
        // after layout.
        holder.llParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                parentHeight = holder.llParent.getHeight();
                holder.llParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife.bind fills its fields through
     * the matching _ViewBinding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time_title)
        TextView tvTimeTitle;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_replacement)
        TextView tvReplacement;
        @BindView(R.id.tv_notice_applyend)
        TextView tvNoticeApplyend;
        @BindView(R.id.iv_platform)
        ImageView ivPlatform;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_is_activity)
        ImageView ivIsActivity;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_scheduletime)
        TextView tvScheduletime;
        @BindView(R.id.tv_fans)
        TextView tvFans;
        @BindView(R.id.tv_work_type)
        TextView tvWorkType;
        @BindView(R.id.tv_notice_status)
        TextView tvNoticeStatus;
        @BindView(R.id.tv_collection_count)
        TextView tvCollectionCount;
        @BindView(R.id.ll_normal)
        LinearLayout llMore;
        @BindView(R.id.view_shadom)
        View viewShadom;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.ll_parent)
        LinearLayout llParent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }


}
