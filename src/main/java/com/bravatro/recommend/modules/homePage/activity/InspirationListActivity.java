/*
 * Shows the paged content of one inspiration category, whose id and name arrive as intent extras.
 * initData fills contentList with sixteen empty items, attaches the adapter to that list and
 * starts at page 1. loadPage posts req to the simple-query endpoint; on success it replaces the
 * list for page 1 or appends for later pages, then advances req.pageNo. Pull-to-refresh restarts
 * paging through resetAndLoad, and onLoadMore compares pageNo and the list size with the last
 * response's totalCount to decide between fetching another page and showing the no-more footer.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.InspirationListReq;
import com.bravatro.recommend.base.entities.response.InspirationListRes;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.modules.homePage.adapter.InspirationListInfoAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 首页-灵感广场-分类详情页
 */
public class InspirationListActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.krv_list)
    KocRecyclerView krvList;
    /**
     * Paging state: pageNo is the next page to request and advances only after a successful reply.
     * resetAndLoad sets pageNo to 1, pageSize to 20 and the category id.
     */
    public InspirationListReq req = new InspirationListReq();
    /**
     * The last response body, kept for its totalCount. Every reply overwrites it, failed ones
     * included, and a reply without a body sets it to null.
     */
    public InspirationListRes listRes;
    /**
     * Shared with the adapter and changed only in place.
     */
    public List<InspirationRes.ResultBean.ContentListBean> contentList = new ArrayList<>();
    public InspirationListInfoAdapter adapter;
    public String categoryName, categoryId;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_inspiration_list;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        categoryName = getIntent().getStringExtra("categoryName");
        categoryId = getIntent().getStringExtra("categoryId");
        if (!TextUtils.isEmpty(categoryName)) {
            tvToolbarTitle.setText(categoryName);
        }
    }

    @Override
    public void initData() {
        // Sixteen empty beans act as placeholders until page 1 arrives. Without a categoryId no
        // request is sent, so they stay on screen.
        for (int i = 0; i < 16; i++) {
            InspirationRes.ResultBean.ContentListBean bean = new InspirationRes.ResultBean.ContentListBean();
            contentList.add(bean);
        }
        initRecyclerView();
        resetAndLoad();
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());
    }

    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, krvList);
        krvList.setRefreshHeader(new KocRvRefreshView(context));
        krvList.setRefreshProgressStyle(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The footer is inflated without a parent, so explicit layout params give it full width
        // and wrapped height.
        View footer = LayoutInflater.from(context).inflate(R.layout.recyclerview_load_more, null, false);
        footer.setLayoutParams(params);
        krvList.setFootView(footer, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View loadMoreView) {
                // Each footer callback hides the footer while the adapter is empty. Otherwise this
                // one shows the spinner during loading, and onLoadMoreComplete shows the no-more
                // text.
                if (krvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.recyclerview_pb).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.recyclerview_tv_nomore).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreComplete(View loadMoreView) {
                if (krvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.recyclerview_pb).setVisibility(View.GONE);
                    footer.findViewById(R.id.recyclerview_tv_nomore).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSetNoMore(View loadMoreView, boolean noMore) {
                if (krvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    // noMore picks between showing the no-more text and showing the spinner.
                    if (noMore) {
                        footer.findViewById(R.id.recyclerview_pb).setVisibility(View.GONE);
                        footer.findViewById(R.id.recyclerview_tv_nomore).setVisibility(View.VISIBLE);
                    } else {
                        footer.findViewById(R.id.recyclerview_pb).setVisibility(View.VISIBLE);
                        footer.findViewById(R.id.recyclerview_tv_nomore).setVisibility(View.GONE);
                    }
                }
            }
        });
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                // With no response yet, or a totalCount of 0, there is nothing to page, so loading
                // simply stops. For example, totalCount 45 with pageSize 20 gives 45/20 = 2 plus 1
                // for the remainder of 5, so 3 pages. After page 1, pageNo is 2 and the list holds
                // 20 of 45, so page 2 loads. After page 3, pageNo is 4, the check fails and
                // setNoMore(true) runs.
                if (listRes != null && listRes.totalCount != 0) {
                    // Load the next page while pages and items remain, otherwise mark the list as complete
                    if (req.pageNo <= (listRes.totalCount / req.pageSize + (listRes.totalCount % req.pageSize > 0 ? 1 : 0)) && contentList.size() < listRes.totalCount) {
                        loadPage();
                        return;
                    }
                    krvList.setNoMore(true);
                    // Redraws the list once the footer has switched to its no-more state.
                    adapter.notifyDataSetChanged();
                } else {
                    krvList.loadMoreComplete();
                }
            }
        });
        adapter = new InspirationListInfoAdapter(context, contentList);
        krvList.setAdapter(adapter);
    }

    /**
     * Restarts paging from the first page of categoryId with 20 items per page. Nothing is
     * requested when the category id is empty.
     */
    private void resetAndLoad() {
        req.pageNo = 1;
        req.pageSize = 20;
        req.categoryId = categoryId;
        if (!TextUtils.isEmpty(req.categoryId)) {
            loadPage();
        }
    }

    private void loadPage() {
        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/V1/simple-query"));
        builder.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) builder).upJson(ApiHelper.toJsonBody(req)).execute(new ApiCallback<InspirationListRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<InspirationListRes> response) {
                listRes = response.body();
                if (listRes != null) {
                    if (listRes.success) {
                        // Page 1 replaces the list even when its result is empty, so a refresh
                        // also drops the placeholders; later pages append.
                        if (req.pageNo == 1) {
                            if (listRes.result != null && listRes.result.size() > 0) {
                                contentList.clear();
                                contentList.addAll(listRes.result);
                            } else {
                                contentList.clear();
                            }
                        } else if (listRes.result != null) {
                            contentList.addAll(listRes.result);
                        }
                        adapter.notifyDataSetChanged();
                        // Only a successful reply advances the page, so after a failure the same
                        // page is requested again.
                        req.pageNo++;
                    } else {
                        if (!TextUtils.isEmpty(listRes.errorMessage)) {
                            ToastUtils.showResultToast(R.drawable.ic_error, listRes.errorMessage);
                        }
                    }
                }
                // Both finishers run no matter which gesture started the load, so the refresh
                // header and the load-more footer both stop.
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<InspirationListRes> response) {
                super.onError(response);
                // Dismisses any loading indicator the base class may be showing before the error
                // toast.
                dismissLoading();
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }
}
