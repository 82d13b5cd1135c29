/*
 * Binds one month's records as rows of the nested list inside an AwardsAdapter row, with the mode
 * fixed at construction: 0 renders earnings entries and 1 renders withdrawals. onBindViewHolder
 * first resets the shared status views, then fills name, time, amount, status badge and trailing
 * arrow from the record's flows, type, status and withdrawal fields. Taps are wired with RxBinding
 * clicks throttled to the first within 500 ms. Earnings rows open a page through FinClipLauncher
 * and send a tracking event. Withdrawal rows open a settlement page, and their failed-status badge
 * shows a dialog with the failure reason.
 */
package com.bravatro.recommend.modules.minePage.adapter;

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

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.RecoredRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益明细/提现记录 适配器类
 */
public class AwardsInfoAdapter extends RecyclerView.Adapter<AwardsInfoAdapter.ListViewHolder> {
    private Context context;
    private List<RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean> records;
    /**
     * Set once by the constructor. With any value other than 0 or 1, only the divider, status and
     * arrow resets run.
     */
    private int mode = -1;

    public AwardsInfoAdapter(Context context, List<RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean> records, int mode) {
        this.context = context;
        // Stored by reference. getItemCount and the last-row check both read its size, so it must
        // not be null.
        this.records = records;
        this.mode = mode;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_award_record_info, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The last record's divider is made invisible rather than gone, so that row keeps the
        // divider's space.
        if (position == records.size() - 1) {
            holder.viewBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
        RecoredRes.ResultBean.GroupListBean.AwardsRecordListBean bean = records.get(position);
        if (bean != null) {
            // Reset first because holders are recycled. Only a mode-1 row with status 8 and
            // extended text turns the fail icon back on.
            holder.ivStatusFail.setVisibility(View.GONE);
            // amountComment gives a grey badge on a transparent background. The revoke and pending
            // checks in mode 0 can later overwrite its text, colour and background.
            if(!TextUtils.isEmpty(bean.amountComment)){
                holder.llStatus.setVisibility(View.VISIBLE);
                holder.llStatus.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.tvStatus.setText(bean.amountComment);
            }else {
                holder.llStatus.setVisibility(View.INVISIBLE);
            }

            // Arrow hidden by default; the type and withdrawType checks below decide whether it
            // shows.
            holder.ivMore.setVisibility(View.INVISIBLE);
            if (mode == 0) {
                if (bean.detail != null) {
                    holder.tvName.setText(bean.detail);
                }
                // A null or zero createdTime clears the time text.
                if (bean.createdTime != null && bean.createdTime != 0) {
                    holder.tvTime.setText(DateUtil.formatDateTime(bean.createdTime));
                } else {
                    holder.tvTime.setText("");
                }
                holder.tvCountDw.setVisibility(View.GONE);
                // Cleared first, so a row whose flows or amount fails the numeric checks shows no
                // amount instead of a recycled one.
                holder.tvCount.setText("");
                if (AppUtils.isNumeric(String.valueOf(bean.flows))) {
                    // flows 0 is income. A nonzero amount is prefixed with + and drawn in the
                    // accent colour, while zero shows a grey 0.
                    if (bean.flows == 0) {
                        //收入
                        if (AppUtils.isNumeric(bean.amount)) {
                            // parseDouble runs only after isNumeric passes. Both "0" and "0.00"
                            // compare equal to 0 here.
                            if (Double.parseDouble(bean.amount) == 0) {
                                holder.tvCount.setText("0");
                                holder.tvCount.setTextColor(context.getResources().getColor(R.color.color_666666));
                            } else {
                                holder.tvCount.setText("+" + AppUtils.formatMoney(bean.amount));
                                holder.tvCount.setTextColor(context.getResources().getColor(R.color.color_FF9F14));
                            }
                        }
                    } else if (bean.flows == 1 && AppUtils.isNumeric(bean.amount)) {
                        //支出
                        if (Double.parseDouble(bean.amount) == 0) {
                            holder.tvCount.setText("0");
                        } else {
                            holder.tvCount.setText("-" + AppUtils.formatMoney(bean.amount));
                        }
                        // Expense amounts are always grey, with a minus sign unless the amount is
                        // zero.
                        holder.tvCount.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }
                }
                // eventStatus holds one of three fixed labels that is sent with the click tracking
                // event.
                String eventStatus;
                if (bean.isRewardCancel != null && bean.isRewardCancel) {
                    holder.llStatus.setVisibility(View.VISIBLE);
                    holder.llStatus.setBackgroundResource(R.drawable.shape_round_ee_bg);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                    holder.tvStatus.setText("平台已撤回");
                    eventStatus="已撤回";

                } else {
                    eventStatus="已完结";
                }

                // Runs after the revoke check, so an income record that is both revoked and in
                // status 2 ends up with the pending badge and label.
                if (bean.flows != null && bean.flows == 0 && bean.status != null && bean.status == 2) {
                    //待结算
                    holder.llStatus.setVisibility(View.VISIBLE);
                    holder.llStatus.setBackgroundResource(R.drawable.shape_round_ee_bg);
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_FF9F14));
                    holder.tvStatus.setText("待结算");
                    eventStatus="待结算";
                }

                // Type 1 shows the arrow only for income and keeps tvIsPublic invisible. Type 16
                // shows both. Any other type hides the arrow and removes tvIsPublic from the
                // layout.
                if (bean.type != null &&(bean.type == 1 || bean.type==16)) {
                    if(bean.type == 1){
                        if (bean.flows != null && bean.flows == 0) {
                            holder.ivMore.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivMore.setVisibility(View.INVISIBLE);
                        }
                        holder.tvIsPublic.setVisibility(View.INVISIBLE);
                    }else if(bean.type==16){
                        holder.ivMore.setVisibility(View.VISIBLE);
                        holder.tvIsPublic.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.ivMore.setVisibility(View.INVISIBLE);
                    holder.tvIsPublic.setVisibility(View.GONE);
                }
                // Copied into a local that is never reassigned, so the click lambda can capture
                // it.
                String finalEventStatus = eventStatus;
                // Subscribed on every bind, with the lambda capturing this bind's bean.
                // throttleFirst drops taps within 500 ms of the first, so a double tap acts once.
                com.jakewharton.rxbinding.view.RxView.clicks(holder.llContent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                    // Rows without a bizId do nothing on tap. Type-1 expense rows open no page but
                    // still send the tracking event.
                    if (!TextUtils.isEmpty(bean.bizId)) {
                        if (bean.type != null &&(bean.type == 1 || bean.type==16)) {
                            if(bean.type == 1){
                                if (bean.flows != null && bean.flows == 0) {
                                    // Pending or revoked income rows open the detail page with
                                    // just the id. Other income rows add modal=15 to the query.
                                    if ((bean.status != null && bean.status == 2) || (bean.isRewardCancel != null && bean.isRewardCancel)) {
                                        FinClipLauncher.launchApplet(context,
                                                "subPackage/cooperations/detail/index",
                                                "id=" + bean.bizId);
                                    } else {
                                        FinClipLauncher.launchApplet(context,
                                                "subPackage/cooperations/detail/index",
                                                "modal=15&id=" + bean.bizId);
                                    }
                                }
                            }else if(bean.type==16){
                                FinClipLauncher.launchApplet(context,
                                        "subPackage/my/settlementDetail/index",
                                        "id=" + bean.bizId);
                            }

                            // finalEventStatus is assigned in both branches above, so this check
                            // always passes. A JSONException while building the properties is only
                            // printed.
                            if(!TextUtils.isEmpty(finalEventStatus)){
                                try{
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("name","资金流水");
                                    jsonObject.put("status", finalEventStatus);
                                    EventTracker.track("钱包-收益明细-点击","我的钱包",
                                            jsonObject);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

            } else if (mode == 1) {
                // An empty detail falls back to a fixed label, unlike mode 0, which keeps the old
                // name when detail is null.
                if (!TextUtils.isEmpty(bean.detail)) {
                    holder.tvName.setText(bean.detail);
                } else {
                    holder.tvName.setText("银行卡 提现");
                }
                // As in mode 0, a null or zero applyTime clears the time text.
                if (bean.applyTime != null && bean.applyTime != 0) {
                    holder.tvTime.setText(DateUtil.formatDateTime(bean.applyTime));
                } else {
                    holder.tvTime.setText("");
                }
                holder.tvCountDw.setVisibility(View.GONE);
                // A non-numeric amount leaves tvCount with whatever a previous bind set. Zero
                // shows as a plain currency-prefixed 0.
                if (AppUtils.isNumeric(bean.amount)) {
                    if (Double.parseDouble(bean.amount) == 0) {
                        holder.tvCount.setText("¥0");
                    } else {
                        holder.tvCount.setText("¥" + AppUtils.formatMoney(bean.amount));
                    }
                    holder.tvCount.setTextColor(context.getResources().getColor(R.color.color_666666));
                }

                //提现状态
                if (bean.displayStatus != null && !TextUtils.isEmpty(bean.displayStatusDesc)) {
                    holder.llStatus.setVisibility(View.VISIBLE);
                    if(bean.displayStatus==7){
                        holder.llStatus.setBackgroundResource(R.drawable.shape_round_dark_ff9f14);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_cc7a00));
                    }else if(bean.displayStatus==8){
                        holder.llStatus.setBackgroundResource(R.drawable.shape_round_ee_bg);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_666666));

                        // The fail icon appears only when there is extended text, the same
                        // condition the badge tap checks.
                        holder.ivStatusFail.setVisibility(TextUtils.isEmpty(bean.displayStatusExtendDesc) ? View.GONE:View.VISIBLE);
                    }else {
                        holder.llStatus.setBackgroundResource(R.drawable.shape_round_new_main_bg);
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.new_main_color));
                    }
                    holder.tvStatus.setText(bean.displayStatusDesc);
                }

                // Only withdrawType 2 rows show tvIsPublic and the arrow, and only they open a
                // page on tap.
                if (bean.withdrawType != null && bean.withdrawType == 2) {
                    //周期结算提现
                    holder.tvIsPublic.setVisibility(View.VISIBLE);
                    holder.ivMore.setVisibility(View.VISIBLE);
                } else {
                    holder.tvIsPublic.setVisibility(View.GONE);
                    holder.ivMore.setVisibility(View.INVISIBLE);
                }

                // The dialog opens only for status 8 with extended text. Its negative button opens
                // customer chat, and the positive button's own handler does nothing.
                com.jakewharton.rxbinding.view.RxView.clicks(holder.llStatus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                    if (bean.displayStatus != null && bean.displayStatus==8&&!TextUtils.isEmpty(bean.displayStatusExtendDesc)) {
                        //提现失败 弹窗提示
                        WarmReminderDialog warmReminderDialog = new WarmReminderDialog(context);
                        warmReminderDialog.initView();
                        warmReminderDialog.setCancelable(true);
                        warmReminderDialog.setCloseable(true);
                        warmReminderDialog.setTitle("提现失败");
                        warmReminderDialog.setMessage(bean.displayStatusExtendDesc, R.color.color_666666, 14);
                        warmReminderDialog.setNegativeButton("联系客服", view -> KocTIMUtils.toOpenCustomerChat(context, null, null));
                        warmReminderDialog.setPositiveButton("我知道了", view -> {
                        });
                        warmReminderDialog.show();
                    }
                });

                // The page opens only when bizId is set and withdrawType is 2; other rows ignore
                // the tap.
                com.jakewharton.rxbinding.view.RxView.clicks(holder.llContent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
                    if (!TextUtils.isEmpty(bean.bizId)) {
                        if (bean.withdrawType != null && bean.withdrawType == 2) {
                            FinClipLauncher.launchApplet(context,
                                    "subPackage/my/settlementDetail/index",
                                    "id=" + bean.bizId);
                        }
                    }
                });


            }
        }

    }

    @Override
    public int getItemCount() {
        // Size of the month's record list, with no null check.
        return records.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binding class, which uses its own
     * id lookups.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_is_public)
        TextView tvIsPublic;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_count_dw)
        MediumTextView tvCountDw;
        @BindView(R.id.tv_count)
        MediumTextView tvCount;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_status_fail)
        ImageView ivStatusFail;
        @BindView(R.id.ll_status)
        LinearLayout llStatus;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
