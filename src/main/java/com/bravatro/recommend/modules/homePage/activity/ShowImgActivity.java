/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent, with a
 * page counter, and lets the user share or save the current image. initView reads the "index" and
 * "imgs" extras, builds one PhotoView per URL and hands that list to ImagePagerAdapter, which
 * loads each image when its page is instantiated. A tap on ll_op or a long press on an image opens
 * SavePicDialog. Its share action downloads the image to the external cache and passes the file to
 * WxShareHelper, and its other action loads a Bitmap with Glide and gives it to
 * AppUtils.saveBitmap. Both actions check storage permissions first; otherwise they show an
 * explanation dialog that asks through EasyPermissions, whose answer returns via
 * onRequestPermissionsResult.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.dialog.SavePicDialog;
import com.bravatro.recommend.wxapi.WxShareHelper;

import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class ShowImgActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.vp_showimg)
    ViewPager vpShowimg;
    @BindView(R.id.tv_imgnum)
    TextView tvImgnum;
    @BindView(R.id.ll_showimg)
    LinearLayout llShowimg;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.rl_img_show)
    RelativeLayout rlImgShow;


    /**
     * 申请权限时的说明文字
     */
    public String rationale = "";

    /**
     * 申请存储权限时的请求码
     */
    public int requestCode = 1000;

    /**
     * 需要用到的权限
     */
    public String[] permissions = {"",""};

    /**
     * One PhotoView per URL, created in initView and shared by reference with ImagePagerAdapter;
     * index i shows imageUrls.get(i), so both lists must stay the same length.
     */
    public List<PhotoView> photoViews = new ArrayList<>();
    /**
     * Replaced in initView by the "imgs" intent extra; the adapter, the page counter and both
     * dialog actions index into it by page position.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Zero-based page index, seeded from the "index" extra and updated in onPageSelected; the
     * ll_op click uses it to pick the image to act on.
     */
    public int currentPosition = 0;

    /**
     * 下载图片，成功后调用微信分享
     *
     * @param imageUrl 图片链接
     * @param filename 保存的文件名
     */
    private void downloadImage(String imageUrl, String filename) {
        // The loading indicator is non-cancelable, and both onSuccess and onError dismiss it, so
        // it clears however the download ends.
        showLoading(context, null,false);
        // The file goes in the app's external cache under the caller's name; showSavePicDialog
        // builds that name from a millisecond timestamp plus ".png", so repeated shares get
        // distinct files.
        String filePath = getExternalCacheDir() + File.separator + filename;
        DownloadUtil.download(imageUrl, filePath, new DownloadCallback() {
            @Override
            public void onSuccess(Response responseBody) {
                dismissLoading();
                // Runs only after the download has completed, so the file already exists at
                // filePath when it is handed to the share helper.
                WxShareHelper.getInstance(context)
                        .shareImage(filePath, 0);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.showIconToast(null, "");
            }

            // Progress is ignored, so the loading indicator shows no percentage.
            @Override
            public void onProgress(long progress, long total) {

            }
        });
    }

    /**
     * Created lazily on first use and then reused; each call to showSavePicDialog replaces its
     * listener, so the actions always act on the position passed most recently.
     */
    public SavePicDialog savePicDialog;

    /**
     * Opens the share/save dialog for the image at position; the app and permission checks run
     * when an action is chosen, not when the dialog opens.
     */
    private void showSavePicDialog(int position) {
        if (savePicDialog == null) {
            savePicDialog = new SavePicDialog(context);
            savePicDialog.build();
        }
        savePicDialog.setSaveEnabled(true);

        savePicDialog.setListener(new SavePicDialog.SavePicListener() {
            @Override
            public void onShare() {
                // Sharing needs the app reported by KocApplication.wxApi; without it a failure
                // toast appears and nothing is downloaded.
                if (KocApplication.wxApi.isWXAppInstalled()) {
                    // With permissions granted the download starts at once; otherwise the
                    // explanation dialog is shown and, since onPermissionsGranted is empty, the
                    // share does not resume after granting, so the user taps share again.
                    if (EasyPermissions.hasPermissions(context, permissions)) {
                        downloadImage(imageUrls.get(position), "" + System.currentTimeMillis() + ".png");

                    } else {
                        DefaultDialog permissionUseDialog = new DefaultDialog(activity);
                        permissionUseDialog.build();
                        permissionUseDialog.setCancelable(true);
                        permissionUseDialog.setTitle("权限使用说明");
                        permissionUseDialog.setMessage("需要申请存储权限，用于图片分享至微信服务！", R.color.account_manager_activity_00e3, 14);
                        // The positive button starts the system request; the answer reaches
                        // onRequestPermissionsResult and then onPermissionsDenied or
                        // onPermissionsGranted.
                        permissionUseDialog.setPositiveButton("", view -> {
                            EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
                        });
                        permissionUseDialog.setNegativeButton("", view -> {

                        });
                        permissionUseDialog.show();
                    }

                } else {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "无法使用该功能，请安装微信后重试");
                }
            }


            @Override
            public void onUnbind() {
                // Unlike the share path, this path does not check KocApplication.wxApi; it needs
                // only the storage permissions.
                if (EasyPermissions.hasPermissions(context, permissions)) {
                    showLoading(context, null, false);
                    // Glide decodes the URL into a Bitmap asynchronously, so the loading indicator
                    // is dismissed inside both onResourceReady and onLoadFailed rather than here.
                    Glide.with(context).asBitmap().load(imageUrls.get(position)).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            AppUtils.saveBitmap(context, resource, true, true);
                            dismissLoading();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            dismissLoading();
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "");
                            // Calls the SimpleTarget default after this class has done its own
                            // handling.
                            super.onLoadFailed(errorDrawable);
                        }
                    });

                } else {
                    DefaultDialog permissionUseDialog = new DefaultDialog(activity);
                    permissionUseDialog.build();
                    permissionUseDialog.setCancelable(true);
                    permissionUseDialog.setTitle("权限使用说明");
                    permissionUseDialog.setMessage("需要申请存储权限，用于图片保存至本地相册服务！", R.color.account_manager_activity_00e3, 14);
                    permissionUseDialog.setPositiveButton("", view -> {
                        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
                    });
                    permissionUseDialog.setNegativeButton("", view -> {

                    });
                    permissionUseDialog.show();
                }
            }
        });
        savePicDialog.show();
    }

    /**
     * 存储权限被永久拒绝时，引导用户前往设置中心
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial gets a dialog; after a plain denial nothing is shown and the
        // user can retry from the save dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            DefaultDialog permissionDenialDialog = new DefaultDialog(activity);
            permissionDenialDialog.build();
            // Not cancelable, so the user must pick one of the two buttons to dismiss it.
            permissionDenialDialog.setCancelable(false);
            permissionDenialDialog.setTitle("");
            permissionDenialDialog.setMessage("存储权限已被您拒绝，是否前往设置中心打开权限，否则将影响媒体文件保存至本地功能的使用哦~", R.color.account_manager_activity_00e3, 14);
            permissionDenialDialog.setNegativeButton("", view -> {

            });
            permissionDenialDialog.setPositiveButton("", view -> {
                // Opens the app's system settings page, the only place a permanently denied
                // permission can still be granted.
                ActivityRouter.openAppSettings(activity);
            });
            permissionDenialDialog.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void initView() {
        setEventBusEnabled(false);

        // Defaults to page 0 when the "index" extra is absent.
        currentPosition = getIntent().getIntExtra("index", 0);
        imageUrls = getIntent().getStringArrayListExtra("imgs");

        // The counter shows only when there is more than one image; for index 2 of 5 URLs it reads
        // "3/5", because the position is zero-based.
        if (imageUrls.size() > 1) {
            tvImgnum.setVisibility(View.VISIBLE);
            tvImgnum.setText(currentPosition + 1 + "/" + imageUrls.size());
        } else {
            tvImgnum.setVisibility(View.GONE);
        }

        // Views are created up front for every URL, but images load only when the adapter
        // instantiates a page.
        for (int i = 0; i < imageUrls.size(); i++) {
            photoViews.add(new PhotoView(activity));
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(photoViews);
        vpShowimg.setAdapter(adapter);

        // Set after the adapter so the pager has pages to jump to; the listener is added later, so
        // no onPageSelected fires here, which is why the counter text was set above.
        vpShowimg.setCurrentItem(currentPosition);

        vpShowimg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes so the ll_op click targets the visible
                // image.
                currentPosition = position;
                tvImgnum.setText(position + 1 + "/" + imageUrls.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void onClick() {
        // throttleFirst drops any click within 500 ms of an accepted one, so rapid taps open the
        // dialog only once.
        com.jakewharton.rxbinding.view.RxView.clicks(llOp).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // A blank URL at the current position opens no dialog.
            if (!TextUtils.isEmpty(imageUrls.get(currentPosition))) {
                showSavePicDialog(currentPosition);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 把权限申请结果交给 EasyPermissions 处理
     *
     * @param requestCode  请求码
     * @param permissions  权限申请
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity,
        // which implements PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public int getLayoutId() {
        // Sets the full-screen status bar as a side effect each time the layout id is requested.
        setFullScreenStatusBar();
        return R.layout.activity_show_img;
    }

    /**
     * Serves the prebuilt PhotoViews by position instead of creating views, so a page that is
     * destroyed and rebuilt gets the same view object back.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<PhotoView> photoViews;

        public ImagePagerAdapter(List<PhotoView> photoViews) {
            this.photoViews = photoViews;
        }

        @Override
        public void destroyItem(ViewGroup viewgroup, int position, Object object) {
            // Only detaches the view; the PhotoView stays in the list and is added again on the
            // next instantiateItem for that position.
            viewgroup.removeView(photoViews.get(position));
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewgroup, int position) {
            PhotoView photoView = photoViews.get(position);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setLayoutParams(params);
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoView.setAdjustViewBounds(true);
            // The image reloads each time the page is instantiated, including after a destroy,
            // using the window width as the size argument.
            ImageLoader.loadImage(context,imageUrls.get(position), photoView, AppUtils.getWindowWidth(context), 0);
            viewgroup.addView(photoView);

            // A single tap on an image closes the viewer.
            photoView.setOnClickListener(view -> {
                finish();
            });
            // A long press opens the dialog for this page's own position; returning false leaves
            // the event unconsumed.
            photoView.setOnLongClickListener(v -> {
                showSavePicDialog(position);
                return false;
            });
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

    }


}
