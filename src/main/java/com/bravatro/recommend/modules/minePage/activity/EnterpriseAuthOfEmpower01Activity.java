/*
 * Collects the legal person's mobile number, validates it, and posts the accumulated enterprise
 * authentication data before moving to the next empower screen; the back action reopens the
 * enterprise auth form. The authInfo object carries state across screens. It arrives as a
 * serializable intent extra and falls back to the application-wide copy. It is edited in place as
 * the user types, then sent as the JSON body and forwarded to the next screen on success.
 */
package com.bravatro.recommend.modules.minePage.activity;

import com.bravatro.recommend.R;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 对公升级页面1
 */

public class EnterpriseAuthOfEmpower01Activity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_contacts_phone_error)
    TextView tvContactsPhoneError;
    @BindView(R.id.et_contacts_phone)
    EditText etContactsPhone;
    @BindView(R.id.tv_contacts_phone_digit)
    TextView tvContactsPhoneDigit;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_document_example)
    ImageView ivDocumentExample;

    /**
     * The same address is loaded into the thumbnail and opened in the image viewer, so changing it
     * updates both.
     */
    public String documentExampleUrl = "https://static-web.example/miniprogram/koc/company-license-example.jpeg";

    /**
     * Shared form state: the text watcher writes the phone number into it, and submit validates
     * and sends it.
     */
    public EnterpriseAuthInfoRes.ResultBean authInfo;

    @Override
    public void onClick() {
        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a quick
        // double tap acts only once.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());

        RxView.clicks(ivDocumentExample).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(documentExampleUrl);
            ActivityRouter.openImageViewer(context, 0, strings);
        });

        //上一页
        RxView.clicks(tvPreview).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Goes back by starting the previous form anew and closing this one, rather than
            // returning through the back stack.
            ActivityRouter.openEnterpriseAuth(context);
            finish();
        });

        //提交
        RxView.clicks(tvSubmit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Validation reads the stored value, not the edit text, so it sees whatever the
            // watcher last wrote. On failure only the error label is set and no request is sent;
            // the tracking event below is recorded either way.
            if (AppUtils.isValidPhone(authInfo.legalPersonMobile,""))
                submitLegalSign();
            else
                tvContactsPhoneError.setText("请输入有效的法人手机号");
            EventTracker.track("对公升级-法人手机号-提交",tvToolbarTitle.getText().toString(),null);
        });
    }

    private void submitLegalSign() {
        showLoading(context, null, false);
        // The whole authInfo object is sent as the JSON body, so fields filled on earlier screens
        // travel with the phone number.
        OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/legal_sign"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(authInfo))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");

                    }

                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        HttpResultRes httpResultRes = response.body();
                        if (httpResultRes != null) {
                            // On success the same authInfo is passed to the next screen, a code is
                            // posted through EventPoster, and this screen closes.
                            if (httpResultRes.success) {
                                Intent intent = new Intent(context, EnterpriseAuthOfEmpower02Activity.class);
                                intent.putExtra("enterpriseAuthReq",authInfo);
                                startActivity(intent);
                                EventPoster.postCode(1004);
                                finish();
                            } else {
                                // A null body, or a rejection with an empty message, shows no
                                // feedback; only the loading indicator closes.
                                if (!TextUtils.isEmpty(httpResultRes.errorMessage))
                                    ToastUtils.showIconToast(null, httpResultRes.errorMessage);
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // May be null when the screen is opened without the extra; initData then tries the
        // application copy.
        authInfo = (EnterpriseAuthInfoRes.ResultBean) getIntent().getSerializableExtra("enterpriseAuthReq");
        tvToolbarTitle.setText("企业认证");
        llToolbar.setBackgroundResource(R.color.enterprise_auth_of_empower01_activity_00b1);

        ImageLoader.loadImagePriority(context,documentExampleUrl,ivDocumentExample,null,null,false);

        etContactsPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: at 10 digits the value is stored, the counter reads 10/11 and the error
                // label keeps its old text. At the 11th digit the phone check runs and the label
                // is either set or cleared, with the counter at 11/11.
                if (authInfo!=null) {
                    authInfo.legalPersonMobile = etContactsPhone.getText().toString();
                    if (authInfo.legalPersonMobile.length() == 11) {
                        tvContactsPhoneError.setText(!AppUtils.isValidPhone(authInfo.legalPersonMobile, "") ? "请输入有效的法人手机号" : "");
                    }
                    tvContactsPhoneDigit.setText(etContactsPhone.getText().toString().length() + "/" + 11);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The intent value wins; the application copy is used only when the intent carried none.
        if (authInfo == null && KocApplication.enterpriseAuth != null) {
            authInfo = KocApplication.enterpriseAuth;
        }
        // Setting the text fires the watcher, which writes the same value back and refreshes the
        // counter and error label.
        if (!TextUtils.isEmpty(authInfo.legalPersonMobile))
            etContactsPhone.setText(authInfo.legalPersonMobile);
    }

    @Override
    public int getLayoutId() {
        // viewStatus is later sized to the status bar height in initView, so the content sits
        // below the bar.
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_auth_of_empower01;
    }
}
