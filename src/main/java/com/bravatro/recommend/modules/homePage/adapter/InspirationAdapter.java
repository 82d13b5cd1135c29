/*
 * Shows the inspiration categories on the home page, one row per category with a title bar and a
 * nested RecyclerView of that category's content. Each bind builds a fresh InspirationInfoAdapter
 * over a new list that first holds ten empty placeholder items. That list is swapped for the real
 * content when the category has any. Row 0 lays out its content as a two-column grid, and every
 * other row uses a horizontal strip of wide cards. Tapping a title bar opens
 * InspirationListActivity for that category through UserSession.runOrLogin.
 */
package com.bravatro.recommend.modules.homePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.modules.homePage.activity.InspirationListActivity;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InspirationAdapter extends RecyclerView.Adapter<InspirationAdapter.ViewHolder> {

    public Context context;
    public Activity activity;
    public List<InspirationRes.ResultBean> items;

    public InspirationAdapter(Context context, Activity activity, List<InspirationRes.ResultBean> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // 设置布局管理器
        if(position == 0) {
            // Row 0 uses a two-column grid of narrow cards, and other rows use a horizontal strip.
            // The position != 0 flag passed to the inner adapter below must agree with this
            // choice.
            RecyclerViewHelper.createGridLayoutManager(context, holder.rv, 2);
            AppUtils.setLinearLayoutParams(holder.rv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 12f), 0, DensityUtils.dp2px(context, 2f), 0);
            AppUtils.setLinearLayoutParams(holder.viewBottom, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1f), DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 4f), DensityUtils.dp2px(context, 12f), 0);
        } else {
            RecyclerViewHelper.createHorizontalLinearLayoutManager(context, holder.rv);
            AppUtils.setLinearLayoutParams(holder.rv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
            AppUtils.setLinearLayoutParams(holder.viewBottom, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1f), DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 12f), DensityUtils.dp2px(context, 12f), 0);
        }

        List<InspirationRes.ResultBean.ContentListBean> contentList = new ArrayList<>();
        // The inner adapter stores this list by reference, so items added to it afterwards are
        // what that adapter shows.
        InspirationInfoAdapter adapter = new InspirationInfoAdapter(context, activity, contentList, position != 0);
        holder.rv.setAdapter(adapter);

        final InspirationRes.ResultBean item = items.get(position);

        // 显示占位View
        for (int i = 0; i < 10; i++) {
            // Ten empty beans act as placeholders. The inner adapter shows at most 4 or 6 of them
            // and styles any item without an id as a placeholder.
            contentList.add(new InspirationRes.ResultBean.ContentListBean());
        }

        // A category with no categoryId is treated like a missing row and keeps the placeholder
        // look.
        if (item != null && item.categoryId != null) {

            // 加载标题
            if (!TextUtils.isEmpty(item.categoryName)) {
                holder.tvTitle.setText(item.categoryName);
                // The inner adapter reports this name in its click events and skips those events
                // when the name is empty.
                adapter.setTitle(item.categoryName);
            } else {
                holder.tvTitle.setText("");
            }

            // 清空列表，隐藏占位View
            if (item.contentList != null && item.contentList.size() > 0) {
                // Null or empty content keeps the ten placeholders, so a category with no items
                // still shows placeholder cards.
                contentList.clear();
                contentList.addAll(item.contentList);
                adapter.notifyDataSetChanged();
            }

            // 跳转列表
            RxView.clicks(holder.llTitle)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(o -> UserSession.getInstance().runOrLogin(context, () -> {
                        // Built only once runOrLogin lets the action run; the extras carry the
                        // category name and id.
                        Intent intent = new Intent(context, InspirationListActivity.class);
                        intent.putExtra("categoryName", item.categoryName);
                        intent.putExtra("categoryId", item.categoryId);
                        context.startActivity(intent);
                    }));

            holder.tvTitle.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
        } else {
            holder.tvTitle.setText("");
            // Drops any click listener left on this recycled title bar.
            holder.llTitle.setOnClickListener(null);
            holder.tvTitle.setBackgroundResource(R.drawable.bg_interaction_adapter_0109);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inspiration, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        MediumTextView tvTitle;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
