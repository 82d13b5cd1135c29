/*
 * Hosts two swipeable pages, an InteractionFragment at index 0 and an InspirationFragment at index
 * 1, under two tab headers. The pager adapter creates each page on first request and caches it in
 * a public field, which lets refreshCurrentPage reach the visible page. Header styling changes
 * only from the page change listener, and onClick wires each header to switch to its page.
 * initView sizes the status bar spacer and then builds the pager.
 */
package com.bravatro.recommend.modules.communityPage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import java.util.concurrent.TimeUnit;

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.svp_page)
    SlideViewPager svpPage;
    @BindView(R.id.view_status_place)
    View viewStatusPlace;

    @BindView(R.id.tv_index01)
    DingTalkJinBuTiFontTextView tvIndex01;
    @BindView(R.id.view_index01)
    View viewIndex01;
    @BindView(R.id.rl_index01)
    RelativeLayout rlIndex01;

    @BindView(R.id.tv_index02)
    DingTalkJinBuTiFontTextView tvIndex02;
    @BindView(R.id.view_index02)
    View viewIndex02;
    @BindView(R.id.rl_index02)
    RelativeLayout rlIndex02;

    /**
     * Null until the pager first asks for that page, and refreshCurrentPage skips a page that is
     * still null.
     */
    public Fragment interactionFragment, inspirationFragment;

    /**
     * Passed as smoothScroll when a header is tapped: false jumps straight to the page, true
     * animates; nothing in this class sets it.
     */
    public boolean loaded = false;

    public void refreshCurrentPage() {
        // Only indexes 0 and 1 exist, and each cast relies on getItem having stored that concrete
        // type.
        if (svpPage.getCurrentItem() == 0) {
            if (interactionFragment != null) {
                ((InteractionFragment) interactionFragment).scrollToTop();
            }
        } else if (svpPage.getCurrentItem() == 1) {
            if (inspirationFragment != null) {
                ((InspirationFragment) inspirationFragment).scrollToTop();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initData() {

    }

    private void initPager() {
        svpPage.setScanScroll(true);
        // A limit of 2 keeps the other page alive with only two pages, so switching back does not
        // rebuild it.
        svpPage.setOffscreenPageLimit(2);
        svpPage.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        // Reuses the cached instance when present; positions other than 0 and 1
                        // would return null, and getCount of 2 keeps the pager from asking for
                        // them.
                        if (interactionFragment == null) {
                            interactionFragment = new InteractionFragment();
                        }
                        fragment = interactionFragment;
                        break;
                    case 1:
                        if (inspirationFragment == null) {
                            inspirationFragment = new InspirationFragment();
                        }
                        fragment = inspirationFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        svpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected header gets size 20, the first color and a visible indicator; the
                // other drops to 18, the second color, and hides its indicator.
                tvIndex01.setTextSize(position == 0 ? 20 : 18);
                tvIndex01.setTextColor(getResources().getColor(position == 0 ? R.color.interaction_publish_activity_00dc : R.color.interaction_publish_activity_00e4));
                viewIndex01.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                tvIndex02.setTextSize(position == 1 ? 20 : 18);
                tvIndex02.setTextColor(getResources().getColor(position == 1 ? R.color.interaction_publish_activity_00dc : R.color.interaction_publish_activity_00e4));
                viewIndex02.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        svpPage.setCurrentItem(0);
    }

    @Override
    public void initView() {
        AppUtils.setLayoutSize(viewStatusPlace, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity)); // 设置状态栏高度
        initPager();
    }

    @Override
    public void onClick() {
        // A 0 ms throttle lets every tap through; tapping the header of the page already shown
        // does nothing.
        RxView.clicks(rlIndex01)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (svpPage.getCurrentItem() != 0) {
                        svpPage.setCurrentItem(0, loaded);
                    }
                });
        RxView.clicks(rlIndex02)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (svpPage.getCurrentItem() != 1) {
                        svpPage.setCurrentItem(1, loaded);
                    }
                });
    }
}
