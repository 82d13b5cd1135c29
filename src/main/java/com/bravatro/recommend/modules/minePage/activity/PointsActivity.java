/*
 * Shows the user's points and seed balances, daily tasks, scratch card count and exchange goods,
 * and routes taps to other screens or applet pages. initData creates both adapters over empty
 * placeholder beans. Each onResume then sends four POST requests, and their callbacks rewrite the
 * shared task and goods lists and notify those adapters, so initData must run before any response
 * arrives. The task list has a collapsed or expanded state that is toggled by the "more" row and
 * passed to the adapter, and the detail response is kept for the goods screen.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.PointsDetailsRes;
import com.bravatro.recommend.base.entities.request.PointsGoodsReq;
import com.bravatro.recommend.base.entities.request.PointsTaskReq;
import com.bravatro.recommend.base.entities.response.PointsGoodsRes;
import com.bravatro.recommend.base.entities.response.PointsLotteryRes;
import com.bravatro.recommend.base.entities.response.PointsTaskRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.modules.minePage.adapter.PointsGoods01Adapter;
import com.bravatro.recommend.modules.minePage.adapter.PointsTaskAdapter;
import com.bravatro.recommend.views.customTextView.Barlow_SemiBoldFontTextView;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.dialog.PointsOnehitkillDialog;
import com.bravatro.recommend.views.popup.WrapContentPopup;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 积分兑礼
 */
public class PointsActivity extends BaseActivity {

    @BindView(R.id.view_status_0a4b)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left_03ba)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left_0511)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title_0990)
    TextView tvToolbarTitle;
    @BindView(R.id.rl_parent_06b1)
    RelativeLayout rlParent;
    @BindView(R.id.bv_points_info)
    BlurView bvPointsInfo;
    @BindView(R.id.ll_point_apply)
    LinearLayout llPointApply;
    @BindView(R.id.tv_points_count)
    Barlow_SemiBoldFontTextView tvPointsCount;
    @BindView(R.id.tv_seeds_count)
    Barlow_SemiBoldFontTextView tvSeedsCount;
    @BindView(R.id.ll_points_record)
    LinearLayout llPointsRecord;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.ll_points_task_more)
    LinearLayout llPointsTaskMore;
    @BindView(R.id.ll_points_lottery)
    LinearLayout llPointsLottery;
    @BindView(R.id.view_points_lottery)
    View viewPointsLottery;
    @BindView(R.id.tv_points_lottery)
    DingTalkJinBuTiFontTextView tvPointsLottery;
    @BindView(R.id.ll_points_goods_more)
    LinearLayout llPointsGoodsMore;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rl_point_rule)
    RelativeLayout rlPointRule;
    @BindView(R.id.view_rule_red_point)
    View viewRuleRedPoint;
    @BindView(R.id.ll_points_info)
    LinearLayout llPointsInfo;
    @BindView(R.id.iv_points_task_more)
    ImageView ivPointsTaskMore;
    @BindView(R.id.iv_points_spring)
    ImageView ivPointsSpring;
    @BindView(R.id.iv_points_top)
    ImageView ivPointsTop;
    @BindView(R.id.iv_points_seeds_tips)
    ImageView ivPointsSeedsTips;
    /**
     * Created in initData and later reused by the task request callback and the expand toggle.
     */
    public PointsTaskAdapter taskAdapter;
    /*个人积分详情信息*/
    public PointsDetailsRes pointsDetails;
    /*积分任务请求参数*/
    public PointsTaskReq taskRequest = new PointsTaskReq();
    /*积分任务列表数据*/
    public List<PointsTaskRes.ResultBean.DailyTaskListBean> taskItems = new ArrayList<>();
    /*是否展开*/
    public boolean taskExpanded = true;
    /**
     * Created in initData; the goods callback calls notifyDataSetChanged on it without a null
     * check.
     */
    public PointsGoods01Adapter goodsAdapter;
    /*积分商品请求参数*/
    public PointsGoodsReq goodsRequest = new PointsGoodsReq();
    /*积分商品列表数据*/
    public List<PointsGoodsRes.ResultBean> goodsList = new ArrayList<>();

    @Override
    public void initView() {
        // The spacer takes the status bar height, because getLayoutId sets a full-screen status
        // bar and the toolbar would otherwise sit under it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("积分兑礼");
        // During the promo period, the title and back icon turn white and the spring image and top
        // background are swapped in.
        if (KocApplication.isPromoPeriod) {
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.white_100));
            //改变返回图标的颜色
            ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white_100)));

            ivPointsSpring.setVisibility(View.VISIBLE);
            ivPointsSpring.setImageResource(R.mipmap.points_spring);
            ivPointsTop.setImageResource(R.mipmap.bg_point_top);
        }
        // Blurs the content of rlParent behind the info card with a radius of 20, and clears each
        // frame with the window background so that transparent areas are not left black.
        bvPointsInfo.setupWith(rlParent, new RenderScriptBlur(this))
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(20);
        //设置任务列表样式
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvTask);
        // Goods are shown in two columns.
        RecyclerViewHelper.createGridLayoutManager(context, rvGoods, 2);
    }

    @Override
    public void initData() {
        taskItems.clear();
        // Seven blank rows make the list visible before the real data loads; because 7 is greater
        // than 4, the "more" row starts out visible.
        for (int i = 0; i < 7; i++) {
            taskItems.add(new PointsTaskRes.ResultBean.DailyTaskListBean());
        }
        llPointsTaskMore.setVisibility(taskItems.size() > 4 ? View.VISIBLE : View.GONE);
        // The adapter takes the current expanded flag, which defaults to true.
        taskAdapter = new PointsTaskAdapter(context, activity, taskItems, taskExpanded);
        rvTask.setAdapter(taskAdapter);

        goodsList.clear();
        // Four blank goods match the page size of 4 that onResume requests.
        for (int i = 0; i < 4; i++) {
            goodsList.add(new PointsGoodsRes.ResultBean());
        }
        goodsAdapter = new PointsGoods01Adapter(context, goodsList);
        rvGoods.setAdapter(goodsAdapter);
    }

    @Override
    public void onClick() {
        //返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> finish());
        // All the click handlers drop any further taps within 500 ms of the first one, so a double
        // tap opens only one screen.
        com.jakewharton.rxbinding.view.RxView.clicks(llPointApply)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> startActivity(new Intent(context, PointsApplyActivity.class)));
        //积分记录
        com.jakewharton.rxbinding.view.RxView.clicks(llPointsRecord)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> FinClipLauncher.launchApplet(context, "subPackage/community/pointsRecord/index", null));
        //更多每日任务
        com.jakewharton.rxbinding.view.RxView.clicks(llPointsTaskMore)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    // Flips the state, shows the arrow that matches the new state, and passes the
                    // same list and state to the adapter to re-render.
                    taskExpanded = !taskExpanded;
                    ivPointsTaskMore.setImageResource(taskExpanded ? R.mipmap.blue_arrows_top : R.mipmap.blue_arrows_bottom);
                    if (taskAdapter != null) {
                        taskAdapter.updateData(context, taskItems, taskExpanded);
                    }
                });
        //积分刮刮卡
        com.jakewharton.rxbinding.view.RxView.clicks(llPointsLottery)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> FinClipLauncher.launchApplet(context, "subPackage/community/scratchTicket/index", null));
        //更多积分商品
        com.jakewharton.rxbinding.view.RxView.clicks(llPointsGoodsMore)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    Intent intent = new Intent(context, PointsGoodsActivity.class);
                    // pointsDetails is still null until the first detail response arrives, and
                    // after a failed response it holds that response's body.
                    intent.putExtra("data", pointsDetails);
                    startActivity(intent);
                });
        //积分规则
        com.jakewharton.rxbinding.view.RxView.clicks(rlPointRule)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    FinClipLauncher.launchApplet(context, "subPackage/community/pointsRule/index", null);
                    // Setting this flag hides the rule red dot from the next onResume on.
                    PrefsHelper.putBoolean(context, "has_click_points_rule", true);
                });
        //说明
        com.jakewharton.rxbinding.view.RxView.clicks(ivPointsSeedsTips)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(view -> new WrapContentPopup(activity)
                        .showAsDropDown(ivPointsSeedsTips));
    }

    /**
     * Every return to the page, including the first show, re-reads the red dot flag and sends all
     * four requests again; the requests run at the same time, so their responses can arrive in any
     * order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //积分规则红点
        viewRuleRedPoint.setVisibility(PrefsHelper.getBoolean(context, "has_click_points_rule") ?
                View.GONE : View.VISIBLE);
        //用户积分详情
        P();
        //积分任务
        taskRequest.creditTaskQueryType = 1;
        // The query type is set first because S serializes taskRequest as the request body.
        S();
        //获取积分刮刮卡次数
        Q();
        //积分商品列表
        goodsRequest.pageNo = 1;
        // pageNo and pageSize are set before F for the same reason, since F sends goodsRequest as
        // its body.
        goodsRequest.pageSize = 4;
        F();
    }

    /**
     * 获取个人积分详情
     */
    private void P() {
        // Posts an empty JSON object to the credit detail endpoint, with headers from ApiHelper.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/credit/V1/detail"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest postRequest = (com.lzy.okgo.request.PostRequest) request;
        postRequest.upJson(ApiHelper.toJsonBody(new Object()));
        postRequest.execute(new ApiCallback<PointsDetailsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsDetailsRes> response) {
                // The body is stored before the success flag is checked.
                pointsDetails = response.body();
                if (pointsDetails != null) {
                    if (pointsDetails.success) {
                        if (pointsDetails.result != null) {
                            if (tvPointsCount != null) {
                                // Each balance is written only when its view is still bound and
                                // its value is non-null, so a missing field keeps the text already
                                // shown.
                                if (pointsDetails.result.basicCreditNum != null) {
                                    tvPointsCount.setText(AppUtils.formatMoney(String.valueOf(pointsDetails.result.basicCreditNum)));
                                }
                            }
                            if (tvSeedsCount != null) {
                                if (pointsDetails.result.grassSeedNum != null) {
                                    tvSeedsCount.setText(AppUtils.formatMoney(String.valueOf(pointsDetails.result.grassSeedNum)));
                                }
                            }
                        }
                    } else {
                        // A failed response shows a toast only when the server sent a message;
                        // onError covers transport failures with a fixed warning.
                        if (!TextUtils.isEmpty(pointsDetails.errorMessage)) {
                            ToastUtils.showIconToast(null, pointsDetails.errorMessage);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PointsDetailsRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_warn, "网络错误！");
            }
        });
    }

    /**
     * 获取个人积分刮刮卡次数
     */
    private void Q() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/credit/scratch_ticket/V1/num"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest postRequest = (com.lzy.okgo.request.PostRequest) request;
        postRequest.upJson(ApiHelper.toJsonBody(new Object()));
        postRequest.execute(new ApiCallback<PointsLotteryRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsLotteryRes> response) {
                PointsLotteryRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            // A null or zero count leaves the label and underline as they are in
                            // the layout.
                            if (res.result.totalNum != null && res.result.totalNum > 0) {
                                if (tvPointsLottery != null) {
                                    // For a count of 3, the label reads 积分刮刮卡(每日3次).
                                    tvPointsLottery.setText("积分刮刮卡" + "(每日" + res.result.totalNum + "次)");

                                    // The width of the new text is known only after layout, so the
                                    // underline is sized in a one-shot layout listener.
                                    tvPointsLottery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            // Gives the underline view the label's measured width
                                            // and a height of 6 dp, pinned to the bottom of its
                                            // RelativeLayout parent.
                                            AppUtils.setRelativeLayoutRule(viewPointsLottery, tvPointsLottery.getWidth(),
                                                    DensityUtils.dp2px(context, 6.0F), RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            // Removing the listener after the first pass stops the
                                            // underline from being resized on every later layout.
                                            tvPointsLottery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            ToastUtils.showIconToast(null, res.errorMessage);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PointsLotteryRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_warn, "网络错误！");
            }
        });
    }

    /**
     * 显示去抽奖弹窗
     */
    private void R() {
        // A new dialog is built on each call, so each task response that flags a guaranteed win
        // shows a new dialog.
        PointsOnehitkillDialog dialog = new PointsOnehitkillDialog(context);
        dialog.build();
        // The dialog cannot be dismissed by back or an outside tap; the go button launches the
        // scratch card page and then dismisses it.
        dialog.setCancelable(false);
        //设置监听
        dialog.setGotoListener("去抽奖", view -> {
            FinClipLauncher.launchApplet(context, "subPackage/community/scratchTicket/index", null);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 获取积分任务列表
     */
    private void S() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/credit/task/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest postRequest = (com.lzy.okgo.request.PostRequest) request;
        postRequest.upJson(ApiHelper.toJsonBody(taskRequest));
        postRequest.execute(new ApiCallback<PointsTaskRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsTaskRes> response) {
                PointsTaskRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null) {
                            // mustWinGrassSeed is a Boolean, so null counts as false.
                            if (res.result.mustWinGrassSeed != null && res.result.mustWinGrassSeed) {
                                R();
                            }
                            // An empty or null task list keeps the rows already shown, which on
                            // the first load are the seven blank ones.
                            if (res.result.dailyTaskList != null && res.result.dailyTaskList.size() > 0) {
                                taskItems.clear();
                                //添加第一条任务（app内固定内容）
                                PointsTaskRes.ResultBean.DailyTaskListBean beanFirst = new PointsTaskRes.ResultBean.DailyTaskListBean();
                                // The extra row uses creditType -1 to set it apart from the
                                // server's tasks.
                                beanFirst.creditType = -1;
                                beanFirst.creditTaskImgList = new ArrayList<>();
                                beanFirst.creditTaskImgList.add("https://static.example/Android/images/icon_points_task01.png");
                                beanFirst.creditTaskName = "加入社群 参与互动";
                                beanFirst.creditTaskDesc = "结交自媒体搭子";
                                beanFirst.activityDesc = "赚取更多积分";
                                beanFirst.buttonDesc = "去加群";
                                taskItems.add(beanFirst);
                                // The fixed row always comes first, followed by the server tasks
                                // in their given order; for example, 5 server tasks give 6 rows.
                                taskItems.addAll(res.result.dailyTaskList);
                                // With 6 rows, 6 is greater than 4, so the "more" row shows; with
                                // 1 to 3 server tasks it is hidden.
                                llPointsTaskMore.setVisibility(taskItems.size() > 4 ? View.VISIBLE : View.GONE);
                                taskAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            ToastUtils.showIconToast(null, res.errorMessage);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PointsTaskRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_warn, "网络错误！");
            }
        });
    }

    /**
     * 获取积分商品列表
     */
    private void F() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/credit/exchange/goods/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest postRequest = (com.lzy.okgo.request.PostRequest) request;
        postRequest.upJson(ApiHelper.toJsonBody(goodsRequest));
        postRequest.execute(new ApiCallback<PointsGoodsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PointsGoodsRes> response) {
                PointsGoodsRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        // The goods list is replaced only by a non-empty result, so an empty page
                        // keeps the previous items.
                        if (res.result != null && res.result.size() > 0) {
                            goodsList.clear();
                            goodsList.addAll(res.result);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!TextUtils.isEmpty(res.errorMessage)) {
                            ToastUtils.showIconToast(null, res.errorMessage);
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<PointsGoodsRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_warn, "网络错误！");
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This must run before the layout is inflated, and initView's status spacer depends on it.
        setFullScreenStatusBar();
        return R.layout.activity_points;
    }
}
