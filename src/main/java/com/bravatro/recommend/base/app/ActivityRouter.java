/*
 * Keeps a static map from each registered activity class to its live instance, and uses it to
 * check liveness and to finish every screen at once. Turns the top activity's simple class name,
 * read from ActivityLifecycleMonitor, into a display title, which CrashHandler puts in its crash
 * record. The open methods build explicit intents for each screen; several build and start them
 * only inside the callback given to UserSession.runOrLogin. Web pages open either in
 * WebViewActivity or in a FinClip applet page, and the session token is added only to URLs under
 * ApiHelper.getBaseUrl().
 */
package com.bravatro.recommend.base.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.finclip.FinClipLauncher;
import com.bravatro.recommend.session.ActivityLifecycleMonitor;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.acount.sign.activity.SignGuideActivity;
import com.bravatro.recommend.modules.acount.sign.activity.SignManagerActivity;
import com.bravatro.recommend.modules.h5.webview.WebViewActivity;
import com.bravatro.recommend.modules.homePage.activity.InspirationActivity;
import com.bravatro.recommend.modules.homePage.activity.NoticeListActivity;
import com.bravatro.recommend.modules.homePage.activity.ShowImgActivity;
import com.bravatro.recommend.modules.homePage.activity.VideoPlayerActivity;
import com.bravatro.recommend.modules.minePage.activity.CardListActivity;
import com.bravatro.recommend.modules.minePage.activity.EnterpriseAuthActivity;
import com.bravatro.recommend.modules.minePage.activity.PointsActivity;
import com.bravatro.recommend.modules.minePage.activity.ScoreActivity;
import com.bravatro.recommend.modules.minePage.activity.UserInfoActivity;
import com.bravatro.recommend.modules.minePage.activity.WalletActivity;
import com.bravatro.recommend.modules.tbPage.activity.GoodsActivity;
import com.bravatro.recommend.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：页面跳转
 * <p>
 */

public class ActivityRouter {

    /**
     * Holds one entry per class, kept in registration order. Registering a second instance of the
     * same class replaces the first, and finishAllActivities walks the entries in this order.
     */
    public static HashMap<Class<?>, Activity> activityCache = new LinkedHashMap<>();

    public static void registerActivity(Activity activity, Class<?> clazz) {
        // put overwrites any earlier instance stored under the same class key.
        activityCache.put(clazz, activity);
    }

    public static <T extends Activity> T getActivity(Class<T> clazz) {
        // Returns null when the class was never registered or has been removed. The cast is
        // unchecked, so the caller must have registered the instance under its own class.
        return (T) activityCache.get(clazz);
    }

    /**
     * Returns a fixed title for each known simple name, the raw simple name for any other
     * activity, and an empty string when there is no top activity.
     */
    public static String getCurrentPageName() {
        String topActivityName = "";
        if (ActivityLifecycleMonitor.getInstance().getTopActivity() != null) {
            topActivityName = ActivityLifecycleMonitor.getInstance().getTopActivity().getClass().getSimpleName();
        }
        // The name is also empty when the top activity is an anonymous class, because
        // getSimpleName returns "" for those.
        if (!TextUtils.isEmpty(topActivityName)) {
            // Matching is by simple-name string, not by Class. Classes not imported here still
            // match, and a renamed class falls through to its raw name.
            if (topActivityName.equals("SplashActivity")) {
                return "闪屏页";
            } else if (topActivityName.equals("MainActivity")) {
                return "主页";
            } else if (topActivityName.equals("LoginActivity")) {
                return "登录/注册";
            } else if (topActivityName.equals("WebViewActivity")) {
                return "H5页";
            } else if (topActivityName.equals("BannerImgActivity")) {
                return "落地页";
            } else if (topActivityName.equals("SignGuideActivity")) {
                return "达人签约";
            } else if (topActivityName.equals("ShowImgActivity")) {
                return "图片预览";
            } else if (topActivityName.equals("AuthActivity")) {
                return "名片认证";
            } else if (topActivityName.equals("CardDetailsActivity")) {
                return "我的名片";
            } else if (topActivityName.equals("KocGuideImgActivity")) {
                return "引导页";
            } else if (topActivityName.equals("AuthAuthorizeActivity")) {
                return "授权认证";
            } else if (topActivityName.equals("CardListActivity")) {
                return "我的名片";
            } else if (topActivityName.equals("NoticeListActivity")) {
                return "商单合集";
            } else if (topActivityName.equals("BindMobileActivity")) {
                return "绑定手机";
            } else if (topActivityName.equals("ShowFileActivity")) {
                return "文件预览";
            } else if (topActivityName.equals("UserInfoActivity")) {
                return "我的档案";
            } else if (topActivityName.equals("WorkUpLinkActivity")) {
                return "上传链接";
            } else if (topActivityName.equals("WorkBackHaulActivity")) {
                return "回传截图";
            } else if (topActivityName.equals("WalletActivity")) {
                return "我的钱包";
            } else if (topActivityName.equals("ScoreActivity")) {
                return "信誉分";
            } else if (topActivityName.equals("VideoPlayerActivity")) {
                return "视频预览";
            } else if (topActivityName.equals("WorkOpResultActivity")) {
                return "合作成功页";
            } else if (topActivityName.equals("WorkBackHaulExplainActivity")) {
                return "我要申述";
            } else if (topActivityName.equals("QA_Activity")) {
                return "Q&A说明";
            } else if (topActivityName.equals("GuidetoCooperationActivity")) {
                return "合作指南";
            } else if (topActivityName.equals("NoticeSearchActivity")) {
                return "商单搜索";
            } else if (topActivityName.equals("AddressManagerActivity")) {
                return "地址管理";
            } else if (topActivityName.equals("AddressEditActivity")) {
                return "编辑地址";
            } else if (topActivityName.equals("AuthenticationActivity") || topActivityName.equals("AuthenticationInfoActivity")) {
                return "实名认证";
            } else if (topActivityName.equals("BindBankActivity")) {
                return "绑定银行卡";
            } else if (topActivityName.equals("BankInfoActivity")) {
                return "银行卡";
            } else if (topActivityName.equals("WithDrawActivity")) {
                return "提现";
            } else if (topActivityName.equals("SignManagerActivity")) {
                return "签约管理";
            } else if (topActivityName.equals("ClaimGuideActivity") || topActivityName.equals("ClaimActivity")) {
                return "报备单认领";
            } else if (topActivityName.equals("AboutUsActivity")) {
                return "关于爱种草";
            } else if (topActivityName.equals("BrandGuideActivity")) {
                return "我是品牌方";
            } else if (topActivityName.equals("BrandLinkActivity")) {
                return "我要合作";
            } else if (topActivityName.equals("SetPwdActivity")) {
                return "设置密码";
            } else if (topActivityName.equals("ModifyMobileActivity")) {
                return "换绑手机号";
            } else if (topActivityName.equals("VolumeUpActivity")) {
                return "申请解约";
            } else if (topActivityName.equals("SettingActivity")) {
                return "设置";
            } else if (topActivityName.equals("AccountManagerActivity")) {
                return "账号管理";
            } else if (topActivityName.equals("ModifyPwdActivity")) {
                return "设置密码";
            } else if (topActivityName.equals("NewsListActivity")) {
                return "消息列表";
            } else if (topActivityName.equals("LogoffRequestActivity") || topActivityName.equals("LogoffReasonsActivity")) {
                return "注销账号";
            } else if (topActivityName.equals("NotifyPowerActivity")) {
                return "消息通知设置";
            } else if (topActivityName.equals("AuthPutLinkActivity")) {
                return "上传主页链接";
            } else if (topActivityName.equals("AuthOfXHSActivity")) {
                return "名片认证";
            } else if (topActivityName.equals("ScanActivity")) {
                return "扫一扫";
            }else if(topActivityName.equals("ActivityCenterActivity")){
                return "活动中心";
            }else if(topActivityName.equals("ActivityAwardActivity")){
                return "我的奖励";
            }else if(topActivityName.equals("ActivityListActivity")){
                return "活动列表";
            }else if(topActivityName.equals("ActivityRateActivity")){
                return "活动进度";
            }else if(topActivityName.equals("InspirationActivity")) {
                return "灵感广场";
            }else if(topActivityName.equals("MarkTagActivity")) {
                return "社区-选择兴趣页";
            }else if(topActivityName.equals("PointsActivity")) {
                return "积分兑礼";
            }
            // Fallback for unlisted activities; for example a top activity of class FooActivity
            // yields "FooActivity".
            return topActivityName;
        } else {
            return "";
        }
    }

    /**
     * isDestroyed needs API 17. The annotation only silences lint and adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Activity> boolean isActivityAlive(Class<T> clazz) {
        Activity activity = getActivity(clazz);
        if (activity != null) {
            // Returns true only for a registered instance that is neither finishing nor destroyed.
            // An unregistered class returns false.
            if (!(activity.isFinishing() || activity.isDestroyed())) {
                return true;
            }
        }
        return false;
    }

    public static void unregisterActivity(Activity activity) {
        // The instance check means that if a newer instance of the same class has replaced this
        // one in the map, the newer entry is not removed when the old one unregisters.
        if (activityCache.containsValue(activity)) {
            activityCache.remove(activity.getClass());
        }
    }

    public static void finishAllActivities() {
        if (activityCache != null && activityCache.size() > 0) {
            // Calls finish only on activities not already finishing, in registration order.
            for (Map.Entry<Class<?>, Activity> entry : activityCache.entrySet()) {
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
            // The map is cleared after the loop rather than during it, so iteration is not
            // disturbed. Later lookups then return null.
            activityCache.clear();
        }
    }

    /**
     * 跳转系统设置界面
     */
    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // API 9 and above use the app-details settings action with a package: URI. API 8 and below
        // use the explicit InstalledAppDetails component, so every SDK level takes one of the two
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        context.startActivity(localIntent);
    }

    public static void openNoticeList(Context context, String collectionTaskCode, String shareCode) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        // collectionTaskCode is always put, even when empty or null. shareCode is only added when
        // it is non-empty.
        intent.putExtra("collectionTaskCode", collectionTaskCode);
        if (!TextUtils.isEmpty(shareCode)) {
            intent.putExtra("shareCode", shareCode);
        }
        context.startActivity(intent);
    }

    public static void openCardList(Context context, String from, boolean showAddCard) {
        // The intent is built and started only inside the callback passed to runOrLogin, so
        // whether the page opens depends on how that method handles the session.
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, CardListActivity.class);
            if(!TextUtils.isEmpty(from)) {
                intent.putExtra("from", from);
            }
            // The dialog flag is always sent, so CardListActivity always receives an explicit true
            // or false.
            intent.putExtra("showAddCardDialog", showAddCard);
            context.startActivity(intent);
        });
    }

    public static void openUserInfo(Context context) {
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, UserInfoActivity.class);
            context.startActivity(intent);
        });
    }

    public static void openWalletPage(Context context) {
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, WalletActivity.class);
            context.startActivity(intent);
        });
    }

    public static void openVideoPlayer(Context context, String url) {
        // A null or empty URL opens nothing and shows no message.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", url);
        context.startActivity(intent);
    }

    public static void openEnterpriseAuth(Context context) {
        Intent intent = new Intent(context, EnterpriseAuthActivity.class);
        context.startActivity(intent);
    }

    public static void openGoods(Context context) {
        Intent intent = new Intent(context, GoodsActivity.class);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String title, String webUrl, boolean isNativePage) {
        // Accepts any URL whose text starts with "http", which covers both http and https.
        // Anything else shows a failure toast and stops.
        if(TextUtils.isEmpty(webUrl) || !webUrl.startsWith("http")) {
            ToastUtils.showIconToast(R.mipmap.icon_toast_fail, "非法网页链接！");
            return;
        }

        // Native pages carry the raw URL with no token added. The title extra is omitted when the
        // title is empty.
        if(isNativePage) {
            Intent intent = new Intent(context, WebViewActivity.class);
            if(!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            intent.putExtra("webUrl", webUrl);
            context.startActivity(intent);
        } else {
            String targetUrl = webUrl;
            // The session token goes only to the app's own backend, on its scheme, host and port.
            if (!targetUrl.contains("token=") && targetUrl.startsWith(ApiHelper.getBaseUrl() + "/")) {
                if (targetUrl.contains("?")) {
                    targetUrl = targetUrl + "&token=" + UserSession.getInstance().getUserToken();
                } else {
                    targetUrl = targetUrl + "?&token=" + UserSession.getInstance().getUserToken();
                }
            }
            // The whole target URL is URL-encoded so that its own ? and & characters stay inside
            // the single url= argument of the applet query.
            FinClipLauncher.launchApplet(context, "pages/webview/index", "url=" + URLEncoder.encode(targetUrl));
        }
    }

    public static void openInspiration(Context context) {
        Intent intent = new Intent(context, InspirationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转信誉分界面
     */
    public static void openScore(Context context) {
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, ScoreActivity.class);
            context.startActivity(intent);
        });
    }

    public static void openMainTab(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity reads the tab position from the "index" extra. openImageViewer uses the
        // same key for a different target.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 跳转积分兑换界面
     */
    public static void openPoints(Context context) {
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, PointsActivity.class);
            context.startActivity(intent);
        });
    }

    public static void openImageViewer(Context context, int position, List<String> imgUrls) {
        // A null or empty list opens nothing. position is passed on without a range check.
        if(imgUrls == null || imgUrls.size() <= 0) {
            return;
        }
        Intent intent = new Intent(context, ShowImgActivity.class);
        intent.putExtra("index", position);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgUrls);
        context.startActivity(intent);
    }

    /**
     * 开启签约页
     */
    public static void openSignGuide(Context context, String from) {
        // from is added only when it is non-empty, as in openCardList.
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, SignGuideActivity.class);
            if(!TextUtils.isEmpty(from)) {
                intent.putExtra("from", from);
            }
            context.startActivity(intent);
        });
    }

    /**
     * 开启签约管理页
     */
    public static void openSignManager(Context context) {
        // Like the other account pages, SignManagerActivity is started only from within the
        // runOrLogin callback.
        UserSession.getInstance().runOrLogin(context, () -> {
            Intent intent = new Intent(context, SignManagerActivity.class);
            context.startActivity(intent);
        });
    }
}
