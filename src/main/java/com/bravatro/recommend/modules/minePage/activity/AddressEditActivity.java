package com.bravatro.recommend.modules.minePage.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.request.AddressReq;
import com.bravatro.recommend.base.entities.request.AuthAddressReq;
import com.bravatro.recommend.base.entities.request.DeleteAddressReq;
import com.bravatro.recommend.base.entities.response.AddressInfoRes;
import com.bravatro.recommend.base.entities.response.AddressRes;
import com.bravatro.recommend.base.entities.response.AuthAddressRes;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.InternationalRegionalCodeRes;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.util.picker.AsyncWheelDataProvider;
import com.bravatro.recommend.util.picker.StaticWheelDataProvider;
import com.bravatro.recommend.modules.acount.login.MobileCountryCodeActivity;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.views.customTextView.D_DINExp_BoldFontTextView;
import com.bravatro.recommend.views.dialog.AuthAddressInfoDialog;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建收货地址、编辑收货地址
 */
public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.viewStatus)
    View viewStatus;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.tv_phone_code)
    D_DINExp_BoldFontTextView tvPhoneCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address_more)
    EditText etAddressMore;
    @BindView(R.id.cb_status)
    CheckBox cbStatus;
    @BindView(R.id.tv_save)
    TextView tvSave;

    public AddressRes.ResultBean editingAddress; //正在编辑的地址
    public AddressReq addressReq = new AddressReq();
    public DeleteAddressReq deleteAddressReq = new DeleteAddressReq();

    public WarmReminderDialog warmReminderDialog;

    private AuthAddressReq authAddressReq = new AuthAddressReq();
    private AuthAddressInfoDialog authAddressInfoDialog;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_address_edit;
    }

    @Override
    public void initData() {
        if (KocApplication.eventPickerItems.size() == 0) {
            loadAddressData();
        }
    }

    @Override
    public void initView() {
        // 状态栏
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        // Edit mode is decided only by whether the "data" extra is present; new mode leaves
        // addressReq.id unset, and the save and onResume paths both branch on this same null
        // check.
        editingAddress = (AddressRes.ResultBean) getIntent().getSerializableExtra("data");
        if (null == editingAddress) {//添加
            tvToolbarTitle.setText("新建收货地址");
            tvSave.setBackgroundResource(R.drawable.bg_greyddd_13corner);
        } else {//编辑
            tvToolbarTitle.setText("编辑收货地址");
            tvToolbarRight.setText("删除");
            ivToolbarRight.setVisibility(View.GONE);
            tvSave.setBackgroundResource(R.drawable.bg_orange_13corner);
            //0:否，1:是
            if (AppUtils.isNumeric(String.valueOf(editingAddress.isDefault)) && editingAddress.isDefault == 1) {
                cbStatus.setChecked(true);
            } else {
                cbStatus.setChecked(false);
            }

            // Numeric ids are stored as strings because the picker and the save validation compare
            // them with TextUtils.isEmpty.
            addressReq.id = editingAddress.id;
            addressReq.address = editingAddress.address;
            addressReq.provinceId = String.valueOf(editingAddress.provinceId);
            addressReq.name = editingAddress.name;
            addressReq.districtName = editingAddress.districtName;
            addressReq.districtId = String.valueOf(editingAddress.districtId);
            addressReq.cityName = editingAddress.cityName;
            addressReq.cityId = String.valueOf(editingAddress.cityId);
            addressReq.provinceName = editingAddress.provinceName;
            addressReq.mobile = editingAddress.mobile;
            addressReq.countryCode = editingAddress.countryCode;

            // The delete request carries only the id; it is fixed here, so later picker or paste
            // edits never change which address gets deleted.
            deleteAddressReq.id = editingAddress.id;

            // Setting the text fires the watchers, which copy the trimmed value back into
            // addressReq.
            etName.setText(addressReq.name);
            etPhone.setText(addressReq.mobile);

            if (!TextUtils.isEmpty(addressReq.countryCode)) {
                tvPhoneCode.setText(addressReq.countryCode);
            }
            if (null != editingAddress.districtName && editingAddress.districtName.length() > 0) {
                tvAddress.setText(addressReq.provinceName + " " + editingAddress.cityName + " " + editingAddress.districtName);
            } else {
                tvAddress.setText(addressReq.provinceName + " " + editingAddress.cityName);
            }
            etAddressMore.setText(addressReq.address);
        }

        // Read after the checkbox state is restored so new and edit modes both start in sync; the
        // checked-change listener keeps it in sync afterwards.
        addressReq.isDefault = cbStatus.isChecked() ? 1 : 0;

        etAddressMore.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etAddressMore.setGravity(Gravity.TOP);
        etAddressMore.setSingleLine(false);
        // setMaxEms limits the view width to 50 ems; it does not cap how many characters can be
        // typed.
        etAddressMore.setMaxEms(50);
        etAddressMore.setHorizontallyScrolling(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code used when MobileCountryCodeActivity is opened from llPhoneCode.
        if (requestCode == 1000) {
            if (data != null) {
                InternationalRegionalCodeRes.ResultBean mobileCountryBean = (InternationalRegionalCodeRes.ResultBean) data.getSerializableExtra("data");
                if (mobileCountryBean != null) {
                    // The label gets a "+" prefix, but addressReq.countryCode keeps the bare code
                    // that isValidPhone and the server receive.
                    tvPhoneCode.setText("+" + mobileCountryBean.countryCode);
                    addressReq.countryCode = mobileCountryBean.countryCode;
                }
            }
        }
    }

    @Override
    public void onClick() {
        // 返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        // 国际区号
        com.jakewharton.rxbinding.view.RxView.clicks(llPhoneCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(context, MobileCountryCodeActivity.class);
            startActivityForResult(intent, 1000);
        });

        // 删除地址
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarRight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (null == warmReminderDialog) {
                    warmReminderDialog = new WarmReminderDialog(context);
                    warmReminderDialog.initView();
                }
                warmReminderDialog.setCancelable(true);
                warmReminderDialog.setIcon(R.mipmap.ic_user_guide);
                warmReminderDialog.setTitle("温馨提示");
                // The message colour id and the text size 15 are passed through unchanged.
                warmReminderDialog.setMessage("确定删除当前地址信息？", R.color.modify_mobile_activity_00f9, 15);
                warmReminderDialog.setNegativeButton("取消", v -> {

                });
                warmReminderDialog.setPositiveButton("删除", v -> {
                    // The loading view is dismissed in both deleteAddress callbacks.
                    showLoading(context, "", false);
                    deleteAddress();
                });
                warmReminderDialog.show();
            }
        });

        // 所在地址
        com.jakewharton.rxbinding.view.RxView.clicks(llAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // eventPickerItems is filled by loadAddressData; until that succeeds the picker falls
            // back to the bundled koc_address.json in the else branch.
            if (KocApplication.eventPickerItems.size() > 0) {
                AddressPicker picker = new AddressPicker(activity);
                picker.setTitle("所在地区");
                picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                picker.getTitleView().setTextSize(16);
                picker.getTitleView().setTextColor(getResources().getColor(R.color.kocOrangeColor));
                picker.getOkView().setTextColor(getResources().getColor(R.color.blackColor));
                picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.kocOrangeColorEdf));
                picker.getWheelLayout().setSelectedTextBold(true);

                picker.setAddressMode(0);
                picker.setAddressLoader(new AsyncWheelDataProvider(context), new StaticWheelDataProvider());

                // A stored selection is restored only when province, city and district names are
                // all present; a city-only address opens at the fixed default instead.
                if (null != addressReq && (!TextUtils.isEmpty(addressReq.provinceName) && !TextUtils.isEmpty(addressReq.cityName) && !TextUtils.isEmpty(addressReq.districtName))) {
                    picker.setDefaultValue(addressReq.provinceName, addressReq.cityName, addressReq.districtName);
                } else {
                    picker.setDefaultValue("浙江省", "杭州市", "上城区");
                }
                picker.getWheelLayout().setVisibleItemCount(7);
                picker.setOnAddressPickedListener((provinceItem, cityItem, districtItem) -> {
                    // A null district means the pick stopped at city level. The district fields
                    // are then cleared, and the save check below still requires districtId, so
                    // such an address cannot be saved until a district is picked.
                    if (null != districtItem) {//精确到区县
                        tvAddress.setText(provinceItem.getName() + " " + cityItem.getName() + " " + districtItem.getName());
                        addressReq.provinceId = provinceItem.getCode();
                        addressReq.provinceName = provinceItem.getName();
                        addressReq.cityId = cityItem.getCode();
                        addressReq.cityName = cityItem.getName();
                        addressReq.districtId = districtItem.getCode();
                        addressReq.districtName = districtItem.getName();
                    } else {//只精确到市
                        tvAddress.setText(provinceItem.getName() + " " + cityItem.getName());
                        addressReq.provinceId = provinceItem.getCode();
                        addressReq.provinceName = provinceItem.getName();
                        addressReq.cityId = cityItem.getCode();
                        addressReq.cityName = cityItem.getName();
                        addressReq.districtId = "";
                        addressReq.districtName = "";
                    }

                    // The button colour only hints at readiness and checks just four fields; the
                    // save click runs the full validation, including city and district.
                    if (!TextUtils.isEmpty(addressReq.name)
                            && !TextUtils.isEmpty(addressReq.mobile)
                            && !TextUtils.isEmpty(addressReq.provinceId)
                            && !TextUtils.isEmpty(addressReq.address)
                    ) {
                        tvSave.setBackgroundResource(R.drawable.bg_orange_13corner);
                    } else {
                        tvSave.setBackgroundResource(R.drawable.bg_greyddd_13corner);
                    }
                });
                picker.show();
            } else {
                AddressPicker picker = new AddressPicker(activity);
                picker.setTitle("所在地区");
                picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                picker.getTitleView().setTextSize(16);
                picker.getTitleView().setTextColor(getResources().getColor(R.color.kocOrangeColor));
                picker.getOkView().setTextColor(getResources().getColor(R.color.blackColor));
                picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.kocOrangeColorEdf));
                picker.getWheelLayout().setSelectedTextBold(true);

                // 接口数据未加载时使用本地地址文件
                AddressJsonParser.Builder dataFormatter = new AddressJsonParser.Builder();
                dataFormatter.provinceCodeField("id");
                dataFormatter.provinceNameField("name");
                dataFormatter.provinceChildField("childList");
                dataFormatter.cityCodeField("id");
                dataFormatter.cityNameField("name");
                dataFormatter.cityChildField("childList");
                dataFormatter.countyCodeField("id");
                dataFormatter.countyNameField("name");
                picker.setAddressMode("koc_address.json", 0, dataFormatter.build());

                // The offline branch always opens at this default, even when addressReq already
                // holds a selection.
                picker.setDefaultValue("浙江省", "杭州市", "上城区");
                picker.getWheelLayout().setVisibleItemCount(7);
                picker.setOnAddressPickedListener((provinceItem, cityItem, districtItem) -> {
                    if (null != districtItem) {//精确到区县
                        tvAddress.setText(provinceItem.getName() + " " + cityItem.getName() + " " + districtItem.getName());
                        addressReq.provinceId = provinceItem.getCode();
                        addressReq.provinceName = provinceItem.getName();
                        addressReq.cityId = cityItem.getCode();
                        addressReq.cityName = cityItem.getName();
                        addressReq.districtId = districtItem.getCode();
                        addressReq.districtName = districtItem.getName();
                    } else {//只精确到市
                        tvAddress.setText(provinceItem.getName() + " " + cityItem.getName());
                        addressReq.provinceId = provinceItem.getCode();
                        addressReq.provinceName = provinceItem.getName();
                        addressReq.cityId = cityItem.getCode();
                        addressReq.cityName = cityItem.getName();
                        addressReq.districtId = "";
                        addressReq.districtName = "";
                    }

                    if (!TextUtils.isEmpty(addressReq.name)
                            && !TextUtils.isEmpty(addressReq.mobile)
                            && !TextUtils.isEmpty(addressReq.provinceId)
                            && !TextUtils.isEmpty(addressReq.address)
                    ) {
                        tvSave.setBackgroundResource(R.drawable.bg_orange_13corner);
                    } else {
                        tvSave.setBackgroundResource(R.drawable.bg_greyddd_13corner);
                    }
                });
                picker.show();
            }
        });

        // 保存
        com.jakewharton.rxbinding.view.RxView.clicks(tvSave).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks run in form order and stop at the first failure, so only one toast is
                // shown per tap. Values come from addressReq, which the watchers fill with trimmed
                // text; whitespace-only input therefore counts as empty.
                if (null == addressReq.name || addressReq.name.length() == 0) {
                    ToastUtils.showIconToast(null, "请输入收货人姓名哦~");
                    return;
                }

                // The phone number is validated together with the selected country code.
                if (!AppUtils.isValidPhone(addressReq.mobile, addressReq.countryCode)) {
                    ToastUtils.showIconToast(null, "请输入正确的手机号哦~");
                    return;
                }

                if (TextUtils.isEmpty(addressReq.provinceId)) {
                    ToastUtils.showIconToast(null, "请选择所在地区 省 哦~");
                    return;
                }

                if (TextUtils.isEmpty(addressReq.cityId)) {
                    ToastUtils.showIconToast(null, "请选择所在地区 市 哦~");
                    return;
                }

                if (TextUtils.isEmpty(addressReq.districtId)) {
                    ToastUtils.showIconToast(null, "请选择所在地区 区/县/乡镇 哦~");
                    return;
                }

                if (null == addressReq.address || addressReq.address.length() == 0) {
                    ToastUtils.showIconToast(null, "请输入详细地址哦~");
                    return;
                }

                // Both paths post to the same save endpoint; only the presence of addressReq.id in
                // the body tells an update from a new address.
                if (null == editingAddress) {
                    showLoading(context, "新建地址...", true);
                    saveNewAddress();
                } else {
                    showLoading(context, "更新地址...", true);
                    updateAddress();
                }
            }
        });

        // 默认地址
        cbStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addressReq.isDefault = cbStatus.isChecked() ? 1 : 0;
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != addressReq) {
                    // Trimmed, so a name of only spaces stays empty for both the button state and
                    // the save check.
                    addressReq.name = etName.getText().toString().trim();
                }
                // Runs after every keystroke; the same four-field rule is repeated in each watcher
                // and in the picker callbacks.
                if (!TextUtils.isEmpty(addressReq.name)
                        && !TextUtils.isEmpty(addressReq.mobile)
                        && !TextUtils.isEmpty(addressReq.provinceId)
                        && !TextUtils.isEmpty(addressReq.address)
                ) {
                    tvSave.setBackgroundResource(R.drawable.bg_orange_13corner);
                } else {
                    tvSave.setBackgroundResource(R.drawable.bg_greyddd_13corner);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != addressReq) {
                    addressReq.mobile = etPhone.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(addressReq.name)
                        && !TextUtils.isEmpty(addressReq.mobile)
                        && !TextUtils.isEmpty(addressReq.provinceId)
                        && !TextUtils.isEmpty(addressReq.address)
                ) {
                    tvSave.setBackgroundResource(R.drawable.bg_orange_13corner);
                } else {
                    tvSave.setBackgroundResource(R.drawable.bg_greyddd_13corner);
                }
            }
        });
        etAddressMore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != addressReq) {
                    addressReq.address = etAddressMore.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(addressReq.name)
                        && !TextUtils.isEmpty(addressReq.mobile)
                        && !TextUtils.isEmpty(addressReq.provinceId)
                        && !TextUtils.isEmpty(addressReq.address)
                ) {
                    tvSave.setBackgroundResource(R.drawable.bg_orange_13corner);
                } else {
                    tvSave.setBackgroundResource(R.drawable.bg_greyddd_13corner);
                }
            }
        });
    }

    /**
     * 加载地址信息
     * koc-titan/all/address
     */
    private void loadAddressData() {
        // The loading view is not cancelable and is dismissed in both callbacks.
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-titan/all/address"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        requestBuilder.execute(new ApiCallback<AddressInfoRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AddressInfoRes> response) {
                AddressInfoRes result = response.body();
                if (result != null && result.success) {
                    // The shared list is cleared only when a non-empty result arrives. A failed or
                    // empty response leaves it untouched, so the picker keeps using the local
                    // file.
                    if (result.result.size() > 0) {
                        KocApplication.eventPickerItems.clear();
                        for (int i = 0; i < result.result.size(); i++) {
                            AddressInfoRes.AddressEntity addressEntity = result.result.get(i);
                            List<CityEntity> cityItems = new ArrayList<>();
                            ProvinceEntity provinceItem = new ProvinceEntity();
                            // Ids set here come back through the picker callback as provinceId,
                            // cityId and districtId.
                            provinceItem.setCode(addressEntity.id);  //对应接口provinceId
                            provinceItem.setName(addressEntity.name);
                            for (int j = 0; j < addressEntity.childList.size(); j++) {
                                AddressInfoRes.AddressEntity cityEntity = addressEntity.childList.get(j);
                                List<CountyEntity> districtItems = new ArrayList<>();
                                CityEntity cityItem = new CityEntity();
                                cityItem.setCode(cityEntity.id);  //对应接口cityId
                                cityItem.setName(cityEntity.name);
                                for (int k = 0; k < cityEntity.childList.size(); k++) {
                                    AddressInfoRes.AddressEntity districtEntity = cityEntity.childList.get(k);

                                    CountyEntity districtItem = new CountyEntity();
                                    districtItem.setCode(districtEntity.id); //对应接口districtId
                                    districtItem.setName(districtEntity.name);

                                    districtItems.add(districtItem);
                                }

                                // The city is added before its districts are attached; the list
                                // holds the same object, so the order does not matter.
                                cityItems.add(cityItem);
                                cityItem.setCountyList(districtItems);
                            }

                            provinceItem.setCityList(cityItems);

                            KocApplication.eventPickerItems.add(provinceItem);
                        }
                    }
                }
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<AddressInfoRes> response) {
                super.onError(response);
                dismissLoading();
            }
        });
    }

    /**
     * Deletes the address that was opened for editing; the page closes right after success,
     * without the delay used after saving.
     */
    private void deleteAddress() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/receive-address/V1/delete"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) requestBuilder).upJson(ApiHelper.toJsonBody(deleteAddressReq));
        requestBuilder.execute(new ApiCallback<HttpResultRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        // The same code 1011 is posted after delete, create and update. This
                        // activity turns its own event bus off in initView, so it does not handle
                        // the code itself.
                        EventPoster.postCode(1011);
                        ToastUtils.showResultToast(R.mipmap.toast_success, "删除成功");
                        finish();
                    } else {
                        // errorMessage is preferred over errorMsg. If both are empty, an empty
                        // toast is still shown.
                        String msg = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            msg = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            msg = result.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_result_error, msg);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_exclamationmark, "网络错误！");
            }
        });
    }

    // 保存新地址
    private void saveNewAddress() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/receive-address/V1/save"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) requestBuilder).upJson(ApiHelper.toJsonBody(addressReq));
        requestBuilder.execute(new ApiCallback<HttpResultRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        EventPoster.postCode(1011);
                        ToastUtils.showResultToast(R.mipmap.toast_success, "新建成功");
                        // 延迟返回上一页
                        new Handler().postDelayed(() -> finish(), 2300);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("content", "新建成功");
                            EventTracker.track("地址保存成功", "新建收货地址", params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String msg = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            msg = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            msg = result.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_result_error, msg);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_exclamationmark, "网络错误！");
            }
        });
    }

    // 更新地址
    private void updateAddress() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/receive-address/V1/save"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) requestBuilder).upJson(ApiHelper.toJsonBody(addressReq));
        requestBuilder.execute(new ApiCallback<HttpResultRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResultRes> response) {
                dismissLoading();
                HttpResultRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        EventPoster.postCode(1011);
                        ToastUtils.showResultToast(R.mipmap.toast_success, "更新成功");
                        // 延迟返回上一页
                        new Handler().postDelayed(() -> finish(), 2300);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("content", "编辑成功");
                            EventTracker.track("地址保存成功", "编辑收货地址", params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String msg = "";
                        if (!TextUtils.isEmpty(result.errorMessage)) {
                            msg = result.errorMessage;
                        } else if (!TextUtils.isEmpty(result.errorMsg)) {
                            msg = result.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.toast_result_error, msg);
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<HttpResultRes> response) {
                super.onError(response);
                dismissLoading();
                ToastUtils.showIconToast(R.mipmap.toast_exclamationmark, "网络错误！");
            }
        });
    }

    /**
     * Sends the whitespace-stripped clipboard text for parsing. No loading view is shown, and a
     * response with success false is dropped silently.
     */
    private void requestResolveAddress() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/address/V1/address-resolution"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        ((com.lzy.okgo.request.PostRequest) requestBuilder).upJson(ApiHelper.toJsonBody(authAddressReq));
        requestBuilder.execute(new ApiCallback<AuthAddressRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AuthAddressRes> response) {
                AuthAddressRes result = response.body();
                if (result != null) {
                    if (result.success) {
                        if (null != result.result) {
                            showAuthAddressDialog(result.result);
                            try {
                                JSONObject params;
                                // This check always passes here, because the outer branch already
                                // required result.result to be non-null.
                                if (null != result.result) {
                                    params = new JSONObject(ApiHelper.toJsonBody(result.result));
                                } else {
                                    params = new JSONObject();
                                }
                                // The tracked event holds the parsed fields plus the raw text that
                                // was sent.
                                params.put("pasteboard", authAddressReq.addressText);
                                EventTracker.track("地址识别成功", "新建收货地址", params);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<AuthAddressRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.toast_exclamationmark, "网络错误！");
            }
        });
    }

    /**
     * Shows the parsed clipboard address and lets the user either discard it or copy it into the
     * form. The dialog is built once and reused, and both buttons are set again on every show so
     * they capture the current resultBean.
     */
    private void showAuthAddressDialog(AddressRes.ResultBean resultBean) {
        if (null == authAddressInfoDialog) {
            authAddressInfoDialog = new AuthAddressInfoDialog(context);
            authAddressInfoDialog.build();
        }
        authAddressInfoDialog.bindAddress(resultBean);
        // Not cancelable, so the user must choose one of the two buttons.
        authAddressInfoDialog.setCancelable(false);
        authAddressInfoDialog.setNegativeButton("暂不粘贴", view -> {
            try {
                JSONObject params = new JSONObject();
                params.put("content", "暂不粘贴");
                EventTracker.track("识别操作", "新建收货地址", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        authAddressInfoDialog.setPositiveButton("确认粘贴", view -> {
            // Every field is overwritten, including id. A missing value becomes "" rather than
            // keeping what the user had typed.
            addressReq.id = resultBean.id;
            if (!TextUtils.isEmpty(resultBean.name)) {
                addressReq.name = resultBean.name;
            } else {
                addressReq.name = "";
            }
            if (!TextUtils.isEmpty(resultBean.mobile)) {
                addressReq.mobile = resultBean.mobile;
            } else {
                addressReq.mobile = "";
            }
            // For each level, the id and the name are either both copied or both cleared, so the
            // pair stays consistent.
            if (!TextUtils.isEmpty(String.valueOf(resultBean.provinceId)) && !TextUtils.isEmpty(resultBean.provinceName)) {
                addressReq.provinceId = String.valueOf(resultBean.provinceId);
                addressReq.provinceName = resultBean.provinceName;
            } else {
                addressReq.provinceId = "";
                addressReq.provinceName = "";
            }
            if (!TextUtils.isEmpty(String.valueOf(resultBean.cityId)) && !TextUtils.isEmpty(resultBean.cityName)) {
                addressReq.cityId = String.valueOf(resultBean.cityId);
                addressReq.cityName = resultBean.cityName;
            } else {
                addressReq.cityId = "";
                addressReq.cityName = "";
            }
            if (!TextUtils.isEmpty(String.valueOf(resultBean.districtId)) && !TextUtils.isEmpty(resultBean.districtName)) {
                addressReq.districtId = String.valueOf(resultBean.districtId);
                addressReq.districtName = resultBean.districtName;
            } else {
                addressReq.districtId = "";
                addressReq.districtName = "";
            }
            if (!TextUtils.isEmpty(resultBean.address)) {
                addressReq.address = resultBean.address;
            } else {
                addressReq.address = "";
            }
            // setText fires the watchers, which write the trimmed value back into addressReq and
            // refresh the button colour.
            if (!TextUtils.isEmpty(addressReq.name)) {
                etName.setText(addressReq.name);
            } else {
                etName.setText("");
            }
            if (!TextUtils.isEmpty(addressReq.mobile)) {
                etPhone.setText(addressReq.mobile);
            } else {
                etPhone.setText("");
            }
            // Without both province and city the address label is cleared. The district is shown
            // only when present, matching how the picker callback formats it.
            if (!TextUtils.isEmpty(addressReq.provinceName) && !TextUtils.isEmpty(addressReq.cityName)) {
                if (!TextUtils.isEmpty(addressReq.districtName)) {
                    tvAddress.setText(addressReq.provinceName + " " + addressReq.cityName + " " + addressReq.districtName);
                } else {
                    tvAddress.setText(addressReq.provinceName + " " + addressReq.cityName);
                }
            } else {
                tvAddress.setText("");
            }
            if (!TextUtils.isEmpty(addressReq.address)) {
                etAddressMore.setText(addressReq.address);
            } else {
                etAddressMore.setText("");
            }
            // 提示未识别出的字段
            StringBuilder msg = new StringBuilder("");
            if (TextUtils.isEmpty(addressReq.name)) {
                msg.append("姓名、");
            }
            if (TextUtils.isEmpty(addressReq.mobile)) {
                msg.append("手机号、");
            }
            if (TextUtils.isEmpty(addressReq.address)) {
                msg.append("详细地址、");
            }
            if (!TextUtils.isEmpty(msg.toString())) {
                // A trailing "、=" is removed to drop the last separator. For example, with name
                // and address missing, "姓名、详细地址、" becomes "姓名、详细地址、=" and then "姓名、详细地址".
                ToastUtils.showIconToast(null, "请手动补充收货人" + msg.append("=").toString().replace("、=", ""));
            }

            try {
                JSONObject params = new JSONObject();
                params.put("content", "确认粘贴");
                EventTracker.track("识别操作", "新建收货地址", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        authAddressInfoDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clipboard parsing applies only to new addresses, and it runs on every resume, such as
        // after returning from the country code page.
        if (null == editingAddress) {
            // The request is replaced so that text from an earlier resume is not sent again.
            authAddressReq = new AuthAddressReq();
            // The read runs 300 ms after onResume. Recent Android versions return clipboard data
            // only while the window has input focus, and that may not yet be true at onResume.
            new Handler().postDelayed(() -> {
                String bean = AppUtils.getClipboardText(context);
                if (!TextUtils.isEmpty(bean)) {
                    authAddressReq.addressText = AppUtils.removeWhitespace(bean);
                    // The limit of 300 is counted after whitespace removal. Longer text is neither
                    // sent nor cleared, so the same toast shows again on each resume until the
                    // clipboard changes.
                    if (authAddressReq.addressText.length() <= 300) {
                        requestResolveAddress();
                        // Cleared as soon as the request is sent, whatever its outcome, so the
                        // same text is not parsed again on the next resume.
                        AppUtils.clearClipboard(context);
                    } else {
                        ToastUtils.showIconToast(null, "识别文本不能超过300字哦~");
                    }
                }
            }, 300);
        }
    }
}
