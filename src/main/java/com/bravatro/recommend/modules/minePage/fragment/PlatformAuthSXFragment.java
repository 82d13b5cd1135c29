/*
 * Runs a verification flow in which the user sends a short code by private message to an official
 * account on a chosen platform. initView reads the arguments from newInstance, sets placeholder
 * guide text and fills both request bodies, then initData posts launchAuth at once to fetch a
 * four-character code and an auth record id. Those two values are saved into authCode and authReq,
 * which the copy and start buttons depend on, so startAuth only makes sense after launchAuth has
 * succeeded. A successful startAuth posts event codes, logs an analytics event and shows a
 * reminder dialog whose buttons finish the host activity or open a main tab.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformAuthSXFragment extends BaseFragment {

    @BindView(R.id.tv_auth_guide)
    TextView tvAuthGuide;
    @BindView(R.id.tv_auth_01)
    MediumTextView tvAuth01;
    @BindView(R.id.tv_auth_02)
    MediumTextView tvAuth02;
    @BindView(R.id.tv_auth_03)
    MediumTextView tvAuth03;
    @BindView(R.id.tv_auth_04)
    MediumTextView tvAuth04;


    @BindView(R.id.tv_auth_copy)
    MediumTextView tvAuthCopy;
    @BindView(R.id.tv_auth_goto)
    MediumTextView tvAuthGoto;

    @BindView(R.id.ll_auth_img_guide)
    LinearLayout llAuthImgGuide;

    /**
     * Platform index: 0 to 4 pick the guide text and the account wording, 5 is only recognised in
     * the analytics payload, and -1 means the argument was absent.
     */
    public int platform = -1;
    public String from = "";
    public int cancelPlatformId = -1;
    /**
     * initView copies this value into both request bodies, so any change has to happen before
     * initView runs.
     */
    public int authMode = 0;
    public LaunchAuthReq launchAuthReq = new LaunchAuthReq();
    /**
     * Filled in stages: authMode and the optional cancelPlatformId in initView, then authRecordId
     * when launchAuth succeeds; requestStartAuth sends it as it stands.
     */
    public AuthReq authReq = new AuthReq();
    public AuthCodeRes authCodeRes;
    /**
     * Stays empty until launchAuth returns a code of exactly four characters, and the click
     * handlers test its length to decide whether to act.
     */
    public String authCode = "";

    /**
     * The argument keys here must match the ones initView reads back.
     */
    public static BaseFragment newInstance(int platform, String from, int cancelPlatformId) {
        Bundle args = new Bundle();
        args.putInt("platform", platform);
        args.putString("from", from);
        args.putInt("cancelPlatformId", cancelPlatformId);
        BaseFragment fragment = new PlatformAuthSXFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_platform_auth_sx;
    }

    @Override
    public void initView() {
        platform = getArguments().getInt("platform", -1);
        // May be null if the key is missing; the dialog compares it with "apply".equals(from),
        // which copes with null.
        from = getArguments().getString("from");
        cancelPlatformId = getArguments().getInt("cancelPlatformId", -1);
        // Placeholder text shown until launchAuth returns the real account name; any other
        // platform value leaves the layout's own text.
        if (platform == 0) {
            tvAuthGuide.setText("复制认证码，发送私信至微博【示例账号】");
        } else if (platform == 1) {
            tvAuthGuide.setText("复制认证码，发送私信至抖音【示例账号】");
        } else if (platform == 2) {
            tvAuthGuide.setText("复制认证码，发送私信至B站【示例账号】");
        } else if (platform == 3) {
            tvAuthGuide.setText("复制认证码，发送私信至红种草【示例用户123】");
        } else if (platform == 4) {
            tvAuthGuide.setText("复制认证码，发送私信至快手【示例账号】");
        }
        launchAuthReq.authMode = authMode;
        launchAuthReq.platformType = platform;
        authReq.authMode = authMode;
        // -1 means no platform is being replaced, so authReq keeps its own default for this field
        // in that case.
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }
    }

    @Override
    public void initData() {
        requestLaunchAuth();
    }

    @Override
    public void onClick() {
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap does not
        // open the guide twice or send two startAuth requests.
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthImgGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("authMode", authMode);
            startActivity(intent);
            EventTracker.track("如何私信认证码引导点击", "名片认证", null);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthCopy).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Only four-character codes are ever stored, so in practice this check and the start
            // button's length == 4 check accept the same values.
            if (authCode.length() > 0) {
                AppUtils.copyToClipboard(mContext, authCode);
                EventTracker.track("名片认证-发送私信认证-点击复制认证码", "名片认证", null);
            } else {
                ToastUtils.showIconToast(null, "复制失败，无效认证码!");
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthGoto).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (authCode.length() == 4) {
                requestStartAuth();
                EventTracker.track("名片认证-发送私信认证-点击认证", "名片认证", null);
            } else {
                ToastUtils.showIconToast(null, "非法认证码，无法发起认证！");
            }
        });
    }

    public void requestLaunchAuth() {
        // Not cancelable; every path in the callback below, including a null body, dismisses it.
        showLoadingDialog(mContext, null, false);
        PostRequest httpRequest = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth"));
        httpRequest.headers(ApiHelper.buildHeaders());
        httpRequest.upJson(ApiHelper.toJsonBody(launchAuthReq));
        httpRequest.execute(new ApiCallback<AuthCodeRes>() {
            @Override
            public void onError(Response<AuthCodeRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(R.mipmap.icon_alert_common, "网络错误！");
            }

            @Override
            public void onSuccess(Response<AuthCodeRes> response) {
                authCodeRes = response.body();
                if (authCodeRes != null) {
                    if (authCodeRes.success) {
                        // Each character fills one of four boxes, so other lengths are ignored;
                        // authCode then stays empty and both buttons fall through to their failure
                        // toasts.
                        if (authCodeRes.result != null && authCodeRes.result.code != null && authCodeRes.result.code.length() == 4) {
                            authCode = authCodeRes.result.code;
                            authReq.authRecordId = authCodeRes.result.id;
                            tvAuth01.setText(String.valueOf(authCode.charAt(0)));
                            tvAuth02.setText(String.valueOf(authCode.charAt(1)));
                            tvAuth03.setText(String.valueOf(authCode.charAt(2)));
                            tvAuth04.setText(String.valueOf(authCode.charAt(3)));
                            if (!TextUtils.isEmpty(authCodeRes.result.officeAccount)) {
                                String guide = null;
                                // The account is wrapped in the same brackets it has inside guide
                                // so indexOf can find it. Example: platform 0 and account "abc"
                                // give guide "复制认证码，前往【微博】发送私信至【abc】", and the span covers the
                                // final "【abc】".
                                String account = "【" + authCodeRes.result.officeAccount + "】";
                                if (platform == 0) {
                                    guide = "复制认证码，前往【微博】发送私信至【" + authCodeRes.result.officeAccount + "】";
                                } else if (platform == 1) {
                                    guide = "复制认证码，前往【抖音】发送私信至【" + authCodeRes.result.officeAccount + "】";
                                } else if (platform == 2) {
                                    guide = "复制认证码，前往【B站】发送私信至【" + authCodeRes.result.officeAccount + "】";
                                } else if (platform == 3) {
                                    guide = "复制认证码，前往【红种草】发送私信至【" + authCodeRes.result.officeAccount + "】";
                                } else if (platform == 4) {
                                    guide = "复制认证码，前往【快手】发送私信至【" + authCodeRes.result.officeAccount + "】";
                                }
                                // account is never empty because it always contains the brackets,
                                // so in effect guide is what decides: platforms other than 0 to 4
                                // keep the placeholder text.
                                if (!TextUtils.isEmpty(guide) && !TextUtils.isEmpty(account)) {
                                    SpannableString spannableString = new SpannableString(guide);
                                    // Tapping the account name copies it
                                    spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            // Copies the bare account name, without the brackets
                                            // shown in the text.
                                            AppUtils.copyToClipboard(mContext, authCodeRes.result.officeAccount);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(mContext.getResources().getColor(R.color.color_primary));
                                        }
                                    }, guide.indexOf(account), guide.indexOf(account) + account.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    // A ClickableSpan only receives taps when the TextView uses
                                    // LinkMovementMethod.
                                    tvAuthGuide.setMovementMethod(LinkMovementMethod.getInstance());
                                    tvAuthGuide.setText(spannableString);
                                }
                            }
                        }
                    } else {
                        // Prefers errorMessage, then errorMsg; when both are empty the toast is
                        // shown with empty text.
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(authCodeRes.errorMessage)) {
                            errorMsg = authCodeRes.errorMessage;
                        } else if (!TextUtils.isEmpty(authCodeRes.errorMsg)) {
                            errorMsg = authCodeRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_alert_fail, errorMsg);
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    public void requestStartAuth() {
        showLoadingDialog(mContext, "发起认证...", true);
        PostRequest httpRequest = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth"));
        httpRequest.headers(ApiHelper.buildHeaders());
        // Carries authMode, the record id from launchAuth and, when one was passed in,
        // cancelPlatformId.
        httpRequest.upJson(ApiHelper.toJsonBody(authReq));
        httpRequest.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(R.mipmap.icon_alert_common, "网络错误！");
            }

            @Override
            public void onSuccess(Response<HttpResultRes> response) {
                HttpResultRes httpResultRes = response.body();
                if (httpResultRes != null) {
                    if (httpResultRes.success) {
                        EventPoster.postCode(1021);
                        EventPoster.postCode(1002);
                        // Shows the "auth updated" dialog when AppUtils.isNumeric accepts the
                        // decimal text of cancelPlatformId, and the "card created" dialog
                        // otherwise.
                        if (AppUtils.isNumeric(String.valueOf(authReq.cancelPlatformId))) {
                            showAuthUpdatedDialog();
                        } else {
                            showCardCreatedDialog();
                        }
                        // The content label falls back to nothing for unknown platform values, but
                        // authMode is still sent.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            if (platform == 0) {
                                jsonObject.put("content", "微博");
                            } else if (platform == 1) {
                                jsonObject.put("content", "抖音");
                            } else if (platform == 2) {
                                jsonObject.put("content", "B站");
                            } else if (platform == 3) {
                                jsonObject.put("content", "红种草");
                            } else if (platform == 4) {
                                jsonObject.put("content", "快手");
                            } else if (platform == 5) {
                                jsonObject.put("content", "逛逛");
                            }
                            jsonObject.put("authMode", authReq.authMode);
                            EventTracker.track("发起认证成功", "名片认证", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String errorMsg = "";
                        if (!TextUtils.isEmpty(httpResultRes.errorMessage)) {
                            errorMsg = httpResultRes.errorMessage;
                        } else if (!TextUtils.isEmpty(httpResultRes.errorMsg)) {
                            errorMsg = httpResultRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_alert_fail, errorMsg);
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Created lazily and shared by both dialog methods; each call sets the icon, title, message
     * and buttons again, so reuse shows the latest text.
     */
    public WarmReminderDialog reminderDialog;

    /**
     * 名片已创建
     */
    private void showCardCreatedDialog() {
        if (reminderDialog == null) {
            reminderDialog = new WarmReminderDialog(mContext);
            reminderDialog.initView();
        }
        reminderDialog.setCancelable(false);
        reminderDialog.setInIcon(R.mipmap.icon_alert_des_success);
        reminderDialog.setTitle("名片已创建");
        reminderDialog.setMessage("平台将在4小时内反馈结果，你可以\n在【我的名片】查看。\n此期间你仍可以报名商单哦～", R.color.color_font_main, 16);
        // Both buttons close the host activity, except that outside the "apply" flow the positive
        // one opens main tab 0 instead.
        reminderDialog.setNegativeButton("查看名片", v -> getActivity().finish());
        // When entered from the apply flow, finishing returns the user to it; otherwise the user
        // is sent to main tab 0 to start applying, and the activity stays open.
        if ("apply".equals(from)) {
            reminderDialog.setPositiveButton("继续报名", v -> getActivity().finish());
        } else {
            reminderDialog.setPositiveButton("去报名", v -> ActivityRouter.openMainTab(mContext, 0));
        }
        reminderDialog.show();
    }

    /**
     * 认证方式已更新
     */
    private void showAuthUpdatedDialog() {
        if (reminderDialog == null) {
            reminderDialog = new WarmReminderDialog(mContext);
            reminderDialog.initView();
        }
        reminderDialog.setCancelable(false);
        reminderDialog.setInIcon(R.mipmap.icon_alert_des_success);
        reminderDialog.setTitle("认证方式已更新");
        reminderDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～", R.color.color_font_main, 16);
        // Only the positive button is set here, so "查看名片" closes the host activity.
        reminderDialog.setPositiveButton("查看名片", v -> getActivity().finish());
        reminderDialog.show();
    }
}
