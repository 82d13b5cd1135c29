/*
 * Shows at most three course entries of one collection as numbered rows with titles and dividers.
 * A throttled, login-gated tap on a row is passed to the listener as that row's position.
 * StudyCourseInfoAdapter creates one per collection, sets the listener and owns the list, filling
 * it after attaching; this adapter reads that list without copying it.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.StudyCircleRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudyCourseInfoListAdapter extends RecyclerView.Adapter<StudyCourseInfoListAdapter.ViewHolder> {
    public Context context;
    public List<StudyCircleRes.ResultBean.CourseBean.CourseListBean> courseListBeans;
    public StudyCourseInfoListAdapter.OnItemClickListener onItemClickListener;

    public StudyCourseInfoListAdapter(Context context, Activity activity, List<StudyCircleRes.ResultBean.CourseBean.CourseListBean> courseListBeans) {
        this.context = context;
        this.courseListBeans = courseListBeans;
    }

    @Override
    public StudyCourseInfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_study_course_info, parent, false);
        return new StudyCourseInfoListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudyCourseInfoListAdapter.ViewHolder holder, final int position) {
        StudyCircleRes.ResultBean.CourseBean.CourseListBean courseListBean = courseListBeans.get(position);
        if (courseListBean != null) {
            // Rows are numbered from 1, so position 0 shows section 1.
            holder.tvNode.setText("第" + (position + 1) + "节");
            holder.tvTitle.setText(courseListBean.title);
            // Position 2 is the last row getItemCount allows, so only that row has no divider
            // below it.
            holder.dividerView.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        }

        // Throttled click, passed on only after the UserSession login check
        com.jakewharton.rxbinding.view.RxView.clicks(holder.llNode).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> UserSession.getInstance().runOrLogin(context, () -> {
            // The listener must be set before a tap, since it is called without a null check. Taps
            // within 500 ms of the first are dropped by throttleFirst.
            onItemClickListener.onItemClick(position);

        }));
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 3: five courses show three rows, two courses show two.
        if (courseListBeans.size() > 3) {
            return 3;
        } else {
            return courseListBeans.size();
        }
    }


    public interface OnItemClickListener {
        /**
         * position indexes courseListBeans, which StudyCourseInfoAdapter uses to choose which page
         * to open.
         */
        void onItemClick(int position);
    }

    public void setOnItemClickListener(StudyCourseInfoListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds a course row's views. ButterKnife.bind fills them through
     * StudyCourseInfoListAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ll_node)
        LinearLayout llNode;
        @BindView(R.id.tv_node)
        TextView tvNode;
        @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.divider_view)
        View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
