/*
 * Shows one tab's page of cooperation orders in a pull-to-refresh list with an empty-state header
 * and a load-more footer. The tab index and tab data come from fragment arguments and set the
 * queryType of a paged POST request. workPage is the single fetch path, called from initView,
 * pull-to-refresh, load-more, the platform filter and a bus event; page 1 replaces the shared
 * orders list, later pages append to it, and pageNo moves forward only after a successful
 * response. pageRequest, pageResponse and orders are the state shared by all these paths.
 */
package com.bravatro.recommend.modules.tbPage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.OrderPageReq;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.base.entities.response.OrderDetailsRes;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.tbPage.adapter.OrderAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    public OrderActivity activity;
    /**
     * Stays -1 until initView reads the arguments; selects this page's entry in tabs and its
     * empty-state text.
     */
    public int tabIndex = -1;

    public List<ListTabRes.ResultBean> tabs;
    /**
     * pageNo always holds the next page to fetch, since workPage increments it after each
     * successful response.
     */
    public OrderPageReq pageRequest;
    /**
     * Last response body, kept even when its success flag is false; onLoadMore reads its
     * totalCount.
     */
    public OrderDetailsRes pageResponse;
    /**
     * The same list instance is handed to OrderAdapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    public List<OrderDetailsRes.ResultBean> orders = new ArrayList<>();
    public OrderAdapter orderAdapter;

    private LinearLayout emptyView;
    private TextView emptyHint;

    /**
     * Stores the arguments in a Bundle so they survive fragment recreation; tabData has to be
     * Serializable for putSerializable.
     */
    public static OrderFragment newInstance(int index, ListTabRes tabData) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("tabData", tabData);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order;
    }

    /**
     * The subscription is added to the activity's subscriptions, so its lifetime follows the
     * activity rather than this fragment.
     */
    public void observeEvents(OrderActivity activity) {
        activity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage info) {
                        super.onNext(info);
                        switch (info.action) {
                            // reload the list from the first page
                            case 1028:
                                pageRequest.pageNo = 1;
                                workPage();
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Does nothing before initView has created pageRequest; a null id is put into the request as
     * is, and the loading dialog opened here is closed in the workPage callbacks.
     */
    public void filterByPlatform(Integer kocPlatformId) {
        if (pageRequest != null) {
            pageRequest.kocPlatformId = kocPlatformId;
            showLoadingDialog(mContext, null, false);
            pageRequest.pageNo = 1;
            workPage();
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // If the host is not an OrderActivity, activity stays null and no bus subscription is
        // made.
        if (getActivity() instanceof OrderActivity) {
            activity = (OrderActivity) getActivity();
        }
        tabIndex = getArguments().getInt("index", -1);
        // tabIndex must be a valid index into these tabs; the default -1 would make tabs.get
        // throw.
        tabs = ((ListTabRes) getArguments().getSerializable("tabData")).result;

        // The list starts with ten blank entries for the adapter to draw until the first page-1
        // response clears them.
        List<OrderDetailsRes.ResultBean> temp = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            temp.add(new OrderDetailsRes.ResultBean());
        }
        orders.clear();
        orders.addAll(temp);

        pageRequest = new OrderPageReq();
        pageRequest.pageNo = 1;
        pageRequest.pageSize = 20;
        pageRequest.queryType = tabs.get(tabIndex).queryType;

        // initXRV must run before workPage because the response callback uses orderAdapter.
        initXRV();
        workPage();

        if (activity != null)
            observeEvents(activity);
    }

    public void initXRV() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(mContext));
        xrvList.setRefreshProgressStyle(0);
        // The empty-state layout is added as a list header, and workPage toggles its emptyView to
        // show or hide it.
        View emptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.order_empty_default_layout, null, false);
        xrvList.addHeaderView(emptyLayout);
        emptyView = emptyLayout.findViewById(R.id.ll);
        emptyHint = emptyLayout.findViewById(R.id.tv_message_more);
        TextView row1 = emptyLayout.findViewById(R.id.tv_row1);
        TextView row2 = emptyLayout.findViewById(R.id.tv_row2);
        ImageView icon = emptyLayout.findViewById(R.id.iv_icon);
        // Both branches hide row1 and the hint; only the second row's text differs, with later
        // tabs inserting their queryTypeDesc.
        if (tabIndex == 0) {
            row1.setVisibility(View.GONE);
            emptyHint.setVisibility(View.GONE);
            row2.setText("暂无合作");
        } else {
            row1.setVisibility(View.GONE);
            emptyHint.setVisibility(View.GONE);
            row2.setText("暂无" + tabs.get(tabIndex).queryTypeDesc + "合作");
        }
        icon.setBackgroundResource(R.mipmap.icon_work_empty);

        LinearLayout.LayoutParams footerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View footerView = LayoutInflater.from(mContext).inflate(R.layout.list_load, null, false);
        footerView.setLayoutParams(footerViewParams);
        xrvList.setFootView(footerView, new LoadMoreCallback() {//添加独立的底部加载视图

            @Override
            public void onLoadingMore(View headerOrFooter) {
                // The footer is hidden whenever the adapter reports no items.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreComplete(View headerOrFooter) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSetNoMore(View headerOrFooter, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                        footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                    }
                }
            }
        });
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes workPage replace the list instead of appending.
                pageRequest.pageNo = 1;
                workPage();
            }

            @Override
            public void onLoadMore() {
                // Without a positive totalCount from the last response, load-more only ends.
                if (pageResponse == null
                        || pageResponse.totalCount == null
                        || pageResponse.totalCount == 0) {
                    xrvList.loadMoreComplete();
                    return;
                }

                // fetch the next page only while pages and items remain
                if (pageRequest.pageNo <= pageResponse.totalCount / pageRequest.pageSize +
                        (pageResponse.totalCount % pageRequest.pageSize > 0 ? 1 : 0) &&
                        orders.size() < pageResponse.totalCount) {
                    workPage();
                } else {
                    xrvList.setNoMore(true);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
        // Load-more is enabled only for a logged-in session.
        xrvList.setLoadingMoreEnabled(UserSession.getInstance().isLoggedIn());
        orderAdapter = new OrderAdapter(mActivity, mContext, orders);
        xrvList.setAdapter(orderAdapter);
    }

    @Override
    public void onClick() {
        // Tapping the hint closes the host activity, with repeat taps within 500 ms ignored.
        com.jakewharton.rxbinding.view.RxView.clicks(emptyHint)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> mActivity.finish());
    }

    @Override
    public void onDestroy() {
        // Nulling xrvList makes callbacks that arrive after destruction skip their list calls.
        if (xrvList != null) {
            xrvList.release();
            xrvList = null;
        }
        super.onDestroy();
    }

    /**
     * Posts pageRequest as JSON; both the success and error callbacks close the loading dialog and
     * end any refresh or load-more indicator, so a spinner never stays open after a reply.
     */
    public void workPage() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-earth/koc/tb/gg/cooperative/V1/page"));
        ((PostRequest) requestBuilder.headers(ApiHelper.buildHeaders()))
                .upJson(ApiHelper.toJsonBody(pageRequest))
                .execute(new ApiCallback<OrderDetailsRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<OrderDetailsRes> response) {
                        pageResponse = response.body();
                        if (pageResponse != null) {
                            if (pageResponse.success) {
                                // A page-1 reply with no rows clears the list and shows the empty
                                // view; rows replace the list and hide it.
                                if (pageRequest.pageNo == 1) {
                                    if (pageResponse.result == null || pageResponse.result.size() == 0) {
                                        orders.clear();
                                        orderAdapter.notifyDataSetChanged();
                                        if (emptyView != null) {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        orders.clear();
                                        orders.addAll(pageResponse.result);
                                        orderAdapter.notifyDataSetChanged();
                                        if (emptyView != null) {
                                            emptyView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // A null result on a later page adds nothing but still
                                    // advances pageNo.
                                    if (pageResponse.result != null) {
                                        orders.addAll(pageResponse.result);
                                    }
                                    orderAdapter.notifyDataSetChanged();
                                }

                                pageRequest.pageNo++;
                            } else {
                                // A failure flag leaves pageNo unchanged, so the next call asks
                                // for the same page.
                                String errorMessage = "";
                                if (!TextUtils.isEmpty(pageResponse.errorMessage))
                                    errorMessage = pageResponse.errorMessage;
                                else if (!TextUtils.isEmpty(pageResponse.errorMsg))
                                    errorMessage = pageResponse.errorMsg;
                                ToastUtils.showResultToast(R.mipmap.icon_toast_fail, errorMessage);
                            }
                        }
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }

                    }

                    // A network error also leaves pageNo unchanged, so refresh or load-more
                    // retries the same page.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<OrderDetailsRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                        ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }
}
