/*
 * Renders one card per label group from StudyCircleRes. Each card picks its logo, titles,
 * background and free or lock badge from the group's label type, then fills a nested vertical list
 * run by StudyCourseInfoAdapter. Every bind builds a new inner adapter over a new list. That list
 * starts as five empty placeholders and is swapped for the group's collections when any exist.
 * Tapping a collection opens an applet page through FinClipLauncher and records a click event.
 * Each bind of a non-null group also records an exposure event.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.base.entities.response.StudyCircleRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyCircleListAdapter extends RecyclerView.Adapter<StudyCircleListAdapter.ViewHolder> {

    /**
     * Both context and activity are handed to every inner StudyCourseInfoAdapter. context is also
     * used for layout setup, the applet launch and the channel lookup.
     */
    public Context context;
    public Activity activity;
    /**
     * The constructor stores the caller's list itself, not a copy, so its owner must call the
     * notify methods after changing it.
     */
    public List<StudyCircleRes.ResultBean> resultBeans;

    public StudyCircleListAdapter(Context context, Activity activity, List<StudyCircleRes.ResultBean> resultBeans) {
        this.context = context;
        this.activity = activity;
        this.resultBeans = resultBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_study_circle_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, holder.rv01);
        List<StudyCircleRes.ResultBean.CourseBean> courseBeans = new ArrayList<>();
        // The inner adapter keeps this same list object, so the placeholders and collections added
        // later in this method are what it shows.
        StudyCourseInfoAdapter articleNewsAdapter = new StudyCourseInfoAdapter(context, activity, courseBeans);
        articleNewsAdapter.setOnItemClickListener(new StudyCourseInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Builds the applet query from the tapped collection; for example, collectionCode
                // "A1" gives "code=A1".
                FinClipLauncher.launchApplet(context, "subPackage/study/chapter/index", "code=" + courseBeans.get(index).collectionCode);
                try {
                    JSONObject properties = new JSONObject();
                    // position is the outer card captured at bind time, so the event reports the
                    // label type of the card whose inner item was tapped.
                    properties.put("content ", resultBeans.get(position).collectionLabelType);
                    // put can throw JSONException, which is only printed here; the applet launch
                    // above has already run by then.
                    EventTracker.track("学习圈-专题-点击", AppUtils.getChannelName(context), properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        holder.rv01.setAdapter(articleNewsAdapter);
        // A null group leaves the five placeholders in place and skips all the styling, swapping
        // and tracking below.
        StudyCircleRes.ResultBean resultBean = resultBeans.get(position);
        // Five empty placeholders, replaced below when the bean has collections
        for (int i = 0; i < 5; i++) {
            courseBeans.add(new StudyCircleRes.ResultBean.CourseBean());
        }
        if (resultBean != null) {
            // Type 2 shows the free badge and hides the lock. Type 1 does the reverse and also
            // paints rlLayout white. Any other value changes none of these views.
            if (resultBean.collectionLabelType == 2) {
                holder.tvLogo.setBackgroundResource(R.mipmap.icon_article_management);
                holder.tvTitle01.setText("官方通识课");
                holder.tvSubTitle01.setText("小白入门，接单密码");
                holder.rlBackground.setBackgroundResource(R.mipmap.bg_study_article_management);
                holder.ivFree.setVisibility(View.VISIBLE);
                holder.ivFreeLock.setVisibility(View.GONE);
            } else if (resultBean.collectionLabelType == 1) {
                holder.tvLogo.setBackgroundResource(R.mipmap.icon_invitation_course);
                holder.tvTitle01.setText("邀约课");
                holder.tvSubTitle01.setText("实战进阶，深度赋能");
                holder.rlBackground.setBackgroundResource(R.mipmap.bg_study_invitation_course);
                holder.rlLayout.setBackgroundColor(Color.WHITE);
                holder.ivFree.setVisibility(View.GONE);
                holder.ivFreeLock.setVisibility(View.VISIBLE);
            }
            // Placeholders are replaced only by a non-empty list: three collections give three
            // rows, while a null or empty list keeps five blank rows.
            if (resultBean.collectionList != null && resultBean.collectionList.size() > 0) {
                courseBeans.clear();
                courseBeans.addAll(resultBean.collectionList);
                // The notify call is needed because the list changed after it was handed to the
                // attached adapter.
                articleNewsAdapter.notifyDataSetChanged();
            }
            // Hides the divider only under the last card; with 4 groups, position 3 hides it and
            // positions 0 to 2 show it.
            holder.dividerView.setVisibility(position == resultBeans.size() - 1 ? View.GONE : View.VISIBLE);

            try {
                JSONObject properties = new JSONObject();
                // Any label type other than 1 is reported under the type-2 title.
                properties.put("name ", resultBeans.get(position).collectionLabelType == 1 ? "邀约课" : "官方通识课");
                EventTracker.track("学习圈-专题-曝光", AppUtils.getChannelName(context), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return resultBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;
        @BindView(R.id.iv_free)
        ImageView ivFree;
        @BindView(R.id.iv_free_lock)
        ImageView ivFreeLock;
        @BindView(R.id.rl_background)
        View rlBackground;
        @BindView(R.id.tv_logo)
        ImageView tvLogo;
        @BindView(R.id.tv_title01)
        DingTalkJinBuTiFontTextView tvTitle01;
        @BindView(R.id.tv_subTitle01)
        TextView tvSubTitle01;
        @BindView(R.id.rv_01)
        RecyclerView rv01;
        @BindView(R.id.divider_view)
        View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
