/*
 * Shows the user's list of platform cards fetched from the server and drives the flows for adding,
 * re-authorizing, updating and disconnecting them. initView reads the launch extras and subscribes
 * to RxBus; initData seeds placeholder rows, builds the list and starts the first load. Each load
 * replaces cardList in place and decides whether the empty header, the auth-failure dialog or the
 * add-card dialog appears. Picking a platform, in either dialog, sets
 * checkAuthRequest.platformType and calls checkAuth, whose response chooses which authorization
 * activity to open. The adapter receives this activity and cardList, and item clicks index
 * straight into that shared list.
 */
package com.bravatro.recommend.modules.minePage.activity;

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
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.request.CancelAuthReq;
import com.bravatro.recommend.base.entities.request.CheckAuthReq;
import com.bravatro.recommend.base.entities.request.PlatformUpdateReq;
import com.bravatro.recommend.base.entities.request.PopCallBackReq;
import com.bravatro.recommend.base.entities.response.CardListRes;
import com.bravatro.recommend.base.entities.response.CardUpdateRes;
import com.bravatro.recommend.base.entities.response.CheckAuthRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.modules.minePage.adapter.CardAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.AuthFailDialog;
import com.bravatro.recommend.views.dialog.AuthPlatformDialog;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.wxapi.WeChatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so that a permission request made from the auth-failure
 * dialog reports its outcome back here.
 */
public class CardListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_card_list_add)
    TextView tvCardlistAdd;
    @BindView(R.id.rv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    /**
     * Text of the notice above the list; it changes with the hasNewPlatform flag returned by
     * loadCardList.
     */
    @BindView(R.id.tv_update_des)
    TextView tvUpdateDes;
    @BindView(R.id.iv_top_tip)
    ImageView ivTopTip;
    @BindView(R.id.tv_top_guide)
    TextView tvTopGuide;
    /**
     * Container of the notice, shown only when the loaded list has at least one card.
     */
    @BindView(R.id.ll_update_des)
    LinearLayout llUpdateDes;
    public String permissionRationale = "";
    /**
     * Request code passed to EasyPermissions.requestPermissions; results come back through
     * onRequestPermissionsResult with the same code.
     */
    public int permissionRequestCode = 1000;
    /**
     * Permissions that must be held before the auth-failure dialog's customer action saves an
     * image; checked with EasyPermissions.hasPermissions.
     */
    public String[] permissions = {"", ""};
    /**
     * Value of the "from" launch extra, forwarded to the platform dialog and to every
     * authorization activity started by checkAuth.
     */
    public String fromSource = "";
    /**
     * When true, the first non-refresh load opens the platform dialog, unless the load reports
     * failed platforms.
     */
    public boolean showAddCardDialog = false;

    /**
     * Backing data for CardAdapter; it is cleared and refilled in place, then notifyDataSetChanged
     * is called, and click handlers index into it by adapter position.
     */
    public List<CardListRes.ResultBean.KocPlatformVOSBean> cardList = new ArrayList<>();
    public AuthPlatformDialog authPlatformDialog;
    public CardAdapter cardAdapter;
    /**
     * Reused for every update request; only platformId is rewritten per click before
     * requestCardUpdate sends it.
     */
    public PlatformUpdateReq updateRequest = new PlatformUpdateReq();
    /**
     * Empty-state container found inside the header view; null until initRecyclerView runs.
     */
    public LinearLayout emptyLayout;
    public TextView tvEmptyAdd;
    /**
     * Shared between the dialogs and checkAuth: platformType is written just before checkAuth runs
     * and read again when its response arrives, to choose the target screen.
     */
    public CheckAuthReq checkAuthRequest = new CheckAuthReq();
    /**
     * Created lazily on the first failed auth check and reused afterwards.
     */
    public DefaultDialog defaultDialog;
    public AuthFailDialog authFailDialog;

    /**
     * Makes the status bar full screen before the layout id is handed back, which is why initView
     * sizes viewStatus to the status bar height.
     */
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_auth_card_list;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height so the toolbar starts below the
        // transparent status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // Reads the extra only when it is non-empty; otherwise fromSource keeps its default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            fromSource = getIntent().getStringExtra("from");
        }
        showAddCardDialog = getIntent().getBooleanExtra("showAddCardDialog", false);
        tvToolbarTitle.setText("");
        // Registers the RxBus listener before any load, so a refresh event posted during startup
        // is not missed.
        subscribeRxEvents();
    }

    /**
     * Seeds three blank beans so the list has rows before the first response arrives. The first
     * successful load with a non-null result clears them. On an error, or on a null result, they
     * stay on screen.
     */
    @Override
    public void initData() {
        //占位数据
        List<CardListRes.ResultBean.KocPlatformVOSBean> blankList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            blankList.add(new CardListRes.ResultBean.KocPlatformVOSBean());
        }
        cardList.clear();
        cardList.addAll(blankList);
        // Must run before onClick subscribes, because tvEmptyAdd is assigned only inside
        // initRecyclerView.
        initRecyclerView();
        // Passes false so that this first load may open the add-card dialog; refreshes pass true
        // and never do.
        loadCardList(false);
    }

    /**
     * Each click stream uses throttleFirst with 500 ms, so repeated taps within half a second
     * trigger one action only.
     */
    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());
        //添加名片
        com.jakewharton.rxbinding.view.RxView.clicks(tvCardlistAdd).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            showAuthPlatformDialog();
            EventTracker.track("", "", null);
        });
        //添加名片
        com.jakewharton.rxbinding.view.RxView.clicks(tvEmptyAdd).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            showAuthPlatformDialog();
            EventTracker.track("", "", null);
        });
        //前往指引页
        com.jakewharton.rxbinding.view.RxView.clicks(tvTopGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Opens the guide screen with authMode 4.
            Intent intent = new Intent(activity, KocGuideImgActivity.class);
            intent.putExtra("authMode", 4);
            startActivity(intent);
        });
    }

    //初始化列表
    public void initRecyclerView() {
        //初始化
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setLoadingMoreEnabled(false);
        //空布局
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty_view_3, null, false);
        xrvList.addHeaderView(emptyView);
        emptyLayout = emptyView.findViewById(R.id.ll_tip_bg);
        tvEmptyAdd = emptyView.findViewById(R.id.tv_add);
        //设置监听器
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads with isRefresh true, which keeps the add-card dialog
                // from reopening.
                loadCardList(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        //设置数据
        cardAdapter = new CardAdapter(context, CardListActivity.this, cardList);
        cardAdapter.setListener(new CardAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                Intent intent = new Intent(context, DCDCardDetailsActivity.class);
                intent.putExtra("id", cardList.get(adapterPosition).id);
                startActivity(intent);
            }

            @Override
            public void update(int adapterPosition) {
                //立即更新
                updateRequest.platformId = cardList.get(adapterPosition).id;
                requestCardUpdate();
                EventTracker.track("", "", null);
            }
        });
        xrvList.setAdapter(cardAdapter);
    }

    //请求名片列表
    public void loadCardList(boolean isRefresh) {
        com.lzy.okgo.OkGo.<CardListRes>get(ApiHelper.buildUrl("", "koc-jupiter/koc/platform/V1/list"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<CardListRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<CardListRes> response) {
                        super.onError(response);
                        // Null-checked because the response can arrive after onDestroy has set
                        // xrvList to null.
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                        }
                        ToastUtils.showIconToast(R.drawable.toast_ex_pic, "");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CardListRes> response) {
                        CardListRes cardListRes = response.body();
                        if (cardListRes != null) {
                            if (cardListRes.success) {
                                if (cardListRes.result != null) {
                                    // Clearing here removes the placeholder rows even when the new
                                    // list turns out to be empty.
                                    cardList.clear();
                                    if (ivTopTip != null) {
                                        ivTopTip.setVisibility(View.VISIBLE);
                                    }
                                    if (tvTopGuide != null) {
                                        tvTopGuide.setVisibility(View.GONE);
                                    }
                                    if (tvUpdateDes != null) {
                                        // The Integer is null-checked before it is unboxed, so a
                                        // missing flag falls into the else branch instead of
                                        // throwing.
                                        if (cardListRes.result.hasNewPlatform != null && cardListRes.result.hasNewPlatform == 1) {
                                            tvUpdateDes.setText("你有新增的名片，快去名片详情页完善信息吧～");
                                        } else {
                                            tvUpdateDes.setText("");
                                        }
                                    }
                                    List<CardListRes.ResultBean.KocPlatformVOSBean> tempList = cardListRes.result.kocPlatformVOS;
                                    // A null list and an empty list are treated alike: the empty
                                    // header is shown and the add button is hidden. The adapter is
                                    // still notified so the cleared placeholders disappear.
                                    if (tempList != null && tempList.size() > 0) {
                                        if (llUpdateDes != null) {
                                            llUpdateDes.setVisibility(View.VISIBLE);
                                        }
                                        cardList.addAll(cardListRes.result.kocPlatformVOS);
                                        cardAdapter.notifyDataSetChanged();
                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.GONE);
                                        }
                                        if (tvCardlistAdd != null) {
                                            tvCardlistAdd.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (llUpdateDes != null) {
                                            llUpdateDes.setVisibility(View.GONE);
                                        }
                                        cardAdapter.notifyDataSetChanged();
                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                        }
                                        if (tvCardlistAdd != null) {
                                            tvCardlistAdd.setVisibility(View.GONE);
                                        }
                                    }
                                    //有授权失败平台
                                    List<CardListRes.ResultBean.FailedPlatformListBean> failList = cardListRes.result.failedPlatformList;
                                    // Failed platforms take priority: the failure dialog opens and
                                    // the records are reported as seen, and the add-card dialog is
                                    // skipped for this load even if showAddCardDialog is set.
                                    if (failList != null && failList.size() > 0) {
                                        showAuthFailDialog(cardListRes.result);
                                        popCallBack(cardListRes.result.failedPlatformList);
                                    } else {
                                        if (!isRefresh) {
                                            if (showAddCardDialog) {
                                                showAuthPlatformDialog();
                                            }
                                        }
                                    }
                                } else {
                                    // A successful response with a null result leaves cardList
                                    // untouched, but it still honours showAddCardDialog on the
                                    // first load.
                                    if (!isRefresh) {
                                        if (showAddCardDialog) {
                                            showAuthPlatformDialog();
                                        }
                                    }
                                }
                            } else {
                                // Prefers errorMessage, falls back to errorMsg, and uses an empty
                                // text when both are empty; the same fallback is repeated in the
                                // other request callbacks.
                                String errorMsg = !TextUtils.isEmpty(cardListRes.errorMessage) ? cardListRes.errorMessage : (!TextUtils.isEmpty(cardListRes.errorMsg) ? cardListRes.errorMsg : "");
                                ToastUtils.showIconToast(R.drawable.toast_fail_pic, errorMsg);
                            }
                        }
                        // Runs for every successful HTTP response, including a null body or
                        // success false, so the refresh header always stops.
                        if (xrvList != null) {
                            xrvList.refreshComplete();
                        }
                    }
                });
    }

    //显示认证失败对话框
    private void showAuthFailDialog(CardListRes.ResultBean result) {
        if (authFailDialog == null) {
            authFailDialog = new AuthFailDialog(context);
            authFailDialog.build();
        }
        authFailDialog.setCancelable(false);
        authFailDialog.showFailedCards(result);
        authFailDialog.setListener(new AuthFailDialog.AuthFailListener() {
            @Override
            public void onAddCardClick() {
                // Re-authorization starts only when exactly one platform failed, because
                // platformType and platformId are taken from element 0; with two or more failures
                // the click does nothing here.
                if (result.failedPlatformList.size() == 1) {
                    checkAuthRequest.platformType = result.failedPlatformList.get(0).platformType;
                    checkAuth(result.failedPlatformList.get(0).platformId);
                }
            }

            @Override
            public void onCustomerClick(View v) {
                // When the permissions are already held, it saves a bitmap of the tapped view and
                // offers to open WeChat. Otherwise it only requests them, and because
                // onPermissionsGranted is empty the user has to tap again after granting.
                boolean granted = EasyPermissions.hasPermissions(context, permissions);
                if (granted) {
                    AppUtils.saveImage(context, AppUtils.viewToBitmap(v), true, false);
                    WarmReminderDialog warmDialog = new WarmReminderDialog(context);
                    warmDialog.initView();
                    warmDialog.setCancelable(true);
                    warmDialog.setTitle("");
                    warmDialog.setMessage("", R.color.color_2A2A2A, 16);
                    warmDialog.setPositiveButton("", v1 -> WeChatUtils.openWeChatApp(context));
                    warmDialog.setNegativeButton("", v1 -> {
                    });
                    warmDialog.show();
                } else {
                    EasyPermissions.requestPermissions(activity, permissionRationale, permissionRequestCode, permissions);
                }
            }
        });
        authFailDialog.show();
    }

    //显示授权平台选择对话框
    private void showAuthPlatformDialog() {
        if (authPlatformDialog == null) {
            authPlatformDialog = new AuthPlatformDialog(context);
            authPlatformDialog.build();
        }
        authPlatformDialog.setCancelable(true);
        authPlatformDialog.setExtraData(fromSource);
        authPlatformDialog.setListener((platformType, platformName) -> {
            checkAuthRequest.platformType = platformType;
            // checkAuth is started before the tracking JSON is built, so a JSONException while
            // building it cannot stop the auth flow.
            checkAuth(null);
            //埋点
            try {
                JSONObject mp = new JSONObject();
                mp.put("platformType", checkAuthRequest.platformType);
                EventTracker.track("名片认证-点击下一步去认证", "", mp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        authPlatformDialog.show();
    }

    //验证平台是否可以认证
    private void checkAuth(Integer platformId) {
        showLoading(CardListActivity.this.context, "", false);
        com.lzy.okgo.OkGo.<CheckAuthRes>post(ApiHelper.buildUrl("", "koc-jupiter/koc/platform/auth/V1/checkAuth"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(checkAuthRequest))
                .execute(new ApiCallback<CheckAuthRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<CheckAuthRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.drawable.toast_ex_pic, "");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CheckAuthRes> response) {
                        CheckAuthRes checkAuthRes = response.body();
                        if (checkAuthRes != null) {
                            if (checkAuthRes.success) {
                                Intent intent;
                                //判断是否有微博登录验证的标识
                                if (checkAuthRes.result != null && checkAuthRes.result.wbAuthConfig != null && checkAuthRes.result.wbAuthConfig == 0) {
                                    intent = new Intent(CardListActivity.this.context, PlatformAuthActivity.class);
                                } else {
                                    //分情况跳转账号授权页
                                    if (checkAuthRequest.platformType == 1
                                            || checkAuthRequest.platformType == 0
                                            || checkAuthRequest.platformType == 4) {
                                        intent = new Intent(CardListActivity.this.context, AuthAuthorizeActivity.class);
                                    } else if (checkAuthRequest.platformType == 5) {
                                        intent = new Intent(CardListActivity.this.context, PlatformAuthImgLinkActivity.class);
                                    } else {
                                        intent = new Intent(CardListActivity.this.context, PlatformAuthActivity.class);
                                    }
                                }
                                intent.putExtra("platform", checkAuthRequest.platformType);
                                if (platformId != null) {
                                    intent.putExtra("platformId", platformId);
                                }
                                intent.putExtra("from", fromSource);
                                // Every screen started from here is tagged with page 9 together
                                // with the platform type and the from value.
                                intent.putExtra("page", 9);
                                startActivity(intent);
                            } else {
                                String platformName = "";
                                // Picks the platform name for the rejection message by type; types
                                // without a branch, such as 6, keep the initial value.
                                if (checkAuthRequest.platformType == 0) {
                                    platformName = "";
                                } else if (checkAuthRequest.platformType == 1) {
                                    platformName = "";
                                } else if (checkAuthRequest.platformType == 2) {
                                    platformName = "";
                                } else if (checkAuthRequest.platformType == 3) {
                                    platformName = "";
                                } else if (checkAuthRequest.platformType == 4) {
                                    platformName = "";
                                } else if (checkAuthRequest.platformType == 5) {
                                    platformName = "逛逛";
                                } else if (checkAuthRequest.platformType == 7) {
                                    platformName = "";
                                } else if (checkAuthRequest.platformType == 8) {
                                    platformName = "";
                                }
                                String dialogContent = "" + platformName + "";
                                // Reuses one dialog across rejections, rewriting its message each
                                // time.
                                if (defaultDialog == null) {
                                    defaultDialog = new DefaultDialog(context);
                                    defaultDialog.build();
                                }
                                defaultDialog.setCancelable(true);
                                defaultDialog.setTitle("");
                                defaultDialog.setMessage(dialogContent, R.color.color_242424, 14);
                                defaultDialog.setPositiveButton("", v -> {
                                });
                                defaultDialog.show();
                            }
                        }
                        // Dismisses the loading indicator after every successful HTTP response,
                        // including a null body; the error path dismisses it separately.
                        dismissLoading();
                    }
                });
    }

    //请求当前平台信息立即更新
    private void requestCardUpdate() {
        showLoading(context, "", true);
        com.lzy.okgo.OkGo.<CardUpdateRes>post(ApiHelper.buildUrl("", "koc-jupiter/koc/platform/spiderForUpdate"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(updateRequest))
                .execute(new ApiCallback<CardUpdateRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<CardUpdateRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.drawable.toast_ex_pic, "");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CardUpdateRes> response) {
                        CardUpdateRes updateRes = response.body();
                        if (updateRes != null) {
                            if (updateRes.success) {
                                ToastUtils.showResultToast(R.drawable.toast_success_pic, "");
                            } else {
                                String errorMsg = !TextUtils.isEmpty(updateRes.errorMessage) ? updateRes.errorMessage : (!TextUtils.isEmpty(updateRes.errorMsg) ? updateRes.errorMsg : "");
                                ToastUtils.showIconToast(R.drawable.toast_fail_pic, errorMsg);
                            }
                            //更新完毕后刷新一次名片列表
                            loadCardList(true);
                        }
                        dismissLoading();
                    }
                });
    }

    //上报名片认证失败记录已读
    private void popCallBack(List<CardListRes.ResultBean.FailedPlatformListBean> failedPlatformList) {
        PopCallBackReq req = new PopCallBackReq();
        req.authRecordIdList = new ArrayList<>();
        for (int i = 0; i < failedPlatformList.size(); i++) {
            req.authRecordIdList.add(failedPlatformList.get(i).authRecordId);
        }
        com.lzy.okgo.OkGo.<HttpResultRes>post(ApiHelper.buildUrl("", "koc-jupiter/koc/platform/auth/V1/popCallBack"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(req))
                .execute(new ApiCallback<HttpResultRes>() {
                    // Only onSuccess is overridden, so a network error gets just the default
                    // ApiCallback handling and no toast or retry from this class.
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        HttpResultRes httpResultRes = response.body();
                        if (httpResultRes != null) {
                            if (httpResultRes.success) {
                                // Broadcasts code 1029 only after the server accepts the report.
                                EventPoster.postCode(1029);
                            } else {
                                String errorMsg = !TextUtils.isEmpty(httpResultRes.errorMessage) ? httpResultRes.errorMessage : (!TextUtils.isEmpty(httpResultRes.errorMsg) ? httpResultRes.errorMsg : "");
                                ToastUtils.showIconToast(R.drawable.toast_fail_pic, errorMsg);
                            }
                        }
                    }
                });
    }

    //断开某平台的连接
    public void cancelAuth(int platformId) {
        CancelAuthReq req = new CancelAuthReq();
        req.platformId = String.valueOf(platformId);
        showLoading(context, "", false);
        com.lzy.okgo.OkGo.<HttpResultRes>post(ApiHelper.buildUrl("", "koc-jupiter/koc/platform/auth/V1/cancel"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(req))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        // A network error only dismisses the loading indicator, with no message
                        // shown.
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        HttpResultRes httpResultRes = response.body();
                        if (httpResultRes != null) {
                            if (httpResultRes.success) {
                                ToastUtils.showIconToast(R.drawable.toast_success_pic, "");
                                // Code 1021 is the same action value that subscribeRxEvents
                                // answers with a list reload, followed by code 1002.
                                EventPoster.postCode(1021);
                                EventPoster.postCode(1002);
                            } else {
                                String errorMsg = !TextUtils.isEmpty(httpResultRes.errorMessage) ? httpResultRes.errorMessage : (!TextUtils.isEmpty(httpResultRes.errorMsg) ? httpResultRes.errorMsg : "");
                                ToastUtils.showIconToast(R.drawable.toast_fail_pic, errorMsg);
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    //订阅rxEvent
    public void subscribeRxEvents() {
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);
                if (eventMessage.action == 1021) {
                    //刷新名片列表
                    loadCardList(true);
                }
            }
        }));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * The settings dialog appears only when at least one permission is permanently denied; a plain
     * denial does nothing, so the next tap simply asks again. A new local dialog is built each
     * time, separate from the defaultDialog field.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            DefaultDialog defaultDialog = new DefaultDialog(activity);
            defaultDialog.build();
            defaultDialog.setCancelable(false);
            defaultDialog.setTitle("");
            defaultDialog.setMessage("存储权限已被您拒绝，是否前往设置中心打开权限，否则将影响媒体文件保存至本地功能的使用哦~", R.color.color_242424, 14);
            defaultDialog.setNegativeButton("", v -> {
            });
            // The positive button opens the app's system settings so the user can grant storage
            // access manually.
            defaultDialog.setPositiveButton("", v -> ActivityRouter.openAppSettings(activity));
            defaultDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        if (xrvList != null) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }
}
