/*
 * Shows one platform card, chosen by the intent's "id" extra, and lets the user edit its domain
 * labels and quotes or delete it. Most of the screen is filled by loadCardDetail. Its response
 * sets the header, sign badge, quote sections and label area, then chains fetchOptionalLabels,
 * which supplies the selectable labels and the selection cap. Label edits run through
 * setupLabelFlow with LabelAdapter and LabelClickListener, which flip select flags in
 * optionalLabels, while the edit adapters write quote edits into reportedQuotes and
 * unreportedQuotes. Saving either kind posts a shared request object and reloads the detail;
 * deletion runs a server check, then the delete request, then closes the screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bravatro.recommend.modules.minePage.adapter.CardRewardEditAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The labelEditing and quoteEditing flags record which section is in edit mode. The Edit/Done
 * click handlers read them to choose between entering edit mode and submitting, and the submit
 * callbacks flip them back on success.
 */
public class DCDCardDetailsActivity extends BaseActivity {
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.civ_cardDetails_head)
    CircleImageView civCarddetailsHead;
    @BindView(R.id.civ_cardDetails_platform)
    CircleImageView civCarddetailsPlatform;
    @BindView(R.id.tv_cardDetails_nickname)
    TextView tvCarddetailsNickname;
    @BindView(R.id.tv_cardDetails_fans)
    TextView tvCarddetailsFans;
    @BindView(R.id.view_cardDetails_line)
    View viewCarddetailsLine;
    @BindView(R.id.tv_cardDetails_well)
    TextView tvCarddetailsWell;
    @BindView(R.id.ll_cardDetails_delete)
    LinearLayout llCarddetailsDelete;
    @BindView(R.id.aflJd)
    AutoFlowLayout aflJd;
    @BindView(R.id.llJdEmpty)
    LinearLayout llJdEmpty;
    @BindView(R.id.tvJdComplete)
    TextView tvJdComplete;
    @BindView(R.id.tv_jd_op)
    TextView tvJdOp;
    @BindView(R.id.tv_jd_des)
    TextView tvJdDes;
    @BindView(R.id.ivCardGuide)
    ImageView ivCardGuide;
    @BindView(R.id.ll_card_quote)
    LinearLayout llReward;
    @BindView(R.id.tv_card_quota_status)
    TextView tvCarddetailsOp;
    @BindView(R.id.view_status_quo)
    View viewLineData;
    @BindView(R.id.rv_card_quote_hope_report)
    RecyclerView rvRewardReportData;
    @BindView(R.id.rv_card_quote_hope_unreport)
    RecyclerView rvRewardUnreportData;
    @BindView(R.id.ll_card_quota_unreport)
    LinearLayout llRewardUnreport;
    @BindView(R.id.rv_card_quota_unreport_data)
    RecyclerView rvRewardUnreportEdit;
    @BindView(R.id.ll_card_quota_report)
    LinearLayout llRewardReport;
    @BindView(R.id.rv_card_quota_report_data)
    RecyclerView rvRewardReportEdit;
    @BindView(R.id.tv_card_quote_complete)
    TextView tvCarddetailsComplete;
    @BindView(R.id.ll_card_detail_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_quote_type)
    TextView tvRewardType;
    @BindView(R.id.iv_card_detail_issign)
    ImageView ivIssign;
    @BindView(R.id.cv_add_reward)
    CardView cvReward;
    /**
     * The read-only grid adapters get only quotes with a non-zero value, while the edit adapters
     * get the full reportedQuotes and unreportedQuotes lists. All four are created on the first
     * load with a non-empty quote list and are refreshed with setData after that.
     */
    public CardRewardAdapter reportedAdapter;
    public CardRewardEditAdapter reportedEditAdapter;
    public CardRewardAdapter unreportedAdapter;
    public CardRewardEditAdapter unreportedEditAdapter;
    /**
     * Shared body of the batch quote update. platformId is set once in initData, and quoteList is
     * rebuilt from both quote lists each time the quote Done button is pressed.
     */
    public UpdateRewardReq updateRewardReq = new UpdateRewardReq();
    public boolean labelEditing = false;
    /**
     * Selectable labels from the last fetchOptionalLabels response. LabelClickListener toggles
     * their select flags, and the label Done button sends the ids of the selected ones; while this
     * is null or empty, both label edit buttons do nothing.
     */
    public List<PlatRewardRes.ResultBean.LabelListBean> optionalLabels;
    public boolean quoteEditing = false;
    public int cardId = -1;
    /**
     * Every quote of the card, split by reported 1 or 0, including quotes that are zero. Each load
     * clears and refills these lists in place, so the edit adapters and their change listeners
     * keep pointing at the same list objects.
     */
    public List<PlatRewardRes.ResultBean.RewardListBean> reportedQuotes = new ArrayList<>();
    public List<PlatRewardRes.ResultBean.RewardListBean> unreportedQuotes = new ArrayList<>();
    /**
     * Both dialogs are created on first use and then reused; their title, message and buttons are
     * set again before every show.
     */
    public WarmReminderDialog deleteDialog;
    /**
     * Upper bound on selected labels, taken from maxNum. It stays 0 until a response carries a
     * value, and at 0 LabelClickListener refuses every new selection.
     */
    public int maxLabelCount = 0;
    /**
     * Body for both the optional-label query and the label submit. objId is the card id, and
     * tagIdList is refilled with the selected ids before a submit, so later optional-label queries
     * also carry those ids.
     */
    public LabelsReq labelsReq;
    /**
     * Last detail response, kept even when it reports failure. The delete click reads success and
     * signStatus from it, and deleteCard reads platformType.
     */
    public PlatRewardRes platRewardRes;
    public WarmReminderDialog unsignDialog;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_dcd_card_details;
    }

    @Override
    public void initView() {
        // The window resizes for the keyboard instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // getLayoutId switched to a full-screen status bar, so the viewStatus view is sized to the
        // status bar height to take up that space.
        AppUtils.setLayoutSize(this.viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this.activity));
        setEventBusEnabled(false);
        this.tvToolbarTitle.setText("我的名片");
        // cardId goes into every request URL or body on this screen; it is -1 when the extra is
        // missing.
        this.cardId = getIntent().getIntExtra("id", -1);
        // The edit lists stack one quote per row, while the read-only grids show two quotes per
        // row.
        RecyclerViewHelper.createVerticalLinearLayoutManager(this.context, this.rvRewardReportEdit);
        RecyclerViewHelper.createVerticalLinearLayoutManager(this.context, this.rvRewardUnreportEdit);
        RecyclerViewHelper.createGridLayoutManager(this.context, this.rvRewardReportData, 2);
        RecyclerViewHelper.createGridLayoutManager(this.context, this.rvRewardUnreportData, 2);
    }

    @Override
    public void initData() {
        // Reads the cardId that initView took from the intent; if this ran first, both request
        // bodies would carry -1.
        this.updateRewardReq.platformId = this.cardId;
        this.updateRewardReq.quoteList = new ArrayList<>();
        this.labelsReq = new LabelsReq();
        this.labelsReq.tagIdList = new ArrayList<>();
        this.labelsReq.objId = this.cardId;
        // The loader stays up until loadCardDetail fails or its response is handled;
        // fetchOptionalLabels also dismisses it when its own response arrives.
        showLoading(this.context, null, false);
        loadCardDetail();
    }

    @Override
    public void onClick() {
        // Each click stream drops further clicks for 500 ms after the first, so a quick double tap
        // acts only once and cannot start two requests.
        com.jakewharton.rxbinding.view.RxView.clicks(this.llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                DCDCardDetailsActivity.this.finish();
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvJdComplete).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Entry into label editing from the empty-label prompt. Nothing happens until
                // fetchOptionalLabels has delivered a non-empty list.
                if (DCDCardDetailsActivity.this.optionalLabels == null || DCDCardDetailsActivity.this.optionalLabels.size() == 0) {
                    return;
                }
                DCDCardDetailsActivity.this.llJdEmpty.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.aflJd.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llCarddetailsDelete.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.tvJdOp.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.tvJdOp.setText("完成");
                DCDCardDetailsActivity.this.labelEditing = true;
                // optionalLabels already has select flags set by fetchOptionalLabels from the
                // card's current labels, so those labels start highlighted in the editable flow.
                DCDCardDetailsActivity.this.setupLabelFlow(DCDCardDetailsActivity.this.optionalLabels, true);
            }
        });
        // Entry into quote editing from the empty-quote prompt. The read-only grids are hidden and
        // both edit lists are shown, including quotes whose value is zero.
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvCarddetailsComplete).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                DCDCardDetailsActivity.this.rvRewardReportData.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.rvRewardUnreportData.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.llRewardReport.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.rvRewardReportEdit.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llRewardUnreport.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.rvRewardUnreportEdit.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llEmpty.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.llReward.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llCarddetailsDelete.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.tvCarddetailsOp.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.tvCarddetailsOp.setText("完成");
                // Set directly rather than toggled, so the next press of tvCarddetailsOp always
                // takes the submit path.
                DCDCardDetailsActivity.this.quoteEditing = true;
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvJdOp).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (DCDCardDetailsActivity.this.optionalLabels != null && DCDCardDetailsActivity.this.optionalLabels.size() > 0) {
                    // In edit mode, the ids of selected labels are gathered from optionalLabels in
                    // list order and submitted. The mode flag is flipped only once the submit
                    // succeeds, so a failed submit leaves editing open.
                    if (DCDCardDetailsActivity.this.labelEditing) {
                        // Clearing first drops labels that were deselected. An empty selection
                        // sends an empty tagIdList.
                        DCDCardDetailsActivity.this.labelsReq.tagIdList.clear();
                        for (int i = 0; i < DCDCardDetailsActivity.this.optionalLabels.size(); i++) {
                            if (DCDCardDetailsActivity.this.optionalLabels.get(i).select) {
                                DCDCardDetailsActivity.this.labelsReq.tagIdList.add(DCDCardDetailsActivity.this.optionalLabels.get(i).id);
                            }
                        }
                        DCDCardDetailsActivity.this.submitLabels();
                        return;
                    }
                    // Outside edit mode labelEditing is false here, so the toggle always makes it
                    // true and the flow is rebuilt as editable from optionalLabels.
                    DCDCardDetailsActivity.this.llCarddetailsDelete.setVisibility(View.GONE);
                    DCDCardDetailsActivity.this.labelEditing = !DCDCardDetailsActivity.this.labelEditing;
                    if (DCDCardDetailsActivity.this.labelEditing) {
                        DCDCardDetailsActivity.this.tvJdOp.setText("完成");
                    } else {
                        DCDCardDetailsActivity.this.tvJdOp.setText("编辑");
                    }
                    DCDCardDetailsActivity.this.setupLabelFlow(DCDCardDetailsActivity.this.optionalLabels, true);
                }
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvCarddetailsOp).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Unreported quotes go first in quoteList, then reported ones. The values are
                // whatever the edit adapters' listeners last wrote back into the two lists.
                if (DCDCardDetailsActivity.this.quoteEditing) {
                    DCDCardDetailsActivity.this.updateRewardReq.quoteList.clear();
                    DCDCardDetailsActivity.this.updateRewardReq.quoteList.addAll(DCDCardDetailsActivity.this.unreportedQuotes);
                    DCDCardDetailsActivity.this.updateRewardReq.quoteList.addAll(DCDCardDetailsActivity.this.reportedQuotes);
                    DCDCardDetailsActivity.this.updateQuotes();
                    return;
                }
                // Outside edit mode, the screen switches to the edit lists and quoteEditing goes
                // from false to true, so the next press submits.
                DCDCardDetailsActivity.this.rvRewardReportData.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.rvRewardUnreportData.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.llRewardReport.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llRewardUnreport.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.rvRewardReportEdit.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.rvRewardUnreportEdit.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llEmpty.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.llReward.setVisibility(View.VISIBLE);
                DCDCardDetailsActivity.this.llCarddetailsDelete.setVisibility(View.GONE);
                DCDCardDetailsActivity.this.tvCarddetailsOp.setText("完成");
                DCDCardDetailsActivity.this.quoteEditing = !DCDCardDetailsActivity.this.quoteEditing;
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.llCarddetailsDelete).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Does nothing until a successful detail response with a result has been loaded.
                if (DCDCardDetailsActivity.this.platRewardRes != null && DCDCardDetailsActivity.this.platRewardRes.success && DCDCardDetailsActivity.this.platRewardRes.result != null) {
                    // Any signStatus other than 3, including null, takes the plain delete path; 3
                    // shows the unsign prompt instead.
                    if (DCDCardDetailsActivity.this.platRewardRes.result.signStatus == null || DCDCardDetailsActivity.this.platRewardRes.result.signStatus.intValue() != 3) {
                        if (DCDCardDetailsActivity.this.deleteDialog == null) {
                            WarmReminderDialog dialog = new WarmReminderDialog(DCDCardDetailsActivity.this.context);
                            dialog.initView();
                            DCDCardDetailsActivity.this.deleteDialog = dialog;
                        }
                        DCDCardDetailsActivity.this.deleteDialog.setIcon(R.mipmap.icon_warm_server02);
                        DCDCardDetailsActivity.this.deleteDialog.setCancelable(true);
                        DCDCardDetailsActivity.this.deleteDialog.setTitle("删除名片");
                        DCDCardDetailsActivity.this.deleteDialog.setMessage("删除后该账号将会失去报名资格，真的要删除名片么？", R.color.modify_mobile_activity_00f9, 15);
                        DCDCardDetailsActivity.this.deleteDialog.setNegativeButton("暂不删除", view -> {});
                        DCDCardDetailsActivity.this.deleteDialog.setPositiveButton("确认删除",
                                view -> DCDCardDetailsActivity.this.checkAndDeleteCard());
                        DCDCardDetailsActivity.this.deleteDialog.show();
                        return;
                    }
                    // A card signed with the platform has to be unsigned before it can be deleted
                    if (DCDCardDetailsActivity.this.unsignDialog == null) {
                        WarmReminderDialog dialog = new WarmReminderDialog(DCDCardDetailsActivity.this.context);
                        dialog.initView();
                        DCDCardDetailsActivity.this.unsignDialog = dialog;
                    }
                    DCDCardDetailsActivity.this.unsignDialog.setCancelable(true);
                    DCDCardDetailsActivity.this.unsignDialog.setTitle("温馨提示");
                    DCDCardDetailsActivity.this.unsignDialog.setMessage("该名片已和平台签约，\n需要完成解约后才能删除名片哦～", R.color.modify_mobile_activity_00f9, 15);
                    // Button roles are the reverse of the delete dialog: the negative button opens
                    // the sign manager and the positive one has an empty action.
                    DCDCardDetailsActivity.this.unsignDialog.setNegativeButton("去解约",
                            view -> ActivityRouter.openSignManager(DCDCardDetailsActivity.this.context));
                    DCDCardDetailsActivity.this.unsignDialog.setPositiveButton("暂不删除", view -> {});
                    DCDCardDetailsActivity.this.unsignDialog.show();
                }
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.ivCardGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Launches a fixed applet page with a fixed query through FinClipLauncher; it does
                // not depend on the card being shown.
                FinClipLauncher.launchApplet(DCDCardDetailsActivity.this.context, "subPackage/common/media-webview/index", "id=318036242808524984");
            }
        });
    }

    /**
     * GETs the detail for cardId. A successful response fills the header, sign badge, quote
     * sections and label area and then calls fetchOptionalLabels; any other outcome only shows a
     * toast.
     */
    private void loadCardDetail() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/V2/detail?id=" + this.cardId));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<PlatRewardRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<PlatRewardRes> response) {
                // A network failure only closes the loader and shows a toast; the screen keeps
                // whatever it showed before.
                super.onError(response);
                DCDCardDetailsActivity.this.dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PlatRewardRes> response) {
                // Stored before the success check, so the delete click can see a failed response
                // and refuse to act.
                DCDCardDetailsActivity.this.platRewardRes = response.body();
                PlatRewardRes res = DCDCardDetailsActivity.this.platRewardRes;
                if (res != null) {
                    if (res.success) {
                        PlatRewardRes.ResultBean resultBean = res.result;
                        if (resultBean != null) {
                            ImageLoader.loadRgbImage(DCDCardDetailsActivity.this.context, resultBean.headImgUrl, DCDCardDetailsActivity.this.civCarddetailsHead);
                            // Picks the platform icon from platformType. Values not listed, such
                            // as 6, leave the icon untouched.
                            if (resultBean.platformType.intValue() == 0) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_wb);
                            } else if (resultBean.platformType.intValue() == 1) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_dy);
                            } else if (resultBean.platformType.intValue() == 2) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_bz);
                            } else if (resultBean.platformType.intValue() == 3) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_xhs);
                            } else if (resultBean.platformType.intValue() == 4) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_ks);
                            } else if (resultBean.platformType.intValue() == 5) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_tb);
                            } else if (resultBean.platformType.intValue() == 7) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_dcd);
                                // Types 7 and 8 hide the add-reward card, and no branch in this
                                // class shows it again.
                                DCDCardDetailsActivity.this.cvReward.setVisibility(View.GONE);
                            } else if (resultBean.platformType.intValue() == 8) {
                                DCDCardDetailsActivity.this.civCarddetailsPlatform.setImageResource(R.mipmap.icon_auth_tx);
                                DCDCardDetailsActivity.this.cvReward.setVisibility(View.GONE);
                            }
                            // Delete is shown by default and hidden again below when status is 4.
                            DCDCardDetailsActivity.this.llCarddetailsDelete.setVisibility(View.VISIBLE);
                            // Status 4 gets a placeholder header: the platform's generic card
                            // name, dashes for both counts, and a label section that only says
                            // labels can be added after the card is verified, with no label
                            // buttons and no delete.
                            if (resultBean.status != null && resultBean.status.intValue() == 4) {
                                if (resultBean.platformType.intValue() == 0) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("微博名片");
                                } else if (resultBean.platformType.intValue() == 1) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("抖音名片");
                                } else if (resultBean.platformType.intValue() == 2) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("B站名片");
                                } else if (resultBean.platformType.intValue() == 3) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("红种草名片");
                                } else if (resultBean.platformType.intValue() == 4) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("快手名片");
                                } else if (resultBean.platformType.intValue() == 5) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("逛逛名片");
                                } else if (resultBean.platformType.intValue() == 7) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("懂车帝名片");
                                } else if (resultBean.platformType.intValue() == 8) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("腾讯互选名片");
                                }
                                DCDCardDetailsActivity.this.tvCarddetailsFans.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.tvCarddetailsWell.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.viewCarddetailsLine.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.tvCarddetailsFans.setText("粉丝 - ");
                                // The count wording depends on the platform: 3 gets one wording,
                                // 1, 4, 5 and 8 a second, and 2 and 7 a third. Type 0 matches none
                                // of them and keeps the view's earlier text.
                                if (resultBean.platformType.intValue() == 3) {
                                    DCDCardDetailsActivity.this.tvCarddetailsWell.setText("赞藏数 - ");
                                } else if (resultBean.platformType.intValue() == 1 || resultBean.platformType.intValue() == 4 || resultBean.platformType.intValue() == 5 || resultBean.platformType.intValue() == 8) {
                                    DCDCardDetailsActivity.this.tvCarddetailsWell.setText("点赞数 - ");
                                } else if (resultBean.platformType.intValue() == 2 || resultBean.platformType.intValue() == 7) {
                                    DCDCardDetailsActivity.this.tvCarddetailsWell.setText("获赞数 - ");
                                }
                                DCDCardDetailsActivity.this.llJdEmpty.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.aflJd.setVisibility(View.GONE);
                                DCDCardDetailsActivity.this.tvJdOp.setVisibility(View.GONE);
                                DCDCardDetailsActivity.this.tvJdOp.setText("");
                                DCDCardDetailsActivity.this.tvJdComplete.setVisibility(View.GONE);
                                // Label editing is forced off, so no edit flow stays open in this
                                // state.
                                DCDCardDetailsActivity.this.labelEditing = false;
                                DCDCardDetailsActivity.this.tvJdDes.setText("名片认证成功后即可添加领域标签");
                                DCDCardDetailsActivity.this.llCarddetailsDelete.setVisibility(View.GONE);
                            } else {
                                // A non-empty nickname takes priority; otherwise the generic
                                // per-platform card name is used.
                                if (!TextUtils.isEmpty(resultBean.nickname)) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText(resultBean.nickname);
                                } else if (resultBean.platformType.intValue() == 0) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("微博名片");
                                } else if (resultBean.platformType.intValue() == 1) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("抖音名片");
                                } else if (resultBean.platformType.intValue() == 2) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("B站名片");
                                } else if (resultBean.platformType.intValue() == 3) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("红种草名片");
                                } else if (resultBean.platformType.intValue() == 4) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("快手名片");
                                } else if (resultBean.platformType.intValue() == 5) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("逛逛名片");
                                } else if (resultBean.platformType.intValue() == 7) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("懂车帝名片");
                                } else if (resultBean.platformType.intValue() == 8) {
                                    DCDCardDetailsActivity.this.tvCarddetailsNickname.setText("腾讯互选名片");
                                }
                                DCDCardDetailsActivity.this.tvCarddetailsFans.setVisibility(View.VISIBLE);
                                // Fans under 1000 show the raw number. From 1000 to 9999 the count
                                // is divided by 1000.0 and given a K suffix, and from 10000 up it
                                // is divided by 10000.0 and given a W suffix, after AppUtils
                                // division with 2 and trailing-zero trimming. For example, 25000
                                // takes the last branch: 25000 / 10000.0 = 2.5, shown with W.
                                if (resultBean.fans != null) {
                                    if (resultBean.fans.intValue() < 1000) {
                                        DCDCardDetailsActivity.this.tvCarddetailsFans.setText("粉丝 " + resultBean.fans);
                                    } else if (resultBean.fans.intValue() < 10000) {
                                        DCDCardDetailsActivity.this.tvCarddetailsFans.setText("粉丝 " + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(resultBean.fans.intValue(), 1000.0d, 2))) + "K");
                                    } else {
                                        DCDCardDetailsActivity.this.tvCarddetailsFans.setText("粉丝 " + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(resultBean.fans.intValue(), 10000.0d, 2))) + "W");
                                    }
                                } else {
                                    // A null count hides both this text and the divider between
                                    // the two counts.
                                    DCDCardDetailsActivity.this.tvCarddetailsFans.setVisibility(View.GONE);
                                    DCDCardDetailsActivity.this.viewCarddetailsLine.setVisibility(View.GONE);
                                }
                                if (resultBean.upvoteFavoriteCount != null) {
                                    // The default wording covers types 0 and 3 and any unlisted
                                    // type; the same 1000 and 10000 scaling as the fan count
                                    // follows.
                                    String wellLabel = "赞藏数 ";
                                    if (resultBean.platformType.intValue() == 1 || resultBean.platformType.intValue() == 4 || resultBean.platformType.intValue() == 5 || resultBean.platformType.intValue() == 8) {
                                        wellLabel = "点赞数 ";
                                    } else if (resultBean.platformType.intValue() == 2 || resultBean.platformType.intValue() == 7) {
                                        wellLabel = "获赞数 ";
                                    }
                                    if (resultBean.upvoteFavoriteCount.intValue() < 1000) {
                                        DCDCardDetailsActivity.this.tvCarddetailsWell.setText(wellLabel + resultBean.upvoteFavoriteCount);
                                    } else if (resultBean.upvoteFavoriteCount.intValue() < 10000) {
                                        DCDCardDetailsActivity.this.tvCarddetailsWell.setText(wellLabel + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(resultBean.upvoteFavoriteCount.intValue(), 1000.0d, 2))) + "K");
                                    } else {
                                        DCDCardDetailsActivity.this.tvCarddetailsWell.setText(wellLabel + AppUtils.trimTrailingZeros(String.valueOf(AppUtils.divideDoubles(resultBean.upvoteFavoriteCount.intValue(), 10000.0d, 2))) + "W");
                                    }
                                } else {
                                    DCDCardDetailsActivity.this.tvCarddetailsWell.setVisibility(View.GONE);
                                    DCDCardDetailsActivity.this.viewCarddetailsLine.setVisibility(View.GONE);
                                }
                                // Unlike status 4, this state offers the add-label button; the
                                // prompt text is seen only while the label list is empty.
                                DCDCardDetailsActivity.this.tvJdComplete.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.tvJdDes.setText("您还没有完善领域标签哦～");
                                // Skipped while label editing is open, so a reload does not
                                // overwrite an edit in progress. submitLabels flips the flag right
                                // after starting its reload, so by the time that response is
                                // handled the flag is normally false and the flow is redrawn
                                // read-only.
                                if (!DCDCardDetailsActivity.this.labelEditing) {
                                    if (resultBean.labelList != null && resultBean.labelList.size() > 0) {
                                        DCDCardDetailsActivity.this.llJdEmpty.setVisibility(View.GONE);
                                        DCDCardDetailsActivity.this.aflJd.setVisibility(View.VISIBLE);
                                        DCDCardDetailsActivity.this.tvJdOp.setVisibility(View.VISIBLE);
                                        DCDCardDetailsActivity.this.tvJdOp.setText("编辑");
                                        DCDCardDetailsActivity.this.labelEditing = false;
                                        for (int i = 0; i < resultBean.labelList.size(); i++) {
                                            // Every current label is marked selected, so the
                                            // read-only flow draws all of them highlighted.
                                            resultBean.labelList.get(i).select = true;
                                        }
                                        DCDCardDetailsActivity.this.setupLabelFlow(resultBean.labelList, false);
                                    } else {
                                        DCDCardDetailsActivity.this.llJdEmpty.setVisibility(View.VISIBLE);
                                        DCDCardDetailsActivity.this.aflJd.setVisibility(View.GONE);
                                        DCDCardDetailsActivity.this.tvJdOp.setVisibility(View.GONE);
                                        DCDCardDetailsActivity.this.tvJdOp.setText("");
                                        DCDCardDetailsActivity.this.labelEditing = false;
                                    }
                                }
                            }
                            // The badge appears only for signStatus 3, the same value that makes
                            // the delete click show the unsign prompt.
                            if (resultBean.signStatus == null || resultBean.signStatus.intValue() != 3) {
                                DCDCardDetailsActivity.this.ivIssign.setVisibility(View.GONE);
                            } else {
                                DCDCardDetailsActivity.this.ivIssign.setVisibility(View.VISIBLE);
                            }
                            // For bravatroSign cards the quote edit buttons are hidden and the
                            // section title changes; nothing here shows them again on a later
                            // load.
                            if (resultBean.bravatroSign != null && resultBean.bravatroSign.booleanValue()) {
                                DCDCardDetailsActivity.this.tvCarddetailsOp.setVisibility(View.GONE);
                                DCDCardDetailsActivity.this.tvCarddetailsComplete.setVisibility(View.GONE);
                                DCDCardDetailsActivity.this.tvRewardType.setText("刊例价");
                            }
                            // With a null or empty quoteList nothing in the quote section is
                            // touched, so it keeps its earlier state.
                            if (resultBean.quoteList != null && resultBean.quoteList.size() > 0) {
                                DCDCardDetailsActivity.this.reportedQuotes.clear();
                                DCDCardDetailsActivity.this.unreportedQuotes.clear();
                                // Only quotes with a non-zero value are shown in the read-only grids
                                List reportedWithQuote = new ArrayList();
                                reportedWithQuote.clear();
                                List unreportedWithQuote = new ArrayList();
                                unreportedWithQuote.clear();
                                int i = 0;
                                // Quotes with reported 1 or 0 go into the full lists; any other
                                // reported value lands in neither. The read-only grids also need a
                                // non-null, non-zero quote, so a reported quote of 0 can be edited
                                // but is not displayed.
                                while (i < resultBean.quoteList.size()) {
                                    if (resultBean.quoteList.get(i).reported.intValue() == 1) {
                                        DCDCardDetailsActivity.this.reportedQuotes.add(resultBean.quoteList.get(i));
                                        if (!(resultBean.quoteList.get(i).quote == null || resultBean.quoteList.get(i).quote.intValue() == 0)) {
                                            reportedWithQuote.add(resultBean.quoteList.get(i));
                                        }
                                    } else if (resultBean.quoteList.get(i).reported.intValue() == 0) {
                                        DCDCardDetailsActivity.this.unreportedQuotes.add(resultBean.quoteList.get(i));
                                        if (!(resultBean.quoteList.get(i).quote == null || resultBean.quoteList.get(i).quote.intValue() == 0)) {
                                            unreportedWithQuote.add(resultBean.quoteList.get(i));
                                        }
                                    }
                                    i++;
                                }
                                // Adapters are built once and fed new data on later loads, so the
                                // change listeners set at creation stay attached.
                                if (DCDCardDetailsActivity.this.reportedAdapter != null) {
                                    DCDCardDetailsActivity.this.reportedAdapter.setData(DCDCardDetailsActivity.this.activity, reportedWithQuote);
                                } else {
                                    DCDCardDetailsActivity.this.reportedAdapter = new CardRewardAdapter(DCDCardDetailsActivity.this.activity, reportedWithQuote);
                                    DCDCardDetailsActivity.this.rvRewardReportData.setAdapter(DCDCardDetailsActivity.this.reportedAdapter);
                                }
                                if (DCDCardDetailsActivity.this.unreportedAdapter != null) {
                                    DCDCardDetailsActivity.this.unreportedAdapter.setData(DCDCardDetailsActivity.this.activity, unreportedWithQuote);
                                } else {
                                    DCDCardDetailsActivity.this.unreportedAdapter = new CardRewardAdapter(DCDCardDetailsActivity.this.activity, unreportedWithQuote);
                                    DCDCardDetailsActivity.this.rvRewardUnreportData.setAdapter(DCDCardDetailsActivity.this.unreportedAdapter);
                                }
                                if (DCDCardDetailsActivity.this.reportedEditAdapter != null) {
                                    DCDCardDetailsActivity.this.reportedEditAdapter.setData(DCDCardDetailsActivity.this.activity, DCDCardDetailsActivity.this.reportedQuotes);
                                } else {
                                    DCDCardDetailsActivity.this.reportedEditAdapter = new CardRewardEditAdapter(DCDCardDetailsActivity.this.activity, DCDCardDetailsActivity.this.reportedQuotes);
                                    // Writes each edited value into the reportedQuotes item at the
                                    // same position. The adapter holds that same list object,
                                    // refilled in place, so the positions line up.
                                    DCDCardDetailsActivity.this.reportedEditAdapter.setOnQuoteChangeListener((position, quote) -> DCDCardDetailsActivity.this.reportedQuotes.get(position).quote = quote);
                                    DCDCardDetailsActivity.this.rvRewardReportEdit.setAdapter(DCDCardDetailsActivity.this.reportedEditAdapter);
                                }
                                if (DCDCardDetailsActivity.this.unreportedEditAdapter != null) {
                                    DCDCardDetailsActivity.this.unreportedEditAdapter.setData(DCDCardDetailsActivity.this.activity, DCDCardDetailsActivity.this.unreportedQuotes);
                                } else {
                                    DCDCardDetailsActivity.this.unreportedEditAdapter = new CardRewardEditAdapter(DCDCardDetailsActivity.this.activity, DCDCardDetailsActivity.this.unreportedQuotes);
                                    DCDCardDetailsActivity.this.unreportedEditAdapter.setOnQuoteChangeListener((position, quote) -> DCDCardDetailsActivity.this.unreportedQuotes.get(position).quote = quote);
                                    DCDCardDetailsActivity.this.rvRewardUnreportEdit.setAdapter(DCDCardDetailsActivity.this.unreportedEditAdapter);
                                }
                                // Every load with quotes returns to the read-only view: grids
                                // shown, edit lists hidden.
                                DCDCardDetailsActivity.this.rvRewardReportData.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.rvRewardUnreportData.setVisibility(View.VISIBLE);
                                DCDCardDetailsActivity.this.rvRewardReportEdit.setVisibility(View.GONE);
                                DCDCardDetailsActivity.this.rvRewardUnreportEdit.setVisibility(View.GONE);
                                // There are three layouts. If both filtered lists are non-empty,
                                // the divider between them shows. If both are empty, the empty
                                // prompt shows and the edit button is hidden. If exactly one is
                                // non-empty, the quotes and edit button show without the divider;
                                // for example, 2 non-zero reported quotes with only zero
                                // unreported ones take this last branch.
                                if (reportedWithQuote.size() > 0 && unreportedWithQuote.size() > 0) {
                                    DCDCardDetailsActivity.this.llEmpty.setVisibility(View.GONE);
                                    DCDCardDetailsActivity.this.llReward.setVisibility(View.VISIBLE);
                                    DCDCardDetailsActivity.this.tvCarddetailsOp.setVisibility(View.VISIBLE);
                                    DCDCardDetailsActivity.this.tvCarddetailsOp.setText("编辑");
                                    DCDCardDetailsActivity.this.viewLineData.setVisibility(View.VISIBLE);
                                } else if (reportedWithQuote.size() == 0 && unreportedWithQuote.size() == 0) {
                                    DCDCardDetailsActivity.this.llEmpty.setVisibility(View.VISIBLE);
                                    DCDCardDetailsActivity.this.llReward.setVisibility(View.GONE);
                                    DCDCardDetailsActivity.this.tvCarddetailsOp.setVisibility(View.GONE);
                                    DCDCardDetailsActivity.this.viewLineData.setVisibility(View.GONE);
                                } else {
                                    DCDCardDetailsActivity.this.llEmpty.setVisibility(View.GONE);
                                    DCDCardDetailsActivity.this.llReward.setVisibility(View.VISIBLE);
                                    DCDCardDetailsActivity.this.tvCarddetailsOp.setVisibility(View.VISIBLE);
                                    DCDCardDetailsActivity.this.tvCarddetailsOp.setText("编辑");
                                    DCDCardDetailsActivity.this.viewLineData.setVisibility(View.GONE);
                                }
                                // Each section is then shown only when it has a non-zero quote, so
                                // a one-sided card shows a single section.
                                DCDCardDetailsActivity.this.llRewardReport.setVisibility(reportedWithQuote.size() > 0 ? View.VISIBLE : View.GONE);
                                DCDCardDetailsActivity.this.llRewardUnreport.setVisibility(unreportedWithQuote.size() > 0 ? View.VISIBLE : View.GONE);
                                // Repeated because the branches above can set the edit button
                                // visible again, and bravatroSign cards must end with it hidden.
                                if (resultBean.bravatroSign != null && resultBean.bravatroSign.booleanValue()) {
                                    DCDCardDetailsActivity.this.tvCarddetailsOp.setVisibility(View.GONE);
                                }
                            }
                            // Runs on every successful load with a result. It passes the card's
                            // current labels so they can be marked among the optional ones.
                            DCDCardDetailsActivity.this.fetchOptionalLabels(resultBean.labelList);
                        }
                    } else if (!TextUtils.isEmpty(res.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, DCDCardDetailsActivity.this.platRewardRes.errorMessage);
                    } else if (!TextUtils.isEmpty(DCDCardDetailsActivity.this.platRewardRes.errorMsg)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, DCDCardDetailsActivity.this.platRewardRes.errorMsg);
                    } else {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "");
                    }
                }
                // Reached on every path through onSuccess, a null body included, so the loader is
                // closed once the response is handled.
                DCDCardDetailsActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Rebuilds the label flow from scratch. In every call shown, the same list feeds both the
     * adapter's data and its labels, and editable decides whether taps change select flags.
     */
    private void setupLabelFlow(List<PlatRewardRes.ResultBean.LabelListBean> allLabels, boolean editable) {
        this.aflJd.clearViews();
        this.aflJd.setAdapter(new LabelAdapter(this, allLabels, allLabels, editable));
    }

    /**
     * Sends updateRewardReq, whose quoteList the Done click has just rebuilt. Success reloads the
     * detail and leaves edit mode; failure keeps edit mode and the edited values, so pressing Done
     * again retries.
     */
    private void updateQuotes() {
        showLoading(this.context, "更新中...", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/quote/V2/batch-update"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(this.updateRewardReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                DCDCardDetailsActivity.this.dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                DCDCardDetailsActivity.this.dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        DCDCardDetailsActivity.this.loadCardDetail();
                        // updateQuotes is reached only with quoteEditing true, so this toggle sets
                        // it to false and the button reads Edit again.
                        DCDCardDetailsActivity.this.quoteEditing = !DCDCardDetailsActivity.this.quoteEditing;
                        if (DCDCardDetailsActivity.this.quoteEditing) {
                            DCDCardDetailsActivity.this.tvCarddetailsOp.setText("完成");
                        } else {
                            DCDCardDetailsActivity.this.tvCarddetailsOp.setText("编辑");
                        }
                        // Posts event code 1021 for any listener; the label submit and delete
                        // paths post the same code.
                        EventPoster.postCode(1021);
                        return;
                    }
                    if (!TextUtils.isEmpty(res.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                    } else if (!TextUtils.isEmpty(res.errorMsg)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMsg);
                    } else {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "");
                    }
                }
            }
        });
    }

    /**
     * First step of deletion: a server check on cardId. When the check passes, the loader shown
     * here stays up through deleteCard; a failed check closes it and shows the server message.
     */
    private void checkAndDeleteCard() {
        showLoading(this.context, null, false);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/checkReleasePlatform") + "/" + this.cardId);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                DCDCardDetailsActivity.this.dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // Loading is not dismissed here; deleteCard's callbacks close it.
                        DCDCardDetailsActivity.this.deleteCard();
                        return;
                    }
                    DCDCardDetailsActivity.this.dismissLoading();
                    if (!TextUtils.isEmpty(res.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                    } else if (!TextUtils.isEmpty(res.errorMsg)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMsg);
                    } else {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "");
                    }
                }
            }
        });
    }

    /**
     * Deletes the card with a DELETE request. On success it posts code 1021 with the card's
     * platformType, shows a toast and closes the screen; on failure it shows the server message
     * and the screen stays open.
     */
    private void deleteCard() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.delete(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform") + "/" + this.cardId);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                DCDCardDetailsActivity.this.dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                DCDCardDetailsActivity.this.dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        Integer platformType = null;
                        // platformType stays null when no detail response with a result was
                        // loaded.
                        if (!(DCDCardDetailsActivity.this.platRewardRes == null || DCDCardDetailsActivity.this.platRewardRes.result == null)) {
                            platformType = DCDCardDetailsActivity.this.platRewardRes.result.platformType;
                        }
                        EventPoster.postCodeWithData(1021, platformType);
                        ToastUtils.showResultToast(R.mipmap.icon_toast_success, "删除成功");
                        // Closing waits 2300 ms, so the success toast shows over this screen for
                        // that long before it finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DCDCardDetailsActivity.this.finish();
                            }
                        }, 2300L);
                        return;
                    }
                    if (!TextUtils.isEmpty(res.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                    } else if (!TextUtils.isEmpty(res.errorMsg)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMsg);
                    } else {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "");
                    }
                }
            }
        });
    }

    /**
     * Posts labelsReq to get the selectable labels, then stores them with the cap and marks the
     * ones the card already has. A response without optionalTagList keeps the previous
     * optionalLabels and maxLabelCount.
     */
    private void fetchOptionalLabels(final List<PlatRewardRes.ResultBean.LabelListBean> selectedLabels) {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/tag/V1/optional"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(this.labelsReq));
        request.execute(new ApiCallback<LabelsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LabelsRes> response) {
                LabelsRes res = response.body();
                if (res != null && res.success) {
                    if (res.result != null && res.result.optionalTagList != null) {
                        DCDCardDetailsActivity.this.optionalLabels = res.result.optionalTagList;
                        if (res.result.maxNum != null) {
                            DCDCardDetailsActivity.this.maxLabelCount = res.result.maxNum.intValue();
                        }
                    }
                    // Mark the card's current labels as selected among the optional ones
                    if (selectedLabels != null && DCDCardDetailsActivity.this.optionalLabels != null) {
                        // All flags are cleared first, so labels removed from the card do not stay
                        // selected from an earlier round.
                        for (int i = 0; i < DCDCardDetailsActivity.this.optionalLabels.size(); i++) {
                            DCDCardDetailsActivity.this.optionalLabels.get(i).select = false;
                        }
                        // Matching is by name, not id, and null names never match. A current label
                        // whose name is missing from the optional list is simply not marked.
                        for (int i = 0; i < selectedLabels.size(); i++) {
                            for (int j = 0; j < DCDCardDetailsActivity.this.optionalLabels.size(); j++) {
                                if (!(selectedLabels.get(i).name == null || DCDCardDetailsActivity.this.optionalLabels.get(j).name == null || !selectedLabels.get(i).name.equals(DCDCardDetailsActivity.this.optionalLabels.get(j).name))) {
                                    DCDCardDetailsActivity.this.optionalLabels.get(j).select = true;
                                }
                            }
                        }
                    }
                }
                // Closes the loader shown by initData or by a label submit's reload, whether or
                // not the response carried labels.
                DCDCardDetailsActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Sends the selected tag ids held in labelsReq. Success reloads the detail, which also
     * refetches the optional labels.
     */
    private void submitLabels() {
        showLoading(this.context, "更新中...", true);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/tag/V1/labels"));
        request.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(this.labelsReq));
        request.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                DCDCardDetailsActivity.this.dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                DCDCardDetailsActivity.this.dismissLoading();
                HttpResultRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        DCDCardDetailsActivity.this.loadCardDetail();
                        // submitLabels is reached only with labelEditing true, so this toggle sets
                        // it to false and the button reads Edit again.
                        DCDCardDetailsActivity.this.labelEditing = !DCDCardDetailsActivity.this.labelEditing;
                        if (DCDCardDetailsActivity.this.labelEditing) {
                            DCDCardDetailsActivity.this.tvJdOp.setText("完成");
                        } else {
                            DCDCardDetailsActivity.this.tvJdOp.setText("编辑");
                        }
                        EventPoster.postCode(1021);
                        return;
                    }
                    if (!TextUtils.isEmpty(res.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                    } else if (!TextUtils.isEmpty(res.errorMsg)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMsg);
                    } else {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "");
                    }
                }
            }
        });
    }
}
