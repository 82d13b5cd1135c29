/*
 * Drives a business-side profile page. It fills the header from the logged-in user's info, shows a
 * quota progress bar from data held by the host activity, and routes taps to mini-program pages,
 * an account-switch flow or a toast. initView subscribes to RxBus so that EventMessage actions
 * 1003 and 1025 call refreshUserInfo. refreshUserInfo reads UserSession and
 * MainToBActivity.functionQuota and sets text and visibility on views bound via ButterKnife.
 * onClick wires throttled click streams, and the account-switch tap runs requestTenantList, whose
 * response decides between the lazily built switchDialog and UserSwitchActivity. The view fields
 * must be bound before initView, refreshUserInfo or onClick touch them.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import com.bravatro.recommend.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.TenantListReq;
import com.bravatro.recommend.base.entities.response.QueryFunctionQuotaRes;
import com.bravatro.recommend.base.entities.response.TenantListRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.MainToBActivity;
import com.bravatro.recommend.modules.minePage.activity.UserSwitchActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.customTextView.MediumTextView;
import com.bravatro.recommend.views.dialog.SwitchDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host activity must be a MainToBActivity: initView and refreshUserInfo both cast mActivity to
 * it, and a different host throws ClassCastException.
 */
public class MineToBFragment extends BaseFragment {

    @BindView(R.id.civ_mine_head)
    CircleImageView civMineHead;

    /**
     * Visible only when organizationJoinStatus is 3. Hidden when that status is null or any other
     * value.
     */
    @BindView(R.id.iv_mine_status)
    ImageView ivMineStatus;

    @BindView(R.id.ll_mine_brandtype)
    LinearLayout llMineBrandtype;

    @BindView(R.id.ll_mine_gzh)
    LinearLayout llMineGzh;

    @BindView(R.id.ll_mine_jrsq)
    LinearLayout llMineJrsq;

    @BindView(R.id.ll_mine_kf)
    LinearLayout llMineKf;

    @BindView(R.id.ll_mine_phone)
    LinearLayout llMinePhone;

    /**
     * Made visible by refreshUserInfo only for join status 2.
     */
    @BindView(R.id.ll_mine_settlein)
    LinearLayout llMineSettlein;

    /**
     * Made visible only for join status 4.
     */
    @BindView(R.id.ll_mine_settlein_fail)
    LinearLayout llMineSettleinFail;

    @BindView(R.id.ll_mine_userinfo)
    LinearLayout llMineUserinfo;

    @BindView(R.id.ll_mine_userswitch)
    LinearLayout llMineUserswitch;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * The whole quota section, hidden when the host activity holds no functionQuota.
     */
    @BindView(R.id.ll_ticket)
    LinearLayout llTicket;

    /**
     * Its measured width and height drive the sizes of both progress segments, which is why they
     * are read in a global-layout callback.
     */
    @BindView(R.id.ll_ticket_progress)
    LinearLayout llTicketProgress;

    @BindView(R.id.nsv)
    NestedScrollView nsv;

    @BindView(R.id.riv_mine_miniprogram)
    RoundedImageView rivMineMiniprogram;

    /**
     * Made visible only for join status 1.
     */
    @BindView(R.id.riv_mine_settlein)
    RoundedImageView rivMineSettlein;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.tv_mine_brandname)
    TextView tvMineBrandname;

    @BindView(R.id.tv_mine_brandtype)
    TextView tvMineBrandtype;

    @BindView(R.id.tv_mine_nickname)
    TextView tvMineNickname;

    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;

    @BindView(R.id.tv_ticket_available_num)
    MediumTextView tvTicketAvailableNum;

    @BindView(R.id.tv_ticket_des)
    TextView tvTicketDes;

    @BindView(R.id.tv_ticket_total_num)
    MediumTextView tvTicketTotalNum;

    /**
     * Filled segment, whose width is availableNum out of totalNum of the track width.
     */
    @BindView(R.id.view_progress_01)
    View viewProgress01;

    /**
     * Remaining segment: the rest of the track minus a 4 dp gap, which is applied as its left
     * margin.
     */
    @BindView(R.id.view_progress_02)
    View viewProgress02;

    @BindView(R.id.view_status)
    View viewStatus;
    /**
     * Created on the first response listing more than one tenant, then reused; its listener is
     * replaced on every use.
     */
    public SwitchDialog switchDialog;

    @Override
    public void initData() {
    }

    @Override
    public int getContentViewId() {
        // The layout must contain every id named by the @BindView fields, because the ButterKnife
        // binding throws when a required view is missing.
        return R.layout.fragment_mine_to_b;
    }

    /**
     * Asks the server for the user's tenants and picks the switch flow from the answer: more than
     * one tenant shows a choice dialog, otherwise UserSwitchActivity opens directly.
     */
    private void requestTenantList() {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/login/external/V1/tenant-list"));
        request.headers(ApiHelper.buildHeaders());
        // upJson is defined on BodyRequest, so the generic Request from OkGo.post is cast back to
        // PostRequest before the body is attached. The body is an empty TenantListReq serialised
        // by ApiHelper.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(new TenantListReq()));
        bodyRequest.execute(new ApiCallback<TenantListRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<TenantListRes> httpResponse) {
                super.onError(httpResponse);
                // Shows a generic network-error toast after ApiCallback's own error handling has
                // run.
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TenantListRes> httpResponse) {
                TenantListRes res = httpResponse.body();
                // A null body is ignored with no feedback to the user.
                if (res != null) {
                    if (res.success) {
                        List<TenantListRes.ResultBean> list = res.result;
                        // Example: a list of two tenants takes the dialog path, while a list of
                        // one, an empty list or a null list falls through to UserSwitchActivity.
                        if (list != null && list.size() > 1) {
                            if (MineToBFragment.this.switchDialog == null) {
                                SwitchDialog dialog = new SwitchDialog(MineToBFragment.this.mContext);
                                dialog.build();
                                MineToBFragment.this.switchDialog = dialog;
                            }
                            // The listener is set on every show, so both options act on this
                            // fragment's current context and activity.
                            MineToBFragment.this.switchDialog.setCancelable(true);
                            MineToBFragment.this.switchDialog.setListener(new SwitchDialog.SwitchDialogListener() {
                                @Override
                                public void onFirstOption() {
                                    // Opens the tenant-select applet, passing the current user
                                    // token as a query string.
                                    FinClipLauncher.launchApplet(MineToBFragment.this.mContext, "subPackage/common/tenantSelect/index", "token=" + UserSession.getInstance().getUserToken());
                                }

                                @Override
                                public void onSecondOption() {
                                    MineToBFragment.this.mActivity.startActivity(new Intent(MineToBFragment.this.mActivity, UserSwitchActivity.class));
                                }
                            });
                            MineToBFragment.this.switchDialog.show();
                            // Returning here skips the direct UserSwitchActivity start below.
                            return;
                        }
                        MineToBFragment.this.mActivity.startActivity(new Intent(MineToBFragment.this.mActivity, UserSwitchActivity.class));
                    } else if (!TextUtils.isEmpty(res.errorMessage)) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Sizes the status spacer through AppUtils, passing MATCH_PARENT and the screen width from
        // DensityUtils.
        AppUtils.setLayoutSize(this.viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth(this.mActivity));
        // Events are subscribed once, during view setup; refreshUserInfo does not resubscribe.
        subscribeEvents((MainToBActivity) this.mActivity);
    }

    public void subscribeEvents(MainToBActivity mainToBActivity) {
        // The subscription is handed to the activity's addSubscription rather than kept by the
        // fragment.
        mainToBActivity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);
                int action = eventMessage.action;
                // Only actions 1003 and 1025 trigger a refresh. Every other EventMessage still
                // reaches the default handler and is otherwise ignored.
                if (action == 1003 || action == 1025) {
                    refreshUserInfo();
                }
            }
        }));
    }

    /**
     * Redraws the profile header from UserSession and the quota block from the host activity's
     * functionQuota. The quota part runs even when nobody is logged in or userInfo is null.
     */
    public void refreshUserInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                ImageLoader.loadRgbImage(this.mContext, userInfo.headImg, this.civMineHead);
                Integer joinStatus = userInfo.organizationJoinStatus;
                // Join status 1 shows only rivMineSettlein, 2 shows only llMineSettlein, 3 hides
                // all three settle-in views and shows ivMineStatus, and 4 shows only
                // llMineSettleinFail. Any other value, or null, leaves the three settle-in views
                // as they were.
                if (joinStatus != null) {
                    this.ivMineStatus.setVisibility(joinStatus.intValue() == 3 ? View.VISIBLE : View.GONE);
                    if (userInfo.organizationJoinStatus.intValue() == 1) {
                        this.rivMineSettlein.setVisibility(View.VISIBLE);
                        this.llMineSettlein.setVisibility(View.GONE);
                        this.llMineSettleinFail.setVisibility(View.GONE);
                    } else if (userInfo.organizationJoinStatus.intValue() == 2) {
                        this.rivMineSettlein.setVisibility(View.GONE);
                        this.llMineSettlein.setVisibility(View.VISIBLE);
                        this.llMineSettleinFail.setVisibility(View.GONE);
                    } else if (userInfo.organizationJoinStatus.intValue() == 3) {
                        this.rivMineSettlein.setVisibility(View.GONE);
                        this.llMineSettlein.setVisibility(View.GONE);
                        this.llMineSettleinFail.setVisibility(View.GONE);
                    } else if (userInfo.organizationJoinStatus.intValue() == 4) {
                        this.rivMineSettlein.setVisibility(View.GONE);
                        this.llMineSettlein.setVisibility(View.GONE);
                        this.llMineSettleinFail.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.ivMineStatus.setVisibility(View.GONE);
                }
                // An empty or null nick name falls back to the placeholder text "暂无昵称".
                if (!TextUtils.isEmpty(userInfo.nickName)) {
                    this.tvMineNickname.setText(userInfo.nickName);
                } else {
                    this.tvMineNickname.setText("暂无昵称");
                }
                if (!TextUtils.isEmpty(userInfo.tenantName)) {
                    this.tvMineBrandname.setVisibility(View.VISIBLE);
                    this.tvMineBrandname.setText(userInfo.tenantName);
                } else {
                    this.tvMineBrandname.setVisibility(View.GONE);
                }
                // Identity types 1, 2 and 3 map to fixed labels. Any other non-null value shows
                // the row with whatever text it had before.
                if (userInfo.customerOrganizationIdentityType != null) {
                    this.llMineBrandtype.setVisibility(View.VISIBLE);
                    if (userInfo.customerOrganizationIdentityType.intValue() == 1) {
                        this.tvMineBrandtype.setText("品牌/商家");
                    } else if (userInfo.customerOrganizationIdentityType.intValue() == 2) {
                        this.tvMineBrandtype.setText("代运营公司");
                    } else if (userInfo.customerOrganizationIdentityType.intValue() == 3) {
                        this.tvMineBrandtype.setText("个人PR");
                    }
                } else {
                    this.llMineBrandtype.setVisibility(View.GONE);
                }
                // The number is shown, masked by AppUtils.maskPhone, only when
                // AppUtils.isValidPhone accepts it; otherwise the row is hidden.
                if (AppUtils.isValidPhone(userInfo.phone, "")) {
                    this.llMinePhone.setVisibility(View.VISIBLE);
                    this.tvMinePhone.setText(AppUtils.maskPhone(userInfo.phone));
                } else {
                    this.llMinePhone.setVisibility(View.GONE);
                }
            }
        }
        // The quota comes from the host activity, not from UserSession, so it reflects whatever
        // that activity last stored.
        final QueryFunctionQuotaRes.ResultBean resultBean = ((MainToBActivity) this.mActivity).functionQuota;
        if (resultBean != null) {
            this.llTicket.setVisibility(View.VISIBLE);
            // The width and height of llTicketProgress are zero until layout, so sizing waits for
            // a global layout pass. The listener removes itself at the end, so each refresh sizes
            // the bar once.
            this.llTicketProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Integer ticketNum = resultBean.availableNum;
                    if (ticketNum != null) {
                        MineToBFragment.this.tvTicketAvailableNum.setText(String.valueOf(ticketNum));
                    }
                    Integer totalNum = resultBean.totalNum;
                    if (totalNum != null) {
                        MineToBFragment.this.tvTicketTotalNum.setText(String.valueOf(totalNum));
                    }
                    Integer progressTotal = resultBean.totalNum;
                    // Worked example: a 300 px track with availableNum 30 and totalNum 100 gives
                    // 300*30/100 = 90 px filled. A null or non-positive total, or a null
                    // availableNum, gives 0, which also avoids dividing by zero.
                    int availableWidth = (progressTotal == null || progressTotal.intValue() <= 0 || resultBean.availableNum == null) ? 0 : (MineToBFragment.this.llTicketProgress.getWidth() * resultBean.availableNum.intValue()) / resultBean.totalNum.intValue();
                    MineToBFragment.this.viewProgress01.setLayoutParams(new LinearLayout.LayoutParams(availableWidth, MineToBFragment.this.llTicketProgress.getHeight()));
                    // Continuing the example, where 4 dp converts to 12 px: the remaining segment
                    // is 300 - 90 - 12 = 198 px. With its 12 px left margin, the two segments plus
                    // the gap fill the 300 px track.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((MineToBFragment.this.llTicketProgress.getWidth() - availableWidth) - DensityUtils.dp2px(MineToBFragment.this.mContext, 4.0f), MineToBFragment.this.llTicketProgress.getHeight());
                    layoutParams.setMargins(DensityUtils.dp2px(MineToBFragment.this.mContext, 4.0f), 0, 0, 0);
                    MineToBFragment.this.viewProgress02.setLayoutParams(layoutParams);
                    // The description appears only when the reset-period text is non-empty and
                    // freeNum is positive. ticketNum is reused here for freeNum.
                    if (!TextUtils.isEmpty(resultBean.freeNumResetPeriodDesc) && (ticketNum = resultBean.freeNum) != null && ticketNum.intValue() > 0) {
                        MineToBFragment.this.tvTicketDes.setVisibility(View.VISIBLE);
                        // The text is the period description followed directly by freeNum and a
                        // fixed suffix; freeNum 5, for instance, ends the text with "5张 免费更新".
                        MineToBFragment.this.tvTicketDes.setText(resultBean.freeNumResetPeriodDesc + resultBean.freeNum + "张 免费更新");
                    } else {
                        MineToBFragment.this.tvTicketDes.setVisibility(View.GONE);
                    }
                    MineToBFragment.this.llTicketProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            return;
        }
        // Without quota data the whole section is hidden.
        this.llTicket.setVisibility(View.GONE);
    }

    @Override
    public void onClick() {
        // Each click stream uses throttleFirst, so only the first click in each 500 ms window is
        // handled and a double tap does not launch twice. The switch row passes requestTenantList
        // to runOrLogin as the action to run.
        com.jakewharton.rxbinding.view.RxView.clicks(this.llMineUserswitch).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> UserSession.getInstance().runOrLogin(this.mActivity, () -> requestTenantList()));
        // Tapping the avatar and tapping the user-info row both open the same tenant-info applet
        // with the token.
        com.jakewharton.rxbinding.view.RxView.clicks(this.civMineHead).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> FinClipLauncher.launchApplet(this.mContext, "subPackage/common/tenantInfo/index", "token=" + UserSession.getInstance().getUserToken()));
        com.jakewharton.rxbinding.view.RxView.longClicks(this.civMineHead).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onHeadLongClick);
        com.jakewharton.rxbinding.view.RxView.clicks(this.llMineUserinfo).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> FinClipLauncher.launchApplet(this.mContext, "subPackage/common/tenantInfo/index", "token=" + UserSession.getInstance().getUserToken()));
        // The settle-in entry opens the identity-select applet; the failure row opens the
        // identity-approve applet.
        com.jakewharton.rxbinding.view.RxView.clicks(this.rivMineSettlein).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> FinClipLauncher.launchApplet(this.mContext, "subPackage/picker/identitySelect/index", "token=" + UserSession.getInstance().getUserToken()));
        com.jakewharton.rxbinding.view.RxView.clicks(this.llMineSettleinFail).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> FinClipLauncher.launchApplet(this.mContext, "subPackage/picker/identityApprove/index", "token=" + UserSession.getInstance().getUserToken()));
        // The mini-program tile only shows the toast "功能建设中...".
        com.jakewharton.rxbinding.view.RxView.clicks(this.rivMineMiniprogram).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "功能建设中..."));
    }

    // A long press on the avatar does nothing.
    public void onHeadLongClick(Void v) {
    }
}
