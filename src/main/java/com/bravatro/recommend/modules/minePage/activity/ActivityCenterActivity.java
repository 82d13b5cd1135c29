/*
 * Shows a summary of reward amounts and a list of activity progress, both fetched from the server
 * with JSON POST requests when the screen starts. initData shows a loading indicator and fires
 * loadReward and loadActivityProgress side by side. Their callbacks write into the bound views,
 * mainReward and activityList, and loading is dismissed by the progress callback or by either
 * error callback. listHeight, captured on the first layout pass, decides whether the footer under
 * the list shows. Click handlers set up in onClick hand mainReward to the award screen or open the
 * wallet and full-list pages.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.RewardReq;
import com.bravatro.recommend.base.entities.response.ActivityReq;
import com.bravatro.recommend.base.entities.response.ActivityRes;
import com.bravatro.recommend.base.entities.response.RewardRes;
import com.bravatro.recommend.modules.minePage.adapter.ActivityAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.customTextView.MediumTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 活动中心
 */
public class ActivityCenterActivity extends BaseActivity {
    /**
     * These fields are filled by the matching _ViewBinding class through direct assignment, so
     * they stay package-private. They are null again after unbind.
     */
    @BindView(R.id.viewStatus)
    View viewStatus;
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
    @BindView(R.id.kbtv_amount)
    MediumTextView kbtvAmount;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_process_amount)
    MediumTextView tvProcessAmount;
    @BindView(R.id.tv_lssued_amount)
    MediumTextView tvLssuedAmount;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_nomore)
    LinearLayout llNomore;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;
    @BindView(R.id.ll_lssued)
    LinearLayout llLssued;

    /**
     * Height of rvList in pixels, taken once on the first global layout. It stays 0 until then,
     * and while it is 0 the footer in the progress callback stays hidden.
     */
    int listHeight = 0;

    /**
     * Sent with its default field values; nothing in this class fills it before loadReward posts
     * it.
     */
    public RewardReq rewardRequest = new RewardReq();
    /**
     * Entry with rewardType 1 from the latest reward response. It is null until such an entry
     * arrives and is passed as is to the award screen on click.
     */
    public RewardRes.ResultBean.RewardListBean mainReward;

    /*获取活动中心信息*/
    private void loadReward() {
        // Posts rewardRequest as JSON with the shared API headers. The cast to PostRequest is
        // needed because upJson belongs to PostRequest, not the base Request.
        com.lzy.okgo.request.base.Request callServer = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/reward"));
        callServer.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.PostRequest bodyRequest = (com.lzy.okgo.request.PostRequest) callServer;
        bodyRequest.upJson(ApiHelper.toJsonBody(rewardRequest));
        bodyRequest.execute(new ApiCallback<RewardRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RewardRes> response) {
                RewardRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            if (res.result.rewardList != null
                                    && res.result.rewardList.size() > 0) {
                                // The loop does not break, so if several entries have rewardType 1
                                // the last one wins. If none do, mainReward keeps its previous
                                // value.
                                for (int i = 0; i < res.result.rewardList.size(); i++) {
                                    if (res.result.rewardList.get(i).rewardType == 1) {
                                        mainReward = res.result.rewardList.get(i);
                                    }
                                }

                                if (mainReward != null) {
                                    // Amounts are divided by 100.0 before formatting, so 12345
                                    // becomes 123.45. A value whose string form fails isNumber
                                    // leaves that view's text untouched.
                                    if (AppUtils.isNumber(String.valueOf(mainReward.totalRewardNum))) {
                                        kbtvAmount.setText(AppUtils
                                                .formatAmount(AppUtils.formatNumber(String.valueOf(mainReward.totalRewardNum / 100.0))));
                                    }
                                    if (AppUtils.isNumber(String.valueOf(mainReward.freezeRewardNum))) {
                                        tvProcessAmount.setText(AppUtils
                                                .formatAmount(AppUtils.formatNumber(String.valueOf(mainReward.freezeRewardNum / 100.0))));
                                    }
                                    if (AppUtils.isNumber(String.valueOf(mainReward.issueRewardNum))) {
                                        tvLssuedAmount.setText(AppUtils
                                                .formatAmount(AppUtils.formatNumber(String.valueOf(mainReward.issueRewardNum / 100.0))));
                                    }

                                }
                            }
                        }
                    } else {
                        // Prefers errorMessage and falls back to errorMsg. If both are empty, the
                        // toast shows empty text.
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

            @Override
            public void onError(com.lzy.okgo.model.Response<RewardRes> response) {
                super.onError(response);

                // A failure of either request dismisses the shared loading indicator.
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }


    /**
     * Created anew on every non-empty progress response rather than updated in place.
     */
    public ActivityAdapter adapter;
    public List<ActivityRes.ResultBean> activityList = new ArrayList<>();
    /**
     * Paging state. initData sets page 1 and size 20, and the progress callback may raise pageSize
     * to the server's total.
     */
    public ActivityReq activityRequest = new ActivityReq();
    /*拉取活动列表*/
    private void loadActivityProgress() {
        com.lzy.okgo.request.base.Request callServer = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/progress"));
        callServer.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.PostRequest bodyRequest = (com.lzy.okgo.request.PostRequest) callServer;
        bodyRequest.upJson(ApiHelper.toJsonBody(activityRequest));
        bodyRequest.execute(new ApiCallback<ActivityRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ActivityRes> response) {
                ActivityRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null && res.result.size() > 0) {
                            // Cleared before adding, so a reload with a larger page replaces the
                            // rows instead of appending duplicates.
                            activityList.clear();
                            activityList.addAll(res.result);
                            adapter = new ActivityAdapter(context, activity, activityList, 0);
                            rvList.setAdapter(adapter);
                            llEmpty.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            // The footer shows only when the rows, counted at 78dp each, fall
                            // short of the list height. With listHeight 1000 px and 78dp equal to
                            // 234 px, 4 rows (936) show it and 5 rows (1170) hide it.
                            llNomore.setVisibility(listHeight > DensityUtils.dp2px(context, 78.0F) * activityList.size() ? View.VISIBLE : View.GONE);
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the list's space in the layout
                            // while the empty view shows.
                            llList.setVisibility(View.INVISIBLE);
                            llNomore.setVisibility(View.GONE);
                        }

                        // reload with the full count when the list is larger than the current page
                        int pageSize = res.totalCount;
                        // Refetches once with pageSize equal to totalCount. With totalCount 35,
                        // the first reply sets pageSize to 35 and reloads, and the second reply
                        // matches it, so it stops. Totals of 20 or fewer never trigger a reload,
                        // and this check runs even when the result list is empty.
                        if (pageSize != activityRequest.pageSize && pageSize > 20) {
                            activityRequest.pageSize = pageSize;
                            loadActivityProgress();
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
                // Reached for success, server failure and a null body alike, so the indicator from
                // initData ends here even if the reward request is still in flight.
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ActivityRes> response) {
                super.onError(response);

                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Switches to a full-screen status bar before returning the layout. This is why initView
        // sizes viewStatus to the status bar height as a top spacer.
        setFullScreenStatusBar();
        return R.layout.ui_activity_ativity_center;
    }

    @Override
    public void initView() {
        AppUtils.setViewSize(viewStatus, -1, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("活动中心");
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        // The listener removes itself after its first call, so listHeight reflects only the
        // initial layout and later size changes are ignored.
        rvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listHeight = rvList.getHeight();
                rvList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick() {
        // Each handler uses throttleFirst, so only the first tap in any 500 ms window acts.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    finish();
                });

        // Sends no index extra, unlike the process and issued rows, which pass 0 and 1. mainReward
        // is whatever loadReward last set, or null if no rewardType 1 entry has arrived yet.
        com.jakewharton.rxbinding.view.RxView.clicks(llTotalAmount).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(context, ActivityAwardActivity.class);
                    intent.putExtra("reward", mainReward);
                    startActivity(intent);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llProcess).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(context, ActivityAwardActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("reward", mainReward);
                    startActivity(intent);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llLssued).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(context, ActivityAwardActivity.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("reward", mainReward);
                    startActivity(intent);
                });



        com.jakewharton.rxbinding.view.RxView.clicks(tvWithdraw).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Opens the wallet page through the shared router rather than a direct Intent.
                    ActivityRouter.openWalletPage(context);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(llAll).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(activity, ActivityListActivity.class);
                    startActivity(intent);
                });
    }

    @Override
    public void initData() {
        // Started before both requests and closed by the progress callback or by an error
        // callback.
        showLoading(context, null, false);
        loadReward();

        // Page settings must be in place before the first progress call; later reloads change only
        // pageSize.
        activityRequest.pageNo = 1;
        activityRequest.pageSize = 20;
        loadActivityProgress();
    }
}
