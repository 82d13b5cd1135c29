/*
 * Hosts a three-tab screen (home, messages, mine) on a SlideViewPager and restyles the bottom bar
 * whenever a page is selected. initView sets up the pager and adapter, requests permissions when
 * the device id is empty, and subscribes to RxBus events. initData then selects page 0 and loads
 * the user profile. A successful profile load caches the user, posts event codes, may open the
 * identity applet once, and reports the user to EventTracker. onResume refreshes functionQuota for
 * a logged-in user, and bus events can reload the profile, clear the quota, or build and upload an
 * interface-error log through the static reportInterfaceError.
 */
package com.bravatro.recommend.modules;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.core.info.SettingsManager;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.BaseActivity;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.EventMessage;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.request.QueryFunctionQuotaReq;
import com.bravatro.recommend.base.entities.request.TrackReq;
import com.bravatro.recommend.base.entities.response.HttpResultRes;
import com.bravatro.recommend.base.entities.response.KocInfoRes;
import com.bravatro.recommend.base.entities.response.QueryFunctionQuotaRes;
import com.bravatro.recommend.base.entities.response.TrackResponse;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DoubleBackExitHelper;
import com.bravatro.recommend.util.NetworkUtil;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.modules.homePage.fragment.HomeToBFragment;
import com.bravatro.recommend.modules.minePage.fragment.MineToBFragment;
import com.bravatro.recommend.modules.newsPage.fragment.NewsToBFragment;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.DefaultSubscriber;
import com.bravatro.recommend.utils.httpUtil.EventPoster;
import com.bravatro.recommend.utils.httpUtil.RxBus;
import com.bravatro.recommend.views.viewpager.SlideViewPager;

import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/** B版首页（承接3个Tab底tab页） */
public class MainToBActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.svp_page)
    SlideViewPager svpPage;

    @BindView(R.id.tv_home)
    TextView tvHome;

    @BindView(R.id.rl_home)
    RelativeLayout rlHome;

    @BindView(R.id.tv_news)
    TextView tvNews;

    @BindView(R.id.tv_news_count)
    TextView tvNewsCount;

    @BindView(R.id.rl_news)
    RelativeLayout rlNews;

    @BindView(R.id.tv_mine)
    TextView tvMine;

    @BindView(R.id.view_mine)
    View viewMine;
    @BindView(R.id.view_mine_point)
    View viewMinePoint;

    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;

    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;

    @BindView(R.id.view_home)
    View viewHome;
    @BindView(R.id.view_news)
    View viewNews;

    @BindView(R.id.ll_news)
    LinearLayout llNews;

    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    /**
     * Cached page fragments. Each is set by getItem when first created or by instantiateItem when
     * the fragment manager restores it, so the home click's scrollToTop reaches the fragment that
     * is actually shown.
     */
    public Fragment homeFragment, newsFragment, mineFragment;

    /**
     * Handed to EasyPermissions by checkAndRequestPermissions: rationale is the explanation text,
     * requestCode is echoed back to the permission callbacks, and permissions is the list that is
     * checked and requested.
     */
    public String rationale = "";
    public int requestCode = 1000;
    public String[] permissions = new String[]{"", "", ""};
    /**
     * Created in initView; onKeyDown passes every back key to it and returns its answer.
     */
    public DoubleBackExitHelper backHandler;

    /**
     * First entry of the quota list from loadFunctionQuota. An empty or failed response leaves the
     * previous value in place, and bus action 9999 resets it to null.
     */
    public QueryFunctionQuotaRes.ResultBean functionQuota;

    /**
     * Only the length of this array is used. It sets both the adapter's page count and the
     * offscreen limit, so with three entries none of the three pages is ever destroyed.
     */
    public String[] tabTitles = new String[]{"", "", ""};


    @Override
    public int getLayoutId() {
        // getLayoutId also serves as the hook for setting the full-screen status bar.
        setFullScreenStatusBar();
        return R.layout.activity_main_to_b;
    }

    @Override
    public void initData() {
        // 刷新【JPush RegistrationId】
        KocApplication.pushRegistrationId = JPushInterface.getRegistrationID(context);

        svpPage.setCurrentItem(0);

        // 初始获取【用户信息】
        loadUserInfo(true);
    }

    @Override
    public void initView() {
        // Turns off the base class's event bus; this screen receives its events through the RxBus
        // subscription in subscribeEvents.
        setEventBusEnabled(false);

        initViewPager();

        // 结果为空时申请权限
        if ("".equals(AppUtils.getDeviceId(context))) {
            // Runs only when AppUtils reports an empty device id.
            checkAndRequestPermissions();
        }

        backHandler = new DoubleBackExitHelper(this);

        // 订阅事件
        subscribeEvents();
    }

    // 初始化默认显示的页面
    private void initViewPager() {
        // Turns off scan scrolling on the pager; pages are then changed by the bottom-bar clicks
        // handled in onClick.
        svpPage.setScanScroll(false);

        svpPage.setOffscreenPageLimit(tabTitles.length);

        // getItem builds each page fragment at most once, reusing the field whenever it is already
        // set.
        svpPage.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // getCount keeps position within 0 to 2, which are exactly the three cases handled
                // below.
                Fragment fragment = null;

                switch (position)
                {
                    case 0:
                        if (homeFragment == null)
                            homeFragment = new HomeToBFragment();
                        fragment = homeFragment;
                        break;
                    case 1:
                        if (newsFragment == null)
                            newsFragment = new NewsToBFragment();
                        fragment = newsFragment;
                        break;
                    case 2:
                        if (mineFragment == null)
                            mineFragment = new MineToBFragment();
                        fragment = mineFragment;
                        break;
                }
                return fragment;
            }

            // 重建后恢复的页面不经过getItem，在此记下
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The superclass returns either a restored fragment or the one from getItem.
                // Storing it keeps the fields pointing at the live page. Any position other than 0
                // or 1 is treated as the mine page.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) homeFragment = fragment;
                else if (position == 1) newsFragment = fragment;
                else mineFragment = fragment;
                return fragment;
            }
        });

        svpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Restyles all three tabs on every selection. The selected tab gets the selected
            // colour, bold type and a visible indicator view; the other two get the normal colour,
            // normal type and GONE. For example, position 1 makes tvNews bold and shows viewNews,
            // while home and mine revert.
            @Override
            public void onPageSelected(int position) {
                // 1.首页
                tvHome.setTextColor(getResources().getColor(position == 0 ? R.color.tab_text_selected : R.color.tab_text_normal));
                tvHome.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
                viewHome.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                // 2.消息
                tvNews.setTextColor(getResources().getColor(position == 1 ? R.color.tab_text_selected : R.color.tab_text_normal));
                tvNews.setTypeface(null, position == 1 ? Typeface.BOLD : Typeface.NORMAL);
                viewNews.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                // 3.个人
                tvMine.setTextColor(getResources().getColor(position == 2 ? R.color.tab_text_selected : R.color.tab_text_normal));
                tvMine.setTypeface(null, position == 2 ? Typeface.BOLD : Typeface.NORMAL);
                viewMine.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

                // Entering the mine tab reloads the profile with isFirst false, so code 1003 is
                // posted again but 1013 is not.
                if (position == 2) {
                    loadUserInfo(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Passed to every tab switch in onClick. With false, the pager jumps straight to the page
     * without animating.
     */
    public boolean smoothScroll = false;

    @Override
    public void onClick() {
        //1. 首页
        com.jakewharton.rxbinding.view.RxView.clicks(rlHome).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v ->
        {
            // A tap on home while home is already showing scrolls its content to the top instead
            // of switching. The cast relies on homeFragment holding the HomeToBFragment recorded
            // by the adapter.
            if (svpPage.getCurrentItem() != 0) {
                //非首页单击时，切换到首页，但不滚动置顶；
                svpPage.setCurrentItem(0, smoothScroll);
            } else //当前页是首页，则滑动置顶
                ((HomeToBFragment) homeFragment).scrollToTop();
        });
        //2. 消息
        com.jakewharton.rxbinding.view.RxView.clicks(rlNews).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v ->
        {
            // Switches only when messages is not already the current page.
            if (svpPage.getCurrentItem() != 1)
                svpPage.setCurrentItem(1, smoothScroll);
        });
        //3. 个人
        com.jakewharton.rxbinding.view.RxView.clicks(rlMine).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v ->
        {
            if (svpPage.getCurrentItem() != 3)
                svpPage.setCurrentItem(3, smoothScroll);
        });
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key is handed to backHandler and its result is returned; all other keys fall
        // through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return backHandler.onKeyBack(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both permission callbacks are empty, so the screen behaves the same whether the request is
     * granted or denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied above.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //查询【功能配额】
        UserSession.getInstance().runIfLoggedIn(() -> loadFunctionQuota());

        if (!UserSession.getInstance().isLoggedIn()) {
            // Logged-out users never see the message count.
            tvNewsCount.setVisibility(View.GONE);
        }
    }

    /**
     * 检查请求权限
     */
    public void checkAndRequestPermissions() {
        // Nothing is requested when every listed permission is already held.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
        }
    }

    // 【加载用户信息】接口
    public void loadUserInfo(boolean isFirst) {
        // GETs the user's base info with the common headers. Only a successful body with a
        // non-null result changes any state. An unsuccessful body shows its error message as a
        // toast when that message is not empty. A null body, or a successful one with a null
        // result, does nothing.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.get(ApiHelper.buildUrl("", "koc-titan/login/external/V1/user-base-info"));
        request.headers(ApiHelper.buildHeaders());
        request
                .execute(new ApiCallback<KocInfoRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<KocInfoRes> response) {
                        KocInfoRes res = response.body();
                        if (res != null) {
                            if (res.success) {
                                if (res.result != null) {
                                    //缓存用户信息
                                    UserSession.getInstance().setUserInfo(res.result);

                                    // Posted only after setUserInfo, so any subscriber that reads
                                    // UserSession in response finds the new user.
                                    EventPoster.postCode(1003);

                                    if (isFirst) {
                                        EventPoster.postCode(1013);
                                    }

                                    Integer organizationJoinStatus = res.result.organizationJoinStatus;

                                    // A null join status is handled the same as status 1. The
                                    // preference flag is written before the applet is launched, so
                                    // the identity page opens only once. Later loads skip it even
                                    // if the status is still 1.
                                    if (organizationJoinStatus == null || organizationJoinStatus == 1)
                                    {
                                        if (!PrefsHelper.getBoolean(context, "has_guide_to_settlein"))
                                        {
                                            //记录已跳转到选择身份编辑页面
                                            PrefsHelper.putBoolean(context, "has_guide_to_settlein", true);

                                            //自动跳转到【编辑身份页】
                                            FinClipLauncher.launchApplet(context, "subPackage/picker/identitySelect/index", "token=" + UserSession.getInstance().getUserToken());
                                        }
                                    }

                                    // The result is turned into JSON text and then into a
                                    // JSONObject for EventTracker. A parse failure is printed and
                                    // skips only this report; the cached user is already set.
                                    try {
                                        //上报用户信息
                                        EventTracker.setUser(String.valueOf(res.result.id), new JSONObject(ApiHelper.toJsonBody(res.result)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                //请求失败
                                if (!TextUtils.isEmpty(res.errorMessage)) {
                                    ToastUtils.showIconToast(null, res.errorMessage);
                                }
                            }
                        }
                    }
                });
    }

    // 【查询功能配额】接口
    private void loadFunctionQuota() {
        // POSTs an empty QueryFunctionQuotaReq as JSON with the common headers.
        com.lzy.okgo.request.base.Request request = com.lzy.okgo.OkGo.post(ApiHelper.buildUrl("", "koc-halley/picker/charge/V1/queryFunctionQuota"));
        request.headers(ApiHelper.buildHeaders());
        // OkGo.post returns a PostRequest; the cast gives access to upJson for setting the JSON
        // body.
        com.lzy.okgo.request.base.BodyRequest bodyRequest = (com.lzy.okgo.request.PostRequest) request;
        bodyRequest.upJson(ApiHelper.toJsonBody(new QueryFunctionQuotaReq()));
        bodyRequest
                .execute(new ApiCallback<QueryFunctionQuotaRes>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<QueryFunctionQuotaRes> response) {
                        QueryFunctionQuotaRes res = response.body();
                        // Only the first element is kept. A null body, a failure, or an empty list
                        // leaves functionQuota unchanged.
                        if (res != null && res.success && res.result != null && res.result.size() > 0) {
                            functionQuota = res.result.get(0);
                        }

                        // Posted after every successful callback, whether or not functionQuota
                        // changed, so listeners should read the field instead of assuming it was
                        // updated.
                        EventPoster.postCode(1025);
                    }
                });
    }


    //订阅事件
    public void subscribeEvents()
    {
        // 事件订阅，接收相关消息
        addSubscription(RxBus.getInstance().toObservable(EventMessage.class).subscribe(new DefaultSubscriber<EventMessage>() {
            @Override
            public void onNext(EventMessage eventMessage) {
                super.onNext(eventMessage);

                // Actions 1001 and 1002 reload the profile as a first load. 9999 clears the cached
                // quota and saves the current time through SettingsManager. 8888 passes the
                // payload to reportInterfaceError. Any other action is ignored.
                switch (eventMessage.action) {
                    case 1001:
                    case 1002:
                        loadUserInfo(true);
                        break;

                    case 9999:
                        functionQuota = null;
                        SettingsManager.getInstance().saveTimestamp(System.currentTimeMillis(), true);
                        break;

                    case 8888: //上报接口错误日志
                        // The payload must be a TrackResponse, otherwise the cast in
                        // reportInterfaceError throws ClassCastException.
                        reportInterfaceError(context, eventMessage.object);
                        break;
                }
            }
        }));
    }


    /**
     * 上报接口错误日志
     */
    static void reportInterfaceError(Context context, Object data) {
        // Builds one log entry from the okhttp Response and the parsed HttpResultRes carried by
        // the TrackResponse, then uploads a TrackReq that holds it. Nothing is sent when the
        // response is null.
        TrackResponse trackResponse = (TrackResponse) data;
        Response response = trackResponse.response;
        if (response != null) {
            TrackReq request = new TrackReq();
            request.__logs__ = new ArrayList<>();

            TrackReq.LogsBean logs = new TrackReq.LogsBean();
            logs.messageObj = new TrackReq.LogsBean.MsgBean();
            // Nickname, user id and token are filled only when a user is cached; otherwise they
            // are left unset.
            if (UserSession.getInstance().getUserInfo() != null) {
                logs.nickname = UserSession.getInstance().getUserInfo().name;
                logs.userId = String.valueOf(UserSession.getInstance().getUserInfo().id);
                logs.token = UserSession.getInstance().getUserToken();
            }
            logs.type = "Interface Error";
            logs.title = ActivityRouter.getCurrentPageName();
            logs.version = AppUtils.getVersionName(KocApplication.appContext);

            logs.messageObj.host = response.request().url().host();
            logs.messageObj.method = response.request().method();
            logs.messageObj.url = response.request().url().toString();

            RequestBody requestBody = response.request().body();
            if (requestBody != null) {
                // Writes the request body into an okio buffer so it can be read back as UTF-8
                // text. An empty body leaves the field unset, and an IOException is only printed
                // before the log continues.
                Buffer buffer = new Buffer();
                try {
                    requestBody.writeTo(buffer);
                    String body = buffer.readString(Charset.forName("utf-8"));
                    if (!TextUtils.isEmpty(body)) {
                        logs.messageObj.body = body;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // message() is the HTTP status text, and code() is the numeric status stored as a
            // string, so 500 becomes "500".
            logs.messageObj.description = response.message();
            logs.messageObj.httpCode = String.valueOf(response.code());

            HttpResultRes httpResult = trackResponse.httpResult;
            if (httpResult != null) {
                logs.messageObj.responseCode = httpResult.errorCode;

                // errorMessage is preferred and errorMsg is the fallback. An empty string is
                // stored when both are empty.
                String responseError = "";
                if (!TextUtils.isEmpty(httpResult.errorMessage)) {
                    responseError = trackResponse.httpResult.errorMessage;
                } else if (!TextUtils.isEmpty(trackResponse.httpResult.errorMsg)) {
                    responseError = trackResponse.httpResult.errorMsg;
                }
                logs.messageObj.responseError = responseError;
            }

            logs.messageObj.wifi = NetworkUtil.getNetworkType(context);

            // The system string is the brand, then the model, then the OS name and version. A
            // non-empty HarmonyOS version takes precedence over the Android version.
            if (!TextUtils.isEmpty(AppUtils.getHarmonyOsVersion())) {
                logs.system = AppUtils.getDeviceBrand() + " " + AppUtils.getDeviceModel() + " HarmonyOS·" + AppUtils.getHarmonyOsVersion();
            } else {
                logs.system = AppUtils.getDeviceBrand() + " " + AppUtils.getDeviceModel() + " Android·" + AppUtils.getOsVersion();
            }

            // The entry is added to the list before message is filled in; the list holds the same
            // object, so the later changes still reach the upload.
            request.__logs__.add(logs);

            // messageObj is serialized into message as pretty-printed JSON and then nulled, so the
            // upload carries these details only as that string.
            logs.message = JSON.toJSONString(logs.messageObj, true);
            logs.messageObj = null;

            ApiHelper.uploadLog(ApiHelper.toJsonBody(request));
        }
    }
}
