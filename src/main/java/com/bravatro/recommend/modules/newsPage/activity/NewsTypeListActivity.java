/*
 * Shows one category of in-app messages, chosen by the "msgType" intent extra, in a
 * pull-to-refresh list, and lets the user mark them all read or open one. initView reads the type
 * and sets the toolbar title. initData seeds the list, wires the RecyclerView and starts
 * loadNewsList. Each successful load clears msgList and unreadCount, then showMsgInfo refills both
 * from the matching group of the response; for type 2, fetchLatestVersion may also append a
 * beta-invite row. Clicking a row with a bizType opens NewsListActivity, while a row carrying
 * version data opens the invite dialog, which downloads and installs the APK; marking all read and
 * an RxBus event with action 1016 both trigger a reload.
 */
package com.bravatro.recommend.modules.newsPage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.ReadMsgReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.LatestVersionRes;
import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.crypto.RsaEncryptor;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.newsPage.adapter.NewsTypeAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.InviteToBetaDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.request.GetRequest;

import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// 消息中心
public class NewsTypeListActivity extends BaseActivity {

    @BindView(R.id.ivToolbarLeft)
    ImageView ivToolbarLeft;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvToolbarSubtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.tvToolbarRight)
    TextView tvToolbarRight;
    @BindView(R.id.ivToolbarRight)
    ImageView ivToolbarRight;
    @BindView(R.id.rlTitlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.llToolbarLeft)
    LinearLayout llToolbarLeft;
    @BindView(R.id.llToolbarRight)
    LinearLayout llToolbarRight;
    @BindView(R.id.llToolbar)
    LinearLayout llToolbar;
    @BindView(R.id.xrvList)
    KocRecyclerView xrvList;
    @BindView(R.id.viewStatus)
    View viewStatus;

    /**
     * Found inside the inflated list header, not bound by ButterKnife, so it stays null until
     * initRecyclerView runs; every use checks it for null first.
     */
    public LinearLayout emptyLayout;
    public NewsTypeAdapter adapter;
    /**
     * Backing list of the adapter: loadNewsList clears it, showMsgInfo and fetchLatestVersion
     * append to it, and the item click listener indexes into it by position.
     */
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgList = new ArrayList<>();
    public int msgType = -1;   // 1 平台通知 2 活动通知 3 资金变动
    /**
     * Body of the mark-all-read request; initData sets its type to msgType.
     */
    public ReadMsgReq readMsgReq = new ReadMsgReq();
    /**
     * Unread total of the shown group. It is reset to 0 on each successful load and set by
     * showMsgInfo only when the server reports more than zero; the right toolbar button sends a
     * request only while it is above 0.
     */
    public int unreadCount = 0;
    public InviteToBetaDialog inviteDialog;    // 邀请参加内测Dialog
    /**
     * Last body returned by fetchLatestVersion, kept even when it reports failure.
     */
    public LatestVersionRes latestVersionRes;

    /**
     * Switches the window to a full-screen status bar before handing over the layout; initView
     * then sizes viewStatus to the status bar height so the toolbar sits below it.
     */
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_info_center;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // A missing extra yields -1, which matches none of the branches, so no title is set here
        // and loadNewsList later picks no group.
        msgType = getIntent().getIntExtra("msgType", -1);
        if (msgType == 1) {
            tvToolbarTitle.setText("平台通知");
        } else if (msgType == 2) {
            tvToolbarTitle.setText("活动通知");
        } else if (msgType == 3) {
            tvToolbarTitle.setText("资金变动");
        }
        ivToolbarRight.setBackgroundResource(R.drawable.all_read);
        subscribeEventMessages();
    }

    @Override
    public void initData() {
        // Relies on initView having read msgType first, so mark-all-read targets the same group
        // that the list shows.
        readMsgReq.type = msgType;
        // Seeds the list with 20 beans whose id and name are null, so the adapter has rows to draw
        // before the first response; a successful load clears them.
        List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean bean = new NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean();
            bean.msgId = null;
            bean.msgName = null;
            list.add(bean);
        }
        msgList.clear();
        msgList.addAll(list);
        // The adapter must exist before loadNewsList runs, because its callbacks call
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        loadNewsList(true);
    }

    @Override
    public void onClick() {
        // throttleFirst passes only the first click in each 500 ms window, so a double tap
        // finishes once and sends at most one read request.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            finish();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarRight).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // unreadCount comes from the latest showMsgInfo; at 0 no request is sent and a
                // hint toast is shown instead.
                if (unreadCount > 0) {
                    markAllRead();
                } else {
                    ToastUtils.showIconToast(null, "暂无未读消息哦！");
                }
            }
        });
    }

    /**
     * Posts readMsgReq as JSON behind a loading dialog, then reloads the list so the subtitle and
     * unreadCount reflect the server state.
     */
    private void markAllRead() {
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/V1/readMessage"));
        builder.headers(ApiHelper.buildHeaders());
        // OkGo.post builds a PostRequest; the cast exposes upJson from BodyRequest.
        com.lzy.okgo.request.base.BodyRequest request = (com.lzy.okgo.request.PostRequest) builder;
        request.upJson(ApiHelper.toJsonBody(readMsgReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes httpResultRes = response.body();
                // A null body only dismisses the loading dialog: no toast and no reload follow.
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        ToastUtils.showIconToast(null, "已将所有消息标为已读");
                        loadNewsList(false);
                    } else {
                        // Prefers errorMessage, falls back to errorMsg, and toasts an empty text
                        // when both are empty.
                        String msg = "";
                        if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                            msg = httpResultRes.errorMessage;
                        } else if (!TextUtils.isEmpty(httpResultRes.errorMsg)) {
                            msg = httpResultRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.drawable.recommend_exception_error, msg);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                // The loading dialog is dismissed on both paths so a failed request does not leave
                // the screen blocked.
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.recommend_exception_error, "网络错误！");
            }
        });
    }

    /**
     * Builds the list: a vertical layout, a custom refresh header, a header view holding the empty
     * state, a footer driven by load-more callbacks, pull-to-refresh wiring, and the adapter over
     * msgList.
     */
    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        // 设置刷新laoding样式
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);

        // Inflated here so its empty-state layout can be looked up and kept in emptyLayout.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_info_center_header, null, false);
        xrvList.addHeaderView(view);
        emptyLayout = view.findViewById(R.id.ll_kocrecyclerview_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final View footerView = LayoutInflater.from(context).inflate(R.layout.view_publish_load_more_footer,
                null, false);
        footerView.setLayoutParams(params);
        // All three callbacks hide the footer when the adapter reports zero items; otherwise they
        // switch between the loading indicator and the no-more text.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View loadMoreView) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.xrv_loading).setVisibility(View.GONE);
                    footerView.findViewById(R.id.xrv_nomore).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View loadMoreView) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.xrv_loading).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.xrv_nomore).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View loadMoreView, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footerView.findViewById(R.id.xrv_loading).setVisibility(View.GONE);
                        footerView.findViewById(R.id.xrv_nomore).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.xrv_loading).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.xrv_nomore).setVisibility(View.GONE);
                    }
                }
            }
        });

        // 设置上拉加载、下拉刷新监听器
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadNewsList(true);
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Load-more is switched off, so only onRefresh issues requests.
        xrvList.setLoadingMoreEnabled(false);
        adapter = new NewsTypeAdapter(context, msgList);
        xrvList.setAdapter(adapter);
        // A row with a bizType opens NewsListActivity with its type, bizType, name and icon. A row
        // without one can act only through grayVersionBean, which fetchLatestVersion sets on its
        // invite row.
        adapter.setOnItemClickListener(position -> {
            NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean bean = msgList.get(position);
            if (bean.bizType != null) {
                Intent intent = new Intent(context, NewsListActivity.class);
                intent.putExtra("type", bean.msgType);
                intent.putExtra("noticeType", bean.bizType);
                intent.putExtra("msgName", bean.msgName);
                intent.putExtra("icon", bean.icon);
                startActivity(intent);
            } else {
                // The beta version with its dots removed must pass AppUtils.isNumeric (for example
                // 2.4.1 becomes 241) before any comparison; otherwise the click does nothing.
                if (bean.grayVersionBean != null && AppUtils.isNumeric(bean.grayVersionBean.pkgVersion.replace(".", ""))) {
                    String version_name = AppUtils.getVersionName(context);
                    String version_name_split[] = version_name.split("\\.");
                    String version_new = bean.grayVersionBean.pkgVersion;
                    // Only installed version names with three or four dot-separated parts are
                    // compared, and that part count is passed to compareVersions. A result of 1
                    // opens the invite dialog and any other result shows a toast, whose text
                    // differs between the two lengths; other lengths do nothing.
                    if (version_name_split.length == 3) {
                        if (AppUtils.compareVersions(version_name, version_new, version_name_split.length) == 1) {
                            showInviteDialog(bean.grayVersionBean);
                        } else {
                            ToastUtils.showIconToast(R.drawable.recommend_exception_smile, "当前暂无最新内测版本哦~");
                        }
                    } else if (version_name_split.length == 4) {
                        if (AppUtils.compareVersions(version_name, version_new, version_name_split.length) == 1) {
                            showInviteDialog(bean.grayVersionBean);
                        } else {
                            ToastUtils.showIconToast(R.drawable.recommend_exception_smile, "当前已是最新内测版本哦~");
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog is created and built once, then reused. Each call rebinds the version info, makes
     * the dialog non-cancelable and replaces the listener, so a download always uses the
     * versionInfo of the latest call.
     */
    private void showInviteDialog(LatestVersionRes.ResultBean.PkgVersionVOBean versionInfo) {
        if (inviteDialog == null) {
            inviteDialog = new InviteToBetaDialog(context);
            inviteDialog.build();
        }
        inviteDialog.setCancelable(false);
        inviteDialog.bindVersionInfo(versionInfo, false);
        inviteDialog.setListener(new InviteToBetaDialog.BetaActionListener() {
            @Override
            public void onBetaClick() {
                // If storage permission is missing and the system says a rationale should be
                // shown, a toast is shown and the app settings are opened; otherwise the
                // permission is requested with request code 1. The download starts only when the
                // permission is already granted, so the user taps again after granting it.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(activity, "请授权访问存储空间权限，否则App无法更新", Toast.LENGTH_LONG).show();
                        ActivityRouter.openAppSettings(activity);
                    } else {
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    showLoading(context, "App下载中...", true);
                    // For pkgVersion 2.4.1 this is app_koc_2.4.1.apk in the external cache
                    // directory, and the same path is handed to the installer on success.
                    String apkPath = activity.getExternalCacheDir() + File.separator + "app_koc_" + versionInfo
                    .pkgVersion + ".apk";
                    DownloadUtil.download(versionInfo.pkgLink, apkPath, new DownloadCallback() {
                        @Override
                        public void onSuccess(Response response) {
                            dismissLoading();
                            com.vector.update_app.utils.AppUpdateUtils.installApp(context, new File(apkPath));
                        }

                        @Override
                        public void onProgress(long progress, long total) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissLoading();
                            ToastUtils.showIconToast(R.drawable.recommend_exception_error, "网络错误！");
                        }
                    });
                }
            }

            @Override
            public void onRefuseClick() {

            }
        });
        inviteDialog.show();
    }

    /**
     * Asks the server for the latest package. When a beta (gray) version comes back and
     * compareVersions against the installed version returns 1, it appends one invite row to
     * msgList. The body is the params map as JSON, passed through RsaEncryptor.encrypt.
     */
    private void fetchLatestVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("pkgType", "1");
        String appVersion = com.vector.update_app.utils.AppUpdateUtils.getVersionName(activity);
        // 去掉debug包的版本后缀
        params.put("version", appVersion.endsWith("-debug")
                ? appVersion.substring(0, appVersion.lastIndexOf('-')) : appVersion);
        params.put("userId", UserSession.getInstance().getUserId());

        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data",
                "koc-mars/koc/app/pkg/V1/getLatestVersion"));
        builder.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest request = (com.lzy.okgo.request.PostRequest) builder;
        request.upJson(RsaEncryptor.encrypt(JSON.toJSONString(params)));
        request.execute(new ApiCallback<LatestVersionRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LatestVersionRes> response) {
                latestVersionRes = response.body();
                if (latestVersionRes != null && latestVersionRes.success) {
                    if (latestVersionRes.result != null) {
                        LatestVersionRes.ResultBean.PkgVersionVOBean grayPkgVersionVO = latestVersionRes.result
                        .grayPkgVersionVO;
                        // Nothing is added unless the gray package has a non-empty version.
                        if (grayPkgVersionVO != null && grayPkgVersionVO != null && !TextUtils.isEmpty
                        (grayPkgVersionVO.pkgVersion)) {
                            NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean bean = new NewsCenterRes.ResultBean
                            .MsgInfoBean.MsgsBean();
                            // The invite row has no bizType, so a click on it goes to the version
                            // check in the item click listener, using the grayVersionBean set
                            // below.
                            bean.msgName = "爱种草实验室";
                            // Reads the user name from UserSession, so the session's user info
                            // must be present at this point.
                            bean.firstMsgContent = "尊贵的" + UserSession.getInstance().getUserInfo().name + "，恭喜你获得优先体验官的资格，小鼹鼠在此诚邀您参与" +
                            "爱种草App内测，优先体验最新升级哦~";
                            bean.icon = "https://static.example" +
                            "/miniprogram/koc/messageIcon/%E7%88%B1%E7%A7%8D%E8%8D%89%E5%AE%9E%E9%AA%8C%E5%AE%A4.png";
                            bean.grayVersionBean = grayPkgVersionVO;

                            String version_name = AppUtils.getVersionName(context);
                            String version_name_split[] = version_name.split("\\.");
                            String version_new = grayPkgVersionVO.pkgVersion;
                            Logger.d("Version: " + version_name_split.length + " || " + version_name +" || " + version_new);
                            if (version_name_split.length == 3) {
                                if (AppUtils.compareVersions(version_name, version_new, version_name_split.length) == 1) {
                                    // 检查是否有内容Name一样的对象
                                    if (!containsMsgName(bean.msgName, msgList)) {
                                        msgList.add(bean);
                                    }
                                    // The adapter is notified whether or not a row was added.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (version_name_split.length == 4) {
                                if (AppUtils.compareVersions(version_name, version_new, version_name_split.length) == 1) {
                                    // 检查是否有内容Name一样的对象
                                    if (!containsMsgName(bean.msgName, msgList)) {
                                        msgList.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The empty state follows the final list size, so an invite row alone
                            // is enough to hide it.
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(msgList.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans the whole list and returns true if any bean's msgName equals msgName; a null or empty
     * list gives false. msgName itself must not be null, since toString is called on it.
     */
    private boolean containsMsgName(String msgName, List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> list) {
        boolean found = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (msgName.toString().equals(list.get(i).msgName)){
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Fetches the whole news-center summary with a GET and keeps only the group that matches
     * msgType. Both the success and error paths end the refresh and load-more states, so the
     * pull-down indicator stops either way.
     */
    private void loadNewsList(boolean isRefresh) {
        com.lzy.okgo.request.base.Request builder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/V2/searchHomePage"));
        builder.headers(ApiHelper.buildHeaders());
        GetRequest request = (GetRequest) builder;
        request.execute(new ApiCallback<NewsCenterRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NewsCenterRes> response) {
                NewsCenterRes newsCenterRes = response.body();
                if (newsCenterRes != null) {
                    if (newsCenterRes.success) {
                        if (newsCenterRes.result != null) {
                            // Clearing here also drops the 20 seed rows. Resetting unreadCount
                            // means a group with no unread messages disables mark-all-read.
                            msgList.clear();
                            unreadCount = 0;
                            if (msgType == 1) {
                                showMsgInfo(newsCenterRes.result.platformMsg);
                            } else if (msgType == 2) {
                                showMsgInfo(newsCenterRes.result.activityMsg);
                                // Runs only for type 2 and only after the group's messages are
                                // added, so the invite row lands after them and the name check
                                // sees the fresh list.
                                fetchLatestVersion();
                            } else if (msgType == 3) {
                                showMsgInfo(newsCenterRes.result.awardsChangeMsg);
                            }
                        }
                    } else {
                        String msg = "";
                        if (!TextUtils.isEmpty(newsCenterRes.errorMessage)) {
                            msg = newsCenterRes.errorMessage;
                        } else if (!TextUtils.isEmpty(newsCenterRes.errorMsg)) {
                            msg = newsCenterRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.drawable.recommend_exception_error, msg);
                    }
                }
                // Reached after every response, including a null body or a failure flag, so the
                // indicators always stop.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<NewsCenterRes> response) {
                super.onError(response);
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.drawable.recommend_exception_error, "网络错误！");
            }
        });
    }

    /** Shows one message group of the news center: its unread count in the subtitle and its messages in the list. */
    private void showMsgInfo(NewsCenterRes.ResultBean.MsgInfoBean msgInfo) {
        if (msgInfo != null) {
            // A null or zero total hides the subtitle and leaves unreadCount at the 0 set by
            // loadNewsList. For 5 unread messages the subtitle reads " (5)".
            if (msgInfo.msgUnReadNumTotal != null && msgInfo.msgUnReadNumTotal > 0) {
                unreadCount = msgInfo.msgUnReadNumTotal;
                tvToolbarSubtitle.setVisibility(View.VISIBLE);
                tvToolbarSubtitle.setText(" (" + msgInfo.msgUnReadNumTotal + ")");
            } else {
                tvToolbarSubtitle.setVisibility(View.GONE);
            }
            // Appends to the list that loadNewsList just cleared; the empty layout is shown only
            // when the group has no messages.
            if (msgInfo.msgs != null && msgInfo.msgs.size() > 0) {
                for (int i = 0; i < msgInfo.msgs.size(); i++) {
                    msgList.add(msgInfo.msgs.get(i));
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 订阅事件处理方法
     */
    public void subscribeEventMessages() {
        // Reloads the list when an EventMessage with action 1016 arrives on RxBus, and ignores
        // every other action. The subscription is handed to addSubscription.
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage message) {
                super.onNext(message);
                if (message.action == 1016) {
                    loadNewsList(false);
                }
            }
        }));
    }
}
