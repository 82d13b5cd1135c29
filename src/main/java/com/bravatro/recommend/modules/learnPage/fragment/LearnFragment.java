/*
 * Hosts the learn screen: a two-page pager with the course tab at index 0 and the inspiration tab
 * at index 1, plus two header tabs whose underline views follow the selected page. initView sizes
 * the status-bar spacer and builds the pager on page 1 with scan scroll off. initData posts a
 * config request whose startCourse flag decides whether the course tab is offered. With
 * startCourse equal to 1, the course tab is shown, scan scroll is turned on and page 0 is
 * selected; otherwise the tab is hidden and page 1 is selected.
 */
package com.bravatro.recommend.modules.learnPage.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.response.CourseConfigRes;
import com.bravatro.recommend.common.DensityUtil;
import com.bravatro.recommend.common.ToastUtil;
import com.bravatro.recommend.common.ViewUtil;
import com.bravatro.recommend.utils.httpUtil.JsonCallback;
import com.bravatro.recommend.views.customTextView.DingTalkJinBuTiFontTextView;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import java.util.concurrent.TimeUnit;

/**
 * 学习页面
 */

public class LearnFragment extends BaseFragment {

    @BindView(R.id.view_status_place)
    View viewStatusPlace;
    @BindView(R.id.view_index_01)
    View viewIndex01;
    @BindView(R.id.tv_index_01)
    DingTalkJinBuTiFontTextView tvIndex01;
    @BindView(R.id.rl_index_01)
    RelativeLayout rlIndex01;
    @BindView(R.id.view_index_02)
    View viewIndex02;
    @BindView(R.id.tv_index_02)
    DingTalkJinBuTiFontTextView tvIndex02;
    @BindView(R.id.rl_index_02)
    RelativeLayout rlIndex02;
    @BindView(R.id.svp_page)
    SlideViewPager svpPage;

    /**
     * The pager adapter creates these lazily and keeps them here, so it returns the same instance
     * each time it asks for position 0 or 1.
     */
    public Fragment courseFragment;
    public Fragment inspirationFragment;

    /**
     * 点击标签切换页面时是否平滑滚动
     */
    public boolean scanScroll;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_learn;
    }

    /**
     * 加载学习页课程配置
     */
    private void loadConfig() {
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-halley/koc/course/V1/config"));
        request.headers(ApiHelper.getHeaders());
        request.execute(new JsonCallback<CourseConfigRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<CourseConfigRes> response) {
                super.onError(response);
                ToastUtil.show(R.mipmap.icon_noticedetails_tip, "\u7f51\u7edc\u9519\u8bef\uff01");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<CourseConfigRes> response) {
                CourseConfigRes courseConfigRes = response.body();
                if (courseConfigRes != null) {
                    if (courseConfigRes.success) {
                        // svpPage is null after unbind, so a late success response returns early
                        // without touching any view.
                        if (svpPage == null) return;
                        // startCourse is boxed; only a non-null value equal to 1 counts. A missing
                        // result, a null flag or any other number takes the else branch; for
                        // example, startCourse 0 hides the course tab and shows page 1.
                        if (courseConfigRes.result != null && courseConfigRes.result.startCourse != null && courseConfigRes.result.startCourse == 1) {
                            if(rlIndex01!=null) rlIndex01.setVisibility(View.VISIBLE);
                            svpPage.setScanScroll(true);
                            svpPage.setCurrentItem(0);
                        } else {
                            if(rlIndex01!=null) rlIndex01.setVisibility(View.GONE);
                            svpPage.setScanScroll(false);
                            svpPage.setCurrentItem(1);
                        }
                    } else if (!TextUtils.isEmpty(courseConfigRes.errorMessage)) {
                        // Unlike the network-error toast above, this toast passes null as its
                        // icon.
                        ToastUtil.show(null, courseConfigRes.errorMessage);
                    }
                }
            }
        });
    }

    public void reload() {

    }

    @Override
    public void initData() {
        loadConfig();
    }

    @Override
    public void initView() {
        ViewUtil.setHeight(viewStatusPlace, -1, DensityUtil.getStatusBarHeight(mActivity));

        initPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        svpPage.setScanScroll(false);
        // A limit of 2 with only two pages keeps both child fragments alive once they are created.
        svpPage.setOffscreenPageLimit(2);
        // Using the child fragment manager ties both tab fragments to this fragment. getItem
        // returns null for positions beyond 1, and getCount of 2 keeps the pager from asking for
        // them.
        svpPage.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (courseFragment == null) {
                            courseFragment = new CourseFragment();
                        }
                        fragment = courseFragment;
                        break;
                    case 1:
                        if (inspirationFragment == null) {
                            inspirationFragment = new InspirationFragment();
                        }
                        fragment = inspirationFragment;
                        break;
                    default:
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
                // Only the underline of the selected page is visible; page changes from swipes and
                // from setCurrentItem both land here.
                viewIndex01.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                viewIndex02.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager starts on page 1, and loadConfig may later move it to page 0.
        svpPage.setCurrentItem(1);
    }

    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(rlIndex01)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // The current-item check skips re-selecting the page already shown, and
                    // scanScroll decides whether the switch animates.
                    if (svpPage.getCurrentItem() != 0) {
                        svpPage.setCurrentItem(0, scanScroll);
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(rlIndex02)
                .throttleFirst(0, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (svpPage.getCurrentItem() != 1) {
                        svpPage.setCurrentItem(1, scanScroll);
                    }
                });

    }
}
