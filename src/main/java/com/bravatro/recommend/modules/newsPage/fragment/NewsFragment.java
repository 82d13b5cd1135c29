package com.bravatro.recommend.modules.newsPage.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.crypto.RsaEncryptor;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.LatestVersionRes;
import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.base.entities.response.NewsListRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsListActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsSearchActivity;
import com.bravatro.recommend.modules.newsPage.activity.NewsTypeListActivity;
import com.bravatro.recommend.modules.newsPage.adapter.NewsAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.InviteToBetaDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.tencent.imsdk.v2.V2TIMManager;

import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息tab
 */

public class NewsFragment extends BaseFragment {

    @BindView(2131365218)
    View viewStatusPlace;
    @BindView(2131365547)
    KocRecyclerView xrvList;
    @BindView(2131363667)
    LinearLayout llNoticeEnable;
    @BindView(2131363454)
    LinearLayout llNotifyClose;
    @BindView(2131364944)
    TextView tvCount;
    @BindView(2131364762)
    ImageView ivNewsBgTop;

    public MainActivity activity;
    public LinearLayoutManager layoutManager;
    public LinearLayout platformLayout;
    public LinearLayout activityLayout;
    public LinearLayout awardsLayout;
    public View platformDot;
    public View activityDot;
    public View awardsDot;
    public View headerView;
    public LinearLayout emptyView;

    public NewsCenterRes newsCenterRes;
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> newsMessages = new ArrayList<>();
    public NewsAdapter newsAdapter;
    public LatestVersionRes latestVersion;
    public InviteToBetaDialog inviteDialog;

    @Override
    public void initData() {
        List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> msgsBeans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            msgsBeans.add(new NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean());
        }
        newsMessages.clear();

        UserSession.getInstance().runIfLoggedIn(() -> {
            newsMessages.addAll(msgsBeans);
        });
        initXRV();
    }

    @Override
    public void initView() {
        activity = (MainActivity) getActivity();
        AppUtils.setLayoutSize(viewStatusPlace, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity));

        if (KocApplication.isPromoPeriod) {
            ivNewsBgTop.setImageResource(R.mipmap.bg_mainpage_top);
        }

        subscribeEvents(activity);
    }

    public void initXRV() {
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(mContext));
        xrvList.setRefreshProgressStyle(1);
        xrvList.setLoadingMoreEnabled(false);

        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_fragment_news, null, false);
        emptyView = headerView.findViewById(R.id.empty_layout);
        platformLayout = headerView.findViewById(R.id.ll_platform);
        activityLayout = headerView.findViewById(R.id.ll_activity);
        awardsLayout = headerView.findViewById(R.id.ll_awards);
        platformDot = headerView.findViewById(R.id.view_platform_dot);
        activityDot = headerView.findViewById(R.id.view_activity_dot);
        awardsDot = headerView.findViewById(R.id.view_awards_dot);
        CardView cardView = headerView.findViewById(R.id.cardView);
        cardView.setOnClickListener(v -> {
            NewsListRes res = new NewsListRes();
            res.newsList = newsMessages;
            Intent intent = new Intent(mActivity, NewsSearchActivity.class);
            intent.putExtra("news", res);
            startActivity(intent);
            try {
                JSONObject object = new JSONObject();
                object.put("content", "");
                EventTracker.track("消息页-搜索-点击", "消息", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        xrvList.addHeaderView(headerView);

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (UserSession.getInstance().isLoggedIn()) {
                    requestNewsCenter(true);
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                        EventPoster.postCode(1024);
                    }
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        newsAdapter = new NewsAdapter(mContext, newsMessages);
        newsAdapter.setHasStableIds(true);
        newsAdapter.setListener(new NewsAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean msg = newsMessages.get(position);
                if (msg.bizType != null) {
                    if (msg.bizType == 9999) {
                        KocTIMUtils.startC2CChat(mContext, msg.chatId, msg.chatName);
                    } else {
                        Intent intent = new Intent(mContext, NewsListActivity.class);
                        intent.putExtra("type", msg.msgType);
                        intent.putExtra("noticeType", msg.bizType);
                        intent.putExtra("msgName", msg.msgName);
                        intent.putExtra("icon", msg.icon);
                        startActivity(intent);
                    }
                } else if (msg.grayVersionBean != null && AppUtils.isNumeric(msg.grayVersionBean.pkgVersion.replace(".", ""))) {
                    String versionName = AppUtils.getVersionName(mContext);
                    String[] splitVersion = versionName.split("\\.");
                    String newVersionName = msg.grayVersionBean.pkgVersion;
                    if (splitVersion.length == 3) {
                        int compareResult = AppUtils.compareVersions(versionName, newVersionName, 3);
                        if (compareResult == 1) {
                            showInviteDialog(msg.grayVersionBean);
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_success, "当前暂无最新内测版本哦~");
                        }
                    } else if (splitVersion.length == 4) {
                        int compareResult = AppUtils.compareVersions(versionName, newVersionName, 4);
                        if (compareResult == 1) {
                            showInviteDialog(msg.grayVersionBean);
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_success, "当前已是最新内测版本哦~");
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(int position) {//删除会话
                NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean msg = newsMessages.get(position);
                KocTIMUtils.timLoginOperation(mContext, () -> {
                    if (!TextUtils.isEmpty(msg.conversationID)) {
                        V2TIMManager.getConversationManager().deleteConversation(msg.conversationID, new DeleteSessionCallback(this));
                    }
                });
            }

            @Override
            public void onTopToggle(int position) {//设置是否置顶
                NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean msg = newsMessages.get(position);
                KocTIMUtils.timLoginOperation(mContext, () -> V2TIMManager.getConversationManager().pinConversation(msg.conversationID, !msg.showTop, new SetTopCallback(this, msg)));
            }
        });
        xrvList.setAdapter(newsAdapter);
        UserSession.getInstance().runIfLoggedIn(() -> {
            xrvList.refresh();
        });
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(platformLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(mContext, NewsTypeListActivity.class);
                    intent.putExtra("msgType", 1);
                    startActivity(intent);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", "平台通知");
                        EventTracker.track("消息页-分类引导-点击", "消息", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(activityLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(mContext, NewsTypeListActivity.class);
                    intent.putExtra("msgType", 2);
                    startActivity(intent);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", "最新活动");
                        EventTracker.track("消息页-分类引导-点击", "消息", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(awardsLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (newsCenterRes != null && newsCenterRes.result.awardsChangeMsg != null
                            && newsCenterRes.result.awardsChangeMsg.msgs != null
                            && newsCenterRes.result.awardsChangeMsg.msgs.size() > 0) {
                        NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean msg = newsCenterRes.result.awardsChangeMsg.msgs.get(0);
                        if (msg != null) {
                            Intent intent = new Intent(mContext, NewsListActivity.class);
                            intent.putExtra("type", msg.msgType);
                            intent.putExtra("noticeType", msg.bizType);
                            intent.putExtra("msgName", msg.msgName);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, NewsListActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("noticeType", 23);
                        intent.putExtra("msgName", "资金变动");
                        startActivity(intent);
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", "资金变动");
                        EventTracker.track("消息页-分类引导-点击", "消息", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llNoticeEnable).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    AppUtils.openNotificationSettings(mContext);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", "打开");
                        EventTracker.track("消息页-通知打开情况-点击", "消息", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llNotifyClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    llNoticeEnable.setVisibility(View.GONE);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("content", "关闭");
                        EventTracker.track("消息页-通知打开情况-点击", "消息", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onDestroy() {
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        llNoticeEnable.setVisibility(AppUtils.isNotificationEnabled(mContext) ? View.GONE : View.VISIBLE);
    }

    public void subscribeEvents(MainActivity activity) {
        activity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage message) {
                        super.onNext(message);
                        switch (message.action) {
                            case 1001:
                            case 1016:
                                if (UserSession.getInstance().isLoggedIn()) {
                                    requestNewsCenter(false);
                                }
                                break;
                            case 9999:
                                latestVersion = null;
                                break;
                            case 1017:
                                refreshMessageList();
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    private void requestNewsCenter(boolean isRefresh) {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/V2/searchHomePage"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<NewsCenterRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NewsCenterRes> apiResponse) {
                newsCenterRes = apiResponse.body();
                if (newsCenterRes != null) {
                    if (newsCenterRes.success) {
                        if (newsCenterRes.result != null) {
                            refreshMessageList();
                            if (isRefresh) {
                                requestLatestVersion();
                            } else if (UserSession.getInstance().getUserInfo() != null) {
                                if (latestVersion == null) {
                                    requestLatestVersion();
                                } else {
                                    addGrayVersionMessage();
                                }
                            }
                        }
                    } else {
                        if (isRefresh && !TextUtils.isEmpty(newsCenterRes.errorMessage)) {
                            ToastUtils.showIconToast(null, newsCenterRes.errorMessage);
                        }
                    }
                }
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<NewsCenterRes> apiResponse) {
                super.onError(apiResponse);

                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * 合并消息列表
     */
    private void refreshMessageList() {
        int unreadCountTotal = 0;
        newsMessages.clear();
        if (activity.conversationMessages != null) {
            for (int i = 0; i < activity.conversationMessages.size(); i++) {
                if (activity.conversationMessages.get(i).unReadNum != null) {
                    unreadCountTotal += activity.conversationMessages.get(i).unReadNum;
                }
            }
            newsMessages.addAll(activity.conversationMessages);
        }
        if (newsCenterRes != null && newsCenterRes.result != null) {
            if (newsCenterRes.result.platformMsg != null) {
                if (newsCenterRes.result.platformMsg.msgUnReadNumTotal != null && newsCenterRes.result.platformMsg.msgUnReadNumTotal > 0) {
                    platformDot.setVisibility(View.VISIBLE);
                    unreadCountTotal += newsCenterRes.result.platformMsg.msgUnReadNumTotal;
                } else {
                    platformDot.setVisibility(View.GONE);
                }
                if (newsCenterRes.result.platformMsg.msgs != null) {
                    for (int i = 0; i < newsCenterRes.result.platformMsg.msgs.size(); i++) {
                        newsMessages.add(newsCenterRes.result.platformMsg.msgs.get(i));
                    }
                }
            }

            if (newsCenterRes.result.activityMsg != null) {
                if (newsCenterRes.result.activityMsg.msgUnReadNumTotal != null && newsCenterRes.result.activityMsg.msgUnReadNumTotal > 0) {
                    activityDot.setVisibility(View.VISIBLE);
                    unreadCountTotal += newsCenterRes.result.activityMsg.msgUnReadNumTotal;
                } else {
                    activityDot.setVisibility(View.GONE);
                }
                if (newsCenterRes.result.activityMsg.msgs != null) {
                    for (int i = 0; i < newsCenterRes.result.activityMsg.msgs.size(); i++) {
                        newsMessages.add(newsCenterRes.result.activityMsg.msgs.get(i));
                    }
                }
            }

            if (newsCenterRes.result.awardsChangeMsg != null) {
                if (newsCenterRes.result.awardsChangeMsg.msgUnReadNumTotal != null && newsCenterRes.result.awardsChangeMsg.msgUnReadNumTotal > 0) {
                    awardsDot.setVisibility(View.VISIBLE);
                    unreadCountTotal += newsCenterRes.result.awardsChangeMsg.msgUnReadNumTotal;
                } else {
                    awardsDot.setVisibility(View.GONE);
                }
                if (newsCenterRes.result.awardsChangeMsg.msgs != null) {
                    for (int i = 0; i < newsCenterRes.result.awardsChangeMsg.msgs.size(); i++) {
                        newsMessages.add(newsCenterRes.result.awardsChangeMsg.msgs.get(i));
                    }
                }
            }
        }
        sortMessagesByDate();

        if (newsCenterRes != null) {
            activity.setUnreadCount(unreadCountTotal);
            if (tvCount != null) {
                if (unreadCountTotal > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(unreadCountTotal));
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            }
        }

    }

    private void requestLatestVersion() {

        Map<String, String> body = new HashMap<>();
        body.put("pkgType", "1");
        String appVersion = com.vector.update_app.utils.AppUpdateUtils.getVersionName(mActivity);
        if (appVersion.endsWith("-debug")) {
            appVersion = appVersion.substring(0, appVersion.lastIndexOf('-'));
        }
        body.put("version", appVersion);
        body.put("userId", UserSession.getInstance().getUserId());

        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-mars/koc/app/pkg/V1/getLatestVersion"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(RsaEncryptor.encrypt(JSON.toJSONString(body)))
                .execute(new ApiCallback<LatestVersionRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LatestVersionRes> apiResponse) {
                        latestVersion = apiResponse.body();
                        addGrayVersionMessage();
                    }
                });
    }

    private void addGrayVersionMessage() {
        if (latestVersion == null || !latestVersion.success || latestVersion.result == null) return;

        LatestVersionRes.ResultBean.PkgVersionVOBean grayPkgVersionVO = latestVersion.result.grayPkgVersionVO;
        if (grayPkgVersionVO == null || grayPkgVersionVO == null || TextUtils.isEmpty(grayPkgVersionVO.pkgVersion))
        return;

        NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean grayVersionMsg = new NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean();
        grayVersionMsg.msgName = "爱种草实验室";
        if (UserSession.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().name))
            grayVersionMsg.firstMsgContent = "尊贵的" + UserSession.getInstance().getUserInfo().name + "，恭喜你获得优先体验官的资格，小鼹鼠在此诚邀您参与爱种草App内测，优先体验最新升级哦~";
        else
            grayVersionMsg.firstMsgContent = "恭喜你获得优先体验官的资格，小鼹鼠在此诚邀您参与爱种草App内测，优先体验最新升级哦~";

        grayVersionMsg.icon = "https://assets.example/miniprogram/koc/messageIcon/%E7%88%B1%E7%A7%8D%E8%8D%89%E5%AE%9E%E9%AA%8C%E5%AE%A4.png";
        grayVersionMsg.grayVersionBean = grayPkgVersionVO;

        String appVersion = AppUtils.getVersionName(mContext);
        String[] splitVersion = appVersion.split("\\.");
        String newVersionName = grayPkgVersionVO.pkgVersion;
        if (splitVersion.length == 3) {
            int compareResult = AppUtils.compareVersions(appVersion, newVersionName, 3);
            if (compareResult == 1) {
                if (!containsMessage(grayVersionMsg.msgName, newsMessages)) {
                    newsMessages.add(grayVersionMsg);
                }
                newsAdapter.notifyDataSetChanged();
            }
        } else if (splitVersion.length == 4) {
            int compareResult = AppUtils.compareVersions(appVersion, newVersionName, 4);
            if (compareResult == 1) {
                if (!containsMessage(grayVersionMsg.msgName, newsMessages)) {
                    newsMessages.add(grayVersionMsg);
                }
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean containsMessage(String grayVersionMsgName, List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> list) {
        boolean containsFlag = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (grayVersionMsgName.toString().equals(list.get(i).msgName)) {
                    containsFlag = true;
                }
            }
        }
        return containsFlag;
    }

    private void showInviteDialog(LatestVersionRes.ResultBean.PkgVersionVOBean grayVersionBean) {
        if (inviteDialog == null) {
            InviteToBetaDialog dialog = new InviteToBetaDialog(mContext);
            dialog.build();
            inviteDialog = dialog;
        }
        inviteDialog.setCancelable(false);
        inviteDialog.bindVersionInfo(grayVersionBean, false);

        inviteDialog.setListener(new InviteToBetaDialog.BetaActionListener() {
            @Override
            public void onBetaClick() {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(mActivity, "请授权访问存储空间权限，否则App无法更新", Toast.LENGTH_LONG).show();
                        ActivityRouter.openAppSettings(mActivity);
                    } else {
                        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    showLoadingDialog(mContext, "App下载中...", true);
                    final String filePath = mActivity.getExternalCacheDir() + File.separator + "example_koc_" + grayVersionBean.pkgVersion + ".apk";
                    DownloadUtil.download(grayVersionBean.pkgLink, filePath, new DownloadCallback() {
                        @Override
                        public void onProgress(long currentLength, long totalLength) {
                        }

                        @Override
                        public void onSuccess(Response responseBody) {
                            dismissLoadingDialog();
                            com.vector.update_app.utils.AppUpdateUtils.installApp(mContext, new File(filePath));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissLoadingDialog();
                            ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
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

    private void sortMessagesByDate() {
        Collections.sort(newsMessages, (bean1, bean2) -> {
            if (bean1.firstMsgDate != null && bean2.firstMsgDate != null) {
                return bean2.firstMsgDate.compareTo(bean1.firstMsgDate);
            }
            if (bean1.firstMsgDate == null && bean2.firstMsgDate == null) {
                return 0;
            }
            return bean1.firstMsgDate == null ? 1 : -1;
        });

        updateListOrder();
    }

    private void updateListOrder() {
        List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> newList = new ArrayList<>();
        List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> oldList = new ArrayList<>();
        for (int i = 0; i < newsMessages.size(); i++) {
            if (newsMessages.get(i).showTop) {
                newList.add(newsMessages.get(i));
            } else {
                oldList.add(newsMessages.get(i));
            }
        }

        newsMessages.clear();
        newsMessages.addAll(newList);
        newsMessages.addAll(oldList);
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(newsMessages.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void scrollToTop() {
        if (xrvList != null) {
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                xrvList.smoothScrollToPosition(0);
            }
        }
        if (xrvList != null)
            xrvList.smoothScrollToPosition(0);
    }
}
