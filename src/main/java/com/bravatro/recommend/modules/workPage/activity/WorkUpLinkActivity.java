/*
 * Lets the user attach a published-work link to a work item, either by pasting a URL or by taking
 * a link the server finds itself. initData reads the intent's work parameters, then requests run
 * in a chain: fetchWorkDetail, then fetchTaskInfo, then either triggerAutoMatch for platform 3 or
 * checkPublishPlatform for the rest. A pasted link goes to fetchLinkInfo, and an auto-match is
 * polled by MatchTimer through fetchAutoMatchPublish. Both paths fill the same preview, claim list
 * and canSubmit flag. submitLink then posts upScriptReq, which holds the link and its
 * publishSource.
 */
package com.bravatro.recommend.modules.workPage.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.AutoMatchPublishReq;
import com.bravatro.recommend.base.entities.request.UpScriptReq;
import com.bravatro.recommend.base.entities.request.UrlInfoReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.MpaasWorkParamsRes;
import com.bravatro.recommend.base.entities.response.TaskInfoRes;
import com.bravatro.recommend.base.entities.response.UplinkClaimRes;
import com.bravatro.recommend.base.entities.response.UrlInfoRes;
import com.bravatro.recommend.base.entities.response.WorkRes;
import com.bravatro.recommend.modules.homePage.activity.KocGuideImgActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.popup.ShowKeepDaysPopup;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkUpLinkActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.civ_linkinfo_head)
    CircleImageView civLinkinfoHead;

    @BindView(R.id.riv_linkinfo_img)
    RoundedImageView rivLinkinfoImg;

    @BindView(R.id.iv_isvideo)
    ImageView ivIsvideo;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tv_link)
    TextView tvLink;

    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;

    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;

    @BindView(R.id.rl_getpublishwork)
    RelativeLayout rlGetpublishwork;

    @BindView(R.id.ll_paste)
    LinearLayout llPaste;

    @BindView(R.id.tv_getinfo)
    TextView tvGetinfo;

    @BindView(R.id.pb_getinfo)
    ProgressBar pbGetinfo;

    @BindView(R.id.iv_keepdays)
    ImageView ivKeepdays;

    @BindView(R.id.ll_linkinfo)
    LinearLayout llLinkinfo;

    @BindView(R.id.riv_linkinfo_platform)
    ImageView ivLinkinfoPlatform;

    @BindView(R.id.tv_linkinfo_nickname)
    TextView tvLinkinfoNickname;

    @BindView(R.id.tv_linkinfo_worktype)
    TextView tvLinkinfoWorktype;

    @BindView(R.id.tv_linkinfo_title)
    TextView tvLinkinfoTitle;

    @BindView(R.id.tv_linkinfo_heart)
    TextView tvLinkinfoHeart;

    @BindView(R.id.rl_linkinfo_status)
    RelativeLayout rlLinkinfoStatus;

    @BindView(R.id.ll_tosetlink)
    LinearLayout llTosetlink;

    @BindView(R.id.ll_haslink_submit)
    LinearLayout llHaslinkSubmit;

    @BindView(R.id.tv_haslink_submit)
    TextView tvHaslinkSubmit;

    @BindView(R.id.ll_nolink_submit)
    LinearLayout llNolinkSubmit;

    @BindView(R.id.tv_nolink_submit)
    TextView tvNolinkSubmit;

    @BindView(R.id.tv_nolink_toup)
    TextView tvNolinkToup;

    @BindView(R.id.iv_platform)
    ImageView ivPlatform;

    @BindView(R.id.tv_platformtxt)
    TextView tvPlatformtxt;

    @BindView(R.id.tv_retain)
    TextView tvRetain;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.ll_claim)
    LinearLayout llClaim;

    @BindView(R.id.afl_claim)
    AutoFlowLayout aflClaim;

    @BindView(R.id.ll_howtogetlink)
    LinearLayout llHowtogetlink;

    /**
     * Created on the first tap of the keep-days icon and reused after that; each showing only
     * resets the day count and the animation style.
     */
    public ShowKeepDaysPopup keepDaysPopup;
    /**
     * Both dialogs are built on first use and kept. Title, message and buttons are set again
     * before every show, so no earlier text or handler stays in effect.
     */
    private DefaultDialog linkDialog;
    private DefaultDialog fallbackDialog;

    /**
     * Set by fetchWorkDetail. Its taskInfo is filled in later by fetchTaskInfo, so click handlers
     * check both for null in case they run before those responses arrive.
     */
    public WorkRes.ResultBean workInfo;
    /**
     * Created in fetchWorkDetail with the work id. triggerAutoMatch and fetchAutoMatchPublish both
     * post this same object, so it must exist before the task-info step chooses auto-matching.
     */
    private AutoMatchPublishReq autoMatchReq;
    /**
     * Lets only one auto-match poll be in flight at a time. fetchAutoMatchPublish clears it when
     * sending and sets it again only on a successful response, so a failed poll stops further
     * ticks from sending more.
     */
    public boolean canQueryMatch = true;
    /**
     * Set once a poll returns a match. After that, later ticks skip polling and
     * MatchTimer.onFinish no longer falls back to pasting.
     */
    public boolean matchFound = false;
    /**
     * Unmet task requirements built by fillLinkInfo and shown by showClaims. fetchLinkInfo empties
     * it before each request, so claims from an earlier link do not stay.
     */
    public List<UplinkClaimRes> claimList = new ArrayList<>();
    /**
     * Decides whether either submit button posts the link or only shows submitMessage. Each place
     * that changes it also repaints both button backgrounds, orange when true and the pale style
     * when false.
     */
    public boolean canSubmit = false;
    /**
     * The last server message that blocked submission. It is shown again as a toast when the user
     * taps submit while canSubmit is false.
     */
    public String submitMessage = "";
    /**
     * Content of the link now on screen, from a pasted link or an auto-match. The preview image
     * click handler reads it to choose between the video player and the image viewer.
     */
    private UrlInfoRes.ResultBean.ContentBean contentBean;
    /**
     * Both requests are created in fetchTaskInfo with the work id. The paste handlers write the
     * link into both, so they must exist before the user can paste.
     */
    public UrlInfoReq urlInfoReq;
    public UpScriptReq upScriptReq;
    /**
     * Kept after fetchLinkInfo so the submit click can tag its tracking event when the last result
     * code was 150002.
     */
    private UrlInfoRes urlInfoRes;
    public MpaasWorkParamsRes mpaasParams;
    /**
     * True from the first timer tick until onFinish runs.
     */
    public boolean matchTicking;
    /**
     * Created in triggerAutoMatch. It is cancelled when a poll finishes the match early, and again
     * in onDestroy.
     */
    public MatchTimer matchTimer;

    @Override
    public int getLayoutId() {
        // Calls the base class's full-screen status bar mode before the layout is returned.
        // initView then sizes viewStatus to the status bar height, so the content starts below it.
        setFullScreenStatusBar();
        return R.layout.activity_uplink;
    }

    @Override
    public void initView() {
        // The placeholder view is as wide as its parent and exactly as tall as the status bar,
        // which takes the place of the system inset.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("上传链接");
        ImageLoader.loadResourceImage(context,R.mipmap.ic_search_red,ivSearch);
    }

    @Override
    public void initData() {
        // The intent must carry a MpaasWorkParamsRes under "mpaasData". Its type picks the
        // platform icons and label, and its id is the workId sent by fetchWorkDetail.
        mpaasParams = (MpaasWorkParamsRes) this.getIntent().getSerializableExtra("mpaasData");
        // The platform code picks the large icon, the small badge on the preview and the label. A
        // null type or a code with no branch here, such as 6, leaves all three as the layout
        // defines them.
        if (mpaasParams.type != null) {
            if (mpaasParams.type == 0) {
                ivPlatform.setImageResource(R.mipmap.ic_wechat);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_wechat_small);
                tvPlatformtxt.setText("微博作品");
            } else if (mpaasParams.type == 1) {
                ivPlatform.setImageResource(R.mipmap.ic_douyin);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_douyin_border);
                tvPlatformtxt.setText("抖音作品");
            } else if (mpaasParams.type == 2) {
                ivPlatform.setImageResource(R.mipmap.ic_bilibili);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_bilibili_border);
                tvPlatformtxt.setText("B站作品");
            } else if (mpaasParams.type == 3) {
                ivPlatform.setImageResource(R.mipmap.ic_redbook);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_redbook_border);
                tvPlatformtxt.setText("红种草作品");
            } else if (mpaasParams.type == 4) {
                ivPlatform.setImageResource(R.mipmap.ic_kuaishou);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_kuaishou_border);
                tvPlatformtxt.setText("快手作品");
            } else if (mpaasParams.type == 5) {
                ivPlatform.setImageResource(R.mipmap.ic_pipixia);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_pipixia_border);
                tvPlatformtxt.setText("逛逛作品");
            } else if (mpaasParams.type == 7) {
                ivPlatform.setImageResource(R.mipmap.ic_dongchedi);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_dongchedi_border);
                tvPlatformtxt.setText("懂车帝作品");
            } else if (mpaasParams.type == 8) {
                ivPlatform.setImageResource(R.mipmap.ic_activity);
                ivLinkinfoPlatform.setBackgroundResource(R.mipmap.ic_activity_border);
                tvPlatformtxt.setText("腾讯互选作品");
            }
        }

        // The auto-match waiting panel starts visible only for type 3, the same code that
        // fetchTaskInfo later sends to triggerAutoMatch. checkPublishPlatform and a found match
        // hide it again.
        if (mpaasParams.type != null && mpaasParams.type.intValue() == 3) {
            rlGetpublishwork.setVisibility(View.VISIBLE);
        } else {
            rlGetpublishwork.setVisibility(View.GONE);
        }

        // Starts the request chain. Everything that needs workInfo or the request objects becomes
        // usable only after these responses come back.
        fetchWorkDetail();
    }

    @Override
    public void onClick() {
        // Every click stream here uses throttleFirst(500 ms): the first tap passes, and further
        // taps within the next half second are dropped, so a quick double tap cannot send two
        // requests.
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        //查看引导图
        RxView.clicks(llHowtogetlink).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the guide only when the task's publish platform is known, because that
                // value is passed to the guide screen. The tracking event fires either way.
                if (workInfo != null && workInfo.taskInfo != null && workInfo.taskInfo.publishPlatform != null) {
                    Intent intent = new Intent(activity, KocGuideImgActivity.class);
                    intent.putExtra("platform", workInfo.taskInfo.publishPlatform);
                    intent.putExtra("authMode", 2);
                    startActivity(intent);
                }

                EventTracker.track("上传链接_如何复制链接_点击", "上传链接", null);
            }
        });

        //粘贴链接
        RxView.clicks(llPaste).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A non-empty clipboard is copied into both requests and shown, then fetchLinkInfo
                // checks it. The clipboard is not checked for a URL here, unlike
                // checkPublishPlatform.
                if (!TextUtils.isEmpty(AppUtils.getClipboardText(context))) {
                    urlInfoReq.publishUrl = AppUtils.getClipboardText(context);
                    upScriptReq.publishUrl = urlInfoReq.publishUrl;
                    tvLink.setText(upScriptReq.publishUrl);
                    fetchLinkInfo();
                } else {
                    ToastUtils.showIconToast(null, "请先复制作品链接哦~");
                }

                EventTracker.track("上传链接_粘贴按钮_点击", "上传链接", null);
            }
        });

        //图片放大查看
        RxView.clicks(rivLinkinfoImg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // For media type 1 only the first media URL goes to the video player. Any other
                // type copies every media URL into a new list and opens the image viewer at index
                // 0. Nothing happens when there is no content or the list is empty.
                if (contentBean != null) {
                    if (contentBean.mediaType != null && contentBean.mediaType.intValue() == 1) {
                        //是视频，则视频播放
                        if (contentBean.mediaUrls != null && contentBean.mediaUrls.size() > 0) {
                            ActivityRouter.openVideoPlayer(context, contentBean.mediaUrls.get(0));
                        }
                    } else {
                        if (contentBean.mediaUrls != null && contentBean.mediaUrls.size() > 0) {
                            ArrayList<String> imgList = new ArrayList<>();
                            for (int i = 0; i < contentBean.mediaUrls.size(); i++) {
                                imgList.add(contentBean.mediaUrls.get(i));
                            }
                            ActivityRouter.openImageViewer(context, 0, imgList);
                        }
                    }
                }
            }
        });

        //关于保留时间
        RxView.clicks(ivKeepdays).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showKeepDaysPopup();
            }
        });

        //手动上传链接
        RxView.clicks(tvNolinkToup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Switches from the auto-matched view to manual entry: the paste row and its
                // submit button show, the matched preview is hidden but still takes space
                // (INVISIBLE), and submission stays off until a pasted link passes fetchLinkInfo.
                llTosetlink.setVisibility(View.VISIBLE);
                llHaslinkSubmit.setVisibility(View.VISIBLE);
                llNolinkSubmit.setVisibility(View.GONE);
                rlLinkinfoStatus.setVisibility(View.GONE);
                llLinkinfo.setVisibility(View.INVISIBLE);
                canSubmit = false;
                tvHaslinkSubmit.setBackgroundResource(R.drawable.bg_rounded_orange_qianqianqian);
                // canSubmit was just set to false, so this always picks the pale background.
                tvNolinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                EventTracker.track("上传链接检测_手动提交_点击", "上传链接", null);
            }
        });

        //提交链接
        RxView.clicks(llHaslinkSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A blocked tap shows the last blocking message, if there is one, instead of
                // sending anything.
                if (canSubmit) {
                    submitLink();
                } else {
                    if (!TextUtils.isEmpty(submitMessage)) {
                        ToastUtils.showIconToast(null, submitMessage);
                    }
                }

                JSONObject ext = new JSONObject();
                try {
                    // Adds publishFallback "1" to the event when the last link check returned code
                    // 150002. Any other code, or no check yet, leaves the extra object empty.
                    if (urlInfoRes != null && urlInfoRes.result != null && "150002".equals(urlInfoRes.result.code)) {
                        ext.put("publishFallback", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.track("上传链接_提交_点击", "上传链接", ext);
            }
        });
        //提交链接
        RxView.clicks(llNolinkSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Same gate as the paste-row submit button, but its tracking event never carries
                // the fallback flag.
                if (canSubmit) {
                    submitLink();
                } else {
                    if (!TextUtils.isEmpty(submitMessage)) {
                        ToastUtils.showIconToast(null, submitMessage);
                    }
                }

                EventTracker.track("上传链接_提交_点击", "上传链接", null);
            }
        });
    }

    private void submitLink() {
        // The loading indicator is dismissed in both callbacks, so it does not stay on screen
        // after a network error or a rejected submission.
        showLoading(context, "上传链接...", true);
        PostRequest<HttpResultRes> request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/V1/publish"));
        request.headers(ApiHelper.buildHeaders());
        // The body is upScriptReq, which at this point holds the work id, the link and
        // publishSource (1 when auto-matched, 2 when pasted and checked).
        request.upJson(ApiHelper.toJsonBody(upScriptReq)).execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.ic_error_red, "网络错误！");
            }

            @Override
            public void onSuccess(Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes result = response.body();
                if (result == null) return;
                if (result.success) {
                    // On success this posts event code 1009 for other listeners, then opens the
                    // result screen with opType 1 and closes this screen, so the user cannot
                    // submit the same link twice from here.
                    EventPoster.postCode(1009);
                    try {
                        JSONObject ext = new JSONObject();
                        ext.put("workId", upScriptReq.workId);
                        //有taskId才加，否则可能为null
                        if (workInfo != null && workInfo.taskId != null) {
                            ext.put("taskId", workInfo.taskId);
                        }
                        EventTracker.track("上传链接成功", "上传链接", ext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(context, WorkOpResultActivity.class);
                    intent.putExtra("opType", 1);
                    startActivity(intent);
                    finish();
                } else {
                    // Shows errorMessage, falls back to errorMsg, and shows an empty message if
                    // both are blank. The other request callbacks below use the same order.
                    String msg = "";
                    if (!TextUtils.isEmpty(result.errorMessage)) {
                        msg = result.errorMessage;
                    } else if (!TextUtils.isEmpty(result.errorMsg)) {
                        msg = result.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.ic_error_orange, msg);
                }
            }
        });
    }

    private void showClaims() {
        // The flow layout is cleared first so old claim views do not stay. With an empty list the
        // whole section is hidden instead of showing an empty box.
        aflClaim.clearViews();
        if (claimList.size() > 0) {
            llClaim.setVisibility(View.VISIBLE);
            // Each claim becomes one inflated item showing its label (claimStr) and the required
            // value (claimDes).
            aflClaim.setAdapter(new FlowAdapter(claimList) {
                @Override
                public View getView(int position) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_uplink_claim, null);
                    LinearLayout llItemClaim = itemView.findViewById(R.id.ll_item_claim);
                    TextView tvClaim = itemView.findViewById(R.id.tv_claim);
                    TextView tvClaimDes = itemView.findViewById(R.id.tv_claim_des);
                    tvClaim.setText(claimList.get(position).claimStr);
                    tvClaimDes.setText(claimList.get(position).claimDes);
                    return itemView;
                }
            });
        } else {
            llClaim.setVisibility(View.GONE);
        }
    }

    private void checkPublishPlatform() {
        // Fallback to manual paste entry, used when no auto-match applies or none was found. The
        // null checks let the delayed calls from the 2500 ms handlers run safely after the views
        // may no longer be bound.
        if (rlGetpublishwork != null) {
            rlGetpublishwork.setVisibility(View.GONE);
        }
        if (llHaslinkSubmit != null) {
            llHaslinkSubmit.setVisibility(View.VISIBLE);
        }
        if (llTosetlink != null) {
            llTosetlink.setVisibility(View.VISIBLE);
        }
        if (llNolinkSubmit != null) {
            llNolinkSubmit.setVisibility(View.GONE);
        }
        if (rlLinkinfoStatus != null) {
            rlLinkinfoStatus.setVisibility(View.GONE);
        }

        //根据作品平台，粘贴检测
        if (AppUtils.getClipboardText(context).length() > 0 && AppUtils.getClipboardText(context).contains("http")) {
            if (workInfo != null && workInfo.taskInfo != null) {
                if (workInfo.taskInfo.publishPlatform != null) {
                    if (workInfo.taskInfo.publishPlatform == 0) {
                        if (AppUtils.getClipboardText(context).contains("weibo")) {
                            showPasteHint();
                        }
                    } else if (workInfo.taskInfo.publishPlatform == 1) {
                        if (AppUtils.getClipboardText(context).contains("douyin")) {
                            showPasteHint();
                        }
                    } else if (workInfo.taskInfo.publishPlatform == 2) {
                        if (AppUtils.getClipboardText(context).contains("bilibili")) {
                            showPasteHint();
                        }
                    } else if (workInfo.taskInfo.publishPlatform == 3) {
                        if (AppUtils.getClipboardText(context).contains("xiaohongshu") || AppUtils.getClipboardText(context).contains("xhs")) {
                            showPasteHint();
                        }
                    } else if (workInfo.taskInfo.publishPlatform == 5) {
                        if (AppUtils.getClipboardText(context).contains("tb")) {
                            showPasteHint();
                        }
                    }
                }
            }
        }
    }

    private void fillLinkInfo(UrlInfoRes.ResultBean.ContentBean content) {
        // Media type 1 shows the video badge and the first snapshot image. Any other type hides
        // the badge and shows the first media URL. An empty list leaves whatever image was there
        // before.
        if (content.mediaType != null && content.mediaType.intValue() == 1) {
            ivIsvideo.setVisibility(View.VISIBLE);
            if (content.videoSnapshotMediaUrls != null && content.videoSnapshotMediaUrls.size() != 0) {
                ImageLoader.loadImagePriority(context, content.videoSnapshotMediaUrls.get(0), rivLinkinfoImg, null, null, false);
            }
        } else {
            ivIsvideo.setVisibility(View.GONE);
            if (content.mediaUrls != null && content.mediaUrls.size() != 0) {
                ImageLoader.loadImagePriority(context, content.mediaUrls.get(0), rivLinkinfoImg, null, null, false);
            }
        }

        // The title falls back to the body text when it is empty, and to an empty string when both
        // are empty. The blank padding in front shifts the title text to the right.
        String title = "";
        if (!TextUtils.isEmpty(content.title)) {
            title = content.title;
        } else if (!TextUtils.isEmpty(content.content)) {
            title = content.content;
        }
        tvLinkinfoTitle.setText("　　  " + title);

        if (content.mediaType != null) {
            tvLinkinfoWorktype.setVisibility(View.VISIBLE);
            tvLinkinfoWorktype.setText(content.mediaType.intValue() == 1 ? "视频" : "图文");
        } else {
            tvLinkinfoWorktype.setVisibility(View.GONE);
        }

        ImageLoader.loadRgbImage(context, content.headImgUrl, civLinkinfoHead);

        if (content.nickName != null) {
            tvLinkinfoNickname.setText(content.nickName);
        }

        // The like count is turned into a string first, so a null count reaches isNumeric as the
        // text "null".
        if (AppUtils.isNumeric(String.valueOf(content.attitudesCount))) {
            tvLinkinfoHeart.setText(String.valueOf(content.attitudesCount));
        }

        //校验图文或视频
        if (workInfo != null && workInfo.taskInfo != null && workInfo.confirmWorkType != null && content.mediaType != null && workInfo.confirmWorkType.intValue() != content.mediaType.intValue()) {
            UplinkClaimRes claim = new UplinkClaimRes();
            claim.claimStr = "作品类型";
            claim.claimDes = workInfo.confirmWorkType.intValue() == 2 ? "图文" : "视频";
            claimList.add(claim);
        }
        //校验最小字数
        if (workInfo != null && workInfo.taskInfo != null && AppUtils.isNumeric(String.valueOf(workInfo.taskInfo.lowestWordsNum))) {
            if (content.content == null || content.content.length() < workInfo.taskInfo.lowestWordsNum) {
                UplinkClaimRes claim = new UplinkClaimRes();
                claim.claimStr = "字数至少";
                claim.claimDes = workInfo.taskInfo.lowestWordsNum + "字";
                claimList.add(claim);
            }
        }
        //校验最小图片数
        if (workInfo != null && workInfo.taskInfo != null && workInfo.confirmWorkType != null && workInfo.confirmWorkType == 2 && AppUtils.isNumeric(String.valueOf(workInfo.taskInfo.lowestImageNum))) {
            if (content.mediaUrls == null || content.mediaUrls.size() < workInfo.taskInfo.lowestImageNum) {
                UplinkClaimRes claim = new UplinkClaimRes();
                claim.claimStr = "图片至少";
                claim.claimDes = workInfo.taskInfo.lowestImageNum + "张";
                claimList.add(claim);
            }
        }
        //校验命中关键词
        if (workInfo != null && workInfo.taskInfo != null && workInfo.taskInfo.keyWords != null && workInfo.taskInfo.keyWords.length > 0) {
            // Adds one claim for each keyword missing from the body. With keywords a and b and a
            // body containing only a, one claim for b is added. A null body adds a claim for every
            // keyword.
            for (int i = 0; i < workInfo.taskInfo.keyWords.length; i++) {
                if (content.content == null || !content.content.contains(workInfo.taskInfo.keyWords[i])) {
                    UplinkClaimRes claim = new UplinkClaimRes();
                    claim.claimStr = "关键字未包含";
                    claim.claimDes = "【" + workInfo.taskInfo.keyWords[i] + "】";
                    claimList.add(claim);
                }
            }
        }
        // Claims are appended above but drawn only when task info exists. This is also the path
        // that refreshes the claim list after an auto-match.
        if (workInfo != null && workInfo.taskInfo != null) {
            showClaims();
        }
    }

    private void showKeepDaysPopup() {
        if (workInfo == null || workInfo.taskInfo == null) {
            return;
        }
        if (keepDaysPopup == null) {
            keepDaysPopup = new ShowKeepDaysPopup(activity);
        }
        keepDaysPopup.setKeepDays(workInfo.taskInfo.platformKeepDays);
        keepDaysPopup.setAnimationStyle(R.style.popwin_anim_style);
        keepDaysPopup.show();

        // Dims the whole window to half opacity while the popup is open. The dismiss listener puts
        // the alpha back to 1.0 so the screen does not stay dimmed.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        keepDaysPopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
            attributes1.alpha = 1.0f;
            getWindow().setAttributes(attributes1);
        });
    }

    private void showPasteHint() {
        // Does not prompt when a link has already been entered, or while the activity is
        // finishing, because showing a dialog then would fail.
        if (!TextUtils.isEmpty(urlInfoReq.publishUrl) || activity.isFinishing()) {
            return;
        }
        if (linkDialog == null) {
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.build();
            linkDialog = dialog;
        }
        linkDialog.setCancelable(true);
        linkDialog.setTitle("识别到作品链接");
        linkDialog.setMessage("是否粘贴？", R.color.colorMineText, 14);
        //关闭
        linkDialog.setNegativeButton("不粘贴", v -> {
        });
        // Accepting does the same as the paste button: it copies the clipboard into both requests,
        // shows it and starts fetchLinkInfo.
        linkDialog.setPositiveButton("粘贴", v -> {
            urlInfoReq.publishUrl = AppUtils.getClipboardText(context);
            upScriptReq.publishUrl = urlInfoReq.publishUrl;
            tvLink.setText(upScriptReq.publishUrl);
            fetchLinkInfo();
        });
        linkDialog.show();
    }

    private void showErrorDialog(String errorCode) {
        // Called only from fetchLinkInfo, which passes an empty code (this returns early), 150002
        // or KOC_PUBLISH_ERROR. Those two codes are the only ones with their own title and
        // message.
        if (TextUtils.isEmpty(errorCode) || activity.isFinishing()) {
            return;
        }
        if (fallbackDialog == null) {
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.build();
            fallbackDialog = dialog;
        }
        fallbackDialog.setCancelable(true);
        if ("150002".equals(errorCode)) {
            fallbackDialog.setTitle("暂未获取到作品");
            fallbackDialog.setMessage("暂未获取到作品, 请继续上传链接\n并耐心等待爱种草审核哦~", R.color.colorMineText, 14);
        } else if ("KOC_PUBLISH_ERROR".equals(errorCode)) {
            fallbackDialog.setTitle("未满足商单要求");
            fallbackDialog.setMessage("作品未满足商单要求, 请修改后\n重新提交哦~", R.color.colorMineText, 14);
        }
        //确定
        fallbackDialog.setPositiveButton("知道了", v -> {
        });
        fallbackDialog.show();
        if ("150002".equals(errorCode)) {
            //150002：上传链接未爬取到作品内容的时弹弹窗
            EventTracker.track("上传链接未爬取到作品内容提示弹窗", "上传链接", null);
        }
    }

    private void fetchTaskInfo() {
        // The task id is added to the path. fetchWorkDetail calls this only when the id's string
        // form passes isNumeric.
        GetRequest<TaskInfoRes> request = OkGo.get(ApiHelper.buildUrl("koc/data", "koc-titan/koc/task/detail") + "/" + workInfo.taskId);
        request.headers(ApiHelper.buildHeaders()).execute(new ApiCallback<TaskInfoRes>() {
            @Override
            public void onError(Response<TaskInfoRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.ic_error_red, "网络错误！");
            }

            @Override
            public void onSuccess(Response<TaskInfoRes> response) {
                TaskInfoRes result = response.body();
                if (result == null) return;
                if (result.success) {
                    if (result.result != null) {
                        // Task info is stored on workInfo, so the keep-days popup, guide link,
                        // claims and paste detection can all read it.
                        workInfo.taskInfo = result.result;
                        if (workInfo.taskInfo != null) {
                            if (AppUtils.isNumeric(String.valueOf(workInfo.taskInfo.platformKeepDays))) {
                                tvRetain.setText("发布平台保留" + workInfo.taskInfo.platformKeepDays + "天");
                            }
                        }

                        // The request objects are created here, after the task's platform is
                        // known. Before this response the paste and submit handlers have no
                        // request to write into.
                        urlInfoReq = new UrlInfoReq();
                        urlInfoReq.workId = workInfo.id;
                        urlInfoReq.platformType = workInfo.taskInfo.publishPlatform;

                        upScriptReq = new UpScriptReq();
                        upScriptReq.workId = workInfo.id;

                        //如果是小红薯，则触发自动匹配
                        if (workInfo.taskInfo.publishPlatform != null && workInfo.taskInfo.publishPlatform.intValue() == 3) {
                            triggerAutoMatch();
                        } else {
                            checkPublishPlatform();
                        }
                    }
                } else {
                    String msg = "";
                    if (!TextUtils.isEmpty(result.errorMessage)) {
                        msg = result.errorMessage;
                    } else if (!TextUtils.isEmpty(result.errorMsg)) {
                        msg = result.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.ic_error_orange, msg);
                }
            }
        });
    }

    /**
     * 获取链接信息
     */
    private void fetchLinkInfo() {
        // Shows loading, swaps the paste button for the progress row, and clears earlier claims
        // before the new check.
        showLoading(context, null, false);
        llProgress.setVisibility(View.VISIBLE);
        llPaste.setVisibility(View.GONE);
        claimList.clear();

        PostRequest<UrlInfoRes> request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/publish/V1/spiderWork"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(urlInfoReq)).execute(new ApiCallback<UrlInfoRes>() {
            @Override
            public void onError(Response<UrlInfoRes> response) {
                super.onError(response);
                llPaste.setVisibility(View.VISIBLE);
                tvGetinfo.setText("重新粘贴");
                llProgress.setVisibility(View.GONE);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.ic_error_red, "网络错误！");
            }

            @Override
            public void onSuccess(Response<UrlInfoRes> response) {
                urlInfoRes = response.body();
                if (urlInfoRes != null) {
                    if (urlInfoRes.success) {
                        if (urlInfoRes.result != null) {
                            // Any code other than empty, 150002 or KOC_PUBLISH_ERROR blocks
                            // submission and keeps the server message for later taps. The three
                            // listed codes allow submission as a pasted link.
                            if (!TextUtils.isEmpty(urlInfoRes.result.code) && !"150002".equals(urlInfoRes.result.code) && !"KOC_PUBLISH_ERROR".equals(urlInfoRes.result.code)) {
                                canSubmit = false;
                                if (!TextUtils.isEmpty(urlInfoRes.result.message)) {
                                    submitMessage = urlInfoRes.result.message;
                                    ToastUtils.showIconToast(null, urlInfoRes.result.message);
                                }
                            } else {
                                canSubmit = true;
                                upScriptReq.publishSource = 2;
                                showErrorDialog(urlInfoRes.result.code);
                            }

                            // The preview and claims are drawn only when the server returned
                            // content. A blocked or 150002 result may still come with content to
                            // preview.
                            if (urlInfoRes.result.content != null) {
                                contentBean = urlInfoRes.result.content;
                                llLinkinfo.setVisibility(View.VISIBLE);
                                fillLinkInfo(urlInfoRes.result.content);
                            }

                            // The button reads "重新提交" only for KOC_PUBLISH_ERROR, and "提交" for
                            // every other code.
                            tvHaslinkSubmit.setText("KOC_PUBLISH_ERROR".equals(urlInfoRes.result.code) ? "重新提交" : "提交");
                            tvHaslinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                            tvNolinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                        }
                    } else {
                        String msg = "";
                        if (!TextUtils.isEmpty(urlInfoRes.errorMessage)) {
                            msg = urlInfoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(urlInfoRes.errorMsg)) {
                            msg = urlInfoRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.ic_error_orange, msg);

                        // A failed check turns submission off, even if an earlier link had turned
                        // it on.
                        canSubmit = false;
                        tvHaslinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                        tvNolinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                    }
                }

                // These run after every successful HTTP response, including a null body, so the
                // paste button comes back as "重新粘贴" and the loading indicator is always removed.
                llPaste.setVisibility(View.VISIBLE);
                tvGetinfo.setText("重新粘贴");
                llProgress.setVisibility(View.GONE);
                dismissLoading();
            }
        });
    }

    /**
     * 获取作品信息
     */
    private void fetchWorkDetail() {
        GetRequest<WorkRes> request = OkGo.get(ApiHelper.buildUrl("koc/data", "koc-earth/koc/cooperation/V4/detail"));
        // The work id comes from the intent parameters. A failure here only shows a toast, so the
        // screen stays without workInfo and the request objects, and every later step is skipped.
        request.headers(ApiHelper.buildHeaders()).params("workId", mpaasParams.id).execute(new ApiCallback<WorkRes>() {
            @Override
            public void onError(Response<WorkRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.ic_error_red, "网络错误！");
            }

            @Override
            public void onSuccess(Response<WorkRes> response) {
                WorkRes result = response.body();
                if (result == null) return;
                if (result.success) {
                    if (result.result != null) {
                        workInfo = result.result;

                        // autoMatchReq is created before task info is requested, because
                        // triggerAutoMatch, which runs from that response, posts it.
                        autoMatchReq = new AutoMatchPublishReq();
                        autoMatchReq.workId = workInfo.id;
                        if (AppUtils.isNumeric(String.valueOf(workInfo.taskId))) {
                            fetchTaskInfo();
                        }
                    }
                } else {
                    String msg = "";
                    if (!TextUtils.isEmpty(result.errorMessage)) {
                        msg = result.errorMessage;
                    } else if (!TextUtils.isEmpty(result.errorMsg)) {
                        msg = result.errorMsg;
                    }
                    ToastUtils.showIconToast(R.mipmap.ic_error_orange, msg);
                }
            }
        });
    }

    /**
     * 自动匹配发布链接
     */
    public void fetchAutoMatchPublish() {
        // Cleared right away so timer ticks that arrive while this request is pending do not send
        // another one.
        canQueryMatch = false;

        PostRequest<UrlInfoRes.ResultBean> request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/V1/getAutoMatchPublish"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(autoMatchReq)).execute(new ApiCallback<UrlInfoRes.ResultBean>() {
            @Override
            public void onError(Response<UrlInfoRes.ResultBean> response) {
                super.onError(response);
                // A network error stops polling: canQueryMatch stays false, and calling onFinish
                // directly runs the no-match fallback at once (matchFound is still false) before
                // cancel stops the remaining ticks.
                canQueryMatch = false;
                if (matchTimer != null) {
                    matchTimer.onFinish();
                    matchTimer.cancel();
                }
                ToastUtils.showIconToast(R.mipmap.ic_error_red, "网络错误！");
            }

            @Override
            public void onSuccess(Response<UrlInfoRes.ResultBean> response) {
                canQueryMatch = true;
                UrlInfoRes.ResultBean result = response.body();
                if (result == null) return;
                if (result.success) {
                    if (result.result != null) {
                        // A match is marked as publishSource 1 with the server's link. The view
                        // switches to the matched layout: the paste row and its submit button are
                        // hidden, and the other submit button and status row are shown. The timer
                        // is ended early; since matchFound is already true, onFinish shows no
                        // fallback.
                        matchFound = true;
                        if (matchTimer != null) {
                            matchTimer.onFinish();
                            matchTimer.cancel();
                        }
                        contentBean = result.result;
                        llLinkinfo.setVisibility(View.VISIBLE);
                        upScriptReq.publishSource = 1;
                        upScriptReq.publishUrl = result.result.publishUrl;
                        llTosetlink.setVisibility(View.GONE);
                        llHaslinkSubmit.setVisibility(View.GONE);
                        llNolinkSubmit.setVisibility(View.VISIBLE);
                        rlLinkinfoStatus.setVisibility(View.VISIBLE);
                        rlGetpublishwork.setVisibility(View.GONE);
                        fillLinkInfo(contentBean);
                        canSubmit = true;
                    }

                    // A non-empty code turns submission off, even for a match just found above,
                    // and its message is kept in submitMessage and shown. A result that is null
                    // with an empty code leaves canSubmit as it was and lets polling go on.
                    if (!TextUtils.isEmpty(result.code)) {
                        canSubmit = false;
                        if (result.message != null) {
                            submitMessage = result.message;
                            ToastUtils.showIconToast(null, result.message);
                        }
                    }

                    tvHaslinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                    tvNolinkSubmit.setBackgroundResource(canSubmit ? R.drawable.bg_rounded_orange : R.drawable.bg_rounded_orange_qianqianqian);
                } else {
                    // A response with success false ends polling just like a network error,
                    // including the delayed manual fallback.
                    canQueryMatch = false;
                    if (matchTimer != null) {
                        matchTimer.onFinish();
                        matchTimer.cancel();
                    }
                }
            }
        });
    }

    /**
     * 触发自动匹配
     */
    public void triggerAutoMatch() {
        // Asks the server to begin matching, then polls for the result. Only a successful start
        // creates the timer. Failures fall back to manual paste.
        PostRequest<HttpResultRes> request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-venus/koc/execute/work/V1/triggerAutoMatchPublish"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(autoMatchReq)).execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.ic_error_red, "网络错误！");
            }

            @Override
            public void onSuccess(Response<HttpResultRes> response) {
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // 5000 ms total with a 1000 ms interval gives about four polls. Ticks with
                        // under a second left skip polling, and onFinish decides the fallback.
                        matchTimer = new MatchTimer(5000, 1000);
                        matchTimer.start();
                    } else {
                        // For error code 000128 a no-match toast is shown first, and the paste
                        // view appears 2500 ms later so the toast can be read. Any other failure
                        // switches at once. A null body does neither.
                        if ("000128".equals(result.errorCode)) {
                            ToastUtils.showIconToast(null, "系统未匹配到合适作品，\n请复制链接后回传哦~");
                            new Handler().postDelayed(() -> {
                                checkPublishPlatform();
                            }, 2500);
                        } else {
                            checkPublishPlatform();
                        }
                    }
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick or finish callback polls the server or changes views
        // after the activity is destroyed.
        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
        }
    }

    /**
     * Drives auto-match polling. Each tick may send one request, and the finish callback falls
     * back to manual paste when nothing was found. It shares the activity's canQueryMatch,
     * matchFound and matchTicking fields.
     */
    class MatchTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MatchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            matchTicking = true;
            // Polls only when no request is pending, no match is found yet, and at least a full
            // second is left. For example, 4000 ms left gives 4 and sends a poll, but 800 ms left
            // gives 0 and skips.
            if (canQueryMatch && !matchFound && millisUntilFinished / 1000 > 0) {
                fetchAutoMatchPublish();
            }
        }

        @Override
        public void onFinish() {
            // Also called directly from fetchAutoMatchPublish to end polling early. With a match
            // it only clears matchTicking. Without one it shows the no-match toast and switches to
            // manual paste 2500 ms later.
            if (!matchFound) {
                ToastUtils.showIconToast(null, "系统未匹配到合适作品，\n请复制链接后回传哦~");
                new Handler().postDelayed(() -> {
                    checkPublishPlatform();
                }, 2500);
            }
            matchTicking = false;
        }
    }
}
