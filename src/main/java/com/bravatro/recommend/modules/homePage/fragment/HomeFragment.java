/*
 * Runs the home tab: a pull-to-refresh task list whose header holds a banner carousel, a channel
 * strip, two or three image tiles and a filter row, plus a sticky copy of that filter row that
 * appears once the header's row scrolls away. initData fills placeholders and filter options,
 * builds the list in initXRV and starts the network loads. Filter popups write choices into the
 * option beans' selected flags or into pageQueryReq. applyFilters then turns them into request
 * fields, restyles both filter rows and reloads page one through loadFeed. Layout sizes measured
 * by observeLayoutSizes feed the scroll threshold that updateStickyVisibility uses.
 */
package com.bravatro.recommend.modules.homePage.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.PageQueryReq;
import com.bravatro.recommend.base.entities.request.PorcelainReq;
import com.bravatro.recommend.base.entities.request.QueryPvHigestBrandReq;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.base.entities.response.CardListRes;
import com.bravatro.recommend.base.entities.response.ChannelRes;
import com.bravatro.recommend.base.entities.response.KocNoticeListRes;
import com.bravatro.recommend.base.entities.response.PageQueryRes;
import com.bravatro.recommend.base.entities.response.PorcelainRes;
import com.bravatro.recommend.base.entities.response.QueryPvHigestBrandRes;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.homePage.activity.NoticeSearchActivity;
import com.bravatro.recommend.modules.homePage.activity.ScanActivity;
import com.bravatro.recommend.modules.homePage.adapter.ChannelAdapter;
import com.bravatro.recommend.modules.homePage.adapter.HomeBannerAdapter;
import com.bravatro.recommend.modules.homePage.adapter.NoticeAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.RoundedCornersTransform;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.DefaultDialog;
import com.bravatro.recommend.views.popup.FansPopup;
import com.bravatro.recommend.views.popup.PlatformPopup;
import com.bravatro.recommend.views.popup.SchedulePopup;
import com.bravatro.recommend.views.popup.WorkTypePopup;
import com.bravatro.recommend.views.popup.ZhSortPopup;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Each filter is bound twice: the fragment-level views (tvHomeZh, ivHomeZh and the like) form the
 * sticky bar, and the header-level fields (zhText, zhIcon and the like) are looked up from the
 * list header in initXRV. Every style change writes both sets, so the two rows always show the
 * same filter state.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_home_status) View viewHomeStatus; // 状态栏

    @BindView(R.id.rl_parent) RelativeLayout rlParent; // 父容器

    @BindView(R.id.xrv_home_list) KocRecyclerView xrvHomeList; // 内容列表

    /**
     * Swapped to a promotional image in initView when KocApplication.isPromoPeriod is set.
     */
    @BindView(R.id.iv_home_bg_top) ImageView ivHomeBgTop;
    @BindView(R.id.ll_home_toolbar) LinearLayout llHomeToolbar; // 工具栏
    @BindView(R.id.cv_home_search) CardView cvHomeSearch; // 搜索
    @BindView(R.id.vf_home_search) ViewFlipper vfHomeSearch; // 搜索关键字轮播
    @BindView(R.id.vf_home_notice) ViewFlipper vfHomeNotice; // 通知栏轮播
    @BindView(R.id.iv_home_scan) ImageView ivHomeScan; // 扫一扫
    @BindView(R.id.iv_home_ishare) ImageView ivHomeIshare; // iShare

    /**
     * 平台
     */
    @BindView(R.id.ll_home_platform) LinearLayout llHomePlatform;
    @BindView(R.id.iv_home_platform_icon) RoundedImageView ivHomePlatformIcon;
    @BindView(R.id.tv_home_platform_txt) TextView tvHomePlatformTxt;
    @BindView(R.id.iv_home_platform_staus) ImageView ivHomePlatformStaus;

    /**
     * 账号分级：账号评级、粉丝要求、合作档期、作品类型
     */
    @BindView(R.id.ll_home_zh) LinearLayout llHomeZh;
    @BindView(R.id.tv_home_zh) TextView tvHomeZh;
    @BindView(R.id.iv_home_zh) ImageView ivHomeZh;

    @BindView(R.id.ll_home_fans) LinearLayout llHomeFans;
    @BindView(R.id.tv_home_fans) TextView tvHomeFans;
    @BindView(R.id.iv_home_fans) ImageView ivHomeFans;

    @BindView(R.id.ll_home_schedule) LinearLayout llHomeSchedule;
    @BindView(R.id.tv_home_schedule) TextView tvHomeSchedule;
    @BindView(R.id.iv_home_schedule) ImageView ivHomeSchedule;

    @BindView(R.id.ll_home_worktype) LinearLayout llHomeWorktype;
    @BindView(R.id.tv_home_worktype) TextView tvHomeWorktype;
    @BindView(R.id.iv_home_worktype) ImageView ivHomeWorktype;

    /**
     * 粘性布局
     */
    @BindView(R.id.ll_home_stickview) LinearLayout llHomeStickview;

    /**
     * 新用户引导页
     */
    @BindView(R.id.rl_home_guide) RelativeLayout rlHomeGuide;
    @BindView(R.id.rv_guide_channel) RecyclerView rvGuideChannel;
    @BindView(R.id.ll_guide_step_01) LinearLayout llGuideStep01;
    @BindView(R.id.tv_home_guide_step_01) TextView tvHomeGuideStep01;
    @BindView(R.id.ll_guide_step_02) LinearLayout llGuideStep02;
    @BindView(R.id.iv_home_guide_des_02) ImageView ivHomeGuideDes02;
    @BindView(R.id.tv_home_guide_step_02) TextView tvHomeGuideStep02;
    @BindView(R.id.riv_home_guide_02) RoundedImageView rivHomeGuide02;
    @BindView(R.id.ll_guide_step_03) LinearLayout llGuideStep03;
    @BindView(R.id.iv_home_guide_des_03) ImageView ivHomeGuideDes03;
    @BindView(R.id.tv_home_guide_step_03) TextView tvHomeGuideStep03;
    @BindView(R.id.riv_home_guide_03) RoundedImageView rivHomeGuide03;

    /**
     * 活动入口
     */
    @BindView(R.id.iv_activity_nd) GifImageView ivActivityNd; //年度账单

    // 加卡分公会引导
    @BindView(R.id.iv_addcard_guide) ImageView ivAddcardGuide;

    public View headerView; // 列表Header
    public RelativeLayout topBarLayout; // 轮播图及分类导航
    public RelativeLayout headerRelativeLayout;
    public Banner banner; // 轮播图
    public RecyclerView channelRecyclerView; // 分类导航
    public RelativeLayout porcelainLayout;
    public ImageView porcelainImageFirst;
    public ImageView porcelainImageSecond;
    public ImageView porcelainImageThird;
    public ImageView newUserGuideIcon; // 瓷片新用户引导
    public LinearLayout platformHeaderLayout; // 平台Header
    public LinearLayout stickyToolbarLayout; // 吸顶工具栏
    public LinearLayout zhHeaderLayout; // 账号评级header
    public LinearLayout zhLayout; // 账号评级
    public TextView zhText;
    public ImageView zhIcon;
    public LinearLayout fansHeaderLayout; // 粉丝要求header
    public LinearLayout fansLayout; // 粉丝要求
    public TextView fansText;
    public ImageView fansIcon;
    public LinearLayout scheduleHeaderLayout; // 合作档期header
    public LinearLayout scheduleLayout; // 合作档期
    public TextView scheduleText;
    public ImageView scheduleIcon;
    public LinearLayout workTypeHeaderLayout; // 作品类型header
    public LinearLayout workTypeLayout; // 作品类型
    public TextView workTypeText;
    public ImageView workTypeIcon;

    public View footerView; // 列表Footer

    public int rootHeight = 0; // 父容器高度
    public int rootWidth = 0; // 父容器宽度
    public int toolbarHeight = 0; // 工具栏高度
    public int headerHeight = 0; // 列表Header高度
    public int stickyToolbarHeight = 0; // 吸顶工具栏高度
    /**
     * Read only by the header filter clicks and by scrollToSticky, which compare totalScrollY
     * minus rootHeight against scrollThreshold to decide whether to scroll before opening a popup.
     */
    public long totalScrollY = 0;
    public int scrollDistance = 0; // 滑动距离
    public int scrollThreshold = 0; // 滑动阈值（用来判断是否滑动到吸顶工具栏）
    /**
     * Kept as a field because the tile click listeners read it when tapped, not when set, so a
     * later successful load changes which entry each tile opens.
     */
    public PorcelainRes porcelainRes;

    // 弹窗
    public PlatformPopup platformPopup; // 平台弹窗
    public ZhSortPopup zhSortPopup; // 账号评级弹窗
    public FansPopup fansPopup; // 粉丝要求弹窗
    public SchedulePopup schedulePopup; // 合作档期弹窗
    public WorkTypePopup workTypePopup; // 作品类型弹窗

    public LinearLayoutManager mainLayoutManager;
    public LinearLayoutManager channelLayoutManager;

    public ChannelAdapter channelAdapter; // 分类适配器
    public NoticeAdapter noticeAdapter; // 列表适配器

    /**
     * Starts as eight empty beans from initData so the strip has slots before data arrives. It is
     * replaced only when the channel request returns a non-empty list; placeholder beans have no
     * type and no channelCode, so tapping them does nothing.
     */
    public List<ChannelRes.ResultBean> channels = new ArrayList<>();
    /**
     * Shared by reference with NoticeAdapter, so edits here show after a notify call. initData
     * seeds ten beans with id -1. The footer callbacks hide the whole footer whenever this list is
     * empty.
     */
    public List<PageQueryRes.ResultBean> feedItems = new ArrayList<>();
    /**
     * The option lists hold their state in each bean's selected flag; applyFilters reads those
     * flags to build the request. Popup listeners replace platformOptions and fansOptions with new
     * list references, so read the field each time rather than keeping a reference.
     */
    public List<ScreensRes.ParamBean> platformOptions = new ArrayList<>();
    public List<ScreensRes.ParamBean> zhSortOptions = new ArrayList<>();
    public List<ScreensRes.ParamBean> workTypeOptions = new ArrayList<>();
    public List<ScreensRes.FansParamBean> fansOptions = new ArrayList<>();
    public List<ScreensRes.ParamBean> scheduleOptions = new ArrayList<>();
    public int stickyDelay = 250; // 吸顶弹窗出现延时
    /**
     * Set by checkAddCardGuide: true when no platform is bound, false once any exists. It is
     * passed to the card list screen when the guide icon is tapped.
     */
    public boolean addCardGuideNeeded = true;

    /**
     * 说明：
     * xrvHomeList作为外层列表，Header中的筛选栏滑出后显示吸顶工具栏（llHomeStickview）
     */
    @Override public void initData() {
        // Filter options come from a bundled JSON asset, not the network, so they exist before any
        // request returns.
        ScreensRes screens = AssetJsonLoader.loadNoticeScreens(mContext);
        platformOptions.clear();
        platformOptions.addAll(screens.platforms);
        // Eight empty channel beans let the horizontal strip render slots at once; loadChannels
        // swaps them for real data.
        for (int t = 0; t < 8; t++) {
            channels.add(new ChannelRes.ResultBean()); // 默认空位占位
        }
        zhSortOptions.clear();
        zhSortOptions.addAll(screens.zhlist);
        fansOptions.clear();
        // Fan ranges come only from platforms flagged selected in the asset. If several are
        // selected their ranges are concatenated; if none is, the list stays empty.
        for (int i = 0; i < platformOptions.size(); i++) {
            if (platformOptions.get(i).selected) {
                fansOptions.addAll(platformOptions.get(i).fans);
            }
        }
        scheduleOptions.clear();
        scheduleOptions.addAll(screens.schedules);
        workTypeOptions.clear();
        workTypeOptions.addAll(screens.worktypes);

        // Ten dummy feed rows with id -1 give the list something to draw before the first page
        // arrives.
        for (int i = 0; i < 10; i++) {
            PageQueryRes.ResultBean item = new PageQueryRes.ResultBean();
            item.id = -1;
            feedItems.add(item);
        }

        // The request must exist before initXRV and refreshData, because load-more and loadFeed
        // both read it. Pages are 1-based with 20 items each.
        pageQueryReq = new PageQueryReq();
        pageQueryReq.pageNo = 1;
        pageQueryReq.pageSize = 20;

        // 查询搜索词
        queryPvHigestBrandReq = new QueryPvHigestBrandReq();
        queryPvHigestBrandReq.pageNo = 1;
        queryPvHigestBrandReq.pageSize = 8;

        // initXRV creates the header views and adapters that every load callback below touches, so
        // it has to run before the requests are fired.
        initXRV();

        loadNotices();

        // 查询搜索词
        loadSearchBrands();

        refreshData();
    }

    @Override public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override public void initView() {
        // 初始化状态栏高度
        AppUtils.setViewSize(viewHomeStatus, ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.getStatusBarHeight(mActivity));
        // 订阅广播
        subscribeEvents((MainActivity) mActivity);

        if (KocApplication.isPromoPeriod) {
            ivHomeBgTop.setImageResource(R.mipmap.img_home_sale_avatar);
            ivHomeIshare.setImageResource(R.mipmap.btn_icon_yq);
        }

        // 获取工具栏实际高度
        llHomeToolbar.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    toolbarHeight = llHomeToolbar.getHeight();
                    rootWidth = llHomeToolbar.getWidth();

                    // 调整引导页位置
                    if (llGuideStep01 != null) {
                        // Positions guide step one using the toolbar's measured height, so the
                        // hint lines up under the toolbar whatever its real size.
                        AppUtils.setSizeAndPosition(llGuideStep01, rootWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DensityUtils.dp2px(mContext, 68), toolbarHeight,
                            DensityUtils.dp2px(mContext, 8),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                    llHomeToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
    }

    public void initXRV() {
        // The helper builds a vertical manager for the outer list; this is the list whose scroll
        // offsets drive the sticky bar.
        mainLayoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvHomeList);

        xrvHomeList.setRefreshHeader(new KocRvRefreshView(mContext));
        // Sets the refresh header's progress style to style 1.
        xrvHomeList.setRefreshProgressStyle(1);
        LinearLayout.LayoutParams linearParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer is inflated without a parent, so its layout params are set by hand to full
        // width and wrapped height.
        footerView = LayoutInflater.from(mContext)
            .inflate(R.layout.fragment_notice_recyclerview_footer, null, false);
        footerView.setLayoutParams(linearParams);
        View loadMoreLayout = footerView.findViewById(R.id.rlStartLoadingNotice);
        // All three callbacks hide the footer entirely while feedItems is empty. Otherwise they
        // switch between the spinner view (jacket) and the no-more-data view: onLoadingMore shows
        // the spinner, onLoadMoreComplete shows the no-more view, and onSetNoMore picks one by its
        // flag.
        xrvHomeList.setFootView(footerView, new LoadMoreCallback() {
            @Override public void onLoadingMore(View yourFooterView) {
                if (feedItems.size() == 0) {
                    loadMoreLayout.setVisibility(View.GONE);
                } else {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreLayout.findViewById(R.id.jacket)
                        .setVisibility(View.VISIBLE); // 菊花加载圈
                    loadMoreLayout.findViewById(R.id.nomore).setVisibility(View.GONE); // 没有更多数据
                }
            }

            @Override public void onLoadMoreComplete(View yourFooterView) {
                if (feedItems.size() == 0) {
                    loadMoreLayout.setVisibility(View.GONE);
                } else {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadMoreLayout.findViewById(R.id.jacket).setVisibility(View.GONE);
                    loadMoreLayout.findViewById(R.id.nomore).setVisibility(View.VISIBLE);
                }
            }

            @Override public void onSetNoMore(View v, boolean noMore) {
                if (feedItems.size() == 0) {
                    loadMoreLayout.setVisibility(View.GONE);
                } else {
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    if (noMore) { // 加完了，显示没有更多
                        loadMoreLayout.findViewById(R.id.jacket).setVisibility(View.GONE);
                        loadMoreLayout.findViewById(R.id.nomore).setVisibility(View.VISIBLE);
                    } else { // 加载中
                        loadMoreLayout.findViewById(R.id.jacket).setVisibility(View.VISIBLE);
                        loadMoreLayout.findViewById(R.id.nomore).setVisibility(View.GONE);
                    }
                }
            }
        });

        // 列表Header
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_home_list, null,
            false);
        xrvHomeList.addHeaderView(headerView);
        topBarLayout = headerView.findViewById(R.id.rl_top_bar_layout);
        banner = headerView.findViewById(R.id.header_banner);
        channelRecyclerView = headerView.findViewById(R.id.rv_channel);
        zhLayout = headerView.findViewById(R.id.ll_home_sticky_zh);
        fansLayout = headerView.findViewById(R.id.ll_home_sticky_fans);
        scheduleLayout = headerView.findViewById(R.id.ll_home_sticky_schedule);
        workTypeLayout = headerView.findViewById(R.id.ll_home_sticky_worktype);
        zhText = headerView.findViewById(R.id.tv_home_sticky_zh);
        zhIcon = headerView.findViewById(R.id.iv_home_sticky_zh);
        zhHeaderLayout = headerView.findViewById(R.id.ll_home_header_zh);
        fansText = headerView.findViewById(R.id.tv_home_sticky_fans);
        fansIcon = headerView.findViewById(R.id.iv_home_sticky_fans);
        fansHeaderLayout = headerView.findViewById(R.id.ll_home_header_fans);
        scheduleText = headerView.findViewById(R.id.tv_home_sticky_schedule);
        scheduleIcon = headerView.findViewById(R.id.iv_home_sticky_schedule);
        scheduleHeaderLayout = headerView.findViewById(R.id.ll_home_header_schedule);
        workTypeText = headerView.findViewById(R.id.tv_home_sticky_worktype);
        workTypeIcon = headerView.findViewById(R.id.iv_home_sticky_worktype);
        workTypeHeaderLayout = headerView.findViewById(R.id.ll_home_header_worktype);
        stickyToolbarLayout = headerView.findViewById(R.id.ll_home_sticky_toolbar);
        platformHeaderLayout = headerView.findViewById(R.id.ll_header_platform);
        headerRelativeLayout = headerView.findViewById(R.id.header_relative_layout);

        porcelainLayout = headerView.findViewById(R.id.rl_porcelain);
        porcelainImageFirst = headerView.findViewById(R.id.iv_porcelain_pic_1);
        porcelainImageSecond = headerView.findViewById(R.id.iv_porcelain_pic_2);
        porcelainImageThird = headerView.findViewById(R.id.iv_porcelain_pic_3);
        newUserGuideIcon = headerView.findViewById(R.id.iv_new_user_guide);

        // （屏幕宽度-首尾边距-图片间距）/4
        int dimension =
            AppUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(mContext, 4) - DensityUtils.dp2px(mContext,
                12) * 2;
        // Initial two-tile layout before any response: with 996px, tile one is 498x249 with a 4dp
        // right gap and tile two is the same size. loadPorcelain recomputes these once data
        // arrives.
        AppUtils.setSizeAndMargins(porcelainImageFirst, dimension * 2 / 4, dimension * 1 / 4, 0, 0,
            DensityUtils.dp2px(mContext, 4), 0);
        AppUtils.setSizeAndMargins(porcelainImageSecond, dimension * 2 / 4, dimension * 1 / 4, 0, 0, 0, 0);

        // Banner area height keeps a 351:76 ratio on the width less 24dp, plus 8dp. At 1080px,
        // density 3: (1080 - 72) * 76 / 351 = 218 by integer division, plus 24 gives 242px.
        AppUtils.setViewSize(topBarLayout, ViewGroup.LayoutParams.MATCH_PARENT,
            (AppUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(mContext, 24)) * 76 / 351 + DensityUtils.dp2px(mContext, 8));

        // Header filter buttons drop repeat taps within 500 ms. If totalScrollY minus rootHeight
        // has reached scrollThreshold, the list scrolls until the header row hides and the popup
        // anchors under the sticky bar. Otherwise it anchors under the header's own toolbar.
        com.jakewharton.rxbinding.view.RxView.clicks(zhHeaderLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // 账号评级
            @Override public void call(Void v) {
                if (totalScrollY - rootHeight >= scrollThreshold) {
                    scrollToSticky();
                    // The popup waits stickyDelay (250 ms) so the smooth scroll has moved the list
                    // and made the sticky bar visible before showAsDropDown measures its anchor.
                    new Handler().postDelayed(() -> {
                        showZhSortPopup(llHomeStickview);
                    }, (long) stickyDelay);
                } else {
                    showZhSortPopup(stickyToolbarLayout);
                }
            }
        });
        // Same scroll-then-anchor rule as the rating button, here for the fan range popup.
        com.jakewharton.rxbinding.view.RxView.clicks(fansHeaderLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // 粉丝要求
            @Override public void call(Void v) {
                if (totalScrollY - rootHeight >= scrollThreshold) {
                    scrollToSticky();
                    new Handler().postDelayed(() -> {
                        showFansPopup(llHomeStickview);
                    }, (long) stickyDelay);
                } else {
                    showFansPopup(stickyToolbarLayout);
                }
            }
        });
        // Same scroll-then-anchor rule, here for the schedule popup.
        com.jakewharton.rxbinding.view.RxView.clicks(scheduleHeaderLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // 合作档期
            @Override public void call(Void v) {
                if (totalScrollY - rootHeight >= scrollThreshold) {
                    scrollToSticky();
                    new Handler().postDelayed(() -> {
                        showSchedulePopup(llHomeStickview);
                    }, (long) stickyDelay);
                } else {
                    showSchedulePopup(stickyToolbarLayout);
                }
            }
        });
        // Same scroll-then-anchor rule, here for the work type popup.
        com.jakewharton.rxbinding.view.RxView.clicks(workTypeHeaderLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // 作品类型
            @Override public void call(Void v) {
                if (totalScrollY - rootHeight >= scrollThreshold) {
                    scrollToSticky();
                    new Handler().postDelayed(() -> {
                        showWorkTypePopup(llHomeStickview);
                    }, (long) stickyDelay);
                } else {
                    showWorkTypePopup(stickyToolbarLayout);
                }
            }
        });

        xrvHomeList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            // Pull-to-refresh reloads channels, tiles, banner and page one of the feed.
            @Override public void onRefresh() {
                refreshData();
            }

            @Override public void onLoadMore() {
                // With no first response yet, or a total of 0, the footer only ends its loading.
                if (pageQueryRes != null && pageQueryRes.totalCount != 0) {
                    // Total pages is totalCount / pageSize rounded up. With 45 items and page size
                    // 20 that is 2 + 1 = 3, so pages up to 3 load, and only while fewer than 45
                    // rows are held. Once either check fails the footer switches to no-more.
                    if (pageQueryReq.pageNo
                        <= pageQueryRes.totalCount / pageQueryReq.pageSize + (pageQueryRes.totalCount
                        % pageQueryReq.pageSize > 0 ? 1 : 0)
                        && (feedItems.size() < pageQueryRes.totalCount)) {
                        loadFeed(false);
                    } else {
                        xrvHomeList.setNoMore(true);
                        // Redraw after setNoMore so the adapter reflects the footer state change.
                        noticeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Ends the spinner without a request when no page result exists yet or the
                    // server reported zero items.
                    xrvHomeList.loadMoreComplete();
                }
            }
        });

        // 滑动时，调整list吸顶工具栏的显隐：stickyVisibility
        xrvHomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, the activity's tab selection follows how far down the list
                // is. With rootHeight 2000px, scrolling past 4200px selects tab 1; anything less
                // selects tab 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollDistance > rootHeight * 2.1) {
                        ((MainActivity) mActivity).selectTab(1);
                    } else {
                        ((MainActivity) mActivity).selectTab(0);
                    }

                    // The banner auto-loop resumes only when the list is idle.
                    banner.isAutoLoop(true);
                    banner.start();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState
                    == RecyclerView.SCROLL_STATE_SETTLING) {
                    // While the list is dragged or settling the banner stops, loop is off, and
                    // setCurrentItem with no animation snaps it to its current page so it does not
                    // rest halfway between slides.
                    banner.stop();
                    banner.isAutoLoop(false);
                    banner.setCurrentItem(banner.getCurrentItem(), false);
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // scrollDistance is a running sum of dy values, so it can drift from the true
                // offset. Resetting to 0 whenever the list cannot scroll further up re-anchors it
                // at the top.
                scrollDistance += dy;
                if (!xrvHomeList.canScrollVertically(-1)) {
                    scrollDistance = 0;
                }
                updateStickyVisibility();
            }
        });

        // 适配器
        channelLayoutManager = RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, channelRecyclerView);
        channelAdapter = new ChannelAdapter(mContext, channels);
        // Type 2 opens the training applet page. Otherwise a non-empty channelCode opens the
        // channel applet page with that code as a query parameter. Beans with neither do nothing.
        channelAdapter.setOnItemClickListener(position -> {
            if (channels.get(position).type != null
                && channels.get(position).type.intValue() == 2) {
                FinClipLauncher.launchApplet(mContext, "subPackage/tasks/training" + "/index", null);
            } else if (!TextUtils.isEmpty(channels.get(position).channelCode)) {
                FinClipLauncher.launchApplet(mContext, "subPackage/tasks/channel" + "/index",
                    "channelCode=" + channels.get(position).channelCode);
            }
        });
        channelRecyclerView.setAdapter(channelAdapter);

        // The adapter gets the same feedItems list, so the placeholder rows show at once.
        noticeAdapter = new NoticeAdapter(mActivity, mContext, feedItems);
        xrvHomeList.setAdapter(noticeAdapter);

        // Measures sizes once the header is attached; banner and tile loads call this again after
        // they change the header height.
        observeLayoutSizes();
    }

    /**
     * 更新吸顶工具栏显示状态
     */
    final void updateStickyVisibility() {
        // The threshold is recomputed on each call from the latest measured header and sticky bar
        // heights, so late layout changes are picked up on the next scroll.
        scrollThreshold = headerHeight - stickyToolbarHeight;
        // The sticky bar shows once the list has scrolled far enough to hide the header's filter
        // row. With headerHeight 900 and stickyToolbarHeight 120 the threshold is 780:
        // scrollDistance 700 hides it, 800 shows it.
        if (scrollDistance < scrollThreshold) {
            // 隐藏吸顶工具栏
            llHomeStickview.setVisibility(View.INVISIBLE);
        } else if (scrollDistance >= scrollThreshold) {
            // 显示吸顶工具栏
            if(scrollDistance != 0){
                llHomeStickview.setVisibility(View.VISIBLE);
            }else{
                llHomeStickview.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        // Header sections load in parallel; each callback updates only its own section.
        loadChannels();
        loadPorcelain();
        loadBanner();
        // 加载第一页面
        pageQueryReq.pageNo = 1;
        loadFeed(false);

        // The current time is parsed from a GMT+8 string and stored, because the event handler
        // later reuses this value for the same window check.
        currentTimeMillis = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
        // 活动时间段内显示年度账单入口
        if (currentTimeMillis >= 1735178400000L && currentTimeMillis < 1736092800000L) {
            ivActivityNd.setVisibility(View.VISIBLE);
            ivAddcardGuide.setVisibility(View.GONE);
        } else {
            UserSession.getInstance().runIfLoggedIn(() -> checkAddCardGuide());
        }

    }

    private void loadPorcelain() {
        // The tile request posts an empty PorcelainReq as JSON.
        com.lzy.okgo.request.base.BodyRequest request = OkGo.post(
            ApiHelper.buildUrl("koc/data", "koc-halley/koc/activity/porcelain/V1/query"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(new PorcelainReq()));
        request.execute(new ApiCallback<PorcelainRes>() {
            @Override public void onError(Response<PorcelainRes> response) {
                super.onError(response);
            }

            @Override public void onSuccess(Response<PorcelainRes> response) {
                porcelainRes = response.body();
                if (porcelainRes != null && porcelainRes.success) {
                    // At least two entries are needed to show the tile block; fewer hide it. Only
                    // counts of exactly two and three get sizes and images set.
                    if (porcelainRes != null
                        && porcelainRes.result != null
                        && porcelainRes.result.size() > 1) {
                        porcelainLayout.setVisibility(View.VISIBLE);
                        // Finds the first entry with page type 7; its tile gets the new-user
                        // badge.
                        int index = -1;
                        for (int i = 0; i < porcelainRes.result.size(); i++) {
                            if (porcelainRes.result.get(i).porcelainPageType == 7) {
                                index = i;
                                break;
                            }
                        }
                        // （屏幕宽度-首尾边距-图片间距）/4
                        int dimension =
                            AppUtils.getScreenWidth(mActivity) - DensityUtils.dp2px(mContext, 4) * (porcelainRes.result.size()
                                - 1) - DensityUtils.dp2px(mContext,
                                12) * 2;
                        // Two tiles: both get half the width and a quarter-width height, and the
                        // third view is hidden.
                        if (porcelainRes.result.size() == 2) {
                            AppUtils.setSizeAndMargins(porcelainImageFirst, dimension * 2 / 4, dimension * 1 / 4, 0, 0,
                                DensityUtils.dp2px(mContext, 4), 0);
                            AppUtils.setViewSize(porcelainImageSecond, dimension * 2 / 4, dimension * 1 / 4);
                            porcelainImageThird.setVisibility(View.GONE);
                            // GIF URLs load without a thumbnail; still images get thumbnail(0.1f),
                            // so Glide can first show a tenth-size preview. Both are rounded by
                            // 8dp and resized to the tile size.
                            if (AppUtils.isGifUrl(porcelainRes.result.get(0).porcelainUrl)) {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(0).porcelainUrl)
                                    .override(dimension * 2 / 4, dimension * 1
                                        / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .into(porcelainImageFirst);
                            } else {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(0).porcelainUrl)
                                    .override(dimension * 2 / 4, dimension * 1
                                        / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .thumbnail(0.1f)
                                    .into(porcelainImageFirst);
                            }

                            if (AppUtils.isGifUrl(porcelainRes.result.get(1).porcelainUrl)) {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(1).porcelainUrl)
                                    .override(dimension * 2 / 4, dimension * 1
                                        / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .into(porcelainImageSecond);
                            } else {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(1).porcelainUrl)
                                    .override(dimension * 2 / 4, dimension * 1
                                        / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .thumbnail(0.1f)
                                    .into(porcelainImageSecond);
                            }
                            // The badge shows only while the preference is unset; tapping a type-7
                            // tile sets it, so the badge stays gone on later loads.
                            if (index != -1 && !PrefsHelper.getBoolean(mContext,
                                "home_click_newuser_p")) {
                                int marginStartToLeft = 0;
                                // Places the 25x12dp badge near the right edge of its tile. With
                                // 996px and density 3: index 0 gives 498 - 69 = 429px, any other
                                // index gives 996 - 57 = 939px.
                                if (index == 0) {
                                    marginStartToLeft =
                                        dimension * 2 / 4 - DensityUtils.dp2px(mContext, 23);
                                } else {
                                    marginStartToLeft =
                                        dimension * 2 / 4 * 2 - DensityUtils.dp2px(mContext, 19);
                                }
                                AppUtils.setSizeAndPosition(newUserGuideIcon,
                                    DensityUtils.dp2px(mContext, 25),
                                    DensityUtils.dp2px(mContext, 12), marginStartToLeft,
                                    0, 0, 0);

                                newUserGuideIcon.setVisibility(View.VISIBLE);
                            }
                        } else if (porcelainRes.result.size() == 3) {
                            AppUtils.setSizeAndMargins(porcelainImageFirst, dimension * 2 / 4, dimension * 1 / 4, 0, 0,
                                DensityUtils.dp2px(mContext, 4), 0);
                            AppUtils.setSizeAndMargins(porcelainImageSecond, dimension * 1 / 4, dimension * 1 / 4, 0, 0,
                                DensityUtils.dp2px(mContext, 4),
                                0);
                            porcelainImageThird.setVisibility(View.VISIBLE);
                            AppUtils.setViewSize(porcelainImageThird, dimension * 1 / 4, dimension * 1 / 4);
                            if (AppUtils.isGifUrl(porcelainRes.result.get(0).porcelainUrl)) {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(0).porcelainUrl)
                                    .override(dimension / 2, dimension / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .into(porcelainImageFirst);
                            } else {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(0).porcelainUrl)
                                    .override(dimension / 2, dimension / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .thumbnail(0.1f)
                                    .into(porcelainImageFirst);
                            }

                            if (AppUtils.isGifUrl(porcelainRes.result.get(1).porcelainUrl)) {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(1).porcelainUrl)
                                    .override(dimension / 4, dimension / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .into(porcelainImageSecond);
                            } else {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(1).porcelainUrl)
                                    .override(dimension / 4, dimension / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .thumbnail(0.1f)
                                    .into(porcelainImageSecond);
                            }
                            if (AppUtils.isGifUrl(porcelainRes.result.get(2).porcelainUrl)) {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(2).porcelainUrl)
                                    .override(dimension / 4, dimension / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .into(porcelainImageThird);
                            } else {
                                Glide.with(mContext)
                                    .load(porcelainRes.result.get(2).porcelainUrl)
                                    .override(dimension / 4, dimension / 4)
                                    .placeholder(R.mipmap.icon_img_place)
                                    .error(R.mipmap.icon_img_error)
                                    .transform(new RoundedCornersTransform(mContext,
                                        DensityUtils.dp2px(mContext, 8)))
                                    .thumbnail(0.1f)
                                    .into(porcelainImageThird);
                            }
                            if (index != -1 && !PrefsHelper.getBoolean(mContext,
                                "home_click_newuser_p")) {
                                int marginStartToLeft = 0;
                                if (index == 0) {
                                    // Badge offsets add up the earlier tile widths and gaps, then
                                    // step back 23dp. With 984px at density 3: index 0 gives 492 -
                                    // 69 = 423px, index 1 gives 492 + 12 + 246 - 69 = 681px, index
                                    // 2 gives 492 + 24 + 492 - 69 = 939px.
                                    marginStartToLeft =
                                        dimension / 2 - DensityUtils.dp2px(mContext, 23);
                                } else if (index == 1) {
                                    marginStartToLeft =
                                        dimension / 2 + DensityUtils.dp2px(mContext, 4)
                                            + dimension / 4 - DensityUtils.dp2px(mContext, 23);
                                } else {
                                    marginStartToLeft =
                                        dimension / 2 + DensityUtils.dp2px(mContext, 4) * 2
                                            + dimension / 4 * 2 - DensityUtils.dp2px(mContext, 23);
                                }
                                AppUtils.setSizeAndPosition(newUserGuideIcon,
                                    DensityUtils.dp2px(mContext, 25),
                                    DensityUtils.dp2px(mContext, 12), marginStartToLeft,
                                    0, 0, 0);
                                newUserGuideIcon.setVisibility(View.VISIBLE);
                            }
                        }

                        // The listener reads porcelainRes when tapped. Entries with no page type
                        // do nothing; the others go through MainActivity.handleJump with their
                        // title, type, address and share image.
                        porcelainImageFirst.setOnClickListener(v -> {
                            if (porcelainRes.result.get(0) != null
                                && porcelainRes.result.get(0).porcelainPageType != null) {
                                MainActivity mainActivity = (MainActivity) mActivity;
                                MainActivity.handleJump(mContext,
                                    porcelainRes.result.get(0).title, porcelainRes.result.get(0).porcelainPageType,
                                    porcelainRes.result.get(0).jumpAddress, porcelainRes.result.get(0).shareImg);

                                // Tapping the page-type-7 tile records the preference and hides
                                // the badge right away.
                                if (porcelainRes.result.get(0).porcelainPageType == 7) {
                                    PrefsHelper.putBoolean(mContext, "home_click_newuser_p", true);
                                    newUserGuideIcon.setVisibility(View.GONE);
                                }
                                // A tap event is sent only when the entry has a title, which is
                                // sent as the name property.
                                if (!TextUtils.isEmpty(porcelainRes.result.get(0).title)) {
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("name", porcelainRes.result.get(0).title);
                                        EventTracker.track("首页-瓷片-点击", "首页", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        porcelainImageSecond.setOnClickListener(v -> {
                            if (porcelainRes.result.get(1) != null
                                && porcelainRes.result.get(1).porcelainPageType != null) {
                                MainActivity mainActivity = (MainActivity) mActivity;
                                MainActivity.handleJump(mContext,
                                    porcelainRes.result.get(1).title, porcelainRes.result.get(1).porcelainPageType,
                                    porcelainRes.result.get(1).jumpAddress, porcelainRes.result.get(1).shareImg);

                                if (porcelainRes.result.get(1).porcelainPageType == 7) {
                                    PrefsHelper.putBoolean(mContext, "home_click_newuser_p", true);
                                    newUserGuideIcon.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(porcelainRes.result.get(1).title)) {
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("name", porcelainRes.result.get(1).title);
                                        EventTracker.track("首页-瓷片-点击", "首页", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Set even for the two-tile layout, where the third view is hidden and
                        // cannot be tapped.
                        porcelainImageThird.setOnClickListener(v -> {
                            if (porcelainRes.result.get(2) != null
                                && porcelainRes.result.get(2).porcelainPageType != null) {
                                MainActivity mainActivity = (MainActivity) mActivity;
                                MainActivity.handleJump(mContext,
                                    porcelainRes.result.get(2).title, porcelainRes.result.get(2).porcelainPageType,
                                    porcelainRes.result.get(2).jumpAddress, porcelainRes.result.get(2).shareImg);

                                if (porcelainRes.result.get(2).porcelainPageType == 7) {
                                    PrefsHelper.putBoolean(mContext, "home_click_newuser_p", true);
                                    newUserGuideIcon.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(porcelainRes.result.get(2).title)) {
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("name", porcelainRes.result.get(2).title);
                                        EventTracker.track("首页-瓷片-点击", "首页", properties);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        porcelainLayout.setVisibility(View.GONE);
                    }
                    // Tile visibility changes the header height, so sizes and the sticky threshold
                    // are measured again.
                    observeLayoutSizes();
                }
            }
        });
    }

    /**
     * One request object, changed in place by filters, paging and bus events; loadFeed serializes
     * whatever it holds when called.
     */
    public PageQueryReq pageQueryReq;
    /**
     * Read by onLoadMore for the total count; while it is null, load-more only ends the footer
     * spinner.
     */
    public PageQueryRes pageQueryRes;

    private void applyFilters(boolean showLoadingDialog) {
        pageQueryReq.platformType = null;
        // Each option loop keeps the last selected entry's paramId, or null when none is selected.
        for (int i = 0; i < platformOptions.size(); i++) {
            if (platformOptions.get(i).selected) {
                pageQueryReq.platformType = platformOptions.get(i).paramId;
            }
        }

        pageQueryReq.sort = null;
        for (int i = 0; i < zhSortOptions.size(); i++) {
            if (zhSortOptions.get(i).selected) {
                pageQueryReq.sort = zhSortOptions.get(i).paramId;
            }
        }
        // Any sort value other than 1 counts as an active choice and gets the highlighted style; 1
        // gets the default style.
        if (pageQueryReq != null && pageQueryReq.sort != 1) {
            tvHomeZh.setTextColor(getResources().getColor(R.color.white));
            ivHomeZh.setBackgroundResource(R.mipmap.icon_peter_up_und);
            zhText.setTextColor(getResources().getColor(R.color.white));
            zhIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

            zhLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
        } else {
            tvHomeZh.setTextColor(getResources().getColor(R.color.main_text_color));
            ivHomeZh.setBackgroundResource(R.mipmap.icon_perter_down);
            zhText.setTextColor(getResources().getColor(R.color.main_text_color));
            zhIcon.setBackgroundResource(R.mipmap.icon_perter_down);

            zhLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
        }

        // The fan filter counts as active only when a minimum is set; a maximum alone keeps the
        // default style.
        if (pageQueryReq.fansMin != null) {
            tvHomeFans.setTextColor(getResources().getColor(R.color.white));
            ivHomeFans.setBackgroundResource(R.mipmap.icon_peter_up_und);
            fansText.setTextColor(getResources().getColor(R.color.white));
            fansIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

            fansLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
        } else {
            tvHomeFans.setTextColor(getResources().getColor(R.color.main_text_color));
            ivHomeFans.setBackgroundResource(R.mipmap.icon_perter_down);
            fansText.setTextColor(getResources().getColor(R.color.main_text_color));
            fansIcon.setBackgroundResource(R.mipmap.icon_perter_down);

            fansLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
        }

        pageQueryReq.workType = null;
        for (int i = 0; i < workTypeOptions.size(); i++) {
            if (workTypeOptions.get(i).selected) {
                pageQueryReq.workType = workTypeOptions.get(i).paramId;
            }
        }
        if (pageQueryReq.workType != null) {
            tvHomeWorktype.setTextColor(getResources().getColor(R.color.white));
            ivHomeWorktype.setBackgroundResource(R.mipmap.icon_peter_up_und);
            workTypeText.setTextColor(getResources().getColor(R.color.white));
            workTypeIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

            workTypeLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
        } else {

            tvHomeWorktype.setTextColor(getResources().getColor(R.color.main_text_color));
            ivHomeWorktype.setBackgroundResource(R.mipmap.icon_perter_down);
            workTypeText.setTextColor(getResources().getColor(R.color.main_text_color));
            workTypeIcon.setBackgroundResource(R.mipmap.icon_perter_down);

            workTypeLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
        }

        pageQueryReq.scheduleTimeLimit = null;
        for (int i = 0; i < scheduleOptions.size(); i++) {
            if (scheduleOptions.get(i).selected) {
                pageQueryReq.scheduleTimeLimit =
                    scheduleOptions.get(i).paramId;
            }
        }
        if (pageQueryReq.scheduleTimeLimit != null) {
            tvHomeSchedule.setTextColor(getResources().getColor(R.color.white));
            ivHomeSchedule.setBackgroundResource(R.mipmap.icon_peter_up_und);
            scheduleText.setTextColor(getResources().getColor(R.color.white));
            scheduleIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

            scheduleLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
        } else {
            tvHomeSchedule.setTextColor(getResources().getColor(R.color.main_text_color));
            ivHomeSchedule.setBackgroundResource(R.mipmap.icon_perter_down);
            scheduleText.setTextColor(getResources().getColor(R.color.main_text_color));
            scheduleIcon.setBackgroundResource(R.mipmap.icon_perter_down);

            scheduleLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
        }

        // Starts the loading dialog; the flag itself is passed on to loadFeed.
        showLoadingDialog(mContext, null, false);

        // A new filter always starts over at page one, with isRetry cleared.
        pageQueryReq.pageNo = 1;
        pageQueryReq.isRetry = null;
        loadFeed(showLoadingDialog);
    }

    private void showFansPopup(LinearLayout locationAnchor) {
        // Each popup is created once and reused. Its listeners are set again on every open,
        // replacing the previous ones.
        if (fansPopup == null) {
            fansPopup = new FansPopup(mActivity);
        }

        // Passes the current options and range in so the popup reopens with the active choice.
        fansPopup.updateFansFilter(fansOptions,
            pageQueryReq.fansMin, pageQueryReq.fansMax);
        fansPopup.showAsDropDown(locationAnchor);
        // analytics: 首页-条件筛选-粉丝要求
        try {
            JSONObject properties = new JSONObject();
            properties.put("content", "粉丝要求");
            EventTracker.track("条件筛选", "首页", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // While open, the button shows the active colour with the open-state arrow; the dismiss
        // listener restores the style that matches the request.
        tvHomeFans.setTextColor(getResources().getColor(R.color.white));
        ivHomeFans.setBackgroundResource(R.mipmap.icon_peter_down_und);
        fansText.setTextColor(getResources().getColor(R.color.white));
        fansIcon.setBackgroundResource(R.mipmap.icon_peter_down_und);
        fansPopup.setOnConfirmListener((fansList, fansMin, fansMax) -> {
            // The popup's returned list replaces the field, so its selection flags become the new
            // state.
            fansOptions = fansList;
            if (!TextUtils.isEmpty(fansMin)) {
                // A non-empty bound must be a decimal integer, since Integer.parseInt throws on
                // anything else. An empty bound clears that side of the range.
                pageQueryReq.fansMin = Integer.parseInt(fansMin);
            } else {
                pageQueryReq.fansMin = null;
            }
            if (!TextUtils.isEmpty(fansMax)) {
                pageQueryReq.fansMax = Integer.parseInt(fansMax);
            } else {
                pageQueryReq.fansMax = null;
            }

            applyFilters(true);
        });
        // Closing without confirming leaves the request as it was, so the style is rebuilt from
        // fansMin, the same rule applyFilters uses.
        fansPopup.setOnDismissListener(() -> {
            if (pageQueryReq.fansMin != null) {
                tvHomeFans.setTextColor(getResources().getColor(R.color.white));
                ivHomeFans.setBackgroundResource(R.mipmap.icon_peter_up_und);
                fansText.setTextColor(getResources().getColor(R.color.white));
                fansIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

                fansLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
            } else {
                tvHomeFans.setTextColor(getResources().getColor(R.color.main_text_color));
                ivHomeFans.setBackgroundResource(R.mipmap.icon_perter_down);
                fansText.setTextColor(getResources().getColor(R.color.main_text_color));
                fansIcon.setBackgroundResource(R.mipmap.icon_perter_down);

                fansLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
            }

            // Popups can open while the list moves, so sticky bar visibility is checked again on
            // close.
            updateStickyVisibility();
        });
    }

    private void showSchedulePopup(LinearLayout locationAnchor) {
        if (schedulePopup == null) {
            schedulePopup = new SchedulePopup(mActivity);
        }

        schedulePopup.setScheduleItems(scheduleOptions);
        schedulePopup.showAsDropDown(locationAnchor);
        // analytics: 首页-条件筛选-合作档期
        try {
            JSONObject properties = new JSONObject();
            properties.put("content", "合作档期");
            EventTracker.track("条件筛选", "首页", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvHomeSchedule.setTextColor(getResources().getColor(R.color.white));
        ivHomeSchedule.setBackgroundResource(R.mipmap.icon_peter_down_und);
        scheduleText.setTextColor(getResources().getColor(R.color.white));
        scheduleIcon.setBackgroundResource(R.mipmap.icon_peter_down_und);

        // Marks only the tapped index as selected and clears the rest. With three options and
        // index 1, the flags become false, true, false.
        schedulePopup.setOnScheduleSelectListener(index -> {
            for (int i = 0; i < scheduleOptions.size(); i++) {
                if (i == index) {
                    scheduleOptions.get(i).selected = true;
                } else {
                    scheduleOptions.get(i).selected = false;
                }
            }

            applyFilters(true);
        });
        // The style is rebuilt from scheduleTimeLimit, which only applyFilters writes, so a
        // cancelled popup keeps the previous look.
        schedulePopup.setOnDismissListener(() -> {
            if (pageQueryReq.scheduleTimeLimit != null) {
                tvHomeSchedule.setTextColor(getResources().getColor(R.color.white));
                ivHomeSchedule.setBackgroundResource(R.mipmap.icon_peter_up_und);
                scheduleText.setTextColor(getResources().getColor(R.color.white));
                scheduleIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

                scheduleLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
            } else {
                tvHomeSchedule.setTextColor(getResources().getColor(R.color.main_text_color));
                ivHomeSchedule.setBackgroundResource(R.mipmap.icon_perter_down);
                scheduleText.setTextColor(getResources().getColor(R.color.main_text_color));
                scheduleIcon.setBackgroundResource(R.mipmap.icon_perter_down);

                scheduleLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
            }

            updateStickyVisibility();
        });
    }

    /**
     * 显示平台弹窗
     */
    private void showPlatformPopup() {
        if (platformPopup == null) {
            platformPopup = new PlatformPopup(mActivity);
        }

        platformPopup.setPlatforms(platformOptions);
        // The platform popup always anchors under the toolbar's platform button, not under either
        // filter row.
        platformPopup.showAsDropDown(llHomePlatform);

        ivHomePlatformStaus.setBackgroundResource(R.mipmap.icon_down_und);
        // For the selected platform, a null paramId shows the name as text. Otherwise an icon is
        // shown, mapped from ids 0 to 5, 7 and 8; other ids keep whatever icon was shown before.
        platformPopup.setOnUpdateListener(data -> {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).selected) {
                    if (data.get(i).paramId != null) {
                        tvHomePlatformTxt.setVisibility(View.GONE);
                        ivHomePlatformIcon.setVisibility(View.VISIBLE);
                        if (data.get(i).paramId == 0) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_platform_all);
                        } else if (data.get(i).paramId == 1) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_platform_douyin);
                        } else if (data.get(i).paramId == 2) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_platform_kuaishou);
                        } else if (data.get(i).paramId == 3) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_platform_shipinhao);
                        } else if (data.get(i).paramId == 4) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_platform_xiaohongshu);
                        } else if (data.get(i).paramId == 5) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_peformance_zhifubao);
                        } else if (data.get(i).paramId == 7) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_performance_change_release);
                        } else if (data.get(i).paramId == 8) {
                            ivHomePlatformIcon.setImageResource(R.mipmap.icon_video_ten);
                        }
                    } else {
                        ivHomePlatformIcon.setVisibility(View.GONE);
                        tvHomePlatformTxt.setVisibility(View.VISIBLE);
                    }
                    tvHomePlatformTxt.setText(data.get(i).name);

                    // Changing platform resets the other filters: rating, schedule and work type
                    // options are reloaded from the asset with their default selections, fan
                    // options come from the chosen platform, and the fan range is cleared.
                    ScreensRes screens = AssetJsonLoader.loadNoticeScreens(mContext);
                    zhSortOptions.clear();
                    zhSortOptions.addAll(screens.zhlist);
                    fansOptions.clear();
                    fansOptions.addAll(data.get(i).fans);
                    pageQueryReq.fansMin = null;
                    pageQueryReq.fansMax = null;
                    scheduleOptions.clear();
                    scheduleOptions.addAll(screens.schedules);
                    workTypeOptions.clear();
                    workTypeOptions.addAll(screens.worktypes);
                }
            }

            // Keeps the popup's list and feeds it back so its next open shows the same selection.
            platformOptions = data;
            platformPopup.setPlatforms(data);
            // The loading dialog flag is set only when the sticky bar is visible.
            applyFilters(llHomeStickview.getVisibility() == View.VISIBLE);
        });
        platformPopup.setOnDismissListener(() -> ivHomePlatformStaus.setBackgroundResource(R.mipmap.icon_up_und));
    }

    private void showWorkTypePopup(LinearLayout locationAnchor) {
        if (workTypePopup == null) {
            workTypePopup = new WorkTypePopup(mActivity);
        }

        workTypePopup.setItems(workTypeOptions);
        workTypePopup.showAsDropDown(locationAnchor);
        // analytics: 首页-条件筛选-作品类型
        try {
            JSONObject properties = new JSONObject();
            properties.put("content", "作品类型");
            EventTracker.track("条件筛选", "首页", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvHomeWorktype.setTextColor(getResources().getColor(R.color.white));
        ivHomeWorktype.setBackgroundResource(R.mipmap.icon_peter_down_und);
        workTypeText.setTextColor(getResources().getColor(R.color.white));
        workTypeIcon.setBackgroundResource(R.mipmap.icon_peter_down_und);

        // Single selection as in the schedule popup: only the tapped index stays selected.
        workTypePopup.setSelectListener(index -> {
            for (int i = 0; i < workTypeOptions.size(); i++) {
                if (i == index) {
                    workTypeOptions.get(i).selected = true;
                } else {
                    workTypeOptions.get(i).selected = false;
                }
            }

            applyFilters(true);
        });
        // The style is rebuilt from pageQueryReq.workType, so closing without a choice keeps the
        // look the last applyFilters set.
        workTypePopup.setOnDismissListener(() -> {
            if (pageQueryReq.workType != null) {
                tvHomeWorktype.setTextColor(getResources().getColor(R.color.white));
                ivHomeWorktype.setBackgroundResource(R.mipmap.icon_peter_up_und);
                workTypeText.setTextColor(getResources().getColor(R.color.white));
                workTypeIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

                workTypeLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
            } else {
                tvHomeWorktype.setTextColor(getResources().getColor(R.color.main_text_color));
                ivHomeWorktype.setBackgroundResource(R.mipmap.icon_perter_down);
                workTypeText.setTextColor(getResources().getColor(R.color.main_text_color));
                workTypeIcon.setBackgroundResource(R.mipmap.icon_perter_down);

                workTypeLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
            }

            updateStickyVisibility();
        });
    }

    /**
     * 加载轮播图
     */
    private void loadBanner() {
        com.lzy.okgo.request.GetRequest requestBuilder =
            OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/banner/V1/view"));
        requestBuilder.headers(ApiHelper.buildHeaders());
        // The query sends an empty id, mode 2 and type 4.
        requestBuilder.params("id", "");
        requestBuilder.params("mode", 2);
        requestBuilder.params("type", 4);
        requestBuilder.execute(new ApiCallback<BannerRes>() {
            @Override public void onError(Response<BannerRes> response) {
                super.onError(response);
                // A failed request leaves the previous banner as it was and shows an error toast.
                ToastUtils.showIconToast(R.mipmap.ic_error, "网络错误！");
            }

            @Override public void onSuccess(Response<BannerRes> response) {
                BannerRes bannerRes = response.body();
                if (bannerRes != null) {
                    if (bannerRes.success) {
                        if (bannerRes != null
                            && bannerRes.result != null
                            && bannerRes.result.size() > 0) {
                            topBarLayout.setVisibility(View.VISIBLE);
                            // 有数据时隐藏预留空位
                            headerView.findViewById(R.id.ivHeaderEmpty).setVisibility(View.GONE);

                            // 轮播图
                            banner.setAdapter(
                                new HomeBannerAdapter(mContext, bannerRes.result, 8))
                                .setOrientation(Banner.HORIZONTAL)
                                .setLoopTime(3000)
                                .setScrollTime(500)
                                .setIndicator(new RectangleIndicator(mContext))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override public void OnBannerClick(Object data, int position) {
                                        // The click position indexes the captured response list;
                                        // items with no jumpType are ignored.
                                        BannerRes.ResultBean item = bannerRes.result.get(position);
                                        if (item != null && item.jumpType != null) {
                                            MainActivity mainActivity = (MainActivity) mActivity;
                                            MainActivity.handleJump(mContext,
                                                item.bannerName, item.jumpType, item.jumpAddress, item.shareImg);

                                            // analytics: 首页-轮播图点击
                                            try {
                                                // The whole banner item is serialized to JSON and
                                                // sent as the tap event's properties.
                                                JSONObject propertyMap = new JSONObject(ApiHelper.toJsonBody(item));
                                                EventTracker.track("点击轮播图", "首页",
                                                    propertyMap);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                })
                                .addOnPageChangeListener(new OnPageChangeListener() {
                                    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    // A view event is sent for each page that becomes selected,
                                    // with its id and name.
                                    @Override public void onPageSelected(int position) {
                                        BannerRes.ResultBean item = bannerRes.result.get(position);
                                        if (item != null) {
                                            try {
                                                JSONObject properties = new JSONObject();
                                                properties.put("id", item.id);
                                                properties.put("name", item.bannerName);
                                                EventTracker.track("轮播图PV", "合作", properties);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override public void onPageScrollStateChanged(int state) {
                                    }
                                });
                        } else {
                            topBarLayout.setVisibility(View.GONE);
                        }

                        // Runs whether or not slides exist, since hiding or showing the top bar
                        // changes the header height.
                        observeLayoutSizes();
                    } else {
                        // The toast message prefers errorMessage, then errorMsg, then an empty
                        // string.
                        String msg = !TextUtils.isEmpty(bannerRes.errorMessage) ? bannerRes.errorMessage
                            : !TextUtils.isEmpty(bannerRes.errorMsg) ? bannerRes.errorMsg : "";
                        ToastUtils.showIconToast(R.mipmap.ic_alert, msg);
                    }
                }
            }
        });
    }

    /**
     * Last channel response, kept as a field.
     */
    public ChannelRes channelRes;

    /**
     * 加载分类列表
     */
    private void loadChannels() {
        com.lzy.okgo.request.GetRequest request =
            OkGo.get(ApiHelper.buildUrl("koc/data", "koc-titan/koc/channel/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<ChannelRes>() {
            @Override public void onError(Response<ChannelRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.ic_error, "网络错误！");
            }

            @Override public void onSuccess(Response<ChannelRes> response) {
                channelRes = response.body();
                if (channelRes != null) {
                    if (channelRes.success) {
                        // An empty result keeps the current channels, including the placeholders.
                        if (channelRes.result != null && channelRes.result.size() > 0) {
                            channels.clear();
                            channels.addAll(channelRes.result);
                            channelAdapter.notifyDataSetChanged();
                            // Exposure is reported right after binding, using the layout manager's
                            // current visible range.
                            reportChannelExposure();
                        }
                    } else {
                        if (!TextUtils.isEmpty(channelRes.errorMessage)) {
                            ToastUtils.showIconToast(null, channelRes.errorMessage);
                        }
                    }
                }
            }
        });
    }

    private void reportChannelExposure() {
        if (channels.size() > 0) {
            if (channelLayoutManager != null) {
                // Only fully visible positions count. When none are, both calls return -1, so no
                // index matches and nothing is sent.
                int firstItem = channelLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItem = channelLayoutManager.findLastCompletelyVisibleItemPosition();
                for (int i = 0; i < channels.size(); i++) {
                    if (i >= firstItem && i <= lastItem) {
                        if (channels.get(i) != null
                            && !TextUtils.isEmpty(channels.get(i).name)) {
                            try {
                                JSONObject properties = new JSONObject();
                                // Type 2 reports the id training; other channels report their
                                // channelCode, or no id when it is empty. Channels with no name
                                // are skipped.
                                if (channels.get(i).type != null
                                    && channels.get(i).type.intValue() == 2) {
                                    properties.put("id", "training");
                                } else if (!TextUtils.isEmpty(channels.get(i).channelCode)) {
                                    properties.put("id", channels.get(i).channelCode);
                                }
                                properties.put("name", channels.get(i).name);
                                EventTracker.track("首页-频道-曝光", "首页", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public QueryPvHigestBrandReq queryPvHigestBrandReq; // 公告查询搜索词

    /**
     * Set by refreshData and reused by the bus handler, so its window check uses the time of the
     * last refresh.
     */
    public long currentTimeMillis;

    private void showSearchWords(List<QueryPvHigestBrandRes.ResultBean> searchWords) {
        // A new list for each call, captured by the click lambdas so each word opens its own
        // search.
        List<QueryPvHigestBrandRes.ResultBean> items = new ArrayList<>();
        items.clear();
        if (searchWords != null && searchWords.size() != 0) {
            items.addAll(searchWords);
        } else {
            // With no words, one blank bean is added so the flipper still holds one view.
            QueryPvHigestBrandRes.ResultBean item = new QueryPvHigestBrandRes.ResultBean();
            items.add(item);
        }
        if (vfHomeSearch != null) {
            // Old words are removed before rebuilding, so repeated calls do not stack views.
            vfHomeSearch.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                View item = View.inflate(mContext, R.layout.item_home_search_word, null);
                TextView tvTitle = item.findViewById(R.id.tv_search);
                // A null name leaves the layout's default text on the item.
                if (items.get(i).name != null) tvTitle.setText(items.get(i).name);

                final int position = i;
                vfHomeSearch.addView(item);

                // 点击查询关键字
                com.jakewharton.rxbinding.view.RxView.clicks(item).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override public void call(Void v) {
                        Intent intent = new Intent(mContext, NoticeSearchActivity.class);
                        // The blank placeholder bean passes a null search string.
                        intent.putExtra("searchStr", items.get(position).name);
                        startActivity(intent);
                    }
                });
            }

            // Flipping starts only with two or more words; a single word stays still.
            if (items.size() > 1) {
                vfHomeSearch.setAutoStart(items.size() == 1 ? false : true);
                vfHomeSearch.startFlipping();
            }
        }
    }

    /**
     * 监听父容器、列表Header、吸顶tab的实际高度
     */
    final void observeLayoutSizes() {
        // Observe root layout height changes
        if (rlParent != null) {
            // Root size is read after the next layout and the listener then removes itself, so
            // each call measures once.
            rlParent.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        rootHeight = rlParent.getHeight();
                        rootWidth = rlParent.getWidth();

                        // Remove the listener after getting the layout parameters
                        rlParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

            // Header and sticky bar heights give the scroll threshold: header 900 minus sticky 120
            // means 780px of scrolling hides the header's filter row.
            headerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        headerHeight = headerView.getHeight();
                        stickyToolbarHeight = stickyToolbarLayout.getHeight();
                        scrollThreshold = headerHeight - stickyToolbarHeight;

                        // Remove the listener after getting the layout parameters
                        headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        }
    }

    /**
     * 订阅广播
     */
    public void subscribeEvents(MainActivity mainActivity) {
        mainActivity.addSubscription(RxBus.getInstance()
            .toObservable(EventMessage.class)
            .subscribe(new DefaultSubscriber<EventMessage>() {

                @Override public void onNext(EventMessage message) {
                    super.onNext(message);
                    // Actions 1001 and 9999 reload page one and redo the annual bill or add-card
                    // guide check. Action 1008 only reloads page one. Other actions are ignored.
                    switch (message.action) {
                        case 1001:
                        case 9999:
                            pageQueryReq.pageNo = 1;
                            // The loading dialog shows only when more than one page is loaded: 30
                            // rows against a page size of 20 shows it, the initial 10 do not.
                            loadFeed(
                                feedItems.size() > pageQueryReq.pageSize ? true : false);
                            if (currentTimeMillis >= 1735178400000L && currentTimeMillis < 1736092800000L) {
                                ivActivityNd.setVisibility(View.VISIBLE);
                                ivAddcardGuide.setVisibility(View.GONE);
                            } else if (UserSession.getInstance().isLoggedIn()) {
                                // A logged-out user always has the add-card guide hidden here.
                                checkAddCardGuide();
                            } else {
                                ivAddcardGuide.setVisibility(View.GONE);
                            }
                            break;

                        case 1008:
                            pageQueryReq.pageNo = 1;
                            loadFeed(
                                feedItems.size() > pageQueryReq.pageSize ? true : false);
                            break;
                    }
                }
            }));
    }

    public void loadFeed(boolean showLoadingDialog) {
        com.lzy.okgo.request.base.BodyRequest request = OkGo.post(
            ApiHelper.buildUrl("koc/data", "koc-titan/koc/task/V2/pageQuery"));
        request.headers(ApiHelper.buildHeaders());
        // The whole request, with filters and page number, is sent as the JSON body.
        request.upJson(ApiHelper.toJsonBody(pageQueryReq));
        // PageQueryCallback gets this fragment and the dialog flag and handles the page response.
        request.execute(new PageQueryCallback(this, showLoadingDialog));
    }

    /**
     * 加载公告
     */
    public void loadNotices() {
        com.lzy.okgo.request.base.BodyRequest request = OkGo.post(
            ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/notice/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        // The notice list request posts an empty JSON object.
        request.upJson(ApiHelper.toJsonBody(new Object()));
        request.execute(new ApiCallback<KocNoticeListRes>() {
            @Override public void onSuccess(Response<KocNoticeListRes> response) {
                KocNoticeListRes noticeListRes = response.body();
                if (noticeListRes != null) {
                    if (noticeListRes.success) {
                        if (noticeListRes.result != null
                            && noticeListRes.result.size() > 0) {
                            if (vfHomeNotice != null) {
                                vfHomeNotice.setVisibility(View.VISIBLE);

                                // Flipping is stopped and old views cleared before rebuilding, so
                                // a reload never flips among stale views.
                                vfHomeNotice.setAutoStart(false);
                                vfHomeNotice.stopFlipping();
                                vfHomeNotice.removeAllViews();
                                for (int i = 0; i < noticeListRes.result.size(); i++) {
                                    KocNoticeListRes.ResultBean item =
                                        noticeListRes.result.get(i);
                                    View view = View.inflate(mContext,
                                        R.layout.item_scrollfilpper_content, null);
                                    TextView tvInfo = view.findViewById(R.id.tvInfo);
                                    ImageView ivLeaderboardArrow =
                                        view.findViewById(R.id.iv_leaderboard_arrow);

                                    // Only a lone notice puts its text view in selected state;
                                    // with two or more, the flipper rotates between them instead.
                                    tvInfo.setSelected(noticeListRes.result.size() == 1);
                                    if (!TextUtils.isEmpty(item.content)) {
                                        tvInfo.setText(item.content);
                                    } else {
                                        tvInfo.setText("");
                                    }
                                    // The arrow appears only on notices with a jump URL, and only
                                    // those notices react to a tap.
                                    ivLeaderboardArrow.setVisibility(
                                        TextUtils.isEmpty(item.jumpUrl) ? View.GONE : View.VISIBLE);
                                    com.jakewharton.rxbinding.view.RxView.clicks(view)
                                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                                        .subscribe(v -> {
                                            if (!TextUtils.isEmpty(item.jumpUrl)) {
                                                ActivityRouter.openWebPage(mContext, null,

                                                    item.jumpUrl, true);

                                                // analytics: 首页-通知-点击
                                                EventTracker.track("首页-通知-点击", "首页",
                                                    null);
                                            }
                                        });
                                    vfHomeNotice.addView(view);
                                }

                                // Auto-start and flipping are on only for two or more notices.
                                vfHomeNotice.setAutoStart(
                                    noticeListRes.result.size() > 1 ? true : false);
                                if (noticeListRes.result.size() > 1) {
                                    vfHomeNotice.startFlipping();
                                } else {
                                    vfHomeNotice.stopFlipping();
                                }
                            }
                        } else {
                            // An empty list hides the notice bar.
                            if (vfHomeNotice != null) {
                                vfHomeNotice.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // 错误消息
                        if (!TextUtils.isEmpty(noticeListRes.errorMessage)) {
                            ToastUtils.showIconToast(null, noticeListRes.errorMessage);
                        }
                    }
                    // 获取工具栏实际高度
                    if (llHomeToolbar != null) {
                        // The notice content or visibility may have changed the toolbar height, so
                        // it is measured once more and guide step one is repositioned below it.
                        llHomeToolbar.getViewTreeObserver()
                            .addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override public void onGlobalLayout() {
                                        toolbarHeight = llHomeToolbar.getHeight();
                                        rootWidth = llHomeToolbar.getWidth();
                                        // 调整引导页位置
                                        if (llGuideStep01 != null) {
                                            AppUtils.setSizeAndPosition(llGuideStep01, rootWidth,
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                DensityUtils.dp2px(mContext, 68),
                                                toolbarHeight,
                                                DensityUtils.dp2px(mContext, 8),
                                                ViewGroup.LayoutParams.MATCH_PARENT);
                                        }
                                        llHomeToolbar.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    }
                                });
                    }
                } else {
                    // No response body hides the notice bar.
                    if (vfHomeNotice != null) vfHomeNotice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 查询关键字
     */
    public void loadSearchBrands() {
        com.lzy.okgo.request.base.BodyRequest request = OkGo.post(
            ApiHelper.buildUrl("koc/data", "koc-titan/koc/task/V1/queryPvHigestBrand"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(queryPvHigestBrandReq));
        request.execute(new ApiCallback<QueryPvHigestBrandRes>() {
            @Override public void onError(Response<QueryPvHigestBrandRes> response) {
                super.onError(response);
                // A failed request still fills the flipper with one blank placeholder.
                showSearchWords(null);
            }

            @Override public void onSuccess(Response<QueryPvHigestBrandRes> response) {
                showSearchWords(response.body().result);
            }
        });
    }

    /**
     * 滚动到吸顶
     */
    public void scrollToSticky() {
        // Scrolls just far enough to hide the header's filter row. With threshold 780 and
        // scrollDistance 300 it scrolls by 480. Nothing moves if the header row is already out of
        // view.
        if (totalScrollY - rootHeight >= scrollThreshold
            && scrollDistance < scrollThreshold) {
            xrvHomeList.smoothScrollBy(0, scrollThreshold - scrollDistance);
        }
    }

    /** 滚动到顶部 */
    public void scrollToTop() {
        // Scrolls back to the first adapter position.
        if (xrvHomeList != null) {
            xrvHomeList.smoothScrollToPosition(0);
        }
    }

    public void showZhSortPopup(LinearLayout locationAnchor) {
        if (zhSortPopup == null) {
            zhSortPopup = new ZhSortPopup(mActivity);
        }
        // Unlike the fan popup, this list is not replaced on selection; the popup only sets
        // selected flags on these beans.
        zhSortPopup.setItems(zhSortOptions);
        zhSortPopup.showAsDropDown(locationAnchor);
        // analytics: 首页-条件筛选-排序方式
        try {
            JSONObject properties = new JSONObject();
            properties.put("content", "排序方式");
            EventTracker.track("条件筛选", "首页", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvHomeZh.setTextColor(getResources().getColor(R.color.white));
        ivHomeZh.setBackgroundResource(R.mipmap.icon_peter_down_und);
        zhText.setTextColor(getResources().getColor(R.color.white));
        zhIcon.setBackgroundResource(R.mipmap.icon_peter_down_und);

        // Single selection: only the tapped index stays selected, then the feed reloads with the
        // new sort.
        zhSortPopup.setSelectListener(index -> {
            for (int i = 0; i < zhSortOptions.size(); i++) {
                if (i == index) {
                    zhSortOptions.get(i).selected = true;
                } else {
                    zhSortOptions.get(i).selected = false;
                }
            }

            applyFilters(true);
        });
        zhSortPopup.setOnDismissListener(() -> {
            // Checks for null first, so an unset sort gets the default style on close.
            if (pageQueryReq.sort != null && pageQueryReq.sort != 1) {
                tvHomeZh.setTextColor(getResources().getColor(R.color.white));
                ivHomeZh.setBackgroundResource(R.mipmap.icon_peter_up_und);
                zhText.setTextColor(getResources().getColor(R.color.white));
                zhIcon.setBackgroundResource(R.mipmap.icon_peter_up_und);

                zhLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_442a9f_15);
            } else {
                tvHomeZh.setTextColor(getResources().getColor(R.color.main_text_color));
                ivHomeZh.setBackgroundResource(R.mipmap.icon_perter_down);
                zhText.setTextColor(getResources().getColor(R.color.main_text_color));
                zhIcon.setBackgroundResource(R.mipmap.icon_perter_down);

                zhLayout.setBackgroundResource(R.drawable.shape_home_sticky_rect_solid_edf2f9_15);
            }

            updateStickyVisibility();
        });
    }

    @Override public void onClick() {
        // 移除新手引导页
        com.jakewharton.rxbinding.view.RxView.clicks(rlHomeGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Tapping the guide overlay closes it only after all three steps are hidden. It then
            // calls setNavigationVisibility on the activity.
            if (llGuideStep01.getVisibility() == View.GONE
                && llGuideStep02.getVisibility() == View.GONE
                && llGuideStep03.getVisibility() == View.GONE) {
                rlHomeGuide.setVisibility(View.GONE);
                ((MainActivity) mActivity).setNavigationVisibility(View.GONE, 0);
            }
        });

        // 平台
        com.jakewharton.rxbinding.view.RxView.clicks(llHomePlatform).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The platform popup opens only when platform options were loaded.
            if (platformOptions.size() > 0) {
                showPlatformPopup();
            }
        });

        // 排序方式
        com.jakewharton.rxbinding.view.RxView.clicks(llHomeZh).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Sticky-bar buttons already sit at the top, so their popups anchor to the sticky bar
            // directly with no scroll step.
            showZhSortPopup(llHomeStickview);
        });

        // 粉丝要求
        com.jakewharton.rxbinding.view.RxView.clicks(llHomeFans).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            showFansPopup(llHomeStickview);
        });

        // 合作档期
        com.jakewharton.rxbinding.view.RxView.clicks(llHomeSchedule).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            showSchedulePopup(llHomeStickview);
        });

        // 作品类型
        com.jakewharton.rxbinding.view.RxView.clicks(llHomeWorktype).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            showWorkTypePopup(llHomeStickview);
        });

        // 扫一扫
        com.jakewharton.rxbinding.view.RxView.clicks(ivHomeScan).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // With camera permission the scanner opens. Without it, a dialog offers to open the
            // app's system settings.
            if (EasyPermissions.hasPermissions(mContext,
                "android.permission.CAMERA")) {
                startActivity(new Intent(mContext, ScanActivity.class));
            } else {
                DefaultDialog defaultDialog = new DefaultDialog(mContext);
                defaultDialog.build();
                //  点击dialog 外部和返回键不会消失
                defaultDialog.setCancelable(false);

                defaultDialog.setTitle("温馨提示");
                defaultDialog.setMessage(
                    "扫码需授权相机权限，是否前往爱种草设置中心开启？",
                    R.color.main_text_color, 14);

                // 取消按钮
                defaultDialog.setNegativeButton("取消", v1 -> {
                });

                // 前往按钮
                defaultDialog.setPositiveButton("前往", v1 -> {
                    ActivityRouter.openAppSettings(mActivity);
                });
                defaultDialog.show();
            }
        });

        // 加卡分公会引导
        com.jakewharton.rxbinding.view.RxView.clicks(ivAddcardGuide).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // runOrLogin sends logged-out users to log in first; the tap event is tracked after
            // the card list screen is opened.
            UserSession.getInstance().runOrLogin(mContext, () -> {
                //跳转加卡页
                ActivityRouter.openCardList(mActivity, null,
                    addCardGuideNeeded);
                EventTracker.track("首页-促绑-点击", "首页", null);
            });
        });

        com.jakewharton.rxbinding.view.RxView.clicks(ivActivityNd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Opens the annual bill applet page with the query from=7 and records the tap.
            UserSession.getInstance().runOrLogin(mContext, () -> {
                UserSession.getInstance().runOrLogin(mContext, () -> {
                    // 年度账单
                    FinClipLauncher.launchApplet(mContext, "subPackage/activity" + "/annualBill/index",
                        "from" + "=" + "7");

                });
                EventTracker.track("年度活动弹窗", "首页", null);
            });

        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The list is destroyed and nulled, so later calls that check it for null, such as
        // scrollToTop, skip it.
        if (xrvHomeList != null) {
            xrvHomeList.destroy();
            xrvHomeList = null;
        }

        if (banner != null) {
            banner.destroy(); // 销毁Banner
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Each return to the screen sends exposure events again for channels, a visible notice bar
        // and a visible add-card guide.
        reportChannelExposure();
        if (vfHomeNotice != null && vfHomeNotice.getVisibility() == View.VISIBLE) {
            EventTracker.track("首页-通知-曝光", "首页", null);
        }
        if (ivAddcardGuide != null&& ivAddcardGuide.getVisibility() == View.VISIBLE) {
            EventTracker.track("首页-促绑-曝光", "首页", null);
        }
    }

    @Override public void onStart() {
        super.onStart();
        // The banner only runs while the fragment is started, so it stops scrolling in the
        // background.
        if (banner != null) {
            banner.start();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * 查询已绑定平台，判断首页是否显示加卡引导：
     * 没有平台时显示加卡引导，全部平台状态为4时也显示
     */
    public void checkAddCardGuide() {
        com.lzy.okgo.request.GetRequest request =
            OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<CardListRes>() {
            @Override public void onSuccess(Response<CardListRes> response) {
                // Only a successful response changes the guide; errors and failures leave it as it
                // was.
                CardListRes cacheCardListRes = response.body();
                if (cacheCardListRes != null && cacheCardListRes.success) {
                    // No platform data at all shows the guide and marks it as needed for the card
                    // list screen.
                    if (cacheCardListRes.result == null
                        || cacheCardListRes.result.kocPlatformVOS == null
                        || cacheCardListRes.result.kocPlatformVOS.size() <= 0) {
                        ivAddcardGuide.setVisibility(View.VISIBLE);
                        addCardGuideNeeded = true;
                    } else {
                        boolean hasOtherStatus = false;
                        for (int i = 0;
                             i < cacheCardListRes.result.kocPlatformVOS.size(); i++) {
                            // The guide shows only if every platform has status 4. Statuses 4, 4
                            // show it; 4, 2 hide it; a null status counts as another status and
                            // hides it.
                            if (cacheCardListRes.result.kocPlatformVOS.get(i).status == null
                                || cacheCardListRes.result.kocPlatformVOS.get(i).status
                                != 4) {
                                hasOtherStatus = true;
                                break;
                            }
                        }

                        ivAddcardGuide.setVisibility(hasOtherStatus ? View.GONE
                            : View.VISIBLE);
                        addCardGuideNeeded = false;
                    }

                    // An exposure event is sent each time this check leaves the guide visible.
                    if (ivAddcardGuide.getVisibility() == View.VISIBLE) {
                        EventTracker.track("首页-促绑-曝光", "首页", null);
                    }
                }
            }
        });
    }

    /**
     * 获取引导页可见性
     */
    public int getGuideVisibility() {
        // Returns the visibility of the new-user guide overlay.
        return rlHomeGuide.getVisibility();
    }
}
