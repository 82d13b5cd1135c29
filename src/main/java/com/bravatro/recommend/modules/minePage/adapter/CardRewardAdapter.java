/*
 * Shows a read-only list of reward quotes, each row with a work-type icon, the quote type name,
 * the amount and an optional discount label. The list comes from the constructor or setData, which
 * swaps the reference and redraws every row through notifyDataSetChanged. onBindViewHolder derives
 * the discount percentage and the amount text from the bean at each position, hiding the discount
 * wherever its conditions fail.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PlatRewardRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.math.BigDecimal;
import java.util.List;

public class CardRewardAdapter extends RecyclerView.Adapter<CardRewardAdapter.ListViewHolder> {

    private List<PlatRewardRes.ResultBean.RewardListBean> rewards;
    private LayoutInflater inflater;

    public CardRewardAdapter(Context context, List<PlatRewardRes.ResultBean.RewardListBean> rewards) {
        this.rewards = rewards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(CardRewardAdapter.ListViewHolder holder, int position) {
        PlatRewardRes.ResultBean.RewardListBean bean = rewards.get(position);
        // The discount label is set or hidden inside this block, and a null workType hides it.
        if (bean.workType != null) {
            // workType 2 and 1 choose the two icons; any other value keeps the icon already on the
            // recycled row.
            if (bean.workType == 2) {
                holder.ivIcon.setBackgroundResource(R.mipmap.icon_noticedetails_tw);
            } else if (bean.workType == 1) {
                holder.ivIcon.setBackgroundResource(R.mipmap.icon_noticedetails_sp);
            }
            // Only quote types 101 and 102 can show a discount, and then only with a non-null,
            // non-zero rebate.
            if (bean.quoteType != null && (bean.quoteType == 101 ||
                    bean.quoteType == 102)) {
                if (bean.rebate != null && bean.rebate != 0d) {
                    holder.tvRebate.setVisibility(View.VISIBLE);
                    // The rebate is a fraction turned into a percentage with BigDecimal, which
                    // keeps the product exact: rebate 0.85 gives 0.85 × 100 = 85.00, and "85.00"
                    // goes to AppUtils.trimTrailingZeros before "%" is appended.
                    holder.tvRebate.setText("折扣"
                            + AppUtils.trimTrailingZeros(BigDecimal.valueOf(
                            bean.rebate).multiply(BigDecimal.valueOf(100)).toPlainString()) + "%");
                } else {
                    holder.tvRebate.setVisibility(View.GONE);
                }
            } else {
                holder.tvRebate.setVisibility(View.GONE);
            }
        } else {
            holder.tvRebate.setVisibility(View.GONE);
        }
        // A null quoteTypeName leaves the label from the row's previous binding.
        if (bean.quoteTypeName != null) {
            holder.tvTxt.setText(bean.quoteTypeName);
        }
        // A null quote becomes the string "null" before the AppUtils.isNumeric check, and the else
        // branch blanks the amount whenever the check fails.
        if (AppUtils.isNumeric(String.valueOf(bean.quote))) {
            // quote is held in hundredths, matching the edit adapter, which reports typed amounts
            // times 100; quote.intValue(), 100.0 and scale 2 go to AppUtils.divideDoubles, and the
            // result's string is passed through AppUtils.trimTrailingZeros.
            holder.tvAmount.setText(""
                    + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(bean.quote.intValue(), 100.0, 2))));
        } else {
            holder.tvAmount.setText("");
        }
    }

    @Override
    public CardRewardAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(inflater.inflate(R.layout.item_card_reward, parent, false));
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Replaces the list reference and redraws all rows through notifyDataSetChanged; the list must
     * be non-null because getItemCount calls size().
     */
    public void setData(Context context, List<PlatRewardRes.ResultBean.RewardListBean> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_txt)
        TextView tvTxt;
        @BindView(R.id.tv_amount)
        MediumTextView tvAmount;
        @BindView(R.id.tv_rebate)
        TextView tvRebate;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
