package com.bravatro.recommend.base.app;

import android.app.Application;
import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.entities.response.EnterpriseAuthInfoRes;
import com.bravatro.recommend.base.entities.response.KocQARes;
import com.bravatro.recommend.util.AssetJsonLoader;
import com.bravatro.recommend.base.entities.response.NPSRes;
import com.bravatro.recommend.base.entities.response.WXSubscribeMsgRes;
import com.bravatro.recommend.finclip.FinClipLoadingPage;
import com.bravatro.recommend.finclip.bridge.FinAppBridgeApi;
import com.bravatro.recommend.finclip.bridge.FinClipStorageApi;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.session.ActivityLifecycleMonitor;
import com.bravatro.recommend.session.AppLifecycleHandler;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 说明：Application
 * 全局状态（应用上下文、第三方 SDK 实例、跨页面共享的数据）；
 * 用户同意隐私协议后才初始化统计、分享等 SDK（initSdks）。
 */
public class KocApplication extends Application {
    private static KocApplication instance;

    public static Context appContext;

    // 第三方 SDK
    public static IWXAPI wxApi;
    public static IWBAPI weiboApi;
    public static String wxAppId = "";
    public static String appSecret = "";
    public static String appletId = "";
    // 小程序 SDK 的 store 凭证
    public static String finSdkKey = "";
    public static String finSdkSecret = "";
    public static String pushRegistrationId = "";
    // 腾讯 IM 的 SDKAppID
    public static int imSdkAppId;

    // 跨页面共享的数据
    public static EnterpriseAuthInfoRes.ResultBean enterpriseAuth;
    public static List<ProvinceEntity> eventPickerItems = new ArrayList<>();
    public static WXSubscribeMsgRes subscribeMsg;
    public static KocQARes kocQa;
    public static NPSRes npsInfo;
    public static boolean isPromoPeriod;
    public static String extraInfo = "";
    public static int appVersionCode;

    // 不做拦截处理的接口地址
    public static String eventNameListUrl = "";
    public static String npsUrl = "";
    public static String companyGuideUrl = "";

    public static KocApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ActivityLifecycleMonitor.getInstance().init(this);
        ActivityLifecycleMonitor.getInstance().addObserver(AppLifecycleHandler.getInstance());
        CrashHandler.getInstance().init(this);
        kocQa = AssetJsonLoader.loadKocQa(this);
        // 已同意隐私协议：直接初始化；否则由闪屏页在用户同意后调用
        if (PrefsHelper.getBoolean(this, "agree_with_privacy")) {
            initSdks();
        }
    }

    /**
     * 初始化需用户同意隐私协议后才能启用的 SDK
     */
    public void initSdks() {
        EventTracker.initSdk(this);
        initShare();
        initFinClip();
    }

    /**
     * 小程序 SDK：应用的 store（后端地址与凭证），及应用提供给小程序的 api
     */
    public void initFinClip() {
        FinStoreConfig storeConfig = new FinStoreConfig();
        storeConfig.setSdkKey(finSdkKey);
        storeConfig.setSdkSecret(finSdkSecret);
        storeConfig.setApiServer(ApiHelper.getBaseUrl());
        storeConfig.setStoreName(ApiHelper.getBaseUrl());
        FinAppConfig config = new FinAppConfig();
        config.setFinStoreConfigs(Collections.singletonList(storeConfig));
        config.getUiConfig().setLoadingLayoutCls(FinClipLoadingPage.class.getName());
        FinAppClient.init(this, config);
        FinAppClient.getExtensionApiManager().registerApi(new FinClipStorageApi(this));
        FinAppClient.getExtensionApiManager().registerApi(new FinAppBridgeApi(this));
    }

    /**
     * 分享 / 授权：微信、微博
     */
    public void initShare() {
        initWeChat();
        if (weiboApi == null) {
            weiboApi = WBAPIFactory.createWBAPI(this);
        }
    }

    public void initWeChat() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
            wxApi.registerApp(wxAppId);
        }
    }
}
