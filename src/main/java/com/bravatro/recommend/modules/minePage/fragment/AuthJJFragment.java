/*
 * Runs a two-step check that a user owns a social platform homepage. In step one the user pastes
 * the homepage link from the clipboard, can preview the profile through the checkForHomeDesc call,
 * and taps next, which asks launchAuth for a short code. Step two shows that code split across six
 * views; the user copies it into the platform bio and taps to call startAuth, and success shows a
 * result dialog. The link, platform and mode live in three request objects that initView and the
 * paste handler fill and the later calls send. The authCode field, set from the launchAuth reply,
 * gates the copy and start buttons. For platform 3 a config call decides whether to show a button
 * that hands off to another activity.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.HomeLinkReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.GetHomePageAndScreenshotConfigRes;
import com.bravatro.recommend.base.entities.response.HomeLinkRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.modules.minePage.activity.AuthActivity;
import com.bravatro.recommend.modules.minePage.activity.AuthOfXHSActivity;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthJJFragment extends BaseFragment {
    @BindView(R.id.tv_auth_fans)
    TextView tvAuthFans;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_auth_well)
    TextView tvAuthWell;
    @BindView(R.id.ll_auth_info)
    LinearLayout llAuthInfo;
    @BindView(R.id.civ_auth_head)
    CircleImageView civAuthHead;
    @BindView(R.id.civ_auth_platform)
    CircleImageView civAuthPlatform;
    @BindView(R.id.tv_auth_nickname)
    TextView tvAuthNickname;
    @BindView(R.id.tv_auth_linkguidetxt)
    TextView tvAuthLinkguidetxt;
    @BindView(R.id.tv_auth_paste)
    TextView tvAuthPaste;
    @BindView(R.id.ll_auth_paste)
    LinearLayout llAuthPaste;
    @BindView(R.id.ll_auth_close)
    LinearLayout llAuthClose;
    @BindView(R.id.ll_auth_get)
    LinearLayout llAuthGet;
    @BindView(R.id.tv_auth_getlinkguide)
    TextView tvAuthGetlinkguide;
    @BindView(R.id.ll_auth_gotogetinfo)
    LinearLayout llAuthGotogetinfo;
    @BindView(R.id.tv_auth_togetinfo)
    TextView tvAuthTogetinfo;
    @BindView(R.id.pb_auth_getinfo)
    ProgressBar pbAuthGetinfo;
    @BindView(R.id.ll_auth_first)
    LinearLayout llAuthFirst;
    @BindView(R.id.tv_auth_gotosecond)
    TextView tvAuthGotosecond;
    @BindView(R.id.tv_auth_code_01)
    TextView tvAuthCode01;
    @BindView(R.id.tv_auth_code_02)
    TextView tvAuthCode02;
    @BindView(R.id.tv_auth_code_03)
    TextView tvAuthCode03;
    @BindView(R.id.tv_auth_code_04)
    TextView tvAuthCode04;
    @BindView(R.id.tv_auth_code_05)
    TextView tvAuthCode05;
    @BindView(R.id.tv_auth_code_06)
    TextView tvAuthCode06;
    @BindView(R.id.tv_auth_setinfoguide)
    TextView tvAuthSetinfoguide;
    @BindView(R.id.tv_auth_codeguidetxt)
    TextView tvAuthCodeguidetxt;
    @BindView(R.id.tv_auth_copy)
    TextView tvAuthCopy;
    @BindView(R.id.ll_auth_second)
    LinearLayout llAuthSecond;
    @BindView(R.id.tv_auth_back)
    TextView tvAuthBack;
    @BindView(R.id.pb_auth)
    ProgressBar pbAuth;
    @BindView(R.id.tv_auth_got_txt)
    TextView tvAuthGotoTxt;
    @BindView(R.id.ll_auth_gotoauth)
    LinearLayout llAuthGoto;
    @BindView(R.id.ll_default_tool)
    LinearLayout llDefault;

    /**
     * Built on first use by either dialog method and then reused, so title, message and buttons
     * are set again before each show.
     */
    public WarmReminderDialog warmReminderDialog;
    /**
     * Cast from the host in initView; the dialog buttons call finish on it to leave the screen.
     */
    public AuthActivity activity;
    /**
     * platform is -1 when the argument is missing. authMode stays 1 here and is copied into both
     * request bodies and the guide intents. cancelPlatformId of -1 means none, and only other
     * values are copied into authReq.
     */
    public int platform = -1, authMode = 1, cancelPlatformId = -1;
    /**
     * homePage holds the last pasted link. lastHomePage is the link a code was last requested for
     * and is compared with homePage on next. authCode is leftSymbol + code + rightSymbol, empty
     * until a valid launchAuth reply.
     */
    public String from = "", homePage = "", lastHomePage = "", authCode = "";
    /**
     * Request bodies shared by the three calls: homeLinkReq feeds the profile preview,
     * launchAuthReq the code request, and authReq the final start, which also takes the record id
     * from the code reply.
     */
    public HomeLinkReq homeLinkReq = new HomeLinkReq();
    public LaunchAuthReq launchAuthReq = new LaunchAuthReq();
    public AuthReq authReq = new AuthReq();
    public AuthCodeRes authCodeRes;

    /**
     * Packs the three values under the same keys initView reads back, so a new key must be added
     * in both places.
     */
    public static BaseFragment newInstance(int platform, String from, int cancelPlatformId) {
        Bundle args = new Bundle();
        args.putInt("platform", platform);
        args.putString("from", from);
        args.putInt("cancelPlatformId", cancelPlatformId);
        AuthJJFragment fragment = new AuthJJFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auth_jj;
    }

    @Override
    public void initView() {
        // The cast makes this fragment depend on being hosted by AuthActivity; under another host
        // it throws ClassCastException.
        activity = (AuthActivity) getActivity();
        platform = getArguments().getInt("platform", -1);
        from = getArguments().getString("from");
        cancelPlatformId = getArguments().getInt("cancelPlatformId", -1);
        // Platforms 0 to 4 get their own labels and hints. Any other value, such as 5 or the -1
        // default, keeps the layout's own text.
        if (platform == 0) {
            tvAuthLinkguidetxt.setText("微博主页链接");
            tvAuthPaste.setHint("复制粘贴填入微博主页链接");
            tvAuthGetlinkguide.setText("如何找到微博主页链接");
            tvAuthCodeguidetxt.setText("复制认证码，添加到微博【个人简介】中");
        } else if (platform == 1) {
            tvAuthLinkguidetxt.setText("抖音主页链接");
            tvAuthPaste.setHint("复制粘贴填入抖音主页链接");
            tvAuthGetlinkguide.setText("如何找到抖音主页链接");
            tvAuthCodeguidetxt.setText("复制认证码，添加到抖音【个人简介】中");
        } else if (platform == 2) {
            tvAuthLinkguidetxt.setText("B站主页链接");
            tvAuthPaste.setHint("复制粘贴填入B站主页链接");
            tvAuthGetlinkguide.setText("如何找到B站主页链接");
            tvAuthCodeguidetxt.setText("复制认证码，添加到B站【个人简介】中");
        } else if (platform == 3) {
            tvAuthLinkguidetxt.setText("红某书主页链接");
            tvAuthPaste.setHint("复制粘贴填入红某书主页链接");
            tvAuthGetlinkguide.setText("如何找到红某书主页链接");
            tvAuthCodeguidetxt.setText("复制认证码，添加到红某书【个人简介】中");
            // 默认认证方式
            loadHomePageConfig();
        } else if (platform == 4) {
            tvAuthLinkguidetxt.setText("快手主页链接");
            tvAuthPaste.setHint("复制粘贴填入快手主页链接");
            tvAuthGetlinkguide.setText("如何找到快手主页链接");
            tvAuthCodeguidetxt.setText("复制认证码，添加到快手【个人简介】中");
        }
        // The request bodies take platform and mode here, before any click handler can send them.
        homeLinkReq.platformType = platform;
        launchAuthReq.authMode = authMode;
        launchAuthReq.platformType = platform;
        authReq.authMode = authMode;
        // With no cancel id, authReq.cancelPlatformId keeps whatever default the request class
        // gives it.
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * GETs the config and shows llDefault only when the reply succeeded and configResult is 1. A
     * null body leaves the view as it was, and no error handler is added here.
     */
    private void loadHomePageConfig() {
        Request api = OkGo.get(ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/platform/auth/V1/getHomePageAndScreenshotConfig"));
        api.headers(ApiHelper.buildHeaders());
        api.execute(new ApiCallback<GetHomePageAndScreenshotConfigRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GetHomePageAndScreenshotConfigRes> response) {
                GetHomePageAndScreenshotConfigRes model = response.body();
                if (model != null) {
                    // configResult is null-checked before the compare because unboxing a null
                    // would throw; a reply of 0 or null hides the button.
                    if (model.success && model.result != null && model.result.configResult != null && model.result.configResult == 1) {
                        llDefault.setVisibility(View.VISIBLE);
                    } else {
                        llDefault.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The progress bar and label set here are reset in both callbacks, so the button returns to
     * its idle text whatever the reply.
     */
    private void fetchHomeInfo() {
        pbAuthGetinfo.setVisibility(View.VISIBLE);
        tvAuthTogetinfo.setText("获取主页信息中");
        Request homeLinkApi = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/checkForHomeDesc"));
        homeLinkApi.headers(ApiHelper.buildHeaders());
        // The POST request is held as a BodyRequest so upJson can attach the serialized
        // homeLinkReq as the JSON body.
        com.lzy.okgo.request.base.BodyRequest homeLinkBody = (PostRequest) homeLinkApi;
        homeLinkBody.upJson(ApiHelper.toJsonBody(homeLinkReq));
        homeLinkBody.execute(new ApiCallback<HomeLinkRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HomeLinkRes> response) {
                pbAuthGetinfo.setVisibility(View.GONE);
                tvAuthTogetinfo.setText("点击获取主页信息");
                HomeLinkRes result = response.body();
                // A null body stops after the spinner reset, with no panel change and no toast.
                if (result != null) {
                    if (result.success) {
                        // On success the get panel is swapped for the info card. The card fields
                        // are filled only when result.result is present; otherwise the card shows
                        // whatever it held before.
                        llAuthGet.setVisibility(View.GONE);
                        llAuthInfo.setVisibility(View.VISIBLE);
                        if (result.result != null) {
                            ImageLoader.loadImage(mContext, result.result.headImgUrl, civAuthHead, null, null);
                            // Picks the small platform badge; platforms 4 and 5 share one image,
                            // and other values keep the previous badge.
                            if (platform == 0) {
                                civAuthPlatform.setImageResource(R.mipmap.icon_activityaward_top);
                            } else if (platform == 1) {
                                civAuthPlatform.setImageResource(R.mipmap.home_bottom_view_default);
                            } else if (platform == 2) {
                                civAuthPlatform.setImageResource(R.mipmap.home_bottom_show);
                            } else if (platform == 3) {
                                civAuthPlatform.setImageResource(R.mipmap.icon_activitycenter_amount);
                            } else if (platform == 4) {
                                civAuthPlatform.setImageResource(R.mipmap.home_bottom_view_pull);
                            } else if (platform == 5) {
                                civAuthPlatform.setImageResource(R.mipmap.home_bottom_view_pull);
                            }
                            if (result.result.nickname != null) {
                                tvAuthNickname.setText(result.result.nickname);
                            }
                            // All three stat views are shown first; each branch below may hide its
                            // own view and the divider between them.
                            tvAuthFans.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            tvAuthWell.setVisibility(View.VISIBLE);
                            if (AppUtils.isNotEmpty(String.valueOf(result.result.fans))) {
                                // Below 1000 the raw count is shown. From 1000 to 9999 it is
                                // divided by 1000.0 and suffixed K, and from 10000 up by 10000.0
                                // and suffixed W. For example 25000 fans takes the last branch and
                                // ends in W.
                                if (result.result.fans < 1000) {
                                    tvAuthFans.setText("粉丝 " + String.valueOf(result.result.fans));
                                } else if (result.result.fans < 10000) {
                                    tvAuthFans.setText("粉丝 " + AppUtils.formatNumber(String.valueOf(AppUtils.divideDoubles(result.result.fans, 1000.0, 2))) + "K");
                                } else {
                                    tvAuthFans.setText("粉丝 " + AppUtils.formatNumber(String.valueOf(AppUtils.divideDoubles(result.result.fans, 10000.0, 2))) + "W");
                                }
                            } else {
                                // With no fan count the divider goes too, since it only separates
                                // the two stats.
                                tvAuthFans.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                            }
                            if (AppUtils.isNotEmpty(String.valueOf(result.result.praise))) {
                                String praise = "赞藏数 ";
                                // Platforms 1, 4 and 5 label the count as likes; every other
                                // platform, 3 included, keeps the like-and-favourite label.
                                if (platform != 3 && (platform == 1 || platform == 4 || platform == 5)) {
                                    praise = "点赞数 ";
                                }

                                // Same thresholds as the fan count: raw below 1000, K up to 9999,
                                // W from 10000; longValue feeds the divide helper.
                                if (result.result.praise < 1000) {
                                    tvAuthWell.setText(praise + result.result.praise);
                                } else if (result.result.praise < 10000) {
                                    tvAuthWell.setText(praise + AppUtils.formatNumber(String.valueOf(AppUtils.divideDoubles(result.result.praise.longValue(), 1000.0, 2))) + "K");
                                } else {
                                    tvAuthWell.setText(praise + AppUtils.formatNumber(String.valueOf(AppUtils.divideDoubles(result.result.praise.longValue(), 10000.0, 2))) + "W");
                                }
                            } else {
                                tvAuthWell.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // On a failed check the get panel returns and the toast shows
                        // errorMessage, else errorMsg, else an empty text.
                        llAuthGet.setVisibility(View.VISIBLE);
                        llAuthInfo.setVisibility(View.GONE);
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(result.errorMessage) ? result.errorMessage : (!TextUtils.isEmpty(result.errorMsg) ? result.errorMsg : ""));
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HomeLinkRes> response) {
                super.onError(response);
                pbAuthGetinfo.setVisibility(View.GONE);
                tvAuthTogetinfo.setText("点击获取主页信息");
                ToastUtils.showIconToast(null, "网络错误！");
            }
        });
    }

    /**
     * Asks the server for a code for the link in launchAuthReq. The loading dialog opened here is
     * closed in both callbacks.
     */
    public void launchAuth() {
        showLoadingDialog(mContext, null, false);
        Request api = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/launchAuth"));
        api.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest body = (PostRequest) api;
        body.upJson(ApiHelper.toJsonBody(launchAuthReq));
        body.execute(new ApiCallback<AuthCodeRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                // Kept in a field so the reply stays available after this callback.
                authCodeRes = response.body();
                if (authCodeRes != null) {
                    if (authCodeRes.success) {
                        // The code must be exactly four characters, because each one goes to its
                        // own view (02 to 05) with the symbols in 01 and 06. Any other length
                        // leaves authCode and the views as before.
                        if (authCodeRes.result != null && authCodeRes.result.code != null && authCodeRes.result.code.length() == 4) {
                            // For example leftSymbol "[", code "AB12" and rightSymbol "]" give
                            // authCode "[AB12]", which is what the copy button puts on the
                            // clipboard.
                            authCode = authCodeRes.result.leftSymbol + authCodeRes.result.code + authCodeRes.result.rightSymbol;
                            tvAuthCode01.setText(authCodeRes.result.leftSymbol);
                            tvAuthCode02.setText(String.valueOf(authCodeRes.result.code.charAt(0)));
                            tvAuthCode03.setText(String.valueOf(authCodeRes.result.code.charAt(1)));
                            tvAuthCode04.setText(String.valueOf(authCodeRes.result.code.charAt(2)));
                            tvAuthCode05.setText(String.valueOf(authCodeRes.result.code.charAt(3)));
                            tvAuthCode06.setText(authCodeRes.result.rightSymbol);
                            // The record id links the later startAuth call to this code.
                            authReq.authRecordId = authCodeRes.result.id;
                        }
                    } else {
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(authCodeRes.errorMessage) ? authCodeRes.errorMessage : (!TextUtils.isEmpty(authCodeRes.errorMsg) ? authCodeRes.errorMsg : ""));
                    }
                }
                // Step two opens after any reply that reaches onSuccess, even a failure body. The
                // copy and start buttons then check authCode themselves.
                llAuthFirst.setVisibility(View.GONE);
                llAuthSecond.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                super.onError(response);
                // Clearing lastHomePage makes the next tap on next request a code again, even for
                // the same link.
                lastHomePage = "";
                dismissLoadingDialog();
                ToastUtils.showIconToast(null, "网络错误！");
            }
        });
    }

    /**
     * Sends authReq, which by now carries platform, mode, any cancel id and the record id from
     * launchAuth.
     */
    public void startAuth() {
        showLoadingDialog(mContext, "发起认证...", true);
        Request api = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/auth/V1/startAuth"));
        api.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest body = (PostRequest) api;
        body.upJson(ApiHelper.toJsonBody(authReq));
        body.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        EventPoster.postCode(1021);
                        EventPoster.postCode(1002);
                        // This check picks the updated dialog over the card-created one, based on
                        // what cancelPlatformId turns into as text.
                        if (AppUtils.isNotEmpty(String.valueOf(authReq.cancelPlatformId))) {
                            showUpdatedDialog();
                        }else {
                            showCardCreatedDialog();
                        }
                        // Builds the success event with the platform's display name and the mode.
                        // Platforms outside 0 to 5 send only authMode. The catch is needed because
                        // JSONObject.put declares JSONException.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            if (platform == 0) {
                                jsonObject.put("content", "微博");
                            } else if (platform == 1) {
                                jsonObject.put("content", "抖音");
                            } else if (platform == 2) {
                                jsonObject.put("content", "B站");
                            } else if (platform == 3) {
                                jsonObject.put("content", "红某书");
                            } else if (platform == 4) {
                                jsonObject.put("content", "快手");
                            } else if (platform == 5) {
                                jsonObject.put("content", "逛逛");
                            }
                            jsonObject.put("authMode", authReq.authMode);
                            EventTracker.track("card_social_auth_success_event", "名片认证", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showIconToast(null, !TextUtils.isEmpty(result.errorMessage) ? result.errorMessage : (!TextUtils.isEmpty(result.errorMsg) ? result.errorMsg : ""));
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoadingDialog();
                ToastUtils.showIconToast(null, "网络错误！");
            }
        });
    }

    private void showUpdatedDialog() {
        if (warmReminderDialog == null) {
            warmReminderDialog = new WarmReminderDialog(mContext);
            warmReminderDialog.initView();
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setIcon(R.mipmap.icon_nps_finish);
        warmReminderDialog.setTitle("认证方式已更新");
        warmReminderDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～", R.color.auth_activity_0103, 16);
        warmReminderDialog.setNegativeButton("查看名片", v1->{
            activity.finish();
        });
        warmReminderDialog.show();
    }

    /**
     * Also shown after success; its second button depends on where the flow began.
     */
    private void showCardCreatedDialog() {
        if (warmReminderDialog == null) {
            warmReminderDialog = new WarmReminderDialog(mContext);
            warmReminderDialog.initView();
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setIcon(R.mipmap.icon_nps_finish);
        warmReminderDialog.setTitle("名片已创建");
        warmReminderDialog.setMessage("平台将在4小时内反馈结果，你可以\n在【我的名片】查看。\n此期间你仍可以报名商单哦～", R.color.auth_activity_0103, 16);
        warmReminderDialog.setNegativeButton("查看名片", v1 -> {
            activity.finish();
        });
        // Written with the literal first, so a null from takes the else branch. When started from
        // an apply flow, the button just closes the screen to go back there. Otherwise it opens
        // main tab 0.
        if ("apply".equals(from)) {
            warmReminderDialog.setPositiveButton("继续报名", v1 -> {
                activity.finish();
            });
        } else {
            warmReminderDialog.setPositiveButton("去报名", v1 -> {
                ActivityRouter.openMainTab(mContext, 0);
            });
        }
        warmReminderDialog.show();
    }

    @Override
    public void onClick() {
        // 获取粘贴板主页
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthPaste).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // An empty clipboard changes nothing. Otherwise the same link goes into the view
                // and both request bodies, so the preview and the code request use the same link.
                // Setting the text also fires the watcher at the end of this method.
                if (!TextUtils.isEmpty(AppUtils.getClipboardText(mContext))) {
                    homePage = AppUtils.getClipboardText(mContext);
                    tvAuthPaste.setText(homePage);
                    homeLinkReq.homePage = homePage;
                    launchAuthReq.homePage = homePage;
                }
                EventTracker.track("card_brief_paste_click", "名片认证", null);
            }
        });
        // 删除
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only the shown text is cleared. homePage and the request bodies keep the old
                // link until the next paste, and clearing the text fires the watcher, which resets
                // the panels.
                if (tvAuthPaste.getText().toString().trim().length() > 0) {
                    tvAuthPaste.setText("");
                }
                EventTracker.track("card_brief_delete_click", "名片认证", null);
            }
        });
        // 获取认证信息
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthGotogetinfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks the shown text rather than homePage, so the delete button alone is enough
                // to block the preview.
                if (tvAuthPaste.getText().toString().trim().length() > 0) {
                    fetchHomeInfo();
                } else {
                    ToastUtils.showIconToast(null, "请先复制主页链接并粘贴");
                }
                EventTracker.track("card_brief_homeInfo_get", "名片认证", null);
            }
        });
        // 链接帮助
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthGetlinkguide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Type 0 opens the guide for finding the homepage link; the bio guide below sends
                // type 1.
                Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
                intent.putExtra("platform", platform);
                intent.putExtra("authMode", authMode);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        // 跳转认证
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthGotosecond).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The code is requested again only when the pasted link differs from the one last
                // sent. Otherwise the second step reopens with the code already shown.
                // lastHomePage is updated before any reply arrives, and a network error clears it
                // so the next tap asks again. With nothing pasted both values are empty, so the
                // second step opens without a request and authCode stays empty.
                if (!lastHomePage.equals(homePage)) {
                    lastHomePage = homePage;
                    launchAuth();
                } else {
                    llAuthFirst.setVisibility(View.GONE);
                    llAuthSecond.setVisibility(View.VISIBLE);
                }
                EventTracker.track("card_brief_next_click", "名片认证", null);
            }
        });
        // 帮助--如何设置简介
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthSetinfoguide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(mActivity, KocGuideImgActivity.class);
                intent.putExtra("platform", platform);
                intent.putExtra("authMode", authMode);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // 复制认证码
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthCopy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // authCode stays empty until launchAuth returns a four-character code, so copying
                // before that only shows the error toast.
                if (authCode.length() > 0) {
                    AppUtils.copyToClipboard(mContext, authCode);
                } else {
                    ToastUtils.showIconToast(null, "复制失败，无效认证码!");
                }
                EventTracker.track("card_brief_code_copy", "名片认证", null);
            }
        });
        // 跳转认证
        com.jakewharton.rxbinding.view.RxView.clicks(llAuthGoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A valid authCode is at least the four code characters plus the symbols, so this
                // rejects the empty value left when no usable code came back.
                if (authCode.length() >= 4) {
                    startAuth();
                } else {
                    ToastUtils.showIconToast(null, "认证码不存在，无法认证！");
                }
                EventTracker.track("card_brief_auth_click", "名片认证", null);
            }
        });
        // 返回主页链接修改
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuthBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Going back keeps authCode and lastHomePage. Tapping next again with the same
                // link reopens step two without a new request.
                llAuthFirst.setVisibility(View.VISIBLE);
                llAuthSecond.setVisibility(View.GONE);
                EventTracker.track("card_brief_back_click", "名片认证", null);
            }
        });
        // 跳转到默认授权
        com.jakewharton.rxbinding.view.RxView.clicks(llDefault).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Passes on platform, from and any cancel id under the same keys newInstance uses,
                // then finishes the host so the new activity takes its place.
                Intent intent = new Intent(mContext, AuthOfXHSActivity.class);
                intent.putExtra("platform", platform);
                intent.putExtra("from", from);
                if (cancelPlatformId != -1) {
                    intent.putExtra("cancelPlatformId", cancelPlatformId);
                }
                startActivity(intent);
                mActivity.finish();
            }
        });
        tvAuthPaste.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty link swaps the paste button for the delete button and changes the
                // get button's background. An empty one swaps them back and returns the info card
                // to the get panel, so a stale profile preview is not left showing.
                if (tvAuthPaste.getText().toString().trim().length() > 0) {
                    llAuthPaste.setVisibility(View.GONE);
                    llAuthClose.setVisibility(View.VISIBLE);
                    llAuthGotogetinfo.setBackgroundResource(R.drawable.bg_screen_fans_adapter_007a);
                } else {
                    llAuthPaste.setVisibility(View.VISIBLE);
                    llAuthClose.setVisibility(View.GONE);
                    llAuthGet.setVisibility(View.VISIBLE);
                    llAuthInfo.setVisibility(View.GONE);
                    llAuthGotogetinfo.setBackgroundResource(R.drawable.bg_auth_jj_fragment_0081);
                }
            }
        });

    }
}
