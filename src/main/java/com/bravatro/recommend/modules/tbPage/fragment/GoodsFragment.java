/*
 * Runs a goods screen: a pull-to-refresh, paged list whose header holds a banner and a row of
 * category tabs, plus a second copy of the tab row outside the list (llStickview) that becomes
 * visible once the list scrolls far enough. initData seeds placeholder items and a request, builds
 * the list through initXRV, then starts three independent requests: the first goods page, the
 * user's cards and the category list. The selected card id lives in PrefsHelper under
 * app_current_card_id and, with the selected category, is copied into goodsListReq by
 * resetGoodsQuery before each first-page load. Heights measured by layout listeners feed the
 * scroll-offset logic that shows or hides the pinned row and, after some reloads, scrolls the list
 * to the pinned position. Card changes from the popup, the event bus or a card refresh all lead
 * back into resetGoodsQuery.
 */
package com.bravatro.recommend.modules.tbPage.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.TaoBGoodsListReq;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.base.entities.response.TaoBCardsRes;
import com.bravatro.recommend.base.entities.response.TaoBCateRes;
import com.bravatro.recommend.base.entities.response.TaoBGoodsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.minePage.activity.AuthAuthorizeActivity;
import com.bravatro.recommend.modules.tbPage.activity.GoodsSearchActivity;
import com.bravatro.recommend.modules.tbPage.activity.OrderActivity;
import com.bravatro.recommend.modules.tbPage.adapter.GoodsAdapter;
import com.bravatro.recommend.modules.tbPage.adapter.GoodsClassifilesAdapter;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.MyLinearLayoutHManager;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.dialog.TaoBCardStatusDialog;
import com.bravatro.recommend.views.dialog.ToBindDialog;
import com.bravatro.recommend.views.popup.TbAccountPopup;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.bravatro.recommend.views.recyclerView.LoadMoreCallback;

import com.lzy.okgo.request.base.Request;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends BaseFragment {

    @BindView(R.id.view_status)
    View viewStatus;
    /**
     * Scroll view of the pinned tab row; it is kept in step with classifyScrollView, the header
     * copy, by the listeners in initView and initXRV.
     */
    @BindView(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;
    @BindView(R.id.cv_search)
    CardView cvSearch;
    @BindView(R.id.tv_seach)
    TextView tvSeach;
    @BindView(R.id.rv_classifies)
    RecyclerView rvClassifies;
    /**
     * Pinned tab row; updateStickyVisibility switches it only between VISIBLE and INVISIBLE, and
     * both scroll-mirroring listeners test for exactly those two states.
     */
    @BindView(R.id.ll_stickview)
    LinearLayout llStickview;
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    /**
     * Each branch of loadCards that handles a response sets this and llHasAccount to opposite
     * visibilities.
     */
    @BindView(R.id.ll_noAccount)
    LinearLayout llNoAccount;
    @BindView(R.id.tv_tobind)
    TextView tvTobind;
    @BindView(R.id.ll_hasAccount)
    LinearLayout llHasAccount;
    /**
     * Shown when the current card is not bound or its expireAuth is 1 or 2; set by loadCards and
     * by the account popup.
     */
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    /**
     * Arrow beside the account name; visible only with more than one card, and showAccountPopup
     * swaps its drawable while the popup is open.
     */
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ci_head)
    CircleImageView civHead;

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Load-more footer; the callbacks in initXRV switch its ll_loading_more and ll_no_more
     * sections, and its height counts toward listContentHeight.
     */
    public View footerView;

    public TbAccountPopup accountPopup;

    /**
     * Stays 0 until the first global layout after setupLayoutListeners, so before that the
     * tab-centering math in setupClassifies compares against a half width of 0.
     */
    public int parentHeight = 0;//父容器高度

    public int parentWidth = 0;//父容器宽度

    /**
     * Estimated rather than measured: itemHeight times item count plus header and footer heights,
     * recomputed after first-page responses in loadGoods.
     */
    public long listContentHeight = 0;  // 列表内容的总高度

    public int headerHeight = 0;//listview的头部高度

    /**
     * Banner-and-tabs header inside the list; its height together with tabBar's gives
     * stickyThreshold.
     */
    public View headerView;

    public LinearLayoutManager linearLayoutManager;

    public HorizontalScrollView classifyScrollView;

    public RecyclerView headerClassifyRecyclerView;

    /**
     * Summed from onScrolled deltas instead of read from the view; reset to 0 at the top and
     * before scrollToStickyPosition.
     */
    public int scrollOffset = 0;  // 当前滚动的偏移量

    public int tabBarHeight = 0; // tabBar的高度

    /**
     * Offset at which updateStickyVisibility shows the pinned row; for example, a 400px header
     * with a 50px tab bar gives 350.
     */
    public int stickyThreshold = 0; //滚动多少后固定tabbar

    public ToBindDialog bindDialog;

    public TaoBCardStatusDialog cardStatusDialog;

    public LinearLayout tabBar;

    public LinearLayout emptyLayout;

    /**
     * Last category response, possibly null, handed as it is to the search screen.
     */
    public TaoBCateRes cateRes;

    /**
     * Shared by both tab adapters at first; a tab selection replaces this reference with the list
     * the adapter reports.
     */
    public List<ScreensRes.GGParamBean> classifies = new ArrayList<>();

    public List<TaoBCardsRes.ResultBean> cards = new ArrayList<>();

    /**
     * Passed to goodsAdapter and only cleared or appended to here; initData seeds it with ten
     * placeholders whose outGgId is null.
     */
    public List<TaoBGoodsRes.ResultBean> goods = new ArrayList<>();

    public GoodsAdapter goodsAdapter;

    /**
     * One request object reused for every goods page; after a successful response pageNo holds the
     * next page to ask for.
     */
    public TaoBGoodsListReq goodsListReq;
    /**
     * Most recent goods response, read by onLoadMore for totalCount.
     */
    public TaoBGoodsRes goodsRes;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_good;
    }

    @Override
    public void initData() {

        // Local notice-screen JSON supplies the starting tab list until a non-empty server list
        // from loadCategories replaces it.
        ScreensRes screensRes = AssetJsonLoader.loadNoticeScreens(mContext);

        //导航
        classifies.clear();
        classifies.addAll(screensRes.ggclassifies);

        //列表
        List<TaoBGoodsRes.ResultBean> goodList = new ArrayList<>();
        // Ten blank items fill the list while the first page loads; their null outGgId keeps item
        // taps from launching anything.
        for (int i = 0; i < 10; i++) {
            TaoBGoodsRes.ResultBean res = new TaoBGoodsRes.ResultBean();
            res.outGgId = null;
            goodList.add(res);
        }
        goods.clear();
        goods.addAll(goodList);

        // Must exist before resetGoodsQuery writes into it and before any callback reads pageNo or
        // kocPlatformId.
        goodsListReq = new TaoBGoodsListReq();
        goodsListReq.pageNo = 1;
        goodsListReq.pageSize = 20;

        //初始化列表
        initXRV();
        //加载列表数据
        resetGoodsQuery(false);

        // Cards and categories load independently of the goods page; if the stored card is no
        // longer present, loadCards triggers a second goods reload.
        loadCards();

        loadCategories();


    }

    @Override
    public void initView() {
        // Sizes the spacer view to the status bar height so the content starts below it.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity));

        // View scroll-change listeners need API 23, so on older devices the two tab rows scroll
        // independently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsvScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // This row is mirrored into the header row only while the pinned row is visible.
                    // The header row mirrors back only while the pinned row is hidden, so each
                    // scroll is copied one way instead of bouncing between the two.
                    if (llStickview.getVisibility() == View.VISIBLE) {
                        if (classifyScrollView != null) {
                            classifyScrollView.smoothScrollTo(scrollX, 0);
                        }
                    }
                }
            });
        }

        // The cast requires the host activity to be MainActivity, and the bus subscription is
        // registered there through addSubscription.
        subscribeEvents((MainActivity) mActivity);

    }


    /**
     * Builds the list: refresh header, load-more footer, the banner-and-tabs header, paging and
     * scroll listeners, and the goods adapter. setupClassifies needs headerClassifyRecyclerView
     * from the inflated header, so it runs only after the header views are found, and loadGoods
     * callbacks rely on the goodsAdapter created here.
     */
    public void initXRV() {
        linearLayoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext, xrvList);

        KocRvRefreshView refreshHeaderView = new KocRvRefreshView(mContext);
        xrvList.setRefreshHeader(refreshHeaderView);

        xrvList.setRefreshProgressStyle(0);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.foot_load_view, null);
        footerView.setLayoutParams(layoutParams);
        // Each footer callback hides the whole footer when goods is empty; otherwise it chooses
        // between the loading and no-more sections.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadingMore(View view) {
                if (goods.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_loading_more).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_no_more).setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMoreComplete(View view) {
                // After a load finishes, the footer shows its no-more section rather than the
                // loading one.
                if (goods.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.ll_loading_more).setVisibility(View.GONE);
                    footerView.findViewById(R.id.ll_no_more).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSetNoMore(View view, boolean noMore) {
                if (goods.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) { //无更多
                        footerView.findViewById(R.id.ll_loading_more).setVisibility(View.GONE);
                        footerView.findViewById(R.id.ll_no_more).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.ll_loading_more).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.ll_no_more).setVisibility(View.GONE);
                    }
                }
            }
        });

        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_taob_goods_header, null, false);

        xrvList.addHeaderView(headerView);

        ImageView ivBanner = headerView.findViewById(R.id.iv_banner);
        // Header copies of the tab row; the pinned row's equivalents are hsvScroll and
        // rvClassifies.
        classifyScrollView = headerView.findViewById(R.id.hsv_scroll);
        headerClassifyRecyclerView = headerView.findViewById(R.id.rv_classifies);
        tabBar = headerView.findViewById(R.id.tab_bar);
        // The empty-state view lives inside the list header, and loadGoods toggles it from
        // first-page results.
        emptyLayout = headerView.findViewById(R.id.emptyLayout);

        //设置分类的banner图
        ImageLoader.loadImage(mContext, "https://assets.example/miniprogram/koc/banner-guang.png", ivBanner, AppUtils.getWindowWidth(mContext), 0);

        //设置分类
        setupClassifies();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            classifyScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (llStickview.getVisibility() == View.INVISIBLE) {
                        hsvScroll.smoothScrollTo(scrollX, 0);
                    }
                }
            });
        }


        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //重置查询参数
                resetGoodsQuery(false);
                // Cards reload on every pull-to-refresh, which can start another goods reset if
                // the stored card has disappeared.
                loadCards();
            }

            @Override
            public void onLoadMore() {
                // With no response yet or a totalCount of 0 there is nothing to page, so loading
                // just stops.
                if (goodsRes != null && goodsRes.totalCount != 0) {
                    // Page count is totalCount over pageSize, rounded up: 45 with pageSize 20
                    // gives 2 + 1 = 3, so pageNo 3 with 40 items loaded still fetches, while
                    // pageNo 4 falls through to setNoMore.
                    if (goodsListReq.pageNo <= (goodsRes.totalCount / goodsListReq.pageSize + (goodsRes.totalCount % goodsListReq.pageSize > 0 ? 1 : 0))
                            && goods.size() < goodsRes.totalCount) {
                        //加载分页数据
                        loadGoods(false);
                    } else {
                        xrvList.setNoMore(true);
                        goodsAdapter.notifyDataSetChanged();
                    }
                } else {
                    xrvList.loadMoreComplete();
                }
            }
        });

        xrvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;  // 累加纵向偏移量

                // At the very top the offset is forced to 0, whatever the running sum says, so the
                // pinned row hides there.
                if (!xrvList.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }

                updateStickyVisibility();

            }
        });

        // 设置商品列表
        goodsAdapter = new GoodsAdapter(mContext, goods);
        goodsAdapter.setListener(new GoodsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // runOrLogin gates the action on a session; the loop looks up the stored current
                // card in cards, and a later match overrides an earlier one.
                UserSession.getInstance().runOrLogin(mActivity, () -> {

                    TaoBCardsRes.ResultBean res = null;
                    for (int i = 0; i < cards.size(); i++) {
                        if (PrefsHelper.getInt(mContext, "app_current_card_id") == cards.get(i).id) {
                            res = cards.get(i);
                        }
                    }

                    if (res != null && res.id != null) {//有绑定名片
                        if (res.hasBindServiceProvider != null && res.hasBindServiceProvider == 1) {
                            // Placeholders and any item without an outGgId are ignored, even for a
                            // bound card.
                            if (!TextUtils.isEmpty(goods.get(position).outGgId)) {
                                // Opens the applet page with the card id and the item id in its
                                // query string.
                                FinClipLauncher.launchApplet(mContext, "subPackage/guangguang/ggTaskDetail/index", "platformId=" + res.id + "&id=" + goods.get(position).outGgId);
                            }
                        } else {//未绑定
                            showBindDialog(1);
                        }
                    } else {//还未添加任何名片
                        showBindDialog(0);
                    }
                });
            }

            @Override
            public void onItemLongClick(int position) {

                // Same card checks as a tap, but a bound card does nothing here; only the two
                // dialog cases act.
                UserSession.getInstance().runOrLogin(mActivity, () -> {
                    TaoBCardsRes.ResultBean res = null;
                    for (int i = 0; i < cards.size(); i++) {
                        if (PrefsHelper.getInt(mContext, "app_current_card_id") == cards.get(i).id) {
                            res = cards.get(i);
                        }
                    }

                    if (res != null && res.id != null) {//有绑定名片
                        if (res.hasBindServiceProvider != null && res.hasBindServiceProvider == 1) {
                        } else {//未绑定
                            showBindDialog(1);
                        }
                    } else {//还未添加任何名片
                        showBindDialog(0);
                    }
                });
            }
        });
        xrvList.setAdapter(goodsAdapter);

        // Measures sizes now that the header and tab bar exist; each listener removes itself after
        // one layout.
        setupLayoutListeners();
    }


    /**
     * Wires every header button through RxView with throttleFirst of 500 ms, so taps within half a
     * second of a handled one are dropped.
     */
    @Override
    public void onClick() {
        //搜索
        com.jakewharton.rxbinding.view.RxView.clicks(tvSeach).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(mContext, GoodsSearchActivity.class);
            // cateRes is null until loadCategories gets a response, and it is passed on unchanged.
            intent.putExtra("taoBCateRes", cateRes);
            intent.putExtra("searchStr", "");
            startActivity(intent);
        });

        //绑定账号
        com.jakewharton.rxbinding.view.RxView.clicks(tvTobind).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Opens authorization with fixed platform and page extras, adding platformId only when
            // a card is selected, then records a tracking event tagged with the header as its
            // source.
            UserSession.getInstance().runOrLogin(mActivity, () -> {
                Intent intent = new Intent(mContext, AuthAuthorizeActivity.class);
                intent.putExtra("platform", 5);
                if (goodsListReq.kocPlatformId != null) {

                    intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
                }
                intent.putExtra("page", 13);
                startActivity(intent);

                try {
                    JSONObject properties = new JSONObject();
                    if (goodsListReq.kocPlatformId != null) {
                        properties.put("platformId", goodsListReq.kocPlatformId);

                    }
                    properties.put("content", "头部");

                    EventTracker.track("点击去绑定逛逛名片", "好物", properties);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            });
        });

        //授权
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuth).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Identical to the bind button: the same extras and the same event, also tagged with
            // the header.
            UserSession.getInstance().runOrLogin(mActivity, () -> {

                Intent intent = new Intent(mContext, AuthAuthorizeActivity.class);
                intent.putExtra("platform", 5);
                if (goodsListReq.kocPlatformId != null) {

                    intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
                }
                intent.putExtra("page", 13);
                startActivity(intent);

                try {
                    JSONObject properties = new JSONObject();
                    if (goodsListReq.kocPlatformId != null) {
                        properties.put("platformId", goodsListReq.kocPlatformId);

                    }
                    properties.put("content", "头部");

                    EventTracker.track("点击去绑定逛逛名片", "好物", properties);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        //多红人选择弹窗
        com.jakewharton.rxbinding.view.RxView.clicks(llAccount).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The popup only chooses between cards, so with a single card a tap does nothing.
            if (cards.size() > 1) {
                showAccountPopup();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(tvOrder).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The order screen also requires a session first.
            UserSession.getInstance().runOrLogin(mActivity, () -> {
                Intent intent = new Intent(mContext, OrderActivity.class);
                startActivity(intent);

            });
        });

    }

    /**
     * Builds both tab rows over the same classifies list with horizontal managers whose own
     * scrolling is disabled, so the surrounding scroll views move the rows. Each adapter's
     * selection callback pushes the new list into both adapters, re-centres its own scroll view on
     * the selected tab and reloads goods. loadCategories calls this again, creating fresh adapters
     * each time.
     */
    private void setupClassifies() {
        final MyLinearLayoutHManager layoutManager = (MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, rvClassifies);
        final MyLinearLayoutHManager layoutManager1 = (MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(mContext, headerClassifyRecyclerView);

        layoutManager.setHorizontalScrollEnabled(false);
        layoutManager1.setHorizontalScrollEnabled(false);
        final GoodsClassifilesAdapter classifilesAdapter = new GoodsClassifilesAdapter(mContext, classifies);
        final GoodsClassifilesAdapter classifilesAdapter1 = new GoodsClassifilesAdapter(mContext, classifies);
        rvClassifies.setAdapter(classifilesAdapter);
        headerClassifyRecyclerView.setAdapter(classifilesAdapter1);
        // Selection in the pinned row scrolls hsvScroll and passes true to resetGoodsQuery, so
        // after the first page arrives the list may scroll to the pinned position.
        classifilesAdapter.setListener(classifiesList -> {
            //填充更新数据
            classifies = classifiesList;

            classifilesAdapter.setData(mContext, classifiesList);
            classifilesAdapter1.setData(mContext, classifies);

            // The last selected entry wins; if none is selected the index stays 0.
            int selectIndex = 0;
            for (int i = 0; i < classifies.size(); i++) {
                if (classifies.get(i).selected) {
                    selectIndex = i;
                }
            }

            // The selected tab's centre is taken as (index+1)*58dp + 6dp - 29dp. At 1px per dp,
            // index 4 gives 267; with parentWidth 360 that exceeds 180, so the row scrolls to 87
            // to centre the tab. Index 1 gives 93, below 180, so the row returns to 0.
            if ((selectIndex + 1) * DensityUtils.dp2px(mContext, 58F) + DensityUtils.dp2px(mContext, 6F) - DensityUtils.dp2px(mContext, 29F) > parentWidth / 2) {
                //判断是否可以滚动
                if (hsvScroll.canScrollHorizontally(1) || hsvScroll.canScrollHorizontally(-1)) {
                    hsvScroll.scrollTo((selectIndex + 1) * DensityUtils.dp2px(mContext, 58F) + DensityUtils.dp2px(mContext, 6F) - DensityUtils.dp2px(mContext, 29F) - parentWidth / 2, 0);
                }
            } else {
                if (hsvScroll.canScrollHorizontally(-1)) {
                    hsvScroll.scrollTo(0, 0);
                }
            }

            //重置查询参数
            showLoadingDialog(mContext, null, false);
            resetGoodsQuery(true);
        });

        // Selection in the header row runs the same steps on classifyScrollView, but the reload
        // passes false, so the list position is left alone.
        classifilesAdapter1.setListener(classifiesList -> {
            //填充更新数据
            classifies = classifiesList;

            classifilesAdapter.setData(mContext, classifiesList);
            classifilesAdapter1.setData(mContext, classifies);

            int selectIndex = 0;
            for (int i = 0; i < classifies.size(); i++) {
                if (classifies.get(i).selected) {
                    selectIndex = i;
                }
            }

            if ((selectIndex + 1) * DensityUtils.dp2px(mContext, 58F) + DensityUtils.dp2px(mContext, 6F) - DensityUtils.dp2px(mContext, 29F) > parentWidth / 2) {
                //判断是否可以滚动
                if (classifyScrollView.canScrollHorizontally(1) || classifyScrollView.canScrollHorizontally(-1)) {
                    classifyScrollView.scrollTo((selectIndex + 1) * DensityUtils.dp2px(mContext, 58F) + DensityUtils.dp2px(mContext, 6F) - DensityUtils.dp2px(mContext, 29F) - parentWidth / 2, 0);
                }
            } else {
                if (classifyScrollView.canScrollHorizontally(-1)) {
                    classifyScrollView.scrollTo(0, 0);
                }
            }

            //重置查询参数
            showLoadingDialog(mContext, null, false);
            resetGoodsQuery(false);

        });

        // New adapters mean new layouts, so the sizes are measured again.
        setupLayoutListeners();
    }

    /**
     * Registers one-shot layout listeners that record the parent's size and the header and tab bar
     * heights, then derive stickyThreshold. Every call adds a new set, each removing itself after
     * its first layout; the whole block is skipped while rlParent is not bound.
     */
    final void setupLayoutListeners() {
        // 监听外层布局的大小变化
        if (rlParent != null) {
            rlParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    parentHeight = rlParent.getHeight();
                    parentWidth = rlParent.getWidth();
                    // 移除布局监听器，防止多次调用
                    rlParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            // 直接测量头部视图的高度
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerHeight = headerView.getHeight();
                    tabBarHeight = tabBar.getHeight();
                    stickyThreshold = headerHeight - tabBarHeight;

                    // 移除布局监听器，防止多次调用
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            // 直接测量头部视图的高度
            tabBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Same computation as the header listener, repeated from the tab bar so that a
                    // later tab bar layout also updates the threshold.
                    headerHeight = headerView.getHeight();
                    tabBarHeight = tabBar.getHeight();
                    stickyThreshold = headerHeight - tabBarHeight;

                    // 移除布局监听器，防止多次调用
                    tabBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

        }
    }

    /**
     * Recomputes the threshold from the last measured heights, then shows the pinned row only when
     * scrollOffset has reached it and is non-zero. Before measurement both heights are 0, so the
     * threshold is 0 and an offset of 0 keeps the row hidden through the last branch; any positive
     * offset then shows it.
     */
    private void updateStickyVisibility() {

        stickyThreshold = headerHeight - tabBarHeight;

        if (scrollOffset < stickyThreshold) {
            // 滚动未到阈值，隐藏顶部分类
            llStickview.setVisibility(View.INVISIBLE);
        } else if (scrollOffset >= stickyThreshold && scrollOffset != 0) {
            // 超过 headerHeight - tabBarHeight 时，显示顶部分类
            llStickview.setVisibility(View.VISIBLE);
        } else {
            // 其他情况隐藏顶部分类
            llStickview.setVisibility(View.INVISIBLE);
        }
    }

    // refresh 为 true 时，首页加载完成后调整到吸顶位置
    private void resetGoodsQuery(boolean refresh) {
        // Always restarts at page 1 with 20 per page; load-more advances from here.
        goodsListReq.pageNo = 1;
        goodsListReq.pageSize = 20;

        // A stored id of 0 means no card and is sent as a null kocPlatformId.
        if (PrefsHelper.getInt(mContext, "app_current_card_id") == 0) {
            goodsListReq.kocPlatformId = null;
        } else {
            goodsListReq.kocPlatformId = PrefsHelper.getInt(mContext, "app_current_card_id");
        }

        // Takes the last selected category; with none selected, cateId keeps its previous value.
        for (int i = 0; i < classifies.size(); i++) {
            if (classifies.get(i).selected) {
                goodsListReq.cateId = classifies.get(i).cateId;
            }
        }

        // refresh only decides whether the list scrolls after the first page, and it is passed
        // through untouched.
        loadGoods(refresh);
    }

    //加载商品分页列表
    private void loadGoods(boolean refresh) {
        // Captured before the async call so the next page number follows the page actually
        // requested, even if resetGoodsQuery changes pageNo in the meantime.
        final int requestedPage = goodsListReq.pageNo;
        Request httpRequest = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/gg/product/V1/pageQuery"));
        httpRequest.headers(ApiHelper.buildHeaders());
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) httpRequest;
        bodyRequest.upJson(ApiHelper.toJsonBody(goodsListReq));
        bodyRequest.execute(new ApiCallback<TaoBGoodsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TaoBGoodsRes> response) {
                // Kept even when null or unsuccessful, because onLoadMore reads its totalCount.
                goodsRes = response.body();

                if (goodsRes != null) {
                    if (goodsRes.success) {
                        if (goodsRes.result != null) {
                            // Branches on the page number the server reports, not the one
                            // requested.
                            if (goodsRes.pageNo == 1) {//第一页
                                if (goodsRes.result.size() != 0) {
                                    goods.clear();
                                    goods.addAll(goodsRes.result);
                                    goodsAdapter.notifyDataSetChanged();

                                    if (emptyLayout != null) {
                                        emptyLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    goods.clear();
                                    goodsAdapter.notifyDataSetChanged();

                                    if (emptyLayout != null) {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                }


                                // Heights are only valid after the new items lay out, so the size
                                // check waits for the next global layout.
                                xrvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // 计算列表内容的总高度
                                        listContentHeight = goodsAdapter.itemHeight * goodsAdapter.getItemCount()
                                                + headerView.getHeight() + footerView.getHeight();

                                        if (refresh) {
                                            // Example: content 2400, parent 1600, threshold 350
                                            // gives an excess of 800, which is more than 350, so
                                            // if item 0 is fully visible the list scrolls to the
                                            // pinned position. With content 1800 the excess of 200
                                            // is too small, and the list returns to the top with
                                            // the pinned row hidden.
                                            if (listContentHeight - parentHeight > headerHeight - tabBarHeight) { // 如果列表内容的高度大于父布局的高度
                                                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                                    scrollOffset = 0;

                                                    scrollToStickyPosition();
                                                }
                                            } else {
                                                scrollOffset = 0;
                                                updateStickyVisibility();
                                                xrvList.smoothScrollToPosition(0);
                                            }
                                        }
                                        // 移除布局监听器，防止多次调用
                                        xrvList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }
                                });
                            } else {
                                // Later pages append to the items already shown.
                                goods.addAll(goodsRes.result);
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }
                        // Set after every successful response, including one whose result is
                        // null, so the next load-more asks for the page after the one requested.
                        goodsListReq.pageNo = requestedPage + 1;
                    } else {

                        // Error text from the server, when present, is shown as a toast.
                        if (!TextUtils.isEmpty(goodsRes.errorMessage)) {
                            ToastUtils.showIconToast(null, goodsRes.errorMessage);
                        }

                        // 测量列表的高度
                        xrvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // On an unsuccessful response the sizes are re-measured and the
                                // same scroll decision as for a first page runs, using
                                // headerHeight instead of the header's current height.
                                setupLayoutListeners();

                                listContentHeight = goodsAdapter.itemHeight * goodsAdapter.getItemCount()
                                        + headerHeight + footerView.getHeight();

                                Logger.d("RXVH:VH >>> " + listContentHeight + " : " + parentHeight + " --- " + goodsAdapter.itemHeight + " : " + goodsAdapter.getItemCount() + " : " + headerHeight + " : " + footerView.getHeight());
                                if (refresh) {
                                    if (listContentHeight - parentHeight > headerHeight - tabBarHeight) { // 如果列表内容的高度大于父布局的高度
                                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                            scrollOffset = 0;

                                            scrollToStickyPosition();
                                        }
                                    } else {
                                        scrollOffset = 0;
                                        updateStickyVisibility();
                                        xrvList.smoothScrollToPosition(0);
                                    }
                                }


                                // 移除布局监听器，防止多次调用
                                xrvList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    }
                }

                // Runs for any success callback, a null body included, so the refresh and
                // load-more indicators stop whenever xrvList exists.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }

                dismissLoadingDialog();


            }

            @Override
            public void onError(com.lzy.okgo.model.Response<TaoBGoodsRes> response) {
                // A failure ends the loading dialog and both indicators; pageNo is left unchanged,
                // so a retry asks for the same page.
                dismissLoadingDialog();

                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }

                ToastUtils.showIconToast(R.drawable.icon_toast_warn, "网络错误！");
            }
        });
    }

    /**
     * Scrolls only the remaining distance to the threshold: a threshold of 350 with an offset of
     * 120 scrolls 230. Nothing happens when the content is not taller than the parent by at least
     * the threshold.
     */
    public void scrollToStickyPosition() {
        if (listContentHeight - parentHeight >= stickyThreshold) { // 如果列表内容的高度大于父布局的高度
            // 如果当前偏移未到阈值，则平滑滚动到阈值位置
            if (scrollOffset < stickyThreshold) {
                xrvList.smoothScrollBy(0, stickyThreshold - scrollOffset);
            }
        }
    }


    /**
     * Fetches the user's cards, switches between the no-account and account header, replaces a
     * stored card id that is no longer in the list, and shows the current card's avatar, name and
     * authorization state.
     */
    private void loadCards() {
        Request httpRequest = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/gg/V1/list"));
        httpRequest.headers(ApiHelper.buildHeaders());

        httpRequest.execute(new ApiCallback<TaoBCardsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TaoBCardsRes> response) {

                TaoBCardsRes res = response.body();
                if (res != null) {
                    // Cleared for any parsed response, including an unsuccessful one, which leaves
                    // the list empty.
                    cards.clear();
                    if (res.success) {
                        if (res.result != null && res.result.size() > 0) {
                            cards.addAll(res.result);

                            //无账号、有账号布局的切换
                            llNoAccount.setVisibility(View.GONE);
                            llHasAccount.setVisibility(View.VISIBLE);
                            // The arrow only appears when there is another card to switch to.
                            ivStatus.setVisibility(cards.size() > 1 ? View.VISIBLE : View.GONE);
                            //当前卡片被删除
                            if (isCurrentCardMissing()) {
                                //默认展示第一个红人
                                int s = cards.get(0).id;
                                // Prefers the first bound card and falls back to the first card:
                                // ids 7, 9 and 12 with only 9 bound and a stored id of 4 select 9.
                                for (int i = 0; i < cards.size(); i++) {
                                    if (cards.get(i).hasBindServiceProvider != null && cards.get(i).hasBindServiceProvider == 1) {
                                        s = cards.get(i).id;
                                        break;
                                    }
                                }
                                PrefsHelper.putInt(mContext, "app_current_card_id", s);
                                // The goods query depends on the stored id, so it is reloaded
                                // after the replacement.
                                resetGoodsQuery(false);
                            }

                            // Fills the header from whichever card matches the stored id.
                            for (int i = 0; i < cards.size(); i++) {

                                //选择当前卡片
                                if (cards.get(i).id == PrefsHelper.getInt(mContext, "app_current_card_id")) {

                                    ImageLoader.loadRgbImage(mContext, cards.get(i).headImgUrl, civHead);

                                    if (!TextUtils.isEmpty(cards.get(i).nickname)) {
                                        tvNickname.setText(cards.get(i).nickname);
                                    } else {
                                        tvNickname.setText("暂无昵称");
                                    }

                                    //判断是否绑定
                                    if (cards.get(i).hasBindServiceProvider != null && cards.get(i).hasBindServiceProvider == 1) {
                                        tvAuth.setVisibility(View.GONE);
                                    } else {
                                        tvAuth.setVisibility(View.VISIBLE);
                                    }

                                    //判断是否过期
                                    if (cards.get(i).expireAuth != null && (cards.get(i).expireAuth == 1 || cards.get(i).expireAuth == 2)) {
                                        // An expireAuth of 1 or 2 forces the authorize link
                                        // visible even for a bound card and opens the
                                        // non-cancelable status dialog with that value.
                                        tvAuth.setVisibility(View.VISIBLE);
                                        showAuthDialog(cards.get(i).expireAuth);
                                    }
                                }
                            }

                        } else {
                            llNoAccount.setVisibility(View.VISIBLE);
                            llHasAccount.setVisibility(View.GONE);

                            // With no cards the stored id resets to 0, so the next query carries
                            // no kocPlatformId.
                            PrefsHelper.putInt(mContext, "app_current_card_id", 0);

                            //重置查询条件
                            resetGoodsQuery(false);
                        }
                    } else {
                        // An unsuccessful response shows the no-account layout but leaves the
                        // stored id alone.
                        llNoAccount.setVisibility(View.VISIBLE);
                        llHasAccount.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Replaces the tab list with the server's categories, selects the first and rebuilds both tab
     * rows. An empty, failed or null response keeps the current tabs. Goods are not reloaded here,
     * so the list keeps the earlier query's category until a tab is chosen.
     */
    private void loadCategories() {
        Request httpRequest = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-titan/koc/gg/product/V1/queryCategoryList"));
        httpRequest.headers(ApiHelper.buildHeaders());

        httpRequest.execute(new ApiCallback<TaoBCateRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TaoBCateRes> response) {
                cateRes = response.body();

                if (cateRes != null && cateRes.success && cateRes.result != null && cateRes.result.size() > 0) {
                    classifies.clear();
                    for (int i = 0; i < cateRes.result.size(); i++) {
                        // Only the first category starts selected.
                        cateRes.result.get(i).selected = i == 0 ? true : false;
                        classifies.add(cateRes.result.get(i));
                    }

                    //更新分类
                    setupClassifies();
                }

            }
        });
    }

    /**
     * Also returns true for an empty list, but loadCards only calls it when there is at least one
     * card.
     */
    private boolean isCurrentCardMissing() {
        for (int i = 0; i < cards.size(); i++) {
            if (PrefsHelper.getInt(mContext, "app_current_card_id") == cards.get(i).id) {
                return false;
            }
        }

        return true;
    }

    // status 0：还未添加名片 1：名片未绑定
    private void showBindDialog(int status) {
        // Built once and reused; the status and the confirm listener are reset on every call.
        if (bindDialog == null) {
            bindDialog = new ToBindDialog(mContext);
            bindDialog.build();
        }
        bindDialog.setCancelable(true);
        bindDialog.setStatus(status);

        // Confirm opens authorization like the header bind button, but the tracking event is
        // tagged with the dialog as its source.
        bindDialog.setListener(() -> {
            UserSession.getInstance().runOrLogin(mActivity, () -> {
                Intent intent = new Intent(mContext, AuthAuthorizeActivity.class);
                intent.putExtra("platform", 5);
                if (goodsListReq.kocPlatformId != null) {

                    intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
                }
                intent.putExtra("page", 13);
                startActivity(intent);

                try {
                    JSONObject properties = new JSONObject();
                    if (goodsListReq.kocPlatformId != null) {
                        properties.put("platformId", goodsListReq.kocPlatformId);

                    }
                    properties.put("content", "弹窗");

                    EventTracker.track("点击去绑定逛逛名片", "好物", properties);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        bindDialog.show();
    }

    /**
     * Reused like the bind dialog but set not cancelable; its confirm action opens authorization
     * with the current kocPlatformId.
     */
    private void showAuthDialog(int status) {
        if (cardStatusDialog == null) {
            cardStatusDialog = new TaoBCardStatusDialog(mContext);
            cardStatusDialog.build();
        }

        cardStatusDialog.setCancelable(false);
        cardStatusDialog.setStatus(status);

        cardStatusDialog.setListener(() -> {
            Intent intent = new Intent(mContext, AuthAuthorizeActivity.class);
            intent.putExtra("platform", 5);
            intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
            intent.putExtra("page", 13);
            startActivity(intent);
        });

        cardStatusDialog.show();
    }

    /**
     * Shows the card list under the account row. Picking a card marks it selected, stores its id,
     * refreshes the header the way loadCards does and reloads goods from page 1 behind a loading
     * dialog.
     */
    public void showAccountPopup() {
        if (accountPopup == null) {
            accountPopup = new TbAccountPopup(mActivity);
        }

        accountPopup.setAccounts(cards); // 设置账号列表

        accountPopup.showAsDropDown(llAccount); // 显示弹出窗口

        // The arrow points down while the popup is open and goes back to right on dismiss.
        ivStatus.setBackgroundResource(R.drawable.icon_down);

        accountPopup.setOnAccountSelectListener(selectedIndex -> {
            // 账号被选中时的处理逻辑
            for (int i = 0; i < cards.size(); i++) {
                if (i == selectedIndex) {
                    cards.get(i).selected = true;

                    PrefsHelper.putInt(mContext, "app_current_card_id", cards.get(i).id);

                    ImageLoader.loadRgbImage(mContext, cards.get(i).headImgUrl, civHead);

                    if (!TextUtils.isEmpty(cards.get(i).nickname)) {
                        tvNickname.setText(cards.get(i).nickname);
                    } else {
                        tvNickname.setText("暂无昵称");
                    }

                    //判断是否绑定
                    if (cards.get(i).hasBindServiceProvider != null && cards.get(i).hasBindServiceProvider == 1) {
                        tvAuth.setVisibility(View.GONE);
                    } else {
                        tvAuth.setVisibility(View.VISIBLE);
                    }

                    //判断是否过期
                    if (cards.get(i).expireAuth != null && (cards.get(i).expireAuth == 1 || cards.get(i).expireAuth == 2)) {
                        tvAuth.setVisibility(View.VISIBLE);
                        showAuthDialog(cards.get(i).expireAuth);
                    }
                } else {
                    cards.get(i).selected = false;
                }
            }

            //重置查询参数
            showLoadingDialog(mContext, null, false);
            resetGoodsQuery(false);

        });

        accountPopup.setOnDismissListener(() -> {
            ivStatus.setBackgroundResource(R.drawable.icon_right);
        });
    }

    /**
     * Listens on RxBus for EventMessage actions; card-related actions reload cards, which may in
     * turn reload goods.
     */
    public void subscribeEvents(MainActivity mainActivity) {
        mainActivity.addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage event) {
                super.onNext(event);

                switch (event.action) {
                    case 1001://该页面获取数据
                    case 9999://刷新所有名片数据
                        loadCards();
                        break;
                    case 1021://主页选中平台
                        // event.object must be an Integer or null here, and only the value 5
                        // reloads cards.
                        Integer pos = (Integer) event.object;
                        if (pos != null && pos == 5) {
                            loadCards();
                        }
                        break;
                    case 1027://重置查询参数

                        // Scroll-to-pinned is requested only when more than one page is loaded: 40
                        // items against a pageSize of 20 passes true, while 20 items passes false.
                        resetGoodsQuery(goods.size() > goodsListReq.pageSize);
                        break;
                    default:
                        break;
                }
            }
        }));
    }


}
