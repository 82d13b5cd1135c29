/*
 * Shows the company's information from the server and lets the user choose one of three
 * invoice-rate rows and save it. initData calls loadEnterpriseInfo, which posts a request and
 * fills in the company name, the three check icons, the authorization period label and the shared
 * invoiceRateReq. The row click handlers change invoiceRateReq and the icons and show the save
 * button. The save handler calls saveInvoiceRate, which posts invoiceRateReq as JSON and calls
 * loadEnterpriseInfo again after a successful save. enterpriseInfo keeps the last response so the
 * contract row can read its URL.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.request.InvoiceRateReq;
import com.bravatro.recommend.base.entities.response.EnterpriseInfoRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import java.util.concurrent.TimeUnit;

/**
 * 企业信息
 */
public class EnterpriseInfoActivity extends BaseActivity {
    /**
     * Spacer above the toolbar. initView sets its height to the status bar height so content is
     * not drawn under the full-screen status bar.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    //企业名称
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;

    /**
     * The three rate rows. Row 01 stands for rate 6, row 02 for 3 and row 03 for 1, and each row
     * checks the ivRate icon with the same suffix.
     */
    @BindView(R.id.ll_rate_01)
    LinearLayout llRate01;
    @BindView(R.id.ll_rate_02)
    LinearLayout llRate02;
    @BindView(R.id.ll_rate_03)
    LinearLayout llRate03;

    //保存
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;

    //企业签署合同
    @BindView(R.id.ll_contract)
    LinearLayout llContract;

    /**
     * Check icons for the rate rows. The code swaps their backgrounds between the selected and
     * unselected mipmaps, so exactly one is checked whenever a known rate is set.
     */
    @BindView(R.id.iv_rate_01)
    ImageView ivRate01;
    @BindView(R.id.iv_rate_02)
    ImageView ivRate02;
    @BindView(R.id.iv_rate_03)
    ImageView ivRate03;

    //授权期限
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Request body shared by the load callback, which seeds it from the server, and the row
     * handlers, which overwrite it. A null invoiceRate means nothing is chosen yet, and the save
     * handler then does nothing.
     */
    public InvoiceRateReq invoiceRateReq = new InvoiceRateReq();
    /**
     * Body of the last loadEnterpriseInfo response. It stays null until the first success callback
     * and is read by the contract click handler.
     */
    public EnterpriseInfoRes enterpriseInfo;

    @Override
    public int getLayoutId() {
        // Full-screen status bar mode is requested together with the layout id, which is why
        // initView has to pad the top with viewStatus.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_info;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        tvToolbarTitle.setText("企业信息");
    }

    @Override
    public void initData() {
        loadEnterpriseInfo();
    }

    /**
     * Each subscription uses throttleFirst(500 ms). Only the first tap in any half-second window
     * is handled, so a double tap cannot finish twice, save twice or open two pages.
     */
    @Override
    public void onClick() {
        // 返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());

        // The guard makes a tap on the row that is already selected do nothing. For example, if
        // the loaded rate is 3, tapping this row checks icon 01, sets invoiceRate to 6 and shows
        // save. A second tap on the same row then changes nothing.
        com.jakewharton.rxbinding.view.RxView.clicks(llRate01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    //避免重复选择(或者invoiceRate为null时)
                    if (null == invoiceRateReq.invoiceRate || invoiceRateReq.invoiceRate != 6) {
                        ivRate01.setBackgroundResource(R.mipmap.icon_cb_select);
                        ivRate02.setBackgroundResource(R.mipmap.icon_cb_unselect);
                        ivRate03.setBackgroundResource(R.mipmap.icon_cb_unselect);

                        invoiceRateReq.invoiceRate = 6;
                        tvSave.setVisibility(View.VISIBLE);
                    }
                });

        // Same pattern as row 01, for rate value 3.
        com.jakewharton.rxbinding.view.RxView.clicks(llRate02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    //避免重复选择(或者invoiceRate为null时)
                    if (null == invoiceRateReq.invoiceRate || invoiceRateReq.invoiceRate != 3) {
                        ivRate01.setBackgroundResource(R.mipmap.icon_cb_unselect);
                        ivRate02.setBackgroundResource(R.mipmap.icon_cb_select);
                        ivRate03.setBackgroundResource(R.mipmap.icon_cb_unselect);

                        invoiceRateReq.invoiceRate = 3;
                        tvSave.setVisibility(View.VISIBLE);
                    }
                });

        // Same pattern as row 01, for rate value 1.
        com.jakewharton.rxbinding.view.RxView.clicks(llRate03)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    //避免重复选择(或者invoiceRate为null时)
                    if (null == invoiceRateReq.invoiceRate || invoiceRateReq.invoiceRate != 1) {
                        ivRate01.setBackgroundResource(R.mipmap.icon_cb_unselect);
                        ivRate02.setBackgroundResource(R.mipmap.icon_cb_unselect);
                        ivRate03.setBackgroundResource(R.mipmap.icon_cb_select);

                        invoiceRateReq.invoiceRate = 1;
                        tvSave.setVisibility(View.VISIBLE);
                    }
                });

        // 企业签署合同
        com.jakewharton.rxbinding.view.RxView.clicks(llContract)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Before a load has stored a result, taps here are ignored silently. With a
                    // result but an empty contractUrl, a toast says no contract was found.
                    if (enterpriseInfo != null && enterpriseInfo.result != null) {
                        if (!TextUtils.isEmpty(enterpriseInfo.result.contractUrl)) {
                            ActivityRouter.openWebPage(context,
                                    null, enterpriseInfo.result.contractUrl, true);
                        } else {
                            ToastUtils.showIconToast(null, "未查询到企业签署合同！");
                        }
                    }
                });

        // 保存
        com.jakewharton.rxbinding.view.RxView.clicks(tvSave)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Nothing is sent until some rate has been chosen or loaded.
                    if (invoiceRateReq.invoiceRate != null) {
                        saveInvoiceRate();
                    }
                });
    }

    /**
     * 企业信息
     */
    private void loadEnterpriseInfo() {
        // Every path through the callback, success or error, ends with dismissLoading, which pairs
        // with this call.
        showLoading(context, null, false);

        // ApiHelper builds the endpoint from a service prefix and a path. The request is a POST
        // with the common headers and no body.
        String url = ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/adjust_corporate/v1/result");
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(url);
        requestBuilder.headers(ApiHelper.buildHeaders());
        requestBuilder.execute(new ApiCallback<EnterpriseInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<EnterpriseInfoRes> response) {
                super.onError(response);
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<EnterpriseInfoRes> response) {
                // Stored before any checks, so a failed or result-less body also replaces the
                // earlier one. The contract handler then sees the new value.
                enterpriseInfo = response.body();
                if (enterpriseInfo != null) {
                    if (enterpriseInfo.success) {
                        if (enterpriseInfo.result != null) {
                            if (!TextUtils.isEmpty(enterpriseInfo.result.companyName)) {
                                tvEnterpriseName.setText(enterpriseInfo.result.companyName);
                            }

                            // The server rate seeds invoiceRateReq, so tapping the row that
                            // matches it does nothing. A rate other than 6, 3 or 1 is still copied
                            // but leaves the icons unchanged. A null rate shows save so a first
                            // rate can be stored.
                            if (enterpriseInfo.result.invoiceRate != null) {
                                if (enterpriseInfo.result.invoiceRate == 6) {
                                    ivRate01.setBackgroundResource(R.mipmap.icon_cb_select);
                                    ivRate02.setBackgroundResource(R.mipmap.icon_cb_unselect);
                                    ivRate03.setBackgroundResource(R.mipmap.icon_cb_unselect);
                                } else if (enterpriseInfo.result.invoiceRate == 3) {
                                    ivRate01.setBackgroundResource(R.mipmap.icon_cb_unselect);
                                    ivRate02.setBackgroundResource(R.mipmap.icon_cb_select);
                                    ivRate03.setBackgroundResource(R.mipmap.icon_cb_unselect);
                                } else if (enterpriseInfo.result.invoiceRate == 1) {
                                    ivRate01.setBackgroundResource(R.mipmap.icon_cb_unselect);
                                    ivRate02.setBackgroundResource(R.mipmap.icon_cb_unselect);
                                    ivRate03.setBackgroundResource(R.mipmap.icon_cb_select);
                                }
                                invoiceRateReq.invoiceRate = enterpriseInfo.result.invoiceRate;
                            } else {
                                tvSave.setVisibility(View.VISIBLE);
                            }

                            //授权期限
                            if (enterpriseInfo.result.authorizationPeriod != null) {
                                if (enterpriseInfo.result.authorizationPeriod == 0) {
                                    tvTime.setText("长期");
                                } else if (enterpriseInfo.result.authorizationPeriod == 5) {
                                    tvTime.setText("5年");
                                } else if (enterpriseInfo.result.authorizationPeriod == 3) {
                                    tvTime.setText("3年");
                                }
                            }
                        }
                    } else {
                        // On failure, a toast appears only when the server sent a non-empty
                        // errorMessage. Otherwise the failure is silent.
                        if (!TextUtils.isEmpty(enterpriseInfo.errorMessage)) {
                            ToastUtils.showIconToast(null, enterpriseInfo.errorMessage);
                        }
                    }
                }

                // Also reached when the body is null, so the loading dialog never stays open on a
                // success callback.
                dismissLoading();
            }
        });
    }

    /**
     * 保存企业开票税率
     */
    private void saveInvoiceRate() {
        showLoading(context, null, false);

        String url = ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/adjust_corporate/v1/invoice_rate");
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(url);
        requestBuilder.headers(ApiHelper.buildHeaders());
        // Sends whatever rate is in invoiceRateReq at this moment, whether it was loaded from the
        // server or picked by the user.
        requestBuilder.upJson(ApiHelper.toJsonBody(invoiceRateReq));
        requestBuilder.execute(new ApiCallback<HttpResultRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        ToastUtils.showIconToast(R.mipmap.icon_toast_success, "保存成功！");
                        // The save button is hidden first. The screen is then reloaded so the
                        // icons and invoiceRateReq match what the server stored.
                        tvSave.setVisibility(View.GONE);

                        loadEnterpriseInfo();
                    } else {
                        // The failure text comes from errorMessage if it is non-empty, otherwise
                        // from errorMsg. If both are empty, the toast shows an empty string.
                        String message = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            message = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            message = result.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, message);
                    }
                }

                dismissLoading();
            }
        });
    }
}
