/*
 * Shows one account card, chosen by the integer "id" intent extra, and lets the user edit it:
 * header stats, tag labels and six price quotes, plus deletion. initView reads the id. initData
 * builds fixed quote templates and request objects keyed by it and starts loadDetail, whose
 * success in turn calls loadOptionalLabels for the tags the user may choose from. Two flags,
 * tagEditing and quoteEditing, switch the tag and quote sections between view and edit mode; the
 * op buttons submit while editing, and the success callbacks flip the flag back and reload. Text
 * watchers write typed prices, times 100, into the shared template lists that the quote submit
 * sends. Deletion runs a check request before the delete request, then closes the screen after a
 * delay.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.library.AutoFlowLayout;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.LabelsReq;
import com.bravatro.recommend.base.entities.request.UpdateRewardReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.LabelsRes;
import com.bravatro.recommend.base.entities.response.PlatRewardRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.minePage.adapter.CardRewardAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.KeyboardUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Screen controller for one card. All network callbacks write straight into the bound views and
 * into the shared fields below, so the order of calls between initView, initData, the click
 * handlers and the request callbacks matters.
 */
public class CardDetailsActivity extends BaseActivity {

    /**
     * Toolbar views: the left block closes the screen and initView sets the title text.
     */
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    /**
     * Header views: avatar, platform badge, card name and the fan and like counts, all filled by
     * loadDetail.
     */
    @BindView(R.id.civ_carddetails_head)
    CircleImageView civCarddetailsHead;
    @BindView(R.id.civ_carddetails_platform)
    CircleImageView civCarddetailsPlatform;
    @BindView(R.id.tv_carddetails_nickname)
    TextView tvCarddetailsNickname;
    @BindView(R.id.tv_carddetails_fans)
    TextView tvCarddetailsFans;
    @BindView(R.id.tv_carddetails_well)
    TextView tvCarddetailsWell;
    @BindView(R.id.view_carddetails_line)
    View viewCarddetailsLine;

    /**
     * Tag section: an empty-state block or a flow layout of label chips. tvJdComplete starts
     * adding tags, and tvJdOp switches between entering edit mode and saving.
     */
    @BindView(R.id.ll_jd_empty)
    LinearLayout llJdEmpty;
    @BindView(R.id.awfl_jd)
    AutoFlowLayout aflJd;
    @BindView(R.id.tv_jd_complete)
    TextView tvJdComplete;
    @BindView(R.id.tv_jd_des)
    TextView tvJdDes;
    @BindView(R.id.tv_jd_op)
    TextView tvJdOp;

    /**
     * Quote section: empty state, two read-only two-column grids for reported and unreported
     * quotes, and the edit form below them.
     */
    @BindView(R.id.tv_carddetails_complete)
    TextView tvCarddetailsComplete;
    @BindView(R.id.ll_carddetails_empty)
    LinearLayout llCarddetailsEmpty;
    @BindView(R.id.ll_carddetails_data_report)
    LinearLayout llCarddetailsDataReport;
    @BindView(R.id.rv_carddetails_report)
    RecyclerView rvCarddetailsReport;
    @BindView(R.id.view_line_data)
    View viewLineData;
    @BindView(R.id.ll_carddetails_data_unreport)
    LinearLayout llCarddetailsDataUnreport;
    @BindView(R.id.rv_carddetails_unreport)
    RecyclerView rvCarddetailsUnreport;
    @BindView(R.id.tv_carddetails_op)
    TextView tvCarddetailsOp;
    /**
     * Edit form: inputs 01 to 04 feed unreportQuotes entries 0 to 3 (quote types 1 to 4), and
     * inputs 05 and 06 feed reportQuotes entries 0 and 1 (types 101 and 102). Each input has a
     * label and a tip whose colors show whether the text parses as a number.
     */
    @BindView(R.id.et_update_01)
    EditText etUpdate01;
    @BindView(R.id.tv_update_txt_01)
    TextView tvUpdateTxt01;
    @BindView(R.id.tv_update_tip_01)
    TextView tvUpdateTip01;
    @BindView(R.id.et_update_02)
    EditText etUpdate02;
    @BindView(R.id.tv_update_txt_02)
    TextView tvUpdateTxt02;
    @BindView(R.id.tv_update_tip_02)
    TextView tvUpdateTip02;
    @BindView(R.id.view_line_update)
    View viewLineUpdate;
    @BindView(R.id.et_update_03)
    EditText etUpdate03;
    @BindView(R.id.tv_update_txt_03)
    TextView tvUpdateTxt03;
    @BindView(R.id.tv_update_tip_03)
    TextView tvUpdateTip03;
    @BindView(R.id.et_update_04)
    EditText etUpdate04;
    @BindView(R.id.tv_update_txt_04)
    TextView tvUpdateTxt04;
    @BindView(R.id.tv_update_tip_04)
    TextView tvUpdateTip04;
    @BindView(R.id.ll_carddetails_update_report)
    LinearLayout llCarddetailsUpdateReport;
    @BindView(R.id.et_update_05)
    EditText etUpdate05;
    @BindView(R.id.tv_update_txt_05)
    TextView tvUpdateTxt05;
    @BindView(R.id.tv_update_tip_05)
    TextView tvUpdateTip05;
    @BindView(R.id.et_update_06)
    EditText etUpdate06;
    @BindView(R.id.tv_update_txt_06)
    TextView tvUpdateTxt06;
    @BindView(R.id.tv_update_tip_06)
    TextView tvUpdateTip06;
    @BindView(R.id.ll_carddetails_update_unreport)
    LinearLayout llCarddetailsUpdateUnreport;
    /**
     * Edit form container, visible only while quotes are being edited; a successful quote save
     * hides it again.
     */
    @BindView(R.id.ll_carddetails_edit)
    LinearLayout llCarddetailsEdit;
    /**
     * Delete entry, hidden whenever either section enters edit mode and shown again only after a
     * successful save leaves both flags false.
     */
    @BindView(R.id.ll_carddetails_delete)
    LinearLayout llCarddetailsDelete;
    @BindView(R.id.iv_carddetails_guide)
    ImageView ivCardGuide;

    /**
     * Signed badge, visible only when signStatus is 3, the same value that blocks deletion.
     */
    @BindView(R.id.iv_issign)
    ImageView ivIssign;
    @BindView(R.id.tv_rewardtype)
    TextView tvRewardType;
    /**
     * Spacer sized to the status bar height in initView, because getLayoutId switches the window
     * to a full-screen status bar.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_carddetails_data)
    LinearLayout llCarddetailsData;
    /**
     * Whole quote card; loadDetail hides it for platformType 7 and 8.
     */
    @BindView(R.id.cv_reward)
    CardView cvReward;

    /**
     * Last detail response. The delete flow reads its signStatus and platformType; it stays null
     * until a load delivers a body, and while it is null a tap on delete does nothing.
     */
    public PlatRewardRes platRewardRes;
    /**
     * Body of the batch quote update. initData sets platformId from cardId, and quoteList is
     * refilled from both template lists on every save.
     */
    public UpdateRewardReq updateReq = new UpdateRewardReq();
    /**
     * Fixed template of the two reported quote types, built in initData. The watchers address
     * entries by index, so this order must match inputs 05 and 06; server values are copied in by
     * quoteType.
     */
    public List<PlatRewardRes.ResultBean.RewardListBean> reportQuotes = new ArrayList<>();
    /**
     * Fixed template of the four unreported quote types, in type order 1 to 4 to match inputs 01
     * to 04.
     */
    public List<PlatRewardRes.ResultBean.RewardListBean> unreportQuotes = new ArrayList<>();
    /**
     * Each grid adapter is created on the first data load and later refilled with setData, so each
     * RecyclerView keeps a single adapter.
     */
    public CardRewardAdapter reportAdapter;
    public CardRewardAdapter unreportAdapter;
    /**
     * Both dialogs are built on first use and reused; their title, message and buttons are set
     * again on every tap.
     */
    public WarmReminderDialog deleteDialog;
    public WarmReminderDialog signDialog;
    /**
     * Shared by the optional-tag lookup and the tag save: objId is the card id, and tagIdList
     * holds the chosen ids once a save has filled it.
     */
    public LabelsReq labelsReq;
    /**
     * Tags the user may choose from, as returned by loadOptionalLabels, with select flags marking
     * the card's current tags. While this is null or empty, tag editing cannot start.
     */
    public List<PlatRewardRes.ResultBean.LabelListBean> optionalLabels;

    /**
     * True while the tag section is in edit mode. loadDetail leaves the tag area untouched while
     * it is set, so a reload does not wipe choices in progress.
     */
    public boolean tagEditing = false;
    /**
     * True while the quote form is in edit mode. loadDetail skips rebuilding the quote section
     * while it is set, so typed values survive a reload.
     */
    public boolean quoteEditing = false;
    /**
     * Card id from the intent extra; it stays -1 when the extra is absent, and that value then
     * goes into every request.
     */
    public int cardId = -1;
    /**
     * Upper limit on selected tags, from the optional-tag response. While it is 0 no chip can be
     * selected, because the limit check in LabelClickListener fails at once.
     */
    public int maxTagNum = 0;

    /**
     * Builds the six quote templates and both request objects, then starts the first load. It
     * reads cardId, which keeps -1 unless initView has already read the intent extra.
     */
    @Override
    public void initData() {
        updateReq.platformId = cardId;
        updateReq.quoteList = new ArrayList<>();
        // Clearing first keeps the template lists at exactly two and four entries if initData runs
        // again, which the index-based watchers rely on.
        reportQuotes.clear();
        unreportQuotes.clear();

        labelsReq = new LabelsReq();
        labelsReq.tagIdList = new ArrayList<>();
        labelsReq.objId = cardId;

        // Each template starts with a null quote. Its quoteType and reported flag decide which
        // list it joins and which input writes it.
        PlatRewardRes.ResultBean.RewardListBean bean;
        bean = new PlatRewardRes.ResultBean.RewardListBean();
        bean.quoteType = 1;
        bean.quoteTypeName = "图文单篇";
        bean.reported = 0;
        unreportQuotes.add(bean);

        bean = new PlatRewardRes.ResultBean.RewardListBean();
        bean.quoteType = 2;
        bean.quoteTypeName = "图文合集";
        bean.reported = 0;
        unreportQuotes.add(bean);

        bean = new PlatRewardRes.ResultBean.RewardListBean();
        bean.quoteType = 3;
        bean.quoteTypeName = "视频单篇";
        bean.reported = 0;
        unreportQuotes.add(bean);

        bean = new PlatRewardRes.ResultBean.RewardListBean();
        bean.quoteType = 4;
        bean.quoteTypeName = "视频合集";
        bean.reported = 0;
        unreportQuotes.add(bean);

        // Reported types 101 and 102 fill reportQuotes in the order that inputs 05 and 06 expect.
        bean = new PlatRewardRes.ResultBean.RewardListBean();
        bean.quoteType = 101;
        bean.quoteTypeName = "报备图文";
        bean.reported = 1;
        reportQuotes.add(bean);

        bean = new PlatRewardRes.ResultBean.RewardListBean();
        bean.quoteType = 102;
        bean.quoteTypeName = "报备视频";
        bean.reported = 1;
        reportQuotes.add(bean);

        // This non-cancelable loading is closed by loadDetail's callbacks, and again by
        // loadOptionalLabels when that follows.
        showLoading(context, null, false);
        loadDetail();
    }

    /**
     * Sets up the window, the title, cardId and the grid layouts before any data arrives.
     */
    @Override
    public void initView() {
        // Resize mode shrinks the window above the soft keyboard so the lower quote inputs can
        // still be reached while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        tvToolbarTitle.setText("我的名片");

        cardId = getIntent().getIntExtra("id", -1);

        // Both quote grids use a two-column grid layout manager; adapters are attached later by
        // loadDetail.
        RecyclerViewHelper.createGridLayoutManager(context, rvCarddetailsReport, 2);
        RecyclerViewHelper.createGridLayoutManager(context, rvCarddetailsUnreport, 2);
    }

    /**
     * Registers every tap handler and then the quote input watchers.
     */
    @Override
    public void onClick() {
        // Every tap handler here uses throttleFirst over 500 ms: the first tap in each half-second
        // window is acted on and later ones are dropped, so a double tap cannot send a request
        // twice.
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                finish();
            }
        });
        RxView.clicks(tvJdComplete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Tag editing can only start once loadOptionalLabels has delivered a non-empty
                // list.
                if (optionalLabels == null || optionalLabels.size() == 0) {
                    return;
                }
                llJdEmpty.setVisibility(View.GONE);
                aflJd.setVisibility(View.VISIBLE);
                llCarddetailsDelete.setVisibility(View.GONE);
                tvJdOp.setVisibility(View.VISIBLE);
                tvJdOp.setText("完成");
                tagEditing = true;
                // Edit mode shows the whole optional list rather than the card's own labels, using
                // the select flags that loadOptionalLabels set from those labels.
                setLabelAdapter(optionalLabels, true);
            }
        });

        // Enters quote edit mode by showing the form and hiding delete; nothing is sent until
        // tvCarddetailsOp is tapped again.
        RxView.clicks(tvCarddetailsComplete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                llCarddetailsEdit.setVisibility(View.VISIBLE);
                llCarddetailsDelete.setVisibility(View.GONE);
                tvCarddetailsOp.setVisibility(View.VISIBLE);
                tvCarddetailsOp.setText("完成");
                quoteEditing = true;
            }
        });

        RxView.clicks(tvJdOp).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // While editing, the tap saves: the ids of every selected optional tag replace
                // tagIdList and submitLabels sends them. The flag flips back only when that save
                // succeeds. Outside edit mode the tap enters edit mode instead.
                if (optionalLabels != null && optionalLabels.size() > 0) {
                    if (tagEditing) {
                        labelsReq.tagIdList.clear();
                        for (int i = 0; i < optionalLabels.size(); i++) {
                            if (optionalLabels.get(i).select) {
                                labelsReq.tagIdList.add(optionalLabels.get(i).id);
                            }
                        }
                        submitLabels();
                    } else {
                        llCarddetailsDelete.setVisibility(View.GONE);
                        // The flag is false in this branch, so the toggle always lands on true and
                        // the button reads 完成.
                        tagEditing = !tagEditing;
                        if (tagEditing) {
                            tvJdOp.setText("完成");
                        } else {
                            tvJdOp.setText("编辑");
                        }
                        setLabelAdapter(optionalLabels, true);
                    }
                }
            }
        });
        RxView.clicks(tvCarddetailsOp).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Saving sends all six templates, unreported first, including entries whose quote
                // is null because their input is empty or not numeric.
                if (quoteEditing) {
                    updateReq.quoteList.clear();
                    updateReq.quoteList.addAll(unreportQuotes);
                    updateReq.quoteList.addAll(reportQuotes);
                    submitQuotes();
                } else {
                    llCarddetailsEdit.setVisibility(View.VISIBLE);
                    llCarddetailsDelete.setVisibility(View.GONE);
                    // As with tags, this branch is only reached outside edit mode, so it always
                    // switches into edit mode.
                    quoteEditing = !quoteEditing;
                    if (quoteEditing) {
                        tvCarddetailsOp.setText("完成");
                    } else {
                        tvCarddetailsOp.setText("编辑");
                    }
                }
            }
        });
        RxView.clicks(llCarddetailsDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Nothing happens until a load has stored a successful response with a result.
                if (platRewardRes != null && platRewardRes.success && platRewardRes.result != null) {
                    // A card with signStatus 3 is not deleted from here: one dialog button opens
                    // the sign manager screen and the other only closes the dialog.
                    if (platRewardRes.result.signStatus != null && platRewardRes.result.signStatus == 3) {
                        if (signDialog == null) {
                            signDialog = new WarmReminderDialog(context);
                            signDialog.initView();
                        }
                        signDialog.setCancelable(true);
                        signDialog.setTitle("温馨提示");
                        signDialog.setMessage("该名片已和平台签约，\n需要完成解约后才能删除名片哦～", R.color.colorBlue2, 15);
                        signDialog.setNegativeButton("去解约", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityRouter.openSignManager(context);
                            }
                        });
                        signDialog.setPositiveButton("暂不删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        signDialog.show();
                    } else {
                        // For any other signStatus, a confirmation dialog is shown. Confirming
                        // starts checkDelete, which must succeed before deleteCard runs.
                        if (deleteDialog == null) {
                            deleteDialog = new WarmReminderDialog(context);
                            deleteDialog.initView();
                        }
                        deleteDialog.setIcon(R.mipmap.logo);
                        deleteDialog.setCancelable(true);
                        deleteDialog.setTitle("删除名片");
                        deleteDialog.setMessage("删除后该账号将会失去报名资格，真的要删除名片么？", R.color.colorBlue2, 15);
                        deleteDialog.setNegativeButton("暂不删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        deleteDialog.setPositiveButton("确认删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkDelete();
                            }
                        });
                        deleteDialog.show();
                    }
                }
            }
        });
        RxView.clicks(ivCardGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Opens an applet page through the applet launcher, using a fixed page path and
                // query.
                FinClipLauncher.launchApplet(context, "subPackage/common/media-webview/index", "id=318036242808524984");
            }
        });
        // The watchers are attached after the click handlers; they are what write typed prices
        // into the template lists.
        bindQuoteWatchers();
    }

    @Override
    public int getLayoutId() {
        // The full-screen status bar is set before the layout id is returned, which is why
        // initView pads the top with viewStatus.
        setFullScreenStatusBar();
        return R.layout.activity_card_details;
    }

    /**
     * Fetches the card and redraws every section from the response, then chains into
     * loadOptionalLabels. It is called on first start and after each successful save.
     */
    private void loadDetail() {
        // GET of the card detail by cardId with the shared API headers; the callback updates views
        // directly.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/V2/detail?id=" + cardId));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<PlatRewardRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PlatRewardRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PlatRewardRes> response) {
                // Stored before the checks, so the delete flow and later calls see the newest
                // response even when that response reports failure.
                platRewardRes = response.body();
                if (platRewardRes != null) {
                    if (platRewardRes.success) {
                        if (platRewardRes.result != null) {
                            ImageLoader.loadRgbImage(context, platRewardRes.result.headImgUrl, civCarddetailsHead);
                            // Badge icon chosen by platformType. Values 7 and 8 also hide the
                            // quote card, and any value not listed leaves the badge as laid out.
                            if (platRewardRes.result.platformType == 0) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_weibi);
                            } else if (platRewardRes.result.platformType == 1) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_douyin);
                            } else if (platRewardRes.result.platformType == 2) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_bz);
                            } else if (platRewardRes.result.platformType == 3) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_xhs);
                            } else if (platRewardRes.result.platformType == 4) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_kuaishou);
                            } else if (platRewardRes.result.platformType == 5) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_pipi);
                            } else if (platRewardRes.result.platformType == 7) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_autom);
                                cvReward.setVisibility(View.GONE);
                            } else if (platRewardRes.result.platformType == 8) {
                                civCarddetailsPlatform.setImageResource(R.mipmap.icon_bg_ww);
                                cvReward.setVisibility(View.GONE);
                            }
                            // A status of 4 takes a placeholder path: a default card name per
                            // platform, dash placeholders for the counts, and a locked tag section
                            // whose message says tags can be added after verification. Any other
                            // status, including null, shows the real data.
                            if (platRewardRes.result.status != null && platRewardRes.result.status == 4) {
                                if (platRewardRes.result.platformType == 0) {
                                    tvCarddetailsNickname.setText("微博名片");
                                } else if (platRewardRes.result.platformType == 1) {
                                    tvCarddetailsNickname.setText("抖音名片");
                                } else if (platRewardRes.result.platformType == 2) {
                                    tvCarddetailsNickname.setText("B站名片");
                                } else if (platRewardRes.result.platformType == 3) {
                                    tvCarddetailsNickname.setText("红种草名片");
                                } else if (platRewardRes.result.platformType == 4) {
                                    tvCarddetailsNickname.setText("快手名片");
                                } else if (platRewardRes.result.platformType == 5) {
                                    tvCarddetailsNickname.setText("逛逛名片");
                                } else if (platRewardRes.result.platformType == 7) {
                                    tvCarddetailsNickname.setText("懂车帝名片");
                                } else if (platRewardRes.result.platformType == 8) {
                                    tvCarddetailsNickname.setText("腾讯互选名片");
                                }
                                tvCarddetailsFans.setVisibility(View.VISIBLE);
                                tvCarddetailsWell.setVisibility(View.VISIBLE);
                                viewCarddetailsLine.setVisibility(View.VISIBLE);
                                tvCarddetailsFans.setText("粉丝 - ");
                                // The like-count caption depends on the platform: type 3 gets one
                                // wording, types 1, 4, 5 and 8 another, and types 2 and 7 a third.
                                // Other types keep the layout text.
                                if (platRewardRes.result.platformType == 3) {
                                    tvCarddetailsWell.setText("赞藏数 - ");
                                } else if (platRewardRes.result.platformType == 1 || platRewardRes.result.platformType == 4 || platRewardRes.result.platformType == 5 || platRewardRes.result.platformType == 8) {
                                    tvCarddetailsWell.setText("点赞数 - ");
                                } else if (platRewardRes.result.platformType == 2 || platRewardRes.result.platformType == 7) {
                                    tvCarddetailsWell.setText("获赞数 - ");
                                }
                                // The tag area is forced empty and tvJdComplete is hidden, so tag
                                // editing cannot start for a card in this state.
                                llJdEmpty.setVisibility(View.VISIBLE);
                                aflJd.setVisibility(View.GONE);
                                tvJdOp.setVisibility(View.GONE);
                                tvJdOp.setText("");
                                tvJdComplete.setVisibility(View.GONE);
                                llCarddetailsDelete.setVisibility(View.GONE);
                                tagEditing = false;
                                tvJdDes.setText("名片认证成功后即可添加领域标签");
                            } else {
                                // A non-empty nickname wins; otherwise the same per-platform
                                // default name as the placeholder path is used.
                                if (!TextUtils.isEmpty(platRewardRes.result.nickname)) {
                                    tvCarddetailsNickname.setText(platRewardRes.result.nickname);
                                } else {
                                    if (platRewardRes.result.platformType == 0) {
                                        tvCarddetailsNickname.setText("微博名片");
                                    } else if (platRewardRes.result.platformType == 1) {
                                        tvCarddetailsNickname.setText("抖音名片");
                                    } else if (platRewardRes.result.platformType == 2) {
                                        tvCarddetailsNickname.setText("B站名片");
                                    } else if (platRewardRes.result.platformType == 3) {
                                        tvCarddetailsNickname.setText("红种草名片");
                                    } else if (platRewardRes.result.platformType == 4) {
                                        tvCarddetailsNickname.setText("快手名片");
                                    } else if (platRewardRes.result.platformType == 5) {
                                        tvCarddetailsNickname.setText("逛逛名片");
                                    } else if (platRewardRes.result.platformType == 7) {
                                        tvCarddetailsNickname.setText("懂车帝名片");
                                    } else if (platRewardRes.result.platformType == 8) {
                                        tvCarddetailsNickname.setText("腾讯互选名片");
                                    }
                                }
                                tvCarddetailsFans.setVisibility(View.VISIBLE);
                                // Counts are shortened: below 1000 they are shown as is, below
                                // 10000 divided by 1000 with K, otherwise divided by 10000 with W.
                                // For 2500 the quotient is 2.5 and the text ends in 2.5K; for 999
                                // it stays 999.
                                if (platRewardRes.result.fans != null) {
                                    if (platRewardRes.result.fans < 1000) {
                                        tvCarddetailsFans.setText("粉丝 " + platRewardRes.result.fans);
                                    } else if (platRewardRes.result.fans < 10000) {
                                        tvCarddetailsFans.setText("粉丝 " + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(platRewardRes.result.fans, 1000.0, 2))) + "K");
                                    } else {
                                        tvCarddetailsFans.setText("粉丝 " + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(platRewardRes.result.fans, 10000.0, 2))) + "W");
                                    }
                                } else {
                                    // A null fan count hides both the text and the separator line
                                    // next to it.
                                    tvCarddetailsFans.setVisibility(View.GONE);
                                    viewCarddetailsLine.setVisibility(View.GONE);
                                }
                                if (platRewardRes.result.upvoteFavoriteCount != null) {
                                    // The caption starts with the type-3 wording and is replaced
                                    // for the other platform groups. The same K and W shortening
                                    // as for the fan count then applies.
                                    String place = "赞藏数 ";
                                    if (platRewardRes.result.platformType == 3) {
                                        place = "赞藏数 ";
                                    } else if (platRewardRes.result.platformType == 1 || platRewardRes.result.platformType == 4 || platRewardRes.result.platformType == 5 || platRewardRes.result.platformType == 8) {
                                        place = "点赞数 ";
                                    } else if (platRewardRes.result.platformType == 2 || platRewardRes.result.platformType == 7) {
                                        place = "获赞数 ";
                                    }
                                    if (platRewardRes.result.upvoteFavoriteCount < 1000) {
                                        tvCarddetailsWell.setText(place + platRewardRes.result.upvoteFavoriteCount);
                                    } else if (platRewardRes.result.upvoteFavoriteCount < 10000) {
                                        tvCarddetailsWell.setText(place + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(platRewardRes.result.upvoteFavoriteCount, 1000.0, 2))) + "K");
                                    } else {
                                        tvCarddetailsWell.setText(place + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(platRewardRes.result.upvoteFavoriteCount, 10000.0, 2))) + "W");
                                    }
                                } else {
                                    tvCarddetailsWell.setVisibility(View.GONE);
                                    viewCarddetailsLine.setVisibility(View.GONE);
                                }
                                // Outside the placeholder path tvJdComplete stays visible, so
                                // tagging can start even when the card has no labels yet.
                                tvJdComplete.setVisibility(View.VISIBLE);
                                tvJdDes.setText("您还没有完善领域标签哦～");
                                // Skipped while the user is editing tags, so a reload does not
                                // replace the edit view.
                                if (!tagEditing) {
                                    if (platRewardRes.result.labelList != null && platRewardRes.result.labelList.size() > 0) {
                                        llJdEmpty.setVisibility(View.GONE);
                                        aflJd.setVisibility(View.VISIBLE);
                                        tvJdOp.setVisibility(View.VISIBLE);
                                        tvJdOp.setText("编辑");
                                        tagEditing = false;
                                        // The existing labels are all marked selected so the chips
                                        // draw highlighted; the adapter is built read-only here,
                                        // so taps on them do nothing.
                                        for (int i = 0; i < platRewardRes.result.labelList.size(); i++) {
                                            platRewardRes.result.labelList.get(i).select = true;
                                        }
                                        setLabelAdapter(platRewardRes.result.labelList, false);
                                    } else {
                                        llJdEmpty.setVisibility(View.VISIBLE);
                                        aflJd.setVisibility(View.GONE);
                                        tvJdOp.setVisibility(View.GONE);
                                        tvJdOp.setText("");
                                        tagEditing = false;
                                    }
                                }
                            }
                            if (platRewardRes.result.signStatus != null && platRewardRes.result.signStatus == 3) {
                                ivIssign.setVisibility(View.VISIBLE);
                            } else {
                                ivIssign.setVisibility(View.GONE);
                            }
                            // With bravatroSign true, the quote edit buttons are hidden and the
                            // section caption becomes 刊例价. The Op button is hidden again below for
                            // the same case, so editing stays off after the quote rebuild.
                            if (platRewardRes.result.bravatroSign != null && platRewardRes.result.bravatroSign) {
                                tvCarddetailsOp.setVisibility(View.GONE);
                                tvCarddetailsComplete.setVisibility(View.GONE);
                                tvRewardType.setText("刊例价");
                            }
                            // The quote section is rebuilt only outside edit mode, so values typed
                            // into the form survive a reload.
                            if (!quoteEditing) {
                                if (platRewardRes.result.quoteList != null && platRewardRes.result.quoteList.size() > 0) {
                                    llCarddetailsEmpty.setVisibility(View.GONE);
                                    llCarddetailsData.setVisibility(View.VISIBLE);
                                    tvCarddetailsOp.setVisibility(platRewardRes.result.bravatroSign != null && platRewardRes.result.bravatroSign ? View.GONE : View.VISIBLE);
                                    tvCarddetailsOp.setText("编辑");
                                    quoteEditing = false;
                                    // Server quotes with a null quote are dropped, and the rest
                                    // are split by reported, 1 or 0. An entry with any other
                                    // reported value appears in neither grid.
                                    List<PlatRewardRes.ResultBean.RewardListBean> report = new ArrayList<>();
                                    report.clear();
                                    List<PlatRewardRes.ResultBean.RewardListBean> unreport = new ArrayList<>();
                                    unreport.clear();
                                    for (int i = 0; i < platRewardRes.result.quoteList.size(); i++) {
                                        if (platRewardRes.result.quoteList.get(i).quote != null) {
                                            if (platRewardRes.result.quoteList.get(i).reported == 1) {
                                                report.add(platRewardRes.result.quoteList.get(i));
                                            } else if (platRewardRes.result.quoteList.get(i).reported == 0) {
                                                unreport.add(platRewardRes.result.quoteList.get(i));
                                            }
                                        }
                                    }

                                    // Server values are copied into the fixed templates by
                                    // quoteType, which keeps the input indices valid. For example,
                                    // a server entry of type 2 fills unreportQuotes index 1 and so
                                    // input 02. If the server sends one type twice, the later
                                    // entry wins.
                                    for (int i = 0; i < reportQuotes.size(); i++) {
                                        for (int j = 0; j < report.size(); j++) {
                                            if (reportQuotes.get(i).quoteType == report.get(j).quoteType) {
                                                reportQuotes.get(i).quote = report.get(j).quote;
                                            }
                                        }
                                    }
                                    for (int i = 0; i < unreportQuotes.size(); i++) {
                                        for (int j = 0; j < unreport.size(); j++) {
                                            if (unreportQuotes.get(i).quoteType == unreport.get(j).quoteType) {
                                                unreportQuotes.get(i).quote = unreport.get(j).quote;
                                            }
                                        }
                                    }

                                    // Runs after the merge so the inputs show the server values.
                                    // Each setText there fires that input's watcher, which writes
                                    // the value back times 100; the int cast drops any fraction,
                                    // so 150050 comes back as 150000.
                                    fillQuoteInputs();

                                    // The divider shows only when both groups have entries. When
                                    // both are empty, the section falls back to its empty state
                                    // even though quoteList itself was non-empty.
                                    if (!(report.size() > 0 && unreport.size() > 0)) {
                                        viewLineData.setVisibility(View.GONE);
                                        if (report.size() == 0 && unreport.size() == 0) {
                                            llCarddetailsEmpty.setVisibility(View.VISIBLE);
                                            llCarddetailsData.setVisibility(View.GONE);
                                            tvCarddetailsOp.setVisibility(View.GONE);
                                            quoteEditing = false;
                                        }
                                    } else {
                                        viewLineData.setVisibility(View.VISIBLE);
                                    }
                                    llCarddetailsDataReport.setVisibility(report.size() > 0 ? View.VISIBLE : View.GONE);
                                    llCarddetailsDataUnreport.setVisibility(unreport.size() > 0 ? View.VISIBLE : View.GONE);

                                    // The grids show the filtered server lists, not the templates,
                                    // so only types that have a value appear.
                                    if (reportAdapter != null) {
                                        reportAdapter.setData(activity, report);
                                    } else {
                                        reportAdapter = new CardRewardAdapter(activity, report);
                                        rvCarddetailsReport.setAdapter(reportAdapter);
                                    }
                                    if (unreportAdapter != null) {
                                        unreportAdapter.setData(activity, unreport);
                                    } else {
                                        unreportAdapter = new CardRewardAdapter(activity, unreport);
                                        rvCarddetailsUnreport.setAdapter(unreportAdapter);
                                    }
                                } else {
                                    // No quote list at all: the empty state is shown, with no edit
                                    // button.
                                    llCarddetailsEmpty.setVisibility(View.VISIBLE);
                                    llCarddetailsData.setVisibility(View.GONE);
                                    tvCarddetailsOp.setVisibility(View.GONE);
                                    quoteEditing = false;
                                }
                            }
                            // The label lookup starts only after a successful detail with a
                            // result, and it passes the card's current labels so they can be
                            // marked.
                            loadOptionalLabels(platRewardRes.result.labelList);
                        }
                    } else {
                        // errorMessage is preferred over errorMsg; if both are empty, the fail
                        // toast shows an empty string.
                        String msg = "";
                        if (!TextUtils.isEmpty(platRewardRes.errorMessage)) {
                            msg = platRewardRes.errorMessage;
                        } else if (!TextUtils.isEmpty(platRewardRes.errorMsg)) {
                            msg = platRewardRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                    }
                }
                // Loading is closed for every delivered response, including a null body or a
                // failed result.
                dismissLoading();
            }
        });
    }

    /**
     * Fetches the tags the user may choose from and the selection limit, then marks as selected
     * the entries that match the given current labels.
     */
    private void loadOptionalLabels(List<PlatRewardRes.ResultBean.LabelListBean> selectList) {
        // POST of labelsReq. On a fresh screen tagIdList is empty; after a save it still holds the
        // saved ids.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/tag/V1/optional"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(labelsReq));
        request.execute(new ApiCallback<LabelsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LabelsRes> response) {
                LabelsRes res = response.body();
                if (res != null && res.success) {
                    // optionalLabels and maxTagNum are replaced only when the response carries
                    // them; a missing maxNum keeps the previous limit.
                    if (res.result != null && res.result.optionalTagList != null) {
                        optionalLabels = res.result.optionalTagList;
                        if (res.result.maxNum != null) {
                            maxTagNum = res.result.maxNum;
                        }
                    }
                    // Mark the card's current labels as selected among the optional ones
                    if (selectList != null && optionalLabels != null) {
                        // All flags are reset first, so a tag removed since the last load is not
                        // left selected. Matching is by name, not id, and a null name on either
                        // side never matches.
                        for (int j = 0; j < optionalLabels.size(); j++) {
                            optionalLabels.get(j).select = false;
                        }
                        for (int i = 0; i < selectList.size(); i++) {
                            for (int j = 0; j < optionalLabels.size(); j++) {
                                if (selectList.get(i).name != null && optionalLabels.get(j).name != null && selectList.get(i).name.equals(optionalLabels.get(j).name)) {
                                    optionalLabels.get(j).select = true;
                                }
                            }
                        }
                    }
                }
                dismissLoading();
            }
        });
    }

    /**
     * Performs the actual delete once checkDelete has passed, tells other screens, and closes this
     * one.
     */
    private void deleteCard() {
        // DELETE on the platform path with cardId appended; the loading shown by checkDelete is
        // still up and is closed in this callback.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.delete(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform") + "/" + cardId);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // Event code 1021 is posted with the card's platformType, or with null if
                        // no detail was loaded.
                        EventPoster.postCodeWithData(1021, (platRewardRes != null && platRewardRes.result != null) ? platRewardRes.result.platformType : null);
                        ToastUtils.showResultToast(R.mipmap.icon_resulttoast_success, "删除成功");
                        // The screen closes 2300 ms later, so the success toast shows first. The
                        // Handler is created on the thread that runs this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2300);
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
            }
        });
    }

    /**
     * Saves the selected tag ids and, on success, leaves tag edit mode and reloads the card.
     */
    private void submitLabels() {
        // A cancelable loading is shown while saving; the body is labelsReq as filled by the
        // tvJdOp handler.
        showLoading(context, "更新中...", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/tag/V1/labels"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(labelsReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // loadDetail starts before the flag flips, but its response is handled
                        // later, after tagEditing is already false, so the reload redraws the tags
                        // read-only.
                        loadDetail();
                        tagEditing = !tagEditing;
                        if (tagEditing) {
                            tvJdOp.setText("完成");
                        } else {
                            tvJdOp.setText("编辑");
                        }
                        // The delete entry returns only when neither section is still being
                        // edited.
                        if (!tagEditing && !quoteEditing) {
                            llCarddetailsDelete.setVisibility(View.VISIBLE);
                        }
                        // The same event code as after deletion, posted here without data.
                        EventPoster.postCode(1021);
                    } else {
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        // On a failed save the section stays in edit mode with the user's choices
                        // intact.
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                    }
                }
            }
        });
    }

    /**
     * Replaces the label chips with a fresh adapter over the given list, in view or edit mode.
     */
    private void setLabelAdapter(List<PlatRewardRes.ResultBean.LabelListBean> list, boolean isEdit) {
        // Old chip views are cleared before the new adapter is set, so the flow layout does not
        // keep the previous set. The same list serves as both the adapter data and the label
        // source.
        aflJd.clearViews();
        aflJd.setAdapter(new LabelAdapter(this, list, list, isEdit));
    }

    /**
     * Asks the server whether the card may be deleted, and calls deleteCard only when it may.
     */
    private void checkDelete() {
        // The loading shown here stays up on success and is closed by deleteCard's callbacks.
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/checkReleasePlatform") + "/" + cardId);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes res = response.body();
                if (res != null) {
                    // Only a successful check leads to the actual delete; a failed check closes
                    // the loading and shows the server's message.
                    if (res.success) {
                        deleteCard();
                    } else {
                        dismissLoading();
                        String msg = "";
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            msg = res.errorMessage;
                        } else if (!TextUtils.isEmpty(res.errorMsg)) {
                            msg = res.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, msg);
                    }
                }
            }
        });
    }

    /**
     * Flow-layout adapter that draws each label as a chip, highlighted when its select flag is
     * true. Taps toggle selection only when the adapter was built editable.
     */
    class LabelAdapter extends com.example.library.FlowAdapter {
        private CardDetailsActivity activity;
        /**
         * The list the chips read and write. In edit mode it is optionalLabels itself, so
         * positions here match positions in optionalLabels.
         */
        private List labels;
        private boolean editable;

        LabelAdapter(CardDetailsActivity activity, List datas, List labels, boolean editable) {
            super(datas);
            this.activity = activity;
            this.labels = labels;
            this.editable = editable;
        }

        @Override
        public View getView(int position) {
            // A fresh chip is inflated with no parent for every position, and each chip gets its
            // own throttled click subscription.
            View layout = LayoutInflater.from(activity.context).inflate(R.layout.layout_label, null);
            TextView tvLabel = layout.findViewById(R.id.tv_label_name);
            if (!TextUtils.isEmpty(((PlatRewardRes.ResultBean.LabelListBean) labels.get(position)).name)) {
                tvLabel.setText(((PlatRewardRes.ResultBean.LabelListBean) labels.get(position)).name);
            }
            // Blue text on the raised background marks a selected label; gray on the lowered
            // background marks an unselected one.
            if (((PlatRewardRes.ResultBean.LabelListBean) labels.get(position)).select) {
                tvLabel.setTextColor(activity.context.getResources().getColor(R.color.color_blue3));
                tvLabel.setBackgroundResource(R.drawable.icon_label_up);
            } else {
                tvLabel.setTextColor(activity.context.getResources().getColor(R.color.color_gray12));
                tvLabel.setBackgroundResource(R.drawable.icon_label_down);
            }
            RxView.clicks(tvLabel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new LabelClickListener(position, tvLabel));
            return layout;
        }

        /**
         * Holds the chip's position and view, so a tap can flip that label's flag and restyle the
         * chip in place without a relayout.
         */
        class LabelClickListener implements Action1<Void> {
            int position;
            TextView textView;

            LabelClickListener(int position, TextView textView) {
                this.position = position;
                this.textView = textView;
            }

            @Override
            public void call(Void v) {
                if (editable) {
                    // Counts the current selections across optionalLabels. With maxTagNum 3 and
                    // three selected, tapping a fourth chip shows the limit dialog, while tapping
                    // a selected chip always deselects it.
                    int maxSelect = 0;
                    for (int j = 0; j < activity.optionalLabels.size(); j++) {
                        if (activity.optionalLabels.get(j).select) {
                            maxSelect++;
                        }
                    }
                    if (((PlatRewardRes.ResultBean.LabelListBean) labels.get(position)).select) {
                        ((PlatRewardRes.ResultBean.LabelListBean) labels.get(position)).select = false;
                        // Writes through optionalLabels at the same position; in edit mode that is
                        // the same object as labels, so both writes hit one flag.
                        activity.optionalLabels.get(position).select = false;
                        textView.setTextColor(activity.context.getResources().getColor(R.color.color_gray12));
                        textView.setBackgroundResource(R.drawable.icon_label_down);
                    } else {
                        // maxSelect is counted before the change, so the check allows exactly
                        // maxTagNum selections.
                        if (maxSelect >= activity.maxTagNum) {
                            DefaultDialog nopermissionDialog = new DefaultDialog(activity.context);
                            nopermissionDialog.build();
                            nopermissionDialog.setCancelable(true);
                            nopermissionDialog.setTitle(null);
                            // The message text uses the enclosing activity's maxTagNum.
                            nopermissionDialog.setMessage("账号类目最多只能选择" + maxTagNum + "个哦", R.color.dialog_tip_text, 15);
                            nopermissionDialog.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            nopermissionDialog.show();
                        } else {
                            ((PlatRewardRes.ResultBean.LabelListBean) labels.get(position)).select = true;
                            activity.optionalLabels.get(position).select = true;
                            textView.setTextColor(activity.context.getResources().getColor(R.color.color_blue3));
                            textView.setBackgroundResource(R.drawable.icon_label_up);
                        }
                    }
                }
            }
        }
    }


    // Quotes are kept in hundredths; the inputs show whole values
    public void fillQuoteInputs() {
        // Each template fills the input for its quoteType. A null quote becomes the text null
        // before the numeric check, and its input is left unchanged. A quote of 150000 shows as
        // 1500.
        for (int j = 0; j < unreportQuotes.size(); j++) {
            if (unreportQuotes.get(j).quoteType == 1) {
                if (AppUtils.isNumeric(String.valueOf(unreportQuotes.get(j).quote))) {
                    etUpdate01.setText(String.valueOf((int) AppUtils.divideDoubles(unreportQuotes.get(j).quote, 100.0, 2)));
                }
            } else if (unreportQuotes.get(j).quoteType == 2) {
                if (AppUtils.isNumeric(String.valueOf(unreportQuotes.get(j).quote))) {
                    etUpdate02.setText(String.valueOf((int) AppUtils.divideDoubles(unreportQuotes.get(j).quote, 100.0, 2)));
                }
            } else if (unreportQuotes.get(j).quoteType == 3) {
                if (AppUtils.isNumeric(String.valueOf(unreportQuotes.get(j).quote))) {
                    etUpdate03.setText(String.valueOf((int) AppUtils.divideDoubles(unreportQuotes.get(j).quote, 100.0, 2)));
                }
            } else if (unreportQuotes.get(j).quoteType == 4) {
                if (AppUtils.isNumeric(String.valueOf(unreportQuotes.get(j).quote))) {
                    etUpdate04.setText(String.valueOf((int) AppUtils.divideDoubles(unreportQuotes.get(j).quote, 100.0, 2)));
                }
            }
        }

        // Reported types 101 and 102 go to inputs 05 and 06.
        for (int j = 0; j < reportQuotes.size(); j++) {
            if (reportQuotes.get(j).quoteType == 101) {
                if (AppUtils.isNumeric(String.valueOf(reportQuotes.get(j).quote))) {
                    etUpdate05.setText(String.valueOf((int) AppUtils.divideDoubles(reportQuotes.get(j).quote, 100.0, 2)));
                }
            } else if (reportQuotes.get(j).quoteType == 102) {
                if (AppUtils.isNumeric(String.valueOf(reportQuotes.get(j).quote))) {
                    etUpdate06.setText(String.valueOf((int) AppUtils.divideDoubles(reportQuotes.get(j).quote, 100.0, 2)));
                }
            }
        }
    }

    /**
     * Sends every quote template and, on success, leaves quote edit mode and reloads the card.
     */
    private void submitQuotes() {
        // A cancelable loading is shown while saving; the body is updateReq with all six
        // templates, as filled by the tvCarddetailsOp handler.
        showLoading(context, "更新中...", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/quote/V2/batch-update"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(updateReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // As in submitLabels, the reload's response is handled after quoteEditing
                        // has flipped back to false, so the grids are rebuilt from the saved data.
                        loadDetail();
                        // The form is hidden only on success; on failure it stays open in edit
                        // mode for another try.
                        llCarddetailsEdit.setVisibility(View.GONE);
                        quoteEditing = !quoteEditing;
                        if (quoteEditing) {
                            tvCarddetailsOp.setText("完成");
                        } else {
                            tvCarddetailsOp.setText("编辑");
                        }
                        if (!tagEditing && !quoteEditing) {
                            llCarddetailsDelete.setVisibility(View.VISIBLE);
                        }
                        EventPoster.postCode(1021);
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
            }
        });
    }

    /**
     * Attaches to each of the six inputs the listeners that keep the template quotes in step with
     * the typed text.
     */
    private void bindQuoteWatchers() {
        // Each input gets the same pair of listeners: a watcher that strips one leading zero,
        // updates the matching template quote and recolors the label and tip, and a focus listener
        // that bolds the text and opens the keyboard.
        etUpdate01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One leading zero is removed when more text follows, so 05 becomes 5 and a lone 0
                // is kept. setText re-enters this watcher, which handles the shortened text; the
                // outer call then continues with that same text.
                if (etUpdate01.toString().length() > 0 && etUpdate01.getText().toString().startsWith("0")
                        && etUpdate01.getText().toString().length() > 1) {
                    etUpdate01.setText(etUpdate01.getText().toString().substring(1, etUpdate01.getText().toString().length()));
                }
                // Numeric text is stored times 100, so 1500 becomes 150000. Anything else,
                // including an empty field, clears the quote to null and turns the tip red. Index
                // 0 is quote type 1, as built in initData.
                if (AppUtils.isNumeric(etUpdate01.getText().toString())) {
                    tvUpdateTxt01.setTextColor(getResources().getColor(R.color.main_orange));
                    unreportQuotes.get(0).quote = (Integer.parseInt(etUpdate01.getText().toString())) * 100;
                    tvUpdateTip01.setTextColor(getResources().getColor(R.color.color_gray10));
                } else {
                    tvUpdateTxt01.setTextColor(getResources().getColor(R.color.gray));
                    unreportQuotes.get(0).quote = null;
                    tvUpdateTip01.setTextColor(getResources().getColor(R.color.color_red1));
                }
                // The cursor is moved to the end after every change, including after the rewrite
                // above.
                etUpdate01.setSelection(etUpdate01.getText().toString().trim().length());
            }
        });
        etUpdate01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus makes the text bold and opens the keyboard; losing focus makes it normal
                // again. The other five inputs repeat this.
                if (hasFocus) {
                    etUpdate01.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    KeyboardUtil.showKeyboard(etUpdate01);
                } else {
                    etUpdate01.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        etUpdate02.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUpdate02.toString().length() > 0 && etUpdate02.getText().toString().startsWith("0")
                        && etUpdate02.getText().toString().length() > 1) {
                    etUpdate02.setText(etUpdate02.getText().toString().substring(1));
                }
                if (AppUtils.isNumeric(etUpdate02.getText().toString())) {
                    tvUpdateTxt02.setTextColor(getResources().getColor(R.color.main_orange));
                    // Index 1 of unreportQuotes is quote type 2.
                    unreportQuotes.get(1).quote = Integer.parseInt(etUpdate02.getText().toString()) * 100;
                    tvUpdateTip02.setTextColor(getResources().getColor(R.color.color_gray10));
                } else {
                    tvUpdateTxt02.setTextColor(getResources().getColor(R.color.gray));
                    unreportQuotes.get(1).quote = null;
                    tvUpdateTip02.setTextColor(getResources().getColor(R.color.color_red1));
                }
                etUpdate02.setSelection(etUpdate02.getText().toString().trim().length());
            }
        });
        // The same focus behavior as input 01, written as a lambda.
        etUpdate02.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etUpdate02.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                KeyboardUtil.showKeyboard(etUpdate02);
            } else {
                etUpdate02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        etUpdate03.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUpdate03.toString().length() > 0 && etUpdate03.getText().toString().startsWith("0")
                        && etUpdate03.getText().toString().length() > 1) {
                    etUpdate03.setText(etUpdate03.getText().toString().substring(1));
                }
                if (AppUtils.isNumeric(etUpdate03.getText().toString())) {
                    tvUpdateTxt03.setTextColor(getResources().getColor(R.color.main_orange));
                    // Index 2 of unreportQuotes is quote type 3.
                    unreportQuotes.get(2).quote = Integer.parseInt(etUpdate03.getText().toString()) * 100;
                    tvUpdateTip03.setTextColor(getResources().getColor(R.color.color_gray10));
                } else {
                    tvUpdateTxt03.setTextColor(getResources().getColor(R.color.gray));
                    unreportQuotes.get(2).quote = null;
                    tvUpdateTip03.setTextColor(getResources().getColor(R.color.color_red1));
                }
                etUpdate03.setSelection(etUpdate03.getText().toString().trim().length());
            }
        });
        etUpdate03.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etUpdate03.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                KeyboardUtil.showKeyboard(etUpdate03);
            } else {
                etUpdate03.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        etUpdate04.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUpdate04.toString().length() > 0 && etUpdate04.getText().toString().startsWith("0")
                        && etUpdate04.getText().toString().length() > 1) {
                    etUpdate04.setText(etUpdate04.getText().toString().substring(1));
                }
                if (AppUtils.isNumeric(etUpdate04.getText().toString())) {
                    tvUpdateTxt04.setTextColor(getResources().getColor(R.color.main_orange));
                    // Index 3 of unreportQuotes is quote type 4.
                    unreportQuotes.get(3).quote = Integer.parseInt(etUpdate04.getText().toString()) * 100;
                    tvUpdateTip04.setTextColor(getResources().getColor(R.color.color_gray10));
                } else {
                    tvUpdateTxt04.setTextColor(getResources().getColor(R.color.gray));
                    unreportQuotes.get(3).quote = null;
                    tvUpdateTip04.setTextColor(getResources().getColor(R.color.color_red1));
                }
                etUpdate04.setSelection(etUpdate04.getText().toString().trim().length());
            }
        });
        etUpdate04.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etUpdate04.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                KeyboardUtil.showKeyboard(etUpdate04);
            } else {
                etUpdate04.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        etUpdate05.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUpdate05.toString().length() > 0 && etUpdate05.getText().toString().startsWith("0")
                        && etUpdate05.getText().toString().length() > 1) {
                    etUpdate05.setText(etUpdate05.getText().toString().substring(1));
                }
                if (AppUtils.isNumeric(etUpdate05.getText().toString())) {
                    tvUpdateTxt05.setTextColor(getResources().getColor(R.color.main_orange));
                    // Index 0 of reportQuotes is quote type 101.
                    reportQuotes.get(0).quote = (Integer.parseInt(etUpdate05.getText().toString())) * 100;
                    tvUpdateTip05.setTextColor(getResources().getColor(R.color.color_gray10));
                } else {
                    tvUpdateTxt05.setTextColor(getResources().getColor(R.color.gray));
                    reportQuotes.get(0).quote = null;
                    tvUpdateTip05.setTextColor(getResources().getColor(R.color.color_red1));
                }
                etUpdate05.setSelection(etUpdate05.getText().toString().trim().length());
            }
        });
        etUpdate05.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etUpdate05.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                KeyboardUtil.showKeyboard(etUpdate05);
            } else {
                etUpdate05.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        etUpdate06.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUpdate06.toString().length() > 0 && etUpdate06.getText().toString().startsWith("0")
                        && etUpdate06.getText().toString().length() > 1) {
                    etUpdate06.setText(etUpdate06.getText().toString().substring(1));
                }
                if (AppUtils.isNumeric(etUpdate06.getText().toString())) {
                    tvUpdateTxt06.setTextColor(getResources().getColor(R.color.main_orange));
                    // Index 1 of reportQuotes is quote type 102.
                    reportQuotes.get(1).quote = Integer.parseInt(etUpdate06.getText().toString()) * 100;
                    tvUpdateTip06.setTextColor(getResources().getColor(R.color.color_gray10));
                } else {
                    tvUpdateTxt06.setTextColor(getResources().getColor(R.color.gray));
                    reportQuotes.get(1).quote = null;
                    tvUpdateTip06.setTextColor(getResources().getColor(R.color.color_red1));
                }
                etUpdate06.setSelection(etUpdate06.getText().toString().trim().length());
            }
        });
        etUpdate06.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etUpdate06.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                KeyboardUtil.showKeyboard(etUpdate06);
            } else {
                etUpdate06.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
    }
}
