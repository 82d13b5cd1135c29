/*
 * Runs a product list screen: a header with a banner and a category tab row, a paged goods list,
 * and the user's account cards, with a pinned copy of the tab row shown once the header row has
 * scrolled past. initData seeds placeholder rows and asset categories, builds the list in
 * setupListView, then starts the goods, cards and categories requests. The chosen card id lives in
 * preferences under app_current_card_id, which reloadGoods copies into the request, a stored 0
 * giving a null kocPlatformId. reloadGoods bumps loadGeneration, and loadGoods ignores any
 * response sent before the latest bump. Sizes recorded by observeLayoutSizes drive the pinned-bar
 * and auto-scroll checks.
 */
package com.bravatro.recommend.modules.tbPage.activity;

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
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.TaoBGoodsListReq;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.base.entities.response.TaoBCardsRes;
import com.bravatro.recommend.base.entities.response.TaoBCateRes;
import com.bravatro.recommend.base.entities.response.TaoBGoodsRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.modules.minePage.activity.AuthAuthorizeActivity;
import com.bravatro.recommend.modules.tbPage.adapter.GoodsAdapter;
import com.bravatro.recommend.modules.tbPage.adapter.GoodsClassifilesAdapter;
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

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好物列表界面
 */
public class GoodsActivity extends BaseActivity {
    /**
     * Root layout whose measured height and width fill parentHeight and parentWidth in
     * observeLayoutSizes.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.tv_seach)
    TextView tvSeach;
    @BindView(R.id.cv_search)
    CardView cvSearch;
    /**
     * Pinned tab bar, switched between VISIBLE and INVISIBLE by the sticky visibility methods; the
     * header scroll listener tests for INVISIBLE, so GONE would stop it mirroring.
     */
    @BindView(R.id.ll_stickview)
    LinearLayout llStickview;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_tobind)
    TextView tvTobind;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    /**
     * Account row; a tap opens the account popup only when more than one card is held.
     */
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    /**
     * Shown by loadCards when the card list is non-empty, swapped with llNoAccount.
     */
    @BindView(R.id.ll_has_account)
    LinearLayout llHasAccount;
    @BindView(R.id.ll_no_account)
    LinearLayout llNoAccount;
    /**
     * Main goods list; the header, footer, refresh and load-more behaviour are attached in
     * setupListView.
     */
    @BindView(R.id.xrv_list)
    KocRecyclerView xrvList;
    /**
     * Category row inside the pinned bar, separate from the header's own category row looked up in
     * setupListView.
     */
    @BindView(R.id.rv_classifies)
    RecyclerView rvClassifies;
    /**
     * Scroll view of the pinned row; it and headerScroll copy each other's horizontal position
     * depending on which row is showing.
     */
    @BindView(R.id.hsv_scroll)
    HorizontalScrollView hsvScroll;

    /**
     * Set once by observeLayoutSizes and 0 until the root is first laid out; parentWidth is used
     * to centre the selected tab.
     */
    public int parentHeight = 0;
    public int parentWidth = 0;
    /**
     * Estimated total list height, item height times item count plus header and footer heights,
     * recomputed after each first-page response.
     */
    public long contentHeight = 0;
    public int headerHeight = 0;
    /**
     * Running sum of vertical scroll deltas from the list's scroll listener, reset to 0 whenever
     * the list is back at its top.
     */
    public int scrollOffset = 0;
    public int headerTabHeight = 0;
    /**
     * Distance the list must scroll before the header tab row reaches the top; with a 600px header
     * and a 100px tab row it is 500.
     */
    public int stickyOffset = 0;

    /**
     * Views found inside the inflated header; headerScroll and headerClassifyList share ids with
     * the bound pinned views but are different instances.
     */
    public View headerView;
    public RecyclerView headerClassifyList;
    public HorizontalScrollView headerScroll;
    public LinearLayout headerTabLayout;
    /**
     * Empty-state block in the header, shown when the first page comes back with no rows.
     */
    public LinearLayout emptyView;
    public View footerView;

    public TbAccountPopup accountPopup;
    public TaoBCardStatusDialog cardStatusDialog;
    public ToBindDialog bindDialog;

    /**
     * Adapter built over the same goods list object, so every change to goods is followed by
     * notifyDataSetChanged.
     */
    public GoodsAdapter goodsAdapter;
    /**
     * Request body sent by loadGoods; reloadGoods resets its page fields and loadGoods advances
     * pageNo after each successful response.
     */
    public TaoBGoodsListReq goodsListReq;

    /**
     * Category list whose selected flag marks the current category; the tab listeners replace the
     * whole list with the one their adapter hands back.
     */
    public List<ScreensRes.GGParamBean> classifies = new ArrayList<>();
    public List<TaoBCardsRes.ResultBean> cards = new ArrayList<>();
    /**
     * Starts as ten empty rows with a null outGgId until the first page replaces them.
     */
    public List<TaoBGoodsRes.ResultBean> goods = new ArrayList<>();

    /**
     * Latest category response, passed to the search screen; null until loadCategories succeeds.
     */
    public TaoBCateRes cateRes;
    /**
     * Last accepted goods response; onLoadMore reads its totalCount to decide whether another page
     * exists.
     */
    public TaoBGoodsRes goodsRes;
    public LinearLayoutManager layoutManager;
    /**
     * Counter bumped by each reloadGoods; loadGoods compares it with the value captured at send
     * time to drop outdated responses.
     */
    private int loadGeneration = 0;

    /**
     * Registers click streams; throttleFirst keeps only the first tap in each 500 ms window, so a
     * double tap cannot start two screens.
     */
    @Override
    public void onClick() {
        com.jakewharton.rxbinding.view.RxView.clicks(llToolbarLeft)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> finish());
        com.jakewharton.rxbinding.view.RxView.clicks(tvSeach)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // cateRes may still be null here if the category request has not succeeded;
                    // the search starts with an empty string.
                    Intent intent = new Intent(context, GoodsSearchActivity.class);
                    intent.putExtra("taoBCateRes", cateRes);
                    intent.putExtra("searchStr", "");
                    startActivity(intent);
                });
        //去授权
        com.jakewharton.rxbinding.view.RxView.clicks(tvTobind)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> UserSession.getInstance().runOrLogin(activity, () -> {
                    // Inside runOrLogin, opens the authorization screen, adding platformId only
                    // when a card id is set, then records an event carrying the same id and a
                    // header content tag.
                    Intent intent = new Intent(context, AuthAuthorizeActivity.class);
                    intent.putExtra("platform", 5);
                    if (goodsListReq.kocPlatformId != null)
                        intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
                    intent.putExtra("page", 13);
                    startActivity(intent);
                    // JSONObject.put declares JSONException; a failure only skips the event, the
                    // screen has already been started.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (goodsListReq.kocPlatformId != null)
                            jsonObject.put("platformId", goodsListReq.kocPlatformId);
                        jsonObject.put("content", "头部");
                        EventTracker.track("点击去绑定逛逛名片", "好物", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }));
        //授权
        com.jakewharton.rxbinding.view.RxView.clicks(tvAuth)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> UserSession.getInstance().runOrLogin(activity, () -> {
                    // Same navigation and event as the bind button, including the header content
                    // tag.
                    Intent intent = new Intent(context, AuthAuthorizeActivity.class);
                    intent.putExtra("platform", 5);
                    if (goodsListReq.kocPlatformId != null)
                        intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
                    intent.putExtra("page", 13);
                    startActivity(intent);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (goodsListReq.kocPlatformId != null)
                            jsonObject.put("platformId", goodsListReq.kocPlatformId);
                        jsonObject.put("content", "头部");
                        EventTracker.track("点击去绑定逛逛名片", "好物", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }));
        //多账号
        com.jakewharton.rxbinding.view.RxView.clicks(llAccount)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // With zero or one card the tap does nothing.
                    if (cards.size() > 1) {
                        showAccountPopup();
                    }
                });
        //打开订单页
        com.jakewharton.rxbinding.view.RxView.clicks(tvOrder)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> UserSession.getInstance().runOrLogin(activity,
                        () -> startActivity(new Intent(context, OrderActivity.class))));
    }

    @Override
    public void initView() {
        // The full-screen status bar set in getLayoutId lets content run under the status bar, so
        // this spacer is sized to its height.
        AppUtils.setLayoutSize(viewStatus, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(activity));
        // The base class event bus is turned off; this screen listens through RxBus in
        // subscribeEventBus instead.
        setEventBusEnabled(false);
        // View.setOnScrollChangeListener needs API 23, so below that the rows do not mirror each
        // other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsvScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Copies the pinned row's horizontal scroll to the header row only while the
                    // pinned bar is visible, the mirror of the listener in setupListView.
                    if (llStickview.getVisibility() == View.VISIBLE && headerScroll != null)
                        headerScroll.smoothScrollTo(scrollX, 0);
                }
            });
        }
        subscribeEventBus();
    }

    /**
     * Subscribes to EventMessage through RxBus and registers the subscription with
     * addSubscription; actions 1001 and 9999 reload the cards, 1021 reloads them only for platform
     * 5, and 1027 reloads the goods.
     */
    public void subscribeEventBus() {
        addSubscription(RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new DefaultSubscriber<EventMessage>() {
                    @Override
                    public void onNext(EventMessage eventMessage) {
                        super.onNext(eventMessage);
                        switch (eventMessage.action) {
                            case 1001:
                            case 9999:
                                loadCards();
                                break;
                            case 1021:
                                // The event object is cast to Integer, so action 1021 must carry
                                // an Integer or null.
                                Integer platformId = (Integer) eventMessage.object;
                                if (platformId != null && platformId == 5) {
                                    loadCards();
                                }
                                break;
                            case 1027:
                                // Passes true once more than one page is held, for example 25 rows
                                // against a pageSize of 20, which lets the post-layout step
                                // reposition the list.
                                reloadGoods(goods.size() > goodsListReq.pageSize);
                                break;
                        }
                    }
                })
        );
    }

    @Override
    public void initData() {
        // Asset categories fill both tab rows until loadCategories replaces them.
        ScreensRes screensRes = AssetJsonLoader.loadScreens(context);
        classifies.clear();
        classifies.addAll(screensRes.ggclassifies);

        // Ten blank rows fill the list before the first response; with empty outGgId a click on
        // one opens nothing.
        List<TaoBGoodsRes.ResultBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TaoBGoodsRes.ResultBean bean = new TaoBGoodsRes.ResultBean();
            bean.outGgId = null;
            list.add(bean);
        }
        goods.clear();
        goods.addAll(list);

        // The request must exist before setupListView, whose listeners read it, and before
        // reloadGoods fills it.
        goodsListReq = new TaoBGoodsListReq();
        goodsListReq.pageNo = 1;
        goodsListReq.pageSize = 20;
        // Must run before reloadGoods, because loadGoods callbacks use goodsAdapter, headerView,
        // footerView and layoutManager.
        setupListView();
        // The three requests run in parallel; if loadCards then calls reloadGoods, the generation
        // bump makes this first goods response be ignored.
        reloadGoods(false);
        loadCards();
        loadCategories();
    }

    @Override
    public int getLayoutId() {
        // Runs before the layout id is returned, so the status bar mode is set before the content
        // view is built.
        setFullScreenStatusBar();
        return R.layout.activity_goods;
    }

    /**
     * Builds the list: layout manager, refresh header, footer states, header view with banner and
     * tab row, refresh and load-more handling, scroll tracking for the pinned bar, and the adapter
     * with its click rules.
     */
    public void setupListView() {
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(context, xrvList);
        xrvList.setRefreshHeader(new KocRvRefreshView(context));
        xrvList.setRefreshProgressStyle(0);

        //添加footerview
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so its layout params are set by hand to full width and wrap
        // height.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_goods_footer, null, false);
        footerView.setLayoutParams(layoutParams);
        // Footer states: hidden whenever goods is empty, rl_vip_text while more can load, tv_end
        // when loading is over or no more pages remain.
        xrvList.setFootView(footerView, new LoadMoreCallback() {
            @Override
            public void onLoadMoreComplete(View footer) {
                if (goods.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.rl_vip_text).setVisibility(View.GONE);
                    footerView.findViewById(R.id.tv_end).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingMore(View footer) {
                if (goods.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.rl_vip_text).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.tv_end).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetNoMore(View footer, boolean noMore) {
                if (goods.size() == 0) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    if (noMore) {
                        footerView.findViewById(R.id.rl_vip_text).setVisibility(View.GONE);
                        footerView.findViewById(R.id.tv_end).setVisibility(View.VISIBLE);
                    } else {
                        footerView.findViewById(R.id.rl_vip_text).setVisibility(View.VISIBLE);
                        footerView.findViewById(R.id.tv_end).setVisibility(View.GONE);
                    }
                }
            }
        });

        // The header is inflated once and added to the list before its child views are looked up.
        headerView = LayoutInflater.from(activity).inflate(R.layout.header_goods, null, false);
        xrvList.addHeaderView(headerView);

        ImageView ivBanner = headerView.findViewById(R.id.iv_banner);
        headerScroll = headerView.findViewById(R.id.hsv_scroll);
        headerClassifyList = headerView.findViewById(R.id.rv_classifies);
        headerTabLayout = headerView.findViewById(R.id.ll_tab);
        emptyView = headerView.findViewById(R.id.ll_empty);

        ImageLoader.loadImage(context, "https://assets.example/miniprogram/koc/banner-guang.png", ivBanner, AppUtils.getWindowWidth(context), 0);
        // Needs headerClassifyList found above, as it attaches the header row's adapter.
        setupClassifyLists();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            headerScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Copies the header row's horizontal scroll to the pinned row only while the
                    // pinned bar is hidden, so only the row on show drives the other.
                    if (llStickview.getVisibility() == View.INVISIBLE) {
                        hsvScroll.smoothScrollTo(scrollX, 0);
                    }
                }
            });
        }

        xrvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts the goods at page 1 and reloads the cards.
                reloadGoods(false);
                loadCards();
            }

            @Override
            public void onLoadMore() {
                if (goodsRes != null && goodsRes.totalCount != 0) {
                    // Page count is a ceiling division. With totalCount 45 and pageSize 20 it is 2
                    // + 1 = 3. More is requested only while pageNo is within that count and fewer
                    // than totalCount rows are held. A null response or a totalCount of 0 only ends
                    // the load-more here.
                    int pageCnt = goodsRes.totalCount / goodsListReq.pageSize + ((goodsRes.totalCount % goodsListReq.pageSize) > 0 ? 1 : 0);
                    if (goodsListReq.pageNo <= pageCnt && goods.size() < goodsRes.totalCount) {
                        loadGoods(false);
                    } else {
                        // No page is left, so the footer switches to its end state and the list
                        // redraws.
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
                // The offset is built from scroll deltas rather than read from the list, so it is
                // forced back to 0 whenever the list cannot scroll up.
                scrollOffset = scrollOffset + dy;
                if (!xrvList.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
                updateStickyVisibility();
            }
        });

        // Item clicks run after runOrLogin and look up the card whose id matches the stored one,
        // the last match winning.
        goodsAdapter = new GoodsAdapter(context, goods);
        goodsAdapter.setListener(new GoodsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserSession.getInstance().runOrLogin(activity, () -> {
                    //先判断是否有绑定名片
                    TaoBCardsRes.ResultBean card = null;
                    for (int i = 0; i < cards.size(); i++) {
                        if (PrefsHelper.getInt(context, "app_current_card_id") == cards.get(i).id) {
                            card = cards.get(i);
                        }
                    }
                    // No matching card shows the bind dialog with status 0; a card without
                    // hasBindServiceProvider equal to 1 shows it with status 1; only a bound card
                    // opens the detail page with the card id and the row's outGgId as query
                    // values.
                    if (card != null && card.id != null) {
                        if (card.hasBindServiceProvider != null && card.hasBindServiceProvider == 1) {
                            //打开详情小程序
                            if (TextUtils.isEmpty(goods.get(position).outGgId))
                                return;
                            FinClipLauncher.launchApplet(context, "subPackage/guangguang/ggTaskDetail/index", "platformId=" + card.id + "&id=" + goods.get(position).outGgId);
                        } else {
                            showBindDialog(1);
                        }
                    } else {
                        showBindDialog(0);
                    }
                });
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press never opens the detail page; it only shows the bind dialog for a
                // missing or unbound card.
                UserSession.getInstance().runOrLogin(activity, () -> {
                    //先判断是否有绑定名片
                    TaoBCardsRes.ResultBean card = null;
                    for (int i = 0; i < cards.size(); i++) {
                        if (PrefsHelper.getInt(context, "app_current_card_id") == cards.get(i).id) {
                            card = cards.get(i);
                        }
                    }
                    if (card != null && card.id != null) {
                        if (card.hasBindServiceProvider == null || card.hasBindServiceProvider != 1) {
                            showBindDialog(1);
                        }
                    } else {
                        showBindDialog(0);
                    }
                });
            }
        });
        xrvList.setAdapter(goodsAdapter);
        observeLayoutSizes();
    }

    /**
     * Builds two tab rows, pinned and header, each with its own adapter over the same classifies
     * list; loadCategories calls this again, making fresh adapters.
     */
    private void setupClassifyLists() {
        MyLinearLayoutHManager layoutManager = (MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(context, rvClassifies);
        MyLinearLayoutHManager layoutManager2 = (MyLinearLayoutHManager) RecyclerViewHelper.createHorizontalLinearLayoutManager(context, headerClassifyList);
        // Both RecyclerViews have horizontal scrolling turned off; the surrounding
        // HorizontalScrollView views are what the listeners below scroll.
        layoutManager.setHorizontalScrollEnabled(false);
        layoutManager2.setHorizontalScrollEnabled(false);

        GoodsClassifilesAdapter adapter = new GoodsClassifilesAdapter(context, classifies);
        GoodsClassifilesAdapter headerAdapter = new GoodsClassifilesAdapter(context, classifies);
        rvClassifies.setAdapter(adapter);
        headerClassifyList.setAdapter(headerAdapter);

        // After a pick in the pinned row, both adapters get the returned list so the two rows show
        // the same selection.
        adapter.setListener(list -> {
            this.classifies = list;
            adapter.setData(context, classifies);
            headerAdapter.setData(context, classifies);

            int pos = 0;
            for (int i = 0; i < classifies.size(); i++) {
                if (classifies.get(i).selected) {
                    pos = i;
                }
            }
            // Offset is 6dp plus pos+1 steps of 58dp minus 29dp; for pos 4 that is 6 + 290 - 29 =
            // 267dp, and when that passes half the root width the row scrolls by the excess.
            int offset = DensityUtils.dp2px(context, 6) + (pos + 1) * DensityUtils.dp2px(context, 58) - DensityUtils.dp2px(context, 29);
            // While parentWidth is still 0 any positive offset takes this branch.
            if (offset > parentWidth/2) {
                if (hsvScroll.canScrollHorizontally(1) || hsvScroll.canScrollHorizontally(-1)) {
                    hsvScroll.scrollTo(offset - parentWidth/2, 0);
                }
            } else if (hsvScroll.canScrollHorizontally(-1)) {
                hsvScroll.scrollTo(0, 0);
            }

            showLoading(context, null, false);
            // The pinned row passes true, so after the first page arrives the list repositions
            // itself; the header row below passes false.
            reloadGoods(true);
        });

        headerAdapter.setListener(list -> {
            this.classifies = list;
            adapter.setData(context, classifies);
            headerAdapter.setData(context, classifies);

            int pos = 0;
            for (int i = 0; i < classifies.size(); i++) {
                if (classifies.get(i).selected) {
                    pos = i;
                }
            }
            int offset = DensityUtils.dp2px(context, 6) + (pos + 1) * DensityUtils.dp2px(context, 58) - DensityUtils.dp2px(context, 29);
            if (offset > parentWidth/2) {
                if (headerScroll.canScrollHorizontally(1) || headerScroll.canScrollHorizontally(-1)) {
                    headerScroll.scrollTo(offset - parentWidth/2, 0);
                }
            } else if (headerScroll.canScrollHorizontally(-1)) {
                headerScroll.scrollTo(0, 0);
            }

            showLoading(context, null, false);
            reloadGoods(false);
        });

        // Each call registers a fresh set of one-shot size listeners.
        observeLayoutSizes();
    }

    /**
     * Registers one-shot global layout listeners that record the root, header and header tab sizes
     * and then remove themselves; headerView and headerTabLayout must already be set, only
     * rlParent is checked.
     */
    final void observeLayoutSizes() {
        if (rlParent != null) {
            rlParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    parentHeight = rlParent.getHeight();
                    parentWidth = rlParent.getWidth();
                    // Removing the listener after the first callback keeps later layout passes
                    // from overwriting the sizes.
                    rlParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerHeight = headerView.getHeight();
                    headerTabHeight = headerTabLayout.getHeight();
                    // With header 600px and tab row 100px this gives 500, the scroll distance at
                    // which the pinned bar appears.
                    stickyOffset = headerHeight - headerTabHeight;
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            // Same computation on the tab row's layout pass, so whichever of the two fires first
            // records the sizes.
            headerTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerHeight = headerView.getHeight();
                    headerTabHeight = headerTabLayout.getHeight();
                    stickyOffset = headerHeight - headerTabHeight;
                    headerTabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * Fetches categories with a GET; on success with a non-empty result it replaces classifies,
     * selects the first entry and rebuilds both tab rows, otherwise the asset categories stay.
     */
    private void loadCategories() {
        GetRequest<TaoBCateRes> request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-titan/koc/gg/product/V1/queryCategoryList"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<TaoBCateRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TaoBCateRes> response) {
                cateRes = response.body();
                if (null != cateRes && cateRes.success) {
                    if (cateRes.result != null && cateRes.result.size() > 0) {
                        classifies.clear();
                        for (int i = 0; i < cateRes.result.size(); i++) {
                            cateRes.result.get(i).selected = i == 0;
                            classifies.add(cateRes.result.get(i));
                        }
                        setupClassifyLists();
                    }
                }
            }
        });
    }

    /**
     * 加载逛逛名片
     */
    private void loadCards() {
        // Fetches the user's cards; a non-null body clears the card list first, a failure flag
        // shows the no-account layout without touching the stored id, and a null body changes
        // nothing.
        GetRequest<TaoBCardsRes> request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/gg/V1/list"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<TaoBCardsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TaoBCardsRes> response) {
                TaoBCardsRes taoBCardsRes = response.body();
                if (null != taoBCardsRes) {
                    cards.clear();
                    if (taoBCardsRes.success) {
                        if (taoBCardsRes.result == null || taoBCardsRes.result.size() <= 0) {
                            // No cards: the stored id becomes 0 and the goods reload with a null
                            // kocPlatformId.
                            llNoAccount.setVisibility(View.VISIBLE);
                            llHasAccount.setVisibility(View.GONE);
                            PrefsHelper.putInt(context, "app_current_card_id", 0);
                            reloadGoods(false);
                        } else {
                            cards.addAll(taoBCardsRes.result);
                            llNoAccount.setVisibility(View.GONE);
                            llHasAccount.setVisibility(View.VISIBLE);
                            // The arrow shows only when there is more than one card to switch
                            // between.
                            ivStatus.setVisibility(cards.size() > 1 ? View.VISIBLE : View.GONE);
                            //当前名片不在列表中，就选第一张已绑定服务商的名片，没有则选第一张
                            if (isCardMissing()) {
                                // Falls back to the first card with hasBindServiceProvider equal
                                // to 1, else the first card; for cards 7 (unbound) and 9 (bound)
                                // it stores 9, and with no bound card it stores 7.
                                int firstId = cards.get(0).id;
                                for (int i = 0; i < cards.size(); i++) {
                                    if (cards.get(i).hasBindServiceProvider != null && cards.get(i).hasBindServiceProvider == 1) {
                                        firstId = cards.get(i).id;
                                        break;
                                    }
                                }
                                PrefsHelper.putInt(context, "app_current_card_id", firstId);
                                reloadGoods(false);
                            }

                            // Runs after the fallback so the header shows the card that is now
                            // stored.
                            for (int i = 0; i < cards.size(); i++) {
                                if (cards.get(i).id == PrefsHelper.getInt(context, "app_current_card_id")) {
                                    ImageLoader.loadRgbImage(context, cards.get(i).headImgUrl, civHead);
                                    if (!TextUtils.isEmpty(cards.get(i).nickname))
                                        tvNickname.setText(cards.get(i).nickname);
                                    else
                                        tvNickname.setText("暂无昵称");
                                    if (cards.get(i).hasBindServiceProvider != null && cards.get(i).hasBindServiceProvider == 1)
                                        tvAuth.setVisibility(View.GONE);
                                    else
                                        tvAuth.setVisibility(View.VISIBLE);

                                    // An expireAuth of 1 or 2 shows the authorize button even for
                                    // a bound card and opens the expiry dialog with that status.
                                    if (cards.get(i).expireAuth != null && (cards.get(i).expireAuth == 1 || cards.get(i).expireAuth == 2)) {
                                        tvAuth.setVisibility(View.VISIBLE);
                                        //授权过期弹窗
                                        showAuthExpiredDialog(cards.get(i).expireAuth);
                                    }
                                }
                            }
                        }
                    } else {
                        llNoAccount.setVisibility(View.VISIBLE);
                        llHasAccount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns true when no card matches the stored id, including when the list is empty.
     */
    private boolean isCardMissing() {
        boolean isMissing = true;
        for (int i = 0; i < cards.size(); i++) {
            int curId = PrefsHelper.getInt(context, "app_current_card_id");
            if (curId == cards.get(i).id) {
                isMissing = false;
                break;
            }
        }
        return isMissing;
    }

    /**
     * Restarts paging at page 1 with 20 rows, copies the stored card id and the last selected
     * category into the request, then loads; with no category selected cateId keeps its previous
     * value.
     */
    private void reloadGoods(boolean isChangeClassifyList) {
        // Bumping the generation first makes any response still in flight be ignored.
        loadGeneration++;
        goodsListReq.pageNo = 1;
        goodsListReq.pageSize = 20;
        if (PrefsHelper.getInt(context, "app_current_card_id") == 0)
            goodsListReq.kocPlatformId = null;
        else
            goodsListReq.kocPlatformId = PrefsHelper.getInt(context, "app_current_card_id");
        for (int i = 0; i < classifies.size(); i++) {
            if (classifies.get(i).selected) {
                goodsListReq.cateId = classifies.get(i).cateId;
            }
        }
        loadGoods(isChangeClassifyList);
    }

    private void loadGoods(boolean isChangeClassifyList) {
        // Generation and page number are captured at send time, so the reply is checked against
        // the state it was sent in.
        final int requestGeneration = loadGeneration;
        final int requestPageNo = goodsListReq.pageNo;
        PostRequest<TaoBGoodsRes> request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-titan/koc/gg/product/V1/pageQuery"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(goodsListReq));
        request.execute(new ApiCallback<TaoBGoodsRes>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TaoBGoodsRes> response) {
                // A reply from before the latest reloadGoods is ignored; the newer request's
                // callback ends the refresh and loading state.
                if (requestGeneration != loadGeneration)
                    return;
                goodsRes = response.body();
                if (null != goodsRes) {
                    if (goodsRes.success) {
                        if (goodsRes.result != null) {
                            // The response's own pageNo decides: page 1 replaces the list, any
                            // other page appends.
                            if (goodsRes.pageNo == 1) {
                                if (goodsRes.result.size() != 0) {
                                    goods.clear();
                                    goods.addAll(goodsRes.result);
                                    goodsAdapter.notifyDataSetChanged();
                                    if (emptyView != null) {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                } else {
                                    goods.clear();
                                    goodsAdapter.notifyDataSetChanged();
                                    if (emptyView != null) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }

                                //获取列表和头部尾部高度,决定是否滚动到指定位置
                                xrvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        contentHeight = goodsAdapter.itemHeight * goodsAdapter.getItemCount() + headerView.getHeight() + footerView.getHeight();
                                        if (isChangeClassifyList) {
                                            if (contentHeight - parentHeight > headerHeight - headerTabHeight) {
                                                // Auto-scrolls only when the first item is fully
                                                // visible, so a list the user has already scrolled
                                                // is left where it is.
                                                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                                    scrollOffset = 0;
                                                    scrollListToSticky();
                                                }
                                            } else {
                                                scrollOffset = 0;
                                                refreshStickyVisibility();
                                                xrvList.smoothScrollToPosition(0);
                                            }
                                        }
                                        xrvList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }
                                });
                            } else {
                                goods.addAll(goodsRes.result);
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }
                        // Moves to the page after the requested one on every successful response,
                        // including one with a null result.
                        goodsListReq.pageNo = requestPageNo + 1;
                    } else {
                        // On a failure flag the server's message is shown if present, and the same
                        // repositioning check runs.
                        if (!TextUtils.isEmpty(goodsRes.errorMessage))
                            ToastUtils.showIconToast(null, goodsRes.errorMessage);

                        //获取列表和头部尾部高度,决定是否滚动到指定位置
                        xrvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Re-registers the size listeners, and the height below uses the
                                // recorded headerHeight field instead of measuring headerView
                                // again.
                                observeLayoutSizes();
                                contentHeight = goodsAdapter.itemHeight * goodsAdapter.getItemCount() + headerHeight + footerView.getHeight();
                                Logger.d("RXVH:VH >>> " + contentHeight + " : " + parentHeight + " --- " + goodsAdapter.itemHeight + " : " + goodsAdapter.getItemCount() + " : " + headerHeight + " : " + footerView.getHeight());
                                if (isChangeClassifyList) {
                                    if (contentHeight - parentHeight > headerHeight - headerTabHeight) {
                                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                            scrollOffset = 0;
                                            scrollListToSticky();
                                        }
                                    } else {
                                        scrollOffset = 0;
                                        refreshStickyVisibility();
                                        xrvList.smoothScrollToPosition(0);
                                    }
                                }
                                xrvList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    }
                }
                // Ends the refresh and load-more indicators for accepted responses, including
                // failed or empty ones.
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                dismissLoading();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<TaoBGoodsRes> response) {
                // A network error leaves pageNo unchanged, so the next load-more asks for the same
                // page.
                dismissLoading();
                if (xrvList != null) {
                    xrvList.refreshComplete();
                    xrvList.loadMoreComplete();
                }
                ToastUtils.showIconToast(R.drawable.ic_error, "网络错误！");
            }
        });
    }

    /**
     * Shows the pinned bar once scrollOffset reaches stickyOffset; with stickyOffset 500, 499
     * keeps it hidden and 500 shows it, and an offset of 0 keeps it hidden even when sizes are
     * unmeasured and stickyOffset is 0.
     */
    private void updateStickyVisibility() {
        stickyOffset = headerHeight - headerTabHeight;
        if (scrollOffset < stickyOffset) {
            llStickview.setVisibility(View.INVISIBLE);
        } else if (scrollOffset >= stickyOffset) {
            if (scrollOffset != 0) {
                llStickview.setVisibility(View.VISIBLE);
            } else {
                llStickview.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same rule as updateStickyVisibility, used after the list is reset to its top in loadGoods.
     */
    final void refreshStickyVisibility() {
        stickyOffset = headerHeight - headerTabHeight;
        if (scrollOffset < stickyOffset) {
            llStickview.setVisibility(View.INVISIBLE);
        } else if (scrollOffset >= stickyOffset) {
            if (scrollOffset != 0) {
                llStickview.setVisibility(View.VISIBLE);
            } else {
                llStickview.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 授权过期弹窗
     *
     * @param status 授权过期状态
     */
    private void showAuthExpiredDialog(int status) {
        // The dialog is built once and reused; it cannot be dismissed by back or outside taps, and
        // its listener is replaced on each call.
        if (null == cardStatusDialog) {
            cardStatusDialog = new TaoBCardStatusDialog(context);
            cardStatusDialog.build();
        }
        cardStatusDialog.setCancelable(false);
        cardStatusDialog.setStatus(status);
        cardStatusDialog.setListener(() -> {
            Intent intent = new Intent(context, AuthAuthorizeActivity.class);
            intent.putExtra("platform", 5);
            // Unlike the other authorization starts, platformId is always added here, converted
            // with String.valueOf.
            intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
            intent.putExtra("page", 13);
            startActivity(intent);
        });
        cardStatusDialog.show();
    }

    /**
     * Reuses one popup, reloading its accounts from cards each time; the arrow points up while it
     * shows and down when it closes.
     */
    public void showAccountPopup() {
        if (null == accountPopup) {
            accountPopup = new TbAccountPopup(activity);
        }
        accountPopup.setAccounts(cards);
        accountPopup.showAsDropDown(llAccount);
        ivStatus.setBackgroundResource(R.drawable.ic_top_arrow);
        accountPopup.setOnAccountSelectListener(position -> {
            // Only the chosen card gets selected true and becomes the stored id, with the header
            // filled from it as in loadCards, before the goods reload under a loading indicator.
            for (int i = 0; i < cards.size(); i++) {
                if (i == position) {
                    cards.get(i).selected = true;
                    PrefsHelper.putInt(context, "app_current_card_id", cards.get(i).id);
                    ImageLoader.loadRgbImage(context, cards.get(i).headImgUrl, civHead);
                    if (!TextUtils.isEmpty(cards.get(i).nickname))
                        tvNickname.setText(cards.get(i).nickname);
                    else
                        tvNickname.setText("暂无昵称");
                    if (cards.get(i).hasBindServiceProvider != null && cards.get(i).hasBindServiceProvider == 1)
                        tvAuth.setVisibility(View.GONE);
                    else
                        tvAuth.setVisibility(View.VISIBLE);
                    if (cards.get(i).expireAuth != null && (cards.get(i).expireAuth == 1 || cards.get(i).expireAuth == 2)) {
                        tvAuth.setVisibility(View.VISIBLE);
                        //授权过期弹窗
                        showAuthExpiredDialog(cards.get(i).expireAuth);
                    }
                } else {
                    cards.get(i).selected = false;
                }
            }
            showLoading(context, null, false);
            reloadGoods(false);
        });
        accountPopup.setOnDismissListener(() -> ivStatus.setBackgroundResource(R.drawable.ic_down_arrow));
    }

    /**
     * 去绑定弹窗
     */
    private void showBindDialog(int status) {
        // Status 0 comes from a missing card and 1 from an unbound card; unlike the expiry dialog
        // this one can be dismissed.
        if (null == bindDialog) {
            bindDialog = new ToBindDialog(context);
            bindDialog.build();
        }
        bindDialog.setCancelable(true);
        bindDialog.setStatus(status);
        // After runOrLogin, opens authorization and records the event with a dialog content tag
        // instead of the header one.
        bindDialog.setListener(() -> UserSession.getInstance().runOrLogin(activity, () -> {
            Intent intent = new Intent(context, AuthAuthorizeActivity.class);
            intent.putExtra("platform", 5);
            if (goodsListReq.kocPlatformId != null)
                intent.putExtra("platformId", String.valueOf(goodsListReq.kocPlatformId));
            intent.putExtra("page", 13);
            startActivity(intent);
            try {
                JSONObject jsonObject = new JSONObject();
                if (goodsListReq.kocPlatformId != null)
                    jsonObject.put("platformId", goodsListReq.kocPlatformId);
                jsonObject.put("content", "弹窗");
                EventTracker.track("点击去绑定逛逛名片", "好物", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }));
        bindDialog.show();
    }

    /**
     * Scrolls by the remaining distance so the header tab row meets the top; with stickyOffset 500
     * and scrollOffset 120 it scrolls 380, and the scroll listener then adds that to scrollOffset
     * and shows the pinned bar.
     */
    public void scrollListToSticky() {
        if (contentHeight - parentHeight >= stickyOffset && scrollOffset < stickyOffset) {
            xrvList.smoothScrollBy(0, stickyOffset - scrollOffset);
        }
    }
}
