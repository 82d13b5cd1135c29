/*
 * Shows a list of platforms whose card authorization failed, one row each, from the list given at
 * construction. onCreateViewHolder inflates item_card_auth_fail and the holder binds its views
 * with ButterKnife. onBindViewHolder then fills the platform icon, card name and error tip from
 * the bean at that position. The adapter keeps the caller's list reference, so that list's size
 * drives getItemCount, and it has no setter for new data.
 */
package com.bravatro.recommend.modules.minePage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.CardListRes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardAuthFailAdapter extends RecyclerView.Adapter<CardAuthFailAdapter.ListViewHolder> {

    private Context context;
    /**
     * Kept by reference and must be non-null, since getItemCount calls size() on it.
     */
    private List<CardListRes.ResultBean.FailedPlatformListBean> failedPlatforms;

    public CardAuthFailAdapter(Context context, List<CardListRes.ResultBean.FailedPlatformListBean> failedPlatforms) {
        this.context = context;
        this.failedPlatforms = failedPlatforms;
    }

    @Override
    public void onBindViewHolder(CardAuthFailAdapter.ListViewHolder holder, int position) {
        // A null entry is skipped entirely, so a recycled row keeps the texts, icon and tip
        // visibility it showed before.
        CardListRes.ResultBean.FailedPlatformListBean bean = failedPlatforms.get(position);
        if (bean != null) {
            // platformType picks a fixed icon and name pair; 6 and any value outside 0 to 5, 7 and
            // 8 match no branch and leave both views as they were.
            if (bean.platformType != null) {
                if (bean.platformType == 0) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_wb);
                    holder.tvName.setText("微博名片");
                } else if (bean.platformType == 1) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_dy);
                    holder.tvName.setText("抖音名片");
                } else if (bean.platformType == 2) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_bz);
                    holder.tvName.setText("B站名片");
                } else if (bean.platformType == 3) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_xhs);
                    holder.tvName.setText("红种草名片");
                } else if (bean.platformType == 4) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_ks);
                    holder.tvName.setText("快手名片");
                } else if (bean.platformType == 5) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_tb);
                    holder.tvName.setText("逛逛名片");
                } else if (bean.platformType == 7) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_dcd);
                    holder.tvName.setText("懂车帝名片");
                } else if (bean.platformType == 8) {
                    holder.civPlatform.setImageResource(R.mipmap.icon_auth_tx);
                    holder.tvName.setText("腾讯互选名片");
                }
            }
            // The tip collapses with GONE when errorTip is null or empty, so a recycled row does
            // not show an earlier message; otherwise it is made visible with the tip text.
            if (!TextUtils.isEmpty(bean.errorTip)) {
                holder.tvError.setVisibility(View.VISIBLE);
                holder.tvError.setText(bean.errorTip);
            } else {
                holder.tvError.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CardAuthFailAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row its layout params while
        // RecyclerView attaches it itself.
        return new ListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_card_auth_fail, parent, false));
    }

    @Override
    public int getItemCount() {
        return failedPlatforms.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.civ_platform)
        CircleImageView civPlatform;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_error)
        TextView tvError;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
