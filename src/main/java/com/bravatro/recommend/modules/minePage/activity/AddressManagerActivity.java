/*
 * Shows the user's shipping addresses in a pull-to-refresh list, where each row can be edited or
 * copied and new ones added. When opened with a "type" extra of 1, tapping a row returns that
 * address to the caller as a JSON result. initView reads the pick mode, builds the list and its
 * footer and subscribes to refresh events, and initData triggers the first fetch. loadAddresses is
 * the only fetch path; it is reached from initData, from pull-to-refresh and from RxBus action
 * 1011. It refills the shared addresses list in place and then notifies the adapter.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.request.FinClipAddressReq;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.modules.minePage.adapter.AddressAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 地址管理页面
 */

public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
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
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    /**
     * Both views live in the footer that initList inflates, so they stay null until then; onClick
     * and loadAddresses's success branch depend on initList having already run.
     */
    public LinearLayout addLayout;
    public AddressAdapter adapter;
    /**
     * -1 is the default when no "type" extra is given; only 1 enables pick mode in onSelect. It is
     * read in initView before initList hands it to the adapter.
     */
    public int pickType = -1;
    public LinearLayout emptyView;
    /**
     * Cleared and refilled in place by loadAddresses rather than replaced, and indexed by position
     * in the adapter callbacks.
     */
    public List<AddressRes.ResultBean> addresses = new ArrayList<>();


    private void loadAddresses() {
        // Fetches the whole list in one GET request with the headers from ApiHelper; there is no
        // paging.
        com.lzy.okgo.request.base.Request getRequest = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/receive-address/V1/list"));
        getRequest.headers(ApiHelper.buildHeaders());
        getRequest.execute(new ApiCallback<AddressRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<AddressRes> response) {
                super.onError(response);
                // Ends the loading dialog and the refresh header on failure too, so the
                // pull-to-refresh spinner does not keep running.
                dismissLoading();

                // xrvList is set to null in onDestroy, so this check keeps a response that arrives
                // after the screen closes from crashing.
                if (null != xrvList) {
                    xrvList.refreshComplete();
                }
                ToastUtils.showIconToast(R.mipmap.ic_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AddressRes> response) {
                AddressRes addressRes = response.body();
                if (null != addressRes) {
                    if (addressRes.success) {
                        // A null or empty result still clears the old rows. It then shows the
                        // empty footer and hides llOp, so only the footer's add button remains.
                        if (null == addressRes.result || 0 == addressRes.result.size()) {
                            addresses.clear();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            llOp.setVisibility(View.GONE);
                            // 无数据页面
                        } else {
                            addresses.clear();
                            addresses.addAll(addressRes.result);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            llOp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Uses errorMessage first and falls back to errorMsg; if both are empty,
                        // the warning toast shows empty text.
                        String errorMessage = "";
                        if (!TextUtils.isEmpty(addressRes.errorMessage)) {
                            errorMessage = addressRes.errorMessage;
                        } else if (!TextUtils.isEmpty(addressRes.errorMsg)) {
                            errorMessage = addressRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.ic_warning, errorMessage);
                    }
                }

                // Runs on every success path, including a null body, which otherwise changes
                // nothing.
                dismissLoading();

                if (null != xrvList) {
                    xrvList.refreshComplete();
                }
            }
        });
    }


    public void initList() {
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);


        // The footer is inflated with no parent and holds both the empty-state view and the add
        // button.
        View ll = LayoutInflater.from(activity).inflate(R.layout.view_address_manager_bottom, null, false);
        xrvList.setFootView(ll, null);

        emptyView = ll.findViewById(R.id.ll_no_addr);
        addLayout = ll.findViewById(R.id.ll_address_add);

        // Paging is off because loadAddresses returns the full list, so onLoadMore is left empty.
        xrvList.setLoadingMoreEnabled(false);

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                loadAddresses();
            }

            @Override
            public void onLoadMore() {
            }
        });

        xrvList.setLoadingMoreEnabled(false);

        adapter = new AddressAdapter(context, addresses, pickType);

        adapter.setListener(new AddressAdapter.AddressActionListener() {
            @Override
            public void onEdit(int position) {
                // Opens the editor with the tapped row as the "data" extra, whereas the add
                // buttons start it with no extra.
                Intent intent = new Intent(context, AddressEditActivity.class);
                intent.putExtra("data", addresses.get(position));
                startActivity(intent);
            }

            @Override
            public void onSelect(int position) {
                // Outside pick mode a select tap does nothing.
                if (pickType == 1) {
                    // 选择
                    AddressRes.ResultBean bean = addresses.get(position);
                    // Copies the row into the request type field by field: districtName becomes
                    // countyName, address becomes detailInfo and mobile becomes telNumber.
                    FinClipAddressReq req = new FinClipAddressReq();
                    req.userName = bean.name;
                    req.postalCode = bean.postCode;
                    req.provinceName = bean.provinceName;
                    req.cityName = bean.cityName;
                    req.countyName = bean.districtName;
                    req.detailInfo = bean.address;
                    req.telNumber = bean.mobile;

                    Intent intent = new Intent();
                    // The caller receives the address as a JSON string under "result" with
                    // RESULT_OK, and the screen then closes.
                    intent.putExtra("result", ApiHelper.toJsonBody(req));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onCopy(int position) {
                // Builds a multi-line text block for the clipboard. For example, name "A" and
                // mobile "138" give lines starting "收货人: A" and "手机号码: 138". The region is
                // province, city and district joined with no separator.
                AddressRes.ResultBean bean = addresses.get(position);
                StringBuilder sb = new StringBuilder("");
                if (null != bean) {
                    if (!TextUtils.isEmpty(bean.name)) {
                        sb.append("收货人: " + bean.name + "\n");
                    }
                    if (!TextUtils.isEmpty(bean.mobile)) {
                        sb.append("手机号码: " + bean.mobile + "\n");
                    }
                    if (!TextUtils.isEmpty(bean.name)) {
                        sb.append("所在地区: " + bean.provinceName + bean.cityName + bean.districtName + "\n");
                    }
                    if (!TextUtils.isEmpty(bean.name)) {
                        sb.append("详细地址: " + bean.address);
                    }
                    AppUtils.copyToClipboard(context, sb.toString());
                }
            }
        });

        xrvList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Destroys the list and nulls the field, which the null checks in loadAddresses rely on
        // for late responses.
        if (null != xrvList) {
            xrvList.destroy();
            xrvList = null;
        }
        super.onDestroy();
    }

    /**
     * 订阅刷新事件
     */
    public void subscribeRefresh() {
        // Receives every EventMessage posted on RxBus but refetches only for action 1011; all
        // other actions are ignored.
        addSubscription(RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage eventMessage) {
                        super.onNext(eventMessage);
                        switch (eventMessage.action) {
                            case 1011:
                                // 刷新页面地址数据
                                loadAddresses();
                                break;
                        }
                    }
                }));
    }


    @Override
    public int getLayoutId() {
        // Switches to a full-screen status bar before the layout is inflated.
        setFullScreenStatusBar();
        return R.layout.activity_address_manager;
    }

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height so the toolbar sits below the status
        // bar in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);

        pickType = getIntent().getIntExtra("type", -1);

        tvToolbarTitle.setText("地址管理");

        // 初始化列表控件
        initList();

        // 订阅刷新事件
        subscribeRefresh();
    }

    @Override
    public void initData() {
        loadAddresses();
    }

    @Override
    public void onClick() {

        // throttleFirst passes only the first click in each 500 ms window. Two taps 200 ms apart
        // therefore finish or open the editor only once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // 添加按钮
        com.jakewharton.rxbinding.view.RxView.clicks(addLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(context, AddressEditActivity.class);
                startActivity(intent);
            }
        });

        // llOp is shown only when the list has rows, and it also opens an empty editor for a new
        // address.
        com.jakewharton.rxbinding.view.RxView.clicks(llOp).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(context, AddressEditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides any open copy button on every row before the screen leaves the foreground, then
        // pushes the list back to the adapter.
        if (null != adapter && null != addresses) {
            for (int i = 0; i < addresses.size(); i++) {
                addresses.get(i).showCopy = false;
            }
            adapter.setData(context, addresses);
        }

        super.onPause();
    }
}
