/*
 * Draws one invite record's progress track as a horizontal run of segments. A segment counts as
 * finished when its segmentCode appears in finishedCodes. That state picks the tint of its name
 * and arrow, its point icon and its reward text colour. A list with exactly one segment uses the
 * rlIsone block, sized to nearly the screen width. Longer lists use the llItem block and join
 * neighbours with connector views whose width is shared out of the screen width. Both blocks live
 * in the same item layout, so each bind shows one and hides the other.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.InviteListRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import java.util.List;

public class RecordRateAdapter extends RecyclerView.Adapter<RecordRateAdapter.ListViewHolder> {
    private Context context;
    private Activity activity;
    private List<InviteListRes.ResultBean.SegmentItemListBean> segments;
    /**
     * Codes of segments already reached. It may be null, which isFinishedSegment treats as nothing
     * finished.
     */
    private List<String> finishedCodes;

    public RecordRateAdapter(Context context, Activity activity, List<InviteListRes.ResultBean.SegmentItemListBean> segments, List<String> finishedCodes) {
        this.context = context;
        this.activity = activity;
        this.segments = segments;
        this.finishedCodes = finishedCodes;
    }

    /**
     * Scans linearly for an exact, case-sensitive match of segmentCode. A null or empty
     * finishedCodes yields false, and the loop stops at the first hit, so duplicate codes change
     * nothing.
     */
    private boolean isFinishedSegment(String segmentCode){
        boolean isFinishedSegment = false;
        if(finishedCodes != null && finishedCodes.size()>0){
            for(int i =0;i<finishedCodes.size();i++ ){
                if(segmentCode.equals(finishedCodes.get(i))){
                    isFinishedSegment = true;
                    break;
                }
            }
        }
        return isFinishedSegment;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
        InviteListRes.ResultBean.SegmentItemListBean segmentItemListBean = segments.get(position);
        // A single segment needs no connectors, so it takes the rlIsone block: screen width minus
        // 62dp wide and 56dp tall. For example, a 1080px screen at density 3 gives 1080 - 186 =
        // 894px.
        if (segments.size() == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(activity) - DensityUtils.dp2px(context, 62f), DensityUtils.dp2px(context, 56f));
            params.gravity = Gravity.CENTER_VERTICAL;
            holder.rlIsone.setLayoutParams(params);
            holder.rlIsone.setVisibility(View.VISIBLE);
            holder.llItem.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.GONE);
            // Finished segments use the record_rate_adapter_00bc tint and the selected point icon.
            // Unfinished ones use record_rate_adapter_00b9 and the unselected icon.
            if(isFinishedSegment(segmentItemListBean.segmentCode)){
                holder.tvOneName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00bc)));
                holder.ivOneDown.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00bc)));
                holder.ivOnePoint.setBackgroundResource(R.mipmap.icon_record_rate_point_select);
                holder.tvOneRecord.setTextColor(context.getResources().getColor(R.color.auth_activity_00fa));
            }else{
                holder.tvOneName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00b9)));
                holder.ivOneDown.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00b9)));
                holder.ivOnePoint.setBackgroundResource(R.mipmap.icon_record_rate_point_unselect);
                holder.tvOneRecord.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_0101));
            }

        } else {
            // Both blocks are set explicitly on each bind because a recycled holder may last have
            // shown the other one.
            holder.rlIsone.setVisibility(View.GONE);
            holder.llItem.setVisibility(View.VISIBLE);
            holder.viewRight.setVisibility(View.VISIBLE);
            // The last segment has nothing to its right. Its connector becomes GONE and takes no
            // space, while view02 becomes INVISIBLE and keeps its space, so n segments show n - 1
            // connectors.
            if (position == segments.size() - 1) {
                holder.viewRight.setVisibility(View.GONE);
            } else {
                holder.viewRight.setVisibility(View.VISIBLE);
            }
            if (position == segments.size() - 1) {
                holder.view02.setVisibility(View.INVISIBLE);
            } else {
                holder.view02.setVisibility(View.VISIBLE);
            }

            // The width left after the 62dp margin and a 34dp slot per segment is split evenly
            // over the n - 1 connectors. With 3 segments on a 1080px, density-3 screen that is
            // (1080 - 186 - 3*102) / 2 = 294px each, and 4dp tall. Size is at least 2 in this
            // branch, so the divisor is never zero, and integer division drops any remainder.
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams((AppUtils.getScreenWidth(activity) - DensityUtils.dp2px(context, 62f) - DensityUtils.dp2px(context, 34f) * segments.size()) / (segments.size() - 1), DensityUtils.dp2px(context, 4f));
            rightParams.gravity = Gravity.CENTER_VERTICAL;
            holder.viewRight.setLayoutParams(rightParams);

            if(isFinishedSegment(segmentItemListBean.segmentCode)){
                holder.tvName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00bc)));
                holder.ivDown.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00bc)));
                holder.ivPoint.setBackgroundResource(R.mipmap.icon_record_rate_point_select);
                holder.tvRecord.setTextColor(context.getResources().getColor(R.color.auth_activity_00fa));
                // The first segment's left line uses a drawable background; every later one uses
                // the plain colour of its state.
                if (position == 0) {
                    holder.view01.setBackgroundResource(R.drawable.bg_record_rate_adapter_0087);
                } else {
                    holder.view01.setBackgroundResource(R.color.record_rate_adapter_00bc);
                }
                // The right-hand lines take the finished colour only when the next segment is
                // finished too. For the last segment they are not recoloured, since view02 is
                // invisible and viewRight is gone there.
                if (position != segments.size() - 1) {
                    if(isFinishedSegment(segments.get(position+1).segmentCode)){
                        holder.view02.setBackgroundResource(R.color.record_rate_adapter_00bc);
                        holder.viewRight.setBackgroundResource(R.color.record_rate_adapter_00bc);
                    }else{
                        holder.view02.setBackgroundResource(R.color.record_rate_adapter_00b9);
                        holder.viewRight.setBackgroundResource(R.color.record_rate_adapter_00b9);
                    }
                }
            }else{
                holder.tvName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00b9)));
                holder.ivDown.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.record_rate_adapter_00b9)));
                holder.ivPoint.setBackgroundResource(R.mipmap.icon_record_rate_point_unselect);
                holder.tvRecord.setTextColor(context.getResources().getColor(R.color.card_reward_edit_adapter_0101));
                if (position == 0) {
                    holder.view01.setBackgroundResource(R.drawable.bg_record_rate_adapter_0085);
                } else {
                    holder.view01.setBackgroundResource(R.color.record_rate_adapter_00b9);
                }
                // An unfinished segment always paints both right-hand lines in the unfinished
                // colour, whatever the next segment's state is.
                holder.view02.setBackgroundResource(R.color.record_rate_adapter_00b9);
                holder.viewRight.setBackgroundResource(R.color.record_rate_adapter_00b9);
            }
        }
        // Name and reward are written into both blocks, so whichever block is visible shows them.
        // An empty name leaves both name views unchanged.
        if(!TextUtils.isEmpty(segmentItemListBean.segmentName)){
            holder.tvName.setText(segmentItemListBean.segmentName);
            holder.tvOneName.setText(segmentItemListBean.segmentName);
        }
        // Only the first reward type counts. totalReward is divided by 100, so 500 gives 5.0,
        // which AppUtils formats and which is shown with a leading + and a fixed suffix.
        if(segmentItemListBean.rewardTypeList != null && segmentItemListBean.rewardTypeList.size() > 0){
            if(segmentItemListBean.rewardTypeList.get(0).totalReward != null){
                holder.tvRecord.setText("+"+AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(segmentItemListBean.rewardTypeList.get(0).totalReward.doubleValue()/100.0)))+"元");
                holder.tvOneRecord.setText("+"+AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(segmentItemListBean.rewardTypeList.get(0).totalReward.doubleValue()/100.0)))+"元");
            }
        }

    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, as RecyclerView
        // requires of onCreateViewHolder.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_rate, parent, false));
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    /**
     * Holds the views of both blocks; ButterKnife.bind fills them through
     * RecordRateAdapter$ListViewHolder_ViewBinding.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_down)
        ImageView ivDown;
        @BindView(R.id.view_01)
        View view01;
        @BindView(R.id.view_02)
        View view02;
        @BindView(R.id.iv_point)
        ImageView ivPoint;
        @BindView(R.id.tv_record)
        TextView tvRecord;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.pb_rate)
        ProgressBar pbRate;
        @BindView(R.id.tv_one_name)
        TextView tvOneName;
        @BindView(R.id.iv_one_down)
        ImageView ivOneDown;
        @BindView(R.id.iv_one_point)
        ImageView ivOnePoint;
        @BindView(R.id.tv_one_record)
        TextView tvOneRecord;
        @BindView(R.id.rl_isone)
        RelativeLayout rlIsone;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
