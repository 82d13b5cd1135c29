/*
 * Static cooperation-guide screen with a toolbar and five guide rows. initView sets the title and
 * loads one remote image into each ivGuide view. onClick makes the back row finish the activity
 * and makes each guide row open its own fixed web article through ActivityRouter.openWebPage. No
 * data is fetched, so initData is empty.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.image.ImageLoader;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 合作指南
 */
public class GuidetoCooperationActivity extends BaseActivity {
    /**
     * Spacer that initView sizes to the status bar height. setFullScreenStatusBar in getLayoutId
     * lets content reach the top edge, and this spacer keeps it below the status bar.
     */
    @BindView(R.id.view_status)
    View viewStatus;

    /**
     * Bound toolbar views. Only llToolbarLeft and tvToolbarTitle are used in this class.
     */
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    /**
     * Guide rows and their images are paired by number. Row 01 shows image 01 and opens article
     * 01, and the same holds through 05.
     */
    @BindView(R.id.ll_guide_01)
    LinearLayout llGuide01;
    @BindView(R.id.ll_guide_02)
    LinearLayout llGuide02;
    @BindView(R.id.ll_guide_03)
    LinearLayout llGuide03;
    @BindView(R.id.ll_guide_04)
    LinearLayout llGuide04;
    @BindView(R.id.ll_guide_05)
    LinearLayout llGuide05;

    @BindView(R.id.iv_guide_01)
    ImageView ivGuide01;
    @BindView(R.id.iv_guide_02)
    ImageView ivGuide02;
    @BindView(R.id.iv_guide_03)
    ImageView ivGuide03;
    @BindView(R.id.iv_guide_04)
    ImageView ivGuide04;
    @BindView(R.id.iv_guide_05)
    ImageView ivGuide05;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_guideto_cooperation;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));

        setEventBusEnabled(false);

        tvToolbarTitle.setText("合作指南");

        // Each image URL is fixed and differs only by its number suffix. The three trailing
        // arguments are the same for all five calls.
        ImageLoader.loadImagePriority(context, "https://static.example/Android/koc/guidetocooperation_01.png", ivGuide01, null, null, false);
        ImageLoader.loadImagePriority(context, "https://static.example/Android/koc/guidetocooperation_02.png", ivGuide02, null, null, false);
        ImageLoader.loadImagePriority(context, "https://static.example/Android/koc/guidetocooperation_03.png", ivGuide03, null, null, false);
        ImageLoader.loadImagePriority(context, "https://static.example/Android/koc/guidetocooperation_04.png", ivGuide04, null, null, false);
        ImageLoader.loadImagePriority(context, "https://static.example/Android/koc/guidetocooperation_05.png", ivGuide05, null, null, false);
    }

    /**
     * Each subscription uses throttleFirst(500 ms), so repeated taps within half a second open one
     * page or call finish once.
     */
    @Override
    public void onClick() {
        //返回
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        //01
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens article 01 in the in-app web page with a null title argument and
                        // true as the last flag. The same call shape is used for rows 02 to 05.
                        ActivityRouter.openWebPage(context, null,
                                "https://articles.example/s/guide_01", true);
                    }
                });

        //02
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityRouter.openWebPage(context, null,
                                "https://articles.example/s/guide_02", true);
                    }
                });

        //03
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide03)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityRouter.openWebPage(context, null,
                                "https://articles.example/s/guide_03", true);
                    }
                });

        //04
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide04)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityRouter.openWebPage(context, null,
                                "https://articles.example/s/guide_04", true);
                    }
                });

        //05
        com.jakewharton.rxbinding.view.RxView.clicks(llGuide05)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ActivityRouter.openWebPage(context, null,
                                "https://articles.example/s/guide_05", true);
                    }
                });
    }

    /**
     * Left empty because all the content of this screen is fixed in initView.
     */
    @Override
    public void initData() {

    }
}
