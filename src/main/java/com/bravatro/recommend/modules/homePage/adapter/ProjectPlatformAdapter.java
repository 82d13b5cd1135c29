/*
 * Shows platform icons for a project in a RecyclerView, reading the platform type list passed to
 * the constructor. onCreateViewHolder inflates item_project_platform, and the ViewHolder binds its
 * image view through ButterKnife. onBindViewHolder then maps each entry's numeric type to an icon.
 * getItemCount caps the row count, so only the first entries of the list are ever bound. The list
 * is used as given and is not copied.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.PageListRes;

import java.util.List;

public class ProjectPlatformAdapter extends RecyclerView.Adapter<ProjectPlatformAdapter.ViewHolder> {

    /**
     * Kept by reference and read again on every getItemCount and onBindViewHolder call, so later
     * calls see any change the caller makes to this list.
     */
    public List<PageListRes.ResultBean.CoveredPlatformTypeListBean> platformTypes;

    /**
     * The activity and context arguments are ignored; only the list is kept.
     */
    public ProjectPlatformAdapter(Activity activity, Context context, List<PageListRes.ResultBean.CoveredPlatformTypeListBean> platformTypes) {
        this.platformTypes = platformTypes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_platform, parent, false);//创建view层
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Types 0 to 6 each pick their own icon. A null entry, a null type or any other number
        // leaves the image view unchanged.
        PageListRes.ResultBean.CoveredPlatformTypeListBean platformType = platformTypes.get(position);
        if (platformType != null) {
            if (platformType.type != null) {
                if (platformType.type == 0) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_wb_tob);
                } else if (platformType.type == 1) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_dy_tob);
                } else if (platformType.type == 2) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_bz);
                } else if (platformType.type == 3) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_xhs_tob);
                } else if (platformType.type == 4) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_ks_tob);
                } else if (platformType.type == 5) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_tb);
                } else if (platformType.type == 6) {
                    holder.ivPlatform.setImageResource(R.mipmap.icon_details_zh);
                }
            }
        }

    }


    /**
     * Delegates to the base class, which calls the two-argument onBindViewHolder, so a payload
     * never leads to a partial update.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Example of the cap: five types give 2 rows, one type gives 1 row, and an empty list gives 0
     * rows.
     */
    @Override
    public int getItemCount() {
        // at most two platform icons are shown
        return platformTypes.size() <= 2 ? platformTypes.size() : 2;
    }

    /**
     * Row holder; ButterKnife.bind fills ivPlatform from the row view when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_platform)
        ImageView ivPlatform;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
