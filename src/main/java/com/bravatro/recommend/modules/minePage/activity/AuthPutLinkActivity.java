/*
 * Lets the user paste a profile-page link for one platform, submit it to get an auth record id,
 * and then start authentication with that id. initView reads the intent extras into two request
 * objects that the click handlers share. launchAuthReq carries the pasted link to the launch
 * endpoint, and a successful response stores the record id in authReq, which the start endpoint
 * then sends. So the start button only works after a successful launch call. The first resume
 * shows a one-time dialog, and later resumes offer to paste a matching link found on the
 * clipboard.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.AuthReq;
import com.bravatro.recommend.base.entities.request.LaunchAuthReq;
import com.bravatro.recommend.base.entities.response.AuthCodeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthPutLinkActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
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
    @BindView(R.id.civ_platform)
    CircleImageView civPlatform;
    @BindView(R.id.ll_guide)
    LinearLayout llGuide;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.tv_paste_txt)
    TextView tvPasteTxt;
    @BindView(R.id.ll_paste)
    LinearLayout llPaste;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.civ_link_head)
    CircleImageView civLinkHead;
    @BindView(R.id.civ_link_platform)
    CircleImageView civLinkPlatform;
    @BindView(R.id.tv_link_nickname)
    TextView tvLinkNickname;
    @BindView(R.id.ll_link_info)
    LinearLayout llLinkInfo;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.ll_guide_content)
    LinearLayout llGuideContent;
    @BindView(R.id.tv_get_01)
    TextView tvGet01;
    @BindView(R.id.rl_guide_01)
    RelativeLayout rlGuide01;
    @BindView(R.id.iv_link)
    ImageView ivLink;

    /**
     * Platform code from the intent. Only 0, 1, 2 and 4 set a title, icons, toast text and
     * analytics content; any other value leaves the layout defaults and shows no clipboard toast.
     */
    public int platform = -1;
    /**
     * Stays empty unless the intent carries a non-empty "from". The value "apply" changes the
     * card-created dialog's message and positive button.
     */
    public String from = "";
    /**
     * -1 means the intent carried none, and only another value is copied into authReq.
     */
    public int cancelPlatformId = -1;
    public String authCode = "";
    public LaunchAuthReq launchAuthReq = new LaunchAuthReq();
    /**
     * Last server error from a failed launch call. The start button shows it again when no record
     * id is available.
     */
    public String errorMessage = "";
    /**
     * Start request. Its authRecordId is cleared at the start of each launch call and filled only
     * by a successful launch response that carries an id.
     */
    public AuthReq authReq = new AuthReq();
    /**
     * Created lazily and shared by both start-success dialogs, so each one resets the cancelable
     * flag, title, message and buttons before showing.
     */
    public WarmReminderDialog warmReminderDialog;
    public DefaultDialog authSuccessDialog;
    public DefaultDialog pasteDialog;
    /**
     * Becomes true after the auth-success dialog has been shown, so that later onResume calls
     * check the clipboard instead of showing it again.
     */
    public boolean authDialogShown = false;
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_auth_put_link;
    }

    @Override
    public void initView() {
        // Sizes the status spacer to the status bar height so that the toolbar sits below it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // Missing extras fall back to -1 for the ints. "from" keeps its empty default when absent
        // or empty.
        platform = getIntent().getIntExtra("platform", -1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            from = getIntent().getStringExtra("from");
        }
        cancelPlatformId = getIntent().getIntExtra("cancelPlatformId", -1);
        authCode = getIntent().getStringExtra("authCode");

        if (platform == 0) {
            tvToolbarTitle.setText("微博名片认证");
            civPlatform.setImageResource(R.mipmap.auth_item_weibo);
            civLinkPlatform.setImageResource(R.mipmap.auth_item_weibo);
        } else if (platform == 1) {
            tvToolbarTitle.setText("抖音名片认证");
            civPlatform.setImageResource(R.mipmap.auth_item_douyin);
            civLinkPlatform.setImageResource(R.mipmap.auth_item_douyin);
        } else if (platform == 2) {
            tvToolbarTitle.setText("B站名片认证");
            civPlatform.setImageResource(R.mipmap.auth_item_bilibili);
            civLinkPlatform.setImageResource(R.mipmap.auth_item_bilibili);
        } else if (platform == 4) {
            tvToolbarTitle.setText("快手名片认证");
            civPlatform.setImageResource(R.mipmap.auth_item_kuaishou);
            civLinkPlatform.setImageResource(R.mipmap.auth_item_kuaishou);
        }
        // Both requests use auth mode 3. homePage is not set here; it comes later from the
        // clipboard, either through the paste button or through the paste dialog.
        launchAuthReq.authMode = 3;
        launchAuthReq.authCode = authCode;
        launchAuthReq.platformType = platform;

        authReq.authMode = 3;
        if (cancelPlatformId != -1) {
            authReq.cancelPlatformId = cancelPlatformId;
        }

        // The card's top is only known after layout. The listener passes cv.getTop() minus 16 dp
        // to the guide content's layout params, for example 400 px minus 32 px on a 2x screen
        // gives 368 px, and then removes itself so it runs on the first layout pass only.
        ViewTreeObserver vto = cv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppUtils.setRelativeLayoutParams(llGuideContent, -1, -1, -1,
                        cv.getTop() - DensityUtils.dp2px(context, 16.0F), -1, -1);
                cv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        // throttleFirst passes the first click and drops any further clicks for the next 500 ms,
        // so one quick double tap cannot fire the same action twice.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // This view and ivLink below open the same guide screen with identical extras.
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(activity, KocGuideImgActivity.class);
                intent.putExtra("platform", platform);
                intent.putExtra("authMode", 1);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(ivLink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(activity, KocGuideImgActivity.class);
                intent.putExtra("platform", platform);
                intent.putExtra("authMode", 1);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        // Copies a non-empty clipboard text into homePage and the link view, then submits it at
        // once. An empty clipboard only shows a toast for the current platform.
        com.jakewharton.rxbinding.view.RxView.clicks(llPaste).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(AppUtils.getClipboardText(context))) {
                    launchAuthReq.homePage = AppUtils.getClipboardText(context);
                    tvLink.setText(launchAuthReq.homePage);
                    requestLaunchAuth();
                } else {
                    if (platform == 0) {
                        ToastUtils.showIconToast(null, "请先复制微博的主页链接哦~");
                    } else if (platform == 1) {
                        ToastUtils.showIconToast(null, "请先复制抖音的主页链接哦~");
                    } else if (platform == 2) {
                        ToastUtils.showIconToast(null, "请先复制B站的主页链接哦~");
                    } else if (platform == 4) {
                        ToastUtils.showIconToast(null, "请先复制快手的主页链接哦~");
                    }
                }
            }
        });

        // Start needs a pasted link and a numeric record id from the last launch call. Without the
        // id it repeats the stored launch error, or does nothing if there is none.
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuth).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(launchAuthReq.homePage)) {
                    if (authReq.authRecordId != null && AppUtils.isNumeric(String.valueOf(authReq.authRecordId))) {
                        requestStartAuth();
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_no_net, errorMessage);
                    }
                } else {
                    ToastUtils.showIconToast(null, "请先复制并粘贴主页链接哦~");
                }
            }
        });

        // Dismisses the guide overlay and records that in preferences, so the auth-success dialog
        // and later launch results keep it hidden.
        com.jakewharton.rxbinding.view.RxView.clicks(tvGet01).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                rlGuide01.setVisibility(View.GONE);
                PrefsHelper.putBoolean(context, "auth_need_auth", true);
            }
        });

        tvLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The paste label switches to its "paste again" text while the link view holds any
                // non-blank text.
                tvPasteTxt.setText(tvLink.getText().toString().trim().length() > 0 ? "重新粘贴" : "点击粘贴");
            }
        });

    }

    /**
     * 发起认证
     */
    public void requestStartAuth() {
        // The loading indicator is dismissed in both callbacks. A body that parses as null still
        // reaches dismissLoading without any toast.
        showLoading(context, "发起认证...", true);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/platform/auth/V1/startAuth"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(authReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes authRes = response.body();
                if (authRes != null) {
                    if (authRes.success) {
                        // Chooses the auth-updated dialog when cancelPlatformId converts to a
                        // numeric string, which only happens after initView copied one from the
                        // intent; otherwise it shows the card-created dialog.
                        if (AppUtils.isNumeric(String.valueOf(authReq.cancelPlatformId))) {
                            //认证方式更新弹窗提醒
                            showAuthUpdatedDialog();
                        } else {
                            //名片创建提醒
                            showCardCreatedDialog();
                        }
                        // Three numbered event codes are posted after either dialog is shown.
                        EventPoster.postCode(1023);
                        EventPoster.postCode(1021);
                        EventPoster.postCode(1002);
                        // The analytics properties name the platform for codes 0, 1, 2 and 4 and
                        // add the auth mode. A JSONException only skips the tracking call.
                        try {
                            JSONObject properties = new JSONObject();
                            if (platform == 0) {
                                properties.put("content", "微博");
                            } else if (platform == 1) {
                                properties.put("content", "抖音");
                            } else if (platform == 2) {
                                properties.put("content", "B站");
                            } else if (platform == 4) {
                                properties.put("content", "快手");
                            }
                            properties.put("authMode", authReq.authMode);
                            EventTracker.track("发起认证成功", tvToolbarTitle.getText().toString(), properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // errorMessage is preferred over errorMsg, and if both are empty the toast
                        // shows an empty string. Unlike the launch call, this error is not stored.
                        String error = "";
                        if (!TextUtils.isEmpty(authRes.errorMessage)) {
                            error = authRes.errorMessage;
                        } else if (!TextUtils.isEmpty(authRes.errorMsg)) {
                            error = authRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_no_net, error);
                    }
                }
                dismissLoading();
            }
        });
    }
    /**
     * 提交主页链接
     */
    public void requestLaunchAuth() {
        // Clearing the id first means a failed or id-less response leaves the start button
        // unusable. This stops an id from an earlier link being sent with a new one.
        authReq.authRecordId = null;
        showLoading(context, null, false);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/platform/auth/V1/launchAuth"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(launchAuthReq));
        request.execute(new ApiCallback<AuthCodeRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AuthCodeRes> response) {
                AuthCodeRes authCodeRes = response.body();
                if (authCodeRes != null) {
                    if (authCodeRes.success) {
                        // A result id both enables the start flow and switches the button to the
                        // gradient background. If the guide has not been dismissed through
                        // tvGet01, the overlay is hidden here.
                        if (authCodeRes.result != null) {
                            if (authCodeRes.result.id != null) {
                                authReq.authRecordId = authCodeRes.result.id;
                                tvAuth.setBackgroundResource(R.drawable.selector_btn_orangegradient_bg);
                                if (!PrefsHelper.getBoolean(context, "auth_need_auth")) {
                                    rlGuide01.setVisibility(View.GONE);
                                }
                            }
                            //获取到信息后判是否显示头像
                            if (!TextUtils.isEmpty(authCodeRes.result.icon) || !TextUtils.isEmpty(authCodeRes.result.nickName)) {
                                llLinkInfo.setVisibility(View.VISIBLE);
                                ImageLoader.loadRgbImage(context, authCodeRes.result.icon, civLinkHead);
                                if (!TextUtils.isEmpty(authCodeRes.result.nickName)) {
                                    tvLinkNickname.setText(authCodeRes.result.nickName);
                                }
                            }
                        }
                    } else {
                        // The error is kept in errorMessage so that the start button can show it
                        // again later.
                        String error = "";
                        if (!TextUtils.isEmpty(authCodeRes.errorMessage)) {
                            error = authCodeRes.errorMessage;
                        } else if (!TextUtils.isEmpty(authCodeRes.errorMsg)) {
                            error = authCodeRes.errorMsg;
                        }
                        errorMessage = error;
                        ToastUtils.showIconToast(R.mipmap.icon_no_net, error);
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * Not cancellable, so the only way out is the button, which closes the activity.
     */
    private void showAuthUpdatedDialog() {
        if (warmReminderDialog == null) {
            WarmReminderDialog dialog = new WarmReminderDialog(context);
            dialog.initView();
            warmReminderDialog = dialog;
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setInIcon(R.mipmap.icon_success_2);
        warmReminderDialog.setTitle("认证方式已更新");
        warmReminderDialog.setMessage("平台预计4小时反馈结果，\n请耐心等待～",
                R.color.color_medium_grey, 16);
        warmReminderDialog.setPositiveButton("查看名片", v -> finish());
        warmReminderDialog.show();
    }

    private void showCardCreatedDialog() {
        if (warmReminderDialog == null) {
            WarmReminderDialog dialog = new WarmReminderDialog(context);
            dialog.initView();
            warmReminderDialog = dialog;
        }
        warmReminderDialog.setCancelable(false);
        warmReminderDialog.setTitle("名片已创建");
        // When "from" is "apply" both the message and the positive button differ. Otherwise the
        // positive button opens tab 0 of the main screen without finishing this activity.
        if ("apply".equals(from)) {
            warmReminderDialog.setMessage("平台将在4小时内反馈结果，\n此期间你仍可以报名商单哦～",
                    R.color.color_medium_grey, 15);
        } else {
            warmReminderDialog.setMessage("平台将在4小时内反馈结果，\n去看看你感兴趣的商单吧～",
                    R.color.color_medium_grey, 15);
        }
        warmReminderDialog.setNegativeButton("取消", v -> finish());
        if ("apply".equals(from)) {
            warmReminderDialog.setPositiveButton("继续报名", v -> finish());
        } else {
            warmReminderDialog.setPositiveButton("去首页", v -> {
                ActivityRouter.openMainTab(context, 0);
            });
        }
        warmReminderDialog.show();
    }

    /**
     * Runs 300 ms later through a Handler created on the calling thread.
     */
    private void checkClipboardLink() {
        new Handler().postDelayed(() -> {
            String clipboardText = AppUtils.getClipboardText(context);
            // A clipboard that still equals the submitted link is ignored, so returning to the
            // screen does not offer to paste the same link again. Only text containing "douyin"
            // triggers the dialog, whatever the current platform.
            if (!clipboardText.equals(launchAuthReq.homePage)) {
                if (!TextUtils.isEmpty(clipboardText) && clipboardText.contains("douyin")) {
                    if (pasteDialog == null) {
                        pasteDialog = new DefaultDialog(context).build();
                    }
                    pasteDialog.setCancelable(true);
                    pasteDialog.setTitle("识别到抖音主页链接");
                    pasteDialog.setMessage("是否粘贴？", R.color.color_dark_grey, 14);
                    pasteDialog.setNegativeButton("不粘贴", v -> {
                    });
                    // Accepting does the same as the paste button: it stores the text, shows it
                    // and submits it.
                    pasteDialog.setPositiveButton("粘贴", (view1) -> {
                        launchAuthReq.homePage = clipboardText;
                        tvLink.setText(clipboardText);
                        requestLaunchAuth();
                    });
                    pasteDialog.show();
                }
            }
        }, 300L);
    }

    private void showAuthSuccessDialog() {
        if (authSuccessDialog == null) {
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.build();
            authSuccessDialog = dialog;
        }
        authSuccessDialog.setCancelable(true);
        authSuccessDialog.setTitle("授权成功");
        authSuccessDialog.setMessage("复制粘贴主页链接并上传，\n即可完成认证哦~",
                R.color.color_dark_grey, 14);
        // Closing the dialog checks the clipboard. It also shows the guide overlay unless it was
        // dismissed before.
        authSuccessDialog.setPositiveButton("知道了", v -> {
            checkClipboardLink();
            if (!PrefsHelper.getBoolean(context, "auth_need_auth")) {
                rlGuide01.setVisibility(View.VISIBLE);
            } else {
                rlGuide01.setVisibility(View.GONE);
            }
        });
        authSuccessDialog.show();
        // Set as soon as the dialog is shown, not when it is closed.
        authDialogShown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!authDialogShown) {
            showAuthSuccessDialog();
        } else {
            checkClipboardLink();
        }
    }
}
