/*
 * Shows tabbed lists of cooperation orders: tabs are first read from a bundled asset so pages
 * exist at once, then replaced by the server's tab list, with one OrderFragment per tab in a
 * swipeable pager kept in step with a horizontal tab strip. A second request loads accounts, and
 * when there are two or more, a selectable account row pushes the chosen platform id into every
 * fragment. The fields tabs, tabData and fragments are shared across these callbacks, and
 * setupPages reads tabLayoutManager, so initView must run before initData.
 */
package com.bravatro.recommend.modules.tbPage.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.base.entities.response.TaoBAccountRes;
import com.bravatro.recommend.modules.tbPage.adapter.TaoBAccountHAdapter;
import com.bravatro.recommend.modules.workPage.adapter.WorkTabAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.recyclerview.MyLinearLayoutHManager;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.rv_tab_list)
    RecyclerView rvTabList;
    @BindView(R.id.rv_account_list)
    RecyclerView rvAccountList;
    @BindView(R.id.svp_page)
    SlideViewPager svpPage;
    @BindView(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;
    /**
     * Most recent tab response, first from the asset and then from the server; setupPages reads
     * its result size and hands the whole object to every fragment.
     */
    private ListTabRes tabData = null;
    /**
     * The list the tab adapter draws; the select flag on its entries marks the current tab, and
     * its order matches the pager's page order.
     */
    private List<ListTabRes.ResultBean> tabs = new ArrayList<>();
    private MyLinearLayoutHManager tabLayoutManager;

    /**
     * One fragment per entry of tabs, in the same order; rebuilt by every setupPages call and the
     * target of the platform filter.
     */
    private List<OrderFragment> fragments = new ArrayList<>();
    /**
     * True when the account row is hidden because the server returned zero or one account.
     */
    public boolean allAccountsMode = true;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_order_list;
    }

    @Override
    public void initData() {
        // Cleared first so a repeated initData does not duplicate the asset tabs.
        tabs.clear();
        tabData = AssetJsonLoader.loadOrderTab(context);
        tabs.addAll(tabData.result);
        // Pages are built from the asset tabs before either request is sent, so the screen has
        // content while loadTabs may rebuild everything.
        setupPages();
        loadTabs();
        loadAccounts();
    }

    @Override
    public void initView() {
        // Gives the status placeholder view the status bar's height so the toolbar sits below it
        // once the full-screen status bar is set in getLayoutId.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        setEventBusEnabled(false);
        tvToolbarTitle.setText("好物合作");

        // The cast relies on the helper returning a MyLinearLayoutHManager, whose scroll switch
        // setupPages needs; the account list's manager is not kept.
        tabLayoutManager = (MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(context, rvTabList);
        RecyclerViewHelper.createHorizontalLinearLayoutManager(context, rvAccountList);
    }

    @Override
    public void onClick() {
        // throttleFirst drops repeat taps within 500 ms, so a double tap calls finish once.
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
    }

    /**
     * Fetches the server's tab list; only a successful, non-empty result replaces tabs and
     * rebuilds pages, a failure flag shows a toast, and a null body does nothing, though tabData
     * is overwritten in every non-null case.
     */
    private void loadTabs() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-earth/koc/tb/gg/cooperative/V1/list-tab"));
        ((GetRequest) requestBuilder.headers(ApiHelper.buildHeaders()))
                .execute(new ApiCallback<ListTabRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ListTabRes> response) {
                        tabData = response.body();
                        if (tabData != null) {
                            if (tabData.success) {
                                if (tabData.result != null && tabData.result.size() > 0) {
                                    tabs.clear();
                                    for (int i = 0; i < tabData.result.size(); i++) {
                                        // Marks only the first tab selected; for three tabs the
                                        // flags become true, false, false.
                                        tabData.result.get(i).select = i == 0;
                                        tabs.add(tabData.result.get(i));
                                    }
                                    setupPages();
                                }
                            } else {
                                // errorMessage is preferred over errorMsg; if both are empty the
                                // toast shows empty text.
                                String errorMessage = "";
                                if (!TextUtils.isEmpty(tabData.errorMessage))
                                    errorMessage = tabData.errorMessage;
                                else if (!TextUtils.isEmpty(tabData.errorMsg))
                                    errorMessage = tabData.errorMsg;
                                ToastUtils.showResultToast(R.mipmap.icon_toast_fail, errorMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the account list and decides whether the account row is shown and whether platform
     * filtering is possible.
     */
    private void loadAccounts() {
        com.lzy.okgo.request.base.Request requestBuilder = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-earth/koc/tb/gg/cooperative/account/V1/list"));
        ((GetRequest) requestBuilder.headers(ApiHelper.buildHeaders()))
                .execute(new ApiCallback<TaoBAccountRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<TaoBAccountRes> response) {
                        TaoBAccountRes data = response.body();
                        if (data != null) {
                            if (data.success) {
                                // Zero or one account hides the row; for example, two accounts
                                // switch allAccountsMode off and build the selectable adapter.
                                if (data.result == null || data.result.size() <= 1) {
                                    allAccountsMode = true;
                                    rvAccountList.setVisibility(View.GONE);
                                } else {
                                    allAccountsMode = false;
                                    rvAccountList.setVisibility(View.VISIBLE);
                                    TaoBAccountHAdapter adapter = new TaoBAccountHAdapter(activity, data.result);
                                    // On a selection change the adapter redraws the new list, and
                                    // the kocPlatformId of the selected entry is sent to every
                                    // fragment; if several are selected the last one wins, and if
                                    // none is, null is sent.
                                    adapter.setListener(list -> {
                                        adapter.refreshData(activity, list);
                                        Integer kocPlatformId = null;
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).select) {
                                                kocPlatformId = list.get(i).kocPlatformId;
                                            }
                                        }
                                        for (int i = 0; i < fragments.size(); i++) {
                                            fragments.get(i).filterByPlatform(kocPlatformId);
                                        }
                                    });
                                    rvAccountList.setAdapter(adapter);
                                }
                            } else {
                                String errorMessage = "";
                                if (!TextUtils.isEmpty(data.errorMessage))
                                    errorMessage = data.errorMessage;
                                else if (!TextUtils.isEmpty(data.errorMsg))
                                    errorMessage = data.errorMsg;
                                ToastUtils.showResultToast(R.mipmap.icon_toast_fail, errorMessage);
                            }
                        }
                    }
                });
    }

    private void setupPages() {

        // The tab strip scrolls only with more than five tabs; six tabs enable it, five do not.
        tabLayoutManager.setHorizontalScrollEnabled(tabData.result.size() > 5);

        WorkTabAdapter workTabAdapter = new WorkTabAdapter(context, activity, tabs);
        rvTabList.setAdapter(workTabAdapter);
        // A tab tap redraws the strip and moves the pager to the selected index, which then fires
        // onPageSelected.
        workTabAdapter.setListener(list -> {
            workTabAdapter.setData(context, list);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).select) {
                    svpPage.setCurrentItem(i);
                }
            }
        });

        // Each fragment gets its index plus the full tabData so it can look up its own queryType.
        fragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(OrderFragment.newInstance(i, tabData));
        }
        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());

        svpPage.setAdapter(orderPagerAdapter);
        // A limit equal to the tab count keeps every page's fragment alive off screen, so their
        // lists and requests persist while swiping.
        svpPage.setOffscreenPageLimit(tabs.size());
        svpPage.setScanScroll(true);
        svpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Mirrors the pager position into the select flags so swiping and tapping leave the
            // strip in the same state.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).select = i == position;
                }
                if (workTabAdapter != null) {
                    workTabAdapter.setData(context, tabs);
                }
                // keep the selected tab near the middle of the scrollable tab bar
                if (tabs.size() > 5) {
                    // Treats every tab as 70 dp wide; currentPosX is the right edge of the
                    // selected tab and scrollX its centre. With 1 px per dp and a 360 px window,
                    // page 7 gives 560 and 525, so the strip scrolls to 345 and the tab centre
                    // lands at 180; page 1 gives 105, which is not past 180, so the strip returns
                    // to the start.
                    int itemWidth = DensityUtils.dp2px(context, 70);
                    int currentPosX = itemWidth * (svpPage.getCurrentItem() + 1);
                    int scrollX = currentPosX - DensityUtils.dp2px(context, 35);
                    if (scrollX > AppUtils.getWindowWidth(context) / 2) {
                        // Scrolls only when the view can move in either direction.
                        if (hsvScroll.canScrollHorizontally(1) || hsvScroll.canScrollHorizontally(-1)) {
                            hsvScroll.scrollTo(scrollX - AppUtils.getWindowWidth(context) / 2, 0);
                        }
                    } else {
                        if (hsvScroll.canScrollHorizontally(-1)) {
                            hsvScroll.scrollTo(0, 0);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first page after each rebuild.
        svpPage.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt fragments list instead of creating fragments, so its count always
     * matches the current tabs.
     */
    public class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
