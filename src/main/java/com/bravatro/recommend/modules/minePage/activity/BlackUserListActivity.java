/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets each entry be removed.
 * initData seeds the list, builds the recycler view with its empty header, load-more footer and
 * adapter, then requests page one. requestBlackList posts the shared req, whose pageNo is the next
 * page to fetch: page one replaces userList, later pages append to it, and each success advances
 * pageNo. Removing an entry posts an update, then resets pageNo to 1 and reloads. The list, the
 * adapter, req and blackListRes are state shared by all these callbacks.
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
import com.bravatro.recommend.base.entities.request.BlackListReq;
import com.bravatro.recommend.base.entities.request.UpdateBlackListReq;
import com.bravatro.recommend.base.entities.response.BlackListRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.minePage.adapter.BlackUserAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BlackUserListActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    /**
     * This view lives inside the header view added in initRecyclerView, not in the activity
     * layout, so it is null until that method runs; the callbacks check it before use.
     */
    public LinearLayout llEmpty;

    /**
     * pageNo holds the next page to request, not the last one loaded.
     */
    public BlackListReq req = new BlackListReq();
    /**
     * Holds the latest response body whatever its success flag; onLoadMore reads totalCount from
     * it.
     */
    public BlackListRes blackListRes;
    /**
     * The adapter is built over this same list instance, so only in-place changes plus
     * notifyDataSetChanged reach the screen; assigning a new list would not.
     */
    public List<BlackListRes.ResultBean> userList = new ArrayList<>();
    public BlackUserAdapter adapter;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_black_user_list;
    }

    @Override
    public void initData() {
        // Adds six blank entries before any response; they stay until a successful page-one
        // response clears userList.
        for (int i = 0; i < 6; i++) {
            userList.add(new BlackListRes.ResultBean());
        }

        // The adapter must exist before requestBlackList runs, because its success callback calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();

        req.pageNo = 1;
        // pageSize also sets the page count computed in onLoadMore.
        req.pageSize = 20;
        requestBlackList();
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        tvToolbarTitle.setText("黑名单管理");
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
    }

    @Override
    public void onClick() {
        // throttleFirst drops further taps within 500 ms of the first, so a double tap runs finish
        // only once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });
    }

    /**
     * 拉黑用户列表
     */

    private void requestBlackList() {
        // Sends req as the JSON body, reading pageNo at send time; this is why pageNo is advanced
        // only after a success.
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/blacklist/V1/pageQuery"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(req))
                .execute(new ApiCallback<BlackListRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<BlackListRes> response) {
                        super.onError(response);

                        // onDestroy nulls xrvList and a response can arrive after that, so each
                        // callback checks it before stopping the refresh and load-more indicators.
                        if (null != xrvList) {
                            //顶部下拉刷新操作
                            xrvList.refreshComplete();
                            // 加载更多操作
                            xrvList.loadMoreComplete();
                        }

                        dismissLoading();
                        ToastUtils.showResultToast(R.drawable.icon_prompt_tips,"网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BlackListRes> response) {
                        blackListRes = response.body();
                        if (null != blackListRes) {
                            if (blackListRes.success) {
                                // Page one covers the first load, pull-to-refresh and the reload
                                // after a removal, and in every case it replaces the list instead
                                // of appending.
                                if (req.pageNo == 1) {
                                    userList.clear();

                                    if (null != blackListRes.result && blackListRes.result.size() > 0) {
                                        userList.addAll(blackListRes.result);
                                        adapter.notifyDataSetChanged();

                                        if (null != llEmpty) {
                                            llEmpty.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // An empty or null first page still notifies the adapter
                                        // so the cleared rows disappear, and it shows the empty
                                        // header instead.
                                        adapter.notifyDataSetChanged();

                                        if (null != llEmpty) {
                                            llEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Later pages append; a null result adds nothing, but the
                                    // adapter is still notified.
                                    if (null != blackListRes.result) {
                                        userList.addAll(blackListRes.result);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // Advanced only on a successful body, so after a failure the same
                                // page number is requested again.
                                req.pageNo += 1;
                            } else {
                                // A server-reported failure leaves pageNo and the list unchanged,
                                // and a message is shown only when one is given.
                                if (!TextUtils.isEmpty(blackListRes.errorMessage)) {
                                    ToastUtils.showResultToast(R.drawable.icon_prompt_error, blackListRes.errorMessage);
                                }
                            }

                        }

                        if (null != xrvList) {
                            //顶部下拉刷新操作
                            xrvList.refreshComplete();
                            // 加载更多操作
                            xrvList.loadMoreComplete();
                        }

                        // This also ends the spinner that updateBlackList started, because a
                        // successful removal reloads through here instead of dismissing it itself.
                        dismissLoading();
                    }
                });
    }

    /**
     * 移出黑名单
     */
    private void updateBlackList(UpdateBlackListReq req) {
        // The spinner is not cancelable; on success it stays up until the reload's callback
        // dismisses it.
        showLoading(context, null, false);
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/blacklist/V1/update"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(req))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        super.onError(response);

                        dismissLoading();
                        ToastUtils.showResultToast(R.drawable.icon_prompt_tips,"网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        HttpResultRes resultRes = response.body();
                        if (null != resultRes) {
                            if (resultRes.success) {
                                // The parameter req shadows the field, so the outer instance is
                                // named to reset the list query rather than the update request.
                                BlackUserListActivity.this.req.pageNo = 1;
                                // Reloads from page one so the removed user drops out of the list;
                                // the dialog below opens while that reload is still running.
                                requestBlackList();

                                DefaultDialog dialog = new DefaultDialog(context);
                                dialog.build();
                                dialog.setCancelable(true);
                                dialog.setTitle("操作成功");
                                dialog.setMessage("您已经将对方移出您的黑名单", R.color.color_666666, 14);
                                dialog.setPositiveButton("我知道了", v -> {

                                });
                                dialog.show();
                            } else {
                                dismissLoading();

                                if (!TextUtils.isEmpty(resultRes.errorMessage)) {
                                    ToastUtils.showResultToast(R.drawable.icon_prompt_error, resultRes.errorMessage);
                                }
                            }
                        } else {
                            // A null body ends the spinner without showing any message.
                            dismissLoading();
                        }
                    }
                });
    }

    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);

        // 无数据时显示EmptyView
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_base_empty, null, false);
        // The empty view is added as a list header, so it scrolls with the list; onSuccess only
        // toggles its visibility.
        llEmpty = emptyView.findViewById(R.id.ll_empty);
        xrvList.addHeaderView(emptyView);

        // 设置加载更多的底部样式
        LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer switches between a loading text and a no-more-data text; each of the three
        // callbacks hides the whole footer when the adapter reports no items.
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_recycler_load_more, null, false);
        footer.setLayoutParams(footParams);
        xrvList.setFootView(footer, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View loadMore) {
                // Once a load finishes, the footer shows the no-more-data text and hides the
                // loading text.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_loadmore_loading).setVisibility(View.GONE);
                    footer.findViewById(R.id.tv_loadmore_nodata).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View loadMore) {
                // While a load is running, the loading text shows and the no-more-data text is
                // hidden.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_loadmore_loading).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_loadmore_nodata).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View loadMore, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    // noMore decides which of the two texts is visible.
                    if (noMore) {
                        footer.findViewById(R.id.tv_loadmore_loading).setVisibility(View.GONE);
                        footer.findViewById(R.id.tv_loadmore_nodata).setVisibility(View.VISIBLE);
                    } else {
                        footer.findViewById(R.id.tv_loadmore_loading).setVisibility(View.VISIBLE);
                        footer.findViewById(R.id.tv_loadmore_nodata).setVisibility(View.GONE);
                    }
                }
            }
        });

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page one, and the success handler then replaces
                // the whole list.
                req.pageNo = 1;
                requestBlackList();
            }

            @Override
            public void onLoadMore() {
                // Nothing happens until a response with a non-zero totalCount has been stored, so
                // load-more is ignored before the first response and when the server reports zero
                // rows.
                if (null != blackListRes && null != blackListRes.totalCount && blackListRes.totalCount != 0) {
                    // Ceiling division: with totalCount 45 and pageSize 20, 45/20 is 2 and 45%20
                    // is 5, so totalPage is 3. After pages 1 and 2, pageNo is 3 and one more
                    // request goes out; after that pageNo is 4 and loading stops.
                    int totalPage = blackListRes.totalCount / req.pageSize +
                            (blackListRes.totalCount % req.pageSize > 0 ? 1 : 0);
                    // Both checks must pass: the next page must be within range and the list must
                    // hold fewer rows than the server total.
                    if (req.pageNo <= totalPage && userList.size() < blackListRes.totalCount) {
                        requestBlackList();
                    } else {
                        xrvList.setNoMore(true);

                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        adapter = new BlackUserAdapter(context, userList);
        // Reads the tapped row from userList by position and sends its userId and userType, with
        // opType set to 0 for this request.
        adapter.setOnRemoveClickListener(position -> {
            UpdateBlackListReq updateBlackListReq = new UpdateBlackListReq();
            updateBlackListReq.opType = 0;
            updateBlackListReq.userId = userList.get(position).userId;
            updateBlackListReq.userType = userList.get(position).userType;
            updateBlackList(updateBlackListReq);
        });
        xrvList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Nulling xrvList here is what the network callbacks test, so responses that arrive late
        // skip the list view.
        if (null != xrvList) {
            xrvList.destroy();
            xrvList = null;
        }

        super.onDestroy();
    }
}
