/*
 * Shows a single help image for an account-verification step, chosen entirely from intent extras.
 * initView copies the extras "platform", "authMode" and "type" into the three public fields. It
 * then runs nested branches: authMode picks the toolbar title and a group of images, and platform
 * (plus the "type" value when authMode is 1) picks the one image loaded into ivImg at window
 * width. A combination with no matching branch leaves the image view empty. The view fields are
 * filled by KocGuideImgActivity_ViewBinding, and the toolbar's left area is the only control: it
 * closes the screen.
 */
package com.bravatro.recommend.modules.homePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;

import java.util.concurrent.TimeUnit;

public class KocGuideImgActivity extends BaseActivity {
    /**
     * These four fields are assigned by KocGuideImgActivity_ViewBinding, which throws if any of
     * these ids is missing from the layout.
     */
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * -1 is the default for all three fields when the extra is absent, and no branch in initView
     * tests -1, so a missing extra means no image.
     */
    public int platform = -1;     //0、微博，1、抖音，2、B站，3、小红书，4、快手，5、逛逛，7、懂车帝
    public int authMode = -1;     //0、私信认证 1、主页链接/修改简介 2、作品链接 3、主页截图 4、逛逛商业化授权
    /**
     * This field is read from the extra key "type", not "linkType", and is only consulted when
     * authMode is 1.
     */
    public int linkType = -1;     //0、主页链接 1、修改简介

    @Override
    public int getLayoutId() {
        // This call sits here as a side effect of supplying the layout, so the full-screen status
        // bar is requested whenever the layout id is asked for.
        setFullScreenStatusBar();
        return R.layout.activity_koc_guide_img;
    }

    @Override
    public void initView() {
        // The spacer view is given the status bar's height so that the toolbar starts below the
        // full-screen status bar instead of under it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        // The same boxed value is passed as the last argument to every loadImage call below.
        Integer placeholder = 0;
        setEventBusEnabled(false);
        // This default title stays only when authMode matches none of the branches, for example -1
        // when the extra is missing.
        tvToolbarTitle.setText("帮助引导");
        platform = getIntent().getIntExtra("platform", -1);
        authMode = getIntent().getIntExtra("authMode", -1);
        linkType = getIntent().getIntExtra("type", -1);

        // For example, authMode 0 with platform 2 sets the title and loads that pair's image,
        // while authMode 0 with platform 4 changes the title but loads nothing.
        if (authMode == 0) {
            tvToolbarTitle.setText("私信认证");
            if (platform == 0) {
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_code_wb.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 1) {
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_code_dy.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 2) {
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_code_bz.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 3) {
                ImageLoader.loadImage(context, "https://static-assets.example/Android/images/auth_code_xhs.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            }
        } else if (authMode == 1) {
            // A "type" extra other than 0 or 1 skips both inner branches, so the default title
            // stays and no image loads.
            if (linkType == 0) {
                tvToolbarTitle.setText("主页链接");
                // Platform 5 has an image only here, under linkType 0, and not in the linkType 1
                // branch below.
                if (platform == 0) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_getlink_wb.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 1) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_getlink_dy.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 2) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_getlink_bz.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 3) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_getlink_xhs.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 5) {
                    // 逛逛
                    ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/homepage-guangguang.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                }
            } else if (linkType == 1) {
                tvToolbarTitle.setText("修改简介");
                if (platform == 0) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_update_wb.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 1) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_update_dy.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 2) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_update_bz.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                } else if (platform == 3) {
                    ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_update_xhs.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
                }
            }
        } else if (authMode == 2) {
            // This branch accepts the widest set of platforms and is the only one that handles
            // platforms 4 and 7.
            tvToolbarTitle.setText("作品链接");
            if (platform == 0) {
                // 微博
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_copylink_wb.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 1) {
                // 抖音
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_copylink_dy.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 2) {
                // B站
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_copylink_bz.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 3) {
                // 小红书
                ImageLoader.loadImage(context, "https://static-assets.example/Android/koc/auth_info_copylink_xhs.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 4) {
                // 快手
                ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/work-kuaishou.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 5) {
                // 逛逛
                ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/work-guangguang.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 7) {
                // 懂车帝
                ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/dongchedi-homepage-link.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 8) {
                ImageLoader.loadImage(context, "", ivImg, AppUtils.getWindowWidth(context), placeholder);
            }
        } else if (authMode == 3) {
            tvToolbarTitle.setText("主页截图");
            // Only platforms 3 and 5 have a screenshot guide; any other platform keeps this title
            // with no image.
            if (platform == 3) {
                // 小红书
                ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/homeshot-xiaohongshu.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            } else if (platform == 5) {
                // 逛逛
                ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/homeshot-guangguang.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
            }
        } else if (authMode == 4) {
            // Platform and linkType are ignored here, and the same image loads for every caller
            // with authMode 4.
            tvToolbarTitle.setText("逛逛商业化授权");
            ImageLoader.loadImage(context, "https://static-assets.example/miniprogram/koc/gg/guide-page.png", ivImg, AppUtils.getWindowWidth(context), placeholder);
        }
    }

    /**
     * Nothing is fetched, because all content on this screen comes from the intent extras in
     * initView.
     */
    @Override
    public void initData() {

    }

    /**
     * throttleFirst keeps the first tap and drops any further taps within 500 ms, so rapid taps
     * cannot call finish repeatedly.
     */
    @Override
    public void onClick() {
        //返回
        RxView.clicks(llToolbarLeft).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> finish());

    }
}
