/*
 * Drives the private-message verification screen for linking a social platform account. On start
 * it asks the server for a four-character code and shows one character per box; the user copies
 * it, sends it as a message, then taps to ask the server to check it. The platform, the origin
 * screen and any account being replaced arrive as fragment arguments, which initView reads and
 * copies into the shared launchAuthReq and authReq objects that launchAuth and startAuth post. The
 * code returned by launchAuth is kept in authCode and gates the copy and start buttons. After a
 * successful check, one of two result dialogs, sharing one instance, either closes the host
 * activity or navigates onward.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.GetHomePageAndScreenshotConfigRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.modules.minePage.activity.AuthActivity;
import com.bravatro.recommend.modules.minePage.activity.AuthOfXHSActivity;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by AuthActivity, because initView casts getActivity() to it and the dialog
 * buttons call finish on that reference.
 */
public class AuthSXFragment extends BaseFragment {

    @BindView(R.id.tv_auth_guide)
    TextView tvAuthGuide;
    @BindView(R.id.tv_auth_imgguide)
    TextView tvAuthImgguide;
    @BindView(R.id.tv_auth_01)
    TextView tvAuth01;
    @BindView(R.id.tv_auth_02)
    TextView tvAuth02;
    @BindView(R.id.tv_auth_03)
    TextView tvAuth03;
    @BindView(R.id.tv_auth_04)
    TextView tvAuth04;
    @BindView(R.id.tv_auth_copy)
    TextView tvAuthCopy;
    @BindView(R.id.pb_auth)
    ProgressBar pbAuth;
    @BindView(R.id.tv_auth_goto_txt)
    TextView tvAuthGotoTxt;
    @BindView(R.id.ll_auth_goto)
    LinearLayout llAuthGoto;

    /**
     * Platform code read from the arguments, -1 until initView runs. It selects the guide text,
     * the tracking label and whether the config lookup runs.
     */
    public int platform = -1;
    public String from = "";
    /**
     * A value of -1 means no existing account is being replaced. Any other value is copied into
     * authReq and forwarded to the alternative auth screen.
     */
    public int cancelPlatformId  = -1;
    public AuthActivity activity;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    /**
     * Created lazily and reused by both result dialogs, so each show call overwrites the icon,
     * title, message and buttons set before it.
     */
    public WarmReminderDialog warmReminderDialog;

    //获取首页及截图认证配置，决定是否显示llDefault入口
    private void fetchHomePageConfig() {
        Request request = OkGo.get(ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/platform/auth/V1/getHomePageAndScreenshotConfig"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<GetHomePageAndScreenshotConfigRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<GetHomePageAndScreenshotConfigRes> response) {
                        GetHomePageAndScreenshotConfigRes res = response.body();
                        if (res != null) {
                            // Runs only for platform 3. A null body leaves the entry as laid out;
                            // a response that is successful with configResult equal to 1 shows it,
                            // and any other response hides it.
                            if (res.success && res.result != null && res.result.configResult != null && res.result.configResult == 1) {
                                llDefault.setVisibility(View.VISIBLE);
                            } else {
                                llDefault.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * platform 0微博  1抖音 2B站 3红某书 4快手 5逛逛
     */
    public static BaseFragment newInstance(int platform, String from, int cancelPlatformId) {
        // The three values are packed into arguments so they survive fragment recreation. initView
        // reads them back with the same keys and the same -1 defaults.
        Bundle args = new Bundle();
        args.putInt("platform", platform);
        args.putString("from", from);
        args.putInt("cancelPlatformId", cancelPlatformId);
        BaseFragment fragment = new AuthSXFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_auth_sx;
    }

    //认证方式
    public int authMode = 0;

    /**
     * These request bodies are shared between initView, which fills authMode, platformType and
     * cancelPlatformId, and the two network calls that serialise them to JSON.
     */
    public LaunchAuthReq launchAuthReq = new LaunchAuthReq();
    public AuthReq authReq = new AuthReq();
    /**
     * authCodeRes holds the last launchAuth response. authCode stays empty until a code of exactly
     * four characters arrives, and both button handlers test its length.
     */
    public AuthCodeRes authCodeRes;
    public String authCode = "";

    /**
     * 发起授权，获取认证码
     */
    public void launchAuth() {

        // Shows a non-cancelable loading dialog; both onError and onSuccess dismiss it.
        showLoadingDialog(mContext,null,false);

        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest, so the cast gives access to upJson for sending the JSON
        // body.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(launchAuthReq));
        bodyRequest.execute(new ApiCallback<AuthCodeRes>() {

                    @Override
                    public void onError(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                        authCodeRes = response.body();
                        if (authCodeRes != null) {
                            if (authCodeRes.success) {
                                // A code of any other length, or a missing result, is ignored
                                // without a message, so the boxes and authCode keep their previous
                                // values. For a code such as "A1B2" the four boxes show A, 1, B
                                // and 2, and authRecordId links the later startAuth call to this
                                // code.
                                if (authCodeRes.result != null && authCodeRes.result.code != null && authCodeRes.result.code.length() == 4) {
                                    authCode = authCodeRes.result.code;
                                    authReq.authRecordId = authCodeRes.result.id;
                                    tvAuth01.setText(String.valueOf(authCode.charAt(0)));
                                    tvAuth02.setText(String.valueOf(authCode.charAt(1)));
                                    tvAuth03.setText(String.valueOf(authCode.charAt(2)));
                                    tvAuth04.setText(String.valueOf(authCode.charAt(3)));
                                }
                            } else {
                                // Prefers errorMessage, falls back to errorMsg, and shows empty
                                // text if both are empty.
                                ToastUtils.showIconToast(null, !TextUtils.isEmpty(authCodeRes.errorMessage) ? authCodeRes.errorMessage : (!TextUtils.isEmpty(authCodeRes.errorMsg) ? authCodeRes.errorMsg : ""));
                            }
                        }
                        // Also reached for a null body, so the loading dialog closes even when
                        // nothing else is shown.
                        dismissLoadingDialog();
                    }

                });

    }

    @Override
    public void initData() {

        // Sends launchAuthReq with whatever authMode and platformType it holds at this moment;
        // initView is what fills those fields.
        launchAuth();
    }

    @Override
    public void initView() {
        activity = (AuthActivity) getActivity();

        // getArguments() must be non-null; this holds when the fragment is built through
        // newInstance.
        platform = getArguments().getInt("platform", -1);
        from = getArguments().getString("from");
        cancelPlatformId = getArguments().getInt("cancelPlatformId",-1);

        // Codes 0 to 4 get a guide sentence, and any other code keeps the layout's text. Only code
        // 3 also asks the server whether to show the llDefault entry.
        if (platform == 0) {
            tvAuthGuide.setText("复制认证码，发送私信至微博【爱种草Ishare】");
        } else if (platform == 1) {
            tvAuthGuide.setText("复制认证码，发送私信至抖音【爱种草Ishare】");
        } else if (platform == 2) {
            tvAuthGuide.setText("复制认证码，发送私信至B站【爱种草Ishare】");
        } else if (platform == 3) {
            tvAuthGuide.setText("复制认证码，发送私信至红某书【爱种草Ishare】");
            fetchHomePageConfig();
        } else if (platform == 4) {
            tvAuthGuide.setText("复制认证码，发送私信至快手【爱种草Ishare】");
        }


        // authMode is copied by value here, so changing the field after initView does not reach
        // either request object.
        launchAuthReq.authMode = authMode;
        launchAuthReq.platformType = platform;
        authReq.authMode = authMode;

        // When no account is being replaced, authReq.cancelPlatformId keeps its initial value.
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }

    }


    public void startAuth() {
        // Unlike the launchAuth dialog, this loading dialog shows a message and can be cancelled.
        showLoadingDialog(mContext,"发起认证...",true);
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(authReq));
        bodyRequest.execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showIconToast(null, "网络错误！");
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                        HttpResultRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                EventPoster.postCode(1021);
                                EventPoster.postCode(1002);

                                // Picks the "method updated" dialog or the "card created" dialog
                                // by testing cancelPlatformId in text form with
                                // AppUtils.isNotEmpty.
                                if(AppUtils.isNotEmpty(String.valueOf(authReq.cancelPlatformId))){
                                    showAuthUpdatedDialog();

                                }else{
                                    showCardCreatedDialog();
                                }

                                // The tracking extra gets a platform label for codes 0 to 5 plus
                                // the auth mode. A JSONException only prints a stack trace and
                                // does not affect the dialog already shown.
                                try {
                                    JSONObject extra = new JSONObject();
                                    if (platform == 0) {
                                        extra.put("content", "微博");
                                    } else if (platform == 1) {
                                        extra.put("content", "抖音");
                                    } else if (platform == 2) {
                                        extra.put("content", "B站");
                                    } else if (platform == 3) {
                                        extra.put("content", "红某书");
                                    } else if (platform == 4) {
                                        extra.put("content", "快手");
                                    } else if (platform == 5) {
                                        extra.put("content", "逛逛");
                                    }
                                    extra.put("authMode", authReq.authMode);
                                    EventTracker.track("card_social_auth_success_event",
                                            "名片认证", extra);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Uses the same message fallback order as launchAuth.
                                ToastUtils.showIconToast(null, !TextUtils.isEmpty(res.errorMessage) ? res.errorMessage : (!TextUtils.isEmpty(res.errorMsg) ? res.errorMsg : ""));
                            }
                        }

                        // Runs after the result dialog has opened, and also for a null body.
                        dismissLoadingDialog();
                    }
                });

    }
    /**
     * Has a single button, which closes the host activity.
     */
    private void showAuthUpdatedDialog() {
        if (warmReminderDialog == null) {
            warmReminderDialog = new WarmReminderDialog(mContext);
            warmReminderDialog.initView();
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setIcon(R.mipmap.ic_auth_success);
        warmReminderDialog.setTitle("认证方式已更新");
        warmReminderDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～", R.color.colorPrimary1, 16);
        warmReminderDialog.setPositiveButton("查看名片", view -> {activity.finish();});

        warmReminderDialog.show();
    }

    private void showCardCreatedDialog() {
        if (warmReminderDialog == null) {
            warmReminderDialog = new WarmReminderDialog(mContext);
            warmReminderDialog.initView();
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setIcon(R.mipmap.ic_auth_success);
        warmReminderDialog.setTitle("名片已创建");
        warmReminderDialog.setMessage("平台将在4小时内反馈结果，你可以\n在【我的名片】查看。\n此期间你仍可以报名商单哦～", R.color.colorPrimary1, 16);
        warmReminderDialog.setNegativeButton("查看名片", view -> {activity.finish();});
        // When from is "apply", both buttons close the host activity. Otherwise the positive
        // button opens main tab 0 and leaves this activity open.
        if("apply".equals(from)){
            warmReminderDialog.setPositiveButton("继续报名", view -> {activity.finish();});
        }else{
            warmReminderDialog.setPositiveButton("去报名", view -> {
                ActivityRouter.openMainTab(mContext, 0);
            });
        }

        warmReminderDialog.show();
    }
    @Override
    public void onClick() {

        // Each click handler takes the first tap and drops further taps for 500 ms, so a double
        // tap cannot post startAuth twice or open two screens.
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthImgguide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent=new Intent(mActivity, KocGuideImgActivity.class);
            intent.putExtra("platform",platform);
            intent.putExtra("authMode",authMode);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthCopy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Copying only needs a non-empty code, while starting needs exactly four characters;
            // launchAuth assigns only four-character codes.
            if (authCode.length() > 0) {
                AppUtils.copyToClipboard(mContext, authCode);
                // “复制”——点击复制认证码时
                EventTracker.track("card_private_code_copy", "名片认证", null);
            } else {
                ToastUtils.showIconToast(null, "复制失败，无效认证码!");
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llAuthGoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (authCode.length() == 4) {
                startAuth();
                // 点击发起认证
                EventTracker.track("card_private_auth_click", "名片认证", null);
            } else {
                ToastUtils.showIconToast(null, "非法认证码，无法发起认证！");
            }

        });

        com.jakewharton.rxbinding.view.RxView.clicks(llDefault).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Opens the alternative auth activity with the same platform and from values, and adds
            // cancelPlatformId only when it is not -1. It then finishes the host, so back
            // navigation skips this screen.
            Intent intent=new Intent(mContext, AuthOfXHSActivity.class);
            intent.putExtra("platform",platform);
            intent.putExtra("from",from);
            if (cancelPlatformId != -1) {
                intent.putExtra("cancelPlatformId",cancelPlatformId);
            }
            startActivity(intent);
            mActivity.finish();
        });

    }
}
