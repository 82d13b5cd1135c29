/*
 * Shows one category of notification messages, picked by the "type" and "noticeType" extras, in a
 * paged pull-to-refresh list, and sends taps on a message to a screen, an applet or a web page.
 * initView reads the extras and builds the read request. initData then builds the list request,
 * fills the list with blank rows, sets up the list in initList, fetches the first page and marks
 * the category read. loadNewsList keeps the shared newsList, the last response in newsInfoRes and
 * the msgId cursor in newsInfoReq in step: a null msgId means the response replaces the list, and
 * any other value means it is appended.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.content.Intent;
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
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.NewsInfoReq;
import com.bravatro.recommend.base.entities.request.ReadMsgReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.NewsInfoRes;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.newsPage.adapter.NewsInfoAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 消息列表页
 */

public class NewsListActivity extends BaseActivity {

    @BindView(R.id.view_status)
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
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    /**
     * Read from intent extras in initView. type and noticeType default to -1 when the extra is
     * missing. noticeType picks the empty-state text and the settings button, and it is passed to
     * the adapter.
     */
    public Integer type;
    public Integer noticeType;
    public String msgName;
    public String icon;

    //加载消息请求参数
    public NewsInfoReq newsInfoReq;
    /**
     * The last response from loadNewsList, stored even when success is false. onLoadMore compares
     * its result size with pageSize to decide whether another page exists.
     */
    public NewsInfoRes newsInfoRes;
    public NewsInfoAdapter adapter;
    /**
     * The same list instance is handed to NewsInfoAdapter, so loadNewsList changes it in place and
     * then calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    public List<NewsInfoRes.ResultBean> newsList = new ArrayList<>();
    /**
     * Built once in initView with the same type and bizType as newsInfoReq, and sent by
     * markMessagesRead.
     */
    public ReadMsgReq readMsgReq;

    /**
     * Both belong to the header view inflated in initList and stay null until that method runs.
     */
    public LinearLayout emptyLayout;
    public TextView emptyText;

    @Override
    public int getLayoutId() {
        // Runs before the layout is returned; initView then sizes viewStatus to the status bar
        // height so the toolbar starts below the status bar.
        setFullScreenStatusBar();
        return R.layout.activity_news_list;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // A missing extra gives -1, which matches none of the noticeType cases here or in
        // initList. In that case the right button stays unclickable and the empty-state texts keep
        // their layout defaults.
        type = getIntent().getIntExtra("type", -1);
        noticeType = getIntent().getIntExtra("noticeType", -1);
        msgName = getIntent().getStringExtra("msgName");
        icon = getIntent().getStringExtra("icon");
        if (!TextUtils.isEmpty(msgName)) {
            tvToolbarTitle.setText(msgName);
        } else {
            tvToolbarTitle.setText("消息列表");
        }
        // The settings button is clickable only for noticeType 25, the same case onClick checks
        // before opening NewsSetttingActivity.
        if (noticeType == 25) {
            llToolbarRight.setClickable(true);
            ivToolbarRight.setBackgroundResource(R.mipmap.ic_fans_msg_setting);
        } else {
            llToolbarRight.setClickable(false);
        }
        readMsgReq = new ReadMsgReq();
        readMsgReq.type = type;
        readMsgReq.bizType = noticeType;
    }

    @Override
    public void initData() {
        // No msgId is set, so the first loadNewsList response replaces newsList instead of being
        // appended.
        newsInfoReq = new NewsInfoReq();
        newsInfoReq.type = type;
        newsInfoReq.bizType = noticeType;
        newsInfoReq.pageSize = 20;

        // Twenty blank rows with null msgId and title are shown before any response arrives. A
        // successful first-page response clears them; if the request fails, they stay.
        List<NewsInfoRes.ResultBean> resultBeans = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            NewsInfoRes.ResultBean resultBean = new NewsInfoRes.ResultBean();
            resultBean.msgId = null;
            resultBean.msgTitle = null;
            resultBeans.add(resultBean);
        }
        newsList.clear();
        newsList.addAll(resultBeans);

        initList();

        // The list request and the read request are sent one after the other without waiting, so
        // their responses can arrive in either order.
        loadNewsList();

        //标记已读
        markMessagesRead();
    }

    /**
     * Creates adapter, emptyLayout and emptyText, which the loadNewsList callbacks and onClick
     * use, so initData calls it before sending the request.
     */
    public void initList() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);

        View emptyLayoutView = LayoutInflater.from(activity).inflate(R.layout.item_notice_msg_empty_layout, null, false);
        // The empty state is a list header rather than a separate view, so it scrolls with the
        // list. loadNewsList shows or hides emptyLayout inside it, depending on whether the first
        // page is empty.
        xrvList.addHeaderView(emptyLayoutView);
        emptyLayout = emptyLayoutView.findViewById(R.id.ll_empty_layout);
        emptyText = emptyLayoutView.findViewById(R.id.tv_empty_try);
        TextView emptyTitle = emptyLayoutView.findViewById(R.id.tv_empty_hint1);
        TextView emptyContent = emptyLayoutView.findViewById(R.id.tv_empty_hint2);
        ImageView emptyIcon = emptyLayoutView.findViewById(R.id.iv_empty_icon);
        // noticeTypes 20, 23, 24 and 25 show only the content line. Types 21 and 22 also show the
        // title and the tappable emptyText, which onClick routes to the first main tab. Any other
        // value leaves the inflated texts unchanged.
        if (noticeType == 20 || noticeType == 23
                || noticeType == 24 || noticeType == 25) {
            emptyText.setVisibility(View.GONE);
            emptyTitle.setVisibility(View.GONE);
            emptyContent.setText("消息还在来的路上哦～");
        } else if (noticeType == 21 || noticeType == 22) {
            emptyText.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.VISIBLE);
            emptyTitle.setText("消息还在来的路上哦～");
            emptyContent.setText("海量商单等你报名，快去首页看看吧");
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View footer = LayoutInflater.from(context).inflate(R.layout.view_koc_loading_more_footer, null, false);
        footer.setLayoutParams(layoutParams);
        // Each callback hides the whole footer while the adapter reports no items, so an empty
        // list shows no loading or end row. Otherwise the callback switches between the loading
        // row and the end row.
        xrvList.setFootView(footer, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View v) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.ll_load_more_loading).setVisibility(View.GONE);
                    footer.findViewById(R.id.ll_load_more_end).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View v) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.ll_load_more_loading).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.ll_load_more_end).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View v, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footer.setVisibility(View.GONE);
                } else {
                    footer.setVisibility(View.VISIBLE);
                    // noMore true shows the end row; false shows the loading row.
                    if (noMore) {
                        footer.findViewById(R.id.ll_load_more_loading).setVisibility(View.GONE);
                        footer.findViewById(R.id.ll_load_more_end).setVisibility(View.VISIBLE);
                    } else {
                        footer.findViewById(R.id.ll_load_more_loading).setVisibility(View.VISIBLE);
                        footer.findViewById(R.id.ll_load_more_end).setVisibility(View.GONE);
                    }
                }
            }
        });
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the next response replace the list, starting again
                // from the first page.
                newsInfoReq.msgId = null;
                loadNewsList();
            }

            @Override
            public void onLoadMore() {
                if (newsInfoRes != null) {
                    // A page shorter than pageSize means the server has no more rows. With
                    // pageSize 20, a 20-item page triggers another request, while a 13-item page
                    // sets noMore. If no response has arrived yet, the load-more only ends.
                    if (newsInfoRes.result != null && newsInfoRes.result.size() == newsInfoReq.pageSize) {
                        loadNewsList();
                    } else {
                        xrvList.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    xrvList.loadMoreComplete();
                }
            }
        });
        // Load-more is turned on only if the user is logged in when the list is set up.
        xrvList.setLoadingMoreEnabled(UserSession.getInstance().isLoggedIn());
        adapter = new NewsInfoAdapter(context, activity, newsList, noticeType);
        xrvList.setAdapter(adapter);

        // Handles a tap according to the item's pageType. Items with a null pageType, and values
        // not handled below, do nothing.
        adapter.setListener(position -> {
            NewsInfoRes.ResultBean item = newsList.get(position);
            if (item != null && item.pageType != null) {
                if (item.pageType == 1) {
                    ActivityRouter.openScore(context);
                } else if (item.pageType == 2 || item.pageType == 3 || item.pageType == 9 || item.pageType == 10) {
                    //跳商单详情
                    String taskId = AppUtils.getQueryParam(item.jumpUrl, "id");
                    if (!TextUtils.isEmpty(taskId)) {
                        FinClipLauncher.launchApplet(context, "subPackage/cooperations/detail/index", "id=" + taskId);
                    }
                } else if (item.pageType == 4) {
                    String oid = AppUtils.getQueryParam(item.jumpUrl, "sampleCode");
                    if (!TextUtils.isEmpty(oid)) {
                        FinClipLauncher.launchApplet(context, "subPackage/sample/sampleDetail/index", "sampleCode=" + oid);
                    }
                } else if (item.pageType == 5) {
                    ActivityRouter.openWalletPage(context);
                } else if (item.pageType == 6) {
                    //跳首页
                    ActivityRouter.openMainTab(context, 0);
                } else if (item.pageType == 7) {
                    // Signed users go straight to sign management; otherwise loadSignInfo asks the
                    // server which sign screen to open.
                    if (UserSession.getInstance().getUserInfo().isSign) {
                        ActivityRouter.openSignManager(context);
                    } else {
                        loadSignInfo();
                    }
                } else if (item.pageType == 8) {
                    //跳任务详情
                    String taskId = AppUtils.getQueryParam(item.jumpUrl, "taskId");
                    if (!TextUtils.isEmpty(taskId)) {
                        FinClipLauncher.launchApplet(context, "subPackage/tasks/taskDetail/index", "taskId=" + taskId);
                    }
                } else if (item.pageType == 11) {
                    // Only an activityEnd of 1 blocks the page with a toast. A null or any other
                    // value opens jumpUrl in the web page.
                    if (item.activityEnd != null && !TextUtils.isEmpty(item.activityEnd.toString()) && item.activityEnd == 1) {
                        ToastUtils.showIconToast(null, "活动已结束");
                    } else {
                        ActivityRouter.openWebPage(context, null, item.jumpUrl, false);
                    }
                } else if (item.pageType == 12) {
                    // For pageType 12, jumpUrl itself is the applet path and is launched with no
                    // query.
                    if (!TextUtils.isEmpty(item.jumpUrl)) {
                        FinClipLauncher.launchApplet(context, item.jumpUrl, null);
                    }
                }
            }
        });
    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops further clicks within the next 500 ms, so
        // a double tap finishes or navigates once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarRight).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (noticeType == 25) {
                Intent intent = new Intent(context, NewsSetttingActivity.class);
                intent.putExtra("noticeType", noticeType);
                intent.putExtra("msgName", msgName);
                intent.putExtra("icon", icon);
                startActivity(intent);
            }
        });
        // emptyText is assigned in initList, so this subscription needs initList to have run
        // before onClick.
        com.jakewharton.rxbinding.view.RxView.clicks(emptyText).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            ActivityRouter.openMainTab(context, 0);
        });
    }

    /**
     * 获取消息列表
     */
    private void loadNewsList() {
        // Posts newsInfoReq as JSON. pageSize is 20, and msgId, when set, is the msgId of the last
        // loaded row, used as the paging cursor.
        String url = ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/V1/searchMessageList");
        PostRequest request = (PostRequest) com.lzy.okgo.OkGo.post(url);
        request.headers(ApiHelper.buildHeaders());
        String json = ApiHelper.toJsonBody(newsInfoReq);
        request.upJson(json);
        request.execute(new ApiCallback<NewsInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<NewsInfoRes> response) {
                // Both the refresh state and the load-more state are ended, because this one
                // request serves the first load, pull-to-refresh and load-more. The xrvList null
                // check covers a response that arrives after onDestroy has cleared the field.
                super.onError(response);
                dismissLoading();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_info, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NewsInfoRes> response) {
                // Stored before any check, so onLoadMore sees this response even when it reports
                // failure.
                newsInfoRes = response.body();
                if (newsInfoRes != null) {
                    if (newsInfoRes.success) {
                        // A null cursor means a first page or a refresh, so the list is replaced,
                        // and an empty result shows the empty-state header.
                        if (newsInfoReq.msgId == null) {
                            if (newsInfoRes.result == null || newsInfoRes.result.size() == 0) {
                                newsList.clear();
                                adapter.notifyDataSetChanged();

                                if (emptyLayout != null) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                newsList.clear();
                                newsList.addAll(newsInfoRes.result);
                                adapter.notifyDataSetChanged();

                                if (emptyLayout != null) {
                                    emptyLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A later page is appended. A null result appends nothing but still
                            // refreshes the adapter.
                            if (newsInfoRes.result != null) {
                                newsList.addAll(newsInfoRes.result);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The cursor becomes the msgId of the last row. For example, with 20 rows
                        // loaded, the next request sends the 20th row's msgId. An empty list
                        // leaves the cursor unchanged.
                        if (newsList.size() > 0) {
                            newsInfoReq.msgId = newsList.get(newsList.size() - 1).msgId;
                        }
                    } else {
                        //接口异常
                        String errorMsg = "";
                        // errorMessage is preferred over errorMsg. If both are empty, the toast
                        // shows an empty string.
                        if (!TextUtils.isEmpty(newsInfoRes.errorMessage)) {
                            errorMsg = newsInfoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(newsInfoRes.errorMsg)) {
                            errorMsg = newsInfoRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_error, errorMsg);
                    }
                }
                // Runs for every successful HTTP response, including a null body or success false,
                // so the list never stays in its refreshing or loading state.
                dismissLoading();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }
        });
    }

    //标记已读
    private void markMessagesRead() {
        // On success, broadcasts code 1016 through EventPoster. A failure is not reported to the
        // user.
        String url = ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/V1/readMessage");
        PostRequest request = (PostRequest) com.lzy.okgo.OkGo.post(url);
        request.headers(ApiHelper.buildHeaders());
        String json = ApiHelper.toJsonBody(readMsgReq);
        request.upJson(json);
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes httpResultRes = response.body();
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        //标记已读成功
                        EventPoster.postCode(1016);
                    }
                }
            }
        });
    }

    //获取签约信息
    private void loadSignInfo() {
        // A GET with headers only; the returned sign lists decide which sign screen opens.
        String url = ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/sign/sign-info");
        GetRequest request = (GetRequest) com.lzy.okgo.OkGo.get(url);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<SignInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<SignInfoRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_info, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SignInfoRes> response) {
                SignInfoRes signInfoRes = response.body();
                if (signInfoRes != null) {
                    if (signInfoRes.success) {
                        if (signInfoRes.result != null) {
                            // The sign guide opens only when sign_1_List is present and lists 2,
                            // 3, 5 and 6 are all null. Any other combination opens sign
                            // management, and a null result opens nothing.
                            if (signInfoRes.result.sign_1_List != null && signInfoRes.result.sign_2_List == null && signInfoRes.result.sign_3_List == null
                                    && signInfoRes.result.sign_5_List == null && signInfoRes.result.sign_6_List == null) {
                                ActivityRouter.openSignGuide(context, null);
                            } else {
                                ActivityRouter.openSignManager(context);
                            }
                        }
                    } else {
                        //接口异常
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(signInfoRes.errorMessage)) {
                            errorMsg = signInfoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(signInfoRes.errorMsg)) {
                            errorMsg = signInfoRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_error, errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The list is destroyed and the field nulled before super.onDestroy. The loadNewsList
        // callbacks check xrvList for null, so late responses skip the list calls.
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }
}
