/*
 * Lists the channels the user is subscribed to and lets the user open a channel or unsubscribe
 * from it. initData sets up a vertical list with eight empty placeholder entries, attaches the
 * adapter and its listener, then calls loadSubscribeList. The shared channels list is the
 * adapter's data: a successful response replaces its contents in place and notifyDataSetChanged
 * redraws the rows. Unsubscribing posts the channel as JSON and, on success, reloads the whole
 * list. An empty result hides the list and shows the empty panel, whose button opens main tab 0.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.bravatro.recommend.base.entities.response.ChannelSubscribeRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.minePage.adapter.ChannelSubscribeAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 频道订阅管理
 */
public class NotifyOfChanneStatusActivity extends BaseActivity {
    /**
     * Filled by NotifyOfChanneStatusActivity_ViewBinding from these ids, and each must be present
     * in activity_notify_of_channe_status.
     */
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

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.tv_empty_op)
    TextView tvEmptyOp;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * The adapter built once in initData over channels. Its listener callbacks index back into
     * channels by position.
     */
    public ChannelSubscribeAdapter channelAdapter;
    /**
     * Mutated in place by loadSubscribeList (clear then addAll) and read by position in the
     * adapter callbacks.
     */
    public List<ChannelSubscribeRes.ResultBean> channels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Enables full-screen status bar mode as a side effect of supplying the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_notify_of_channe_status;
    }

    @Override
    public void initView() {
        // Gives the spacer the status bar's height so the toolbar is not drawn under the status
        // bar.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        tvToolbarTitle.setText("频道订阅管理");
    }

    @Override
    public void initData() {
        // The layout manager must be in place before the adapter is set below.
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
        // 占位数据，列表加载完成后替换
        for (int i = 0; i < 8; i++) {
            // The placeholder beans have no field values set. They stay in the list until a
            // successful, non-empty response replaces them.
            channels.add(new ChannelSubscribeRes.ResultBean());
        }
        channelAdapter = new ChannelSubscribeAdapter(context, channels);
        channelAdapter.setOnChannelActionListener(new ChannelSubscribeAdapter.OnChannelActionListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the channel page in the applet, passing the clicked item's code as a query
                // string, e.g. channelCode=abc for an item whose channelCode is abc.
                FinClipLauncher.launchApplet(context,
                        "subPackage/tasks/channel/index", "channelCode=" + channels.get(position).channel.channelCode);
            }

            @Override
            public void onDeleteClick(int position) {
                // Sends that item's channel object itself as the body of the unsubscribe request.
                unsubscribeChannel(channels.get(position).channel);
            }
        });
        rvList.setAdapter(channelAdapter);

        loadSubscribeList();
    }

    @Override
    public void onClick() {
        // Only the first tap in any 500 ms window closes the page.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());

        // The empty-state button opens main tab 0, throttled the same way.
        com.jakewharton.rxbinding.view.RxView.clicks(tvEmptyOp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> ActivityRouter.openMainTab(context, 0));
    }

    /**
     * 获取频道订阅列表
     */
    private void loadSubscribeList() {
        // Shows no loading dialog of its own. The same method is called again to refresh after an
        // unsubscribe.
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-titan/koc/channel/V1/subscribeList"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        requestBuilder
                .execute(new ApiCallback<ChannelSubscribeRes>() {

                    @Override
                    public void onError(Response<ChannelSubscribeRes> response) {
                        super.onError(response);
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<ChannelSubscribeRes> response) {
                        ChannelSubscribeRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                // Only a non-null, non-empty result swaps the data. For example, 3
                                // channels replace the 8 placeholders and the list then shows 3
                                // rows.
                                if (res.result != null && res.result.size() > 0) {
                                    llEmpty.setVisibility(View.GONE);
                                    rvList.setVisibility(View.VISIBLE);

                                    channels.clear();
                                    channels.addAll(res.result);
                                    channelAdapter.notifyDataSetChanged();
                                } else {
                                    // On an empty or null result the list view is hidden, but
                                    // channels keeps its previous contents.
                                    llEmpty.setVisibility(View.VISIBLE);
                                    rvList.setVisibility(View.GONE);
                                }
                            } else {
                                // Failures toast only when errorMessage is set, and errorMsg is
                                // not consulted here.
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 取消订阅频道
     */
    private void unsubscribeChannel(ChannelSubscribeRes.ResultBean.ChannelBean channel) {
        // A non-cancelable dialog, dismissed in both callbacks.
        showLoading(context, null, false);

        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/channel/V1/subscribe"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest, so the cast holds, and upJson gives the request a JSON
        // body.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (PostRequest) requestBuilder;
        bodyRequest.upJson(ApiHelper.toJsonBody(channel));
        bodyRequest
                .execute(new ApiCallback<HttpResultRes>() {

                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        HttpResultRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                // Refreshes from the server instead of removing the row locally.
                                // The reload runs without its own loading dialog.
                                loadSubscribeList();

                                ToastUtils.showIconToast(R.mipmap.icon_toast_success, "已取消订阅");
                            } else {
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                                }
                            }
                        }

                        // Runs for every response, including a null body or a failure, so the
                        // dialog closes in each case.
                        dismissLoading();
                    }
                });
    }
}
