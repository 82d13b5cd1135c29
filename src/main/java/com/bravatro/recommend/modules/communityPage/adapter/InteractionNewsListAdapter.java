/*
 * Adapter for rows of InteractionNewsListRes results, inflated from item_interaction_news_list,
 * with each holder's eleven views filled by ButterKnife when the holder is created. The row count
 * follows the items list.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.content.Context;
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
import com.bravatro.recommend.base.entities.response.InteractionNewsListRes;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InteractionNewsListAdapter extends RecyclerView.Adapter<InteractionNewsListAdapter.ViewHolder> {
    /**
     * Public and used as passed; it must be non-null, and onBindViewHolder reads the entry at each
     * bound position.
     */
    public List<InteractionNewsListRes.ResultBean> items;

    public InteractionNewsListAdapter(Context context, List<InteractionNewsListRes.ResultBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InteractionNewsListRes.ResultBean bean = items.get(position);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are dropped, because the default implementation calls the two-argument
        // onBindViewHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, since RecyclerView adds the
        // row itself.
        android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interaction_news_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Changes to items show only after a notify call.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top_place)
        View viewTopPlace;
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_a)
        TextView tvA;
        @BindView(R.id.rv_list)
        RecyclerView rvList;
        @BindView(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @BindView(R.id.tv_txt)
        MediumTextView tvTxt;
        @BindView(R.id.ll_to_answer)
        LinearLayout llToAnswer;
        @BindView(R.id.ll_to_like)
        LinearLayout llToLike;
        @BindView(R.id.view_bottom_place)
        View viewBottomPlace;

        public ViewHolder(android.view.View itemView) {
            super(itemView);
            // Fills the annotated fields once per holder, before any bind call; a missing id or a
            // wrong view type throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
