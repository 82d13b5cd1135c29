/*
 * Lists invite records. Each row fills the avatar, name, reward text and ivIsnew badge from an
 * InviteListRes.ResultBean. It then gives the row's nested horizontal RecyclerView a
 * RecordRateAdapter, built from that record's segment list and the invited user's finished segment
 * codes. ViewHolder views are bound by ButterKnife through RecordAdapter$ViewHolder_ViewBinding,
 * so the item_record layout must contain every bound id.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.InviteListRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder>{
    public Context context;
    public Activity activity;
    /**
     * Stored exactly as passed, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes to this list need a notify call before the rows redraw.
     */
    public List<InviteListRes.ResultBean> records;

    public RecordAdapter(Context context, Activity activity, List<InviteListRes.ResultBean> records) {
        this.context = context;
        this.activity = activity;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final InviteListRes.ResultBean resultBean = records.get(position);
        // The last row hides its bottom divider and every other row shows it. Both branches set
        // visibility because holders are reused across positions.
        if(position == records.size() - 1){
            holder.viewBottom.setVisibility(View.GONE);
        }else{
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
        //头像
        if (resultBean != null) {
            // With no invited user, the avatar, name, reward text and badge are not written at all
            // for this row.
            if (resultBean.invited != null) {
                ImageLoader.loadImagePriority(context, resultBean.invited.headImgUrl, holder.civHead, null, null, false);
                if (!TextUtils.isEmpty(resultBean.invited.kocName)) {
                    holder.tvName.setText(resultBean.invited.kocName);
                }else{
                    holder.tvName.setText("");
                }
                // Only the first reward type entry is shown. totalReward is divided by 100 before
                // AppUtils formats it, so 1250 becomes 12.5, which then goes through formatMoney
                // and trimTrailingZeros inside the fixed text.
                if (resultBean.totalRewardTypeList != null && resultBean.totalRewardTypeList.size() > 0
                        && resultBean.totalRewardTypeList.get(0).totalReward != null) {
                    holder.tvRecord.setText("预计获得" + AppUtils.trimTrailingZeros(AppUtils.formatMoney(String.valueOf(resultBean.totalRewardTypeList.get(0).totalReward.doubleValue() / 100.0))) + "元奖励");
                }else{
                    holder.tvRecord.setText("");
                }
                // newKoc is a Boolean, so null is treated like false and hides the badge.
                if(resultBean.invited.newKoc != null && resultBean.invited.newKoc ){
                    holder.ivIsnew.setVisibility(View.VISIBLE);
                }else{
                    holder.ivIsnew.setVisibility(View.GONE);
                }

            }
        }
        // The nested list gets its layout manager on every bind, before any adapter is attached to
        // it.
        RecyclerViewHelper.createHorizontalLinearLayoutManager(context, holder.rv);
        if (resultBean != null && resultBean.segmentItemList != null) {
            // A fresh RecordRateAdapter is made per bind. When invited is null it receives null
            // finished codes, so no segment counts as finished.
            holder.rv.setAdapter(new RecordRateAdapter(context, activity, resultBean.segmentItemList,
                    resultBean.invited != null ? resultBean.invited.finishSegmentCodeList : null));
        }else{
            // Clearing the adapter stops a reused holder from showing the previous record's
            // segments.
            holder.rv.setAdapter(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default super call forwards to the two-argument onBindViewHolder, so a payload
        // update still rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_isnew)
        ImageView ivIsnew;
        @BindView(R.id.tv_record)
        TextView tvRecord;
        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
