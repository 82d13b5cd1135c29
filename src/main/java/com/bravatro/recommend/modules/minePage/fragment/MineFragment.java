/*
 * Drives the profile tab as a pull-to-refresh list with no rows, whose single header view holds
 * the avatar, card summary, earnings, banner carousel, to-do carousel and two grids of service
 * tiles. initView sizes the layout and subscribes to bus messages. initData reads the tile
 * definitions and calls initXRV, which inflates the header, looks up its views, calls
 * refreshUserInfo and starts reloadData. Each load method sends one OkGo request and writes its
 * result straight into header fields that initXRV assigned, while scrolling fades the toolbar in
 * across heights that one-shot layout listeners measure.
 */
package com.bravatro.recommend.modules.minePage.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

import cn.iwgang.countdownview.CountdownView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseFragment;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.NewEventReq;
import com.bravatro.recommend.base.entities.response.AssetsRes;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.base.entities.response.MineViewsRes;
import com.bravatro.recommend.base.entities.response.NewEventRes;
import com.bravatro.recommend.base.entities.response.PlatformRes;
import com.bravatro.recommend.base.entities.response.SignInfoRes;
import com.bravatro.recommend.base.entities.response.ToDoRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.homePage.adapter.HomeBannerAdapter;
import com.bravatro.recommend.modules.homePage.adapter.StringListAdapter;
import com.bravatro.recommend.modules.minePage.activity.BrandGuideActivity;
import com.bravatro.recommend.modules.minePage.activity.ClaimGuideActivity;
import com.bravatro.recommend.modules.minePage.activity.KocTrackActivity;
import com.bravatro.recommend.modules.minePage.activity.SettingActivity;
import com.bravatro.recommend.modules.minePage.adapter.MineViewsAdapter;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;
import com.bravatro.recommend.views.CustomCountdownView;
import com.bravatro.recommend.views.customTextView.LiquidCrystalBoldItalicFontTextView;
import com.bravatro.recommend.views.dialog.TodoDialog;
import com.bravatro.recommend.views.recyclerView.KocRecyclerView;
import com.bravatro.recommend.views.recyclerView.KocRvRefreshView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * Toolbar height in pixels. A one-shot layout listener registered in refreshUserInfo captures
     * it, and it stays 0 until that layout pass. onScrolled subtracts it from headerHeight to get
     * the fade distance.
     */
    public int toolbarHeight=0;
    /**
     * Header height plus the status bar height, captured once per refreshUserInfo on the next
     * layout. While both heights are 0 the fade range is 0, so any positive scrollY falls straight
     * into the fully opaque branch of onScrolled.
     */
    public int headerHeight=0;
    /**
     * Height of the banner block plus the status bar. The first-visit guide content is placed
     * 128dp above this point, so the repeated to-do card lines up with the card in the header.
     */
    public int bannerOffset=0;
    /**
     * Running sum of the dy values seen by onScrolled. It is forced back to 0 when the list cannot
     * scroll further up, or when scrolling settles idle at offset 0.
     */
    public int scrollY=0;
    /**
     * Tiles of the first grid. refreshUserInfo replaces this reference with a filtered copy on
     * every call, and both the grid adapter and its click handler read that latest list. The copy
     * is shallow, so show and view flags set on its beans also change the beans held in
     * allCommonItems.
     */
    public List<MineViewsRes.ParamBean> commonItems = new ArrayList<>();
    /**
     * Tiles of the second grid. There is no unfiltered backup: refreshUserInfo replaces it with
     * its own filtered copy. This fragment never changes their show flags, so repeated filtering
     * keeps the same tiles.
     */
    public List<MineViewsRes.ParamBean> serviceItems = new ArrayList<>();
    /**
     * Unfiltered snapshot of the first grid, taken in initData. refreshUserInfo restarts from it,
     * so a tile hidden in one login state can come back in another.
     */
    private List<MineViewsRes.ParamBean> allCommonItems = new ArrayList<>();

    /**
     * Set in initXRV. scrollToTop uses it to check whether the first item is already fully
     * visible.
     */
    public LinearLayoutManager layoutManager;
    public BannerRes.ResultBean currentBanner;

    /**
     * Last asset summary body. It is kept so refreshAssetsDisplay can redraw the amounts on an eye
     * toggle or on resume without a new request. A failed body is stored too, and a null result
     * makes the redraw a no-op.
     */
    public AssetsRes assetsRes;
    /**
     * Last to-do response. The to-do card tap builds its dialog from this list.
     */
    public ToDoRes todoRes;
    /**
     * Built on a to-do card tap when there is more than one item. If it exists, loadTodoList
     * pushes each newer list into it.
     */
    public TodoDialog todoDialog;
    /**
     * Adapter of the first grid, recreated by each refreshUserInfo. loadNewEventBadge notifies it
     * after changing the badge flags on the list it shares with commonItems.
     */
    public MineViewsAdapter mineViewsAdapter;

    @BindView(R.id.ll_parent)
    RelativeLayout llParent;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.ll_toolbar_content)
    LinearLayout llToolbarContent;
    @BindView(R.id.ll_toolbar_left)
    LinearLayout llToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.krv_list)
    KocRecyclerView krvList;
    /**
     * First-visit overlay that repeats the to-do card. loadTodoList shows it at most once per
     * install, and a tap on tvMineGuide hides it.
     */
    @BindView(R.id.rl_mine_guide)
    RelativeLayout rlMineGuide;
    @BindView(R.id.tv_mine_guide)
    TextView tvMineGuide;
    @BindView(R.id.ll_mine_guide_content)
    LinearLayout llMineGuideContent;
    @BindView(R.id.tv_toolbar_subtitle)
    TextView tvToolbarSubtitle;
    @BindView(R.id.tv_mine_todo_count_guide)
    TextView tvMineTodoCountGuide;
    @BindView(R.id.ll_mine_todo_count_guide)
    LinearLayout llMineTodoCountGuide;

    // 头像和昵称
    CircleImageView ivAvatar;
    /**
     * This and the header views that follow are not bound by ButterKnife. They live in the list
     * header that initXRV inflates, so initXRV assigns them with findViewById. Until then they are
     * null.
     */
    TextView tvName;
    ImageView ivSign;
    ImageView ivCorporateStatus;
    // 名片
    TextView tvCardHint;
    CircleImageView ivPlatform1, ivPlatform2, ivPlatform3, ivPlatform4;
    TextView tvCardCount;
    LinearLayout llCards;
    ImageView ivCardAuth;
    LinearLayout llCardEntry;
    LinearLayout llHeader;
    LiquidCrystalBoldItalicFontTextView tvReputation;
    LinearLayout llPointsEntry;
    // 收益
    ImageView ivRewardToggle;
    TextView tvCashSymbol, tvTotalCash;
    LinearLayout llWalletDetail, llReward1;
    TextView tvIncomeSymbol, tvLastIncome, tvIncomeSymbol2, tvTotalIncome;
    LinearLayout llReward2;
    // 轮播
    Banner bannerView;
    // Todo
    TextView tvTodoCount;
    LinearLayout llTodo;
    View viewTodoBg01, viewTodoBg02;
    ViewFlipper vfTodo;
    CardView cvTodo;
    /**
     * Flipper and indicator backgrounds of the guide overlay. They are bound from the fragment
     * layout, and bindTodoFlipper fills them exactly as it fills the header's vfTodo.
     */
    @BindView(R.id.vf_mine_todo_guide)
    ViewFlipper vfMineTodoGuide;
    @BindView(R.id.view_todo_bg_01_guide)
    View viewTodoBg01Guide;
    @BindView(R.id.view_todo_bg_02_guide)
    View viewTodoBg02Guide;
    //我的服务
    RecyclerView rvCommons;
    //合作服务
    RecyclerView rvServices;

    /**
     * Header block whose measured height sets bannerOffset.
     */
    LinearLayout llBannerContent;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    /**
     * Registers one bus listener and hands its subscription to MainActivity.addSubscription rather
     * than keeping it here. Each message's action code selects which sections to reload, and codes
     * without a case are ignored. Loads that need a session are wrapped in runIfLoggedIn.
     * refreshUserInfo runs unconditionally because it also draws the logged-out header.
     */
    public void subscribeEvents(MainActivity ac){
        ac.addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override public void onNext(EventMessage message) {
                super.onNext(message);
                // Actions 1001 and 9999 run the full refresh, and each other listed code reruns
                // one section. Every load here passes false, so a server-side failure shows no
                // toast, but a network error still does.
                switch(message.action){
                    case 1003:
                        refreshUserInfo();
                        break;
                    case 1012:
                        loadAssets(false);
                        break;
                    case 1021:
                    case 1029:
                        loadPlatformSummary();
                        break;
                    case 1030:
                        UserSession.getInstance().runIfLoggedIn(() -> loadTodoList(false));
                        break;
                    case 1001:
                    case 9999:
                        refreshUserInfo();
                        UserSession.getInstance().runIfLoggedIn(() -> {
                            loadPlatformSummary();
                            loadAssets(false);
                            loadTodoList(false);
                            loadNewEventBadge();
                        });
                        break;
                }
            }
        }));
    }

    @Override
    public void initData() {
        // The first grid is refilled from the bundled tile asset and copied into allCommonItems
        // before initXRV runs. The order matters: initXRV calls refreshUserInfo, which rebuilds
        // commonItems from that copy, so copying later would leave the grid empty on first draw.
        commonItems.clear();
        commonItems.addAll(AssetJsonLoader.loadMineViews(mContext).commons);
        allCommonItems = new ArrayList<>(commonItems);
        serviceItems.clear();
        serviceItems.addAll(AssetJsonLoader.loadMineViews(mContext).services);
        initXRV();
    }

    @Override
    public void initView() {
        // The status-bar spacer gets the exact status bar height, and the list gets a top margin
        // of the same amount, so its header starts below the system bar.
        AppUtils.setLayoutSize(viewStatus, ActionBar.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(mActivity));
        AppUtils.setRelativeLayoutParams(krvList, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                0,DensityUtils.getStatusBarHeight(mActivity),0,0);
        // The title text is set but painted fully transparent. onScrolled raises its alpha as the
        // header scrolls away.
        llToolbarLeft.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText("我的");
        tvToolbarTitle.setTextColor(getResources().getColor(com.tencent.qcloud.tuikit.tuiconversation.R.color.transparent));

        // 顶部背景：本地图片或远程图片
        if (KocApplication.isPromoPeriod) {
            ivTopBg.setImageResource(R.mipmap.my_top_bg_125);
        } else {
            ImageLoader.loadImagePriority(mContext,
                    "https://static-assets.example/miniprogram/koc/my/my-top-bg.png",
                    ivTopBg, null, null, false);
        }
        // The cast requires this fragment to be hosted by MainActivity, because subscribeEvents
        // registers through that activity.
        MainActivity activity=(MainActivity)mActivity;
        subscribeEvents(activity);
    }

    /**
     * 初始化XRV
     */
    public void initXRV() {
        // Configures the list with a vertical layout manager, a custom refresh header, and
        // pull-to-refresh without load-more.
        layoutManager = RecyclerViewHelper.createVerticalLinearLayoutManager(mContext,krvList);
        krvList.setRefreshHeader(new KocRvRefreshView(mContext));
        krvList.setRefreshProgressStyle(1);
        krvList.setLoadingMoreEnabled(false);

        // ====== 头部 ——开始 ======
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.mine_header, null, false);
        krvList.addHeaderView(headerView);
        // header 控件引用
        ivAvatar = headerView.findViewById(R.id.iv_avatar);
        tvName = headerView.findViewById(R.id.tv_name);
        ivSign = headerView.findViewById(R.id.iv_sign);
        ivCorporateStatus = headerView.findViewById(R.id.iv_corporate_status);
        tvCardHint = headerView.findViewById(R.id.tv_card_hint);
        ivPlatform1 = headerView.findViewById(R.id.iv_platform_1);
        ivPlatform2 = headerView.findViewById(R.id.iv_platform_2);
        ivPlatform3 = headerView.findViewById(R.id.iv_platform_3);
        ivPlatform4 = headerView.findViewById(R.id.iv_platform_4);
        tvCardCount = headerView.findViewById(R.id.tv_card_count);
        llCards = headerView.findViewById(R.id.ll_cards);
        ivCardAuth = headerView.findViewById(R.id.iv_card_auth);
        llCardEntry = headerView.findViewById(R.id.ll_card_entry);
        llHeader = headerView.findViewById(R.id.ll_header);
        tvReputation = headerView.findViewById(R.id.tv_reputation);
        llPointsEntry = headerView.findViewById(R.id.ll_points_entry);
        ivRewardToggle = headerView.findViewById(R.id.iv_reward_toggle);
        tvCashSymbol = headerView.findViewById(R.id.tv_cash_symbol);
        tvTotalCash = headerView.findViewById(R.id.tv_total_cash);
        llWalletDetail = headerView.findViewById(R.id.ll_wallet_detail);
        tvIncomeSymbol = headerView.findViewById(R.id.tv_income_symbol);
        tvLastIncome = headerView.findViewById(R.id.tv_last_income);
        llReward1 = headerView.findViewById(R.id.ll_reward_1);
        tvIncomeSymbol2 = headerView.findViewById(R.id.tv_income_symbol_2);
        tvTotalIncome = headerView.findViewById(R.id.tv_total_income);
        llReward2 = headerView.findViewById(R.id.ll_reward_2);
        bannerView = headerView.findViewById(R.id.banner_view);
        tvTodoCount = headerView.findViewById(R.id.tv_todo_count);
        llTodo = headerView.findViewById(R.id.ll_todo);
        viewTodoBg01 = headerView.findViewById(R.id.view_todo_bg_01);
        viewTodoBg02 = headerView.findViewById(R.id.view_todo_bg_02);
        vfTodo = headerView.findViewById(R.id.vf_todo);
        cvTodo = headerView.findViewById(R.id.cv_todo);
        rvCommons = headerView.findViewById(R.id.rv_commons);
        rvServices = headerView.findViewById(R.id.rv_services);
        llBannerContent = headerView.findViewById(R.id.ll_banner_content);

        // The banner keeps a 351:76 width-to-height ratio over the screen width minus 24dp of side
        // margins, and has a 12dp top margin. Example: a 1080px screen at density 3 gives (1080 -
        // 72) * 76 / 351 = 218px after integer division.
        AppUtils.setLinearLayoutParams(bannerView,ActionBar.LayoutParams.MATCH_PARENT,(AppUtils.getScreenWidth(mActivity)-DensityUtils.dp2px(mContext,24))*76/351
                ,0,DensityUtils.dp2px(mContext,12),0,0);
        // Draws the header for the current login state, builds both tile grids, and registers the
        // height listeners that the scroll listener below reads.
        refreshUserInfo();
        // ====== 头部 ——结束======

        // xRecyclerView事件
        krvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops exactly at offset 0, scrollY and all three colors snap to
                // fully transparent, even if the last onScrolled call left a partial alpha.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && krvList.computeVerticalScrollOffset() == 0) {
                    scrollY = 0;
                    llToolbar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb((int) 0, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb((int) 0, 226, 226, 226));
                }
            }

            /** 当滑动到某一程度时改变标题栏和状态栏的颜色*/
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is only an accumulated estimate. When canScrollVertically(-1) is false
                // the list is at its top, so the estimate is reset to 0 before the colors are
                // chosen.
                scrollY += dy;
                if (!krvList.canScrollVertically(-1)) {
                    scrollY = 0;
                }
                if (scrollY <= 0) {
                    llToolbar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb((int) 0, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb((int) 0, 226, 226, 226));
                } else if (scrollY > 0 && scrollY <= headerHeight - toolbarHeight) {
                    float scale = (float) scrollY / (headerHeight - toolbarHeight);
                    float alpha = (255 * scale);
                    llToolbar.setBackgroundColor(Color.argb((int) (245 * scale), 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb((int) alpha, 226, 226, 226));
                } else {
                    llToolbar.setBackgroundColor(Color.argb((int) 245, 255, 255, 255));
                    tvToolbarTitle.setTextColor(Color.argb((int) 255, 0, 0, 0));
                    viewLine.setBackgroundColor(Color.argb((int) 255, 226, 226, 226));
                }
            }
        });
        // 加载数据
        reloadData(false);
        krvList.setLoadingListener(new KocRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only with a session. Without one, the spinner is stopped
                // here at once, because the only load that would run, loadBanners, never calls
                // refreshComplete.
                if (UserSession.getInstance().isLoggedIn()) {
                    reloadData(true);
                    // Code 1002 is posted after the reload starts. subscribeEvents has no case for
                    // it, so this fragment does not react to its own post.
                    EventPoster.postCode(1002);
                } else {
                    krvList.refreshComplete();
                    krvList.loadMoreComplete();
                }
            }
            @Override
            public void onLoadMore() { }
        });
        // The list body is an empty string adapter, and all visible content lives in the header
        // view.
        StringListAdapter adapter = new StringListAdapter(mContext, new ArrayList<>());
        krvList.setAdapter(adapter);
    }


    //====================
    // 加载合作待处理
    //====================

    public void loadTodoList(boolean from_pull_refresh) {
        // ApiHelper.buildUrl combines a service prefix with a path, and every request in this
        // class attaches ApiHelper.buildHeaders before executing.
        PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/common/todo/V2/list"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<ToDoRes>() {
            @Override
            public void onSuccess(Response<ToDoRes> response) {
                todoRes = response.body();
                String msg = "";
                if (todoRes != null) {
                    if (todoRes.success) {
                        if (todoRes.result != null && todoRes.result.size() > 0) {
                            cvTodo.setVisibility(View.VISIBLE);
                            llTodo.setVisibility(View.VISIBLE);
                            // The count text comes from the list size, e.g. three items read "3
                            // 项合作待处理".
                            tvTodoCount.setText(todoRes.result.size() + " 项合作待处理");
                            bindTodoFlipper(todoRes, vfTodo, viewTodoBg01, viewTodoBg02);
                            //第一次进入我的页面才展示此视图
                            if(!PrefsHelper.getBoolean(mContext, "app_mine_guide")){
                                tvMineTodoCountGuide.setText(todoRes.result.size() + " 项合作待处理");
                                bindTodoFlipper(todoRes, vfMineTodoGuide, viewTodoBg01Guide, viewTodoBg02Guide);
                                rlMineGuide.setVisibility(View.VISIBLE);
                                // The flag is stored right after the overlay is shown, so later
                                // loads and later launches skip this block.
                                PrefsHelper.putBoolean(mContext, "app_mine_guide",true);
                            }
                            // An open dialog is kept in step with the fresh list.
                            if (todoDialog != null) todoDialog.setTodoList(todoRes.result);
                        } else {
                            cvTodo.setVisibility(View.GONE);
                            // Hiding the overlay here is paired with the same navigation call that
                            // the guide's close button makes in onClick.
                            rlMineGuide.setVisibility(View.GONE);
                            ((MainActivity)mActivity).setNavigationVisibility(View.GONE,4);
                        }
                    } else {
                        // errorMessage takes priority over errorMsg. If both are empty the toast
                        // text stays empty.
                        if (!TextUtils.isEmpty(todoRes.errorMessage)) {
                            msg = todoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(todoRes.errorMsg)) {
                            msg = todoRes.errorMsg;
                        }
                        if (from_pull_refresh) {
                            ToastUtils.showIconToast(R.mipmap.web_error_red, msg);
                        }
                    }
                }
                // onDestroy sets krvList to null, so a response that arrives later only stops the
                // spinner if the list still exists.
                if (krvList != null) {
                    krvList.refreshComplete();
                }
            }

            @Override
            public void onError(Response<ToDoRes> response) {
                super.onError(response);
                // A transport error toasts whatever from_pull_refresh is, and still ends the
                // refresh.
                ToastUtils.showIconToast(R.mipmap.web_error, "网络错误！");
                if (krvList != null) {
                    krvList.refreshComplete();
                }
            }
        });
    }

    /**
     * 判断是否展示new蓝点
     */
    private void loadNewEventBadge() {
        NewEventReq req = new NewEventReq();
        // With no stored visit time the request field keeps NewEventReq's default. Tapping the
        // ACTIVITY tile writes a new time.
        if (!TextUtils.isEmpty(PrefsHelper.getString(mContext, "app_open_mine_activity_time"))) {
            req.lastViewActivityTime = PrefsHelper.getString(mContext, "app_open_mine_activity_time");

        }
        PostRequest request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/my/new-event"));
        request.headers(ApiHelper.buildHeaders());
        request.upJson(ApiHelper.toJsonBody(req)).execute(new ApiCallback<NewEventRes>() {
                    @Override
                    public void onSuccess(Response<NewEventRes> response) {
                        NewEventRes res = response.body();
                        if (res != null && res.success) {
                            if(res.result==null){
                                return ;
                            }
                            for (int i = 0; i < commonItems.size(); i++) {
                                if (commonItems.get(i).type.equals("ACTIVITY")) {
                                    if (res.result.newActivityNum != null && res.result.newActivityNum > 0) {
                                        commonItems.get(i).view = true;
                                    } else {
                                        commonItems.get(i).view = false;
                                    }
                                }
                            }
                            // The adapter was built over this same list object in refreshUserInfo,
                            // so notifying it redraws the changed flags.
                            if(mineViewsAdapter!=null){
                               mineViewsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    //====================
    // 加载资产信息
    //====================

    public void loadAssets(boolean from_pull_refresh) {
        GetRequest request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/assets/V1/summary"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<AssetsRes>() {
            @Override
            public void onSuccess(Response<AssetsRes> response) {
                assetsRes = response.body();
                if (assetsRes != null) {
                    if (assetsRes.success) {
                        if (assetsRes.result != null) {
                            // 更新信誉
                            if (assetsRes.result.reputation != null) {
                                tvReputation.setText(assetsRes.result.reputation + " ");
                            } else {
                                tvReputation.setText("0 ");
                            }

                            // 刷新收益区域
                            refreshAssetsDisplay();
                        }
                    } else {

                        if (!TextUtils.isEmpty(assetsRes.errorMessage)) {
                            if (from_pull_refresh) {
                                ToastUtils.showIconToast(R.mipmap.web_error_red, assetsRes.errorMessage);
                            }
                        }
                    }
                }
                if (krvList != null) {
                    krvList.refreshComplete();
                }
            }

            @Override
            public void onError(Response<AssetsRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.web_error, "网络错误！");
                if (krvList != null) {
                    krvList.refreshComplete();
                }
            }
        });
    }

    /**
     * 刷新所有数据
     */
    private void reloadData(boolean from_pull_refresh) {
        loadBanners();
        UserSession.getInstance().runIfLoggedIn(() -> {
            // 加载名片（含平台状态等）
            loadPlatformSummary();
            // 加载资产信息
            loadAssets(from_pull_refresh);
            // 加待处理事项
            loadTodoList(from_pull_refresh);
            // 活动红点
            loadNewEventBadge();
        });
    }

    /**
     * Fetches signing info to choose where a SIGN tile tap goes. When sign_1_List is present and
     * lists 2, 3, 5 and 6 are all null, it opens the sign guide. Any other non-null result opens
     * the sign manager, e.g. lists 1 and 2 both set goes to the manager. A null result does
     * nothing. A server failure always toasts, preferring errorMessage over errorMsg, even if the
     * text is empty.
     */
    private void requestSignInfo() {
        GetRequest request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/sign/sign-info"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<SignInfoRes>() {
            @Override
            public void onSuccess(Response<SignInfoRes> response) {
                SignInfoRes signInfoRes = response.body();
                String msg = "";
                if (signInfoRes != null) {
                    if (signInfoRes.success) {
                        if (signInfoRes.result != null) {
                            if (signInfoRes.result.sign_1_List != null && signInfoRes.result.sign_2_List == null && signInfoRes.result.sign_3_List == null && signInfoRes.result.sign_5_List == null && signInfoRes.result.sign_6_List == null) {
                                ActivityRouter.openSignGuide(
                                        mContext,
                                        null
                                );
                            } else {
                                // 平台管理列表页
                                ActivityRouter.openSignManager(mContext);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(signInfoRes.errorMessage)) {
                            msg = signInfoRes.errorMessage;
                        } else if (!TextUtils.isEmpty(signInfoRes.errorMsg)) {
                            msg = signInfoRes.errorMsg;
                        }
                        ToastUtils.showIconToast(R.mipmap.web_error_red, msg);
                    }
                }
            }

            @Override
            public void onError(Response<SignInfoRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.web_error, "网络错误！");
            }
        });
    }

    /**
     * Gets the carousel slides with fixed query values: an empty id, mode 2 and type 5. With
     * slides, it shows the banner and rebuilds it with a new adapter, a 3000ms loop, a 500ms page
     * scroll and a rectangle indicator. Without slides, the banner is hidden. On any successful
     * response the banner block is remeasured, because showing or hiding the carousel changes the
     * height that positions the guide overlay.
     */
    private void loadBanners() {
        GetRequest request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-halley/koc/banner/V1/view"));
        request.headers(ApiHelper.buildHeaders());
        request.params("id", "");
        request.params("mode", 2);
        request.params("type", 5);
        request.execute(new ApiCallback<BannerRes>() {
            @Override
            public void onSuccess(Response<BannerRes> response) {
                BannerRes res = response.body();
                if (res != null && res.success) {
                    if (res.result != null && res.result.size() > 0) {
                        // 有内容 → 显示 + 初始化轮播
                        bannerView.setVisibility(View.VISIBLE);

                        bannerView.setAdapter(new HomeBannerAdapter(mContext, res.result, 0))
                                .setOrientation(Banner.HORIZONTAL)
                                .setLoopTime(3000L)
                                .setScrollTime(500)
                                .setIndicator(new RectangleIndicator(mContext))
                                .setOnBannerListener((data, position) -> {
                                    // position indexes res.result as captured by this lambda, the
                                    // same list the adapter was built from. A slide with a null
                                    // jumpType ignores taps and is not tracked.
                                    BannerRes.ResultBean banner = res.result.get(position);
                                    if (banner == null || banner.jumpType == null)
                                        return;
                                    MainActivity ac= (MainActivity) mActivity;
                                    // MainActivity.handleJump does the navigation. The tap is then
                                    // tracked with the banner serialized to JSON, and a
                                    // JSONException is only printed.
                                    MainActivity.handleJump(mContext,banner.bannerName, banner.jumpType, banner.jumpAddress, banner.shareImg);
                                    // banner_点击
                                    try {
                                        JSONObject jsonObject = new JSONObject(ApiHelper.toJsonBody(banner));
                                        EventTracker.track("我的_banner_点击", "我的", jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                    } else {
                        // 无轮播内容 → 隐藏
                        bannerView.setVisibility(View.GONE);
                    }
                    // One-shot listener that removes itself after the first layout. Example: a
                    // 700px block and a 72px status bar give a bannerOffset of 772, and at density
                    // 3 the overlay's top margin becomes 772 - 384 = 388px.
                    llBannerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            bannerOffset=llBannerContent.getHeight()+ DensityUtils.getStatusBarHeight(mActivity);
                            AppUtils.setRelativeLayoutParams(llMineGuideContent,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT,0,bannerOffset-DensityUtils.dp2px(mContext,128),0,0);
                            llBannerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                }
            }

            @Override
            public void onError(Response<BannerRes> response) {
                super.onError(response);
                ToastUtils.showIconToast(R.mipmap.web_error, "网络错误！");
            }
        });
    }

    /**
     * Returns a new list of the tiles whose show flag is true, in their original order. The input
     * list is left unchanged, and an empty input yields an empty list.
     */
    private List<MineViewsRes.ParamBean> filterVisible(List<MineViewsRes.ParamBean> origin) {
        List<MineViewsRes.ParamBean> out = new ArrayList<>();
        for (int i = 0; i < origin.size(); i++) {
            if (origin.get(i).show) out.add(origin.get(i));
        }
        return out;
    }

    /**
     * Fills a ViewFlipper with one inflated card per to-do, then sets up flipping and the two
     * indicator backgrounds. It serves both the header card and the guide overlay, so every view
     * comes in as a parameter. res.result must be non-null, and both callers pass it only after
     * checking that it has at least one item.
     */
    private void bindTodoFlipper(ToDoRes res, ViewFlipper vfTodo, View viewTodoBg01, View viewTodoBg02) {
        vfTodo.setAutoStart(false); // 先关自动
        // Old cards are removed first, so a reload replaces the carousel rather than appending to
        // it.
        vfTodo.removeAllViews();
        vfTodo.stopFlipping();      // 防止旧动画残留

        for (int i = 0; i < res.result.size(); i++) {
            ToDoRes.ResultBean todo = res.result.get(i);

            View todoContent = View.inflate(mContext, R.layout.todo_item_layout, null);
            ImageView ivPic = todoContent.findViewById(R.id.iv_pic);
            ImageView ivIcon = todoContent.findViewById(R.id.iv_icon);
            TextView tvTitle = todoContent.findViewById(R.id.tv_title);
            LinearLayout llExpired = todoContent.findViewById(R.id.ll_expired);
            TextView tvExpiredDesc = todoContent.findViewById(R.id.tv_expired_desc);
            LinearLayout llCountdown = todoContent.findViewById(R.id.ll_countdown);
            TextView tvDesc = todoContent.findViewById(R.id.tv_desc);
            TextView tvHour = todoContent.findViewById(R.id.tv_1);
            TextView tvHourUnit = todoContent.findViewById(R.id.tv_1_);
            TextView tvMinute = todoContent.findViewById(R.id.tv_2);
            TextView tvMinuteUnit = todoContent.findViewById(R.id.tv_2_);
            TextView tvSecond = todoContent.findViewById(R.id.tv_3);
            TextView tvSecondUnit = todoContent.findViewById(R.id.tv_3_);
            CustomCountdownView countdown = todoContent.findViewById(R.id.cd_view);
            LinearLayout llDesc = todoContent.findViewById(R.id.ll_desc);
            ImageView ivArrow = todoContent.findViewById(R.id.iv_arrow);
            TextView tvDescFromTodoItem = todoContent.findViewById(R.id.tv_desc_from_todo_item);

            // A null entry adds no card, yet it still counts in the res.result.size() checks at
            // the end.
            if (todo != null) {
                ImageLoader.loadImagePriority(mContext, todo.imgUrl, ivPic,
                        DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40), false);

                // platformType selects a bundled icon with the same mapping as getPlatformIcon. A
                // null type uses the app icon, while 6 and codes above 8 match no branch and keep
                // the layout's default image.
                if (todo.platformType != null) {
                    if (todo.platformType == 0) {
                        ivIcon.setImageResource(R.mipmap.home_debut_001);
                    } else if (todo.platformType == 1) {
                        ivIcon.setImageResource(R.mipmap.home_debut_003);
                    } else if (todo.platformType == 2) {
                        ivIcon.setImageResource(R.mipmap.home_debut_004);
                    } else if (todo.platformType == 3) {
                        ivIcon.setImageResource(R.mipmap.home_debut_005);
                    } else if (todo.platformType == 4) {
                        ivIcon.setImageResource(R.mipmap.home_debut_006);
                    } else if (todo.platformType == 5) {
                        ivIcon.setImageResource(R.mipmap.home_debut_007);
                    } else if (todo.platformType == 7) {
                        ivIcon.setImageResource(R.mipmap.home_debut_002);
                    } else if (todo.platformType == 8) {
                        ivIcon.setImageResource(R.mipmap.home_debut_008);
                    }
                } else {
                    ivIcon.setImageResource(R.mipmap.app_icon_lo);
                }

                if (!TextUtils.isEmpty(todo.title)) {
                    tvTitle.setText(todo.title);
                } else {
                    tvTitle.setText("");
                }

                if (!TextUtils.isEmpty(todo.operateDesc)) {
                    llDesc.setVisibility(View.VISIBLE);
                    tvDescFromTodoItem.setText(todo.operateDesc);
                } else {
                    llDesc.setVisibility(View.GONE);
                }

                // Both timer rows are reset first, because each card then picks at most one of
                // them.
                llCountdown.setVisibility(View.INVISIBLE);
                llExpired.setVisibility(View.GONE);
                tvDesc.setText("");

                // Remaining time is the expiry minus the current GMT+8 clock in milliseconds, and
                // diffHour truncates it to whole hours. Example: 30h 15m left is 108,900,000ms, so
                // diffHour is 30, which is under 72, and the ticker gets attached.
                if (todo.operateExpireTime != null) {
                    long now = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
                    int diffHour = (int) ((todo.operateExpireTime - now) / (1000 * 60 * 60));
                    if ((todo.operateExpireTime - now) > 0) {
                        llCountdown.setVisibility(View.VISIBLE);
                        llExpired.setVisibility(View.GONE);
                        tvDesc.setText("剩余");
                        countdown.start(todo.operateExpireTime - now);
                        // 初始刷新：天、时等取自剩余时间（倒计时控件到第一次跳动才填入）
                        countdown.updateShow(todo.operateExpireTime - now);
                        updateCountdown(tvHour, tvHourUnit, tvMinute, tvMinuteUnit, tvSecond, tvSecondUnit, diffHour, countdown);
                        // 不足72小时才启动定时器
                        if (diffHour < 72) {
                            // The ticker gets this fragment, the card's six text views and the
                            // initial diffHour, with a 500ms interval. At 72 hours or more no
                            // listener is set, so the text drawn once above stays until the next
                            // reload.
                            countdown.setOnCountdownIntervalListener(500L, new CountdownTicker(this, tvHour, tvHourUnit, tvMinute, tvMinuteUnit, tvSecond, tvSecondUnit, diffHour));
                        }
                    } else {
                        // Zero or negative remaining time replaces the countdown with the overdue
                        // label.
                        llCountdown.setVisibility(View.GONE);
                        llExpired.setVisibility(View.VISIBLE);
                        tvExpiredDesc.setText("已超时，请尽快处理");
                    }
                } else {
                    // Without an expiry, only a description containing the discount-payment phrase
                    // switches to the reminder label. Otherwise the rows keep the reset state:
                    // countdown invisible and the overdue row gone.
                    if (!TextUtils.isEmpty(todo.operateDesc)) {
                        if (todo.operateDesc.contains("支付折扣")) {
                            llCountdown.setVisibility(View.GONE);
                            llExpired.setVisibility(View.VISIBLE);
                            tvExpiredDesc.setText("请尽快支付折扣");
                        }
                    }
                }

                vfTodo.addView(todoContent);

                final ToDoRes.ResultBean fTodo = todo;
                // fTodo is the final alias the lambda needs. Tapping the description opens the
                // cooperation detail page with the query id set to the item's bizId.
                tvDescFromTodoItem.setOnClickListener(v -> FinClipLauncher.launchApplet(mContext, "subPackage/cooperations/detail/index", "id=" + fTodo.bizId));
            }
        }

// ---- 统一设置自动轮播模式 ----
        vfTodo.setAutoStart(res.result.size() > 1);
        vfTodo.setFlipInterval(3000);

        if (res.result.size() > 1) {
            // 只有多条时手动启动
            vfTodo.startFlipping();

            // 指示器：两条时只显示第二个背景，多条时两个背景都显示
            if (res.result.size() == 2) {
                viewTodoBg01.setVisibility(View.GONE);
                viewTodoBg02.setVisibility(View.VISIBLE);
            } else {
                viewTodoBg01.setVisibility(View.VISIBLE);
                viewTodoBg02.setVisibility(View.VISIBLE);
            }
        } else {
            // 单条直接停掉
            vfTodo.stopFlipping();
            viewTodoBg01.setVisibility(View.GONE);
            viewTodoBg02.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the countdown text into three value/unit pairs from the countdown view's current day,
     * hour, minute and second fields. The layout follows totalHours as passed by the caller, not
     * the live value. At 72 or more it shows days, plus hours when they are non-zero, and no
     * seconds. Below 72 it folds days into hours and pads each number to two digits. Example: 1d
     * 3h 5m 9s gives "27 时 05 分 09 秒".
     */
    private void updateCountdown(TextView tv2, TextView tv2Unit, TextView tv3, TextView tv3Unit, TextView tv4, TextView tv4Unit, int totalHours, CountdownView cd) {
        if (totalHours >= 72) {
            // ≥3天：显示"X天 X小时 ..."
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(String.valueOf(cd.getDay()));
            tv2Unit.setVisibility(View.VISIBLE);
            tv2Unit.setText(" 天 ");

            if (cd.getHour() > 0) {
                tv3.setVisibility(View.VISIBLE);
                tv3.setText(String.valueOf(cd.getHour()));
                tv3Unit.setVisibility(View.VISIBLE);
                tv3Unit.setText(" 时");
            } else {
                tv3.setVisibility(View.GONE);
                tv3Unit.setVisibility(View.GONE);
            }
            tv4.setVisibility(View.GONE);
            tv4Unit.setVisibility(View.GONE);
        } else {
            // <3天：显示时 + 分 + 秒

            // 天数换算进小时，一起显示
            if (cd.getDay() * 24 + cd.getHour() > 0) {
                tv2.setVisibility(View.VISIBLE);
                if (String.valueOf(cd.getDay() * 24 + cd.getHour()).length() == 1) {
                    tv2.setText("0" + (cd.getDay() * 24 + cd.getHour()));
                } else {
                    tv2.setText(String.valueOf(cd.getDay() * 24 + cd.getHour()));
                }
                tv2Unit.setVisibility(View.VISIBLE);
                tv2Unit.setText(" 时 ");

                tv3.setVisibility(View.VISIBLE);
                if (String.valueOf(cd.getMinute()).length() == 1) {
                    tv3.setText("0" + cd.getMinute());
                } else {
                    tv3.setText(String.valueOf(cd.getMinute()));
                }
                tv3Unit.setVisibility(View.VISIBLE);
                tv3Unit.setText(" 分 ");
            } else {
                tv2.setVisibility(View.GONE);
                tv2Unit.setVisibility(View.GONE);
                if (cd.getMinute() > 0) {
                    tv3.setVisibility(View.VISIBLE);
                    if (String.valueOf(cd.getMinute()).length() == 1) {
                        tv3.setText("0" + cd.getMinute());
                    } else {
                        tv3.setText(String.valueOf(cd.getMinute()));
                    }
                    tv3Unit.setVisibility(View.VISIBLE);
                    tv3Unit.setText(" 分 ");
                } else {
                    tv3.setVisibility(View.GONE);
                    tv3Unit.setVisibility(View.GONE);
                }
            }

            tv4.setVisibility(View.VISIBLE);
            if (String.valueOf(cd.getSecond()).length() == 1) {
                tv4.setText("0" + cd.getSecond());
            } else {
                tv4.setText(String.valueOf(cd.getSecond()));
            }
            tv4Unit.setVisibility(View.VISIBLE);
            tv4Unit.setText(" 秒");
        }
    }

    /**
     * Gets the linked-platform summary and redraws the card row. A positive count shows "名片 " plus
     * the count, an auth badge and up to four icons. A zero or null count shows the add-card hint
     * instead. A non-success or null result leaves the row as it was. There is no onError override
     * here, so a failure shows nothing from this method.
     */
    private void loadPlatformSummary() {
        GetRequest request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/platform/V1/summary"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new ApiCallback<PlatformRes>() {
            @Override
            public void onSuccess(Response<PlatformRes> response) {
                PlatformRes res = response.body();
                if (res != null && res.success && res.result != null) {
                    if (res.result.count != null && res.result.count > 0) {
                        tvCardHint.setVisibility(View.GONE);
                        llCards.setVisibility(View.VISIBLE);
                        tvCardCount.setVisibility(View.VISIBLE);

                        tvCardCount.setText("名片 "+res.result.count);
                        // A failed authorization outranks a pending re-authorization, so auth_fail
                        // wins when both flags are true, and the badge hides when neither is true.
                        if (res.result.existAuthFailed != null && res.result.existAuthFailed) {
                            ivCardAuth.setVisibility(View.VISIBLE);
                            ivCardAuth.setBackgroundResource(R.mipmap.auth_fail);
                        } else {
                            if (res.result.existReAuth != null && res.result.existReAuth) {
                                ivCardAuth.setVisibility(View.VISIBLE);
                                ivCardAuth.setBackgroundResource(R.mipmap.wait_auth);
                            } else {
                                ivCardAuth.setVisibility(View.GONE);
                            }
                        }
                        // A null or empty type list leaves the icon views as they were last drawn.
                        if (res.result.platformTypeList != null && res.result.platformTypeList.size() > 0) {
                            if (res.result.platformTypeList.size() == 1) {
                                ivPlatform1.setVisibility(View.VISIBLE);
                                ivPlatform1.setImageResource(getPlatformIcon(res.result.platformTypeList.get(0)));
                                ivPlatform2.setVisibility(View.GONE);
                                ivPlatform3.setVisibility(View.GONE);
                                ivPlatform4.setVisibility(View.GONE);
                            } else if (res.result.platformTypeList.size() == 2) {
                                ivPlatform1.setVisibility(View.VISIBLE);
                                ivPlatform1.setImageResource(getPlatformIcon(res.result.platformTypeList.get(0)));
                                ivPlatform2.setVisibility(View.VISIBLE);
                                ivPlatform2.setImageResource(getPlatformIcon(res.result.platformTypeList.get(1)));
                                ivPlatform3.setVisibility(View.GONE);
                                ivPlatform4.setVisibility(View.GONE);
                            } else if (res.result.platformTypeList.size() == 3) {
                                ivPlatform1.setVisibility(View.VISIBLE);
                                ivPlatform1.setImageResource(getPlatformIcon(res.result.platformTypeList.get(0)));
                                ivPlatform2.setVisibility(View.VISIBLE);
                                ivPlatform2.setImageResource(getPlatformIcon(res.result.platformTypeList.get(1)));
                                ivPlatform3.setVisibility(View.VISIBLE);
                                ivPlatform3.setImageResource(getPlatformIcon(res.result.platformTypeList.get(2)));
                                ivPlatform4.setVisibility(View.GONE);
                            } else {
                                ivPlatform1.setVisibility(View.VISIBLE);
                                ivPlatform1.setImageResource(getPlatformIcon(res.result.platformTypeList.get(0)));
                                ivPlatform2.setVisibility(View.VISIBLE);
                                ivPlatform2.setImageResource(getPlatformIcon(res.result.platformTypeList.get(1)));
                                ivPlatform3.setVisibility(View.VISIBLE);
                                ivPlatform3.setImageResource(getPlatformIcon(res.result.platformTypeList.get(2)));
                                ivPlatform4.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        tvCardHint.setVisibility(View.VISIBLE);
                        llCards.setVisibility(View.GONE);
                        tvCardCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Maps a platform type code to its bundled icon, as in the to-do cards. Null, 6 and any
     * unlisted code fall back to the image also used for the logged-out avatar.
     */
    public int getPlatformIcon(Integer i) {
        if (i != null) {
            if (i == 0) {
                return R.mipmap.home_debut_001;
            } else if (i == 1) {
                return R.mipmap.home_debut_003;
            } else if (i == 2) {
                return R.mipmap.home_debut_004;
            } else if (i == 3) {
                return R.mipmap.home_debut_005;
            } else if (i == 4) {
                return R.mipmap.home_debut_006;
            } else if (i == 5) {
                return R.mipmap.home_debut_007;
            } else if (i == 7) {
                return R.mipmap.home_debut_002;
            } else if (i == 8) {
                return R.mipmap.home_debut_008;
            }
        }
        return R.mipmap.none_man_bg;
    }

    // 公开的倒计时刷新入口
    public void updateCountdownWithDelay(TextView tv3, TextView tv3_h, TextView tv4, TextView tv4_m, TextView tv5, TextView tv5_s, int diffHour, CountdownView cd, long delayMillis) {
        // 直接调用原有的updateCountdown方法
        updateCountdown(tv3, tv3_h, tv4, tv4_m, tv5, tv5_s, diffHour, cd);
    }

    /**
     * 刷新收益显示（眼睛按钮控制显示/隐藏）
     */
    private void refreshAssetsDisplay() {
        // Nothing is drawn until a summary with a non-null result has arrived.
        if (assetsRes == null || assetsRes.result == null) return;
        // Amounts are masked only when the stored flag is exactly "0". An absent value or any
        // other value shows them, so amounts are visible by default.
        if ("0".equals(PrefsHelper.getString(mContext, "reward_visible"))) {
            // 隐藏方式
            ivRewardToggle.setBackgroundResource(R.mipmap.hidden);
            tvCashSymbol.setText("");
            tvTotalCash.setText("******");
            tvIncomeSymbol.setText("");
            tvLastIncome.setText("******");
            tvIncomeSymbol2.setText("");
            tvTotalIncome.setText("******");
        } else {
            // 显示方式
            ivRewardToggle.setBackgroundResource(R.mipmap.show);
            tvCashSymbol.setText("¥ ");
            // Each amount follows the same rule: null or not positive shows "0". From 100000 up,
            // the value goes through AppUtils.scaleDownThousand, is formatted and gets a "K"
            // suffix. Anything else is formatted as is.
            if (assetsRes.result.totalCash != null && assetsRes.result.totalCash > 0) {
                if (assetsRes.result.totalCash >= 100000) {
                    tvTotalCash.setText(AppUtils.formatMoney(String.valueOf(AppUtils.scaleDownThousand(assetsRes.result.totalCash))) + "K");
                } else {
                    tvTotalCash.setText(AppUtils.formatMoney(String.valueOf(assetsRes.result.totalCash)));
                }
            } else {
                tvTotalCash.setText("0");
            }
            tvIncomeSymbol.setText("¥ ");
            if (assetsRes.result.lastIncomeAmount != null && assetsRes.result.lastIncomeAmount > 0) {
                if (assetsRes.result.lastIncomeAmount >= 100000) {
                    tvLastIncome.setText(AppUtils.formatMoney(String.valueOf(AppUtils.scaleDownThousand(assetsRes.result.lastIncomeAmount))) + "K");
                } else {
                    tvLastIncome.setText(AppUtils.formatMoney(String.valueOf(assetsRes.result.lastIncomeAmount)));
                }
            } else {
                tvLastIncome.setText("0");
            }
            tvIncomeSymbol2.setText("¥ ");
            if (assetsRes.result.totalIncomeAmount != null && assetsRes.result.totalIncomeAmount > 0) {
                if (assetsRes.result.totalIncomeAmount >= 100000) {
                    tvTotalIncome.setText(AppUtils.formatMoney(String.valueOf(AppUtils.scaleDownThousand(assetsRes.result.totalIncomeAmount))) + "K");
                } else {
                    tvTotalIncome.setText(AppUtils.formatMoney(String.valueOf(assetsRes.result.totalIncomeAmount)));
                }
            } else {
                tvTotalIncome.setText("0");
            }
        }
    }

    /**
     * 刷新用户信息和头部补齐显示（用户登录/退出、资料变更等场景调用）
     */
    public void refreshUserInfo() {
        // Starts from a fresh copy of the unfiltered tiles so the show flags are decided again.
        // The copy shares its beans with allCommonItems, so the flags set below persist there and
        // seed the next call.
        commonItems = new ArrayList<>(allCommonItems);
        // When logged in but holding a null UserInfo, the header keeps its previous values. The
        // grids and height listeners below are still rebuilt.
        if (UserSession.getInstance().isLoggedIn()) {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                ImageLoader.loadRgbImage(mContext, userInfo.headImgUrl, ivAvatar);
                if (!TextUtils.isEmpty(userInfo.name)) {
                    tvName.setText(userInfo.name);
                } else {
                    tvName.setText("暂无昵称");
                }
                if (userInfo.isSign != null && userInfo.isSign) {
                    ivSign.setVisibility(View.VISIBLE);
                } else {
                    ivSign.setVisibility(View.GONE);
                }
                // Corporate badge: status 3 shows corporate_img, and 0 or 1 shows corporate_oval.
                // Statuses 2 and 4 show corporate_fail, and 5 and 6 show corporate_fail_oval, but
                // only while showAdjustCorporateFailIconEndTime is at or after the GMT+8 now.
                // Other values hide the badge. Example: status 4 with an end time one minute ahead
                // stays visible until a refresh runs after that minute.
                if (userInfo.adjustCorporateStatus != null) {
                    long now = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
                    if (userInfo.adjustCorporateStatus == 3) {
                        ivCorporateStatus.setVisibility(View.VISIBLE);
                        ivCorporateStatus.setImageResource(R.mipmap.corporate_img);
                    } else {
                        if (userInfo.adjustCorporateStatus == 2 || userInfo.adjustCorporateStatus == 4) {
                            ivCorporateStatus.setVisibility(
                                    (userInfo.showAdjustCorporateFailIconEndTime != null && userInfo.showAdjustCorporateFailIconEndTime >= now)
                                            ? View.VISIBLE : View.GONE);
                            ivCorporateStatus.setImageResource(R.mipmap.corporate_fail);
                        } else {
                            if (userInfo.adjustCorporateStatus == 5 || userInfo.adjustCorporateStatus == 6) {
                                ivCorporateStatus.setVisibility(
                                        (userInfo.showAdjustCorporateFailIconEndTime != null && userInfo.showAdjustCorporateFailIconEndTime >= now)
                                                ? View.VISIBLE : View.GONE);
                                ivCorporateStatus.setImageResource(R.mipmap.corporate_fail_oval);
                            } else if (userInfo.adjustCorporateStatus == 0 || userInfo.adjustCorporateStatus == 1) {
                                ivCorporateStatus.setVisibility(View.VISIBLE);
                                ivCorporateStatus.setImageResource(R.mipmap.corporate_oval);
                            } else {
                                ivCorporateStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ivCorporateStatus.setVisibility(View.GONE);
                }

                llCardEntry.setVisibility(View.VISIBLE);
                // Per-tile rules: SIGN follows isShow, CLAIM is always hidden, ISHARE needs
                // isExistSignedRecord true, and SETTLTMENT needs corporate status 3. Other types
                // keep whatever flag their bean already holds.
                for (int i = 0; i < commonItems.size(); i++) {
                    if (commonItems.get(i).type.equals("SIGN")) {
                        commonItems.get(i).show = userInfo.isShow;
                    } else if (commonItems.get(i).type.equals("CLAIM")) {
                        commonItems.get(i).show = false;
                    } else if (commonItems.get(i).type.equals("ISHARE")) {
                        if (userInfo.isExistSignedRecord != null && userInfo.isExistSignedRecord) {
                            commonItems.get(i).show = true;
                        } else {
                            commonItems.get(i).show = false;
                        }
                    } else if (commonItems.get(i).type.equals("SETTLTMENT")) {
                        //对公升级状态为3时才展示结算单
                        if (userInfo.adjustCorporateStatus != null && userInfo.adjustCorporateStatus == 3) {
                            commonItems.get(i).show = true;
                        } else {
                            commonItems.get(i).show = false;
                        }
                    }
                }

                ivRewardToggle.setVisibility(View.VISIBLE);
            }
        } else {
            // When logged out, Picasso loads the bundled placeholder avatar. Reputation and all
            // three amounts show dashes with no currency sign, and the card entry, to-do card, eye
            // toggle and auth badge are hidden.
            RequestCreator creator = Picasso.with(mContext).load(R.mipmap.none_man_bg);
            creator.placeholder(R.mipmap.none_man_bg);
            creator.into(ivAvatar);
            tvName.setText("登录/注册");
            ivSign.setVisibility(View.GONE);
            ivCorporateStatus.setVisibility(View.GONE);
            llCardEntry.setVisibility(View.GONE);
            tvReputation.setText("—");
            ivRewardToggle.setVisibility(View.GONE);
            tvCashSymbol.setText("");
            tvTotalCash.setText("—");
            tvIncomeSymbol.setText("");
            tvLastIncome.setText("—");
            tvIncomeSymbol2.setText("");
            tvTotalIncome.setText("—");
            cvTodo.setVisibility(View.GONE);
            ivCardAuth.setVisibility(View.GONE);
        }

        //服务
        commonItems = filterVisible(commonItems);
        RecyclerViewHelper.createGridLayoutManager(mContext, rvCommons, 4);
        mineViewsAdapter = new MineViewsAdapter(mContext, commonItems);
        rvCommons.setAdapter(mineViewsAdapter);
        mineViewsAdapter.setItemClickListener(position -> {
            if ("POINTS".equals(commonItems.get(position).type)) {
                ActivityRouter.openPoints(mContext);

            }  else if ("SIGN".equals(commonItems.get(position).type)) {
                // Signed users open the sign manager directly, and everyone else goes through
                // requestSignInfo to choose between guide and manager. Both paths run inside
                // runOrLogin.
                UserSession.getInstance().runOrLogin(mActivity,() -> {
                    if (Boolean.TRUE.equals(UserSession.getInstance().getUserInfo().isSign))
                        ActivityRouter.openSignManager(mContext);
                    else
                        requestSignInfo();
                });

            } else if ("CLAIM".equals(commonItems.get(position).type)) {
                UserSession.getInstance().runOrLogin(mActivity, () -> startActivity(new android.content.Intent(mActivity, ClaimGuideActivity.class)));
            } else if ("CUSTOMER".equals(commonItems.get(position).type)) {
                KocTIMUtils.toOpenCustomerChat(mContext,null,null);

            } else if ("BRAND".equals(commonItems.get(position).type)) {
                startActivity(new Intent(mContext, BrandGuideActivity.class));

            } else if ("ACTIVITY".equals(commonItems.get(position).type)) {
                // Before the badge reloads, the current GMT+8 time in milliseconds is stored as
                // the last visit, so the next badge request carries this tap's time. The tracking
                // call sits outside runOrLogin, so it fires on every tap.
                UserSession.getInstance().runOrLogin(mActivity, () -> {
                    FinClipLauncher.launchApplet(mContext,"subPackage/activity/activeCenter/index",null);
                    PrefsHelper.putString(mContext, "app_open_mine_activity_time", String.valueOf(DateUtil.parseDateTime(DateUtil.nowGmt8DateTime())));
                    loadNewEventBadge();
                });
               //活动中心_点击
                EventTracker.track("我的-活动中心-点击", "我的", null);
            } else if ("TRACK".equals(commonItems.get(position).type)) {
                UserSession.getInstance().runOrLogin(mActivity, () -> startActivity(new android.content.Intent(mContext, KocTrackActivity.class)));
                //足迹_点击
                EventTracker.track("我的-足迹-点击", "我的", null);
            } else if ("SETTING".equals(commonItems.get(position).type)) {
                startActivity(new Intent(mContext, SettingActivity.class));
                //设置_点击
                EventTracker.track("我的-设置-点击", "我的", null);
            } else if ("FEEDBACK".equals(commonItems.get(position).type)) {
                ActivityRouter.openWebPage(
                        mContext,
                        "反馈建议",
                        "https://wj.qq.com/s2/14557964/31e6",
                        true
                );

            } else if ("TBWORKS".equals(commonItems.get(position).type)) {
                ActivityRouter.openGoods(mContext);
                //好物合作_点击
                EventTracker.track("我的-好物合作-点击", "我的", null);
            } else if ("ISHARE".equals(commonItems.get(position).type)) {
                FinClipLauncher.launchApplet(mContext,"subPackage/my/billList/index",null);

            } else if ("SETTLTMENT".equals(commonItems.get(position).type)) {
                FinClipLauncher.launchApplet(mContext,"subPackage/my/settlementList/index",null);
                //结算单_点击
                EventTracker.track("我的-结算单-点击", "我的", null);
            } else if ("COLLECT".equals(commonItems.get(position).type)) {
                UserSession.getInstance().runOrLogin(mActivity, () -> FinClipLauncher.launchApplet(mContext,"subPackage/my/collection/index",null));
                //我的收藏_点击
                EventTracker.track("我的-我的收藏-点击", "我的", null);
            }else if ("ORDER".equals(commonItems.get(position).type)) {
                UserSession.getInstance().runOrLogin(mActivity, () -> FinClipLauncher.launchApplet(mContext,"subPackage/my/order/index",null));
            }
        });
        // The second grid is rebuilt the same way, with a local adapter that loadNewEventBadge
        // never touches.
        serviceItems = filterVisible(serviceItems);
        RecyclerViewHelper.createGridLayoutManager(mContext, rvServices, 4);
        MineViewsAdapter mineViewsAdapter2 = new MineViewsAdapter(mContext, serviceItems);
        rvServices.setAdapter(mineViewsAdapter2);

        mineViewsAdapter2.setItemClickListener(position -> {
            if ("COOPERATION".equals(serviceItems.get(position).type)) {
                // COOPERATION is the only service tile that runs through runOrLogin, and it passes
                // mContext where the first grid passes mActivity.
                UserSession.getInstance().runOrLogin(mContext,() ->{
                    FinClipLauncher.launchApplet(mContext,"subPackage/tasks/coopGuide/index",null);
                });

            } else if ("WORK".equals(serviceItems.get(position).type)) {
                FinClipLauncher.launchApplet(mContext,"subPackage/common/convention/index",null);
            } else if ("COMMUNITY".equals(serviceItems.get(position).type)) {
                ActivityRouter.openWebPage(
                        mContext,
                        serviceItems.get(position).name,

                        "https://www.web-portal.example/document/community-private-V1.html",
                        true
                );
            } else if ("WX_ACOUNT".equals(serviceItems.get(position).type)) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add("https://static-assets.example/Android/images/official_community_wx.png");
                ActivityRouter.openImageViewer(mContext, 0, imgList);

            } else if ("JOIN_RH".equals(serviceItems.get(position).type)) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add("https://static-assets.example/Android/images/official_community.png");
                ActivityRouter.openImageViewer(mContext, 0, imgList);

            }
        });

        //获取toolbar的高度
        llToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @Override
             public void onGlobalLayout() {
                 toolbarHeight=llToolbar.getHeight();
                 llToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
             }
         });
        //获取header的高度
        llHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Adds the status bar height, matching the top margin that initView gives the
                // list.
                headerHeight=llHeader.getHeight()+DensityUtils.getStatusBarHeight(mActivity);
                llHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Same measurement as in loadBanners. Whichever layout pass runs last sets bannerOffset
        // and the overlay margin.
        llBannerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerOffset=llBannerContent.getHeight()+ DensityUtils.getStatusBarHeight(mActivity);
                AppUtils.setRelativeLayoutParams(llMineGuideContent,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT,0,bannerOffset-DensityUtils.dp2px(mContext,128),0,0);
                llBannerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Binds taps on the header and the overlay through RxBinding. Each stream uses throttleFirst
     * with 500ms, so only the first tap in each window acts. The header fields must already be
     * assigned by initXRV when this runs.
     */
    @Override
    public void onClick() {
        // Closing the guide hides the overlay and sends the same navigation call as the empty
        // to-do case.
        com.jakewharton.rxbinding.view.RxView.clicks(tvMineGuide).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            rlMineGuide.setVisibility(View.GONE);
            ((MainActivity)mActivity).setNavigationVisibility(View.GONE,4);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llHeader).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> ActivityRouter.openUserInfo(mContext));
        // 对公升级状态图标点击
        com.jakewharton.rxbinding.view.RxView.clicks(ivCorporateStatus).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Only statuses 2, 4, 5 and 6 react, by opening the wallet and tracking the status
            // value. Taps at any other status do nothing.
            if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().adjustCorporateStatus != null) {
                if (UserSession.getInstance().getUserInfo().adjustCorporateStatus == 2 || UserSession.getInstance().getUserInfo().adjustCorporateStatus == 4
                        || UserSession.getInstance().getUserInfo().adjustCorporateStatus == 5 || UserSession.getInstance().getUserInfo().adjustCorporateStatus == 6
                ) {
                    ActivityRouter.openWalletPage(mContext);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", UserSession.getInstance().getUserInfo().adjustCorporateStatus);
                        EventTracker.track("我的-对公升级-状态图标点击", "我的", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // 名片区域点击
        com.jakewharton.rxbinding.view.RxView.clicks(llCardEntry).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // The tracked event depends on whether the add-card hint is showing, and the hint
            // shows only when loadPlatformSummary saw no cards.
            UserSession.getInstance().runOrLogin(mActivity,() -> {
                ActivityRouter.openCardList(mContext,null,false);
                if (tvCardHint.getVisibility() == View.VISIBLE) {
                    EventTracker.track("我的-添加名片按钮-点击", "我的", null);
                } else {
                    EventTracker.track("我的-查看我的名片-点击", "我的", null);
                }

            });
        });
        // 收益详情（type=1）点击
        com.jakewharton.rxbinding.view.RxView.clicks(llReward1).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            UserSession.getInstance().runOrLogin(mActivity, () -> {
                FinClipLauncher.launchApplet(mContext,"subPackage/my/reward/index","type=1");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 1);
                    EventTracker.track("我的-收益详情-点击", "我的", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        // 收益详情（type=2）点击
        com.jakewharton.rxbinding.view.RxView.clicks(llReward2).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Both reward areas open the same page and differ only in the type query and in the
            // tracked type value.
            UserSession.getInstance().runOrLogin(mActivity,() -> {
                FinClipLauncher.launchApplet(mContext,"subPackage/my/reward/index","type=2");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    EventTracker.track("我的-收益详情-点击", "我的", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        // 钱包详情区域点击
        com.jakewharton.rxbinding.view.RxView.clicks(llWalletDetail).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            UserSession.getInstance().runOrLogin(mActivity,() -> {
                ActivityRouter.openWalletPage(mContext);
                //查看钱包详情_点击

                EventTracker.track("我的-查看钱包详情-点击", "我的", null);
            });
        });

        // 分数入口点击
        com.jakewharton.rxbinding.view.RxView.clicks(llPointsEntry).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> UserSession.getInstance().runOrLogin(mActivity,() -> ActivityRouter.openScore(mContext)));

        // 打开与关闭收益显示（小眼睛）
        com.jakewharton.rxbinding.view.RxView.clicks(ivRewardToggle).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Only a logged-in user can flip the flag. The new state is drawn at once, and the
            // tracked visible value is read back from storage after the write.
            UserSession.getInstance().runIfLoggedIn(() -> {
                // Any value other than "0", including none stored, becomes "0". Only "0" becomes
                // "1".
                if ("0".equals(PrefsHelper.getString(mContext, "reward_visible"))) {
                    PrefsHelper.putString(mContext, "reward_visible", "1");
                } else {
                    PrefsHelper.putString(mContext, "reward_visible", "0");
                }
                refreshAssetsDisplay();

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("visible", !"0".equals(PrefsHelper.getString(mContext, "reward_visible")));
                    EventTracker.track("我的-收益收否展示-点击", "我的", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        // Todo区域点击
        com.jakewharton.rxbinding.view.RxView.clicks(cvTodo).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> UserSession.getInstance().runOrLogin(mActivity, () -> {
            if (todoRes != null && todoRes.result != null && todoRes.result.size() > 1) {
                todoDialog = new TodoDialog(mContext, todoRes.result).build();
                todoDialog.setListener(todo -> {
                    FinClipLauncher.launchApplet(mContext,"subPackage/cooperations/detail/index","id="+todo.bizId);
                });
                // 显示对话框
                todoDialog.show();
            }
        }));

    }

    /**
     * Returns the guide overlay's current View visibility constant.
     */
    public int getGuideVisibility(){
        return rlMineGuide.getVisibility();
    }

    /**
     * Releases the list and sets krvList to null, the state that the network callbacks check
     * before stopping the spinner. The banner is destroyed, but its field keeps the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (krvList != null) {
            krvList.release();
            krvList = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * On every resume the amounts are redrawn from the cached assetsRes, so they follow the stored
     * visibility flag. Exposure events are then tracked: the corporate status when it is known,
     * and one settlement event for each visible SETTLTMENT tile.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserSession.getInstance().runIfLoggedIn(() -> refreshAssetsDisplay());

        // 对公升级标识曝光
        if (UserSession.getInstance().getUserInfo() != null && UserSession.getInstance().getUserInfo().adjustCorporateStatus != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", UserSession.getInstance().getUserInfo().adjustCorporateStatus);
                EventTracker.track("我的-对公升级-状态图标曝光", "我的", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //结算单展示
        if (commonItems != null && commonItems.size() > 0) {
            for (int i = 0; i < commonItems.size(); i++) {
                if (commonItems.get(i).type.equals("SETTLTMENT") && commonItems.get(i).show) {
                    EventTracker.track("我的-结算单-曝光", "我的", null);
                }
            }
        }
    }

    /**
     * The banner's auto-loop follows the fragment's started state: onStart starts it and onStop
     * stops it, and both skip a null banner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (bannerView != null) {
            bannerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    /**
     * Smoothly scrolls the list back to position 0. A null krvList after onDestroy makes this a
     * no-op.
     */
    public void scrollToTop(){
        if (krvList != null ) {
            if ( null!=layoutManager && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                krvList.smoothScrollToPosition(0);
            }
        }
        if(krvList!=null){
            krvList.smoothScrollToPosition(0);
        }
    }
}
