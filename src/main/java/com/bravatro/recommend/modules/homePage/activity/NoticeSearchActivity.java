/*
 * Runs a paged notice search, keeping the typed text, the sort choice, the fan range, the schedule
 * filter and the work type in one shared PageQueryReq that is posted as JSON and whose results
 * fill the notices list shown by NoticeAdapter. Filter options come from a bundled JSON asset,
 * each popup marks its chosen option as selected, and applyFilters copies those choices into the
 * request, recolors the filter labels and restarts at page 1. The search button, the keyboard
 * search key, pull-to-refresh, load-more and filter changes all call queryNotices, which moves
 * pageNo forward after each successful page. initData applies the defaultSearch that initView
 * reads from the intent, so initView has to run first.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.PageQueryReq;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.modules.homePage.adapter.NoticeAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.KeyboardUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.KocPhoneEditText;
import com.bravatro.recommend.views.popup.FansPopup;
import com.bravatro.recommend.views.popup.SchedulePopup;
import com.bravatro.recommend.views.popup.WorkTypePopup;
import com.bravatro.recommend.views.popup.ZhSortPopup;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen for notices, with sort and filter popups.
 */
public class NoticeSearchActivity extends BaseActivity {
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.et_search)
    KocPhoneEditText etSearch;

    @BindView(R.id.llToolbarLeft)
    LinearLayout llToolbarLeft;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.cv_search)
    CardView cvSearch;

    @BindView(R.id.viewStatus)
    View viewStatus;

    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.iv_zh)
    ImageView ivZh;
    @BindView(R.id.ll_zh)
    LinearLayout llZh;

    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.iv_fans)
    ImageView ivFans;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;

    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.iv_schedule)
    ImageView ivSchedule;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;

    @BindView(R.id.tv_worktype)
    TextView tvWorktype;
    @BindView(R.id.iv_worktype)
    ImageView ivWorktype;
    @BindView(R.id.ll_worktype)
    LinearLayout llWorktype;
    /**
     * Anchor view under which all four filter popups drop down.
     */
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    /**
     * Sticky filter bar, shown only while the notices list holds at least one item.
     */
    @BindView(R.id.ll_stickview)
    LinearLayout llStickview;

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    /**
     * Each popup is created on its first open and reused after that; its listeners are set again
     * on every open.
     */
    public ZhSortPopup zhSortPopup;
    public WorkTypePopup workTypePopup;
    public FansPopup fansPopup;
    public SchedulePopup schedulePopup;

    /**
     * Option lists loaded in initData. The popups toggle the selected flags on these same objects,
     * and applyFilters reads those flags back into pageQueryReq.
     */
    public List<ScreensRes.ParamBean> zhSortParams = new ArrayList<>();
    public List<ScreensRes.ParamBean> workTypeParams = new ArrayList<>();
    public List<ScreensRes.FansParamBean> fansParams = new ArrayList<>();
    public List<ScreensRes.ParamBean> scheduleParams = new ArrayList<>();

    /**
     * The list given to NoticeAdapter. The code only clears, fills or appends to it and then
     * notifies the adapter, so the adapter and the paging checks always see the same items.
     */
    public List<PageQueryRes.ResultBean> notices = new ArrayList<>();
    /**
     * Search text from the intent's "searchStr" extra, or "" when the extra is absent. It is used
     * as the hint and as the query when the box is empty.
     */
    public String defaultSearch = "";

    public NoticeAdapter noticeAdapter;

    /**
     * The single request object reused for every query. pageNo always holds the next page to
     * fetch, and the filter fields hold the current choices.
     */
    public PageQueryReq pageQueryReq;
    /**
     * The most recent response body. It is null until a response arrives, and its totalCount
     * drives the paging check in onLoadMore.
     */
    public PageQueryRes pageQueryRes;

    @BindView(R.id.xrvList)
    KocRecyclerView xrvList;
    /**
     * Both views live inside the list header and are found in initRecyclerView, so they are null
     * until that method runs.
     */
    public LinearLayout emptyLayout;
    public LinearLayout retryLayout;

    @Override
    public void initData() {
        // Every filter option list below is filled from this parsed asset. Each list is cleared
        // before it is refilled, so running initData again never duplicates options.
        ScreensRes screensRes = AssetJsonLoader.loadNoticeScreens(context);

        zhSortParams.clear();
        zhSortParams.addAll(screensRes.zhlist);

        fansParams.clear();
        // Fan options of every platform flagged selected in the asset are joined into one list. If
        // no platform is flagged, the fans filter has no options.
        for (int i = 0; i < screensRes.platforms.size(); i++) {
            if (screensRes.platforms.get(i).selected) {
                fansParams.addAll(screensRes.platforms.get(i).fans);
            }
        }

        scheduleParams.clear();
        scheduleParams.addAll(screensRes.schedules);

        workTypeParams.clear();
        workTypeParams.addAll(screensRes.worktypes);

        // A new request starts at page 1 with 20 items per page and an empty search. The filter
        // fields keep whatever PageQueryReq starts them with.
        pageQueryReq = new PageQueryReq();

        pageQueryReq.pageNo = 1;
        pageQueryReq.pageSize = 20;
        pageQueryReq.searchName = "";

        etSearch.setHint(defaultSearch);
        // The keyboard is opened 300 ms later through the field's post queue, not during initData
        // itself.
        etSearch.postDelayed(() -> KeyboardUtil.showKeyboardForInput(etSearch), 300);
        // Called last because initRecyclerView reads pageQueryReq.searchName, which only exists
        // after the request is built above.
        initRecyclerView();
    }


    @Override
    public void initView() {

        // getLayoutId switches to a full-screen status bar, so this spacer is sized to the status
        // bar height to keep the toolbar from sliding under it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        // Reads the extra once and keeps "" in place of null, so the length checks on
        // defaultSearch never see null.
        defaultSearch = getIntent().getStringExtra("searchStr") == null ? ""
                : getIntent().getStringExtra("searchStr");
    }

    @Override
    public void onClick() {
        // throttleFirst lets through the first click and drops any further clicks for the next 500
        // ms. The same is done for every button below.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)//返回
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(tvSearch)//搜索
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // When the box is empty, the default text is put into it. setText fires
                        // afterTextChanged, which also sets searchName. For example, an empty box
                        // with a default of "abc" searches for "abc". If the default is empty as
                        // well, the toast below is shown instead.
                        if (pageQueryReq.searchName.length() == 0) {
                            etSearch.setText(defaultSearch);
                            pageQueryReq.searchName = defaultSearch;
                        }
                        // pageNo is reset to 1 so that onSuccess replaces the list instead of
                        // appending to it.
                        if (pageQueryReq.searchName.length() > 0) {
                            showLoading(context, null, false);
                            pageQueryReq.pageNo = 1;
                            queryNotices();
                            EventTracker.track("点击搜索", "首页", null);
                        } else {
                            ToastUtils.showIconToast(null, "请输入搜索内容哦~");
                        }
                    }
                });


        com.jakewharton.rxbinding.view.RxView.clicks(llZh)//综合
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showZhSortPopup();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llFans)//粉丝要求
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showFansPopup();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llSchedule)//发稿时间
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showSchedulePopup();
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llWorktype)//工作方式
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showWorkTypePopup();
                    }
                });

        // Keeps pageQueryReq.searchName in step with the box after every edit.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pageQueryReq.searchName = etSearch.getText().toString();

                // Pull-to-refresh is on whenever text is present. Clearing the box hides the empty
                // and sticky views, clears the results, turns refresh off and hides the footer,
                // but sends no request.
                xrvList.setPullRefreshEnabled(true);
                if (pageQueryReq.searchName.length() == 0) {
                    emptyLayout.setVisibility(View.GONE);
                    llStickview.setVisibility(View.GONE);
                    notices.clear();
                    if (noticeAdapter != null) {
                        noticeAdapter.notifyDataSetChanged();
                    }

                    xrvList.setPullRefreshEnabled(false);
                    xrvList.getFootView().setVisibility(View.GONE);
                }
                // Moves the cursor to the end of the text, for example after setText puts the
                // default text into the box.
                etSearch.setSelection(pageQueryReq.searchName.length());
            }
        });

        // The keyboard's search key follows the same rules as the search button but sends no
        // tracking event. Only the search action is consumed; any other action returns false and
        // gets default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //判断是否是“SEARCH”键
                if (pageQueryReq.searchName.length() == 0) {
                    etSearch.setText(defaultSearch);
                    pageQueryReq.searchName = defaultSearch;
                }
                if (pageQueryReq.searchName.length() > 0) {
                    showLoading(context, null, false);
                    pageQueryReq.pageNo = 1;
                    queryNotices();
                } else {
                    ToastUtils.showIconToast(null, "请输入搜索内容哦~");
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        // The list is destroyed and set to null before super.onDestroy. The response callbacks
        // check xrvList for null, so a reply that arrives late skips the list.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Sets the status bar mode here, before the layout id is returned; viewStatus in initView
        // is sized to match this mode.
        setFullScreenStatusBar();
        return R.layout.activity_notice_search;
    }

    public void initRecyclerView() {
        // Attaches a vertical linear layout manager and a custom refresh header to the list.
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);

        // The empty and retry views sit inside this header, so they scroll with the list and only
        // exist once it is inflated.
        View headView = LayoutInflater.from(activity).inflate(R.layout.head_notice, null, false);
        xrvList.addHeaderView(headView);

        emptyLayout = headView.findViewById(R.id.ll_empty);
        retryLayout = headView.findViewById(R.id.ll_retry);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View footView = LayoutInflater.from(context).inflate(R.layout.empty_footer_state_view, null, false);
        footView.setLayoutParams(params);
        // The footer's three callbacks share one rule: the footer is hidden while there are no
        // notices. Otherwise ll_first is shown while loading or while more pages remain, and
        // ll_bottom is shown once loading ends or no more pages remain.
        xrvList.setFootView(footView, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View footerView) {
                if (notices.size() == 0) {
                    footView.setVisibility(View.GONE);
                    return;
                }
                footView.setVisibility(View.VISIBLE);
                footView.findViewById(R.id.ll_first).setVisibility(View.VISIBLE);
                footView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onLoadMoreComplete(View footerView) {
                if (notices.size() == 0) {
                    footView.setVisibility(View.GONE);
                    return;
                }
                footView.setVisibility(View.VISIBLE);
                footView.findViewById(R.id.ll_first).setVisibility(View.GONE);
                footView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            }

            @Override
            public void onSetNoMore(View footerView, boolean noMore) {
                if (notices.size() == 0) {
                    footView.setVisibility(View.GONE);
                    return;
                }
                footView.setVisibility(View.VISIBLE);
                if (noMore) {
                    footView.findViewById(R.id.ll_first).setVisibility(View.GONE);
                    footView.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                } else {
                    footView.findViewById(R.id.ll_first).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                }
            }
        });
        // A pull-to-refresh restarts at page 1, but only when there is search text. With an empty
        // box nothing is sent.
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (pageQueryReq.searchName.length() > 0) {
                    pageQueryReq.pageNo = 1;
                    queryNotices();
                }
            }

            @Override
            public void onLoadMore() {
                // Paging only starts once a response has arrived and reported a nonzero
                // totalCount; before that a load-more request only ends the footer's loading and
                // does not set the no-more state.
                if (pageQueryRes != null && pageQueryRes.totalCount != 0) {
                    // Load the next page while pages and items remain
                    if (pageQueryReq.pageNo <=
                            (pageQueryRes.totalCount / pageQueryReq.pageSize + (pageQueryRes.totalCount % pageQueryReq.pageSize > 0 ? 1 : 0))
                            && notices.size() < pageQueryRes.totalCount) {
                        // For example, a totalCount of 45 with a pageSize of 20 gives 45/20 = 2
                        // pages plus 1 for the remainder, so 3 pages. Once page 3 succeeds, pageNo
                        // becomes 4, the check fails and the list is marked as having no more
                        // pages.
                        if (pageQueryReq.searchName.length() > 0) {
                            queryNotices();
                        }
                    } else {
                        xrvList.setNoMore(true);
                        noticeAdapter.notifyDataSetChanged();
                    }
                } else {
                    xrvList.loadMoreComplete();
                }
            }
        });

        // The adapter is built on the shared notices list, so later in-place changes reach it
        // through notifyDataSetChanged.
        noticeAdapter = new NoticeAdapter(activity, context, notices);
        xrvList.setAdapter(noticeAdapter);

        // Pull-to-refresh starts off and is only turned back on by typing. An automatic refresh
        // runs only if search text already exists at this point.
        xrvList.setPullRefreshEnabled(false);
        if (pageQueryReq.searchName.length() > 0) {
            xrvList.refresh();
        }
    }

    public void queryNotices() {
        // The box text is read again so the request matches what is on screen, even if searchName
        // was set some other way.
        pageQueryReq.searchName = etSearch.getText().toString();

        // Posts to an endpoint built by ApiHelper with its headers. The whole PageQueryReq,
        // including pageNo, pageSize and every filter, is serialized as the JSON body.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/task/V2/pageQuery"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post creates a PostRequest, and the cast to BodyRequest is needed to call upJson on
        // it.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(pageQueryReq));

        bodyRequest.execute(new ApiCallback<PageQueryRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PageQueryRes> response) {

                // On a network error the spinner and both list loading states are ended. pageNo
                // does not change, so the next refresh or load-more asks for the same page again.
                dismissLoading();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }

                ToastUtils.showIconToast(R.mipmap.icon_toast_sad, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PageQueryRes> response) {

                // The previous response is overwritten before any check, so the next onLoadMore
                // uses whatever came back here, even null or a failed reply.
                pageQueryRes = response.body();
                if (pageQueryRes != null) {
                    if (pageQueryRes.success) {

                        // Page 1 replaces the list. An empty or null result clears it and shows
                        // the empty view in the header.
                        if (pageQueryReq.pageNo == 1) {
                            if (pageQueryRes.result != null && pageQueryRes.result.size() != 0) {
                                notices.clear();
                                notices.addAll(pageQueryRes.result);
                                noticeAdapter.notifyDataSetChanged();
                                if (emptyLayout != null)
                                    emptyLayout.setVisibility(View.GONE);
                            } else {
                                notices.clear();
                                noticeAdapter.notifyDataSetChanged();
                                if (emptyLayout != null)
                                    emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (pageQueryRes.result != null) {
                            notices.addAll(pageQueryRes.result);
                            noticeAdapter.notifyDataSetChanged();
                        }
                        // The page counter moves forward after every successful reply, even one
                        // with no items. This is what ends paging once pageNo passes the page
                        // count.
                        pageQueryReq.pageNo = pageQueryReq.pageNo + 1;

                        // The retry view is updated only while results exist; with no results it
                        // keeps its previous visibility.
                        if (notices.size() > 0)
                            retryLayout.setVisibility(pageQueryRes.isRetry ? View.VISIBLE : View.GONE);

                        if (llStickview != null)
                            llStickview.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);

                    } else {
                        // errorMessage is used first, then errorMsg. If both are empty, the toast
                        // is shown with empty text.
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(pageQueryRes.errorMessage))
                            errorMsg = pageQueryRes.errorMessage;
                        else if (!TextUtils.isEmpty(pageQueryRes.errorMsg))
                            errorMsg = pageQueryRes.errorMsg;

                        ToastUtils.showIconToast(R.mipmap.icon_toast_warn, errorMsg);
                    }
                }

                // Runs for every reply, including a null body and a failed one, so the spinner and
                // the list's loading states always end.
                dismissLoading();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }
        });
    }

    public void showZhSortPopup() {
        if (zhSortPopup == null) {
            zhSortPopup = new ZhSortPopup(activity);
        }

        // The popup receives the same option objects that applyFilters reads later. While the
        // popup is open, the label shows its open style.
        zhSortPopup.setItems(zhSortParams);
        zhSortPopup.showAsDropDown(llSort);
        tvZh.setTextColor(getResources().getColor(R.color.gold));
        ivZh.setBackgroundResource(R.mipmap.task_icon_arrow_top);
        // Single choice: only the tapped index is marked selected. For example, tapping index 2 of
        // 4 options sets only item 2 to true. An index outside the list clears every option, which
        // leaves sort null.
        zhSortPopup.setSelectListener(selectedIndex -> {
            for (int i = 0; i < zhSortParams.size(); i++) {
                if (i == selectedIndex) {
                    zhSortParams.get(i).selected = true;
                } else {
                    zhSortParams.get(i).selected = false;
                }
            }

            applyFilters();
        });

        // On close, a sort of null or a paramId of 1 gives the label the plain gray style; any
        // other sort value keeps it highlighted.
        zhSortPopup.setOnDismissListener(() -> {
            if (pageQueryReq.sort == null || pageQueryReq.sort == 1) {
                tvZh.setTextColor(getResources().getColor(R.color.color_bbb));
                ivZh.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
            } else {
                tvZh.setTextColor(getResources().getColor(R.color.gold));
                ivZh.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
            }
        });
    }

    private void showFansPopup() {
        if (fansPopup == null) {
            fansPopup = new FansPopup(activity);
        }
        // Before it opens, the popup is given the option list and the current fan bounds from the
        // request.
        fansPopup.updateFansFilter(fansParams, pageQueryReq.fansMin, pageQueryReq.fansMax);
        fansPopup.showAsDropDown(llSort);

        // The JSONException can only come from building the properties object. It is printed and
        // the popup still opens.
        try {
            JSONObject properties = new JSONObject();
            properties.put("content", "粉丝要求");
            EventTracker.track("条件筛选", "首页", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tvFans.setTextColor(getResources().getColor(R.color.gold));
        ivFans.setBackgroundResource(R.mipmap.task_icon_arrow_top);

        // Confirming replaces fansParams with the list the popup returns. Text for each bound is
        // parsed into an Integer, and empty text sets that bound to null, meaning no limit.
        fansPopup.setOnConfirmListener((selectedFans, minFans, maxFans) -> {
            fansParams = selectedFans;
            if (!TextUtils.isEmpty(minFans)) {
                pageQueryReq.fansMin = Integer.parseInt(minFans);
            } else {
                pageQueryReq.fansMin = null;
            }
            if (!TextUtils.isEmpty(maxFans)) {
                pageQueryReq.fansMax = Integer.parseInt(maxFans);
            } else {
                pageQueryReq.fansMax = null;
            }

            applyFilters();
        });

        // Whether the label is highlighted depends on fansMin alone.
        fansPopup.setOnDismissListener(() -> {
            if (pageQueryReq.fansMin == null) {
                tvFans.setTextColor(getResources().getColor(R.color.color_bbb));
                ivFans.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
            } else {
                tvFans.setTextColor(getResources().getColor(R.color.gold));
                ivFans.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
            }
        });
    }

    private void showSchedulePopup() {
        if (schedulePopup == null) {
            schedulePopup = new SchedulePopup(activity);
        }
        schedulePopup.setScheduleItems(scheduleParams);
        schedulePopup.showAsDropDown(llSort);
        tvSchedule.setTextColor(getResources().getColor(R.color.gold));
        ivSchedule.setBackgroundResource(R.mipmap.task_icon_arrow_top);
        // Single choice, like the sort popup: only the tapped index is marked selected, and then
        // the filters are applied again.
        schedulePopup.setOnScheduleSelectListener(selectedIndex -> {
            for (int i = 0; i < scheduleParams.size(); i++) {
                scheduleParams.get(i).selected = i == selectedIndex;
            }

            applyFilters();
        });

        schedulePopup.setOnDismissListener(() -> {
            if (pageQueryReq.scheduleTimeLimit == null) {
                tvSchedule.setTextColor(getResources().getColor(R.color.color_bbb));
                ivSchedule.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
            } else {
                tvSchedule.setTextColor(getResources().getColor(R.color.gold));
                ivSchedule.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
            }
        });
    }

    private void showWorkTypePopup() {
        if (workTypePopup == null) {
            workTypePopup = new WorkTypePopup(activity);
        }

        // Same pattern as the other popups: the same option objects are shared, the label shows
        // its open style, and tapping an option selects just that one before the filters are
        // applied again.
        workTypePopup.setItems(workTypeParams);
        workTypePopup.showAsDropDown(llSort);
        tvWorktype.setTextColor(getResources().getColor(R.color.gold_deep));
        ivWorktype.setBackgroundResource(R.mipmap.task_icon_arrow_top);
        workTypePopup.setSelectListener(selectedIndex -> {
            for (int i = 0; i < workTypeParams.size(); i++) {
                workTypeParams.get(i).selected = i == selectedIndex;
            }

            applyFilters();
        });

        // On close, the label is gray when no work type is set and highlighted otherwise.
        workTypePopup.setOnDismissListener(() -> {
            if (pageQueryReq.workType == null) {
                tvWorktype.setTextColor(getResources().getColor(R.color.color_bbb));
                ivWorktype.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
            } else {
                tvWorktype.setTextColor(getResources().getColor(R.color.gold));
                ivWorktype.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
            }
        });
    }

    /**
     * Rebuilds sort, workType and scheduleTimeLimit from the selected flags and restyles all four
     * labels. The fan bounds are not recomputed here; they stay as the fans popup's confirm step
     * set them.
     */
    private void applyFilters() {
        // Each field is reset to null before its scan, so an option list with nothing selected
        // removes that filter. If several options were flagged, the last one in the list wins.
        pageQueryReq.sort = null;
        for (int i = 0; i < zhSortParams.size(); i++) {
            if (zhSortParams.get(i).selected) {
                pageQueryReq.sort = zhSortParams.get(i).paramId;
            }
        }
        if (pageQueryReq.sort == null
                || pageQueryReq.sort == 1) {
            tvZh.setTextColor(getResources().getColor(R.color.color_bbb));
            ivZh.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
        } else {
            tvZh.setTextColor(getResources().getColor(R.color.gold));
            ivZh.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
        }
        if (pageQueryReq.fansMin == null) {
            tvFans.setTextColor(getResources().getColor(R.color.color_bbb));
            ivFans.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
        } else {
            tvFans.setTextColor(getResources().getColor(R.color.gold));
            ivFans.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
        }

        pageQueryReq.workType = null;
        for (int i = 0; i < workTypeParams.size(); i++) {
            if (workTypeParams.get(i).selected) {
                pageQueryReq.workType = workTypeParams.get(i).paramId;
            }
        }

        if (pageQueryReq.workType == null) {
            tvWorktype.setTextColor(getResources().getColor(R.color.color_bbb));
            ivWorktype.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
        } else {
            tvWorktype.setTextColor(getResources().getColor(R.color.gold));
            ivWorktype.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
        }

        pageQueryReq.scheduleTimeLimit = null;
        for (int i = 0; i < scheduleParams.size(); i++) {
            if (scheduleParams.get(i).selected) {
                pageQueryReq.scheduleTimeLimit = scheduleParams.get(i).paramId;
            }
        }

        if (pageQueryReq.scheduleTimeLimit == null) {
            tvSchedule.setTextColor(getResources().getColor(R.color.color_bbb));
            ivSchedule.setBackgroundResource(R.mipmap.task_icon_arrow_bottom);
        } else {
            tvSchedule.setTextColor(getResources().getColor(R.color.gold));
            ivSchedule.setBackgroundResource(R.mipmap.task_icon_arrow_selected);
        }

        // Without search text the filters are only stored and take effect with the next search.
        // With text, the search restarts at page 1 and the list is replaced.
        if (pageQueryReq.searchName.length() > 0) {
            showLoading(context, null, false);
            pageQueryReq.pageNo = 1;
            queryNotices();
        }
    }
}
