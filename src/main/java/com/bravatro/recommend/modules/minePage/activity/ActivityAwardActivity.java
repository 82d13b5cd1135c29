package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.AwardListReq;
import com.bravatro.recommend.base.entities.response.AwardListRes;
import com.bravatro.recommend.base.entities.response.RewardRes;
import com.bravatro.recommend.modules.minePage.adapter.ActivityAwardsAdapter;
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
 * @Description 活动奖励：活动中心的奖励金额，及进行中（index 0）/已发放（index 1）的奖励记录
 */
public class ActivityAwardActivity extends BaseActivity {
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
    @BindView(R.id.ll_qa)
    LinearLayout llQa;
    @BindView(R.id.tv_issued_amount)
    MediumTextView tvIssuedAmount;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_process_amount)
    MediumTextView tvProcessAmount;
    @BindView(R.id.tv_total_amount)
    MediumTextView tvTotalAmount;
    @BindView(R.id.tv_index_01)
    TextView tvIndex01;
    @BindView(R.id.viewIndex01)
    View viewIndex01;
    @BindView(R.id.rl_index_01)
    RelativeLayout rlIndex01;
    @BindView(R.id.tv_index_02)
    TextView tvIndex02;
    @BindView(R.id.viewIndex02)
    View viewIndex02;
    @BindView(R.id.rl_index_02)
    RelativeLayout rlIndex02;
    @BindView(R.id.tv_empty_op)
    TextView tvEmptyOp;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    public RewardRes.ResultBean.RewardListBean reward;
    public List<AwardListRes.ResultBean> awardList = new ArrayList<>();
    public AwardListReq awardRequest = new AwardListReq();

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_activity_award;
    }

    @Override
    public void initView() {
        AppUtils.setViewSize(viewStatus, -1, DensityUtils.getStatusBarHeight(activity));
        tvToolbarTitle.setText("活动奖励");
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        // The amounts come with the intent from the activity centre, in cents.
        reward = (RewardRes.ResultBean.RewardListBean) getIntent().getSerializableExtra("reward");
        if (reward != null) {
            showAmount(tvTotalAmount, reward.totalRewardNum);
            showAmount(tvProcessAmount, reward.freezeRewardNum);
            showAmount(tvIssuedAmount, reward.issueRewardNum);
        }
    }

    private void showAmount(TextView view, Double cents) {
        if (AppUtils.isNumber(String.valueOf(cents))) {
            view.setText(AppUtils.formatAmount(AppUtils.formatNumber(String.valueOf(cents / 100.0))));
        }
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(rlIndex01).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> selectTab(0));
        com.jakewharton.rxbinding.view.RxView.clicks(rlIndex02).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> selectTab(1));
        com.jakewharton.rxbinding.view.RxView.clicks(tvWithdraw).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> ActivityRouter.openWalletPage(context));
        com.jakewharton.rxbinding.view.RxView.clicks(tvEmptyOp).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> startActivity(new Intent(context, ActivityListActivity.class)));
    }

    @Override
    public void initData() {
        selectTab(getIntent().getIntExtra("index", 0));
    }

    /**
     * Highlights the chosen tab and loads its records: rewardStatus 0 is in progress, 1 is issued.
     */
    private void selectTab(int tabIndex) {
        tvIndex01.setTextColor(getResources().getColor(tabIndex == 0 ? R.color.color_ed6ea5 : R.color.color_161616));
        tvIndex01.setTypeface(null, tabIndex == 0 ? Typeface.BOLD : Typeface.NORMAL);
        viewIndex01.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        tvIndex02.setTextColor(getResources().getColor(tabIndex == 1 ? R.color.color_ed6ea5 : R.color.color_161616));
        tvIndex02.setTypeface(null, tabIndex == 1 ? Typeface.BOLD : Typeface.NORMAL);
        viewIndex02.setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);

        awardRequest.rewardStatus = tabIndex;
        awardRequest.pageNo = 1;
        awardRequest.pageSize = 20;
        loadAwards(tabIndex);
    }

    /*拉取奖励记录*/
    private void loadAwards(int mode) {
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request callServer = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/reward/page"));
        callServer.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.PostRequest bodyRequest = (com.lzy.okgo.request.PostRequest) callServer;
        bodyRequest.upJson(ApiHelper.toJsonBody(awardRequest));
        bodyRequest.execute(new ApiCallback<AwardListRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AwardListRes> response) {
                dismissLoading();
                AwardListRes res = response.body();
                if (res == null) {
                    return;
                }
                if (res.success) {
                    awardList.clear();
                    if (res.result != null) {
                        awardList.addAll(res.result);
                    }
                    rvList.setAdapter(new ActivityAwardsAdapter(context, awardList, mode));
                    llEmpty.setVisibility(awardList.isEmpty() ? View.VISIBLE : View.GONE);
                    rvList.setVisibility(awardList.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, !TextUtils.isEmpty(res.errorMessage) ? res.errorMessage : res.errorMsg);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<AwardListRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }
}
