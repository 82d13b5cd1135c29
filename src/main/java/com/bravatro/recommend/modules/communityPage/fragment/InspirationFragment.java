/*
 * Shows a refreshable list of inspiration categories with a course banner in the list footer.
 * initData seeds three blank items, builds the list and footer, then reloads after 800 ms.
 * reloadData, also run on pull-to-refresh, sends two separate POST requests: one fills the shared
 * inspirations list and ends the refresh indicator, the other fetches one course that shows or
 * hides the footer and sets the banner image. A banner click opens an applet page for the loaded
 * course's code, and onDestroy releases the list, which the category callbacks check for null.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.CourseListReq;
import com.bravatro.recommend.base.entities.request.InspirationReq;
import com.bravatro.recommend.base.entities.response.CourseListRes;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.homePage.adapter.InspirationAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

/**
 * 灵感库
 */
public class InspirationFragment extends BaseFragment {
    @BindView(R.id.krv_list)
    KocRecyclerView krvList;
    @BindView(R.id.view_top_place)
    View viewTopPlace;

    /**
     * Both are set in initXRV from the inflated footer; loadCourse's callback and the click
     * subscription in onClick dereference them, so initXRV must run first.
     */
    public GifImageView bannerImage;
    public LinearLayout courseLayout;
    /**
     * Passed to the adapter in initXRV and changed in place by loadBigCategories, which then calls
     * notifyDataSetChanged.
     */
    public List<InspirationRes.ResultBean> inspirations = new ArrayList<>();
    public InspirationReq inspirationRequest;
    /**
     * Paging for the course request; reloadData resets it to page 1 with size 1 before every load.
     */
    public CourseListReq courseRequest = new CourseListReq();
    /**
     * First course of the latest successful non-empty response, null until one arrives; its code
     * decides whether a banner click launches anything.
     */
    public CourseListRes.ResultBean course;
    private LinearLayoutManager layoutManager;

    public InspirationAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_inspiration_0188;
    }

    @Override
    public void initData() {
        inspirationRequest = new InspirationReq();
        // Three empty items give the adapter rows to show before the first response; they stay if
        // the category result comes back empty, since onSuccess replaces the list only when the
        // result has at least one entry.
        for (int i = 0; i < 3; i++) {
            inspirations.add(new InspirationRes.ResultBean());
        }
        initXRV();
        // new Handler() binds to the looper of the thread running initData, so the first load runs
        // there 800 ms later.
        new Handler().postDelayed(() -> reloadData(), 800);
    }

    @Override
    public void initView() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(mActivity);
        // Spacer height is status bar height plus 48 dp as converted by dpToPx; for example a 72
        // px status bar with 48 dp converting to 144 px gives 216 px.
        AppUtils.setLayoutSize(viewTopPlace, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + DensityUtils.dpToPx(mContext, 48.0F));
    }

    public void initXRV() {
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, krvList);
        krvList.setRefreshHeader(new KocRvRefreshView(mContext));
        krvList.setRefreshProgressStyle(1);
        krvList.setLoadingMoreEnabled(true);

        //课程条
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the layout params set on the next line are the ones the
        // footer keeps.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.footer_fragment_inspiration, null, false);
        footView.setLayoutParams(layoutParams);
        courseLayout = footView.findViewById(R.id.ll_layout);
        bannerImage = footView.findViewById(R.id.iv_big_banner);
        krvList.setFootView(footView, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View progressView) {

            }

            @Override
            public void onLoadMoreComplete(View loadingMoreFooter) {

            }

            @Override
            public void onSetNoMore(View loadingMoreFooter, boolean setNoMore) {

            }
        });

        // Pull-to-refresh runs the same reload as the delayed first load.
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new InspirationAdapter(mContext, mActivity, inspirations);
        krvList.setAdapter(adapter);
    }

    public void scrollToTop() {
        // The null checks cover calls made before initXRV creates layoutManager or after onDestroy
        // nulls krvList.
        if (krvList != null && layoutManager != null) {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                krvList.smoothScrollToPosition(0);
            }
        }
        if (krvList != null) {
            krvList.smoothScrollToPosition(0);
        }
    }

    /**
     * The two requests do not wait for each other, so their callbacks can arrive in either order;
     * the page fields are reset before loadCourse serializes courseRequest.
     */
    private void reloadData() {
        loadBigCategories();
        courseRequest.pageNo = 1;
        courseRequest.pageSize = 1;
        loadCourse();
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops further ones for 500 ms; the action then
        // goes through runOrLogin and launches only when a course with a non-empty code has
        // loaded, passing it as the query code=<code>.
        RxView.clicks(bannerImage).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o ->
                UserSession.getInstance().runOrLogin(mContext, () -> {
                    if (course != null && !TextUtils.isEmpty(course.code)) {
                        FinClipLauncher.launchApplet(mContext, "subPackage/study/course/index", "code=" + course.code);
                    }
                })
        );
    }

    //大分类
    private void loadBigCategories() {
        // Posts inspirationRequest as JSON with the shared headers; the cast to PostRequest relies
        // on OkGo.post building that request type.
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/V1/big-category"));
        request.headers(ApiHelper.buildHeaders());
        BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(inspirationRequest));
        bodyRequest.execute(new ApiCallback<InspirationRes>() {
            @Override
            public void onError(Response<InspirationRes> response) {
                super.onError(response);
                // Both outcomes end the refresh animation here, and loadCourse never does, so the
                // indicator tracks only this request; the null check skips it once onDestroy has
                // cleared the list.
                if (krvList != null) {
                    krvList.refreshComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<InspirationRes> response) {
                InspirationRes inspirationRes = response.body();
                if (inspirationRes != null) {
                    if (inspirationRes.success) {
                        // A success with a null or empty result leaves the current items,
                        // placeholders included, untouched.
                        if (inspirationRes.result != null && inspirationRes.result.size() > 0) {
                            inspirations.clear();
                            inspirations.addAll(inspirationRes.result);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed response shows the server's message only when one is present,
                        // and the list stays as it was.
                        if (!TextUtils.isEmpty(inspirationRes.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, inspirationRes.errorMessage);
                        }
                    }
                }
                if (krvList != null) {
                    krvList.refreshComplete();
                }
            }
        });
    }

    private void loadCourse() {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/course/V1/page"));
        request.headers(ApiHelper.buildHeaders());
        BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(courseRequest));
        bodyRequest.execute(new ApiCallback<CourseListRes>() {
            @Override
            public void onError(Response<CourseListRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<CourseListRes> response) {
                CourseListRes courseListRes = response.body();
                if (courseListRes != null) {
                    if (courseListRes.success) {
                        // Only the first entry is used, matching the page size of 1. An empty
                        // success hides the course section, while an error response or request
                        // failure leaves its visibility unchanged.
                        if (courseListRes.result != null && courseListRes.result.size() > 0) {
                            course = courseListRes.result.get(0);
                            courseLayout.setVisibility(View.VISIBLE);

                            String courseImage = "https://cdn.example/Android/images/img_course_banner.png";
                            // The banner image comes from a fixed address, not from the course
                            // data.
                            ImageLoader.loadImage(mContext, courseImage, bannerImage, null, null);
                        } else {
                            courseLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(courseListRes.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, courseListRes.errorMessage);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroying and nulling the list before super.onDestroy lets late category callbacks see
        // null and skip refreshComplete.
        if (krvList != null) {
            krvList.destroy();
            krvList = null;
        }
        super.onDestroy();
    }
}
