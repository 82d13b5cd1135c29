/*
 * Lets the signed-in user edit their profile (avatar, nickname, height, weight, shoe size, sex,
 * birthday and province/city) and sends each change to the server. initView shows the cached
 * UserSession profile and subscribes to RxBus, and initData loads the address tree when the shared
 * cache is empty. onClick wires each row to a dialog or wheel picker. A confirmed pick fills a
 * fresh UpKocInfoReq with just that field and hands it to updateUserInfo. The avatar row goes
 * through a permission check, then PictureSelector, then ImageUploadPresenter, and the returned
 * URL reaches updateUserInfo through onUploadSuccess.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.SexPicker;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.impl.SimpleDateFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.bravatro.recommend.R;
import com.bravatro.recommend.oss.ImageUploadPresenter;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.UpKocInfoReq;
import com.bravatro.recommend.base.entities.response.AddressInfoRes;
import com.bravatro.recommend.base.entities.response.UploadImgRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.util.picker.AsyncWheelDataProvider;
import com.bravatro.recommend.util.picker.StaticWheelDataProvider;
import com.bravatro.recommend.image.GlideImageEngine;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.image.LubanCompressEngine;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.SetNameDialog;
import com.bravatro.recommend.views.dialog.UpImgDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the upload callback for its own ImageUploadPresenter and as the EasyPermissions callback
 * target, so upload results and permission results both come back into this activity.
 */
public class UserInfoActivity extends BaseActivity implements ImageUploadPresenter.UploadCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Snapshot of the session profile taken by showUserInfo; the pickers and the name dialog
     * compare new values against it to skip requests that change nothing.
     */
    UserInfo userInfo;

    /**
     * Replaced with a new request on every edit, so each request carries only the one field just
     * edited and leaves the rest unset.
     */
    UpKocInfoReq updateReq;

    /**
     * Created in initView; openGallery and openCamera call it, so it must exist before the avatar
     * row can be used.
     */
    private ImageUploadPresenter uploadPresenter;

    @Override
    public void onClick() {
        // Each row subscribes through RxView.clicks with throttleFirst(500 ms), so only the first
        // tap in a half-second window opens anything and a double tap cannot stack two dialogs.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> finish());

        com.jakewharton.rxbinding.view.RxView.clicks(rlHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The avatar chooser opens only when every entry in permissions is already granted;
            // otherwise an explanation dialog comes first, and its positive button starts the
            // EasyPermissions request whose result arrives in onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(context, permissions)) {
                showAvatarDialog();
            } else {
                DefaultDialog defaultDialog = new DefaultDialog(activity);
                defaultDialog.build();
                defaultDialog.setCancelable(true);
                defaultDialog.setTitle("权限使用说明");
                defaultDialog.setMessage("需要申请相机、存储权限，用于拍照及相册图片上传以更新头像服务！",
                                        R.color.color_78797b, 14);
                defaultDialog.setPositiveButton("", view ->
                        EasyPermissions.requestPermissions(activity, permissionRationale, permissionRequestCode, permissions));
                defaultDialog.setNegativeButton("", view -> {
                });
                defaultDialog.show();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llName).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            SetNameDialog inputDialog = new SetNameDialog(context);
            inputDialog.build();
            // Not cancelable, so only the two buttons close it; the negative button does nothing
            // beyond that.
            inputDialog.setCancelable(false);
            inputDialog.setTextAndHint(userInfo.name, "");
            inputDialog.setNegativeButton("", view -> {

            });

            inputDialog.setPositiveButton("", view -> {
                // An empty input shows a toast and sends nothing, and a name equal to the current
                // one is also dropped, so only a real, non-empty change reaches the server.
                if (inputDialog.getInputText().length() > 0) {
                    updateReq = new UpKocInfoReq();
                    updateReq.name = inputDialog.getInputText();
                    if (!updateReq.name.equals(userInfo.name)) {
                        updateUserInfo(updateReq);
                    }
                } else {
                    ToastUtils.showIconToast(null, "昵称不能为空！");
                }

            });
            inputDialog.show();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llHeight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            NumberPicker picker = new NumberPicker(activity);
            // formatItem(index) turns the wheel position back into its label. With setRange(150,
            // 200, 1), index 22 gives "172", and that text is compared with the stored height
            // before any request is sent.
            picker.setOnNumberPickedListener((index, item) -> {
                updateReq = new UpKocInfoReq();
                updateReq.height = picker.getWheelView().formatItem(index);
                if (!updateReq.height.equals(userInfo.height)) {
                    updateUserInfo(updateReq);
                }
            });
            picker.setFormatter(data -> data.toString());
            picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.translucent));
            picker.getWheelLayout().setSelectedTextBold(true);
            // Heights run from 150 to 200 in steps of 1, with the wheel starting on 172 when it
            // opens.
            picker.setRange(150, 200, 1);
            picker.setDefaultValue(172);
            picker.getWheelView().setVisibleItemCount(7);
            picker.setTitle("");
            picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            picker.getTitleView().setTextSize(16f);
            picker.getTitleView().setTextColor(getResources().getColor(R.color.colorMain));
            picker.getOkView().setTextColor(getResources().getColor(R.color.color_8d999e));
            picker.show();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llWeight).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            NumberPicker picker = new NumberPicker(activity);
            picker.setOnNumberPickedListener((index, item) -> {
                updateReq = new UpKocInfoReq();
                updateReq.weight = picker.getWheelView().formatItem(index);
                if (!updateReq.weight.equals(userInfo.weight)) {
                    updateUserInfo(updateReq);
                }
            });
            picker.setFormatter(data -> data.toString());
            picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.translucent));
            picker.getWheelLayout().setSelectedTextBold(true);
            // Weights run from 40 to 100 in steps of 1, starting on 50; the pick is sent only if
            // its label differs from the stored weight.
            picker.setRange(40, 100, 1);
            picker.setDefaultValue(50);
            picker.getWheelView().setVisibleItemCount(7);
            picker.setTitle("");
            picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            picker.getTitleView().setTextSize(16f);
            picker.getTitleView().setTextColor(getResources().getColor(R.color.colorMain));
            picker.getOkView().setTextColor(getResources().getColor(R.color.color_8d999e));
            picker.show();
        });

        // Same flow as the height and weight rows, written as an explicit Action1 instead of a
        // lambda.
        com.jakewharton.rxbinding.view.RxView.clicks(llSize).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                NumberPicker picker = new NumberPicker(activity);
                picker.setOnNumberPickedListener((index, item) -> {
                    updateReq = new UpKocInfoReq();
                    updateReq.shoeSize = picker.getWheelView().formatItem(index);
                    if (!updateReq.shoeSize.equals(userInfo.shoeSize)) {
                        updateUserInfo(updateReq);
                    }
                });
                picker.setFormatter(data -> data.toString());
                picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.translucent));
                picker.getWheelLayout().setSelectedTextBold(true);
                // Shoe sizes run from 32 to 48, starting on 37; for example, index 5 formats to
                // "37".
                picker.setRange(32, 48, 1);
                picker.setDefaultValue(37);
                picker.getWheelView().setVisibleItemCount(7);
                picker.setTitle("");
                picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                picker.getTitleView().setTextSize(16f);
                picker.getTitleView().setTextColor(getResources().getColor(R.color.colorMain));
                picker.getOkView().setTextColor(getResources().getColor(R.color.color_8d999e));
                picker.show();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llSex).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            SexPicker picker = new SexPicker(activity);
            picker.setTitle("");
            picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            picker.getTitleView().setTextSize(16f);
            picker.getTitleView().setTextColor(getResources().getColor(R.color.colorMain));
            picker.getOkView().setTextColor(getResources().getColor(R.color.color_8d999e));
            picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.translucent));
            picker.getWheelLayout().setSelectedTextBold(true);
            // With secrecy excluded, the picker's index is sent as the sex value. Both the index
            // and userInfo.gender are compared as strings, so picking the current value sends
            // nothing.
            picker.setIncludeSecrecy(false);
            picker.setDefaultValue("");
            picker.setOnOptionPickedListener((index, sex) -> {
                updateReq = new UpKocInfoReq();
                updateReq.sex = index + "";
                if (!updateReq.sex.equals(userInfo.gender + "")) {
                    updateUserInfo(updateReq);
                }
            });
            picker.show();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llBirthday).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            DatePicker picker = new DatePicker(activity);
            picker.setTitle("");
            picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            picker.getTitleView().setTextSize(16f);
            picker.getTitleView().setTextColor(getResources().getColor(R.color.colorMain));
            picker.getOkView().setTextColor(getResources().getColor(R.color.color_8d999e));
            DateWheelLayout wheelLayout = picker.getWheelLayout();
            wheelLayout.setDateMode(0);
            wheelLayout.setDateFormatter(new SimpleDateFormatter());
            // Dates can be picked from 1 January 1968 up to today's date, and the wheel starts on
            // 1 January 2000.
            wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(1968, 1, 1),
                    com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today());
            wheelLayout.setDefaultValue(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(2000, 1, 1));
            wheelLayout.setCurtainEnabled(true);
            wheelLayout.setCurtainColor(getResources().getColor(R.color.color_05000000));
            wheelLayout.setIndicatorEnabled(true);
            wheelLayout.setIndicatorColor(getResources().getColor(R.color.translucent));
            wheelLayout.setVisibleItemCount(7);
            wheelLayout.setTextColor(getResources().getColor(R.color.colorMain));
            // The 14 sp text size is multiplied by scaledDensity because the wheel expects the
            // size in pixels.
            wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            wheelLayout.setSelectedTextBold(true);
            wheelLayout.setSelectedTextColor(getResources().getColor(R.color.color_fe3774));
            // The activity is handed to BirthdayPickListener, which receives the picked date.
            picker.setOnDatePickedListener(new BirthdayPickListener(this));
            picker.getWheelLayout().setResetWhenLinkage(false);
            picker.show();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(llCity).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The address wheel needs the shared province list that loadAddressData fills; if it
            // is still empty, a toast is shown and no picker opens.
            if (KocApplication.eventPickerItems.size() > 0) {
                AddressPicker picker = new AddressPicker(activity);
                picker.setTitle("");
                picker.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                picker.getTitleView().setTextSize(16f);
                picker.getTitleView().setTextColor(getResources().getColor(R.color.colorMain));
                picker.getOkView().setTextColor(getResources().getColor(R.color.color_8d999e));
                picker.getWheelLayout().setIndicatorColor(getResources().getColor(R.color.translucent));
                picker.setAddressMode(1);
                picker.setAddressLoader(new AsyncWheelDataProvider(context), new StaticWheelDataProvider());

                // The wheel starts on the stored province and city only when both names are
                // present; otherwise blank defaults are passed.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.provinceName) && !TextUtils.isEmpty(userInfo.cityName)) {
                    picker.setDefaultValue(userInfo.provinceName, userInfo.cityName, null);
                } else {
                    picker.setDefaultValue("", "", "");
                }

                picker.getWheelLayout().setVisibleItemCount(7);
                picker.getWheelLayout().setSelectedTextBold(true);
                // Only the province and city codes are sent; the county argument is ignored. There
                // is no equality check, so this row always sends a request, even when the same
                // city is picked again.
                picker.setOnAddressPickedListener((province, city, county) -> {
                    updateReq = new UpKocInfoReq();
                    updateReq.provinceId = province.getCode();
                    updateReq.cityId = city.getCode();
                    updateUserInfo(updateReq);
                });
                picker.show();
            } else {
                ToastUtils.showIconToast(null, "无法拉取地址信息！");
            }
        });
    }


    //权限接口
    // Don't forget to call the super method.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result is forwarded to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//必须调用该方法
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings prompt appears only when at least one permission is permanently denied. An
        // ordinary denial just returns, and the user can tap the avatar row again to be asked
        // again.
        if (!EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) return;
        DefaultDialog hintDialog = new DefaultDialog(activity);
        hintDialog.build();
        hintDialog.setCancelable(false);
        hintDialog.setTitle("");
        hintDialog.setMessage("相机或存储权限已被您拒绝，是否前往设置中心打开权限，否则将影响拍摄/相册图片上传功能的使用哦~", R.color.color_main_bg, 14);
        hintDialog.setNegativeButton("", view -> {
        });
        // Sends the user to this app's system settings page, since a permanently denied permission
        // cannot be requested again from inside the app.
        hintDialog.setPositiveButton("", view -> ActivityRouter.openAppSettings(activity));
        hintDialog.show();
    }

    /**
     * Does nothing, so after granting, the user has to tap the avatar row again to open the
     * chooser.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Built once on first use and then reused; showAvatarDialog sets its title and callback again
     * every time it is shown.
     */
    private UpImgDialog avatarDialog;
    /**
     * The file chosen for the current avatar upload. Each picker result resets it to null, so an
     * earlier selection is never uploaded a second time.
     */
    private UploadImgRes pendingUpload;
    public String permissionRationale = "";
    /**
     * Request code passed to EasyPermissions.requestPermissions and returned with the result.
     */
    public int permissionRequestCode = 1000;
    /**
     * The permission set checked before the avatar chooser opens and requested together when any
     * of them is missing.
     */
    public String[] permissions = new String[]{
            "",
            "",
            ""};

    /**
     * 弹窗：选择头像（拍照/相册）
     */
    private void showAvatarDialog() {
        // Creates and builds the dialog only the first time; later calls show the same instance.
        if (avatarDialog == null) {
            avatarDialog = new UpImgDialog(context);
            avatarDialog.build();
        }
        avatarDialog.setCancelable(true);
        avatarDialog.setTitle("选择头像\n选择您喜欢的图片作为头像");
        // The two choices lead to openGallery and openCamera, and both end in the same upload
        // path.
        avatarDialog.setCallback(new UpImgDialog.OnPickListener() {
            @Override
            public void onOpenPics() {
                openGallery();
            }

            @Override
            public void onOpenCamera() {
                openCamera();
            }
        });
        avatarDialog.show();
    }

    /**
     * 打开相册选择图片后上传
     */
    private void openGallery() {
        // Allows exactly one image with no GIFs, shows no camera tile inside the gallery, and
        // compresses through LubanCompressEngine before the result comes back.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())       // 图片相册
                .setImageEngine(GlideImageEngine.getInstance())  // 图片加载引擎
                .setMinSelectNum(1)
                .setMaxSelectNum(1)
                .isDisplayCamera(false)                                                            // 是否显示拍照按钮
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(false)                                                                       // 是否允许gif图片
                .setCompressEngine(new LubanCompressEngine()) // 全部压缩处理时添加自定义压缩引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {                     // 结果监听器
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The path is chosen per item. A cropped but uncompressed image uses its
                        // crop path, any compressed image uses its compressed path, and anything
                        // else uses the real path. Only a file that exists on disk becomes
                        // pendingUpload, and the last such item in the list wins.
                        String finalPath = "";
                        pendingUpload = null;
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia currentMedia = result.get(i);
                            // 裁剪
                            if (currentMedia.isCut() && !currentMedia.isCompressed()) {
                                finalPath = currentMedia.getCutPath();
                            }
                            // 已压缩
                            else if (currentMedia.isCompressed() || (currentMedia.isCut() && currentMedia.isCompressed())) {
                                finalPath = currentMedia.getCompressPath();
                            }
                            // 原图
                            else finalPath = currentMedia.getRealPath();
                            File f = new File(finalPath);
                            if (f.exists()) {
                                pendingUpload = new UploadImgRes();
                                // The upload name is "headimg_", then the item index, then the
                                // current time in milliseconds, then whatever
                                // AppUtils.getFileExtension returns for the path. For example,
                                // item 0 gives "headimg_0_<millis>" followed by that extension.
                                pendingUpload.fileName = "headimg_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(finalPath);
                                pendingUpload.filePath = finalPath;
                            }else {
                                ToastUtils.showIconToast(null,"文件地址不存在！");
                            }
                        }
                        // The loading indicator goes up before the upload starts; onUploadSuccess
                        // or onUploadFailure decides when it comes down.
                        if (pendingUpload != null) {
                            showLoading(context, "", true);
                            uploadPresenter.uploadFile(pendingUpload.fileName, pendingUpload.filePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 打开系统相机拍照后上传
     */
    private void openCamera() {
        // Takes one photo with the system camera and runs it through the same compression engine
        // as the gallery path.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())  // 打开系统相机（选择类型）
                .setCompressEngine(new LubanCompressEngine()) // 全部压缩处理时添加自定义压缩引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        String finalPath = "";
                        pendingUpload = null;
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia currentMedia = result.get(i);
                            if (currentMedia.isCut() && !currentMedia.isCompressed()) {
                                finalPath = currentMedia.getCutPath();
                            } else if (currentMedia.isCompressed() || (currentMedia.isCut() && currentMedia.isCompressed())) {
                                finalPath = currentMedia.getCompressPath();
                            } else finalPath = currentMedia.getPath();
                            File f = new File(finalPath);
                            if (f.exists()) {
                                pendingUpload = new UploadImgRes();
                                pendingUpload.fileName = "headimg_" + i + "_" + System.currentTimeMillis() + AppUtils.getFileExtension(finalPath);
                                pendingUpload.filePath = finalPath;
                            }
                        }
                        if (pendingUpload != null){
                            showLoading(context,"",true);
                            uploadPresenter.uploadFile(pendingUpload.fileName,pendingUpload.filePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onUploadSuccess(String fileName, String url) {
        // Only a URL starting with "http" is saved as the new avatar. On that path the loading
        // indicator stays up while updateUserInfo runs; any other URL just dismisses it.
        if (url != null && url.startsWith("http")) {
            updateReq = new UpKocInfoReq();
            updateReq.headImgUrl = url;
            updateUserInfo(updateReq);
        }
        else dismissLoading();
    }

    @Override
    public void onUploadFailure(String fileName, String message) {
        dismissLoading();
        // The toast is posted through runOnUiThread so that it appears even if the presenter
        // reports failure from a background thread.
        runOnUiThread(() -> ToastUtils.showIconToast(null, message));
    }

    @Override
    public int getLayoutId() {
        // Calling this also switches the window to a full-screen status bar, so that side effect
        // happens wherever the layout id is requested.
        this.setFullScreenStatusBar();
        return R.layout.activity_user_info;
    }

    /**
     * ButterKnife binds these views from activity_user_info by id; they stay unset until binding
     * has run.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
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
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.civHead)
    CircleImageView civHead;
    @BindView(R.id.iv_cemera)
    ImageView ivCemera;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.ll_size)
    LinearLayout llSize;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;

    @Override
    public void initView() {
        // The spacer view is sized to the status bar height, which keeps the title bar clear of
        // the status bar in full-screen mode.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("");
        // The presenter must be created before any avatar upload; it reports back through this
        // activity's UploadCallback methods.
        uploadPresenter = new ImageUploadPresenter(context, this);
        // The current profile is drawn first, and only then does the activity start listening for
        // later profile updates.
        showUserInfo();
        observeUserInfoUpdate();
    }


    /**
     * Every EventMessage on RxBus reaches this subscriber. Only messages whose action is 1003
     * redraw the profile from UserSession, and the subscription is registered through
     * addSubscription.
     */
    public void observeUserInfoUpdate() {
        // 监听用户信息更新事件
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage msg) {
                        super.onNext(msg);
                        if (msg.action == 1003) {
                            showUserInfo();
                        }
                    }
                }));
    }

    public void showUserInfo() {
        // Reads the profile again from the session each time rather than reusing the old field. If
        // the session has no profile, the field becomes null and every view is left as it was.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader.loadRgbImage(context, userInfo.headImgUrl, civHead);
            if (userInfo.height != null) tvHeight.setText(userInfo.height + "");
            else tvHeight.setText("");
            if (userInfo.weight != null) tvWeight.setText(userInfo.weight + "");
            else tvWeight.setText("");
            if (userInfo.shoeSize != null) tvSize.setText(userInfo.shoeSize + "");
            else tvSize.setText("");
            if (userInfo.name != null) tvName.setText(userInfo.name);
            else tvName.setText("");
            // The sex label is set only when String.valueOf(gender) passes AppUtils.isNumeric; any
            // other value clears the label.
            if (AppUtils.isNumeric(String.valueOf(userInfo.gender))) {
                tvSex.setText("0".equals(userInfo.gender) ? "" : "");
            } else {
                tvSex.setText("");
            }
            // The birthday must pass AppUtils.isNumeric and must not be "0". It is then parsed as
            // a long and passed to DateUtil.formatTime with "yyyy-MM-dd"; otherwise the label is
            // cleared.
            if (AppUtils.isNumeric(userInfo.birthday) && !userInfo.birthday.equals("0")) {
                tvBirthday.setText(DateUtil.formatTime(Long.parseLong(userInfo.birthday), "yyyy-MM-dd"));
            } else {
                tvBirthday.setText("");
            }
            // Joins the two names with a dash when the province is present. For example, province
            // "A" and city "B" give "A-B", and city "B" alone gives "B".
            StringBuilder city = new StringBuilder("");
            if (userInfo.provinceName != null && userInfo.provinceName.length() > 0) {
                city.append(userInfo.provinceName + "-");
            }
            if (userInfo.cityName != null && userInfo.cityName.length() > 0) {
                city.append(userInfo.cityName);
            }
            if (city.toString().length() > 0) {
                if (city.toString().equals("-")) {
                    // Appending "=" and then removing "-=" turns a text of exactly "-" into an
                    // empty label.
                    tvCity.setText(city.append("=").toString().replace("-=", ""));
                } else {
                    tvCity.setText(city.toString());
                }

            } else {
                tvCity.setText("");
            }
        }
    }

    @Override
    public void initData() {
        // The address tree lives in a static list on KocApplication, so it is downloaded only
        // while that list is empty and later screens reuse it.
        if (KocApplication.eventPickerItems.size() == 0) {
            loadAddressData();
        }
    }

    private void loadAddressData() {
        // Passes false where the avatar upload passes true, and the indicator is dismissed in both
        // onError and onSuccess.
        showLoading(context, null, false);
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("", "koc-titan/all/address"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<AddressInfoRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<AddressInfoRes> response) {
                super.onError(response);
                dismissLoading();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AddressInfoRes> response) {
                AddressInfoRes addressInfo = response.body();
                // The cached list is cleared and rebuilt only when the response succeeds with at
                // least one province. A failed or empty response keeps the old list, and the city
                // row keeps showing its toast while the list stays empty.
                if (addressInfo != null && addressInfo.success && addressInfo.result.size() > 0) {
                    KocApplication.eventPickerItems.clear();
                    // Copies the server tree into picker entities, three levels deep: province,
                    // then city, then county. Each node's id becomes its code and its name becomes
                    // its label. Every province and city is expected to carry a childList.
                    for (int i = 0; i < addressInfo.result.size(); i++) {
                        AddressInfoRes.AddressEntity province = addressInfo.result.get(i);
                        List<com.github.gzuliyujiang.wheelpicker.entity.CityEntity> cityList = new ArrayList<>();
                        ProvinceEntity provinceItem = new ProvinceEntity();
                        provinceItem.setCode(province.id);
                        provinceItem.setName(province.name);
                        for (int j = 0; j < province.childList.size(); j++) {
                            AddressInfoRes.AddressEntity city = province.childList.get(j);
                            List<com.github.gzuliyujiang.wheelpicker.entity.CountyEntity> countyList = new ArrayList<>();
                            com.github.gzuliyujiang.wheelpicker.entity.CityEntity cityItem = new com.github.gzuliyujiang.wheelpicker.entity.CityEntity();
                            cityItem.setCode(city.id);
                            cityItem.setName(city.name);
                            for (int k = 0; k < city.childList.size(); k++) {
                                AddressInfoRes.AddressEntity county = city.childList.get(k);
                                com.github.gzuliyujiang.wheelpicker.entity.CountyEntity countyItem = new com.github.gzuliyujiang.wheelpicker.entity.CountyEntity();
                                countyItem.setCode(county.id);
                                countyItem.setName(county.name);
                                countyList.add(countyItem);
                            }
                            // The city is added before its county list is attached; this works
                            // because the list holds the same object that setCountyList then
                            // fills.
                            cityList.add(cityItem);
                            cityItem.setCountyList(countyList);
                        }
                        provinceItem.setCityList(cityList);
                        KocApplication.eventPickerItems.add(provinceItem);
                    }
                }
                dismissLoading();
            }
        });
    }

    public void updateUserInfo(UpKocInfoReq req) {
        // The request is built and sent only inside UserSession.runIfLoggedIn, so each edit path
        // goes through that session check.
        UserSession.getInstance().runIfLoggedIn(() -> {
            // POSTs the request as JSON to the update endpoint with the shared API headers.
            // UserInfoUpdateCallback receives both this activity and the request that was sent.
            com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("", "koc-jupiter/koc/user/info/update"));
            request.headers(ApiHelper.buildHeaders());
            ((com.lzy.okgo.request.PostRequest) request).upJson(ApiHelper.toJsonBody(req)).execute(new UserInfoUpdateCallback(this, req));
        });
    }

}
