/*
 * Shows the user's two credit balances and a two-column, paged grid of exchangeable goods.
 * initView fills the balances from the Intent's "data" extra, initData sets up the grid and
 * requests page 1, and onResume and pull-to-refresh fetch fresh balances from the credit-detail
 * endpoint. Paging state lives in goodsRequest: loadGoods posts it, and each successful page fills
 * goodsList and advances pageNo. onLoadMore compares pageNo with the page count derived from the
 * last response's totalCount.
 */
package com.bravatro.recommend.modules.minePage.activity;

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
import com.bravatro.recommend.base.entities.request.PointsDetailsRes;
import com.bravatro.recommend.base.entities.request.PointsGoodsReq;
import com.bravatro.recommend.base.entities.response.PointsGoodsRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.minePage.adapter.PointsGoods02Adapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PointsGoodsActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_coins_count)
    Barlow_SemiBoldFontTextView tvCoinsCount;
    @BindView(R.id.tv_feeds_count)
    Barlow_SemiBoldFontTextView tvFeedsCount;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    /**
     * Request body and paging cursor: pageNo is the next page to fetch, set to 1 before the first
     * load and on refresh, and incremented only after a successful page.
     */
    public PointsGoodsReq goodsRequest = new PointsGoodsReq();
    /**
     * Most recent goods response body, kept so onLoadMore can read totalCount; null until the
     * first reply and overwritten by every reply, including a null body.
     */
    public PointsGoodsRes goodsResponse;
    /**
     * Balances, first from the Intent extra and then replaced by each credit-detail reply.
     */
    public PointsDetailsRes creditDetails;
    public PointsGoods02Adapter adapter;

    /**
     * Backing list for the grid, given to the adapter in setupRecyclerView; every change to it
     * here is followed by adapter.notifyDataSetChanged.
     */
    public List<PointsGoodsRes.ResultBean> goodsList = new ArrayList<PointsGoodsRes.ResultBean>();

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.act_points02;
    }

    @Override
    public void initView() {
        // Sizes the spacer view to the status-bar height, so the toolbar below it sits clear of
        // the bar in the full-screen mode set in getLayoutId.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // May be null when the caller passed no "data" extra; each level is null-checked below
        // before a balance is shown.
        creditDetails = (PointsDetailsRes) getIntent().getSerializableExtra("data");

        tvToolbarTitle.setText("兑好礼");
        if (creditDetails != null) {
            if (creditDetails.result != null) {
                if (creditDetails.result.basicCreditNum != null) {
                    // Only non-null counts are written, so a missing value leaves whatever the
                    // layout already shows.
                    tvCoinsCount.setText(AppUtils.trimTrailingZeros(String.valueOf(creditDetails.result.basicCreditNum)));
                }
                if (creditDetails.result.grassSeedNum != null) {
                    tvFeedsCount.setText(AppUtils.trimTrailingZeros(String.valueOf(creditDetails.result.grassSeedNum)));
                }
            }
        }
    }

    @Override
    public void initData() {
        // The adapter must exist before loadGoods runs, since the success callback notifies it.
        setupRecyclerView();
        // placeholder items shown until the first page arrives
        for (int i = 0; i < 50; i++) {
            // These empty beans are dropped by the goodsList.clear() in loadGoods once page 1
            // succeeds.
            goodsList.add(new PointsGoodsRes.ResultBean());
        }

        goodsRequest.pageNo = 1;
        // Pages of 20 items; onLoadMore uses the same size to work out the page count.
        goodsRequest.pageSize = 20;
        loadGoods();
    }

    public void setupRecyclerView() {
        // Two items per row.
        RecyclerViewHelper.createGridLayoutManager(this.context, xrvList, 2);
        xrvList.setRefreshHeader(new KocRvRefreshView(this.context));
        //安装底部加载更多
        View footerView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView = LayoutInflater.from(this.context).inflate(R.layout.layout_footer_loadview, null, false);
        footerView.setLayoutParams(params);
        // The footer follows the load-more state, and with no items at all it stays hidden in
        // every state. While loading, ll_total shows and ll_no_more hides; on completion it is the
        // reverse.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_total).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_no_more).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_total).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_no_more).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footerView.findViewById(R.id.ll_total).setVisibility(View.GONE);
                        footerView.findViewById(R.id.ll_no_more).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.ll_total).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.ll_no_more).setVisibility(View.GONE);
                    }
                }
            }
        });
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Without a usable totalCount no request is made, so the load-more state is ended
                // at once.
                if (goodsResponse == null || goodsResponse.totalCount == null || goodsResponse.totalCount == 0) {
                    xrvList.loadMoreComplete();
                }
                if (goodsResponse != null) {
                    if (goodsResponse.totalCount != null && goodsResponse.totalCount != 0) {
                        // Page count is totalCount divided by pageSize, rounded up. For example,
                        // totalCount 45 with pageSize 20 gives 2 + 1 = 3 pages, so pageNo 1 to 3
                        // may still load and pageNo 4 means the end.
                        if (goodsRequest.pageNo <= goodsResponse.totalCount / goodsRequest.pageSize + (goodsResponse.totalCount % goodsRequest.pageSize > 0 ? 1 : 0)) {
                            // A second check on items held: once goodsList holds totalCount
                            // entries, nothing more is fetched even if the page count allows it.
                            if (goodsList.size() < goodsResponse.totalCount) {
                                loadGoods();
                            } else {
                                xrvList.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            xrvList.setNoMore(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Resetting pageNo makes the next successful reply replace goodsList rather than
                // append, and the balances are refetched at the same time.
                goodsRequest.pageNo = 1;
                loadGoods();
                loadCreditDetails();
            }
        });
        adapter = new PointsGoods02Adapter(this.context, this.goodsList);
        xrvList.setAdapter(adapter);
    }

    private void loadGoods() {
        // Posts the current goodsRequest, with its page number and page size, as the JSON body.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/credit/exchange/goods/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(goodsRequest));
        request.execute(new ApiCallback<PointsGoodsRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PointsGoodsRes> response) {
                super.onError(response);
                // Ends both refresh and load-more, since either gesture can have started this
                // request; the null check matches the one in the credit callback.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsGoodsRes> response) {
                // Overwritten even when the body is null, which makes onLoadMore treat the list as
                // having no total.
                goodsResponse = response.body();
                if (goodsResponse != null) {
                    if (goodsResponse.success) {
                        if (goodsResponse.result != null) {
                            // Page 1 replaces the list, dropping placeholders or stale items, and
                            // later pages append. An empty first page leaves the grid empty.
                            if (goodsRequest.pageNo == 1) {
                                goodsList.clear();
                                if (goodsResponse.result.size() > 0) {
                                    goodsList.addAll(goodsResponse.result);
                                }
                            } else {
                                goodsList.addAll(goodsResponse.result);
                            }
                            adapter.notifyDataSetChanged();
                            // Advancing only here means a failed or unsuccessful page is requested
                            // again with the same number on the next load-more.
                            goodsRequest.pageNo++;
                        }
                    } else {
                        // Server-side failure: a message is shown only if one was sent, and paging
                        // state is left as it is.
                        if (!TextUtils.isEmpty(goodsResponse.errorMessage))
                            ToastUtils.showIconToast(null, goodsResponse.errorMessage);
                    }
                }
                // Runs for every reply, successful or not, so the refresh and load-more indicators
                // always stop.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick() {
        // throttleFirst drops taps within 500 ms of the first, so one burst of taps finishes the
        // activity once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches balances each time the screen comes to the foreground, including right after
        // creation, so the values from the Intent extra are soon replaced.
        loadCreditDetails();
    }

    private void loadCreditDetails() {
        // The endpoint takes no parameters; an Object with no fields is sent as the body.
        Object crParams = new Object();
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/credit/V1/detail"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(crParams));
        request.execute(new ApiCallback<PointsDetailsRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PointsDetailsRes> response) {
                super.onError(response);
                // Only a toast; the balances already shown are kept.
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsDetailsRes> response) {
                // Stored even when null, replacing the copy that came from the Intent.
                creditDetails = response.body();
                if (creditDetails != null) {
                    if (creditDetails.success) {
                        // unbind sets the counters to null, and a response can arrive after that.
                        if (creditDetails.result != null && tvCoinsCount != null && tvFeedsCount != null) {
                            if (creditDetails.result.basicCreditNum != null) {
                                tvCoinsCount.setText(AppUtils.trimTrailingZeros(String.valueOf(creditDetails.result.basicCreditNum)));
                            }
                            if (creditDetails.result.grassSeedNum != null) {
                                tvFeedsCount.setText(AppUtils.trimTrailingZeros(String.valueOf(creditDetails.result.grassSeedNum)));
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(creditDetails.errorMessage))
                            ToastUtils.showIconToast(null, creditDetails.errorMessage);
                    }
                }
            }
        });
    }
}
