/*
 * Builds backend addresses and the common request headers. The base URL is chosen each time it is
 * requested: the koc.baseUrl system property comes first, then the test or production host
 * depending on AppConfig.isTestEnv. buildHeaders reads the current UserSession tokens and user id
 * on every call, so headers reflect the session at the moment a request is built. uploadLog posts
 * a JSON body straight to a separate log endpoint and discards the response.
 */
package com.bravatro.recommend.base.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;
import com.bravatro.recommend.utils.httpUtil.HttpResult;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.Request;

/**
 * 说明：构建请求完整Url、Header
 * <p>
 */

public class ApiHelper {

    public static String getBaseUrl() {
        // The value is read on every call, so changing the property or isTestEnv takes effect on
        // the next request. ActivityRouter also uses this value to decide which URLs get the
        // token.
        return System.getProperty("koc.baseUrl", AppConfig.getInstance().isTestEnv ? "https://www.api-test.example" : "https://www.api-prod.example");
    }

    public static String getSignUrl() {
        // The sign path differs between test and production, not just the host.
        return AppConfig.getInstance().isTestEnv ? getBaseUrl() + "/koc/mobile/sign" : getBaseUrl() + "/mobile/sign";
    }

    public static String buildUrl(String moduleName, String path) {
        // moduleName must be non-null; an empty one drops the segment. For example,
        // ("user","info") gives base/user/info and ("","info") gives base/info.
        return getBaseUrl() + "/" + (moduleName.isEmpty() ? "" : moduleName + "/") + path;
    }

    public static HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.remove("User-Agent");
        // Any User-Agent is replaced with the platform's http.agent property.
        headers.put("User-Agent", System.getProperty("http.agent"));
        headers.put("token", UserSession.getInstance().getUserToken());
        headers.put("refreshToken", UserSession.getInstance().getRefreshToken());
        // Sends an empty userId when no user info is loaded.
        headers.put("userId", UserSession.getInstance().getUserInfo() == null ? "" : String.valueOf(UserSession.getInstance().getUserInfo().id));
        headers.put("Run-Env-Type", "2");
        headers.put("Device-Type", "android");
        headers.put("endpoint-env", "app_android");
        headers.put("App-Version", AppUtils.getShortVersionName(KocApplication.getAppContext()));
        headers.put("App-Push-Id", KocApplication.pushRegistrationId);
        headers.put("Device-Number", AppUtils.getDeviceId(KocApplication.appContext));
        headers.put("Device-Brand", AppUtils.getDeviceBrand());
        headers.put("Device-Model", AppUtils.getDeviceModel());
        // Koc-Activity is sent only when extraInfo is non-empty, prefixed with shareCode=.
        if(!TextUtils.isEmpty(KocApplication.extraInfo)) {
            headers.put("Koc-Activity", "shareCode=" + KocApplication.extraInfo);
        }
        // A non-empty HarmonyOS version takes precedence over the Android OS version.
        if (!TextUtils.isEmpty(AppUtils.getHarmonyOsVersion())) {
            headers.put("System-Info", "HarmonyOS-" + AppUtils.getHarmonyOsVersion());
        } else {
            headers.put("System-Info", "Android-" + AppUtils.getOsVersion());
        }

        return headers;
    }

    public static String toJsonBody(Object body) {
        // Creates a new Gson for each call and serializes with its default settings.
        return new Gson().toJson(body);
    }

    public static void uploadLog(String json) {
        // The JSON is written to the error log before the upload, so it is still visible if the
        // post fails.
        Logger.e(json);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        headers.put("x-log-apiversion", "0.6.0");
        headers.put("x-log-bodyrawsize", "0");
        headers.put("x-log-signaturemethod", "hmac-sha1");
        headers.put("version", AppUtils.getShortVersionName(KocApplication.getAppContext()));
        // Sends to a fixed log-service URL, not the backend base URL, with headers that carry no
        // session data.
        Request httpRequest = com.lzy.okgo.OkGo.post("https://log-service.example/logstores/test/track");
        httpRequest.headers(headers);
        ((com.lzy.okgo.request.base.BodyRequest) httpRequest).upJson(json);
        ((com.lzy.okgo.request.PostRequest) httpRequest).execute(new ApiCallback<HttpResult>() {
            // The response is discarded, so the upload is fire-and-forget for the caller.
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HttpResult> response) {

            }
        });
    }
}
