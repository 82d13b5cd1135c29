/*
 * Singleton observer for app-level background and foreground changes. Each change stores the
 * current time in preferences and computes the time spent in the opposite state from the other
 * stored timestamp. That duration is sent in seconds as a tracking event. On foreground, a
 * logged-in user whose token expires within 24 hours also triggers a refresh-login request, and
 * its result is saved to UserSession.
 */
package com.bravatro.recommend.session;

import android.text.TextUtils;

import com.bravatro.recommend.R;
import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.base.entities.response.LoginRes;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.util.ToastUtils;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.bravatro.recommend.utils.httpUtil.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLifecycleHandler extends ActivityStateObserver {
    private static AppLifecycleHandler instance;

    private AppLifecycleHandler() {
    }

    public static AppLifecycleHandler getInstance() {
        // Double-checked creation: the lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (AppLifecycleHandler.class) {
                if (instance == null) {
                    instance = new AppLifecycleHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppBackground() {
        Logger.d("App 后台运行");
        // The back time is written first because the calculation below reads it back from
        // preferences.
        PrefsHelper.putLong(KocApplication.appContext, "app_back_time", System.currentTimeMillis());
        JSONObject jsonObject = new JSONObject();
        long activeTime = 0;
        long startTime = PrefsHelper.getLong(KocApplication.appContext, "app_active_time");
        // A stored active time of 0 means no foreground has been recorded yet, so the duration
        // stays 0 instead of an epoch-sized value.
        if (startTime != 0) {
            activeTime = PrefsHelper.getLong(KocApplication.appContext, "app_back_time") - PrefsHelper.getLong(KocApplication.appContext, "app_active_time");
        }
        try {
            // Integer division truncates. For example, back at 330,500 ms after becoming active
            // gives 330 seconds.
            jsonObject.put("activeTime", activeTime / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track("app进入后台", "", jsonObject);
    }

    @Override
    public void onAppForeground() {
        UserSession.getInstance().runIfLoggedIn(() -> {
            long tokenExpires = PrefsHelper.getLong(KocApplication.appContext, "token_expire_time");
            // expires is the time left on the token, compared in milliseconds. Anything under
            // 86,400,000 ms (24 hours) triggers a refresh. A stored expiry of 0 makes the
            // difference negative for any positive current time, so that also refreshes.
            long expires = tokenExpires - DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
            if (expires < 24 * 60 * 60 * 1000) {
                Logger.d("Token 续期");
                refreshToken();
            }
        });
        Logger.d("App 前台运行");
        // The active time is stored before the read below, so the difference is this foreground's
        // time minus the last background time.
        PrefsHelper.putLong(KocApplication.appContext, "app_active_time", System.currentTimeMillis());
        JSONObject jsonObject = new JSONObject();
        long backTime = 0;
        long startTime = PrefsHelper.getLong(KocApplication.appContext, "app_back_time");
        if (startTime != 0) {
            // For example, background at 1,000 ms and foreground at 61,900 ms gives 60,900 ms,
            // which is sent as 60 seconds.
            backTime = PrefsHelper.getLong(KocApplication.appContext, "app_active_time") - PrefsHelper.getLong(KocApplication.appContext, "app_back_time");
        }
        try {
            jsonObject.put("backgroundTime", backTime / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track("app进入前台", "", jsonObject);
    }
    public void refreshToken() {
        com.lzy.okgo.request.base.Request httpRequest = com.lzy.okgo.OkGo
                .post(ApiHelper.buildUrl("koc/data", "koc-jupiter/koc/V3/refresh-login"));
        httpRequest.headers(ApiHelper.buildHeaders());
        // The request runs asynchronously and nothing waits for it, so onAppForeground continues
        // straight to its tracking event.
        httpRequest.execute(new ApiCallback<LoginRes>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<LoginRes> response) {
                ToastUtils.showIconToast(R.mipmap.icon_toast_error, "网络错误！");
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LoginRes> response) {
                LoginRes loginRes = response.body();
                // New tokens are saved only when the call succeeds with a result. A failure that
                // carries an error message shows that message as a toast; otherwise nothing
                // happens.
                if (loginRes.success) {
                    if (loginRes.result != null) {
                        UserSession.getInstance().saveTokens(loginRes.result.token, loginRes.result.refreshToken, loginRes.result.tokenExpire);
                    }
                } else if (!TextUtils.isEmpty(loginRes.errorMessage)) {
                    ToastUtils.showIconToast(R.mipmap.icon_toast_fail, loginRes.errorMessage);
                }
            }
        });
    }
}
