/*
 * Runs the wallet screen: a pull-to-refresh list whose header shows balances from the wallet
 * detail request and whose rows are month groups of either asset records or withdraw records. A
 * sticky copy of the tab bar and filters appears once the header has scrolled away. initData
 * builds the list and inflates the header before any request, so response callbacks can write into
 * header views. refreshData resets the paging cursors and reloads the active tab, and each page
 * callback either replaces or appends to the shared groupList. Header buttons lead into withdrawal
 * checks, agreement signing and corporate-settlement flows, chosen from walletDetail and the
 * app-wide KocApplication.enterpriseAuth.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.AwardsReq;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.InspirationRes;
import com.bravatro.recommend.base.entities.response.RecoredRes;
import com.bravatro.recommend.base.entities.response.SignUrlRes;
import com.bravatro.recommend.base.entities.response.WalletDetailsRes;
import com.bravatro.recommend.base.entities.response.WithdrawCheckRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.modules.minePage.adapter.AwardsAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.PowerDialog;
import com.bravatro.recommend.views.dialog.WalletToUpdateDialog;
import com.bravatro.recommend.views.dialog.WalletToUpdateTipDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 我的钱包
 */
public class WalletActivity extends BaseActivity {

    /**
     * Toolbar and sticky-bar views bound from the activity layout; the header views further down
     * are not bound here because they live in a separately inflated header added to the list.
     */
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.krv_list)
    KocRecyclerView krvList;
    @BindView(R.id.ll_group_title)
    LinearLayout llGroupTitle;
    @BindView(R.id.tv_year)
    MediumTextView tvYear;
    @BindView(R.id.tv_month)
    MediumTextView tvMonth;
    /**
     * Sticky bar pinned above the list; the scroll listener shows it only while scrollOffset is
     * greater than headerHeight, so it takes over from the header's own tabs and filters once they
     * scroll out of view.
     */
    @BindView(R.id.ll_stick_view)
    LinearLayout llStickview;
    @BindView(R.id.tv_amount_mx)
    TextView tvAmountMx;
    @BindView(R.id.ll_stick_mxtype)
    LinearLayout llStickMxtype;
    @BindView(R.id.ll_year)
    LinearLayout llYear;
    /**
     * Sticky twins of the header's tab controls; each click handler for a header tab has a
     * matching handler here, and both restyle the header and the sticky copy together so the two
     * stay in step.
     */
    @BindView(R.id.rl_stick_index01)
    RelativeLayout rlStickIndex01;
    @BindView(R.id.rl_stick_index02)
    RelativeLayout rlStickIndex02;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_stick_index01)
    TextView tvStickIndex01;
    @BindView(R.id.tv_stick_index02)
    TextView tvStickIndex02;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_stick_activity)
    TextView tvStickActivity;
    @BindView(R.id.tv_stick_platform)
    TextView tvStickPlatform;
    @BindView(R.id.tv_stick_all)
    TextView tvStickAll;
    @BindView(R.id.tv_stick_self)
    TextView tvStickSelf;
    /**
     * Sticky twin of the header's notification banner; onResume and the close handlers always set
     * it together with llNotice.
     */
    @BindView(R.id.ll_stick_notice_enable)
    LinearLayout llStickNoticeEnable;
    @BindView(R.id.tv_stick_gotoOpen)
    TextView tvStickGotoOpen;
    @BindView(R.id.ll_stick_notify_close)
    LinearLayout llStickNotifyClose;
    /**
     * Spacer sized to the status bar height in initView, since getLayoutId switches the window to
     * a full-screen status bar and the content would otherwise sit under it.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.view_stick_index01)
    View viewStickIndex01;
    @BindView(R.id.view_stick_index02)
    View viewStickIndex02;
    /**
     * Header views found in initRecyclerView from the inflated header layout; they stay null until
     * that method has run, so onClick and the wallet detail callback depend on it running first.
     */
    private TextView tvCustomerService;//客服
    private LinearLayout llHeader;
    private TextView tvCanWithdraw;
    private LinearLayout llWithdrawing;
    private TextView tvWithdraw;
    private TextView tvTotalCash;
    private ImageView ivWarnClose;
    private TextView tvUnSettlement;
    private TextView tvTabSettle;
    private View viewTabSettleLine;
    private RelativeLayout rlTabSettle;
    private TextView tvTabDetail;
    private View viewTabDetailLine;
    private RelativeLayout rlTabDetail;
    private TextView tvFilterAll;
    private TextView tvFilterPlatform;
    private TextView tvFilterSelf;
    private TextView tvFilterActivity;
    private LinearLayout llFilterType;
    private TextView tvHelp;
    private LinearLayout llNoticeClose;
    private LinearLayout llEmpty;
    private LinearLayout llNotice;
    private LinearLayout llSettlementTip;
    private ImageView ivSettlementArrow;
    private ImageView ivSettlementIcon;
    private TextView tvSettlementTip;
    private LinearLayout llSettlementAction;
    private TextView tvSettlementAction;

    /**
     * Running sum of vertical scroll deltas from onScrolled, reset to 0 whenever the list is back
     * at the top; it is compared with headerHeight to toggle the sticky bar.
     */
    public int scrollOffset = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Measured height of llHeader, captured by observeHeaderHeight after a layout pass; 0 until
     * then, which makes any positive scroll show the sticky bar.
     */
    public int headerHeight = 0;
    /**
     * Active tab: 0 loads asset records through assetRequest, 1 loads withdraw records through
     * withdrawRequest; refreshData, onLoadMore and the scroll listener all branch on it.
     */
    public int tabMode = 0;
    /**
     * Selected asset filter, 0 to 3, kept beside assetRequest.queryType: 0 sends null, 1 sends 1,
     * 2 sends 3 and 3 sends 4; the click handlers return early when the tapped filter is already
     * selected.
     */
    public int filterMode = 0;
    /**
     * Request body for the asset list; startId is the paging cursor, cleared by refreshData and
     * advanced from each response, and queryType carries the filter.
     */
    public AwardsReq assetRequest = new AwardsReq();
    /**
     * Request body for the withdraw list, paged by two cursors, startId and corporateStartId, both
     * cleared by refreshData and each advanced only when a response returns a non-null value.
     */
    public AwardsReq withdrawRequest = new AwardsReq();
    /**
     * The one list the adapter renders for both tabs; first-page responses clear and refill it,
     * load-more responses append to it, and the scroll listener indexes into it to label the
     * sticky month.
     */
    public List<RecoredRes.ResultBean.GroupListBean> groupList = new ArrayList<>();
    /**
     * Last successful wallet detail; null until the first response, and read by the withdraw
     * button, onSettlementClick, the canUpdate extra and the exposure events in onResume.
     */
    public WalletDetailsRes.ResultBean walletDetail;
    /**
     * Dialogs are created lazily on first use and then reused, so each caller resets title,
     * message and buttons before showing it.
     */
    public WarmReminderDialog warmReminderDialog;
    public DefaultDialog defaultDialog;
    public AwardsAdapter awardsAdapter;
    /**
     * Last page response for each tab; onLoadMore reads result.hasNext from these to decide
     * between another request and setNoMore, and refreshData nulls them.
     */
    public RecoredRes assetRecords, withdrawRecords;
    public WalletToUpdateDialog walletToUpdateDialog;
    public WalletToUpdateTipDialog walletToUpdateTipDialog;
    /**
     * Guide content from loadInspiration; when it or its id is null, onSettlementClick opens the
     * generic guide applet instead of the content page.
     */
    public InspirationRes.ResultBean.ContentListBean guideContent;


    /**
     * Switches to a full-screen status bar before handing back the layout id; initView compensates
     * by resizing viewStatus.
     */
    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_wallet;
    }

    /**
     * 授权引导
     */
    private void showPowerGuide() {
        // Shows the permission guide at most once: the preference flag is written right after
        // show, whatever button is pressed, and the guide is skipped whenever notifications are
        // already enabled.
        if (!PrefsHelper.getBoolean(context, "wallet_has_guide_power") &&
                !AppUtils.isNotificationEnabled(context)) {
            PowerDialog powerDialog = new PowerDialog(context);
            powerDialog.builder();
            powerDialog.setCancelable(true);
            powerDialog.setIcon(R.mipmap.icon_power_wallet);
            powerDialog.setTitle("随时掌握资金变动");
            powerDialog.setContent("开启消息通知，快速了解资金消息", R.color.auth_authorize_activity_0105, 14);
            powerDialog.setPositiveButton("开启通知", v -> {
                AppUtils.openNotificationSettings(context);
            });
            powerDialog.setNegativeButton("暂不开启", v -> {
            });
            powerDialog.show();
            PrefsHelper.putBoolean(context, "wallet_has_guide_power", true);
        }
    }

    /**
     * @描述 显示升级账户弹框
     */
    private void showWalletUpdateDialog() {
        // Built once and kept; the listener below is set again on every call, so it always reads
        // the current user session.
        if (walletToUpdateDialog == null) {
            WalletToUpdateDialog updateDialog = new WalletToUpdateDialog(context);
            updateDialog.build();
            walletToUpdateDialog = updateDialog;
        }
        walletToUpdateDialog.setCancelable(false);
        // The button routes by realAuthStatus: a non-empty value other than "1" opens enterprise
        // auth, while an empty value or "1" opens PersonalAuthActivity with status 2; with no user
        // info it returns without dismissing the dialog.
        walletToUpdateDialog.setGotoUpdateListener("准备好了，开始认证", v -> {
            if (UserSession.getInstance().getUserInfo() == null)
                return;
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().realAuthStatus) &&
                    !"1".equals(UserSession.getInstance().getUserInfo().realAuthStatus)) {
                ActivityRouter.openEnterpriseAuth(context);
            } else {
                Intent mIntent = new Intent(context, PersonalAuthActivity.class);
                mIntent.putExtra("status", 2);
                context.startActivity(mIntent);
            }
            walletToUpdateDialog.dismiss();
        });
        walletToUpdateDialog.show();
    }

    /**
     * @描述 入口点击事件
     */
    private void onSettlementClick() {
        // Chooses among three paths from walletDetail: withdrawType 2 opens a guide, otherwise
        // showSettlementTip 1 routes by KocApplication.enterpriseAuth, and any other
        // showSettlementTip shows the reasons dialog; nothing happens while walletDetail is null.
        if (walletDetail != null) {
            if (walletDetail.withdrawType != null && walletDetail.withdrawType == 2) {
                // 跳转指南页面
                if (guideContent != null && guideContent.id != null) {
                    // Passes the guide id, video flag and title as a query string to the content
                    // page, e.g. "id=7&video=true&title=Guide"; the values are concatenated as
                    // they are, with no encoding.
                    FinClipLauncher.launchApplet(context,
                            "subPackage/common/media-webview/index",
                            "id=" + guideContent.id +
                                    "&video=" + guideContent.isVideo +
                                    "&title=" + guideContent.title);
                } else {
                    FinClipLauncher.launchApplet(context,
                            "subPackage/tasks/coopGuide/index",
                            null);
                }
                EventTracker.track("钱包-对公结算-指南点击", tvToolbarTitle.getText().toString(), null);
            } else {
                // Routing by enterpriseAuth: a null status sends authenticationType 1, 2 and 3 to
                // enterprise auth, EnterpriseAuthOfEmpower01Activity and
                // BindBankOfEnterpriseActivity (forType 0), and a null type to the update dialog.
                // Status 0 sends types 1, 2 and 3 to enterprise auth,
                // EnterpriseAuthOfEmpower02Activity and EnterpriseAuthOfPaymentActivity, and a
                // null type to enterprise auth. Status 1 opens signing; 2, 4, 5 and 6 open the
                // result page. Any other status opens nothing.
                if (walletDetail.showSettlementTip != null && walletDetail.showSettlementTip == 1) {
                    // 跳转升级
                    if (KocApplication.enterpriseAuth != null) {
                        // enterpriseAuth is static app state filled by loadEnterpriseAuthInfo,
                        // which loadWalletDetail starts only when showSettlementTip is 1, so a tap
                        // before that response arrives falls through to showWalletUpdateDialog.
                        if (KocApplication.enterpriseAuth.status == null) {
                            if (KocApplication.enterpriseAuth.authenticationType != null) {
                                if (KocApplication.enterpriseAuth.authenticationType == 1) {
                                    ActivityRouter.openEnterpriseAuth(context);
                                } else if (KocApplication.enterpriseAuth.authenticationType == 2) {
                                    startActivity(new Intent(context, EnterpriseAuthOfEmpower01Activity.class));
                                } else if (KocApplication.enterpriseAuth.authenticationType == 3) {
                                    Intent intent = new Intent(context, BindBankOfEnterpriseActivity.class);
                                    intent.putExtra("forType", 0);
                                    startActivity(intent);
                                }
                            } else {
                                showWalletUpdateDialog();
                            }
                        } else if (KocApplication.enterpriseAuth.status == 0) {
                            if (KocApplication.enterpriseAuth.authenticationType != null) {
                                if (KocApplication.enterpriseAuth.authenticationType == 1) {
                                    ActivityRouter.openEnterpriseAuth(context);
                                } else if (KocApplication.enterpriseAuth.authenticationType == 2) {
                                    startActivity(new Intent(context, EnterpriseAuthOfEmpower02Activity.class));
                                } else if (KocApplication.enterpriseAuth.authenticationType == 3) {
                                    Intent intent = new Intent(context, EnterpriseAuthOfPaymentActivity.class);
                                    intent.putExtra("forType", 0);
                                    startActivity(intent);
                                }
                            } else {
                                ActivityRouter.openEnterpriseAuth(context);
                            }
                        } else if (KocApplication.enterpriseAuth.status == 1) {
                            startActivity(new Intent(context, EnterpriseAuthSignActivity.class));
                        } else if (KocApplication.enterpriseAuth.status == 2 ||
                                KocApplication.enterpriseAuth.status == 5 ||
                                KocApplication.enterpriseAuth.status == 4 ||
                                KocApplication.enterpriseAuth.status == 6) {
                            startActivity(new Intent(context, EnterpriseAuthResultActivity.class));
                        }
                    } else {
                        showWalletUpdateDialog();
                    }
                } else {
                    // 显示升级建议
                    if (walletDetail.reasonList != null && walletDetail.reasonList.size() > 0) {
                        // Reached when showSettlementTip is not 1; the reasons dialog only opens
                        // when reasonList has at least one entry, otherwise the tap only fires the
                        // tracking event below.
                        if (walletToUpdateTipDialog == null) {
                            WalletToUpdateTipDialog walletToTipDialog = new WalletToUpdateTipDialog(context);
                            walletToTipDialog.build();
                            walletToUpdateTipDialog = walletToTipDialog;
                        }
                        walletToUpdateTipDialog.setCancelable(false);
                        walletToUpdateTipDialog.setReasons(walletDetail.reasonList);
                        walletToUpdateTipDialog.setOkListener("我知道了", v -> {
                            walletToUpdateTipDialog.dismiss();
                        });
                        walletToUpdateTipDialog.setCustomerListener("联系客服", v -> {
                            // 跳转客服
                            KocTIMUtils.toOpenCustomerChat(context, null, null);
                            walletToUpdateTipDialog.dismiss();
                        });
                        walletToUpdateTipDialog.show();
                    }
                }
                // Fires for every non-guide tap, including taps that opened nothing.
                EventTracker.track("钱包-对公升级-入口点击", tvToolbarTitle.getText().toString(), null);
            }
        }
    }

    /**
     * @描述 钱包详情
     */
    private void loadWalletDetail() {
        // GET of the wallet detail; the response fills the balance labels, picks the withdraw
        // button style and decides which settlement banner the header shows.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl(
                "koc/data", "koc-jupiter/koc/assets/wallet/V1/detail"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<WalletDetailsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<WalletDetailsRes> response) {
                WalletDetailsRes resp = response.body();
                if (resp != null) {
                    if (resp.success) {
                        if (resp.result != null) {
                            walletDetail = resp.result;
                            if (resp.result.canBeWithdrawAmount != null) {
                                tvCanWithdraw.setText(AppUtils.formatAmount(String.valueOf(resp.result.canBeWithdrawAmount)));
                            }
                            if (AppUtils.isNotEmpty(String.valueOf(resp.result.totalCash))) {
                                tvTotalCash.setText(AppUtils.formatAmount(String.valueOf(resp.result.totalCash)));
                            }
                            if (AppUtils.isNotEmpty(String.valueOf(resp.result.unSettlementAmount))) {
                                tvUnSettlement.setText(AppUtils.formatAmount(String.valueOf(resp.result.unSettlementAmount)));
                            }
                            // withdrawType 2 switches the header to the guide style. The button
                            // then uses background R.drawable.bg_wallet_activity_0111 only when there is a positive amount
                            // and withdrawRemindCount is null or above 0. In the other branch the
                            // amount alone decides.
                            if (resp.result.withdrawType != null && resp.result.withdrawType == 2) {
                                llSettlementTip.setVisibility(View.VISIBLE);
                                ivSettlementIcon.setImageResource(R.mipmap.icon_wallet_rule);
                                tvSettlementTip.setText("企业达人合作指南和结算规则");
                                llSettlementAction.setBackgroundResource(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent);
                                tvSettlementAction.setText("查看");
                                ivSettlementArrow.setBackgroundResource(R.mipmap.icon_mine_more);
                                tvSettlementAction.setTextColor(context.getResources().getColor(R.color.interaction_publish_activity_00dc));

                                // Sets the button label only when withdrawCount is positive:
                                // withdrawFreq 1 gives a per-day label and any other value a
                                // per-month label, e.g. count 3 with freq 1 gives "去提现（每日3次）".
                                if (resp.result.withdrawCount != null && resp.result.withdrawCount > 0) {
                                    if (resp.result.withdrawFreq != null && resp.result.withdrawFreq == 1) {
                                        tvWithdraw.setText("去提现" + "（每日" +
                                                resp.result.withdrawCount + "次）");
                                    } else {
                                        tvWithdraw.setText("去提现" + "（每月" +
                                                resp.result.withdrawCount + "次）");
                                    }
                                }

                                if (resp.result.canBeWithdrawAmount != null &&
                                        resp.result.canBeWithdrawAmount > 0) {
                                    if (resp.result.withdrawRemindCount != null &&
                                            resp.result.withdrawRemindCount <= 0) {
                                        tvWithdraw.setBackgroundResource(R.drawable.bg_wallet_activity_0110);
                                    } else {
                                        tvWithdraw.setBackgroundResource(R.drawable.bg_wallet_activity_0111);
                                    }
                                } else {
                                    tvWithdraw.setBackgroundResource(R.drawable.bg_wallet_activity_0110);
                                }
                            } else {
                                if (resp.result.canBeWithdrawAmount != null &&
                                        resp.result.canBeWithdrawAmount > 0) {
                                    tvWithdraw.setBackgroundResource(R.drawable.bg_wallet_activity_0111);
                                } else {
                                    tvWithdraw.setBackgroundResource(R.drawable.bg_wallet_activity_0110);
                                }

                                // Outside guide mode the banner shows for any non-zero
                                // showSettlementTip, but only value 1 starts
                                // loadEnterpriseAuthInfo, whose result onSettlementClick needs for
                                // its routing.
                                if (resp.result.showSettlementTip != null &&
                                        resp.result.showSettlementTip != 0) {
                                    llSettlementTip.setVisibility(View.VISIBLE);
                                    ivSettlementIcon.setImageResource(R.mipmap.icon_koc_notice);
                                    tvSettlementTip.setText("系统已支持升级对公账户结算");
                                    llSettlementAction.setBackgroundResource(R.drawable.bg_wallet_activity_0089);
                                    tvSettlementAction.setText("去升级");
                                    ivSettlementArrow.setBackgroundResource(R.mipmap.icon_white_more);
                                    tvSettlementAction.setTextColor(context.getResources().getColor(R.color.mark_tag_activity_0121));
                                    if (resp.result.showSettlementTip == 1) {
                                        loadEnterpriseAuthInfo();
                                    }
                                } else {
                                    llSettlementTip.setVisibility(View.GONE);
                                }
                            }
                            // A null showWithdrawingTip counts as false and hides the row.
                            if (resp.result.showWithdrawingTip != null && resp.result.showWithdrawingTip) {
                                llWithdrawing.setVisibility(View.VISIBLE);
                            } else {
                                llWithdrawing.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Shows errorMessage when present, else errorMsg, else an empty message.
                        String s = "";
                        if (!TextUtils.isEmpty(resp.errorMessage)) {
                            s = resp.errorMessage;
                        } else if (!TextUtils.isEmpty(resp.errorMsg)) {
                            s = resp.errorMsg;
                        }
                        ToastUtils.showResultToast(R.mipmap.icon_toast_fail, s);
                    }
                }
                // Re-measures the header after every response that reaches onSuccess, since the
                // banner and the withdrawing row just changed visibility and so its height;
                // onError skips this.
                observeHeaderHeight();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<WalletDetailsRes> response) {
                super.onError(response);
                ToastUtils.showResultToast(null, "网络错误！");
            }
        });
    }

    /**
     * @描述 检测是否可提现
     */
    private void checkWithdraw() {
        // The loading overlay is dismissed at the end of both callbacks, and again by
        // signWithdrawAgreement when that path is taken.
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl(
                "koc/data", "koc-jupiter/koc/withdraw/V1/check"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<WithdrawCheckRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<WithdrawCheckRes> response) {
                WithdrawCheckRes resp = response.body();
                if (resp != null) {
                    if (resp.success) {
                        if (resp.result != null) {
                            // A successful check opens the withdraw form only when payChannel is
                            // non-empty; payChannel must be numeric text, because Integer.parseInt
                            // throws on anything else. walletDetail is read for canUpdate, which
                            // the withdraw button guarantees by returning early while it is null.
                            if (AppUtils.isNotEmpty(resp.result.payChannel)) {
                                Intent mIntent = new Intent(context, WithDrawActivity.class);
                                mIntent.putExtra("walletInfo", resp.result);
                                mIntent.putExtra("canUpdate", walletDetail.showSettlementTip != null &&
                                        walletDetail.showSettlementTip != 0);
                                mIntent.putExtra("channel", Integer.parseInt(resp.result.payChannel));
                                startActivity(mIntent);
                            }
                        }
                    } else {
                        String s = "";
                        if (!TextUtils.isEmpty(resp.errorMessage)) {
                            s = resp.errorMessage;
                        } else if (!TextUtils.isEmpty(resp.errorMsg)) {
                            s = resp.errorMsg;
                        }
                        // Failures are told apart by errorCode: KOC_UN_REAL_AUTH leads to identity
                        // checking, KOC_UN_BIND_BANK_CARD to card binding, UN_SIGN_YITAX_AGREEMENT
                        // to agreement signing, and any other code to a toast with the message
                        // chosen above. All three dialog cases share warmReminderDialog.
                        if ("KOC_UN_REAL_AUTH".equals(resp.errorCode)) {
                            if (warmReminderDialog == null) {
                                WarmReminderDialog reminderDialog = new WarmReminderDialog(context);
                                reminderDialog.initView();
                                warmReminderDialog = reminderDialog;
                            }
                            warmReminderDialog.setCancelable(true);
                            warmReminderDialog.setTitle("请先验证身份信息");
                            warmReminderDialog.setMessage("验证身份信息后，即可提现", R.color.auth_authorize_activity_0105, 16);
                            warmReminderDialog.setPositiveButton("去验证", v -> {
                                Intent mIntent = new Intent(context, PersonalAuthActivity.class);
                                mIntent.putExtra("status", 1);
                                startActivity(mIntent);
                            });
                            warmReminderDialog.show();
                        } else if ("KOC_UN_BIND_BANK_CARD".equals(resp.errorCode)) {
                            if (warmReminderDialog == null) {
                                WarmReminderDialog reminderDialog = new WarmReminderDialog(context);
                                reminderDialog.initView();
                                warmReminderDialog = reminderDialog;
                            }
                            warmReminderDialog.setCancelable(true);
                            warmReminderDialog.setIcon(R.mipmap.icon_warm_server02);
                            warmReminderDialog.setTitle("请先绑定银行卡");
                            warmReminderDialog.setMessage("绑定银行卡后，即可提现", R.color.auth_authorize_activity_0105, 16);
                            warmReminderDialog.setPositiveButton("去绑定", v -> {
                                // adjustCorporateStatus 3 sends the user to the enterprise bank
                                // binding with forType 1; any other value, null included, opens
                                // personal card binding with the progress display.
                                if (UserSession.getInstance().getUserInfo().adjustCorporateStatus != null &&
                                        UserSession.getInstance().getUserInfo().adjustCorporateStatus == 3) {
                                    Intent intent = new Intent(context, BindBankOfEnterpriseActivity.class);
                                    intent.putExtra("forType", 1);
                                    startActivity(intent);
                                } else {
                                    Intent mIntent = new Intent(context, BindBankOfPersonalActivity.class);
                                    mIntent.putExtra("showProgress", true);
                                    startActivity(mIntent);
                                }
                            });
                            warmReminderDialog.show();
                        } else if ("UN_SIGN_YITAX_AGREEMENT".equals(resp.errorCode)) {
                            // Signing needs the check result, because it is forwarded and used to
                            // open the withdraw form if the server reports the contract as already
                            // signed.
                            if (resp.result != null)
                                signWithdrawAgreement(resp.result);
                        } else {
                            ToastUtils.showResultToast(R.mipmap.icon_toast_fail, s);
                        }
                    }
                }
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<WithdrawCheckRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * @描述 加载提现记录
     */
    private void loadWithdrawRecords() {
        // POST of withdrawRequest as JSON, so pageSize and both cursors must be set before the
        // call; refreshData and initData do that.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl(
                "koc/data",
                "koc-jupiter/koc/withdraw/V2/record"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(withdrawRequest));
        bodyRequest.execute(new ApiCallback<RecoredRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RecoredRes> response) {
                withdrawRecords = response.body();
                if (withdrawRecords != null) {
                    if (withdrawRecords.success) {
                        if (withdrawRecords.result != null) {
                            // Null startId and corporateStartId mark a first page, because
                            // refreshData nulls them; that response replaces the list. Any other
                            // value means a load-more page, which is appended. Both tabs share
                            // groupList, so switching tabs has to go through refreshData, or pages
                            // from the two tabs would mix.
                            if (withdrawRequest.startId == null && withdrawRequest.corporateStartId == null) {
                                groupList.clear();
                                if (withdrawRecords.result.groupList.size() != 0) {
                                    groupList.addAll(withdrawRecords.result.groupList);
                                    awardsAdapter.lastGroupKey = "";
                                    awardsAdapter.notifyDataSetChanged();
                                    if (llEmpty != null) {
                                        llEmpty.setVisibility(View.GONE);
                                    }
                                    if (krvList != null) {
                                        krvList.setLoadingMoreEnabled(true);
                                    }
                                } else {
                                    awardsAdapter.notifyDataSetChanged();
                                    if (llEmpty != null) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (krvList != null) {
                                        krvList.setLoadingMoreEnabled(false);
                                    }
                                }
                            } else {
                                groupList.addAll(withdrawRecords.result.groupList);
                                awardsAdapter.notifyDataSetChanged();
                            }

                            // Cursors advance only on non-null values, so a page that leaves one
                            // out keeps the previous cursor for the next load-more.
                            if (withdrawRecords.result.startId != null) {
                                withdrawRequest.startId = withdrawRecords.result.startId;
                            }
                            if (withdrawRecords.result.corporateStartId != null) {
                                withdrawRequest.corporateStartId = withdrawRecords.result.corporateStartId;
                            }
                        }
                    } else {
                        String s = "";
                        if (!TextUtils.isEmpty(withdrawRecords.errorMessage)) {
                            s = withdrawRecords.errorMessage;
                        } else if (!TextUtils.isEmpty(withdrawRecords.errorMsg)) {
                            s = withdrawRecords.errorMsg;
                        }
                        ToastUtils.showResultToast(R.mipmap.icon_toast_fail, s);
                    }
                }
                // The list can be nulled by onDestroy while a request is in flight, hence the null
                // checks before ending the refresh and load-more states.
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<RecoredRes> response) {
                super.onError(response);
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
                dismissLoading();
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * @描述 任务/资金明细
     */
    private void loadAssetRecords() {
        // Same paging scheme as loadWithdrawRecords but with the single startId cursor;
        // assetRequest.queryType carries the chosen filter.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/assets/V1/record"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(assetRequest));
        bodyRequest.execute(new ApiCallback<RecoredRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RecoredRes> response) {
                assetRecords = response.body();
                if (assetRecords != null) {
                    if (assetRecords.success) {
                        if (assetRecords.result != null) {
                            // A null startId means refreshData has just run, so this page replaces
                            // groupList; an empty first page shows llEmpty and turns load-more off
                            // until a later first page has rows.
                            if (assetRequest.startId == null) {
                                groupList.clear();
                                if (assetRecords.result.groupList.size() != 0) {
                                    groupList.addAll(assetRecords.result.groupList);
                                    awardsAdapter.lastGroupKey = "";
                                    awardsAdapter.notifyDataSetChanged();
                                    if (llEmpty != null) {
                                        llEmpty.setVisibility(View.GONE);
                                    }
                                    if (krvList != null) {
                                        krvList.setLoadingMoreEnabled(true);
                                    }
                                } else {
                                    awardsAdapter.notifyDataSetChanged();
                                    if (llEmpty != null) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    }
                                    if (krvList != null) {
                                        krvList.setLoadingMoreEnabled(false);
                                    }
                                }
                            } else {
                                groupList.addAll(assetRecords.result.groupList);
                                awardsAdapter.notifyDataSetChanged();
                            }

                            // A response without startId leaves the old cursor in place.
                            if (assetRecords.result.startId != null) {
                                assetRequest.startId = assetRecords.result.startId;
                            }
                        }
                    } else {
                        String s = "";
                        if (!TextUtils.isEmpty(assetRecords.errorMessage)) {
                            s = assetRecords.errorMessage;
                        } else if (!TextUtils.isEmpty(assetRecords.errorMsg)) {
                            s = assetRecords.errorMsg;
                        }
                        ToastUtils.showResultToast(R.mipmap.icon_toast_fail, s);
                    }
                }
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<RecoredRes> response) {
                super.onError(response);
                if (krvList != null) {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
                dismissLoading();
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * @描述 指南内容
     */
    private void loadInspiration() {
        // Fetches guide content from KocApplication.companyGuideUrl; the body is stored as is, and
        // on any failure guideContent keeps its old value.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(KocApplication.companyGuideUrl);
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<InspirationRes.ResultBean.ContentListBean>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<InspirationRes.ResultBean.ContentListBean> response) {
                guideContent = response.body();
            }
        });
    }

    /**
     * @描述 获取对公认证信息
     */
    private void loadEnterpriseAuthInfo() {
        // Refreshes the app-wide KocApplication.enterpriseAuth, which onSettlementClick reads; an
        // unsuccessful response toasts only when errorMessage is non-empty and leaves the old
        // value in place.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl(
                "koc/data", "koc-jupiter/koc/adjust_corporate/v1/info"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<EnterpriseAuthInfoRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<EnterpriseAuthInfoRes> response) {
                EnterpriseAuthInfoRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null)
                            KocApplication.enterpriseAuth = res.result;
                    } else {
                        if (!TextUtils.isEmpty(res.errorMessage))
                            ToastUtils.showResultToast(null, res.errorMessage);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<EnterpriseAuthInfoRes> response) {
                super.onError(response);
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * @描述 生成签协议链接
     */
    private void signWithdrawAgreement(WithdrawCheckRes.ResultBean walletInfo) {
        // Requests a signing link with only the auth headers and no body; walletInfo is kept for
        // the case where the server answers that the contract is already signed.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl(
                "koc/data", "koc-jupiter/koc/withdraw/create-agreement"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<SignUrlRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SignUrlRes> response) {
                // Clears the overlay that checkWithdraw showed; onError leaves it to
                // checkWithdraw's own callback.
                dismissLoading();
                SignUrlRes respBody = response.body();
                if (respBody != null) {
                    if (respBody.success) {
                        if (respBody.result != null) {
                            // The signing dialog opens only for a link starting with "http"; any
                            // other value, or none, ends the flow with no message.
                            if (respBody.result.signUrl != null && respBody.result.signUrl.startsWith("http")) {
                                if (warmReminderDialog == null) {
                                    WarmReminderDialog reminderDialog = new WarmReminderDialog(context);
                                    reminderDialog.initView();
                                    warmReminderDialog = reminderDialog;
                                }
                                warmReminderDialog.setCancelable(true);
                                warmReminderDialog.setIcon(R.mipmap.icon_warm_server02);
                                warmReminderDialog.setTitle("温馨提示");
                                warmReminderDialog.setMessage("请先签署协议", R.color.modify_mobile_activity_00f9, 15);
                                warmReminderDialog.setPositiveButton("去签署", v -> {
                                    ActivityRouter.openWebPage(context, null, respBody.result.signUrl, true);
                                });
                                warmReminderDialog.setNegativeButton("取消", v -> {

                                });
                                warmReminderDialog.show();
                            }
                        }
                    } else {
                        String s = "";
                        if (!TextUtils.isEmpty(respBody.errorMessage)) {
                            s = respBody.errorMessage;
                        } else if (!TextUtils.isEmpty(respBody.errorMsg)) {
                            s = respBody.errorMsg;
                        }
                        // KOC_CONTRACT_SIGNED counts as success: it opens the withdraw form with
                        // the same extras as checkWithdraw, built from the walletInfo passed in.
                        if ("KOC_CONTRACT_SIGNED".equals(respBody.errorCode)) {
                            if (AppUtils.isNotEmpty(walletInfo.payChannel)) {
                                Intent mIntent = new Intent(context, WithDrawActivity.class);
                                mIntent.putExtra("canUpdate", walletDetail.showSettlementTip != null &&
                                        walletDetail.showSettlementTip != 0);
                                mIntent.putExtra("walletInfo", walletInfo);
                                mIntent.putExtra("channel", Integer.parseInt(walletInfo.payChannel));
                                startActivity(mIntent);
                            }
                        } else {
                            ToastUtils.showResultToast(R.mipmap.icon_toast_fail, s);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<SignUrlRes> response) {
                super.onError(response);
                ToastUtils.showResultToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    /**
     * 监听 headerView 高度;
     */
    private void observeHeaderHeight() {
        // Registers a one-shot layout listener that stores llHeader's height and removes itself;
        // it runs after each header change, so headerHeight follows the latest content.
        llHeader.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        headerHeight = llHeader.getHeight();
                        llHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * 订阅钱包相关事件
     */
    public void subscribeEvents() {
        // Listens for EventMessage on RxBus: 1012 reloads the wallet detail and the active list,
        // 1004 reloads enterprise auth info and then posts code 1002, and 1005 runs the settlement
        // entry flow; every other action is ignored.
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage t) {
                        super.onNext(t);
                        switch (t.action) {
                            case 1012:
                                // 刷新钱包内容
                                loadWalletDetail();
                                refreshData();
                                break;
                            case 1004:
                                loadEnterpriseAuthInfo();
                                EventPoster.postCode(1002);
                                break;
                            case 1005:
                                onSettlementClick();
                                break;
                        }
                    }
                }));
    }

    /**
     * Restarts paging for the active tab: nulling every cursor makes the next response count as a
     * first page, and nulling both stored responses makes onLoadMore treat hasNext as false until
     * that page arrives. The guide content is reloaded on every call.
     */
    public void refreshData() {
        assetRecords = null;
        withdrawRecords = null;
        assetRequest.startId = null;
        withdrawRequest.startId = null;
        withdrawRequest.corporateStartId = null;
        if (tabMode == 0) {
            loadAssetRecords();
        } else if (tabMode == 1) {
            loadWithdrawRecords();
        }
        loadInspiration();
    }

    /**
     * @描述 初始化RecyclerView
     */
    public void initRecyclerView() {
        // Builds the list, its footer and header, and the scroll and loading listeners; it must
        // run before loadWalletDetail, the record loads and onClick, which all use the header
        // views and awardsAdapter made here.
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(context, krvList);
        krvList.setRefreshHeader(new KocRvRefreshView(context));
        krvList.setRefreshProgressStyle(0);
        // Load-more starts off and is turned on only by a non-empty first page.
        krvList.setLoadingMoreEnabled(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View footerView = LayoutInflater
                .from(context)
                .inflate(R.layout.footer_activity_activity_rate, null, false);
        footerView.setLayoutParams(layoutParams);
        krvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View view) {
                // The footer is hidden while the adapter has no items. Otherwise it toggles
                // between two children: loading shows R.id.ll_normal, while completion and
                // setNoMore(true) show R.id.iv_loading.
                if (krvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                    footerView.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View view) {
                if (krvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                // setNoMore(false) shows ll_normal and hides iv_loading.
                if (krvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                        footerView.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                    }
                }
            }
        });
        // The header carries the balances, tabs, filters, banners and empty view; the fields below
        // are found inside it rather than bound, because it is inflated apart from the activity
        // layout.
        View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.header_activity_wallet, null, false);
        krvList.addHeaderView(headerView);

        llHeader = headerView.findViewById(R.id.ll_header);
        llWithdrawing = headerView.findViewById(R.id.ll_withdrawing);
        tvCustomerService = headerView.findViewById(R.id.tv_customer_service);
        tvCanWithdraw = headerView.findViewById(R.id.tv_can_withdraw);
        tvWithdraw = headerView.findViewById(R.id.tv_withdraw);
        tvTotalCash = headerView.findViewById(R.id.tv_total_cash);
        ivWarnClose = headerView.findViewById(R.id.iv_warn_close);
        tvUnSettlement = headerView.findViewById(R.id.view_tab);
        tvTabSettle = headerView.findViewById(R.id.tv_tab_settle);
        viewTabSettleLine = headerView.findViewById(R.id.view_tab_settle_line);
        rlTabSettle = headerView.findViewById(R.id.rl_tab_settle);
        tvTabDetail = headerView.findViewById(R.id.tv_tab_detail);
        viewTabDetailLine = headerView.findViewById(R.id.view_tab_detail_line);
        rlTabDetail = headerView.findViewById(R.id.rl_tab_detail);
        tvFilterAll = headerView.findViewById(R.id.tv_filter_all);
        tvFilterPlatform = headerView.findViewById(R.id.tv_filter_platform);
        tvFilterSelf = headerView.findViewById(R.id.view_index02);
        tvFilterActivity = headerView.findViewById(R.id.tv_filter_activity);
        llFilterType = headerView.findViewById(R.id.ll_filter_type);
        llEmpty = headerView.findViewById(R.id.ll_empty);
        tvHelp = headerView.findViewById(R.id.tv_help);
        llNotice = headerView.findViewById(R.id.ll_notice);
        llNoticeClose = headerView.findViewById(R.id.ll_notice_close);
        llSettlementTip = headerView.findViewById(R.id.ll_reward);
        ivSettlementArrow = headerView.findViewById(R.id.iv_settlement_arrow);
        ivSettlementIcon = headerView.findViewById(R.id.iv_settlement_icon);
        tvSettlementAction = headerView.findViewById(R.id.tv_settlement_action);
        llSettlementAction = headerView.findViewById(R.id.ll_settlement_action);
        llNoticeClose = headerView.findViewById(R.id.ll_notice_close);
        tvSettlementTip = headerView.findViewById(R.id.tv_settlement_tip);
        // Load-more asks for another page only while the last response for the active tab reported
        // hasNext; otherwise it marks the list as finished and rebinds the adapter after clearing
        // lastGroupKey.
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                if (tabMode == 0) {
                    if (assetRecords != null && assetRecords.result != null && assetRecords.result.hasNext) {
                        loadAssetRecords();
                    } else {
                        krvList.setNoMore(true);
                        awardsAdapter.lastGroupKey = "";
                        awardsAdapter.notifyDataSetChanged();
                    }
                } else if (tabMode == 1) {
                    if (withdrawRecords != null && withdrawRecords.result != null && withdrawRecords.result.hasNext) {
                        loadWithdrawRecords();
                    } else {
                        krvList.setNoMore(true);
                        awardsAdapter.lastGroupKey = "";
                        awardsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the balances as well as the active list.
                loadWalletDetail();
                refreshData();
            }
        });

        krvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset is rebuilt from deltas and snapped to 0 at the top: when the list
                // cannot scroll up, when the sum drops below 0, or when position 0 is fully
                // visible.
                scrollOffset += dy;
                int index = 0;
                if (!krvList.canScrollVertically(-1) ||
                        scrollOffset < 0 ||
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollOffset = 0;
                }
                // With headerHeight 600, scrolling down 650 pixels in total shows the sticky bar,
                // and scrolling back to 550 hides it.
                if (scrollOffset > headerHeight) {
                    llStickview.setVisibility(View.VISIBLE);
                } else {
                    llStickview.setVisibility(View.GONE);
                }
                if (groupList.size() > 0) {
                    int netIndex;
                    // The first two adapter positions come before the groups, so a first visible
                    // position of 5 maps to groupList index 3, and positions 0 and 1 both map to
                    // index 0.
                    if (layoutManager.findFirstVisibleItemPosition() >= 2) {
                        netIndex = layoutManager.findFirstVisibleItemPosition() - 2;
                    } else {
                        netIndex = 0;
                    }
                    RecoredRes.ResultBean.GroupListBean curGroup = groupList.get(netIndex);
                    if (curGroup != null) {
                        String curGroupStr = DateUtil.formatTime(curGroup.date, "yyyy-MM");
                        String curTime = DateUtil.formatTime(
                                DateUtil.parseDateTime(DateUtil.nowGmt8DateTime()), "yyyy-MM");
                        // The sticky year label appears only when the group's year differs from
                        // the current year in GMT+8; e.g. a 2023 group viewed in 2024 shows
                        // "2023".
                        if (curGroupStr.split("-")[0].equals(curTime.split("-")[0])) {
                            llYear.setVisibility(View.GONE);
                        } else {
                            tvYear.setText(DateUtil.formatTime(curGroup.date, "yyyy"));
                            llYear.setVisibility(View.VISIBLE);
                        }
                        String month = DateUtil.formatTime(curGroup.date, "MM");
                        // Drops a leading zero, so "03" shows as "3" and "12" stays "12".
                        if (month.length() >= 2) {
                            if (month.startsWith("0")) {
                                tvMonth.setText(month.substring(1));
                            } else {
                                tvMonth.setText(month);
                            }
                        }
                        if (tabMode == 0) {
                            tvAmountMx.setVisibility(View.VISIBLE);
                            double zhiaoMoney = 0;
                            double shouruMoney = 0;
                            if (curGroup.summaryList != null) {
                                // Scans the group's summaries for type 1 entries: flows 0 sets
                                // income and flows 1 sets expense, and a later matching entry
                                // overwrites an earlier one rather than adding to it. Entries with
                                // a null type, flows or amount are skipped.
                                while (index < curGroup.summaryList.size()) {
                                    if (curGroup.summaryList.get(index).type != null &&
                                            curGroup.summaryList.get(index).type == 1 &&
                                            curGroup.summaryList.get(index).flows != null &&
                                            curGroup.summaryList.get(index).amount != null) {
                                        if (curGroup.summaryList.get(index).flows == 0) {
                                            shouruMoney = curGroup.summaryList.get(index).amount;
                                        } else if (curGroup.summaryList.get(index).flows == 1) {
                                            zhiaoMoney = curGroup.summaryList.get(index).amount;
                                        }
                                    }
                                    index++;
                                }
                            }

                            tvAmountMx.setText("收入 ¥" + AppUtils.formatAmount(String.valueOf(shouruMoney))
                                    + "   支出 ¥" + AppUtils.formatAmount(String.valueOf(zhiaoMoney)));
                        } else if (tabMode == 1) {
                            // The withdraw tab has no income or expense summary, so the line is
                            // hidden.
                            tvAmountMx.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // The adapter holds the same groupList instance the callbacks change in place, so
        // notifyDataSetChanged is enough to show new rows.
        awardsAdapter = new AwardsAdapter(activity, activity, groupList);
        krvList.setAdapter(awardsAdapter);
        observeHeaderHeight();
    }

    @Override
    public void initData() {
        // Order matters: the list and header must exist before the wallet detail callback writes
        // into header views, and pageSize has to be set before refreshData sends the first record
        // request.
        initRecyclerView();
        loadWalletDetail();
        // Both lists ask for 20 records per page.
        assetRequest.pageSize = 20;
        withdrawRequest.pageSize = 20;
        refreshData();
    }

    @Override
    public void initView() {
        // -1 keeps the current width; only the height is set, to the status bar height.
        AppUtils.setViewSize(viewStatus, -1, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(true);
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
        ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mark_tag_activity_0121)));
        tvToolbarTitle.setText("我的钱包");
        // The power guide shows only once; subscribeEvents starts the RxBus listener used for
        // cross-screen reloads.
        showPowerGuide();
        subscribeEvents();
    }

    @Override
    public void onClick() {
        // Every click is throttled to its first event in each 500 ms window, so double taps do not
        // start two requests or open two screens.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(tvCustomerService)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    KocTIMUtils.toOpenCustomerChat(context, null, null);
                });
        // Switches to the details tab (tabMode 0): shows the filter rows, marks this tab as
        // selected in both the header and the sticky bar, then reloads from the first page under a
        // loading overlay. A tap on the tab already active returns at once, so the list is not
        // reloaded.
        com.jakewharton.rxbinding.view.RxView.clicks(rlTabDetail)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (tabMode == 0) return;
                    llFilterType.setVisibility(View.VISIBLE);
                    llStickMxtype.setVisibility(View.VISIBLE);
                    tvTabDetail.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvTabDetail.setTypeface(null, Typeface.BOLD);
                    viewTabDetailLine.setVisibility(View.VISIBLE);
                    tvStickIndex01.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvStickIndex01.setTypeface(null, Typeface.BOLD);
                    viewStickIndex01.setVisibility(View.VISIBLE);
                    tvTabSettle.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvTabSettle.setTypeface(null, Typeface.NORMAL);
                    viewTabSettleLine.setVisibility(View.GONE);
                    tvStickIndex02.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickIndex02.setTypeface(null, Typeface.NORMAL);
                    viewStickIndex02.setVisibility(View.GONE);
                    tabMode = 0;
                    showLoading(context, null, false);
                    refreshData();
                    try {
                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("name", tvTabDetail.getText().toString());
                        EventTracker.track("钱包-tab-点击", "我的钱包", mJSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        // Sticky twin of the details tab; it does the same work so both bars show the same
        // selection.
        com.jakewharton.rxbinding.view.RxView.clicks(rlStickIndex01)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (tabMode == 0) return;
                    llFilterType.setVisibility(View.VISIBLE);
                    llStickMxtype.setVisibility(View.VISIBLE);
                    tvTabDetail.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvTabDetail.setTypeface(null, Typeface.BOLD);
                    viewTabDetailLine.setVisibility(View.VISIBLE);
                    tvStickIndex01.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvStickIndex01.setTypeface(null, Typeface.BOLD);
                    viewStickIndex01.setVisibility(View.VISIBLE);
                    tvTabSettle.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvTabSettle.setTypeface(null, Typeface.NORMAL);
                    viewTabSettleLine.setVisibility(View.GONE);
                    tvStickIndex02.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickIndex02.setTypeface(null, Typeface.NORMAL);
                    viewStickIndex02.setVisibility(View.GONE);
                    tabMode = 0;
                    showLoading(context, null, false);
                    refreshData();
                    try {
                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("name", tvStickIndex01.getText().toString());
                        EventTracker.track("钱包-tab-点击", "我的钱包", mJSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        // Switches to the withdraw tab (tabMode 1): hides both filter rows, since queryType is
        // only sent with asset records, then reloads from the first page.
        com.jakewharton.rxbinding.view.RxView.clicks(rlTabSettle)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (tabMode == 1) return;
                    llFilterType.setVisibility(View.GONE);
                    llStickMxtype.setVisibility(View.GONE);
                    tvTabDetail.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvTabDetail.setTypeface(null, Typeface.NORMAL);
                    tvStickIndex01.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickIndex01.setTypeface(null, Typeface.NORMAL);
                    viewTabDetailLine.setVisibility(View.GONE);
                    viewStickIndex01.setVisibility(View.GONE);
                    tvTabSettle.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvTabSettle.setTypeface(null, Typeface.BOLD);
                    viewTabSettleLine.setVisibility(View.VISIBLE);
                    tvStickIndex02.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvStickIndex02.setTypeface(null, Typeface.BOLD);
                    viewStickIndex02.setVisibility(View.VISIBLE);
                    tabMode = 1;
                    showLoading(context, null, false);
                    refreshData();
                    try {
                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("name", tvTabSettle.getText().toString());
                        EventTracker.track("钱包-tab-点击", "我的钱包", mJSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(rlStickIndex02)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (tabMode == 1) return;
                    llFilterType.setVisibility(View.GONE);
                    llStickMxtype.setVisibility(View.GONE);
                    tvTabDetail.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvTabDetail.setTypeface(null, Typeface.NORMAL);
                    tvStickIndex01.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickIndex01.setTypeface(null, Typeface.NORMAL);
                    viewTabDetailLine.setVisibility(View.GONE);
                    viewStickIndex01.setVisibility(View.GONE);
                    tvTabSettle.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvTabSettle.setTypeface(null, Typeface.BOLD);
                    viewTabSettleLine.setVisibility(View.VISIBLE);
                    tvStickIndex02.setTextColor(getResources().getColor(R.color.interaction_publish_activity_00dc));
                    tvStickIndex02.setTypeface(null, Typeface.BOLD);
                    viewStickIndex02.setVisibility(View.VISIBLE);
                    tabMode = 1;
                    showLoading(context, null, false);
                    refreshData();
                    try {
                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("name", tvTabSettle.getText().toString());
                        EventTracker.track("钱包-tab-点击", "我的钱包", mJSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        // Each filter button has a header and a sticky twin doing the same work: both rows are
        // restyled, queryType and filterMode are set as a pair, and refreshData restarts paging
        // with the new filter.
        com.jakewharton.rxbinding.view.RxView.clicks(tvFilterAll)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 0) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickAll.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    // null sends no filter, so every asset record comes back.
                    assetRequest.queryType = null;
                    filterMode = 0;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvStickAll)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 0) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickAll.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    assetRequest.queryType = null;
                    filterMode = 0;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvFilterPlatform)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 1) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    // filterMode 1 pairs with queryType 1.
                    assetRequest.queryType = 1;
                    filterMode = 1;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvStickPlatform)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 1) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    assetRequest.queryType = 1;
                    filterMode = 1;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvFilterSelf)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 2) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    // filterMode 2 pairs with queryType 3, not 2; keep that pairing if the filters
                    // change.
                    assetRequest.queryType = 3;
                    filterMode = 2;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvStickSelf)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 2) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    assetRequest.queryType = 3;
                    filterMode = 2;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvFilterActivity)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 3) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    // filterMode 3 pairs with queryType 4.
                    assetRequest.queryType = 4;
                    filterMode = 3;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvStickActivity)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (filterMode == 3) return;
                    tvFilterAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvFilterSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvFilterActivity.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvFilterActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    tvStickAll.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickAll.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickPlatform.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickPlatform.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickSelf.setTextColor(getResources().getColor(R.color.account_manager_activity_00e3));
                    tvStickSelf.setBackgroundResource(R.drawable.bg_wallet_activity_0113);
                    tvStickActivity.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
                    tvStickActivity.setBackgroundResource(R.drawable.bg_wallet_activity_0112);
                    assetRequest.queryType = 4;
                    filterMode = 3;
                    refreshData();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvHelp)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    AppUtils.openNotificationSettings(context);
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvStickGotoOpen)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    AppUtils.openNotificationSettings(context);
                });
        // Hides the notification banner and its sticky twin only until the next onResume, which
        // shows them again if notifications are still off.
        com.jakewharton.rxbinding.view.RxView.clicks(llNoticeClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    llNotice.setVisibility(View.GONE);
                    llStickNoticeEnable.setVisibility(View.GONE);
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llStickNotifyClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    llNotice.setVisibility(View.GONE);
                    llStickNoticeEnable.setVisibility(View.GONE);
                });
        // Shows a fixed information dialog, created once and reused, whose only button closes it.
        com.jakewharton.rxbinding.view.RxView.clicks(ivWarnClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (defaultDialog == null) {
                        DefaultDialog dialog = new DefaultDialog(context);
                        dialog.build();
                        defaultDialog = dialog;
                    }
                    defaultDialog.setCancelable(true);
                    defaultDialog.setTitle(null);
                    defaultDialog.setMessage("任务回传审核通过前,\n该部分金额暂不可提现", R.color.interaction_publish_activity_00dc, 15);
                    defaultDialog.setPositiveButton("知道了", v -> {
                    });
                    defaultDialog.show();
                });
        com.jakewharton.rxbinding.view.RxView.clicks(llSettlementAction)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // 跳转结算方式入口
                    onSettlementClick();
                });
        // Withdraw entry: does nothing without a positive withdrawable amount. In withdrawType 2
        // it opens the settlement choice applet only while withdrawRemindCount is positive and
        // does nothing otherwise; every other type runs checkWithdraw. The tracked content value
        // is 1 or 2 to tell the two paths apart.
        com.jakewharton.rxbinding.view.RxView.clicks(tvWithdraw)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (walletDetail == null || !AppUtils.isNotEmpty(String.valueOf(walletDetail.canBeWithdrawAmount)) ||
                            walletDetail.canBeWithdrawAmount <= 0) return;
                    if (walletDetail.withdrawType != null && walletDetail.withdrawType == 2) {
                        if (walletDetail.withdrawRemindCount != null &&
                                walletDetail.withdrawRemindCount > 0) {
                            // 跳转结算方式
                            FinClipLauncher.launchApplet(context, "subPackage/my/settlementChoose/index", null);
                            try {
                                JSONObject mJSONObject = new JSONObject();
                                mJSONObject.put("content", 1);
                                EventTracker.track("钱包-去提现-点击", tvToolbarTitle.getText().toString(), mJSONObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        checkWithdraw();
                        try {
                            JSONObject mJSONObject = new JSONObject();
                            mJSONObject.put("content", 2);
                            EventTracker.track("钱包-去提现-点击", tvToolbarTitle.getText().toString(), mJSONObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is nulled after destroy, which is why the request callbacks test krvList before
        // using it.
        if (krvList != null) {
            krvList.destroy();
            krvList = null;
        }
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume, so coming back from the system notification settings hides
        // or shows the banners to match.
        if (llNotice != null) {
            llNotice.setVisibility(AppUtils.isNotificationEnabled(context) ? View.GONE : View.VISIBLE);
        }
        if (llStickNoticeEnable != null) {
            llStickNoticeEnable.setVisibility(!AppUtils.isNotificationEnabled(context) ? View.VISIBLE : View.GONE);
        }
        // Exposure events use the walletDetail from the last load, so none fire on a resume that
        // comes before the first detail response.
        if (walletDetail != null) {
            if (walletDetail.withdrawType != null && walletDetail.withdrawType == 2) {
                EventTracker.track("钱包-对公结算-指南曝光", "我的", null);
            } else {
                if (walletDetail.showSettlementTip != null && walletDetail.showSettlementTip != 0) {
                    EventTracker.track("钱包-对公升级-入口pv", "我的", null);
                }
            }
        }
        super.onResume();
    }
}
