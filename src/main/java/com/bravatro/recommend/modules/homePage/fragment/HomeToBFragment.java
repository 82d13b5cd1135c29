/*
 * Shows a paged, pull-to-refresh project list with a status filter, a time-of-day greeting, a
 * quota counter and shortcuts that open create and search applets. initXRV inflates a list header
 * that holds the filter bar, quota and empty-state views. It wires the refresh, load-more and
 * scroll listeners and binds ProjectAdapter to the shared projects list. loadProjects posts the
 * shared pageReq, then replaces or appends to projects and advances pageReq.pageNo. loadStatus
 * builds two filter adapters over one status list, and a tap on either writes pageReq.taskStatus
 * and reloads from page 1. The filter appears twice, in the header and in a sticky bar shown after
 * the header scrolls away, and the two bars mirror each other's scroll position and open or close
 * together.
 */
package com.bravatro.recommend.modules.homePage.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.PageListReq;
import com.bravatro.recommend.base.entities.response.PageListRes;
import com.bravatro.recommend.base.entities.response.QueryFunctionQuotaRes;
import com.bravatro.recommend.base.entities.response.StatisticsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.homePage.adapter.ProjectAdapter;
import com.bravatro.recommend.modules.homePage.adapter.ProjectScreenAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeToBFragment extends BaseFragment {


    /**
     * Spacer whose height initView sets to the status bar height, so the content below it starts
     * under the status bar.
     */
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.xrvList)
    KocRecyclerView xrvList;
    /**
     * Sticky bar that the scroll listener in initXRV makes visible once scrollOffset reaches
     * headerHeight and makes INVISIBLE otherwise.
     */
    @BindView(R.id.ll_stickview)
    LinearLayout llStickview;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Root of the header inflated in initXRV, not bound by ButterKnife; its laid-out height
     * becomes headerHeight.
     */
    public LinearLayout llHeader;
    /**
     * Scroller of the filter in the fragment layout; its scroll position is mirrored to hsvFilter
     * in the header and back.
     */
    @BindView(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;
    /**
     * Holds the second ProjectScreenAdapter built in loadStatus; the project list itself is
     * xrvList.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Quota views from the inflated header, shown, hidden and filled by bus event 1025.
     */
    public LinearLayout llQuota;
    public TextView tvQuota;
    /**
     * Header view made visible when the first page comes back with no items.
     */
    public LinearLayout llEmpty;
    public LinearLayout llCreate;

    /**
     * pageRes keeps the latest project response, and onLoadMore reads its totalCount; pageReq is
     * the single request object whose pageNo and taskStatus are changed in place before each load.
     */
    public ProjectAdapter projectAdapter;
    public PageListRes pageRes;
    public PageListReq pageReq = new PageListReq();

    //首页视图滑动高度
    public int scrollOffset = 0;

    //首页上半部分高度
    public int headerHeight = 0;
    //筛选条
    public HorizontalScrollView hsvFilter;
    public ImageView ivToggle;
    public RecyclerView rvScreen;
    /**
     * Filter items from the last successful status load; both filter adapters are given this same
     * list.
     */
    public List<StatisticsRes.ResultBean.StatusListBean> statusList;

    /**
     * The same list instance is passed to ProjectAdapter, so it is only cleared and refilled in
     * place and the adapter is then told to redraw.
     */
    public List<PageListRes.ResultBean> projects = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_tob;
    }

    @Override
    public void initData() {
        // Page size 20 is also the divisor onLoadMore uses to count pages.
        pageReq.pageNo = 1;
        pageReq.pageSize = 20;

        initXRV();
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewTop, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity));

        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // mirroring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsvScroll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Mirrors the sticky bar into the header bar only while the sticky scroller is
                // visible; hsvFilter stays null until initXRV has run.
                if (hsvScroll.getVisibility() == View.VISIBLE) {
                    if (hsvFilter != null) {
                        hsvFilter.smoothScrollTo(scrollX, 0);
                    }
                }
            });
        }

        // The hosting activity must be a MainToBActivity, or this cast throws.
        subscribeEvents((MainToBActivity) mActivity);
    }

    /**
     * 加载项目列表
     */
    private void loadProjects() {
        // The JSON body is built from pageReq at call time, so it carries the current pageNo,
        // pageSize and taskStatus.
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data",
                        "koc-titan/picker/project/V1/page-list"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(pageReq));
        request.execute(new ApiCallback<PageListRes>() {
            @Override
            public void onSuccess(Response<PageListRes> responseBody) {
                // Stored even when success is false, so a failed response's totalCount is what
                // onLoadMore sees next.
                pageRes = responseBody.body();

                if (pageRes != null) {
                    if (pageRes.success) {
                        // Page 1 replaces the list: the view scrolls to the top and scrollOffset
                        // starts again from 0 to match.
                        if (pageReq.pageNo == 1) {
                            scrollOffset = 0;
                            if (xrvList != null) {
                                xrvList.smoothScrollToPosition(0);
                            }
                            //重置状态
                            projects.clear();

                            // A null or empty first page leaves projects empty and shows the empty
                            // view; later pages only append non-null results.
                            if (pageRes.result == null || pageRes.result.size() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                projects.addAll(pageRes.result);
                                llEmpty.setVisibility(View.GONE);
                            }
                        } else if (pageRes.result != null) {
                            projects.addAll(pageRes.result);
                        }
                        projectAdapter.notifyDataSetChanged();
                        // Advanced only after a successful response. For example, a good first
                        // page moves pageNo to 2 for the next load-more, while an error keeps the
                        // same number so the next attempt asks for that page again.
                        pageReq.pageNo++;
                    } else {
                        // A failed response with no message shows nothing; the list and pageNo are
                        // left as they were.
                        if (!TextUtils.isEmpty(pageRes.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail,
                                    pageRes.errorMessage);
                        }
                    }
                }

                // Both refresh and load-more are ended after any response, whichever started it;
                // xrvList is null after onDestroy.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }

                dismissLoadingDialog();
            }

            @Override
            public void onError(Response<PageListRes> responseBody) {
                // Network failure ends the loading UI as well but leaves pageNo unchanged.
                dismissLoadingDialog();

                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }

                ToastUtils.showIconToast(R.mipmap.ic_toast_failed, "网络错误！");
            }
        });
    }

    /**
     * 加载任务状态统计
     */
    private void loadStatus() {
        // Sends an empty JSON object; the statistics do not depend on pageReq.
        PostRequest request = OkGo
                .post(ApiHelper.buildUrl("koc/data",
                        "koc-titan/picker/project/self/status/statistics"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(new Object()));

        request.execute(new ApiCallback<StatisticsRes>() {
            @Override
            public void onSuccess(Response<StatisticsRes> responseBody) {
                StatisticsRes body = responseBody.body();

                // If the response fails or has no statuses, nothing is rebuilt and any earlier
                // filter bar stays as it was.
                if (body != null && body.success) {
                    if (body.result != null) {
                        if (body.result.statusList != null && body.result.statusList.size() > 0) {
                            statusList = new ArrayList<>();

                            // With a filter already active, only items whose status equals
                            // pageReq.taskStatus are checked. The response's own item objects are
                            // flagged and reused.
                            if (!TextUtils.isEmpty(pageReq.taskStatus)) {
                                for (int i = 0; i < body.result.statusList.size(); i++) {
                                    if (pageReq.taskStatus.equals(body.result.statusList.get(i).status)) {
                                        StatisticsRes.ResultBean.StatusListBean status = body.result.statusList.get(i);
                                        status.checked = true;
                                        statusList.add(status);
                                    } else {
                                        StatisticsRes.ResultBean.StatusListBean status = body.result.statusList.get(i);
                                        status.checked = false;
                                        statusList.add(status);
                                    }
                                }
                            } else {
                                // With no filter, an item is checked when its statusName is "全部"
                                // or its status is "-1"; this expects both fields to be non-null.
                                for (int i = 0; i < body.result.statusList.size(); i++) {
                                    StatisticsRes.ResultBean.StatusListBean status = body.result.statusList.get(i);
                                    status.checked = body.result.statusList.get(i).statusName.equals("全部")
                                            || body.result.statusList.get(i).status.equals("-1");
                                    statusList.add(status);
                                }
                            }

                            // Layout managers are set again on every successful load, together
                            // with new adapters.
                            RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, rvScreen);
                            RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, rvList);

                            // Both adapters share statusList, one for the header bar and one for
                            // the sticky bar; each listener pushes the new selection into both so
                            // they show the same choice.
                            ProjectScreenAdapter screenAdapter1 = new ProjectScreenAdapter(mContext, statusList);
                            ProjectScreenAdapter screenAdapter2 = new ProjectScreenAdapter(mContext, statusList);
                            rvScreen.setAdapter(screenAdapter1);

                            // The loop does not break, so if several items are checked the last
                            // one sets taskStatus; if none is checked, taskStatus keeps its old
                            // value. The list then reloads from page 1 behind a loading dialog.
                            screenAdapter1.setListener(statusList -> {
                                HomeToBFragment.this.statusList = statusList;
                                for (int i = 0; i < statusList.size(); i++) {
                                    if (statusList.get(i).checked) {
                                        pageReq.taskStatus = HomeToBFragment.this.statusList.get(i).status;
                                    }
                                }

                                screenAdapter1.setData(mContext, HomeToBFragment.this.statusList);
                                screenAdapter2.setData(mContext, HomeToBFragment.this.statusList);

                                showLoadingDialog(mContext, null, false);
                                pageReq.pageNo = 1;
                                loadProjects();
                            });

                            rvList.setAdapter(screenAdapter2);
                            // Same as the header bar's listener, so a tap in the sticky bar has
                            // the same effect.
                            screenAdapter2.setListener(statusList -> {
                                HomeToBFragment.this.statusList = statusList;
                                for (int i = 0; i < HomeToBFragment.this.statusList.size(); i++) {
                                    if (HomeToBFragment.this.statusList.get(i).checked) {
                                        pageReq.taskStatus = HomeToBFragment.this.statusList.get(i).status;
                                    }
                                }

                                screenAdapter1.setData(mContext, HomeToBFragment.this.statusList);
                                screenAdapter2.setData(mContext, HomeToBFragment.this.statusList);

                                showLoadingDialog(mContext, null, false);
                                pageReq.pageNo = 1;
                                loadProjects();
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Response<StatisticsRes> response) {
                // On failure only a toast is shown; the current filter bars are kept.
                ToastUtils.showIconToast(R.mipmap.ic_toast_failed, "网络错误！");
            }
        });
    }

    // 页面上半部分加载后才会获取真实宽高，所以在布局完成后再获取首页上半部分高度
    private void measureHeader() {
        // The listener removes itself after its first callback, so each call measures once.
        // headerHeight stays 0 until then, and while it is 0 the scroll listener leaves the sticky
        // bar alone.
        llHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = llHeader.getHeight();
                llHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void initXRV() {
        // Builds the whole list: layout, refresh header, inflated header views, footer, listeners
        // and adapter, with measureHeader called last.
        RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(mContext));
        xrvList.setRefreshProgressStyle(0);
        // Inflated with no parent; every view looked up below comes from this header, not from the
        // fragment layout.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_xrv_projectlist, null, false);
        xrvList.addHeaderView(view);

        llHeader = view.findViewById(R.id.ll_header);

        llEmpty = view.findViewById(R.id.ll_empty);
        llCreate = view.findViewById(R.id.ll_create);
        llQuota = view.findViewById(R.id.ll_quota);
        tvQuota = view.findViewById(R.id.tv_quota);
        TextView tv_present = view.findViewById(R.id.tv_present);
        // The header has its own search and create entries, separate from the bound llSearch in
        // the fragment layout.
        LinearLayout llSearch2 = view.findViewById(R.id.ll_search);
        ivToggle = view.findViewById(R.id.iv_toggle);
        hsvFilter = view.findViewById(R.id.hsv_filter);
        rvScreen = view.findViewById(R.id.rv_screen);
        LinearLayout llCreate2 = view.findViewById(R.id.ll_create);

        // The morning text is shown only when getAmPm returns 0; any other value shows the
        // afternoon text. onRefresh repeats this check so the greeting follows the clock.
        if (DateUtil.getAmPm(DateUtil.parseDateTime(DateUtil.nowGmt8DateTime())) == 0) {
            tv_present.setText("上午好");
        } else {
            tv_present.setText("下午好");
        }

        // The footer is hidden whenever projects is empty; otherwise it shows either the loading
        // row or the no-more row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_xrv_card, null, false);
        footerView.setLayoutParams(params);
        xrvList.setFootView(footerView, new LoadMoreCallback() {

            @Override
            public void onLoadMoreComplete(View view) {
                // Finished loading: a non-empty list shows the no-more row.
                if (projects.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_nomore).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View view) {
                // Loading: a non-empty list shows the loading row.
                if (projects.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_nomore).setVisibility(View.GONE);
                }
            }

            //上拉中没有更多数据
            @Override
            public void onSetNoMore(View view, boolean noMore) {
                if (projects.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    // noMore picks which of the two rows is shown.
                    if (noMore) {
                        footerView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
                        footerView.findViewById(R.id.ll_nomore).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.ll_nomore).setVisibility(View.GONE);
                    }
                }
            }
        });

        //滚动监听
        xrvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The offset is summed from dy deltas, so it is only an estimate of the scroll
                // position.
                scrollOffset += dy;

                // canScrollVertically(-1) is false at the very top, so any drift in the sum is
                // cleared there.
                if (!xrvList.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }

                // For example, with headerHeight 600, an offset of 650 shows the sticky bar and
                // 300 hides it.
                if (headerHeight > 0) {
                    if (scrollOffset >= headerHeight) {
                        llStickview.setVisibility(View.VISIBLE);
                    } else {
                        llStickview.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsvFilter.setOnScrollChangeListener((View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                // Mirrors the header bar into the sticky bar only while the sticky bar is hidden.
                if (llStickview.getVisibility() == View.INVISIBLE) {
                    hsvScroll.smoothScrollTo(scrollX, 0);
                }
            });
        }

        // throttleFirst drops repeated taps within 500 ms, so one quick double tap opens one
        // applet. The user token is passed as a query parameter.
        com.jakewharton.rxbinding.view.RxView.clicks(llCreate2).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    FinClipLauncher.launchApplet(mContext, "subPackage/picker/createProject/index", "token=" + UserSession.getInstance().getUserToken());
                });
        com.jakewharton.rxbinding.view.RxView.longClicks(llCreate2).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {

                });
        com.jakewharton.rxbinding.view.RxView.clicks(llSearch2).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    FinClipLauncher.launchApplet(mContext, "pages/search/index", "type=project&token=" + UserSession.getInstance().getUserToken());
                });

        // Pull-to-refresh updates the greeting, returns to page 1 and reloads both projects and
        // statuses, keeping the current taskStatus.
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (DateUtil.getAmPm(DateUtil.parseDateTime(DateUtil.nowGmt8DateTime())) == 0) {
                    tv_present.setText("上午好");
                } else {
                    tv_present.setText("下午好");
                }

                pageReq.pageNo = 1;
                loadProjects();
                loadStatus();
            }

            @Override
            public void onLoadMore() {
                // Nothing is paged before the first response or when the server reports zero
                // items; the footer only ends its loading.
                if (pageRes == null || pageRes.totalCount == 0) {
                    xrvList.loadMoreComplete();
                    return;
                }
                // Page count is totalCount divided by pageSize, rounded up. For example, with 45
                // items at 20 per page: 45/20 = 2, plus 1 for the remainder 5, gives 3 pages.
                // After the third page pageNo is 4, which is greater than 3, so loading stops; it
                // also stops once projects holds totalCount items.
                if (pageReq.pageNo > (pageRes.totalCount / pageReq.pageSize + ((pageRes.totalCount % pageReq.pageSize > 0) ? 1 : 0))
                        || projects.size() >= pageRes.totalCount) {
                    xrvList.setNoMore(true);
                    projectAdapter.notifyDataSetChanged();
                } else {
                    loadProjects();
                }
            }
        });
        // Created after the listeners are set, over the same projects list that loadProjects
        // fills.
        projectAdapter = new ProjectAdapter(mActivity, mContext, projects);
        xrvList.setAdapter(projectAdapter);

        measureHeader();
    }

    public void subscribeEvents(MainToBActivity activity) {
        // The bus subscription is handed to the activity through addSubscription rather than kept
        // by the fragment.
        activity.addSubscription(RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage event) {
                        super.onNext(event);
                        // Event 1003 refreshes the tenant name, 1013 clears the filter and
                        // reloads, and 1025 shows the quota.
                        switch (event.action) {
                            case 1003: {
                                // tvName is null if the views are not bound; a missing user or
                                // tenant name shows "——".
                                if (tvName != null) {
                                    if (UserSession.getInstance().getUserInfo() != null
                                            && !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().tenantName)) {
                                        tvName.setText(UserSession.getInstance().getUserInfo().tenantName);
                                    } else {
                                        tvName.setText("——");
                                    }
                                }
                            }
                            break;
                            case 1013: {
                                pageReq.pageNo = 1;
                                // Clearing taskStatus makes loadStatus pick the default filter
                                // item again.
                                pageReq.taskStatus = null;
                                loadProjects();
                                loadStatus();
                            }
                            break;
                            case 1025: {
                                // The quota comes from a field of the activity; when availableNum
                                // is null, the visible text keeps its previous value.
                                QueryFunctionQuotaRes.ResultBean quota = activity.functionQuota;

                                if (llQuota != null && tvQuota != null) {
                                    if (quota != null) {
                                        llQuota.setVisibility(View.VISIBLE);
                                        if (quota.availableNum != null) {
                                            tvQuota.setText(String.valueOf(quota.availableNum));
                                        }
                                    } else {
                                        llQuota.setVisibility(View.GONE);
                                    }
                                }
                                //重绘了页面，重新测量一次
                                measureHeader();
                            }
                            break;
                        }
                    }
                }));
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(ivToggle).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (hsvFilter.getVisibility() == View.VISIBLE) {
                hsvFilter.setVisibility(View.GONE);
            } else {
                if (hsvFilter.getVisibility() == View.GONE) {
                    hsvFilter.setVisibility(View.VISIBLE);
                }
            }

            if (hsvFilter.getVisibility() == View.VISIBLE) {
                ivToggle.setBackgroundResource(R.mipmap.iconhomeopen);
            } else {
                if (hsvFilter.getVisibility() == View.GONE) {
                    ivToggle.setBackgroundResource(R.mipmap.iconhomeclose);
                }
            }

            if (hsvScroll.getVisibility() == View.VISIBLE) {
                hsvScroll.setVisibility(View.GONE);
            } else {
                if (hsvScroll.getVisibility() == View.GONE) {
                    hsvScroll.setVisibility(View.VISIBLE);
                }
            }

            if (hsvScroll.getVisibility() == View.VISIBLE) {
                ivMore.setBackgroundResource(R.mipmap.iconhomeopen);
            } else {
                if (hsvScroll.getVisibility() == View.GONE) {
                    ivMore.setBackgroundResource(R.mipmap.iconhomeclose);
                }
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(ivMore).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (hsvFilter.getVisibility() == View.VISIBLE) {
                hsvFilter.setVisibility(View.GONE);
            } else {
                if (hsvFilter.getVisibility() == View.GONE) {
                    hsvFilter.setVisibility(View.VISIBLE);
                }
            }

            if (hsvFilter.getVisibility() == View.VISIBLE) {
                ivToggle.setBackgroundResource(R.mipmap.iconhomeopen);
            } else {
                if (hsvFilter.getVisibility() == View.GONE) {
                    ivToggle.setBackgroundResource(R.mipmap.iconhomeclose);
                }
            }

            if (hsvScroll.getVisibility() == View.VISIBLE) {
                hsvScroll.setVisibility(View.GONE);
            } else {
                if (hsvScroll.getVisibility() == View.GONE) {
                    hsvScroll.setVisibility(View.VISIBLE);
                }
            }

            if (hsvScroll.getVisibility() == View.VISIBLE) {
                ivMore.setBackgroundResource(R.mipmap.iconhomeopen);
            } else {
                if (hsvScroll.getVisibility() == View.GONE) {
                    ivMore.setBackgroundResource(R.mipmap.iconhomeclose);
                }
            }
        });

        // llCreate and llSearch open the same applets as the header entries, with the same 500 ms
        // throttle.
        com.jakewharton.rxbinding.view.RxView.clicks(llCreate).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    FinClipLauncher.launchApplet(mContext, "subPackage/picker/createProject/index", "token=" + UserSession
                            .getInstance().getUserToken());
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llSearch).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    FinClipLauncher.launchApplet(mContext, "pages/search/index", "type=project&token=" + UserSession.getInstance().getUserToken());
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // xrvList is set to null so that late network callbacks, which check for null, skip the
        // destroyed list.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
    }

    /**
     * Safe to call after onDestroy, because it does nothing once xrvList is null.
     */
    public void scrollToTop() {
        if (xrvList != null) {
            xrvList.smoothScrollToPosition(0);
        }
    }
}
