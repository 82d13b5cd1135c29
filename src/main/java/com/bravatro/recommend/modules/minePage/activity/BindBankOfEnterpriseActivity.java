/*
 * Shows and submits a form that binds a corporate bank account, in one of two modes taken from the
 * "forType" intent extra. Mode 0 shows the enterprise-certification styling and starts from
 * enterprise info passed in or held globally. Mode 1 shows a plain bind screen and first fetches
 * the currently bound card. The pickers, the account text field and the network callbacks all
 * write into one shared model, enterpriseAuthInfo, which bindBankCard posts as JSON once the
 * submit tap passes validation. The bank list and the global address tree are fetched in initData
 * but only read when the user taps the matching row. initData depends on bindType having already
 * been set by initView.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.AddressInfoRes;
import com.bravatro.recommend.base.entities.response.BankListRes;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.util.picker.AsyncWheelDataProvider;
import com.bravatro.recommend.util.picker.StaticWheelDataProvider;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.dialog.BankSubbranchDialog;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class BindBankOfEnterpriseActivity extends BaseActivity {
    /**
     * Assigned by BindBankOfEnterpriseActivity_ViewBinding from the ids given here and set back to
     * null by its unbind, so these views are usable only between those two calls.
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
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_bank_username_error)
    TextView tvBankUsernameError;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_bank_code_error)
    TextView tvBankCodeError;
    @BindView(R.id.et_bank_code)
    EditText etBankCode;
    @BindView(R.id.tv_bank_name_error)
    TextView tvBankNameError;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_bank_subbranch_error)
    TextView tvBankSubbranchError;
    @BindView(R.id.tv_bank_subbranch)
    TextView tvBankSubbranch;
    @BindView(R.id.ll_subbranch)
    LinearLayout llSubbranch;
    @BindView(R.id.tv_bank_city_error)
    TextView tvBankCityError;
    @BindView(R.id.tv_bank_city_name)
    TextView tvBankCityName;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Any value other than 0 or 1 skips both mode branches in initView and in initData.
     */
    public int bindType = 0;//绑定类型，0-企业认证，1-单独绑定银行卡
    /**
     * Created on the first subbranch tap and reused afterwards; its listener and search prefix are
     * set again on every tap.
     */
    public BankSubbranchDialog subbranchDialog;
    /**
     * Pickers, the text watcher and the network callbacks read this field each time they run
     * rather than capturing it, because loadBankCardInfo may replace the whole instance with the
     * server's record.
     */
    public EnterpriseAuthInfoRes.ResultBean enterpriseAuthInfo;//企业认证信息
    /**
     * The same list instance is cleared and refilled by loadBankList, so the bank-picker lambda,
     * which indexes into it, always sees the latest contents.
     */
    public List<BankListRes.ResultBean> bankList = new ArrayList<>();//银行列表

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_enterprise_bind_bank;
    }

    @Override
    public void initView() {
        // viewStatus is a spacer sized to the status bar height, so the toolbar starts below the
        // status bar on this full-screen layout.
        AppUtils.setLayoutSize(viewStatus, WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        // Defaults to 0 when the extra is absent, so a plain launch opens the
        // enterprise-certification mode.
        bindType = getIntent().getIntExtra("forType", 0);
        if (bindType == 0) {
            // Null when the extra is absent; initData then falls back to the global copy or to a
            // blank model.
            enterpriseAuthInfo = (EnterpriseAuthInfoRes.ResultBean) getIntent().getSerializableExtra("enterpriseAuthReq");
            tvToolbarTitle.setText("企业认证");
            llRoot.setBackgroundResource(R.color.searchtempbg);
            llToolbar.setBackgroundResource(R.color.searchtempbg);
            llProgress.setVisibility(View.VISIBLE);
            tvPreview.setVisibility(View.VISIBLE);
            tvSubmit.setText("确定");
        } else if (bindType == 1) {
            tvToolbarTitle.setText("绑定银行卡");
            llRoot.setBackgroundResource(R.color.white);
            llProgress.setVisibility(View.GONE);
            tvPreview.setVisibility(View.GONE);
            tvSubmit.setText("提交");
        }
    }

    /**
     * Both list loads are asynchronous and run alongside the mode setup; taps on the bank or city
     * rows made before they finish find empty lists.
     */
    @Override
    public void initData() {
        //0.加载银行数据
        loadBankList();

        //1.初始化公司地址
        if (KocApplication.eventPickerItems.size() == 0) {
            loadAddressList();
        }
        //2.初始化企业信息
        if (bindType == 0) {
            //企业信息为空时，取全局的企业信息
            if (enterpriseAuthInfo == null) {
                if (KocApplication.enterpriseAuth != null) {
                    // The global object itself becomes the model, not a copy, so querySource and
                    // every later picker or text edit also change KocApplication.enterpriseAuth.
                    enterpriseAuthInfo = KocApplication.enterpriseAuth;
                } else {
                    enterpriseAuthInfo = new EnterpriseAuthInfoRes.ResultBean();
                }
            }
            enterpriseAuthInfo.querySource = 1;
            showEnterpriseInfo(enterpriseAuthInfo);//显示企业信息
        } else if (bindType == 1) {
            // A blank model gives the pickers somewhere to write before loadBankCardInfo returns.
            // A response with a bound card replaces the model.
            enterpriseAuthInfo = new EnterpriseAuthInfoRes.ResultBean();
            enterpriseAuthInfo.querySource = 2;
            loadBankCardInfo();//直接绑定银行卡需要先拉取原银行卡数据
        }
    }

    /**
     * Each row is wrapped in RxView.clicks with throttleFirst(500 ms), so any further taps within
     * half a second of an accepted one are dropped; this keeps pickers from stacking and keeps
     * submit from posting twice.
     */
    @Override
    public void onClick() {
        //返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    finish();
                });
        //选择银行
        com.jakewharton.rxbinding.view.RxView.clicks(llBank)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // An empty list, whether not yet loaded or never loaded, makes the tap do
                    // nothing.
                    if (bankList.size() > 0) {
                        OptionPicker picker = new OptionPicker(activity);
                        // getBankNames keeps list order, so the index the picker reports maps
                        // straight back to bankList.
                        picker.setData(getBankNames(bankList));
                        picker.getWheelLayout().setVisibleItemCount(7);
                        picker.setOnOptionPickedListener((index, item) -> {
                            tvBankName.setText(bankList.get(index).name);
                            // bankName later seeds the subbranch search prefix, while bankType is
                            // the field the submit check tests.
                            enterpriseAuthInfo.bankName = bankList.get(index).name;
                            enterpriseAuthInfo.bankType = bankList.get(index).type;
                            tvBankNameError.setText("");
                        });
                        picker.setTitle("选择银行");
                        picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        picker.getTitleView().setTextSize(16f);
                        picker.getTitleView().setTextColor(getResources().getColor(R.color.typecolor));
                        picker.getOkView().setTextColor(getResources().getColor(R.color.centertabcolor));
                        picker.getWheelLayout().setSelectedTextBold(true);
                        picker.show();
                    }
                });
        //选择支行
        com.jakewharton.rxbinding.view.RxView.clicks(llSubbranch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (subbranchDialog == null) {
                        subbranchDialog = new BankSubbranchDialog(context).build();
                    }
                    subbranchDialog.setCancelable(true);
                    // Read on each tap, so a head bank changed after the last opening reaches the
                    // reused dialog.
                    subbranchDialog.setSearchPrefix(enterpriseAuthInfo.bankName);
                    subbranchDialog.setListener((bean) -> {
                        tvBankSubbranch.setText(bean.bankName);
                        enterpriseAuthInfo.subBranch = bean.bankName;
                        // The branch's cnaps code is stored with its name so both travel in the
                        // bind request.
                        enterpriseAuthInfo.cnapsCode = bean.cnapsCode;
                        tvBankSubbranchError.setText("");
                    });
                    subbranchDialog.show();
                });
        //选择省市区
        com.jakewharton.rxbinding.view.RxView.clicks(llCity)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // An empty address tree means loadAddressList has not succeeded yet, so a
                    // toast is shown instead of an empty picker.
                    if (KocApplication.eventPickerItems.size() > 0) {
                        AddressPicker picker = new AddressPicker(activity);
                        picker.setTitle("常驻城市");
                        picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        picker.getTitleView().setTextSize(16f);
                        picker.getTitleView().setTextColor(getResources().getColor(R.color.typecolor));
                        picker.getOkView().setTextColor(getResources().getColor(R.color.centertabcolor));
                        picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.fgcolor));
                        picker.setAddressMode(1);
                        picker.setAddressLoader(new AsyncWheelDataProvider(context), new StaticWheelDataProvider());
                        // Sets the initial wheel positions shown before the user scrolls.
                        picker.setDefaultValue("浙江省","杭州市","上城区");
                        picker.getWheelLayout().setVisibleItemCount(7);
                        picker.getWheelLayout().setSelectedTextBold(true);
                        // Only province and city are stored on the model and shown as "province
                        // city"; the county chosen in the third wheel is ignored.
                        picker.setOnAddressPickedListener((provinceItem, cityItem, areaItem) -> {
                            tvBankCityName.setText(provinceItem.getName() + " " + cityItem.getName());//省市
                            enterpriseAuthInfo.province = provinceItem.getName();
                            enterpriseAuthInfo.provinceId = provinceItem.getCode();
                            enterpriseAuthInfo.city = cityItem.getName();
                            enterpriseAuthInfo.cityId = cityItem.getCode();
                            tvBankCityError.setText("");
                        });
                        picker.show();
                    } else {
                        ToastUtils.showResultToast(null, "无法拉取地址信息！");
                    }
                });
        //查看预览要填的信息
        com.jakewharton.rxbinding.view.RxView.clicks(tvPreview)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Opens the enterprise-auth screen and closes this one, so anything typed here
                    // is discarded.
                    ActivityRouter.openEnterpriseAuth(context);
                    finish();
                });
        //完成
        com.jakewharton.rxbinding.view.RxView.clicks(tvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Submission needs an account of at least 8 characters plus bankType,
                    // subBranch and city; for example, "1234567" with every other field set fails
                    // only the length test, shows the account error and sends nothing.
                    if (TextUtils.isEmpty(enterpriseAuthInfo.cardCode)
                            || enterpriseAuthInfo.cardCode.length() < 8
                            || TextUtils.isEmpty(enterpriseAuthInfo.bankType)
                            || TextUtils.isEmpty(enterpriseAuthInfo.subBranch)
                            || TextUtils.isEmpty(enterpriseAuthInfo.city)) {
                        // The checks are independent, so several error lines can appear after one
                        // tap.
                        if (TextUtils.isEmpty(enterpriseAuthInfo.cardCode) || enterpriseAuthInfo.cardCode.length() < 8) {
                            tvBankCodeError.setText("请输入有效的对公银行账号");
                        }
                        if (TextUtils.isEmpty(enterpriseAuthInfo.bankType)) {
                            tvBankNameError.setText("请选择开户行总行");
                        }
                        if (TextUtils.isEmpty(enterpriseAuthInfo.subBranch)) {
                            tvBankSubbranchError.setText("请选择开户行支行");
                        }
                        if (TextUtils.isEmpty(enterpriseAuthInfo.province)) {
                            tvBankCityError.setText("请选择开户行省/市");
                        }
                    } else {
                        //请求接口，绑定银行卡
                        bindBankCard();
                    }
                    // Tracking runs after either branch on every accepted tap, with content "1"
                    // for mode 0 and "2" for mode 1 (bindType + 1).
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", "" + (bindType + 1));
                        EventTracker.track("对公升级-银行卡-提交", tvToolbarTitle.getText().toString(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        //监听银行账户
        etBankCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including programmatic setText from showEnterpriseInfo, so
                // a prefilled number reaches the model without the user typing.
                enterpriseAuthInfo.cardCode = etBankCode.getText().toString();
                // The error is only cleared here; it is set by the submit check.
                if (!TextUtils.isEmpty(enterpriseAuthInfo.cardCode) && enterpriseAuthInfo.cardCode.length() >= 8) {
                    tvBankCodeError.setText("");
                }
            }
        });
    }

    /*
     * 显示企业信息
     * @param resultBean 企业信息
     * */
    private void showEnterpriseInfo(EnterpriseAuthInfoRes.ResultBean resultBean) {
        // Only non-empty fields are written, so a partly filled model leaves the other views as
        // they are.
        if (!TextUtils.isEmpty(resultBean.companyName)){
            tvCompanyName.setText(resultBean.companyName);//公司名称
        }
        if (!TextUtils.isEmpty(resultBean.cardCode)){
            // Once the watcher from onClick is attached, this setText also copies the number back
            // into the model.
            etBankCode.setText(resultBean.cardCode);//对公账户银行卡号
        }
        if (!TextUtils.isEmpty(resultBean.bankName)){
            tvBankName.setText(resultBean.bankName);//开户行总行
        }
        if (!TextUtils.isEmpty(resultBean.subBranch)){
            tvBankSubbranch.setText(resultBean.subBranch);//开户行支行
        }
        if (!TextUtils.isEmpty(resultBean.province) && !TextUtils.isEmpty(resultBean.city)){
            tvBankCityName.setText(resultBean.province + " " +resultBean.city);//开户行所在地
        }
    }

    /*
     * 点击提交，绑定银行卡
     * */
    private void bindBankCard() {
        // Posts the whole shared model as the JSON body; the loading view is dismissed in onError
        // and at the end of onSuccess.
        showLoading(context, null, false);
        com.lzy.okgo.OkGo.<HttpResultRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/bind/v1/bank_card"))
                .headers(ApiHelper.buildHeaders())
                .upJson(ApiHelper.toJsonBody(enterpriseAuthInfo))
                .execute(new ApiCallback<HttpResultRes>() {
                    @Override
                    public void onError(Response<HttpResultRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showResultToast(R.mipmap.error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<HttpResultRes> response) {
                        HttpResultRes resultRes = response.body();
                        if (resultRes != null) {
                            // On success the next screen gets the same forType, an event code
                            // chosen by mode is posted, and this screen closes.
                            if (resultRes.success) {
                                //绑定成功，打开企业认证页
                                Intent intent = new Intent(context, EnterpriseAuthOfPaymentActivity.class);
                                intent.putExtra("forType", bindType);
                                startActivity(intent);
                                //发送事件
                                if (bindType == 0){
                                    EventPoster.postCode(1004);
                                }else if (bindType == 1){
                                    EventPoster.postCode(1002);
                                }
                                finish();
                            } else {
                                // A server-side failure leaves the form open and shows the
                                // server's message only when one is given.
                                if (!TextUtils.isEmpty(resultRes.errorMessage)) {
                                    ToastUtils.showResultToast(null, resultRes.errorMessage);
                                }
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    /*
     * 加载企业认证信息
     * */
    private void loadEnterpriseInfo() {
        // Reached only from loadBankCardInfo when no usable bound-card record exists; it shows no
        // loading view of its own.
        com.lzy.okgo.OkGo.<EnterpriseAuthInfoRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/v1/info"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<EnterpriseAuthInfoRes>() {
                    @Override
                    public void onError(Response<EnterpriseAuthInfoRes> response) {
                        super.onError(response);
                        ToastUtils.showResultToast(R.mipmap.error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<EnterpriseAuthInfoRes> response) {
                        EnterpriseAuthInfoRes resultRes = response.body();
                        if (resultRes != null) {
                            if (resultRes.success) {
                                if (resultRes.result != null) {
                                    //返回的是企业认证提交的信息
                                    KocApplication.enterpriseAuth = resultRes.result;//把企业认证信息保存到全局变量中
                                    enterpriseAuthInfo.companyName = KocApplication.enterpriseAuth.companyName;//只带企业名称
                                    showEnterpriseInfo(enterpriseAuthInfo);//显示数据
                                }
                            } else {
                                if (!TextUtils.isEmpty(resultRes.errorMessage)) {
                                    ToastUtils.showResultToast(null, resultRes.errorMessage);
                                }
                            }
                        }
                    }
                });
    }

    /*
     * 加载绑定的银行卡
     * */
    private void loadBankCardInfo() {
        // A bound-card record counts as present only when it carries a non-empty companyName; then
        // it replaces the model outright, otherwise the company name is fetched from the
        // certification endpoint.
        showLoading(context, null, false);
        com.lzy.okgo.OkGo.<EnterpriseAuthInfoRes>post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/adjust_corporate/bind/v1/bank_card/info"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<EnterpriseAuthInfoRes>() {
                    @Override
                    public void onError(Response<EnterpriseAuthInfoRes> response) {
                        super.onError(response);
                        dismissLoading();
                        ToastUtils.showResultToast(R.mipmap.error, "网络错误！");
                    }

                    @Override
                    public void onSuccess(Response<EnterpriseAuthInfoRes> response) {
                        EnterpriseAuthInfoRes resultRes = response.body();
                        if (resultRes != null) {
                            if (resultRes.success) {
                                if (resultRes.result != null) {
                                    if (!TextUtils.isEmpty(resultRes.result.companyName)) {
                                        enterpriseAuthInfo = resultRes.result;//返回的是绑定银行卡信息
                                        showEnterpriseInfo(enterpriseAuthInfo);//显示数据
                                    } else {
                                        //需要再拉取企业认证信息
                                        loadEnterpriseInfo();
                                    }
                                } else {
                                    //需要再拉取企业认证信息
                                    loadEnterpriseInfo();
                                }
                            } else {
                                if (!TextUtils.isEmpty(resultRes.errorMessage)) {
                                    ToastUtils.showResultToast(null, resultRes.errorMessage);
                                }
                            }
                        }
                        dismissLoading();
                    }
                });
    }

    /*
     * 加载所有地址
     * */
    private void loadAddressList() {
        // Converts the server's nested address entities, three levels deep, into the picker's
        // ProvinceEntity, CityEntity and CountyEntity tree, using each id as the code that the
        // address listener later stores as provinceId or cityId.
        com.lzy.okgo.OkGo.<AddressInfoRes>get(ApiHelper.buildUrl("koc/data", "koc-titan/all/address"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<AddressInfoRes>() {
                    @Override
                    public void onSuccess(Response<AddressInfoRes> response) {
                        AddressInfoRes addrResultRes = response.body();
                        // The global list is cleared only after a successful, non-empty response,
                        // so a failed fetch keeps any earlier data; for example, one province with
                        // two cities of three counties each yields one ProvinceEntity whose two
                        // CityEntity entries each hold three counties.
                        if (addrResultRes != null && addrResultRes.success && addrResultRes.result.size() > 0) {
                            KocApplication.eventPickerItems.clear();
                            for (int i = 0; i < addrResultRes.result.size(); i++) {
                                AddressInfoRes.AddressEntity provinceEntity = addrResultRes.result.get(i);
                                //市级数据
                                List<CityEntity> cityList = new ArrayList<>();
                                //省级数据
                                ProvinceEntity provinceItem = new ProvinceEntity();
                                provinceItem.setCode(provinceEntity.id);
                                provinceItem.setName(provinceEntity.name);
                                //遍历市级
                                for (int j = 0; j < provinceEntity.childList.size(); j++) {
                                    AddressInfoRes.AddressEntity cityEntity = provinceEntity.childList.get(j);
                                    //区级数据
                                    List<com.github.gzuliyujiang.wheelpicker.entity.CountyEntity> areaList = new ArrayList<>();
                                    //市级数据
                                    CityEntity cityItem = new CityEntity();
                                    cityItem.setCode(cityEntity.id);
                                    cityItem.setName(cityEntity.name);
                                    //遍历区级
                                    for (int k = 0; k < cityEntity.childList.size(); k++) {
                                        AddressInfoRes.AddressEntity areaEntity = cityEntity.childList.get(k);
                                        //区级数据
                                        com.github.gzuliyujiang.wheelpicker.entity.CountyEntity areaItem = new com.github.gzuliyujiang.wheelpicker.entity.CountyEntity();
                                        areaItem.setCode(areaEntity.id);
                                        areaItem.setName(areaEntity.name);
                                        areaList.add(areaItem);
                                    }
                                    // Adding the city before attaching its county list is fine
                                    // because the list holds the same object.
                                    cityList.add(cityItem);
                                    cityItem.setCountyList(areaList);
                                }
                                provinceItem.setCityList(cityList);
                                KocApplication.eventPickerItems.add(provinceItem);
                            }
                        }
                    }
                });
    }

    /*
     * 获取银行卡名称
     * @param bankList 银行列表
     * */
    private List<String> getBankNames(List<BankListRes.ResultBean> bankList) {
        // Position i of the result is bankList[i]'s name, which the bank picker relies on to map
        // its index back.
        List<String> bankNames = new ArrayList<>();
        for (int i = 0; i < bankList.size(); i++) {
            bankNames.add(bankList.get(i).name);
        }
        return bankNames;
    }

    /*
     * 加载银行列表
     * */
    private void loadBankList() {
        // A failed or empty response leaves bankList unchanged, so until a load succeeds the bank
        // row does nothing when tapped.
        com.lzy.okgo.OkGo.<BankListRes>get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/V1/bank"))
                .headers(ApiHelper.buildHeaders())
                .execute(new ApiCallback<BankListRes>() {
                    @Override
                    public void onSuccess(Response<BankListRes> response) {
                        BankListRes resultRes = response.body();
                        if (resultRes != null && resultRes.success && resultRes.result != null) {
                            bankList.clear();
                            bankList.addAll(resultRes.result);
                        }
                    }
                });
    }

}
