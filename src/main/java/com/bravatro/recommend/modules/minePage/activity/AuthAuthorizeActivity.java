/*
 * Runs a one-tap third-party account authorization screen for creating or updating a creator card.
 * The integer "platform" extra picks one of four branches: Douyin, Weibo, Kuaishou, or the Taobao
 * web page for Guangguang. That choice sets the visible copy in initView and decides what the main
 * button launches in onClick. Weibo and Kuaishou results fill launchAuthReq and call launchAuth,
 * whose returned record id goes into authReq before startAuth posts it. A Kuaishou code with a
 * known platformId goes to reauthorize with authResetReq instead, and Douyin codes arrive through
 * the RxBus subscription and are handed to AuthPutLinkActivity.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.AuthResetReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.dyapi.DouyinAuth;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthAuthorizeActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_top_tips)
    TextView tvTopTips;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.civ_auth_platform)
    CircleImageView civAuthPlatform;
    @BindView(R.id.tv_first_des)
    TextView tvFirstDes;
    @BindView(R.id.pb_auth)
    ProgressBar pbAuth;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tv_op_des)
    TextView tvOpDes;
    @BindView(R.id.tv_auth_goto)
    TextView tvAuthGoto;
    @BindView(R.id.ll_auth_default)
    LinearLayout llAuthDefault;
    @BindView(R.id.ll_top_tips)
    LinearLayout llTopTips;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.ll_guide_content)
    LinearLayout llGuideContent;
    @BindView(R.id.ll_guide_01)
    LinearLayout llGuide01;
    @BindView(R.id.tv_guide_cancel)
    TextView tvGuideCancel;
    @BindView(R.id.tv_guide_start)
    TextView tvGuideStart;
    @BindView(R.id.rl_guide_02)
    RelativeLayout rlGuide02;
    @BindView(R.id.tv_get)
    TextView tvGet;

    /**
     * Platform code read from the intent, -1 when absent. No branch matches -1, so the views keep
     * their layout defaults and the main button only shows the "under construction" toast.
     */
    public int platform = -1;
    /**
     * Stays "" unless the intent carries a non-empty "from". Only the value "apply" changes the
     * text and positive button of the card-created dialog.
     */
    public String from = "";
    /**
     * -1 means no platform is being replaced. It is copied into authReq and the
     * PlatformAuthActivity intent only when it is not -1, but it is always forwarded to
     * AuthPutLinkActivity.
     */
    public int cancelPlatformId = -1;
    /**
     * May be null when the extra is missing. A non-empty value sends a Kuaishou result to
     * reauthorize instead of launchAuth, and it is added to the Taobao state string.
     */
    public String platformId = "";
    /**
     * Filled from getIntExtra with default -1, so it is non-null once initView has run and the
     * unboxing comparison in the Taobao branch cannot throw.
     */
    public Integer pageFrom;
    /**
     * Request bodies shared across callbacks. launchAuthReq gets the SDK token or code, authReq
     * gets the record id returned by launchAuth, and authResetReq gets the platformId plus a
     * Kuaishou code.
     */
    public LaunchAuthReq launchAuthReq = new LaunchAuthReq();
    public AuthReq authReq = new AuthReq();
    public AuthResetReq authResetReq = new AuthResetReq();
    /**
     * Both dialogs are created lazily on first use and then reused, with their text and buttons
     * reapplied on every show.
     */
    public WarmReminderDialog warmReminderDialog;
    public DefaultDialog defaultDialog;

    @Override
    public int getLayoutId() {
        // Called for its side effect before the layout id is returned, so full-screen status-bar
        // mode is set as the layout is chosen.
        setFullScreenStatusBar();
        return R.layout.activity_auth_authorize;
    }

    @Override
    public void initView() {

        // The height equals the status bar height, so the
        // full-screen layout starts below the status bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        platform = getIntent().getIntExtra("platform", -1);

        // Guards against a null or empty extra so that from keeps "" rather than becoming null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from")))
            from = getIntent().getStringExtra("from");

        cancelPlatformId = getIntent().getIntExtra("cancelPlatformId", -1);

        platformId = getIntent().getStringExtra("platformId");

        pageFrom = getIntent().getIntExtra("page", -1);

        // Each branch sets title, icon, button text and tips for one platform. Douyin shows its
        // tips and progress bar under the button, while the other three use the top tips bar.
        if (platform == 1) {
            tvToolbarTitle.setText("抖音名片认证");
            civAuthPlatform.setImageResource(R.drawable.icon_dy);
            tvAuthGoto.setText("抖音一键授权认证");
            tvTips.setText("为提高认证通过率，授权时请使用抖音平台的头像昵称");
            tvFirstDes.setText("1/2 请获取抖音授权");
            pbAuth.setVisibility(View.VISIBLE);
            llTips.setVisibility(View.VISIBLE);
            tvOpDes.setVisibility(View.GONE);
        } else if (platform == 0) {
            tvToolbarTitle.setText("微博名片认证");
            civAuthPlatform.setImageResource(R.drawable.icon_wb);
            tvAuthGoto.setText("微博一键授权认证");
            tvTopTips.setText("为提高通过率，授权时请使用微博平台的头像昵称");
            tvFirstDes.setText("请获取微博授权");
            llTopTips.setVisibility(View.VISIBLE);
            tvOpDes.setVisibility(View.GONE);
        } else if (platform == 4) {
            tvToolbarTitle.setText("快手名片认证");
            civAuthPlatform.setImageResource(R.drawable.icon_ks);
            tvAuthGoto.setText("快手一键授权认证");
            tvTopTips.setText("为提高通过率，授权时请使用快手平台的头像昵称");
            tvFirstDes.setText("请获取快手授权");
            llTopTips.setVisibility(View.VISIBLE);
            // Kuaishou and Taobao hide the "other method" entry, so from these platforms the user
            // cannot reach PlatformAuthActivity.
            llAuthDefault.setVisibility(View.GONE);
            tvOpDes.setVisibility(View.GONE);
        } else if (platform == 5) {
            tvToolbarTitle.setText("逛逛名片认证");
            civAuthPlatform.setImageResource(R.drawable.icon_gg);
            tvAuthGoto.setText("淘宝授权认证");
            tvTopTips.setText("为提高通过率，授权时请使用逛逛平台的头像昵称");
            tvFirstDes.setText("请获取逛逛授权");
            // INVISIBLE rather than GONE keeps the top bar's space in the layout while hiding it,
            // and tvOpDes is shown only for this platform.
            llTopTips.setVisibility(View.INVISIBLE);
            llAuthDefault.setVisibility(View.GONE);
            tvOpDes.setVisibility(View.VISIBLE);
        }

        // Both requests use auth mode 3. startAuth later reports this value in its tracking event.
        launchAuthReq.authMode = 3;
        launchAuthReq.platformType = platform;
        authReq.authMode = 3;
        // Skipping -1 leaves authReq.cancelPlatformId at whatever default AuthReq gives it.
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }

        // Copied even when null. kwaiLogin checks this field, not the activity field, to choose
        // reauthorize.
        authResetReq.platformId = platformId;

        tvTips.requestFocus();
        tvTopTips.requestFocus();

        // The subscription is made last, after platform, from and cancelPlatformId are set,
        // because the Douyin handler reads them.
        subscribeAuthEvents();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Weibo SDK completes its authorization through this forwarded result, which is what
        // ends up calling WeiboAuthListener. Other platforms get their results through their own
        // listeners or RxBus.
        if (platform == 0) {
            //微博授权
            IWBAPI api = KocApplication.weiboApi;
            if (api != null) {
                api.authorizeCallback(activity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick() {
        // Every click stream keeps only the first click in each 500 ms window, so a double tap
        // does not start two auth flows or two activities.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthGoto).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (platform == 1) {
                //抖音授权
                DouyinAuth.authorize(activity);
            } else if (platform == 0) {
                //微博一键认证
                weiboAuthorize();
            } else if (platform == 4) {
                //快手一键认证
                kwaiLogin();
            } else if (platform == 5) {
                //淘宝一键认证
                StringBuilder stringBuilder = new StringBuilder("");
                // Builds the OAuth state value. For example, token "t1", platformId "p9" and
                // pageFrom 2 give "token=t1,platformId=p9,from=2,launch=koc". With an empty
                // platformId and pageFrom -1 it is just "token=t1,launch=koc".
                stringBuilder.append("token=" + UserSession.getInstance().getUserToken());
                if (!TextUtils.isEmpty(platformId))
                    stringBuilder.append(",platformId=" + platformId);
                if (pageFrom != -1)
                    stringBuilder.append(",from=" + pageFrom);
                stringBuilder.append(",launch=koc");
                // The state is URL-encoded before being put into the authorize URL, because its
                // commas and equals signs would otherwise break the query string.
                ActivityRouter.openWebPage(context, null, "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https://www.app.example/mobile/guangguang&state=" + URLEncoder.encode(stringBuilder.toString()) + "&view=wap", true);
            } else
                ToastUtils.showIconToast(null, "功能建设中, 敬请期待！");


            // Tracking runs after whichever branch was taken, including the fallback toast. A
            // platform code with no matching case sends the event without a "content" key.
            try {
                JSONObject params = new JSONObject();
                if (platform == 0) {
                    params.put("content", "微博");
                } else if (platform == 1) {
                    params.put("content", "抖音");
                } else if (platform == 2) {
                    params.put("content", "B站");
                } else if (platform == 4) {
                    params.put("content", "快手");
                } else if (platform == 5) {
                    params.put("content", "逛逛");
                }
                // The event label is taken from the toolbar title that initView set for the
                // platform.
                EventTracker.track("第三方授权认证页", tvToolbarTitle.getText().toString(), params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthDefault).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The alternative flow gets the same platform and from values, and cancelPlatformId
            // only when one was supplied.
            Intent intent = new Intent(context, PlatformAuthActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("from", from);
            if (cancelPlatformId != -1)
                intent.putExtra("cancelPlatformId", cancelPlatformId);
            startActivity(intent);

            try {
                JSONObject params = new JSONObject();
                if (platform == 0) {
                    params.put("content", "微博");
                } else if (platform == 1) {
                    params.put("content", "抖音");
                } else if (platform == 2) {
                    params.put("content", "B站");
                } else if (platform == 4) {
                    params.put("content", "快手");
                } else if (platform == 5) {
                    params.put("content", "逛逛");
                }
                EventTracker.track("第三方授权认证页-其他方式点击", tvToolbarTitle.getText().toString(), params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Finishes after starting PlatformAuthActivity, so going back from there does not
            // return to this screen.
            finish();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvGuideStart).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Moves the newbie guide from its first step to its second.
                llGuide01.setVisibility(View.GONE);
                rlGuide02.setVisibility(View.VISIBLE);
                try {
                    JSONObject params = new JSONObject();
                    params.put("content", "体验 ");
                    EventTracker.track("名片认证-新手指引-点击", ActivityRouter.getCurrentPageName(), params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvGuideCancel).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Records the skip in preferences under "auth_need_auth" before hiding the guide.
                PrefsHelper.putBoolean(context, "auth_need_auth", true);
                rlGuide.setVisibility(View.GONE);
                try {
                    JSONObject params = new JSONObject();
                    params.put("content", "跳过");
                    EventTracker.track("名片认证-新手指引-点击", ActivityRouter.getCurrentPageName(), params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvGet).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Closes the guide from its second step without writing the preference that the
                // skip button writes.
                rlGuide.setVisibility(View.GONE);
            }
        });

    }

    private void weiboAuthorize() {
        // If the application holds no Weibo API instance, the click does nothing and shows no
        // message.
        IWBAPI api = KocApplication.weiboApi;
        if (api != null) {
            api.authorize(activity, new WeiboAuthListener());
        }
    }

    private class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onComplete(Oauth2AccessToken token) {
            // A null token, or one with an empty access token, ends the flow with no request and
            // no message.
            if (token != null) {
                launchAuthReq.accessToken = token.getAccessToken();
                // Together with the uid, the token's expiry time is sent to launchAuth so the
                // server can use this Weibo grant.
                launchAuthReq.expiresIn = token.getExpiresTime();
                launchAuthReq.outUserId = token.getUid();
                if (!TextUtils.isEmpty(launchAuthReq.accessToken)) {
                    launchAuth();
                }
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showIconToast(null, "授权取消");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showIconToast(null, "授权失败: " + e.errorCode + " " + e.errorMessage);
        }
    }

    private void kwaiLogin() {
        ILoginListener loginListener = new ILoginListener() {

            @Override
            public void onSuccess(InternalResponse authorizeResponse) {
                // The same code goes into both requests so that either reauthorize or launchAuth
                // can send it. A null response is ignored.
                if (authorizeResponse != null) {
                    launchAuthReq.authCode = authorizeResponse.getCode();
                    authResetReq.authCode = authorizeResponse.getCode();
                    // A known platformId means an existing account is being re-authorized. Without
                    // one, a new authorization is launched, and an empty code stops either path.
                    if (!TextUtils.isEmpty(authResetReq.platformId)) {
                        if (!TextUtils.isEmpty(authResetReq.authCode)) {
                            reauthorize();
                        }
                    } else {
                        if (!TextUtils.isEmpty(launchAuthReq.authCode)) {
                            launchAuth();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showIconToast(null, "授权取消");
            }

            @Override
            public void onFailed(String state, int errorCode, String errorMsg) {
                // This one error code gets its own message saying the Kuaishou app is not
                // installed. Any other failure shows the raw code and message.
                if (errorCode == -1005) {
                    ToastUtils.showIconToast(null, "授权失败: " + "未安装快手APP！");
                } else {
                    ToastUtils.showIconToast(null, "授权失败: " + errorCode + " " + errorMsg);
                }
            }
        };
        // Asks for an authorization code rather than a token, and lists both the kwai_app and
        // nebula_app targets for the SDK to use.
        KwaiAuthRequest kwaiAuthRequest = new KwaiAuthRequest.Builder().setState("state_str").setAuthMode("code").setLoginType(1).setPlatformArray(new String[]{"kwai_app", "nebula_app"}).build();
        KwaiAuthAPI.getInstance().sendRequest(activity, kwaiAuthRequest, loginListener);
    }

    /**
     * First server step. It posts launchAuthReq, and on success stores the returned record id in
     * authReq and chains straight into startAuth.
     */
    public void launchAuth() {
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth"));
        httpRequest.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest, so this cast holds and gives access to upJson.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) httpRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(launchAuthReq));
        bodyRequest.execute(new ApiCallback<AuthCodeRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.icon_tube_cry, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                String errorMessage = "";
                AuthCodeRes authCodeRes = response.body();
                if (authCodeRes != null) {
                    if (authCodeRes.success) {
                        // A successful reply with no result or no id falls through to the final
                        // dismissLoading with no message, and startAuth is not called.
                        if (authCodeRes.result != null && authCodeRes.result.id != null) {
                            authReq.authRecordId = authCodeRes.result.id;
                            dismissLoading();
                            startAuth();
                            // Returning here skips the trailing dismissLoading. Otherwise it could
                            // close the loading view that startAuth has just opened.
                            return;
                        }
                    } else {
                        // The toast prefers errorMessage, then errorMsg. If both are empty the
                        // toast text is "".
                        if (!TextUtils.isEmpty(authCodeRes.errorMessage))
                            errorMessage = authCodeRes.errorMessage;
                        else if (!TextUtils.isEmpty(authCodeRes.errorMsg))
                            errorMessage = authCodeRes.errorMsg;
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMessage);
                    }
                }
                // Reached for a null body, a failure reply, or a success without an id, so loading
                // is always cleared on these paths.
                dismissLoading();
            }
        });
    }

    /**
     * Posts authResetReq, which holds the platformId and Kuaishou code. On success it broadcasts
     * the same RxBus codes as startAuth and closes the screen.
     */
    public void reauthorize() {
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/reauthorize"));
        httpRequest.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) httpRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(authResetReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.icon_tube_cry, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                String errorMessage = "";
                HttpResultRes httpResultRes = response.body();
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        ToastUtils.showResultToast(R.drawable.icon_tube_smile, "更新授权成功");
                        // Code 1021 carries the platform number and 1002 carries no data. Other
                        // screens subscribed to RxBus react to these codes.
                        EventPoster.postCodeWithData(1021, platform);
                        EventPoster.postCode(1002);
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(httpResultRes.errorMessage))
                            errorMessage = httpResultRes.errorMessage;
                        else if (!TextUtils.isEmpty(httpResultRes.errorMsg))
                            errorMessage = httpResultRes.errorMsg;

                        // This server code is shown in a dialog saying the newly authorized
                        // account differs from the one already verified. Every other error uses a
                        // toast.
                        if ("JUPITER_040009".equals(httpResultRes.errorCode)) {
                            // The local variable shadows the field only inside this block, so the
                            // field is assigned explicitly. Later lines use the field, which is
                            // non-null by then.
                            if (defaultDialog == null) {
                                DefaultDialog defaultDialog = new DefaultDialog(context);
                                defaultDialog.build();
                                AuthAuthorizeActivity.this.defaultDialog = defaultDialog;
                            }
                            AuthAuthorizeActivity.this.defaultDialog.setCancelable(true);
                            defaultDialog.setTitle("更新授权失败");
                            defaultDialog.setMessage("该账号与已认证账号不一致", R.color.black_1a1a1a, 14);
                            defaultDialog.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            defaultDialog.show();
                        } else
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMessage);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * Shown after startAuth succeeds with a platform being replaced. It cannot be cancelled, so
     * only the button, which finishes the activity, dismisses it.
     */
    private void showAuthUpdatedDialog() {
        if (warmReminderDialog == null) {
            WarmReminderDialog warmReminderDialog = new WarmReminderDialog(context);
            warmReminderDialog.initView();
            this.warmReminderDialog = warmReminderDialog;
        }
        // The dialog instance is shared with showCardCreatedDialog, so each method sets every
        // property it relies on before show.
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setIcon(R.drawable.icon_dialog_success);
        warmReminderDialog.setTitle("认证方式已更新");
        warmReminderDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～", R.color.auth_authorize_activity_0105, 16);
        warmReminderDialog.setPositiveButton("查看名片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        warmReminderDialog.show();
    }

    /**
     * Shown after startAuth succeeds for a new card. With from "apply", both buttons just finish.
     * Otherwise the positive button opens main tab 0 and leaves this activity open.
     */
    private void showCardCreatedDialog() {
        if (warmReminderDialog == null) {
            WarmReminderDialog warmReminderDialog = new WarmReminderDialog(context);
            warmReminderDialog.initView();
            this.warmReminderDialog = warmReminderDialog;
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setTitle("名片已创建");
        if ("apply".equals(from))
            warmReminderDialog.setMessage("平台将在4小时内反馈结果，\n此期间你仍可以报名商单哦～", R.color.auth_authorize_activity_0105, 15);
        else
            warmReminderDialog.setMessage("平台将在4小时内反馈结果，\n去看看你感兴趣的商单吧～", R.color.auth_authorize_activity_0105, 15);
        warmReminderDialog.setNegativeButton("取消", view -> finish());
        if ("apply".equals(from))
            warmReminderDialog.setPositiveButton("继续报名", view -> finish());
        else
            warmReminderDialog.setPositiveButton("去首页", view -> ActivityRouter.openMainTab(context, 0));
        warmReminderDialog.show();
    }

    /**
     * Second server step, after launchAuth has put the record id into authReq. On success it shows
     * one of the two result dialogs, broadcasts RxBus codes 1021 and 1002, and tracks the platform
     * and auth mode.
     */
    public void startAuth() {
        showLoading(context, "发起认证...", true);
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth"));
        httpRequest.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) httpRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(authReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.drawable.icon_tube_cry, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                String errorMessage = "";
                HttpResultRes httpResultRes = response.body();
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        // The string form of authReq.cancelPlatformId, checked by
                        // AppUtils.isNumeric, decides between the "auth updated" dialog and the
                        // "card created" dialog.
                        if (AppUtils.isNumeric(String.valueOf(authReq.cancelPlatformId)))
                            showAuthUpdatedDialog();
                        else
                            showCardCreatedDialog();
                        EventPoster.postCodeWithData(1021, platform);
                        EventPoster.postCode(1002);
                        try {
                            JSONObject params = new JSONObject();
                            if (platform == 0) {
                                params.put("content", "微博");
                            } else if (platform == 1) {
                                params.put("content", "抖音");
                            } else if (platform == 2) {
                                params.put("content", "B站");
                            } else if (platform == 4) {
                                params.put("content", "快手");
                            } else if (platform == 5) {
                                params.put("content", "逛逛");
                            }
                            params.put("authMode", authReq.authMode);
                            EventTracker.track("发起认证成功", tvToolbarTitle.getText().toString(), params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!TextUtils.isEmpty(httpResultRes.errorMessage))
                            errorMessage = httpResultRes.errorMessage;
                        else if (!TextUtils.isEmpty(httpResultRes.errorMsg))
                            errorMessage = httpResultRes.errorMsg;
                        // Same message order as launchAuth: errorMessage first, then errorMsg,
                        // else an empty toast.
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMessage);
                    }
                }
                // Runs on success as well, so loading is cleared while the chosen dialog stays up.
                dismissLoading();
            }
        });
    }

    public void subscribeAuthEvents() {
        // The subscription is passed to addSubscription so it is held alongside the activity's
        // other subscriptions.
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage message) {
                super.onNext(message);
                // Actions not listed here are ignored.
                switch (message.action) {
                    case 1022:
                        //抖音返回授权信息
                        Authorization.Response response = (Authorization.Response) message.object;
                        // An empty auth code does nothing. A non-empty one opens
                        // AuthPutLinkActivity with this screen's state, and this screen stays
                        // open.
                        if (!TextUtils.isEmpty(response.authCode)) {
                            Intent intent = new Intent(context, AuthPutLinkActivity.class);
                            intent.putExtra("platform", platform);
                            intent.putExtra("from", from);
                            intent.putExtra("cancelPlatformId", cancelPlatformId);
                            intent.putExtra("authCode", response.authCode);
                            startActivity(intent);
                        }
                        break;
                    // Actions 1023 and 1026 both close this screen.
                    case 1023:
                        finish();
                        break;
                    case 1026:
                        finish();
                        break;
                }

            }
        }));
    }

}
