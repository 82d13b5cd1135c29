/*
 * Fills each row of the order list from an OrderDetailsRes.ResultBean. onCreateViewHolder inflates
 * R.layout.item_order, and the ViewHolder binds its views through ButterKnife. onBindViewHolder
 * then writes the item's image, name, status badge, tip, stage time, head image and operation
 * button. A row whose item has a non-null code gets full content and a throttled click that opens
 * an applet page for that code and records a tracking event. A row without a code is drawn as a
 * placeholder. Because holders are recycled, each branch sets or clears every view it touches.
 */
package com.bravatro.recommend.modules.tbPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.OrderDetailsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.tbPage.activity.OrderActivity;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.image.ImageLoader;
import com.tencent.qcloud.tuikit.tuiconversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表数据适配器
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * Must be an OrderActivity whenever row 0 is bound, because its allAccountsMode flag decides
     * the top spacer. It is also the context used for loading head images.
     */
    public Activity activity;
    /**
     * Used for colour resources, item image loading and launching the applet.
     */
    public Context context;
    /**
     * The caller's list, kept by reference. getItemCount and onBindViewHolder read it directly, so
     * after changing it the caller has to notify the adapter.
     */
    public List<OrderDetailsRes.ResultBean> items;

    public OrderAdapter(Activity activity, Context context, List<OrderDetailsRes.ResultBean> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first row can show the top spacer, and only in all-accounts mode. The &&
        // short-circuits, so the cast runs only for position 0 and other positions bind with any
        // Activity.
        if (position == 0 && ((OrderActivity) activity).allAccountsMode) {
            holder.viewTop.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
        }
        // A null entry is allowed; the branches below are skipped for it.
        OrderDetailsRes.ResultBean cooperationItem = items.get(position);
        if (cooperationItem != null) {
            // A row without a code skips all content and only gives name, status text and time the
            // R.drawable.bg_interaction_adapter_0109 background. Rows with a code reset those backgrounds to transparent at
            // the end.
            if (cooperationItem.code != null) {
                ImageLoader.loadImagePriority(context, cooperationItem.itemImage, holder.rivImg,
                        null, null, false);
                // An empty or null name writes an empty string instead of skipping, so a recycled
                // holder never keeps the previous row's name.
                if (!TextUtils.isEmpty(cooperationItem.itemName)) {
                    holder.tvName.setText(cooperationItem.itemName);
                } else {
                    holder.tvName.setText("");
                }
                // The badge is hidden when there is no description, but the style below is still
                // applied either way.
                if (!TextUtils.isEmpty(cooperationItem.currentStageStatusExtendDesc)) {
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(cooperationItem.currentStageStatusExtendDesc);
                } else {
                    holder.tvStatus.setVisibility(View.GONE);
                }
                // Types 1, 2 and 3 share one style, 8 and 13 share another, and 7 has its own. Any
                // other value, and null, use the R.drawable.bg_order_adapter_0105 style.
                if (cooperationItem.stageSummaryType != null) {
                    // stageSummaryType is compared as a boxed number, and the null check above
                    // prevents unboxing a null. For example, type 13 takes the second branch and
                    // type 4 falls to the default style.
                    if (cooperationItem.stageSummaryType == 1 || cooperationItem.stageSummaryType == 2 || cooperationItem.stageSummaryType == 3) {
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_order_adapter_0108);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.label_adapter_00fb));
                    } else if (cooperationItem.stageSummaryType == 8 || cooperationItem.stageSummaryType == 13) {
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_order_adapter_0104);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.order_adapter_0114));
                    } else if (cooperationItem.stageSummaryType == 7) {
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_order_adapter_0106);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.order_adapter_0125));
                    } else {
                        holder.tvStatus.setBackgroundResource(R.drawable.bg_order_adapter_0105);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.modify_mobile_activity_00be));
                    }
                } else {
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_order_adapter_0105);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.modify_mobile_activity_00be));
                }
                if (!TextUtils.isEmpty(cooperationItem.currentStageTip)) {
                    holder.tvStatusDes.setText(cooperationItem.currentStageTip);
                } else {
                    holder.tvStatusDes.setText("");
                }
                //商品时间
                StringBuilder builder = new StringBuilder("");
                if (!TextUtils.isEmpty(cooperationItem.stageTimeName)) {
                    builder.append(cooperationItem.stageTimeName + ": ");
                }
                if (cooperationItem.stageStartTime != null && cooperationItem.stageStartTime != 0) {
                    // DateUtil.formatTime receives the stored stage timestamp together with a
                    // year/month/day pattern.
                    builder.append(DateUtil.formatTime(cooperationItem.stageStartTime, "yyyy/MM/dd"));
                }
                if (cooperationItem.stageEndTime != null && cooperationItem.stageEndTime != 0) {
                    builder.append("-" + DateUtil.formatTime(cooperationItem.stageEndTime, "yyyy/MM/dd"));
                }
                holder.tvTime.setText(builder.toString());
                //图像
                ImageLoader.loadRgbImage(activity, cooperationItem.platformHeadImgUrl, holder.civHead);
                //操作按钮
                if (cooperationItem.operateType != null) {
                    holder.llOp.setVisibility(View.VISIBLE);
                    if (cooperationItem.operateType == 1) {                       //操作类型
                        holder.llOp.setBackgroundResource(R.drawable.bg_order_adapter_00b3);
                        holder.tvOp.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
                        holder.tvOp.setText("取消报名");
                    } else if (cooperationItem.operateType == 2) {
                        holder.llOp.setBackgroundResource(R.drawable.bg_modify_mobile_activity_00bf);
                        holder.tvOp.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_0121));
                        holder.tvOp.setText("去下单");
                    } else if (cooperationItem.operateType == 3) {
                        holder.llOp.setBackgroundResource(R.drawable.bg_modify_mobile_activity_00bf);
                        holder.tvOp.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_0121));
                        holder.tvOp.setText("去发布");
                    } else if (cooperationItem.operateType == 5) {
                        holder.llOp.setBackgroundResource(R.drawable.bg_order_adapter_00b3);
                        holder.tvOp.setTextColor(context.getResources().getColor(R.color.notice_list_activity_00fc));
                        holder.tvOp.setText("重新上传");
                    } else {
                        holder.llOp.setVisibility(View.GONE);
                    }
                } else {
                    holder.llOp.setVisibility(View.GONE);
                }
                //点击事件
                com.jakewharton.rxbinding.view.RxView.clicks(holder.llItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    // Opens the applet page with the query "code=" plus this item's code. The code
                    // is non-null here because of the enclosing check.
                    FinClipLauncher.launchApplet(context, "subPackage/guangguang/ggCooperationDetail/index",
                            "code=" + cooperationItem.code);
                    //数据埋点
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", "保存海报");
                        EventTracker.track("逛逛-好物列表-报名按钮点击", "好物合作", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                // Undoes the placeholder backgrounds that a holder would otherwise keep from the
                // last time it showed a code-less row.
                holder.tvName.setBackgroundResource(R.color.transparent);
                holder.tvStatusDes.setBackgroundResource(R.color.transparent);
                holder.tvTime.setBackgroundResource(R.color.transparent);
            } else {
                // Clears content, images, button and click handler left by a recycled row.
                holder.llItem.setOnClickListener(null);
                holder.rivImg.setImageDrawable(null);
                holder.civHead.setImageDrawable(null);
                holder.tvName.setText("");
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatusDes.setText("");
                holder.tvTime.setText("");
                holder.llOp.setVisibility(View.GONE);
                holder.tvName.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
                holder.tvStatusDes.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
                holder.tvTime.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent supplies layout params while RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. A null list throws here.
        return items.size();
    }

    /**
     * Its fields are package-private so that the generated binding in the same package can assign
     * them by these exact names.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.riv_img)
        RoundedImageView rivImg;         //商品图片
        @BindView(R.id.tv_name)
        TextView tvName;                  //商品名称
        @BindView(R.id.tv_status)
        TextView tvStatus;                //商品状态
        @BindView(R.id.tv_status_des)
        TextView tvStatusDes;             //状态描述
        @BindView(R.id.tv_time)
        TextView tvTime;                  //具体时间
        @BindView(R.id.civ_head)
        CircleImageView civHead;          //头像
        @BindView(R.id.tv_op_0907)
        TextView tvOp;                    //操作文字
        @BindView(R.id.ll_op_04bf)
        LinearLayout llOp;                //操作按钮
        @BindView(R.id.ll_item)
        LinearLayout llItem;              //栏目点击
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View view) {
            super(view);
            // Fills every annotated field from itemView. A missing id throws at this point, when
            // the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
