/*
 * Static helpers that hand the user over to WeChat: launching a mini program, opening an
 * enterprise customer-service chat after a confirmation dialog, and bringing the WeChat app itself
 * to the front. Each one first checks through KocApplication.wxApi that WeChat is installed, and
 * otherwise shows the same toast and does nothing else.
 */
package com.bravatro.recommend.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.views.dialog.WarmReminderDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtils {
    /**
     * wxapp 跳转小程序
     * @param type -1 默认 其他按对应type
     */
    public static void openMiniProgram(Context context, String userName, String path, int type){
        if(KocApplication.wxApi.isWXAppInstalled()){
            // A separate IWXAPI is created for the configured app id to send the request; the
            // shared wxApi is used here only for the install check.
            IWXAPI api = WXAPIFactory.createWXAPI(context, KocApplication.wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            if(!TextUtils.isEmpty(path)){
                req.path = path;
            }
            // The release build is the default, and any type other than -1 replaces it, so callers
            // pass -1 to keep release.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            if(type != -1)
                req.miniprogramType = type;
            api.sendReq(req);
        }else{
            ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
        }

    }

    /**
     * 微信客服接口
     */
    public static void showCustomerService(Context context, String corpId, String customerUrl){
        if(KocApplication.wxApi.isWXAppInstalled()) {
            WarmReminderDialog report = new WarmReminderDialog(context);
            report.initView();
            report.setCancelable(true);
            report.setTitle("温馨提示");
            report.setMessage("即将打开 \"微信-企业客服\" ", R.color.ThemeColor, 16);
            // The chat request is built only when the user taps the positive button; the negative
            // button does nothing further.
            report.setPositiveButton("前往", v -> {
                IWXAPI api = WXAPIFactory.createWXAPI(context, KocApplication.wxAppId);
                // 仅在微信版本足够新时打开客服会话
                if(api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT){
                    WXOpenCustomerServiceChat.Req customerOpenChatReq = new WXOpenCustomerServiceChat.Req();
                    // An empty corpId or customerUrl argument is replaced with a fixed default
                    // value.
                    customerOpenChatReq.corpId = TextUtils.isEmpty(corpId) ? "YOUR_CORP_ID" : corpId;
                    customerOpenChatReq.url = TextUtils.isEmpty(customerUrl) ? "https://work.weixin.qq.com/kfid/YOUR_KF_ID" : customerUrl;
                    api.sendReq(customerOpenChatReq);
                }
            });
            report.setNegativeButton("取消", v -> {
            });
            report.show();

        }else{
            ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
        }
    }

    public static void openWeChatApp(Context context){
        if(KocApplication.wxApi.isWXAppInstalled()) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // The launch intent for the WeChat package is turned into a VIEW intent with
                // NEW_TASK and CLEAR_TOP. NEW_TASK lets it start from a non-Activity context. Any
                // failure, including a missing launch intent, is caught and printed.
                Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                it.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                it.setAction("android.intent.action.VIEW");
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ToastUtils.showIconToast(null, "无法使用该功能，请安装微信后重试");
        }
    }
}
