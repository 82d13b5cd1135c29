/*
 * Shows records grouped by month in a vertical list, where each row holds an optional year header,
 * a month title, a monthly income and expense summary, and a nested list bound by
 * AwardsInfoAdapter. On every bind the row mode is read from the hosting WalletActivity's tabMode.
 * Mode 0 shows earnings entries from awardsRecordList along with the summary line, and mode 1
 * shows withdrawals from recordList without it. Year and month headers are hidden by comparing
 * each group's date with the previous position's, so equal months only merge under one title when
 * they sit next to each other in groupList.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.RecoredRes;
import com.bravatro.recommend.modules.minePage.activity.WalletActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.List;

/**
 * 按月分组的收益明细/提现记录 适配器类
 */
public class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.ListViewHolder> {
    public Context context;
    public Activity activity;
    /**
     * If the host is not a WalletActivity this stays -1. onBindViewHolder then neither sets the
     * summary line nor attaches a nested adapter.
     */
    public int mode = -1;
    /**
     * Stored by reference from the constructor, and indexed directly by position and position - 1
     * during binding.
     */
    public List<RecoredRes.ResultBean.GroupListBean> groupList;
    /**
     * Key (yyyy-MM) of the row bound most recently. onBindViewHolder updates it on every bind.
     */
    public String lastGroupKey = "";

    public AwardsAdapter(Context context, Activity activity, List<RecoredRes.ResultBean.GroupListBean> groupList) {
        this.context = context;
        this.activity = activity;
        this.groupList = groupList;
    }

    @Override
    public AwardsAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                context).inflate(R.layout.item_award_record, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {

        // Re-read on every bind, so rows rebound after the activity changes tabMode pick up the
        // new mode.
        if(activity instanceof WalletActivity){
            mode=((WalletActivity) activity).tabMode;
        }
        // A null entry leaves the recycled holder's views as a previous binding left them.
        final RecoredRes.ResultBean.GroupListBean bean = groupList.get(position);
        if (bean != null) {
            final String groupKey = DateUtil.formatTime(bean.date, "yyyy-MM");
            // The current time is formatted the same way as groupKey, so the two year parts can be
            // compared.
            String currentYearMonth = DateUtil.formatTime(DateUtil.parseDateTime(DateUtil.nowGmt8DateTime()), "yyyy-MM");

            // The year part is the text before the first dash. Groups in the current year never
            // show the year header. For a past year Y with months 5 then 4, only the month 5 row
            // shows it.
            if (groupKey.split("-")[0].equals(currentYearMonth.split("-")[0])) {
                //如果当前时间和列表的时间的年份相等 则隐藏年分部分
                holder.llYear.setVisibility(View.GONE);
            } else {
                holder.tvYear.setText(DateUtil.formatTime(bean.date, "yyyy"));
                // For a past year the header shows only on the first row of that year, decided by
                // the previous position's year.
                if (position > 0) {
                    if (DateUtil.formatTime(bean.date, "yyyy")
                            .equals(DateUtil.formatTime(groupList.get(position - 1).date, "yyyy"))) {
                        holder.llYear.setVisibility(View.GONE);
                    } else {
                        holder.llYear.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.llYear.setVisibility(View.VISIBLE);
                }
            }
            // Drops a leading zero, so 05 shows as 5. A string shorter than two characters leaves
            // tvMonth untouched.
            String monthStr = DateUtil.formatTime(bean.date, "MM");
            if(monthStr.length()>=2){
                if(monthStr.startsWith("0")){
                    holder.tvMonth.setText(monthStr.substring(1));
                }else {
                    holder.tvMonth.setText(monthStr);
                }
            }

            // Position 0 always shows the month title. Later rows hide it when their key equals
            // that of the previous position.
            if (position >= 1) {
                String prevKey = DateUtil.formatTime(groupList.get(position - 1).date, "yyyy-MM");
                holder.llGroupTitle.setVisibility(groupKey.equals(prevKey) ? View.GONE : View.VISIBLE);
            } else {
                holder.llGroupTitle.setVisibility(View.VISIBLE);
            }
            // Records the key of the row just bound.
            lastGroupKey = groupKey;
            // Only type-1 summaries count. The last one with flows 0 sets income and the last with
            // flows 1 sets expense, so amounts are overwritten, not summed. Entries missing flows
            // or amount are skipped and leave the value at 0.
            if(mode==0){
                holder.tvAmountMx.setVisibility(View.VISIBLE);
                double income = 0;
                double expense = 0;
                if(bean.summaryList!=null){
                    for (int i = 0; i < bean.summaryList.size(); i++) {
                        if(bean.summaryList.get(i).type!=null&&bean.summaryList.get(i).type==1){
                            if(bean.summaryList.get(i).flows!=null&&bean.summaryList.get(i).amount!=null){
                                if(bean.summaryList.get(i).flows==0){
                                    //收入
                                    income=bean.summaryList.get(i).amount;
                                }else if(bean.summaryList.get(i).flows==1){
                                    //支出
                                    expense=bean.summaryList.get(i).amount;
                                }
                            }
                        }
                    }

                }
                holder.tvAmountMx.setText("收入 ¥" + AppUtils.formatMoney(String.valueOf
                        (income))+"   支出 ¥" + AppUtils.formatMoney(String.valueOf
                        (expense)));
            }else if(mode==1){
                holder.tvAmountMx.setVisibility(View.GONE);
            }

            // Runs on every bind, including when mode is neither 0 nor 1 and no adapter is set
            // below.
            RecyclerViewHelper.createVerticalLinearLayoutManager(context, holder.rvList);
            // A fresh AwardsInfoAdapter is built per bind. Setting null when the list is missing
            // stops a recycled row from still showing another month's items.
            if (mode == 0) {
                //收益明细
                if (bean.awardsRecordList != null) {
                    AwardsInfoAdapter infoAdapter = new AwardsInfoAdapter(context, bean.awardsRecordList, mode);
                    holder.rvList.setAdapter(infoAdapter);
                } else {
                    holder.rvList.setAdapter(null);
                }
            } else if (mode == 1) {
                //提现记录
                if (bean.recordList != null) {
                    // Withdrawals use the same nested adapter, which switches its row content on
                    // the mode it receives.
                    AwardsInfoAdapter infoAdapter = new AwardsInfoAdapter(context, bean.recordList, mode);
                    holder.rvList.setAdapter(infoAdapter);
                } else {
                    holder.rvList.setAdapter(null);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // No null check, so groupList must be set before the RecyclerView asks for the count.
        return groupList.size();
    }

    /**
     * Inner holder whose fields are filled by ButterKnife.bind through the matching binding class.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_year)
        MediumTextView tvYear;
        @BindView(R.id.ll_year)
        LinearLayout llYear;
        @BindView(R.id.tv_month)
        MediumTextView tvMonth;
        @BindView(R.id.tv_amount_mx)
        TextView tvAmountMx;
        @BindView(R.id.ll_group_title)
        LinearLayout llGroupTitle;
        @BindView(R.id.rv_list)
        RecyclerView rvList;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
