package com.bravatro.recommend.modules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.BannerRes;
import com.bravatro.recommend.base.entities.response.JPushRes;
import com.bravatro.recommend.base.entities.response.NewsCenterRes;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.im.utils.KocTIMUtils;
import com.bravatro.recommend.jpush.JPushRouter;
import com.bravatro.recommend.modules.communityPage.fragment.CommunityFragment;
import com.bravatro.recommend.modules.homePage.activity.BannerImgActivity;
import com.bravatro.recommend.modules.homePage.adapter.HomeBottomViewAdapter;
import com.bravatro.recommend.modules.homePage.fragment.HomeFragment;
import com.bravatro.recommend.modules.minePage.fragment.MineFragment;
import com.bravatro.recommend.modules.newsPage.fragment.NewsFragment;
import com.bravatro.recommend.modules.workPage.fragment.WorkFragment;
import com.bravatro.recommend.util.DoubleBackExitHelper;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.viewpager.SlideViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

/** C版首页（承接5个底部Tab页：首页 / 合作 / 社区 / 消息 / 我的） */
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_WORK = 1;
    public static final int TAB_LEARN = 2;
    public static final int TAB_NEWS = 3;
    public static final int TAB_MINE = 4;

    @BindView(R.id.svp_page)
    SlideViewPager svpPage;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.rl_home_01)
    RelativeLayout rlHome01;
    @BindView(R.id.rv_home_bottom_view)
    RecyclerView rvHomeBottomView;
    @BindView(R.id.rl_home_02)
    RelativeLayout rlHome02;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.iv_work)
    ImageView ivWork;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_news_count)
    TextView tvNewsCount;
    @BindView(R.id.rl_news)
    RelativeLayout rlNews;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.bv_bottom_view)
    BlurView bvBottomView;
    @BindView(R.id.view_mask)
    View viewMask;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.iv_learn)
    ImageView ivLearn;
    @BindView(R.id.tv_learn)
    TextView tvLearn;
    @BindView(R.id.rl_learn)
    RelativeLayout rlLearn;
    @BindView(R.id.view_news_flag)
    View viewNewsFlag;
    @BindView(R.id.iv_community_new)
    ImageView ivCommunityNew;

    /** IM 会话（消息页与系统消息合并展示） */
    public List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> conversationMessages = new ArrayList<>();

    public Fragment homeFragment, workFragment, learnFragment, newsFragment, mineFragment;
    public DoubleBackExitHelper backHandler;
    /** 冷启动时的推送：等用户信息到了再跳转 */
    private Intent pendingPush;

    @Override
    public int getLayoutId() {
        setFullScreenStatusBar();
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        setEventBusEnabled(false);

        // 首页Tab滑离首屏后的图标动画帧
        rvHomeBottomView.setLayoutManager(new LinearLayoutManager(context));
        rvHomeBottomView.setAdapter(new HomeBottomViewAdapter(context, new int[]{R.mipmap.home_bottom_view_default, R.mipmap.home_bottom_view_pull}));

        // 底部导航：模糊其下方的页面内容
        bvBottomView.setupWith(flRoot, new RenderScriptBlur(context))
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(20);

        initViewPager();

        backHandler = new DoubleBackExitHelper(this);

        subscribeEvents();
    }

    @Override
    public void initData() {
        selectTab(0);
        svpPage.setCurrentItem(getIntent().getIntExtra("index", TAB_HOME), false);

        // 初始获取【用户信息】
        refreshUserState(true);

        // IM 会话：首次加载，之后随会话变化刷新；已登录则登录 IM
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loadConversations();
        KocTIMUtils.timLogin(context);

        // 推送跳转读用户信息（如 PAGETYPE 7）：已登录时等用户信息到了（refreshUserState(false)）再处理
        if (UserSession.getInstance().isLoggedIn() && "push".equals(getIntent().getStringExtra("from"))) {
            pendingPush = getIntent();
        } else {
            handleIntent(getIntent());
        }
    }

    private void initViewPager() {
        svpPage.setScanScroll(false);
        svpPage.setOffscreenPageLimit(5);
        svpPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_HOME:
                        if (homeFragment == null) homeFragment = new HomeFragment();
                        return homeFragment;
                    case TAB_WORK:
                        if (workFragment == null) workFragment = new WorkFragment();
                        return workFragment;
                    case TAB_LEARN:
                        if (learnFragment == null) learnFragment = new CommunityFragment();
                        return learnFragment;
                    case TAB_NEWS:
                        if (newsFragment == null) newsFragment = new NewsFragment();
                        return newsFragment;
                    default:
                        if (mineFragment == null) mineFragment = new MineFragment();
                        return mineFragment;
                }
            }

            // 重建后恢复的页面不经过getItem，在此记下
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                switch (position) {
                    case TAB_HOME: homeFragment = fragment; break;
                    case TAB_WORK: workFragment = fragment; break;
                    case TAB_LEARN: learnFragment = fragment; break;
                    case TAB_NEWS: newsFragment = fragment; break;
                    default: mineFragment = fragment;
                }
                return fragment;
            }
        });

        svpPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                styleTab(tvHome, ivHome, position == TAB_HOME);
                styleTab(tvWork, ivWork, position == TAB_WORK);
                styleTab(tvLearn, ivLearn, position == TAB_LEARN);
                styleTab(tvNews, ivNews, position == TAB_NEWS);
                styleTab(tvMine, ivMine, position == TAB_MINE);
                if (position != TAB_HOME) {
                    selectTab(0);
                }
                // 首页、我的的新手引导遮住底部导航
                if (position == TAB_HOME && homeFragment != null && homeFragment.getView() != null) {
                    viewMask.setVisibility(((HomeFragment) homeFragment).getGuideVisibility());
                } else if (position == TAB_MINE && mineFragment != null && mineFragment.getView() != null) {
                    viewMask.setVisibility(((MineFragment) mineFragment).getGuideVisibility());
                } else {
                    viewMask.setVisibility(View.GONE);
                }
            }
        });
        styleTab(tvHome, ivHome, true);
        styleTab(tvWork, ivWork, false);
        styleTab(tvLearn, ivLearn, false);
        styleTab(tvNews, ivNews, false);
        styleTab(tvMine, ivMine, false);
    }

    private void styleTab(TextView tv, ImageView iv, boolean selected) {
        tv.setTextColor(getResources().getColor(selected ? R.color.tab_text_selected : R.color.tab_text_normal));
        tv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        tv.setSelected(selected);
        iv.setSelected(selected);
    }

    @Override
    public void onClick() {
        RxView.clicks(rlHome).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (svpPage.getCurrentItem() != TAB_HOME) {
                svpPage.setCurrentItem(TAB_HOME, false);
            } else if (rlHome02.getVisibility() == View.VISIBLE) {
                // 首页已滑离首屏：回到顶部
                ((HomeFragment) homeFragment).scrollToTop();
            }
        });
        RxView.clicks(rlWork).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v -> svpPage.setCurrentItem(TAB_WORK, false));
        RxView.clicks(rlLearn).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v -> svpPage.setCurrentItem(TAB_LEARN, false));
        RxView.clicks(rlNews).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v -> svpPage.setCurrentItem(TAB_NEWS, false));
        RxView.clicks(rlMine).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v -> svpPage.setCurrentItem(TAB_MINE, false));
    }

    /**
     * 首页Tab的两种状态：0 首页图标，1 滑离首屏后的“回到顶部”图标
     */
    public void selectTab(int state) {
        rlHome01.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        rlHome02.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 新手引导关闭时，更新底部导航上的遮罩（仅当 index 是当前页）
     */
    public void setNavigationVisibility(int visibility, int index) {
        if (svpPage.getCurrentItem() == index) {
            viewMask.setVisibility(visibility);
        }
    }

    /** 消息未读数 */
    public void setUnreadCount(int count) {
        if (count > 0 && UserSession.getInstance().isLoggedIn()) {
            tvNewsCount.setVisibility(View.VISIBLE);
            tvNewsCount.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            tvNewsCount.setVisibility(View.GONE);
        }
    }

    /** 社区互动未读：Tab 上的红点 */
    public void updateCommunityBadge(int count) {
        viewNewsFlag.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** 学习圈有新课程：Tab 上的 new 标记 */
    public void updateNewCourseFlag(int hasNewCourse) {
        ivCommunityNew.setVisibility(hasNewCourse == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 按登录状态刷新底部导航；reload 时重新获取用户信息，用户信息到了（reload 为 false）时处理冷启动的推送
     */
    public void refreshUserState(boolean reload) {
        if (!UserSession.getInstance().isLoggedIn()) {
            tvNewsCount.setVisibility(View.GONE);
            viewNewsFlag.setVisibility(View.GONE);
            return;
        }
        if (reload) {
            loadUserInfo(true);
        } else if (pendingPush != null) {
            Intent push = pendingPush;
            pendingPush = null;
            handleIntent(push);
        }
    }

    // 【加载用户信息】接口
    private void loadUserInfo(boolean needRefresh) {
        com.lzy.okgo.request.GetRequest request = OkGo.get(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/user/V2/detail"));
        request.headers(ApiHelper.buildHeaders());
        request.execute(new KocInfoCallback(this, needRefresh));
    }

    /**
     * 处理启动参数：广告 / 推送 / 微信 / 外链 / scheme 跳转，以及指定Tab
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("index")) {
            svpPage.setCurrentItem(intent.getIntExtra("index", TAB_HOME), false);
        }
        String from = intent.getStringExtra("from");
        if ("default".equals(from)) {
            BannerRes.ResultBean banner = (BannerRes.ResultBean) intent.getSerializableExtra("bannerData");
            if (intent.getBooleanExtra("toAd", false) && banner != null && banner.jumpType != null) {
                handleJump(this, banner.bannerName, banner.jumpType, banner.jumpAddress, banner.shareImg);
            }
        } else if ("push".equals(from)) {
            JPushRouter.route(this, (JPushRes) intent.getSerializableExtra("pushData"));
        } else if ("wx".equals(from)) {
            // 微信小程序带回的 extInfo：小程序页面路径（可带 query）
            String extInfo = intent.getStringExtra("wxExtInfo");
            if (!TextUtils.isEmpty(extInfo)) {
                int q = extInfo.indexOf('?');
                FinClipLauncher.launchApplet(this, q < 0 ? extInfo : extInfo.substring(0, q), q < 0 ? null : extInfo.substring(q + 1));
            }
        } else if ("appLink".equals(from) || "scheme".equals(from)) {
            Uri uri = intent.getParcelableExtra("uriData");
            if (uri != null) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("shareCode"))) {
                    KocApplication.extraInfo = uri.getQueryParameter("shareCode");
                }
                if (!TextUtils.isEmpty(uri.getQueryParameter("path"))) {
                    FinClipLauncher.launchApplet(this, uri.getQueryParameter("path"), uri.getQueryParameter("query"));
                }
            }
        }
    }

    /**
     * banner / 瓷片跳转：1 H5 页面，2 小程序页面，3 图片落地页（可分享）
     */
    public static void handleJump(Context context, String title, int jumpType, String jumpAddress, String shareImg) {
        switch (jumpType) {
            case 1:
                if (!TextUtils.isEmpty(jumpAddress)) {
                    ActivityRouter.openWebPage(context, title, jumpAddress, false);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(jumpAddress)) {
                    FinClipLauncher.launchApplet(context, jumpAddress, null);
                }
                break;
            case 3:
                Intent intent = new Intent(context, BannerImgActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("img", jumpAddress);
                intent.putExtra("shareImg", shareImg);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            loadConversations();
        }
    };

    /**
     * IM 会话转为消息页的条目（bizType 9999：点击进入单聊），完成后通知消息页合并刷新（1017）
     */
    private void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean> messages = new ArrayList<>();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean bean = new NewsCenterRes.ResultBean.MsgInfoBean.MsgsBean();
                    bean.bizType = 9999;
                    bean.conversationID = conversation.getConversationID();
                    bean.chatId = conversation.getUserID();
                    bean.chatName = conversation.getShowName();
                    bean.msgName = conversation.getShowName();
                    bean.unReadNum = conversation.getUnreadCount();
                    bean.showTop = conversation.isPinned();
                    V2TIMMessage last = conversation.getLastMessage();
                    if (last != null) {
                        bean.firstMsgDate = last.getTimestamp() * 1000;
                        if (last.getTextElem() != null) {
                            bean.firstMsgContent = last.getTextElem().getText();
                        }
                    }
                    messages.add(bean);
                }
                conversationMessages = messages;
                EventPoster.postCode(1017);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    //订阅事件
    private void subscribeEvents() {
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);
                switch (eventMessage.action) {
                    case 1001: // 登录后登录 IM
                        KocTIMUtils.timLogin(context);
                    case 1002:
                        refreshUserState(true);
                        break;
                    case 1024: // IM 恢复使用：重新登录 IM
                        KocTIMUtils.timLogin(context);
                        break;
                    case 8888: //上报接口错误日志
                        MainToBActivity.reportInterfaceError(context, eventMessage.object);
                        break;
                }
            }
        }));
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return backHandler.onKeyBack(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }
}
