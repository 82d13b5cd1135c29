/*
 * Shows a pull-to-refresh list of inspiration categories fetched from the big-category endpoint.
 * initData seeds resultList with three empty items, builds the RecyclerView around that same list
 * and requests data. Each successful, non-empty response replaces the list contents in place, so
 * the adapter, which holds the list, only needs notifyDataSetChanged. Loading more is switched
 * off, so pull-to-refresh is the only way to reload, and every response path ends the refresh
 * animation.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.InspirationReq;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.modules.homePage.adapter.InspirationAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 首页-灵感广场
 */
public class InspirationActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.krv_list)
    KocRecyclerView krvList;
    /**
     * Created empty in initData and sent unchanged with every request; no field on it is set here.
     */
    public InspirationReq req;
    public InspirationAdapter adapter;
    /**
     * Shared with the adapter. It is cleared and refilled but never replaced, so the adapter keeps
     * seeing the same list object.
     */
    public List<InspirationRes.ResultBean> resultList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_inspiration;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("灵感广场");
    }

    @Override
    public void initData() {
        // req must exist before initRecyclerView runs, because that method already sends a
        // request.
        req = new InspirationReq();
        // Empty placeholder items shown before the first response arrives
        for (int i = 0; i < 3; i++) {
            InspirationRes.ResultBean resultBean = new InspirationRes.ResultBean();
            resultList.add(resultBean);
        }
        initRecyclerView();
        refreshData();
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());
    }

    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, krvList);
        krvList.setRefreshHeader(new KocRvRefreshView(context));
        krvList.setRefreshProgressStyle(0);
        // With load-more off, only onRefresh below does any work.
        krvList.setLoadingMoreEnabled(false);
        // Sends the first request here; initData calls refreshData again right after this method
        // returns.
        refreshData();
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new InspirationAdapter(context, activity, resultList);
        krvList.setAdapter(adapter);
    }

    private void refreshData() {
        loadCategories();
    }

    private void loadCategories() {
        // Sends req, serialized by ApiHelper.toJsonBody, to the big-category path with the shared
        // headers.
        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/V1/big-category"));
        builder.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.base.BodyRequest) builder).upJson(ApiHelper.toJsonBody(req)).execute(new ApiCallback<InspirationRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<InspirationRes> response) {
                InspirationRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // A missing or empty result keeps whatever is on screen, including the
                        // three placeholders when no real data has arrived yet.
                        if (res.result != null && res.result.size() > 0) {
                            resultList.clear();
                            resultList.addAll(res.result);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed response without a message ends the refresh silently.
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            ToastUtils.showResultToast(R.drawable.ic_error, res.errorMessage);
                        }
                    }
                }
                // The null check covers views that unbind has already cleared before the reply
                // arrives.
                if (krvList != null) krvList.refreshComplete();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<InspirationRes> response) {
                super.onError(response);
                // Stops the refresh header before the error toast so the list does not stay in the
                // refreshing state.
                if (krvList != null) krvList.refreshComplete();
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }
}
