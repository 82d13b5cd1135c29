/*
 * Shows a list of international dialling codes loaded from the server and hands the entry the user
 * taps back to the calling screen. The adapter and the network callback share the countryCodes
 * list. The callback refills that same list in place and notifies the adapter, so the list object
 * must never be swapped for a new one. A tap sends the chosen entry back under the extra "data"
 * with result code 1000 and closes the screen. The toolbar's back area simply finishes the
 * activity.
 */
package com.bravatro.recommend.modules.acount.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.response.InternationalRegionalCodeRes;
import com.bravatro.recommend.modules.minePage.adapter.MobileCountryCodeAdapter;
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
 * 地区电话列表
 */
public class MobileCountryCodeActivity extends BaseActivity {

    public MobileCountryCodeAdapter adapter;
    /**
     * The adapter keeps this exact list instance, so updates use clear and addAll rather than
     * assigning a new list.
     */
    public List<InternationalRegionalCodeRes.ResultBean> countryCodes = new ArrayList<>();
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    MediumTextView tvToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private void loadCountryCodes() {
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/international/regional/V1/code"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post builds a PostRequest, so this cast holds. The BodyRequest type is what
        // provides upJson.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        // The request carries no filters, just a JSON body built from an empty object.
        bodyRequest.upJson(ApiHelper.toJsonBody(new Object()));
        bodyRequest.execute(
                new ApiCallback<InternationalRegionalCodeRes>(
                ) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<InternationalRegionalCodeRes> response) {
                        InternationalRegionalCodeRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                // A null or empty result leaves the current list alone. For
                                // example, a response with zero entries clears nothing, and the
                                // adapter is not notified.
                                if (res.result != null && res.result.size() > 0) {
                                    countryCodes.clear();
                                    countryCodes.addAll(res.result);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Failure responses with no error message show nothing, and a null
                                // body is ignored entirely.
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, res.errorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<InternationalRegionalCodeRes> response) {
                        // The base callback's error handling runs first, then a generic
                        // network-error toast is shown.
                        super.onError(response);
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
                    }
                }
        );
    }

    @Override
    public void initData() {
        adapter = new MobileCountryCodeAdapter(context, countryCodes);
        rvList.setAdapter(adapter);
        adapter.setItemClickListener(position -> {
            Intent intent = new Intent();
            intent.putExtra("data", countryCodes.get(position));
            // Callers must check for result code 1000, not RESULT_OK, to read the chosen entry.
            setResult(1000, intent);
            finish();

        });
        // The request is started only after the adapter exists, because onSuccess calls
        // adapter.notifyDataSetChanged.
        loadCountryCodes();
    }

    @Override
    public void initView() {
        // Sizes the spacer to the status bar height, since the full-screen status bar lets content
        // draw underneath it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("选择国家和地区代码");
        RecyclerViewHelper.createVerticalLinearLayoutManager(context, rvList);
    }

    @Override
    public void onClick() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap calls
        // finish once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
    }


    @Override
    public int getLayoutId() {
        // The full-screen status bar is switched on here as a side effect of being asked for the
        // layout id.
        setFullScreenStatusBar();
        return R.layout.activity_mobile_country_code;
    }

}
