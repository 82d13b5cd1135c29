/*
 * Shows interaction message categories in a pull-to-refresh list loaded from a statistics
 * endpoint. initData fills messageList with five empty entries, builds the RecyclerView and
 * adapter around that same list, then starts the first load. Later loads come from pull-to-refresh
 * or from an RxBus EventMessage with action 1031. Each successful load replaces messageList's
 * contents and toggles an empty-state header. Tapping a row whose msgType is set opens
 * InteractionNewsListActivity with that msgType.
 */
package com.bravatro.recommend.modules.communityPage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.response.InteractionNewsRes;
import com.bravatro.recommend.modules.communityPage.adapter.InteractionNewsAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InteractionNewsActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;

    /**
     * The empty-state layout inside the list header. It is set in initRecyclerView, so
     * loadStatistics checks it for null.
     */
    private LinearLayout emptyView;

    /**
     * Shared with the adapter. loadStatistics changes this list in place and then notifies the
     * adapter, so the field must keep pointing at the same list.
     */
    public List<InteractionNewsRes.ResultBean.VoListBean> messageList = new ArrayList<>();

    public InteractionNewsAdapter adapter;

    private void loadStatistics() {
        // A POST with headers from ApiHelper; its result is handled in the ApiCallback below.
        com.lzy.okgo.request.base.Request req = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/content/qa/user/message/V1/statistic"));
        req.headers(ApiHelper.buildHeaders());

        req.execute(new ApiCallback<InteractionNewsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<InteractionNewsRes> response) {
                InteractionNewsRes body = response.body();
                if (body != null) {
                    if (body.success) {
                        // The list is cleared only when success is true. A failed result keeps
                        // whatever rows were showing, including the initial empty entries.
                        messageList.clear();
                        if (body.result != null && body.result.voList != null && body.result.voList.size() > 0) {
                            messageList.addAll(body.result.voList);

                            if (emptyView != null)
                                emptyView.setVisibility(View.GONE);
                        } else {
                            if (emptyView != null)
                                emptyView.setVisibility(View.VISIBLE);
                        }

                        // adapter must already exist here; initData creates it before the first
                        // load.
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!TextUtils.isEmpty(body.errorMessage)) {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, body.errorMessage);
                        }
                    }
                }

                // refreshComplete runs on every success callback, including a null body or a
                // failed result, so the refresh header is stopped whatever the body holds.
                if (xrvList != null)
                    xrvList.refreshComplete();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<InteractionNewsRes> response) {
                super.onError(response);
                if (xrvList != null)
                    xrvList.refreshComplete();

                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Called partly for its side effect: the full-screen status bar is set when the base class
        // asks for the layout id.
        setFullScreenStatusBar();
        return R.layout.activity_interaction_news2;
    }

    /**
     * viewStatus is given the status bar's height, so the content below it starts under the
     * full-screen status bar.
     */
    @Override
    public void initView() {
        //重设高度
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        tvToolbarTitle.setText("消息");

        // Registering here makes the list reload on action-1031 events for as long as the
        // subscription lives.
        registerRxBus();
    }

    public void initRecyclerView() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);

        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);
        //是否需要加拉加载更多的效果
        xrvList.setLoadingMoreEnabled(false);
        // The empty view is added as a list header rather than replacing the list. Because it is
        // inflated without a parent, its root layout params are not applied.
        View emptyView2 = LayoutInflater.from(activity).inflate(
                R.layout.inflate_empty_view_com, null, false);
        emptyView = emptyView2.findViewById(R.id.ll_com_empty);
        xrvList.addHeaderView(emptyView2);

        // Pull-to-refresh reloads the whole list. onLoadMore does nothing, which matches
        // setLoadingMoreEnabled(false) above.
        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadStatistics();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new InteractionNewsAdapter(context, messageList);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener((position) -> {
            // Rows whose msgType is null ignore the tap.
            if (messageList.get(position).msgType != null) {
                Intent intent = new Intent(context, InteractionNewsListActivity.class);
                intent.putExtra("msgType", messageList.get(position).msgType);
                startActivity(intent);
            }
        });
        xrvList.setAdapter(adapter);
    }

    /**
     * 注册eventbus
     */
    public void registerRxBus() {
        Subscription reflushSub = RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage eventMessage) {
                        super.onNext(eventMessage);

                        // Other actions are ignored.
                        if (eventMessage.action == 1031) {
                            loadStatistics();
                        }
                    }
                });
        addSubscription(reflushSub);
    }

    @Override
    public void initData() {
        // Five empty entries give the list rows before the first response arrives; a successful
        // load clears them.
        for (int i = 0; i < 5; i++) {
            messageList.add(new InteractionNewsRes.ResultBean.VoListBean());
        }

        // initRecyclerView must run before loadStatistics, whose callback calls
        // adapter.notifyDataSetChanged().
        initRecyclerView();

        loadStatistics();
    }

    /**
     * Back clicks are throttled to the first within 500 ms, and each one that passes closes the
     * activity.
     */
    @Override
    public void onClick() {
        //返回
        RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
    }

}
