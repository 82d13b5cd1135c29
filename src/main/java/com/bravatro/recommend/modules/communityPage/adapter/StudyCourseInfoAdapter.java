/*
 * Renders each collection of one label group as a row with a cover, a title, a learner count and a
 * "new" badge, plus a nested list of up to three courses run by StudyCourseInfoListAdapter. The
 * badge compares two JSON maps from shared preferences, each mapping collection code to course
 * count. A tapped course opens a course page or a media page, chosen by its content type, and
 * records a click event. A throttled, login-gated tap on the row itself goes to the listener set
 * by StudyCircleListAdapter.
 */
package com.bravatro.recommend.modules.communityPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.base.entities.response.StudyCircleRes;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyCourseInfoAdapter extends RecyclerView.Adapter<StudyCourseInfoAdapter.ViewHolder> {
    public Context context;
    public Activity activity;
    /**
     * This is the list StudyCircleListAdapter creates and later fills, read without copying, so it
     * may first hold five empty placeholders.
     */
    public List<StudyCircleRes.ResultBean.CourseBean> courseBeans;
    /**
     * Must be set before any row is tapped, because the click path calls it without a null check.
     */
    public OnItemClickListener onItemClickListener;

    public StudyCourseInfoAdapter(Context context, Activity activity, List<StudyCircleRes.ResultBean.CourseBean> courseBeans) {
        this.context = context;
        this.activity = activity;
        this.courseBeans = courseBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_study_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, holder.rlRv);
        // A placeholder entry is not null, so it still goes through the code below with all its
        // fields null or zero.
        StudyCircleRes.ResultBean.CourseBean resultBeans = courseBeans.get(position);
        if (resultBeans != null) {
            // Both prefs must be non-empty for the badge logic to run; otherwise the badge's
            // visibility is left as it was.
            String json = PrefsHelper.getString(context, "COURSE_COUNT_STORAGE");
            String currentJson = PrefsHelper.getString(context, "CURRENT_COURSE_COUNT_STORAGE");
            // The "new" badge shows when the stored course count differs from the current one
            if (json != null && json.length() > 0 && currentJson != null && currentJson.length() > 0) {
                // Both prefs are parsed as JSON objects from collection code to count, for example
                // {"A1":3}. A null parse result becomes an empty map, so the lookups below don't
                // throw.
                Type type = new TypeToken<Map<String, Integer>>() {
                }.getType();
                Map<String, Integer> map = new Gson().fromJson(json, type);
                Map<String, Integer> currentMap = new Gson().fromJson(currentJson, type);
                if (map == null) {
                    map = new HashMap<>();
                }
                if (currentMap == null) {
                    currentMap = new HashMap<>();
                }
                if (resultBeans.collectionCode != null) {
                    // With stored {"A1":3} and current {"A1":5}, the badge shows; if both are 3 it
                    // hides. A code missing from the stored map always shows the badge.
                    // Objects.equals treats a null on both sides as equal.
                    if (map.containsKey(resultBeans.collectionCode)) {
                        if (!Objects.equals(map.get(resultBeans.collectionCode), currentMap.get(resultBeans.collectionCode))) {
                            holder.tvNew.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvNew.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvNew.setVisibility(View.VISIBLE);
                    }
                }
            }
            ImageLoader.loadImage(context, resultBeans.standardCover, holder.tvImg, null, null);
            // A null or empty name sets blank text, so a recycled row never keeps an older title.
            if (!TextUtils.isEmpty(resultBeans.collectionName)) {
                holder.tvTitle.setText(resultBeans.collectionName);
            } else {
                holder.tvTitle.setText("");
            }
            // For example, studyNum 12 shows "12" followed by the fixed suffix. Zero or a negative
            // count hides the line.
            if (resultBeans.studyNum > 0) {
                holder.tvSubTitle.setText(resultBeans.studyNum + "人在学");
                holder.tvSubTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvSubTitle.setVisibility(View.GONE);
            }
            List<StudyCircleRes.ResultBean.CourseBean.CourseListBean> courseListItems = new ArrayList<>();
            // A new inner adapter and list are made on every bind; the list is shared with the
            // click handler below, so its indices match the rows shown.
            StudyCourseInfoListAdapter articleNewsAdapter = new StudyCourseInfoListAdapter(context, activity, courseListItems);
            articleNewsAdapter.setOnItemClickListener(new StudyCourseInfoListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int p) {
                    // Content type 1 opens the course page with both codes, for example
                    // code=A1&courseCode=C7. Any other type opens the media page with the course
                    // code as id and v=2.
                    if (courseListItems.get(p).contentType == 1) {
                        FinClipLauncher.launchApplet(context, "subPackage/study/course/index", "code=" + resultBeans.collectionCode + "&courseCode=" + courseListItems.get(p).code);
                    } else {
                        FinClipLauncher.launchApplet(context, "subPackage/common/media-webview/index", "id=" + courseListItems.get(p).code + "&v=2");
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        // The event records the tapped course's title and content type. A
                        // JSONException is only printed, and the page launch has already happened.
                        properties.put("name", courseListItems.get(p).title);
                        properties.put("type ", courseListItems.get(p).contentType);
                        EventTracker.track("学习圈-官方通识课程-点击", AppUtils.getChannelName(context), properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.rlRv.setAdapter(articleNewsAdapter);
            // Five empty placeholders, replaced below when the bean has courses
            for (int i = 0; i < 5; i++) {
                courseListItems.add(new StudyCircleRes.ResultBean.CourseBean.CourseListBean());
            }
            // A non-empty course list replaces the placeholders and shows the nested list;
            // otherwise the list is hidden, so the five placeholders are never visible.
            if (resultBeans.courseList != null && resultBeans.courseList.size() > 0) {
                courseListItems.clear();
                courseListItems.addAll(resultBeans.courseList);
                articleNewsAdapter.notifyDataSetChanged();
                holder.rlRv.setVisibility(View.VISIBLE);
            } else {
                holder.rlRv.setVisibility(View.GONE);
            }
        }

        // Throttled click, passed on only after the UserSession login check
        com.jakewharton.rxbinding.view.RxView.clicks(holder.rlLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> UserSession.getInstance().runOrLogin(context, () -> {
            // position is the row captured at bind time. throttleFirst passes the first tap and
            // drops any others within 500 ms.
            onItemClickListener.onItemClick(position);
        }));
    }

    @Override
    public int getItemCount() {
        // Includes any placeholder entries, so while the group is unfilled this reports five.
        return courseBeans.size();
    }

    public interface OnItemClickListener {
        /**
         * position indexes the same list this adapter shows, which is how StudyCircleListAdapter
         * looks up the tapped collection.
         */
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds a collection row's views. ButterKnife.bind fills them through
     * StudyCourseInfoAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;
        @BindView(R.id.tv_new)
        ImageView tvNew;
        @BindView(R.id.tv_img)
        ImageView tvImg;
        @BindView(R.id.tv_course_title)
        MediumTextView tvTitle;
        @BindView(R.id.tv_subTitle)
        TextView tvSubTitle;
        @BindView(R.id.rl_rv)
        RecyclerView rlRv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
