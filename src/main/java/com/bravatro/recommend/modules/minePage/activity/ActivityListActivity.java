/*
 * Shows a two-tab, paged list of activities, fetched from one of two endpoints and drawn into a
 * single shared list and adapter. Tab 0 posts progressRequest to the progress endpoint and tab 1
 * posts pageRequest to the page endpoint. Each success either replaces the list (page 1) or
 * appends to it, then advances that request's page number. currentTab is shared state: tab clicks
 * set it before reloading, callbacks drop responses for the other tab, and the footer and
 * load-more logic branch on it. setupRecyclerView must run before any load, because the callbacks
 * use adapter and the empty-state views that it creates.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.response.ActivityReq;
import com.bravatro.recommend.base.entities.response.ActivityRes;
import com.bravatro.recommend.modules.minePage.adapter.ActivityAdapter;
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
 * 活动列表
 */
public class ActivityListActivity extends BaseActivity {
    @BindView(R.id.viewStatus)
    View viewStatus;

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    @BindView(R.id.tv_index01)
    TextView tvIndex01;
    @BindView(R.id.view_index01)
    View viewIndex01;
    @BindView(R.id.rl_index01)
    RelativeLayout rlIndex01;

    @BindView(R.id.tv_index02)
    TextView tvIndex02;
    @BindView(R.id.view_index02)
    View viewIndex02;
    @BindView(R.id.rl_index02)
    RelativeLayout rlIndex02;

    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    /**
     * Not bound by ButterKnife; these are looked up inside the list header in setupRecyclerView,
     * so they stay null until it runs, which is why the callbacks null-check emptyLayout.
     */
    public LinearLayout emptyLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;

    /**
     * 0 selects the progress tab and 1 the page tab; response callbacks compare against it to
     * discard results that belong to a tab no longer shown.
     */
    public int currentTab = 0;
    public ActivityAdapter adapter;
    /**
     * Single backing list shared by both tabs and handed to the adapter, so switching tabs
     * overwrites the other tab's rows rather than keeping them.
     */
    public List<ActivityRes.ResultBean> activityList = new ArrayList<>();

    /**
     * Each tab keeps its own request so its page number advances independently; the two Result
     * fields keep the last successful-or-not response body, which onLoadMore reads to decide
     * whether another page exists.
     */
    public ActivityReq progressRequest = new ActivityReq();
    public ActivityReq pageRequest = new ActivityReq();
    public ActivityRes progressResult;
    public ActivityRes pageResult;

    @Override
    public int getLayoutId() {
        // Runs as a side effect of layout lookup; initView then sizes viewStatus to the status bar
        // height to fill the space this frees.
        setFullScreenStatusBar();
        return R.layout.activity_activity_list;
    }

    @Override
    public void initData() {
        // Both tabs start at page 1 with 20 rows per page; pageNo is later advanced only by a
        // successful response.
        progressRequest.pageNo = 1;
        progressRequest.pageSize = 20;
        pageRequest.pageNo = 1;
        pageRequest.pageSize = 20;
        // Must come before loadProgress, since the response callback calls adapter.setMode and
        // touches the empty-state views created here.
        setupRecyclerView();

        // Puts 20 beans with a null activityCode into the list given to the adapter, before any
        // response arrives; a page-1 response later clears them.
        List<ActivityRes.ResultBean> resultBeans = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ActivityRes.ResultBean resultBean = new ActivityRes.ResultBean();
            resultBean.activityCode = null;
            resultBeans.add(resultBean);
        }
        activityList.clear();
        activityList.addAll(resultBeans);

        // Loads tab 0 first, matching currentTab's initial 0.
        loadProgress();
    }

    /**
     * Posts progressRequest as JSON with the shared headers; the callback applies the body only
     * while tab 0 is current, and ends refresh and load-more on every path.
     */
    private void loadProgress() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/progress"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(progressRequest));
        request.execute(new ApiCallback<ActivityRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<ActivityRes> response) {
                        super.onError(response);
                        // On network failure the list and pageNo stay unchanged, so a later load
                        // retries the same page.
                        ToastUtils.showIconToast(R.drawable.icon_net_error, "网络错误！");

                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ActivityRes> response) {
                        // A reply that lands after the user switched to tab 1 is dropped before it
                        // can overwrite tab 1's rows or bump this tab's page number.
                        if (currentTab != 0) {
                            return;
                        }
                        progressResult = response.body();

                        if (progressResult != null) {
                            if (progressResult.success) {
                                // Tells the shared adapter which tab's data it now holds: 1 for
                                // progress, 2 for page.
                                adapter.setMode(1);

                                // Page 1 means a fresh load (first open, tab switch or
                                // pull-to-refresh), so the list is replaced rather than appended.
                                if (progressRequest.pageNo == 1) {
                                    if (progressResult.result != null && progressResult.result.size() > 0) {
                                        activityList.clear();
                                        activityList.addAll(progressResult.result);
                                        adapter.notifyDataSetChanged();

                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // An empty or null page 1 clears the list and shows the
                                        // empty-state header with tab-specific wording.
                                        activityList.clear();
                                        adapter.notifyDataSetChanged();

                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                            emptyTitle.setText("暂无活动");
                                            emptySubtitle.setText("正在积极筹备中～");
                                        }
                                    }
                                } else {
                                    // Later pages append; a null result still notifies so the list
                                    // redraws.
                                    if (progressResult.result != null) {
                                        activityList.addAll(progressResult.result);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // Moves to the next page only after success; e.g. page 1
                                // succeeding sets pageNo to 2, so the next onLoadMore requests
                                // page 2.
                                progressRequest.pageNo++;
                            } else {
                                // Prefers errorMessage, falls back to errorMsg, and toasts an
                                // empty string when both are empty.
                                String msg = "";
                                if (!TextUtils.isEmpty(progressResult.errorMessage)) {
                                    msg = progressResult.errorMessage;
                                } else if (!TextUtils.isEmpty(progressResult.errorMsg)) {
                                    msg = progressResult.errorMsg;
                                }

                                ToastUtils.showIconToast(R.drawable.icon_server_error, msg);
                            }
                        }

                        // Runs for a null body too, so the refresh and load-more spinners never
                        // stay on after a response.
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Same flow as loadProgress for tab 1: posts pageRequest, ignores replies unless currentTab is
     * 1, sets adapter mode 2 and uses different empty-state text.
     */
    private void loadPage() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/page"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(pageRequest));
        request.execute(new ApiCallback<ActivityRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<ActivityRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.drawable.icon_net_error, "网络错误！");

                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ActivityRes> response) {
                        // Drops replies that arrive after switching back to tab 0.
                        if (currentTab != 1) {
                            return;
                        }
                        pageResult = response.body();

                        if (pageResult != null) {
                            if (pageResult.success) {
                                adapter.setMode(2);

                                if (pageRequest.pageNo == 1) {
                                    if (pageResult.result != null && pageResult.result.size() > 0) {
                                        activityList.clear();
                                        activityList.addAll(pageResult.result);
                                        adapter.notifyDataSetChanged();

                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        activityList.clear();
                                        adapter.notifyDataSetChanged();

                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                            emptyTitle.setText("无参与的活动");
                                            emptySubtitle.setText("快去参与活动赢得奖励吧！");
                                        }
                                    }
                                } else {
                                    if (pageResult.result != null) {
                                        activityList.addAll(pageResult.result);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // As for tab 0, page N succeeding sets pageNo to N+1 for the next
                                // load-more.
                                pageRequest.pageNo++;
                            } else {
                                String msg = "";
                                if (!TextUtils.isEmpty(pageResult.errorMessage)) {
                                    msg = pageResult.errorMessage;
                                } else if (!TextUtils.isEmpty(pageResult.errorMsg)) {
                                    msg = pageResult.errorMsg;
                                }

                                ToastUtils.showIconToast(R.drawable.icon_server_error, msg);
                            }
                        }

                        if (xrvList != null) {
                            xrvList.refreshComplete();
                            xrvList.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // view填充使用状态栏高度
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        // Turns off the base class's event bus hookup for this screen.
        setEventBusEnabled(false);
        tvToolbarTitle.setText("活动列表");
    }

    @Override
    public void onClick() {
        // throttleFirst keeps only the first click in any 500 ms window, so a double tap cannot
        // finish or reload twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(
                (s) -> {
                    finish();
                }
        );

        com.jakewharton.rxbinding.view.RxView.clicks(rlIndex01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(
                (s) -> {
                    // currentTab is set before selectTab so the reload's callback passes its tab
                    // check.
                    currentTab = 0;
                    selectTab(0);
                }
        );

        com.jakewharton.rxbinding.view.RxView.clicks(rlIndex02).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(
                (s) -> {
                    currentTab = 1;
                    selectTab(1);
                }
        );
    }

    /**
     * Highlights the chosen tab (pink bold text plus underline view) and dims the other, then
     * restarts the chosen tab at page 1; indexes other than 0 and 1 do nothing.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex == 0) {
            tvIndex01.setTextColor(getResources().getColor(R.color.color_ed6ea5));
            tvIndex01.setTypeface(null, Typeface.BOLD);
            viewIndex01.setVisibility(View.VISIBLE);

            tvIndex02.setTextColor(getResources().getColor(R.color.color_161616));
            tvIndex02.setTypeface(null, Typeface.NORMAL);
            viewIndex02.setVisibility(View.GONE);

            progressRequest.pageNo = 1;
            loadProgress();
        } else if (tabIndex == 1) {
            tvIndex01.setTextColor(getResources().getColor(R.color.color_161616));
            tvIndex01.setTypeface(null, Typeface.NORMAL);
            viewIndex01.setVisibility(View.GONE);

            tvIndex02.setTextColor(getResources().getColor(R.color.color_ed6ea5));
            tvIndex02.setTypeface(null, Typeface.BOLD);
            viewIndex02.setVisibility(View.VISIBLE);

            pageRequest.pageNo = 1;
            loadPage();
        }
    }

    /**
     * Wires the list: layout manager, pull-to-refresh header, an empty-state header, a load-more
     * footer, the loading listener and finally the adapter over activityList.
     */
    public void setupRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        KocRvRefreshView refreshView = new KocRvRefreshView(context);
        xrvList.setRefreshHeader(refreshView);
        xrvList.setRefreshProgressStyle(0);

        // The empty-state layout lives in a list header, so it scrolls with the list and is
        // toggled by visibility rather than swapped in place of the list.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null, false);
        xrvList.addHeaderView(headerView);
        emptyLayout = headerView.findViewById(R.id.empty_layout);
        emptyTitle = headerView.findViewById(R.id.tv_empty_title);
        emptySubtitle = headerView.findViewById(R.id.tv_empty_subtitle);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View footerView = LayoutInflater.from(context).inflate(R.layout.default_load_more_footer, null, false);
        footerView.setLayoutParams(params);
        final TextView tvFooter = footerView.findViewById(R.id.tv_load_more_text);
        tvFooter.setText("更多活动敬请期待");
        // Footer callbacks hide the footer whenever the list's adapter reports zero items;
        // otherwise they switch between the loading indicator and the no-more image.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.iv_no_more).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        // Only tab 0 shows the no-more image; on tab 1 the whole footer is hidden
                        // once there is nothing more.
                        if (currentTab == 0) {
                            footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                            footerView.findViewById(R.id.iv_no_more).setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    } else {
                        footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.iv_no_more).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoadMoreComplete(View view) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    // After any load-more finishes, tab 0 shows the no-more image and tab 1 hides
                    // the footer.
                    if (currentTab == 0) {
                        footerView.setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.loading).setVisibility(View.GONE);
                        footerView.findViewById(R.id.iv_no_more).setVisibility(View.VISIBLE);
                    } else {
                        footerView.setVisibility(View.GONE);
                    }
                }
            }
        });
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets only the current tab's page number to 1 so the reply
                // replaces the list.
                if (currentTab == 0) {
                    progressRequest.pageNo = 1;
                    loadProgress();
                } else if (currentTab == 1) {
                    pageRequest.pageNo = 1;
                    loadPage();
                }
            }

            @Override
            public void onLoadMore() {
                // Nothing happens until a first response for the tab exists.
                if (currentTab == 0) {
                    if (progressResult != null) {
                        // A full page signals more data: with pageSize 20, a result of 20 rows
                        // loads the next page, while 13 rows (or a null result) marks the list as
                        // having no more.
                        if (progressResult.result != null && progressResult.result.size() == progressResult.pageSize) {
                            loadProgress();
                            return;
                        }
                        xrvList.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                } else if (currentTab == 1) {
                    if (pageResult != null) {
                        if (pageResult.result != null && pageResult.result.size() == pageResult.pageSize) {
                            loadPage();
                            return;
                        }
                        xrvList.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // currentTab is 0 here, so the adapter starts in mode 1, the progress tab's mode.
        adapter = new ActivityAdapter(context, activity, activityList, currentTab + 1);
        xrvList.setAdapter(adapter);
    }
}
