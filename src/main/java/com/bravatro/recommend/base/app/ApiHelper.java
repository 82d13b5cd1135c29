package com.bravatro.recommend.base.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.HttpResult;

import d.f.a.k.a_2;
import d.f.a.l.e.d_2;

/**
 * 说明：构建请求完整Url、Header
 * <p>
 */

public class ApiHelper {

    public static String getBaseUrl() {
        return System.getProperty("koc.baseUrl", AppConfig2.getInstance().isTestEnv ? "https://www.api-test.example" : "https://www.api-prod.example");
    }

    public static String getSignUrl() {
        return AppConfig2.getInstance().isTestEnv ? getBaseUrl() + "/koc/mobile/sign" : getBaseUrl() + "/mobile/sign";
    }

    public static String buildUrl(String moduleName, String path) {
        return getBaseUrl() + "/" + moduleName + "/" + path;
    }

    public static a_2 buildHeaders() {
        a_2 headers = new a_2();
        headers.p("User-Agent");
        headers.m("User-Agent", System.getProperty("http.agent"));
        headers.m("token", UserSession.getInstance().getUserToken());
        headers.m("refreshToken", UserSession.getInstance().getRefreshToken());
        headers.m("userId", UserSession.getInstance().getUserInfo() == null ? "" : String.valueOf(UserSession.getInstance().getUserInfo().id));
        headers.m("Run-Env-Type", "2");
        headers.m("Device-Type", "android");
        headers.m("endpoint-env", "app_android");
        headers.m("App-Version", AppUtils.getShortVersionName(KocApplication.getAppContext()));
        headers.m("App-Push-Id", KocApplication.pushRegistrationId);
        headers.m("Device-Number", AppUtils.getDeviceId(KocApplication.appContext));
        headers.m("Device-Brand", AppUtils.getDeviceBrand());
        headers.m("Device-Model", AppUtils.getDeviceModel());
        if(!TextUtils.isEmpty(KocApplication.extraInfo)) {
            headers.m("Koc-Activity", "shareCode=" + KocApplication.extraInfo);
        }
        if (!TextUtils.isEmpty(AppUtils.getHarmonyOsVersion())) {
            headers.m("System-Info", "HarmonyOS-" + AppUtils.getHarmonyOsVersion());
        } else {
            headers.m("System-Info", "Android-" + AppUtils.getOsVersion());
        }

        return headers;
    }

    public static String toJson2(Object obj) {
        return new Gson().toJson(obj);
    }

    public static void uploadLog(String json) {
        Logger.e(json);
        a_2 headers = new a_2();
        headers.m("Content-Type", "application/json");
        headers.m("x-log-apiversion", "0.6.0");
        headers.m("x-log-bodyrawsize", "0");
        headers.m("x-log-signaturemethod", "hmac-sha1");
        headers.m("version", AppUtils.getShortVersionName(KocApplication.getAppContext()));
        d_2 httpRequest = d.f.a.a_2.m("https://log-service.example/logstores/test/track");
        httpRequest.s(headers);
        ((d.f.a.l.e.a_2) httpRequest).B(json);
        ((d.f.a.l.c_2) httpRequest).d(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(d.f.a.k.d_2<HttpResult> response) {

            }
        });
    }
}
