/*
 * Shows a pull-to-refresh list of study circles and, alongside it, works out whether any course
 * collection's course count has changed since a baseline saved in preferences. initData builds the
 * list and adapter first, then starts both requests, and each refresh starts the same two requests
 * again. The list request refills studyCircleList and notifies the adapter. The count request
 * reads and rewrites two preference entries, then passes a 0 or 1 flag to MainActivity and to the
 * parent fragment manager. onDestroy releases the list view and nulls it, so late network
 * callbacks check krvList before touching it.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.StudyCircleRes;
import com.bravatro.recommend.base.entities.response.StudyCourseNumRes;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.communityPage.adapter.StudyCircleListAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyCircleFragment extends BaseFragment {
    /**
     * Placeholder at the top whose height initView sets, so the content starts below the status
     * bar and a further 48 dp band.
     */
    @BindView(R.id.view_top_place_0a52)
    View viewTopPlace;
    @BindView(R.id.krv_list_03dd)
    KocRecyclerView krvList;

    /**
     * Kept so scrollToTop can ask which item is the first fully visible one; null until initXRV
     * runs.
     */
    private LinearLayoutManager layoutManager;
    public StudyCircleListAdapter adapter;
    /**
     * Handed to the adapter in initXRV; loadStudyCircles clears and refills this same instance
     * before notifying the adapter.
     */
    public List<StudyCircleRes.ResultBean> studyCircleList = new ArrayList<>();


    /**
     * 新增的课程数量
     * 通过SP缓存上次读取的数据 和  本次读取的数据进行对比
     * koc-halley/koc/course/collection/V1/indexCourseNum
     */
    private void loadCourseCount() {
        // Sends a GET for per-collection course counts, and the callback compares them with the
        // stored baseline. A body is used only when it is non-null and its success flag is set;
        // otherwise nothing is stored and no flag is sent.
        Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/course/collection/V1/indexCourseNum"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<StudyCourseNumRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<StudyCourseNumRes> response) {
                StudyCourseNumRes baseRes = response.body();
                if (baseRes != null && baseRes.success) {
                    // An empty stored value means no baseline exists yet, as on a first run.
                    String recordJsonStr = PrefsHelper.getString(mContext, "COURSE_COUNT_STORAGE");
                    if (TextUtils.isEmpty(recordJsonStr)) {//存储第一次读取的内容
                        // On this first pass the counts only become the baseline; no flag reaches
                        // the activity or the fragment result.
                        Map<String, Integer> dataMap = new HashMap<>();
                        for (int i = 0; baseRes.result != null && i < baseRes.result.size(); i++) {
                            StudyCourseNumRes.ResultBean resultBean = baseRes.result.get(i);
                            for (int j = 0; resultBean.collectionList != null && j < resultBean.collectionList.size(); j++) {
                                StudyCourseNumRes.ResultBean.CourseBean courseBean = resultBean.collectionList.get(j);
                                // If a collection code appears more than once, the count seen last
                                // is kept.
                                dataMap.put(courseBean.collectionCode, courseBean.courseNum);
                            }
                        }
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(dataMap);
                        PrefsHelper.putString(mContext, "COURSE_COUNT_STORAGE", jsonStr);
                    } else {//有旧数据，和SP中的对比，计算其中增加的数量，以及刷新SP中的数据，为下次对比做好准备
                        Type dataType = new TypeToken<Map<String, Integer>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Map<String, Integer> dataMap = gson.fromJson(recordJsonStr, dataType);
                        if (dataMap == null) {
                            dataMap = new HashMap<>();
                        }

                        // The flag becomes 1 if any collection already in the baseline now has a
                        // different count, whether higher or lower; collections new to the
                        // baseline leave it at 0. Example: a baseline of {A:3} and a response with
                        // A:5 and B:2 give flag 1, the baseline becomes {A:3, B:2}, and the
                        // current map saved is {A:5, B:2}.
                        int hasNewCourse = 0;
                        if (baseRes.result != null) {
                            Map<String, Integer> dataMapNew = new HashMap<>();//当前数据，存在SP中
                            for (int i = 0; i < baseRes.result.size(); i++) {
                                StudyCourseNumRes.ResultBean resultBean = baseRes.result.get(i);
                                if (resultBean.collectionList != null) {
                                    for (int j = 0; j < resultBean.collectionList.size(); j++) {
                                        StudyCourseNumRes.ResultBean.CourseBean courseBean = resultBean.collectionList.get(j);
                                        dataMapNew.put(courseBean.collectionCode, courseBean.courseNum);
                                        // Known codes are compared but not overwritten, so a
                                        // changed count yields flag 1 again on every later load;
                                        // unknown codes are added with their current count.
                                        if (dataMap.containsKey(courseBean.collectionCode)) {
                                            if (dataMap.get(courseBean.collectionCode).intValue() != courseBean.courseNum) {
                                                hasNewCourse = 1;
                                            }
                                        } else {
                                            dataMap.put(courseBean.collectionCode, courseBean.courseNum);
                                        }
                                    }
                                }
                            }
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(dataMap);
                            PrefsHelper.putString(mContext, "COURSE_COUNT_STORAGE", jsonStr);

                            // The raw current counts go under a separate key, while the baseline
                            // keeps the old values of changed collections.
                            jsonStr = gson.toJson(dataMapNew);
                            PrefsHelper.putString(mContext, "CURRENT_COURSE_COUNT_STORAGE", jsonStr);

                            // A reply after the fragment has left its activity only keeps the
                            // counts: the activity's views and the fragment manager are gone.
                            if (!isAdded()) return;
                            ((MainActivity) mActivity).updateNewCourseFlag(hasNewCourse);
                            // After the host gets the flag (the cast above needs it to be a
                            // MainActivity), the flag is also published as a fragment result on
                            // the parent manager, under request key NEW_COURSE_COUNT with the
                            // value in COURSE_NUM_KEY.
                            Bundle bundle = new Bundle();
                            bundle.putInt("COURSE_NUM_KEY", hasNewCourse);
                            getParentFragmentManager().setFragmentResult("NEW_COURSE_COUNT", bundle);
                        }
                    }
                }
            }
        });
    }

    /**
     * koc-halley/koc/course/collection/V1/index
     */
    private void loadStudyCircles() {
        // Fetches the study circle list. The list is replaced only on success with a non-empty
        // result, so an empty result leaves the previous items showing; a failed reply shows its
        // error message as a toast, if it has one.
        Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/course/collection/V1/index"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<StudyCircleRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<StudyCircleRes> response) {
                StudyCircleRes baseRes = response.body();
                if (baseRes != null) {
                    if (baseRes.success) {
                        if (baseRes.result != null && baseRes.result.size() > 0) {
                            studyCircleList.clear();
                            studyCircleList.addAll(baseRes.result);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseRes.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_settlein_fail, baseRes.errorMessage);
                        }
                    }
                }
                // Runs whatever the body held, ending the loading dialog and the refresh and
                // load-more states; krvList is null once onDestroy has run.
                dismissLoadingDialog();
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<StudyCircleRes> response) {
                // On a transport failure the same cleanup runs, and a fixed network-error toast is
                // shown.
                super.onError(response);
                dismissLoadingDialog();
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_sd_music_stop, "网络错误！");
            }
        });
    }


    private void loadData() {
        // The two requests are independent and may finish in either order.
        loadStudyCircles();
        loadCourseCount();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_study_circle;
    }

    @Override
    public void initView() {
        // Width fills the parent; height is the status bar height plus 48 dp converted to pixels.
        AppUtils.setViewSize(viewTopPlace, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity) + DensityUtils.dp2px(mContext, 48.0F));
    }

    @Override
    public void initData() {
        // initXRV must run first, because it creates the adapter that the list callback notifies.
        initXRV();
        loadData();
    }

    @Override
    public void onClick() {
    }

    /**
     * 初始化列表
     */
    public void initXRV() {
        // The helper is given krvList; the returned manager is kept for scrollToTop.
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, krvList);
        //添加Header
        krvList.setRefreshHeader(new KocRvRefreshView(mContext));
        krvList.setRefreshProgressStyle(1);

        // The adapter gets studyCircleList itself, which loadStudyCircles later refills in place.
        adapter = new StudyCircleListAdapter(mContext, mActivity, studyCircleList);
        krvList.setAdapter(adapter);
        // Pull to refresh reruns both requests, as loadData does; load more does nothing.
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadStudyCircles();
                loadCourseCount();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Smoothly scrolls the list to its first item; each step checks krvList because onDestroy
     * nulls it.
     */
    public void scrollToTop() {
        if (krvList != null) {
            if (layoutManager != null
                    && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                krvList.smoothScrollToPosition(0);
            }
        }
        RecyclerView recyclerView = krvList;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the list view and nulls the field before the superclass teardown, so late
        // network callbacks skip it.
        if (krvList != null) {
            krvList.destroy();
            krvList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an exposure event on every resume, not only the first.
        EventTracker.track("学习圈-曝光", "社区-学习圈", null);
    }
}
