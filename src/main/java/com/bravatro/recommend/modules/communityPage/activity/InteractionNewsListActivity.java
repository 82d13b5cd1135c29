/*
 * Shows one category of interaction messages as a paged, pull-to-refresh list, and marks that
 * category read when the screen opens. The category comes from the "msgType" intent extra.
 * initData copies it into both the page query and the mark-read request, seeds the list, builds
 * the RecyclerView, then starts both network calls. loadNewsList serves the first load, refresh
 * and load-more alike: it sends request.pageNo and advances it only after a successful, current
 * response, so pageNo names the next page to fetch. Each change to resultList is followed by
 * notifyDataSetChanged on the adapter built from it.
 */
package com.bravatro.recommend.modules.communityPage.activity;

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
import com.bravatro.recommend.base.entities.request.InteractionNewsListReq;
import com.bravatro.recommend.base.entities.request.InteractionReadMsgReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.InteractionNewsListRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.communityPage.adapter.InteractionNewsListAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractionNewsListActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    /**
     * Latest non-stale response body, or null before the first reply arrives. It is stored before
     * the success check, and onLoadMore reads its totalCount to decide whether another page
     * exists.
     */
    public InteractionNewsListRes response;
    /**
     * pageNo starts at 1 and names the next page to request; refresh resets it to 1.
     */
    public InteractionNewsListReq request = new InteractionNewsListReq();
    /**
     * Handed to the adapter at construction, so the adapter is refreshed after every add or clear.
     */
    public List<InteractionNewsListRes.ResultBean> resultList = new ArrayList<>();
    public InteractionNewsListAdapter adapter;
    /**
     * Holds the "no data" view inside the list header; loadNewsList shows it only when page 1
     * comes back empty.
     */
    public LinearLayout footerView;
    public InteractionReadMsgReq readMsgRequest = new InteractionReadMsgReq();

    /**
     * Stays -1 when the extra is missing, and any value other than 1, 2 or 3 leaves the layout's
     * own title.
     */
    public int msgType;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.act_interaction_newslist;
    }

    @Override
    public void initView() {
        // The spacer takes the status bar height so the toolbar is not drawn under the full-screen
        // status bar set in getLayoutId.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        msgType = getIntent().getIntExtra("msgType", -1);
        if (msgType == 1)
            tvToolbarTitle.setText("回复我的");
        else if (msgType == 2)
            tvToolbarTitle.setText("赞和收藏");
        else if (msgType == 3)
            tvToolbarTitle.setText("官方消息");
    }

    @Override
    public void initData() {
        request.msgType = msgType;
        request.pageNo = 1;
        // pageSize 20 also drives the page count check in onLoadMore.
        request.pageSize = 20;

        readMsgRequest.msgType = msgType;

        //假数据占位
        for (int i = 0; i < 20; i++)
            resultList.add(new InteractionNewsListRes.ResultBean());

        // The RecyclerView and adapter are built before the requests start, so the callbacks can
        // call notifyDataSetChanged on a non-null adapter.
        initRecyclerView();
        loadNewsList();
        markMessagesRead();
    }

    @Override
    public void onClick() {
        // throttleFirst ignores further clicks for 500 ms after the first, so a double tap calls
        // finish once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
    }

    public void initRecyclerView() {
        //初始化RecyclerView
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);
        //设置“暂无数据”
        View headerView = LayoutInflater.from(activity).inflate(R.layout.item_rv_nodata, null, false);
        // Only the ll_nodata_view inside the header is toggled; the header itself stays attached.
        footerView = headerView.findViewById(R.id.ll_nodata_view);
        xrvList.addHeaderView(headerView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the layout's root params, so match-parent width is
        // set explicitly on the next line.
        View loadMoreView = LayoutInflater.from(context).inflate(R.layout.x_recycler_view_footer, null, false);
        loadMoreView.setLayoutParams(layoutParams);

        xrvList.setFootView(loadMoreView, new LoadMoreCallback() {
            @Override
            public void onSetNoMore(View view, boolean noMore) {
                // All three footer callbacks hide the footer while the list adapter reports zero
                // items, so an empty list shows neither a spinner nor the no-more label.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadMoreView.setVisibility(View.GONE);
                } else {
                    loadMoreView.setVisibility(View.VISIBLE);
                    // noMore true swaps the progress bar for the no-more label; false shows the
                    // spinner again.
                    if (noMore) {
                        loadMoreView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
                        loadMoreView.findViewById(R.id.footer_no_more).setVisibility(View.VISIBLE);
                    } else {
                        loadMoreView.findViewById(R.id.footer_progress_bar).setVisibility(View.VISIBLE);
                        loadMoreView.findViewById(R.id.footer_no_more).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoadingMore(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadMoreView.setVisibility(View.GONE);
                } else {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.findViewById(R.id.footer_progress_bar).setVisibility(View.VISIBLE);
                    loadMoreView.findViewById(R.id.footer_no_more).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreComplete(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    loadMoreView.setVisibility(View.GONE);
                } else {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.findViewById(R.id.footer_progress_bar).setVisibility(View.GONE);
                    loadMoreView.findViewById(R.id.footer_no_more).setVisibility(View.VISIBLE);
                }
            }
        });

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; the page-1 branch of loadNewsList clears resultList
                // before refilling it.
                request.pageNo = 1;
                loadNewsList();
            }

            @Override
            public void onLoadMore() {
                // With no response yet, or a null or zero totalCount, nothing is requested and the
                // footer state is left as it is.
                if (response != null) {
                    if (response.totalCount != null && response.totalCount != 0) {
                        // Worked example: totalCount 45 and pageSize 20 give 45/20 = 2 plus 1 for
                        // the remainder, so 3 pages. After page 1, pageNo is 2, and loading
                        // continues while pageNo ≤ 3 and fewer than 45 items are held.
                        if (request.pageNo <= (response.totalCount / request.pageSize + ((response.totalCount % request.pageSize) > 0 ? 1 : 0)) && resultList.size() < response.totalCount) {
                            loadNewsList();
                        } else {
                            xrvList.setNoMore(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        xrvList.setLoadingMoreEnabled(true);
        adapter = new InteractionNewsListAdapter(context, resultList);
        xrvList.setAdapter(adapter);
    }

    private void loadNewsList() {
        // Captures the page sent with this call. A refresh may reset request.pageNo to 1 before
        // this reply arrives, and the check below compares the two.
        final int requestedPageNo = request.pageNo;
        com.lzy.okgo.OkGo.<InteractionNewsListRes>post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/message/interactive/V1/pageQuery"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(request))
                .execute(new ApiCallback<InteractionNewsListRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<InteractionNewsListRes> response) {
                        // A response for a page other than the one now expected is outdated.
                        if (requestedPageNo != request.pageNo) {
                            // A stale reply only ends the load-more spinner; it leaves resultList,
                            // response and pageNo untouched.
                            if (xrvList != null)
                                xrvList.loadMoreComplete();
                            return;
                        }
                        InteractionNewsListActivity.this.response = response.body();
                        if (InteractionNewsListActivity.this.response != null) {
                            if (InteractionNewsListActivity.this.response.success) {
                                // Page 1 replaces the whole list, which also removes the
                                // placeholder entries added in initData.
                                if (request.pageNo == 1) {
                                    resultList.clear();
                                    if (InteractionNewsListActivity.this.response.result == null || InteractionNewsListActivity.this.response.result.size() == 0) {
                                        if (footerView != null)
                                            footerView.setVisibility(View.VISIBLE);
                                    } else {
                                        resultList.addAll(InteractionNewsListActivity.this.response.result);
                                        if (footerView != null)
                                            footerView.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Later pages append; a null result adds nothing, but pageNo
                                    // still advances.
                                    if (InteractionNewsListActivity.this.response.result != null)
                                        resultList.addAll(InteractionNewsListActivity.this.response.result);
                                    adapter.notifyDataSetChanged();
                                }
                                // pageNo moves on only on success. A failed reply leaves it
                                // unchanged, so the next load-more asks for the same page again.
                                request.pageNo++;
                            } else {
                                if (!TextUtils.isEmpty(InteractionNewsListActivity.this.response.errorMessage))
                                    ToastUtils.showResultToast(R.mipmap.icon_toast_fail, InteractionNewsListActivity.this.response.errorMessage);
                            }
                        }
                        // Both completion calls run because this reply may answer either a refresh
                        // or a load-more. xrvList is null-checked because unbind clears it.
                        dismissLoading();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<InteractionNewsListRes> response) {
                        // Runs the base handling, then the same UI cleanup as success, then a
                        // fixed network-error toast; pageNo is unchanged.
                        super.onError(response);
                        dismissLoading();
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                        ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                });
    }

    private void markMessagesRead() {
        // Sent once per open. Only a successful reply posts event code 1031 through EventPoster,
        // and a failure is not handled here.
        com.lzy.okgo.OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/V1/readMessage"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(readMsgRequest))
                .execute(new ApiCallback<HttpResultRes>() {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        HttpResultRes res = response.body();
                        if (res != null && res.success) {
                            EventPoster.postCode(1031);
                        }
                    }
                });
    }
}
