/*
 * Shows one user's progress in a single activity. The activity code from the launching Intent
 * drives two POST requests: one returns reward amounts and an invite count for the header text
 * views, and the other returns a paged invited list for a pull-to-refresh RecyclerView. initView
 * reads the code, and initData copies it into both request objects, so initData depends on
 * initView having run first. The shared inviteReq, inviteList and inviteListRes tie together
 * refresh, load-more and the response handler. pageNo moves forward only after a successful
 * response.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.InviteReq;
import com.bravatro.recommend.base.entities.request.RewardReq;
import com.bravatro.recommend.base.entities.response.InviteListRes;
import com.bravatro.recommend.base.entities.response.RewardRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.minePage.adapter.RecordAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityRateActivity extends BaseActivity {

    @BindView(R.id.tv_invitenum)
    TextView tvInvitenum;
    @BindView(R.id.tv_process_amount)
    TextView tvProcessAmount;
    @BindView(R.id.tv_issued_amount)
    TextView tvIssuedAmount;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;


    /**
     * Read from the "activityCode" Intent extra and sent unchanged in both requests, so a missing
     * extra sends null.
     */
    public String activityCode;

    /**
     * Backing list owned by this activity and handed to RecordAdapter. It is cleared and appended
     * in place, and the adapter only shows changes after notifyDataSetChanged.
     */
    public List<InviteListRes.ResultBean> inviteList = new ArrayList<>();
    public RecordAdapter recordAdapter;
    /**
     * Latest invite-list response body, replaced on every onSuccess, including null bodies and
     * responses with success false. onLoadMore reads it to decide whether another page exists.
     */
    public InviteListRes inviteListRes;
    public RewardReq rewardReq = new RewardReq();
    /**
     * pageNo holds the next page to fetch. It starts at 1 and is reset to 1 on refresh.
     */
    public InviteReq inviteReq = new InviteReq();
    /**
     * Set only inside requestReward. It stays null when no reward of type 1 arrives, and then both
     * amount views keep their layout text.
     */
    public RewardRes.ResultBean.RewardListBean issueReward;
    /**
     * Lives inside the list header, so it is null until initRecyclerView runs; the response
     * handler null-checks it for that reason.
     */
    public LinearLayout emptyView;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_rate_detail;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height so the toolbar sits below the status
        // bar in the full-screen layout.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context));
        activityCode = getIntent().getStringExtra("activityCode");
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
        ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mark_tag_activity_0121)));
        tvToolbarTitle.setText("活动进度");
    }

    /**
     * Builds the list from a header that holds the empty placeholder, a footer whose states
     * LoadMoreCallback switches, and the loading listener. It must run before any invite response
     * arrives, because the success handler uses recordAdapter and emptyView.
     */
    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(this.activity, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(this.activity));
        xrvList.setRefreshProgressStyle(0);
        // The header is always present in the list, so an empty result is shown by toggling
        // emptyView inside it rather than by swapping out the RecyclerView.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_activity_activity_rate, null, false);
        xrvList.addHeaderView(headerView);
        emptyView = headerView.findViewById(R.id.ll_empty);
        TextView emptyText = headerView.findViewById(R.id.empty_text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View footerView = LayoutInflater.from(this.activity).inflate(R.layout.footer_activity_activity_rate, null, false);
        footerView.setLayoutParams(params);
        // The footer stays hidden while the list is empty
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View view) {
                // Once a load finishes, the footer shows iv_loading and hides ll_normal, the same
                // state that onSetNoMore(true) selects.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.GONE);
                    footerView.findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View view) {
                // While a page is loading, the footer shows ll_normal and hides iv_loading.
                if (xrvList.getAdapter().getItemCount() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.iv_loading).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                if (xrvList.getAdapter().getItemCount() == 0) {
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
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Paging is judged from the last response alone. With pageSize 20, a 20-item
                // result requests the page pageNo already points to, while a 7-item result calls
                // setNoMore. If no response body is stored yet, the method does nothing, not even
                // loadMoreComplete.
                InviteListRes res = inviteListRes;
                if (res != null) {
                    List<InviteListRes.ResultBean> result = res.result;
                    // A full page means there may be more to load
                    if (result != null && result.size() == inviteListRes.pageSize) {
                        requestInviteList();
                        return;
                    }
                    xrvList.setNoMore(true);
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler replace inviteList instead of
                // appending to it.
                inviteReq.pageNo = 1;
                requestInviteList();
            }
        });
        recordAdapter = new RecordAdapter(context, this.activity, inviteList);
        xrvList.setAdapter(recordAdapter);
    }

    @Override
    public void initData() {
        rewardReq.activityCode = activityCode;
        inviteReq.activityCode = activityCode;
        inviteReq.pageNo = 1;
        // This size is what the server is asked for. onLoadMore compares against the pageSize
        // echoed in the response, not against this value.
        inviteReq.pageSize = 20;
        // The reward request and the first page request run independently and update separate
        // views, so their replies can arrive in either order.
        requestReward();
        initRecyclerView();
        requestInviteList();
    }

    @Override
    public void onClick() {
        // throttleFirst drops taps within 500 ms of the last accepted one, so a double tap does
        // not call finish twice or open two QA screens.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> finish());
        RxView.clicks(llTips).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(activity, QA_Activity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
    }

    private void requestInviteList() {
        // The JSON body is built from inviteReq at call time, so it carries whatever pageNo holds
        // at that moment.
        PostRequest<InviteListRes> request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/share/V1/invited/list"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(inviteReq));
        request.execute(new ApiCallback<InviteListRes>() {
            @Override
            public void onError(Response<InviteListRes> response) {
                // Both refresh and load-more are completed here because the same request serves
                // both gestures, and only one of them is active.
                super.onError(response);
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<InviteListRes> response) {
                // A response with success false also replaces the stored response. Its result is
                // then usually empty, and the next onLoadMore ends paging instead of retrying.
                inviteListRes = response.body();
                InviteListRes inviteRes = inviteListRes;
                if (inviteRes != null) {
                    if (inviteRes.success) {
                        // Page 1 replaces the whole list. An empty or null result clears it and
                        // shows the empty placeholder inside the header.
                        if (inviteReq.pageNo == 1) {
                            List<InviteListRes.ResultBean> result = inviteRes.result;
                            if (result != null && result.size() > 0) {
                                inviteList.clear();
                                inviteList.addAll(inviteListRes.result);
                                recordAdapter.notifyDataSetChanged();
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.GONE);
                                }
                            } else {
                                inviteList.clear();
                                recordAdapter.notifyDataSetChanged();
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Later pages append. A null result appends nothing but still
                            // refreshes the adapter.
                            if (inviteRes.result != null) {
                                inviteList.addAll(inviteRes.result);
                            }
                            recordAdapter.notifyDataSetChanged();
                        }
                        // Advances after every successful response, even an empty first page. For
                        // example, after page 1 succeeds pageNo is 2, and the next load-more asks
                        // for page 2.
                        inviteReq.pageNo++;
                    } else {
                        // Prefers errorMessage, then errorMsg. If both are empty, the toast shows
                        // an empty message.
                        String message = !TextUtils.isEmpty(inviteRes.errorMessage) ? inviteListRes.errorMessage
                                : !TextUtils.isEmpty(inviteListRes.errorMsg)
                                ? inviteListRes.errorMsg : "";
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }
                // Runs for every onSuccess outcome, including a null body, so the refresh header
                // and footer never stay stuck in their loading state.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
            }
        });
    }

    private void requestReward() {
        // Posts rewardReq, which carries only the activity code. The reply fills the two amount
        // views and the invite count.
        PostRequest<RewardRes> request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/V1/reward"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(rewardReq));
        request.execute(new ApiCallback<RewardRes>() {
            @Override
            public void onError(Response<RewardRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(Response<RewardRes> response) {
                RewardRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        RewardRes.ResultBean result = res.result;
                        if (result != null) {
                            List<RewardRes.ResultBean.RewardListBean> rewardList = result.rewardList;
                            if (rewardList != null && rewardList.size() > 0) {
                                // Keep the last reward of type 1
                                for (int i = 0; i < res.result.rewardList.size(); i++) {
                                    if (res.result.rewardList.get(i).rewardType.intValue() == 1) {
                                        issueReward = res.result.rewardList.get(i);
                                    }
                                }
                                if (issueReward != null) {
                                    // Amounts arrive in cents
                                    if (AppUtils.isNumeric(String.valueOf(issueReward.freezeRewardNum))) {
                                        // When the numeric check passes, a value of 1234 becomes
                                        // 1234 / 100.0 = 12.34. That string is then passed through
                                        // formatMoney and then formatAmount before display.
                                        tvProcessAmount.setText(AppUtils.formatAmount(AppUtils.formatMoney(String.valueOf(issueReward.freezeRewardNum.doubleValue()
                                                / 100.0))));
                                    }
                                    // Uses the same conversion as the frozen amount, applied to
                                    // the issued amount of the same type 1 reward.
                                    if (AppUtils.isNumeric(String.valueOf(issueReward.issueRewardNum))) {
                                        tvIssuedAmount.setText(AppUtils.formatAmount(AppUtils.formatMoney(String.valueOf(issueReward.issueRewardNum.doubleValue()
                                                / 100.0))));
                                    }
                                }
                            }
                            // The invite count is set whenever the result has one, even if
                            // rewardList is empty or null. It is shown with the "位" suffix
                            // appended.
                            if (res.result.invitedNum != null) {
                                tvInvitenum.setText(res.result.invitedNum + "位");
                            }
                        }
                    } else {
                        // Uses the same message fallback as the invite list: errorMessage, then
                        // errorMsg, then an empty string.
                        String message = !TextUtils.isEmpty(res.errorMessage) ? res.errorMessage
                                : !TextUtils.isEmpty(res.errorMsg) ? res.errorMsg : "";
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }
            }
        });
    }
}
