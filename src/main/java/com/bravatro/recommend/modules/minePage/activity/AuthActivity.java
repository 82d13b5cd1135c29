/*
 * Shows a two-page card verification screen: a pager holds an AuthSXFragment at index 0 and an
 * AuthJJFragment at index 1, both built from the intent extras platform, from and
 * cancelPlatformId, and the extra tab picks the starting page. initView reads the extras, sizes
 * the status spacer and toolbar, builds the pager and styles the headers; onClick wires throttled
 * taps on the back button, the two headers and viewTab. The headers switch pages and log tracking
 * events, and every page the pager reports as selected is restyled through updateTabStyle. The
 * @BindView fields are read as soon as initView starts, so they must already be filled by
 * AuthActivity_ViewBinding.
 */
package com.bravatro.recommend.modules.minePage.activity;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.modules.minePage.fragment.AuthJJFragment;
import com.bravatro.recommend.modules.minePage.fragment.AuthSXFragment;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AuthActivity extends BaseActivity {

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
    @BindView(R.id.tv_index01)
    TextView tvIndex01;
    @BindView(R.id.view_index01)
    View viewIndex01;
    @BindView(R.id.rl_index01)
    RelativeLayout rlIndex01;
    @BindView(R.id.tv_index02)
    TextView tvIndex02;
    @BindView(R.id.view_index02)
    View viewIndex02;
    @BindView(R.id.rl_index02)
    RelativeLayout rlIndex02;
    @BindView(R.id.view_tab)
    View viewTab;
    @BindView(R.id.svp_auth_page)
    SlideViewPager svpAuthPage;

    /**
     * Both fragments are kept as fields and also put into tabs, and the adapter hands out these
     * same instances.
     */
    private  AuthSXFragment sxFragment;
    private  AuthJJFragment jjFragment;
    /**
     * List order fixes the page index: sxFragment is page 0 and jjFragment is page 1.
     */
    private List<BaseFragment> tabs = new ArrayList<>();

    /**
     * Starting page, read from the extra "tab", which defaults to 0.
     */
    public int tab = 0;//默认
    /**
     * Becomes -1 when the intent has no "platform" extra.
     */
    public int platform = -1;
    /**
     * Stays "" unless the "from" extra is non-empty, so a missing or empty extra never replaces
     * it.
     */
    public String from = "";
    /**
     * Boxed from getIntExtra with a default of -1, so after initView it holds a number, not null.
     */
    public Integer cancelPlatformId;

    @Override
    public int getLayoutId() {
        // The status bar is switched to full-screen before the layout id is returned, which is why
        // initView sizes viewStatus to the status bar height.
        setFullScreenStatusBar();
        return R.layout.activity_auth;
    }

    @Override
    public void initView() {
//调整沉浸式状态和ToolbarHeight高
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context));
        tvToolbarTitle.setText("名片认证");
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.auth_activity_011f));
        ivToolbarLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.auth_activity_011f)));
        // rlTitlebar has no height until the first layout pass, so the toolbar is resized inside a
        // layout callback. For example, a 24px status bar plus a 48px title bar gives a 72px
        // toolbar.
        llToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppUtils.setLayoutSize(llToolbar, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context) + rlTitlebar.getHeight());
                llToolbar.setBackgroundResource(R.drawable.bg_auth_activity_006b);
                // Removing the listener limits the resize and background change to the first
                // layout pass.
                llToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        platform = getIntent().getIntExtra("platform",-1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))){
            from = getIntent().getStringExtra("from");
        }
        cancelPlatformId = getIntent().getIntExtra("cancelPlatformId",-1);
        tab = getIntent().getIntExtra("tab",0);

        sxFragment = (AuthSXFragment) AuthSXFragment.newInstance(platform,from,cancelPlatformId);
        jjFragment = (AuthJJFragment) AuthJJFragment.newInstance(platform,from,cancelPlatformId);

        tabs.add(sxFragment);
        tabs.add(jjFragment);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        svpAuthPage.setAdapter(tabPagerAdapter);


        svpAuthPage.setScanScroll(false);
        // The page is set before the change listener is attached, so this first selection is not
        // reported; the call to updateTabStyle(tab) below styles the headers for it instead.
        svpAuthPage.setCurrentItem(tab);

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
        updateTabStyle(tab);


    }

    /**
     * The selected header gets colour auth_activity_00fa, bold text and a visible indicator, and
     * the other header gets auth_activity_0103, normal text and a hidden indicator. Only positions
     * 0 and 1 match a branch, so any other value leaves both headers as they were.
     */
    private void updateTabStyle(int position) {
        if (position == 0) {
            tvIndex01.setTextColor(getResources().getColor(R.color.auth_activity_00fa));
            tvIndex01.setTypeface(null, Typeface.BOLD);
            viewIndex01.setVisibility(View.VISIBLE);
            tvIndex02.setTextColor(getResources().getColor(R.color.auth_activity_0103));
            tvIndex02.setTypeface(null, Typeface.NORMAL);
            viewIndex02.setVisibility(View.GONE);
        } else if (position == 1) {
            tvIndex01.setTextColor(getResources().getColor(R.color.auth_activity_0103));
            tvIndex01.setTypeface(null, Typeface.NORMAL);
            viewIndex01.setVisibility(View.GONE);
            tvIndex02.setTextColor(getResources().getColor(R.color.auth_activity_00fa));
            tvIndex02.setTypeface(null, Typeface.BOLD);
            viewIndex02.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick() {

        // throttleFirst passes the first tap and drops any further taps within 500ms. For example,
        // taps at 0ms and 300ms call finish once.
        RxView.clicks(llToolbarLeft).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> finish());

        // Moving the pager to a different page fires onPageSelected, which restyles the headers,
        // so the tap handler only sets the page and logs the event.
        RxView.clicks(rlIndex02).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            svpAuthPage.setCurrentItem(1);
            EventTracker.track("card_brief_auth_way_click","名片认证",null);
        });
        RxView.clicks(rlIndex01).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            svpAuthPage.setCurrentItem(0);
            EventTracker.track("card_private_auth_way_click","名片认证",null);
        });

        // The toast text depends on the page showing at the moment of the tap: page 1 gets the
        // first message, and any other page gets the second.
        RxView.clicks(viewTab).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (svpAuthPage.getCurrentItem() == 1) {
                ToastUtils.showIconToast(null, "正在进行私信认证，请稍后~");
            } else {
                ToastUtils.showIconToast(null, "正在进行简介认证，请稍后~");
            }
        });
    }


    /**
     * Serves the fragments already created in tabs, so the page count is the size of that list,
     * which is 2.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
