/*
 * Lists award records. Each row shows the activity name, the formatted reward time and the reward
 * amount, with a divider under every row except the last. The mode set at construction controls
 * how the amount looks: mode 0 shows the icon and the first colour, and any other value hides the
 * icon and uses the second colour.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.AwardListRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.List;

public class ActivityAwardsAdapter extends RecyclerView.Adapter<ActivityAwardsAdapter.ListViewHolder> {
    private Context context;
    private List<AwardListRes.ResultBean> items;
    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private int mode = -1;

    public ActivityAwardsAdapter(Context context, List<AwardListRes.ResultBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }


    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; parent supplies only layout params, since
        // attachToRoot is false.
        View root = LayoutInflater.from(context).inflate(R.layout.item_activity_awards, parent, false);
        return new ListViewHolder(root);
    }


    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        AwardListRes.ResultBean item = items.get(position);
        holder.viewBottom.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.activityName)) {
            holder.tvName.setText(item.activityName);
        } else {
            holder.tvName.setText("");
        }
        // A null or zero rewardTime clears the time text.
        if (item.rewardTime != null && item.rewardTime != 0) {
            holder.tvTime.setText(DateUtil.formatDateTime(item.rewardTime));
        } else {
            holder.tvTime.setText("");
        }
        // The amount is divided by 100 before formatting. For example, 1250 yields the string
        // 12.5, which is money-formatted and then stripped of trailing zeros.
        if (AppUtils.isNumeric(String.valueOf(item.rewardNum))) {
            holder.tvCount.setText(AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(item.rewardNum.doubleValue() / 100.0))));
        } else {
            holder.tvCount.setText("");
        }
        holder.ivCount.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // Colours are fetched from resources on each bind, keyed only on mode.
        holder.tvCount.setTextColor(mode == 0 ? context.getResources().getColor(R.color.activity_awards_adapter_00bb) : context.getResources().getColor(R.color.modify_mobile_activity_00be));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_count)
        ImageView ivCount;
        @BindView(R.id.tv_op)
        MediumTextView tvCount;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
