/*
 * Shows a row of selectable score cells in a RecyclerView, one cell per entry of scores. Each bind
 * sizes the cell from the window width and marks the cell whose value equals selectedScore with
 * the selected color and background. Taps go to the listener set through setScoreClickListener.
 * Only the constructor sets selectedScore and no method here changes it, so showing a different
 * selection takes a new adapter.
 */
package com.bravatro.recommend.modules.homePage.adapter;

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
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NPSScoreAdapter extends RecyclerView.Adapter<NPSScoreAdapter.ListViewHolder> {
    private Context context;
    private List<Integer> scores;
    private Integer selectedScore;
    private OnScoreClickListener scoreClickListener;

    public NPSScoreAdapter(Context context, List<Integer> scores, Integer selectedScore) {
        this.context = context;
        this.scores = scores;
        this.selectedScore = selectedScore;
    }

    @Override
    public NPSScoreAdapter.ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nps_score, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(NPSScoreAdapter.ListViewHolder holder, final int position) {
        // Worked example, if dp2px gives 72 px for 24 dp and 18 px for 6 dp: a 1080 px window
        // leaves 936 px, minus 180 px of gaps is 756 px, and 756 / 11 truncates to 68 px per side.
        int width = AppUtils.getWindowWidth(context) - DensityUtils.dp2px(context, 24) * 2;
        // The divider to the right of a cell is hidden only on the last cell.
        holder.viewRight.setVisibility(position == scores.size() - 1 ? View.GONE : View.VISIBLE);
        // 11 square score cells separated by 10 gaps of 6dp
        AppUtils.setLayoutSize(holder.tvScore, (width - DensityUtils.dp2px(context, 6) * 10) / 11, (width - DensityUtils.dp2px(context, 6) * 10) / 11);
        holder.tvScore.setText(String.valueOf(scores.get(position)));

        // A null selectedScore matches no cell, so every cell gets the unselected color and
        // background; comparing intValue avoids reference equality between Integer objects.
        holder.tvScore.setTextColor(context.getResources().getColor(selectedScore != null && selectedScore.intValue() == scores.get(position).intValue() ? R.color.mark_tag_activity_0121 : R.color.interaction_adapter_00c3));
        holder.tvScore.setBackgroundResource(selectedScore != null && selectedScore.intValue() == scores.get(position).intValue() ? R.drawable.bg_nps_score_adapter_008a : R.drawable.bg_nps_score_adapter_00ef);



        com.jakewharton.rxbinding.view.RxView.clicks(holder.tvScore).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The listener gets the position captured at bind time, not the score, so callers read
            // scores.get(position) for the value; a listener set after binding is still used
            // because it is checked at tap time.
            if (scoreClickListener != null) scoreClickListener.onScoreClick(position);
        });

    }

    public interface OnScoreClickListener{
        void onScoreClick(int position);
    }

    public void setScoreClickListener(OnScoreClickListener scoreClickListener) {
        this.scoreClickListener = scoreClickListener;
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }



    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.view_right)
        View viewRight;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
