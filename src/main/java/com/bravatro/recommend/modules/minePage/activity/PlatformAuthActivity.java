/*
 * Hosts a two-page pager for platform card verification with swiping turned off, so pages change
 * only through the two tab headers. Page 0 is always the SX fragment; page 1 is the screenshot
 * fragment when platformId is 3 and the JJ fragment otherwise. initView reads the intent extras
 * "platform", "from", "cancelPlatformId" and "tab" and passes the first three to each fragment.
 * For platform 3, a config request sets homePageEnabled, which decides whether the second tab can
 * be opened. updateTabStyle keeps the headers in line with the page; it is called from the page
 * listener, after setup and from the config response.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.response.GetHomePageAndScreenshotConfigRes;
import com.bravatro.recommend.modules.minePage.fragment.PlatformAuthImgLinkFragment;
import com.bravatro.recommend.modules.minePage.fragment.PlatformAuthJJFragment;
import com.bravatro.recommend.modules.minePage.fragment.PlatformAuthSXFragment;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 平台私信认证
 */

public class PlatformAuthActivity extends BaseActivity {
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
    @BindView(R.id.viewpager)
    SlideViewPager svpAuthPage;
    @BindView(R.id.rl_index01)
    RelativeLayout rlIndex01;
    @BindView(R.id.tv_index01)
    TextView tvIndex01;
    @BindView(R.id.view_index01)
    View viewIndex01;
    @BindView(R.id.rl_index02)
    RelativeLayout rlIndex02;
    @BindView(R.id.tv_index02)
    TextView tvIndex02;
    @BindView(R.id.view_index02)
    View viewIndex02;
    @BindView(R.id.view_tab)
    View viewTab;
    @BindView(R.id.tv_right_close)
    TextView tvRightClose;

    /**
     * Filled in initView before the adapter is attached; list order is page order, so index 0 is
     * SX and index 1 is the second fragment.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private PlatformAuthSXFragment sxFragment;
    private PlatformAuthJJFragment jjFragment;
    private PlatformAuthImgLinkFragment imgLinkFragment;

    /**
     * Starting page, taken from the "tab" extra, with 0 when the extra is absent.
     */
    public int tabIndex = 0;
    /**
     * Stays -1 when the "platform" extra is missing; the value 3 selects the screenshot variant of
     * page 1.
     */
    public int platformId = -1;
    public String sourceFrom = "";
    /**
     * Declared as Integer, but filled by getIntExtra with default -1, so after initView it holds
     * the extra or -1.
     */
    public Integer cancelPlatformId;
    /**
     * Starts true and is changed only by the config response, which is requested only for platform
     * 3.
     */
    public boolean homePageEnabled = true;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_platform_auth;
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        llToolbar.setBackgroundResource(R.color.platform_auth_activity_00bf);
        tvToolbarTitle.setText("名片认证");
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.mark_tag_activity_0121));
        ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mark_tag_activity_0121)));
        platformId = getIntent().getIntExtra("platform", -1);
        // A missing or empty "from" extra leaves sourceFrom as the empty string rather than null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            sourceFrom = getIntent().getStringExtra("from");
        }

        cancelPlatformId = getIntent().getIntExtra("cancelPlatformId", -1);
        tabIndex = getIntent().getIntExtra("tab", 0);

        sxFragment = (PlatformAuthSXFragment) PlatformAuthSXFragment.newInstance(platformId, sourceFrom, cancelPlatformId);
        fragments.add(sxFragment);

        // The config request runs asynchronously, so its response can restyle the tabs after the
        // pager below is already set up.
        if (platformId == 3) {
            loadHomePageConfig();
            tvIndex02.setText("主页截图认证");
            imgLinkFragment = (PlatformAuthImgLinkFragment) PlatformAuthImgLinkFragment.newInstance(platformId, sourceFrom, cancelPlatformId);
            fragments.add(imgLinkFragment);
        } else {
            tvIndex02.setText("修改简介认证");
            jjFragment = (PlatformAuthJJFragment) PlatformAuthJJFragment.newInstance(platformId, sourceFrom, cancelPlatformId);
            fragments.add(jjFragment);
        }

        // Created only after both fragments are in the list, since the adapter reads the list
        // directly.
        PlatformAuthPagerAdapter adapter = new PlatformAuthPagerAdapter(getSupportFragmentManager());
        svpAuthPage.setAdapter(adapter);
        //禁止滑动
        svpAuthPage.setScanScroll(false);
        // The page is selected before the listener is attached, so onPageSelected does not fire
        // for it; updateTabStyle(tabIndex) below covers the first styling instead.
        svpAuthPage.setCurrentItem(tabIndex);
        svpAuthPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Needed because the page-change listener was attached after the initial setCurrentItem
        // call.
        updateTabStyle(tabIndex);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {
        RxView.clicks(llToolbarLeft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());

        RxView.clicks(rlIndex01)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Page 0 can always be opened, with no config check.
                    svpAuthPage.setCurrentItem(0);
                    EventTracker.track("名片认证-发送私信认证-点击发送私信认证", "名片认证", null);
                });
        RxView.clicks(rlIndex02)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // For platform 3, a disabled home-page config keeps the user on the current
                    // page and shows a toast; the tracking event is sent either way.
                    if (platformId == 3) {
                        if (homePageEnabled) {
                            svpAuthPage.setCurrentItem(1);
                        } else {
                            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "法定节假日暂时关闭主页截图认证功能");
                        }
                        EventTracker.track("名片认证-主页截图认证-tab点击", "名片认证", null);
                    } else {
                        svpAuthPage.setCurrentItem(1);
                        EventTracker.track("名片认证-修改简介认证-点击修改简介认证", "名片认证", null);
                    }
                });

        // Only shows a toast whose text depends on whether page 1 is current; the page does not
        // change.
        RxView.clicks(viewTab)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (svpAuthPage.getCurrentItem() == 1) {
                        ToastUtils.showIconToast(null, "正在进行私信认证，请稍后~");
                    } else {
                        ToastUtils.showIconToast(null, "正在进行简介认证，请稍后~");
                    }
                });
    }

    /**
     * Only onSuccess is overridden here, so a failed request changes nothing on this screen.
     */
    private void loadHomePageConfig() {
        Request request = OkGo.get(ApiHelper.buildUrl("koc/data",
                "koc-jupiter/koc/platform/auth/V1/getHomePageAndScreenshotConfig"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<GetHomePageAndScreenshotConfigRes>() {
            @Override
            public void onSuccess(Response<GetHomePageAndScreenshotConfigRes> response) {
                GetHomePageAndScreenshotConfigRes pageAndScreenshotConfigRes = response.body();
                if (null != pageAndScreenshotConfigRes) {
                    if (pageAndScreenshotConfigRes.success) {
                        GetHomePageAndScreenshotConfigRes.ResultBean resultBean = pageAndScreenshotConfigRes.result;
                        if (null != resultBean) {
                            // The null check comes before the comparison so an absent configResult
                            // is not unboxed; any value other than 1, e.g. 0, falls through to the
                            // disabled branch.
                            if (null != resultBean.configResult && resultBean.configResult == 1) {
                                tvRightClose.setVisibility(View.GONE);
                                // Reapplies the header colors for the current page, undoing any
                                // earlier disabled styling of tvIndex02.
                                updateTabStyle(svpAuthPage.getCurrentItem());
                                homePageEnabled = true;
                                return;
                            }
                        }
                    }

                    // Reached for every non-null body that did not return early: a failed result,
                    // a null result or a configResult other than 1.
                    tvRightClose.setVisibility(View.VISIBLE);
                    tvIndex02.setTextColor(context.getColor(R.color.platform_auth_activity_00e2));
                    homePageEnabled = false;
                }
            }
        });
    }

    /**
     * The selected header gets bold text and a visible indicator, the other gets normal text and a
     * hidden one; indexes other than 0 and 1 change nothing.
     */
    private void updateTabStyle(int index) {
        if (index == 0) {
            tvIndex01.setTextColor(context.getColor(R.color.platform_auth_activity_00df));
            tvIndex01.setTypeface(null, Typeface.BOLD);
            viewIndex01.setVisibility(View.VISIBLE);
            tvIndex02.setTextColor(context.getColor(R.color.platform_auth_activity_00e0));
            tvIndex02.setTypeface(null, Typeface.NORMAL);
            viewIndex02.setVisibility(View.GONE);
        } else if (index == 1) {
            tvIndex01.setTextColor(context.getColor(R.color.platform_auth_activity_00e0));
            tvIndex01.setTypeface(null, Typeface.NORMAL);
            viewIndex01.setVisibility(View.GONE);
            tvIndex02.setTextColor(context.getColor(R.color.platform_auth_activity_00df));
            tvIndex02.setTypeface(null, Typeface.BOLD);
            viewIndex02.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the prebuilt fragment instances from the list instead of creating new ones, and its
     * count follows the list size, which is two after initView.
     */
    public class PlatformAuthPagerAdapter extends FragmentStatePagerAdapter {

        public PlatformAuthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
