/*
 * Hosts the work page: a row of first-level tabs, an optional row of second-level filter tags and
 * a swipeable pager holding one WorkListFragment per tab. initData seeds the tabs from a bundled
 * asset, then after 800 ms asks the server for them via requestTabs, and refreshTabs rebuilds both
 * tab rows and the pager from the shared tabs and tabResult fields. Tab row, pager page and tag
 * row are kept in step through each tab's select flag. A dismissable activity banner is shown or
 * hidden by a time window, stored preferences and the platform-activation reply, and is
 * re-evaluated when bus event 1001 arrives.
 */
package com.bravatro.recommend.modules.workPage.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.base.entities.response.PlatformActiveRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.workPage.adapter.WorkTabAdapter;
import com.bravatro.recommend.modules.workPage.adapter.WorkTabTypeAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.MyLinearLayoutHManager;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The view fields below are assigned by WorkFragment_ViewBinding, so they are null before binding
 * and after unbind.
 */
public class WorkFragment extends BaseFragment {

    @BindView(R.id.rv_tab_01_list)
    RecyclerView rvTab01List;
    @BindView(R.id.civ_close)
    CircleImageView civClose;
    @BindView(R.id.rv_tab_02_list)
    RecyclerView rvTab02List;
    @BindView(R.id.ll_tab_02_type)
    LinearLayout llTab02Type;

    @BindView(R.id.svp_page)
    SlideViewPager svpPage;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_active_close)
    ImageView ivActiveClose;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    @BindView(R.id.rl_active)
    RelativeLayout rlActive;
    @BindView(R.id.iv_work_bg_top)
    ImageView ivWorkBgTop;

    /**
     * Horizontal manager of the first-level tab row; created in initData, then toggled in
     * refreshTabs so the row scrolls only when there are more than five tabs.
     */
    private MyLinearLayoutHManager layoutManager;
    /**
     * Response the pages are built from; holds the asset copy until a successful, non-empty server
     * reply replaces it.
     */
    private ListTabRes tabResult = null;
    /**
     * Tabs in display order; an index here matches the pager position and the pageFragments index,
     * and the select flags mark the current tab.
     */
    private List<ListTabRes.ResultBean> tabs = new ArrayList<>();
    /**
     * One page per tab, rebuilt by refreshTabs; indexed by svpPage.getCurrentItem() in the tag,
     * close-button and reload handlers.
     */
    private List<WorkListFragment> pageFragments = new ArrayList<>();
    private WorkTabTypeAdapter tabTypeAdapter;//标签adapter
    public MainActivity activity;
    /**
     * Parsed once in initData from the GMT+8 clock; the banner handlers compare it against the
     * same fixed bounds.
     */
    private long timestamp;

    @Override
    public int getContentViewId() {
        return R.layout.workpage_fragment_layout;
    }

    /**
     * Fetches the first-level tabs. Only a successful, non-empty result replaces tabResult and
     * tabs; an empty result, a failure or a network error keeps the asset tabs. refreshTabs runs
     * on every outcome, so the page is always built from whichever tabs are held.
     */
    private void requestTabs() {
        Request request = OkGo.get(ApiHelper.buildUrl("koc/data", "koc-earth/koc/cooperative/V1/list-tab"));
        request.headers(ApiHelper.buildHeaders());

        request.execute(new ApiCallback<ListTabRes>() {

            @Override
            public void onError(com.lzy.okgo.model.Response<ListTabRes> response) {
                super.onError(response);
                refreshTabs();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ListTabRes> response) {
                ListTabRes res = response.body();
                if (res != null) {
                    if (res.success) {
                        if (res.result != null && res.result.size() > 0) {
                            tabResult = res;
                            tabs.clear();
                            for (int i = 0; i < tabResult.result.size(); i++) {
                                // Only index 0 ends up selected, matching refreshTabs, which opens
                                // page 0.
                                res.result.get(i).select = i == 0;
                                tabs.add(res.result.get(i));
                            }
                        }
                    } else {
                        // Prefers errorMessage, then errorMsg, else shows the toast with an empty
                        // string.
                        String errorMessage = !TextUtils.isEmpty(res.errorMessage) ? res.errorMessage :
                                !TextUtils.isEmpty(res.errorMsg) ? res.errorMsg : "";
                        ToastUtils.showIconToast(R.mipmap.icon_toast_fail, errorMessage);
                    }
                }
                refreshTabs();
            }
        });
    }

    /**
     * 平台激活
     */
    private void requestPlatformActive() {
        // The banner shows only when hasAuditLate is true, hasPlatformScore is not true and
        // platformScoreActivate is true; any other successful reply, including one with a null
        // result, hides it. Each Boolean is null-checked, so a missing flag counts as false. An
        // unsuccessful reply or empty body leaves the banner unchanged.
        Request request = OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/v1/activate"));
        request.headers(ApiHelper.buildHeaders());

        request.execute(new ApiCallback<PlatformActiveRes>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PlatformActiveRes> response) {
                PlatformActiveRes res = response.body();
                if (res != null){
                    if (res.success){
                        if (res.result != null) {
                            if (res.result.hasAuditLate != null && res.result.hasAuditLate == true) {
                                if (res.result.hasPlatformScore != null && res.result.hasPlatformScore == true){
                                    rlActive.setVisibility(View.GONE);
                                } else {
                                    if (res.result.platformScoreActivate != null && res.result.platformScoreActivate == true) {
                                        rlActive.setVisibility(View.VISIBLE);
                                    } else {
                                        rlActive.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                rlActive.setVisibility(View.GONE);
                            }
                        } else {
                            rlActive.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载二级标签
     */
    private void loadSubTypes(List<ListTabRes.ResultBean> data, int position) {
        //初始化标签筛选recyclerview
        RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, rvTab02List);
        // Callers only get here after checking that this tab's subQueryTypeList is non-empty; the
        // new adapter replaces the one the close-button handler uses.
        tabTypeAdapter = new WorkTabTypeAdapter(mContext, data.get(position).subQueryTypeList);
        rvTab02List.setAdapter(tabTypeAdapter);
        // On each tag tap the adapter returns the list; the last selected entry's subQueryType
        // becomes the filter, or null when none is selected. Example: tags A unselected, B
        // selected gives filter "B" and shows the close button; no selection gives null and hides
        // it.
        tabTypeAdapter.setListener(datas -> {
            tabTypeAdapter.setData(mContext, datas);

            String currentSubQueryType = null;
            boolean hasSelected = false;
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).select) {
                    currentSubQueryType = datas.get(i).subQueryType;
                    hasSelected = true;
                }
            }
            civClose.setVisibility(hasSelected ? View.VISIBLE : View.GONE);
            //当前选择标签
            WorkListFragment currentFragment = pageFragments.get(svpPage.getCurrentItem());
            currentFragment.filterBySubQueryType(currentSubQueryType);
        });
    }

    /**
     * 刷新标签
     */
    private void refreshTabs() {

        // Needs a response and at least one tab; otherwise the existing views are left as they
        // are.
        if (tabResult == null || tabs.size() == 0) {
            return;
        }

        // 5 tabs gives a fixed row, 6 or more a scrollable one.
        layoutManager.setHorizontalScrollEnabled(tabs.size() > 5);

        //是否加载二级标签
        if (tabs.get(0).subQueryTypeList != null && tabs.get(0).subQueryTypeList.size() > 0) {
            // Page 0 opens first, so tab 0's tags decide whether the second row starts visible.
            llTab02Type.setVisibility(View.VISIBLE);
            loadSubTypes(tabs, 0);
        } else {
            llTab02Type.setVisibility(View.GONE);
        }

        //刷新一级数据
        WorkTabAdapter tabAdapter = new WorkTabAdapter(mContext, mActivity, tabs);
        // A new tab adapter is attached on every rebuild.
        rvTab01List.setAdapter(tabAdapter);
        // On a tab tap the adapter returns the list with the tapped tab selected; the pager moves
        // to that index and the tag row is shown and rebuilt, or hidden, for that tab.
        tabAdapter.setListener(data -> {
            tabAdapter.setData(mContext, data);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).select) {
                    svpPage.setCurrentItem(i);
                    //二级标签
                    if (data.get(i).subQueryTypeList != null && data.get(i).subQueryTypeList.size() > 0) {
                        llTab02Type.setVisibility(View.VISIBLE);
                        loadSubTypes(data, i);
                    } else {
                        llTab02Type.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Each page gets its index and the whole response, so page i shows tab i.
        pageFragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            WorkListFragment fragment = WorkListFragment.newInstance(i, tabResult);
            pageFragments.add(fragment);
        }
        WorkPagerAdapter pagerAdapter = new WorkPagerAdapter(getChildFragmentManager());

        svpPage.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every created page alive instead of destroying
        // distant ones while swiping.
        svpPage.setOffscreenPageLimit(tabs.size());
        svpPage.setScanScroll(true);//允许滑动

        svpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the page's own tab stays selected, so a swipe moves the highlight in the
                // tab row.
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).select = i == position;
                }
                if (tabAdapter != null) {
                    // tabs holds the same element objects as tabResult.result, so the flags just
                    // set are the ones the adapter draws.
                    tabAdapter.setData(mContext, tabResult.result);
                }
                //切换二级标签
                if (tabs.get(position).subQueryTypeList != null && tabs.get(position).subQueryTypeList.size() > 0) {
                    llTab02Type.setVisibility(View.VISIBLE);
                    // The tag adapter is recreated, so tags start from the select flags stored in
                    // that tab's list.
                    loadSubTypes(tabs, position);
                } else {
                    llTab02Type.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first page, matching the tab selected in requestTabs.
        svpPage.setCurrentItem(0);
    }

    @Override
    public void initData() {

        // The cast relies on the helper returning a MyLinearLayoutHManager; refreshTabs later
        // toggles its scrolling.
        layoutManager = (MyLinearLayoutHManager)
                RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, rvTab01List);

        tabs.clear();
        // Loaded synchronously as a fallback; nothing is drawn from it until the delayed request
        // calls refreshTabs.
        tabResult = AssetJsonLoader.loadWorkTab(mContext);
        tabs.addAll(tabResult.result);

        // Taken once, so later taps compare the time the page was set up, not the time of the tap.
        timestamp = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());

        // 延时请求标签列表并显示活动入口
        new Handler().postDelayed(() -> {
            // Runs 800 ms after setup on this thread's looper; both the tab request and the banner
            // choice start here.
            requestTabs();
            //红包活动期间
            if (!PrefsHelper.getBoolean(mContext, "close_work_nd_active") &&
                    timestamp >= 1735178400000L && timestamp < 1736092800000L) {
                // Inside the window and not dismissed, the fixed activity image is shown with no
                // server check.
                ivActive.setImageResource(R.mipmap.img_work_activity_nd);
                rlActive.setVisibility(View.VISIBLE);
            } else {
                if (!PrefsHelper.getBoolean(mContext, "close_work_active")){
                    // Outside the window the other banner's image is loaded, and only a logged-in
                    // user triggers requestPlatformActive, whose reply decides visibility.
                    ImageLoader.loadImage(mContext, "https://images.example/Android/images/icon_account_active.png",
                            ivActive, null, null);

                    UserSession.getInstance().runIfLoggedIn(this::requestPlatformActive);
                }
            }
        }, 800);
    }

    @Override
    public void initView() {
        // A host other than MainActivity would fail this cast; a null host skips the event
        // subscription below.
        activity = (MainActivity) getActivity();
        // Sizes the placeholder to the status bar height so the content starts below it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getStatusBarHeight(mActivity));

        if (KocApplication.isPromoPeriod) {
            ivWorkBgTop.setImageResource(R.mipmap.bg_mainpage_top);
        }

        if (activity != null) {
            // The subscription is handed to the activity through addSubscription rather than kept
            // by this fragment.
            subscribeEvents(activity);
        }
    }

    @Override
    public void onClick() {

        // Each handler ignores taps within 500 ms of the last accepted one. The close button
        // unselects every tag on the current tab, redraws the tag row and removes the page filter
        // by passing null.
        com.jakewharton.rxbinding.view.RxView.clicks(civClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(incomeClick -> {
                    civClose.setVisibility(View.GONE);
                    for (int i = 0; i < tabs.get(svpPage.getCurrentItem()).subQueryTypeList.size(); i++) {
                        tabs.get(svpPage.getCurrentItem()).subQueryTypeList.get(i).select = false;
                    }
                    tabTypeAdapter.setData(mContext, tabs.get(svpPage.getCurrentItem()).subQueryTypeList);

                    pageFragments.get(svpPage.getCurrentItem()).filterBySubQueryType(null);
                });

        // Opens the applet route belonging to whichever banner the same window and preference
        // checks select, so the tap matches the image shown.
        com.jakewharton.rxbinding.view.RxView.clicks(ivActive)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(incomeClick -> {
                    //红包活动期间
                    if (!PrefsHelper.getBoolean(mContext, "close_work_nd_active") &&
                            timestamp >= 1735178400000L && timestamp < 1736092800000L) {
                        FinClipLauncher.launchApplet(mContext, "subPackage/activity/annualBill/index", "from=10");
                    } else {
                        if (!PrefsHelper.getBoolean(mContext, "close_work_active")){
                            FinClipLauncher.launchApplet(mContext, "subPackage/activity/receiveOrder/index", null);
                        }
                    }
                });


        // Dismissal is stored per banner: inside the window only its own key is set, so the other
        // banner can still appear after the window; outside, the other key is set. The view is
        // hidden either way.
        com.jakewharton.rxbinding.view.RxView.clicks(ivActiveClose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(incomeClick -> {
                    //红包活动期间
                    if (!PrefsHelper.getBoolean(mContext, "close_work_nd_active") &&
                            timestamp >= 1735178400000L && timestamp < 1736092800000L) {
                        PrefsHelper.putBoolean(mContext, "close_work_nd_active", true);
                    } else {
                        if (!PrefsHelper.getBoolean(mContext, "close_work_active")){
                            PrefsHelper.putBoolean(mContext, "close_work_active", true);
                        }
                    }
                    rlActive.setVisibility(View.GONE);
                });
    }

    public void subscribeEvents(MainActivity activity) {
        // Listens for every EventMessage on the bus; action 1001 repeats the banner choice made in
        // initData, and other actions are ignored.
        activity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage msg) {
                        super.onNext(msg);

                        switch (msg.action) {
                            case 1001:
                                //红包活动期间
                                if (!PrefsHelper.getBoolean(mContext, "close_work_nd_active") &&
                                        timestamp >= 1735178400000L && timestamp < 1736092800000L) {
                                    ivActive.setImageResource(R.mipmap.img_work_activity_nd);
                                    rlActive.setVisibility(View.VISIBLE);
                                } else {
                                    if (!PrefsHelper.getBoolean(mContext, "close_work_active")){
                                        ImageLoader.loadImage(mContext, "https://images.example/Android/images/icon_account_active.png",
                                                ivActive, null, null);
                                        UserSession.getInstance().runIfLoggedIn(WorkFragment.this::requestPlatformActive);
                                    }
                                }
                                break;
                        }
                    }
                })
        );

    }

    /**
     * Serves the prebuilt pageFragments by index; getCount follows the list, so the list must be
     * filled before the adapter is attached, as refreshTabs does.
     */
    public class WorkPagerAdapter extends FragmentStatePagerAdapter {

        public WorkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }

    /**
     * 当前页回到顶部
     */
    public void reloadCurrentPage() {
        // Skips the call before refreshTabs has built any pages.
        if (pageFragments != null && pageFragments.size() > 0) {
            pageFragments.get(svpPage.getCurrentItem()).scrollToTop();
        }
    }
}
