/*
 * Drives a two-step platform verification screen. Step one takes a profile link from the clipboard
 * and posts it to checkForHomeDesc, which fills a preview card and arms the next button. That
 * button posts to launchAuth, which shows a four-character code framed by two symbols and switches
 * to step two. There the code can be copied, and startAuth submits the record id returned by
 * launchAuth. The three requests share state through homeLinkReq, launchAuthReq, authReq and
 * authCode, so each step only works after the one before it has succeeded.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.HomeLinkReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HomeLinkRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects its arguments from newInstance, since initView reads the platform, from and
 * cancelPlatformId keys from getArguments() without a null check.
 */
public class PlatformAuthJJFragment extends BaseFragment {

    @BindView(R.id.tv_auth_fans)
    TextView tvAuthFans;
    @BindView(R.id.tv_auth_well)
    TextView tvAuthWell;
    @BindView(R.id.cv_link_info)
    CardView cvLinkInfo;
    @BindView(R.id.view_left_first)
    View viewLeftFirst;
    @BindView(R.id.tv_auth_guide)
    TextView tvAuthGuide;
    @BindView(R.id.civ_auth_platform)
    CircleImageView civAuthPlatform;
    @BindView(R.id.civ_auth_head)
    CircleImageView civAuthHead;
    @BindView(R.id.tv_auth_nickname)
    MediumTextView tvAuthNickname;
    @BindView(R.id.tv_auth_linkguidetxt)
    DingTalkJinBuTiFontTextView tvAuthLinkguidetxt;
    @BindView(R.id.tv_auth_paste)
    TextView tvAuthPaste;
    @BindView(R.id.ll_auth_paste)
    MediumTextView llAuthPaste;
    @BindView(R.id.ll_auth_op)
    LinearLayout llAuthOp;
    @BindView(R.id.tv_auth_op)
    MediumTextView tvAuthOp;
    @BindView(R.id.ll_auth_setinfo_guide)
    LinearLayout llAuthSetinfoGuide;
    @BindView(R.id.tv_auth_copy)
    MediumTextView tvAuthCopy;
    @BindView(R.id.tv_auth_code01)
    MediumTextView tvAuthCode01;
    @BindView(R.id.tv_auth_code02)
    MediumTextView tvAuthCode02;
    @BindView(R.id.tv_auth_code03)
    MediumTextView tvAuthCode03;
    @BindView(R.id.tv_auth_code04)
    MediumTextView tvAuthCode04;
    @BindView(R.id.tv_auth_code05)
    MediumTextView tvAuthCode05;
    @BindView(R.id.tv_auth_code06)
    MediumTextView tvAuthCode06;
    @BindView(R.id.tv_auth_goto)
    MediumTextView tvAuthGoto;
    @BindView(R.id.ll_auth_getlink_guide)
    LinearLayout llAuthGetlinkGuide;
    @BindView(R.id.tv_auth_back)
    TextView tvAuthBack;
    @BindView(R.id.ll_auth_first)
    LinearLayout llAuthFirst;
    @BindView(R.id.ll_auth_second)
    LinearLayout llAuthSecond;
    @BindView(R.id.pb_auth_getinfo)
    ProgressBar pbAuthGetinfo;

    /**
     * Platform code from the arguments, -1 when absent; the branches below handle values 0 to 5,
     * and any other value leaves the platform texts and icons unchanged.
     */
    public int platformType = -1;
    public String fromSource = "";
    /**
     * Kept at -1 when not supplied, and then it is not copied into authReq.
     */
    public int cancelPlatformId = -1;
    /**
     * Fixed at 1 and copied into launchAuthReq and authReq in initView, and passed to the guide
     * screens as an extra.
     */
    public int authMode = 1;

    /**
     * Request bodies for the three calls. Each later step reads values that an earlier step's
     * response wrote into them.
     */
    public HomeLinkReq homeLinkReq = new HomeLinkReq();
    public LaunchAuthReq launchAuthReq = new LaunchAuthReq();
    public AuthCodeRes authCodeRes;
    public AuthReq authReq = new AuthReq();
    public WarmReminderDialog WarmReminderDialog;

    /**
     * Full code as leftSymbol + code + rightSymbol. It stays empty until launchAuth succeeds,
     * which is why the copy and start buttons check its length.
     */
    public String authCode = "";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auth_platform_jj;
    }

    @Override
    public void initView() {
        // Copies the newInstance arguments into fields; fromSource may be null if no "from" was
        // stored, which the equals call in showCardCreatedDialog tolerates.
        platformType = getArguments().getInt("platform", -1);
        fromSource = getArguments().getString("from");
        cancelPlatformId = getArguments().getInt("cancelPlatformId", -1);

        //设置平台
        if (platformType == 0) {
            tvAuthLinkguidetxt.setText("微博主页链接");
        } else if (platformType == 1) {
            tvAuthLinkguidetxt.setText("抖音主页链接");
        } else if (platformType == 2) {
            tvAuthLinkguidetxt.setText("B站主页链接");
        } else if (platformType == 3) {
            tvAuthLinkguidetxt.setText("红种草主页链接");
        } else if (platformType == 4) {
            tvAuthLinkguidetxt.setText("快手主页链接");
        }

        // Presets the fields that never change during the screen's life, so the click handlers
        // only have to fill in the profile link and the record id.
        homeLinkReq.platformType = platformType;
        launchAuthReq.authMode = authMode;
        launchAuthReq.platformType = platformType;
        authReq.authMode = authMode;
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a double
        // tap cannot start the same request twice; every handler below uses the same guard.
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthPaste).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //读取剪切板内容
                if (!TextUtils.isEmpty(AppUtils.getClipboardText(mContext))) {
                    // Reached only when the clipboard holds non-empty text; the text is shown,
                    // stored as the link to check, and then sent to requestHomeLink.
                    tvAuthPaste.setText(AppUtils.getClipboardText(mContext));
                    homeLinkReq.homePage = AppUtils.getClipboardText(mContext);
                    if (!TextUtils.isEmpty(homeLinkReq.homePage)) {
                        llAuthPaste.setText("重新粘贴");
                        requestHomeLink();
                        EventTracker.track("名片认证-修改简介认证-点击点击获取主页信息", "名片认证", null);
                    }
                }
                EventTracker.track("名片认证-修改简介认证-点击粘贴", "名片认证", null);
            }
        });

        // launchAuthReq.homePage is set only by a successful requestHomeLink with a non-null
        // result, so before that a click here only logs the tracking event.
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthOp).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(launchAuthReq.homePage)) {
                    launchAuth();
                }
                EventTracker.track("名片认证-修改简介认证-点击下一步去认证", "名片认证", null);
            }
        });

        // Both guide buttons open the same activity; the "type" extra tells it which step to show,
        // 0 for getting the link and 1 for editing the profile text.
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthGetlinkGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //第一步获取主页链接引导
                Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
                intent.putExtra("platform", platformType);
                intent.putExtra("authMode", authMode);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llAuthSetinfoGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //第二步修改简介引导
                Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
                intent.putExtra("platform", platformType);
                intent.putExtra("authMode", authMode);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // Copies the framed code, not just the four middle characters, because authCode already
        // includes both symbols.
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthCopy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //复制验证码
                if (authCode.length() > 0) {
                    AppUtils.copyToClipboard(mContext, authCode);
                } else {
                    ToastUtils.showIconToast(null, "复制失败，无效认证码!");
                }
                EventTracker.track("名片认证-修改简介认证-点击复制验证码", "名片认证", null);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthGoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //开始认证
                if (authCode.length() >= 4) {
                    // Start is allowed once authCode has at least four characters, which in
                    // practice means launchAuth has produced a code and set authReq.authRecordId.
                    startAuth();
                } else {
                    ToastUtils.showIconToast(null, "认证码不存在，无法认证！");
                }
                EventTracker.track("名片认证-修改简介认证-点击认证", "名片认证", null);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //认证页面返回至上一步
                llAuthFirst.setVisibility(View.VISIBLE);
                // Returns to step one without clearing authCode or authRecordId; a later
                // launchAuth overwrites both.
                llAuthSecond.setVisibility(View.GONE);
                EventTracker.track("名片认证-修改简介认证-点击返回上一步", "名片认证", null);
            }
        });
    }

    /**
     * Stores the three values under the keys initView reads, so the fragment must be created
     * through this method.
     */
    public static BaseFragment newInstance(int platform, String from, int cancelPlatformId) {
        Bundle args = new Bundle();
        args.putInt("platform", platform);
        args.putString("from", from);
        args.putInt("cancelPlatformId", cancelPlatformId);
        PlatformAuthJJFragment fragment = new PlatformAuthJJFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //根据主页链接获取主页基本概要信息
    private void requestHomeLink() {
        // Non-cancelable loading dialog; both onSuccess and onError dismiss it, so every response
        // path closes it.
        showLoadingDialog(mContext, null, false);
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/checkForHomeDesc"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(homeLinkReq))
                .execute(new ApiCallback<HomeLinkRes>() {
                    @Override
                    public void onSuccess(Response<HomeLinkRes> response) {
                        // A null body skips all handling except dismissing the dialog. A
                        // successful body with a null result changes nothing on screen and leaves
                        // the next button inactive.
                        HomeLinkRes res = response.body();
                        if (null != res) {
                            if (res.success) {
                                if (null != res.result) {
                                    // Highlights the next button and copies the checked link into
                                    // launchAuthReq, which is what enables the next-step handler.
                                    llAuthOp.setBackgroundResource(R.color.color_ff7d2f_new);
                                    cvLinkInfo.setVisibility(View.VISIBLE);
                                    viewLeftFirst.setVisibility(View.VISIBLE);
                                    launchAuthReq.homePage = homeLinkReq.homePage;
                                    ImageLoader.loadRgbImage(mContext, res.result.headImgUrl, civAuthHead);
                                    if (platformType == 0) {
                                        civAuthPlatform.setImageResource(R.drawable.auth_weibo);
                                        tvAuthGuide.setText("复制认证码，添加至【微博-个人简介】中");
                                    } else if (platformType == 1) {
                                        civAuthPlatform.setImageResource(R.drawable.auth_shipin);
                                        tvAuthGuide.setText("复制认证码，添加至【抖音-个人简介】中");
                                    } else if (platformType == 2) {
                                        civAuthPlatform.setImageResource(R.drawable.auth_bzhan);
                                        tvAuthGuide.setText("复制认证码，添加至【B站-个人简介】中");
                                    } else if (platformType == 3) {
                                        civAuthPlatform.setImageResource(R.drawable.auth_red);
                                        tvAuthGuide.setText("复制认证码，添加至【红种草-个人简介】中");
                                    } else if (platformType == 4) {
                                        civAuthPlatform.setImageResource(R.drawable.auth_kuaishou);
                                        tvAuthGuide.setText("复制认证码，添加至【快手-个人简介】中");
                                    } else if (platformType == 5) {
                                        civAuthPlatform.setImageResource(R.drawable.auth_kuaishou);
                                        tvAuthGuide.setText("复制认证码，添加至【逛逛-个人简介】中");
                                    }
                                    if (null != res.result.nickname) {
                                        tvAuthNickname.setText(res.result.nickname);
                                    }
                                    tvAuthFans.setVisibility(View.VISIBLE);
                                    tvAuthWell.setVisibility(View.VISIBLE);
                                    // Counts below 1000 are shown as they are, below 10000 divided
                                    // by 1000 with a K suffix, and otherwise divided by 10000 with
                                    // a W suffix; for example 2500 takes the K branch and 25000
                                    // the W branch. trimTrailingZeros shortens the divided value
                                    // before the suffix is added.
                                    if (AppUtils.isNumeric(String.valueOf(res.result.fans))) {
                                        if (res.result.fans < 1000) {
                                            tvAuthFans.setText("粉丝：" + res.result.fans);
                                        } else if (res.result.fans < 10000) {
                                            //粉丝和点赞数超过1K显示K
                                            tvAuthFans.setText("粉丝：" + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(res.result.fans, 1000, 2))) + "K");
                                        } else {
                                            //粉丝和点赞数超过1W显示W
                                            tvAuthFans.setText("粉丝：" + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(res.result.fans, 10000, 2))) + "W");
                                        }
                                    } else {
                                        tvAuthFans.setVisibility(View.GONE);
                                    }
                                    if (AppUtils.isNumeric(String.valueOf(res.result.praise))) {
                                        //判断平台，显示不同信息
                                        String likeCount = "赞藏数：";
                                        // The default label also covers platform types 0 and 2;
                                        // only types 1, 4 and 5 switch to the other label.
                                        if (platformType == 3) {
                                            likeCount = "赞藏数：";
                                        } else if (platformType == 1 || platformType == 4 || platformType == 5) {
                                            likeCount = "点赞数：";
                                        }
                                        if (res.result.praise < 1000) {
                                            tvAuthWell.setText(likeCount + res.result.praise);
                                        } else if (res.result.praise < 10000) {
                                            tvAuthWell.setText(likeCount + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(res.result.praise, 1000, 2))) + "K");
                                        } else {
                                            tvAuthWell.setText(likeCount + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(res.result.praise, 10000, 2))) + "W");
                                        }
                                    } else {
                                        tvAuthWell.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Prefers errorMessage, then errorMsg; if both are empty the toast
                                // shows an empty message.
                                String msg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    msg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    msg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                            }
                        }
                        // Runs after every branch above, including a null body, so the loading
                        // dialog never stays open after a response.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<HomeLinkRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showIconToast(R.drawable.ic_close,"网络错误！");
                    }
                });
    }

    //发起认证
    public void launchAuth() {
        // Sends launchAuthReq, whose homePage was filled by requestHomeLink; the click handler
        // only calls this once that field is non-empty.
        showLoadingDialog(mContext, null, false);
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(launchAuthReq))
                .execute(new ApiCallback<AuthCodeRes>() {
                    @Override
                    public void onSuccess(Response<AuthCodeRes> response) {
                        authCodeRes = response.body();
                        if (null != authCodeRes) {
                            if (authCodeRes.success) {
                                // Only a code of exactly four characters is accepted, because the
                                // step-two layout has one view per character, which charAt(0) to
                                // charAt(3) fill. Any other length keeps the screen on step one
                                // without a message.
                                if (null != authCodeRes.result && null != authCodeRes.result.code && authCodeRes.result.code.length() == 4) {
                                    //显示认证码
                                    llAuthFirst.setVisibility(View.GONE);
                                    llAuthSecond.setVisibility(View.VISIBLE);
                                    // For example, leftSymbol "#", code "AB12" and rightSymbol "#"
                                    // give "#AB12#", shown one piece per view from tvAuthCode01 to
                                    // tvAuthCode06.
                                    authCode = authCodeRes.result.leftSymbol + authCodeRes.result.code + authCodeRes.result.rightSymbol;
                                    tvAuthCode01.setText(authCodeRes.result.leftSymbol);
                                    tvAuthCode02.setText(String.valueOf(authCodeRes.result.code.charAt(0)));
                                    tvAuthCode03.setText(String.valueOf(authCodeRes.result.code.charAt(1)));
                                    tvAuthCode04.setText(String.valueOf(authCodeRes.result.code.charAt(2)));
                                    tvAuthCode05.setText(String.valueOf(authCodeRes.result.code.charAt(3)));
                                    tvAuthCode06.setText(authCodeRes.result.rightSymbol);
                                    // Saves the record id in authReq so that startAuth submits the
                                    // verification for this code.
                                    authReq.authRecordId = authCodeRes.result.id;
                                }
                            } else {
                                String msg = "";
                                if (!TextUtils.isEmpty(authCodeRes.errorMessage)) {
                                    msg = authCodeRes.errorMessage;
                                } else if (!TextUtils.isEmpty(authCodeRes.errorMsg)) {
                                    msg = authCodeRes.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<AuthCodeRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showIconToast(R.drawable.ic_close,"网络错误！");
                    }
                });
    }

    //开始认证
    public void startAuth() {
        // Unlike the other two calls, this loading dialog shows a message and is cancelable.
        showLoadingDialog(mContext, "发起认证...", true);
        com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(authReq))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        HttpResultRes res = response.body();
                        if (null != res) {
                            if (res.success) {
                                EventPoster.postCode(1021);
                                EventPoster.postCode(1002);
                                // Which dialog appears depends on whether isNumeric accepts the
                                // string form of authReq.cancelPlatformId, which is only set from
                                // the arguments when it is not -1.
                                if (AppUtils.isNumeric(String.valueOf(authReq.cancelPlatformId))) {
                                    showAuthUpdatedDialog();
                                } else {
                                    showCardCreatedDialog();
                                }
                                //发起认证成功埋点
                                try {
                                    // Records a success event whose content field holds the
                                    // platform name for types 0 to 5 (left out for any other
                                    // type), along with the auth mode; a JSON error only prints
                                    // the stack trace and does not affect the dialog already
                                    // shown.
                                    JSONObject content = new JSONObject();
                                    if (platformType == 0) {
                                        content.put("content", "微博");
                                    } else if (platformType == 1) {
                                        content.put("content", "抖音");
                                    } else if (platformType == 2) {
                                        content.put("content", "B站");
                                    } else if (platformType == 3) {
                                        content.put("content", "红种草");
                                    } else if (platformType == 4) {
                                        content.put("content", "快手");
                                    } else if (platformType == 5) {
                                        content.put("content", "逛逛");
                                    }
                                    content.put("authMode", authReq.authMode);
                                    EventTracker.track("发起认证成功", "名片认证", content);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String msg = "";
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    msg = res.errorMessage;
                                } else if (!TextUtils.isEmpty(res.errorMsg)) {
                                    msg = res.errorMsg;
                                }
                                ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        ToastUtils.showIconToast(R.drawable.ic_close,"网络错误！");
                    }
                });
    }

    /**
     * Both dialog methods share one lazily created dialog and set every field before show, so the
     * text from one method does not carry over into the other's content.
     */
    private void showCardCreatedDialog() {
        // initView is called only once, right after the dialog is created, and later calls reuse
        // it.
        if (WarmReminderDialog == null) {
            WarmReminderDialog = new WarmReminderDialog(mContext);
            WarmReminderDialog.initView();
        }
        WarmReminderDialog.setCancelable(false);
        WarmReminderDialog.setInIcon(R.drawable.ic_warm_tip);
        WarmReminderDialog.setTitle("名片已创建");
        WarmReminderDialog.setMessage("平台将在4小时内反馈结果，你可以\n在【我的名片】查看。\n此期间你仍可以报名商单哦～", R.color.color_CC000000_new, 16);
        WarmReminderDialog.setNegativeButton("查看名片", v -> getActivity().finish());
        // Coming from "apply", both buttons close the activity; from anywhere else the positive
        // button opens main tab 0 instead.
        if ("apply".equals(fromSource)) {
            WarmReminderDialog.setPositiveButton("继续报名", v -> getActivity().finish());
        } else {
            WarmReminderDialog.setPositiveButton("去报名", v -> ActivityRouter.openMainTab(mContext, 0));
        }
        WarmReminderDialog.show();

    }

    /**
     * Shows the dialog for an updated verification method, with only a button that closes the
     * activity.
     */
    private void showAuthUpdatedDialog() {
        if (WarmReminderDialog == null) {
            WarmReminderDialog = new WarmReminderDialog(mContext);
            WarmReminderDialog.initView();
        }
        WarmReminderDialog.setCancelable(false);
        WarmReminderDialog.setInIcon(R.drawable.ic_warm_tip);
        WarmReminderDialog.setTitle("认证方式已更新");
        WarmReminderDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～", R.color.color_CC000000_new, 16);
        WarmReminderDialog.setNegativeButton("查看名片", v -> getActivity().finish());
        WarmReminderDialog.show();
    }
}
