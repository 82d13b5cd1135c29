/*
 * Singleton session store for the current user. Tokens, user id, pre-login mobile and the is_tob
 * flag are saved through PrefsHelper under fixed keys, while UserInfo is held only in memory. A
 * user counts as logged in when the stored user_token is non-empty. The run helpers use that check
 * to gate tasks or to open LoginActivity, and logout clears both stores and signs out of TUILogin.
 */
package com.bravatro.recommend.base.entities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.response.UmUserInfoRes;
import com.bravatro.recommend.base.entities.response.UserInfo;
import com.bravatro.recommend.modules.acount.login.LoginActivity;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.DateUtil;
import com.bravatro.recommend.prefs.PrefsHelper;
import com.tencent.qcloud.tuicore.TUILogin;

import lib.func.core.ThrowingAction;

public class UserSession {

    /**
     * Created when the class loads, and reads KocApplication.getAppContext() at that moment.
     */
    private final static UserSession instance = new UserSession();
    private Context context;
    private UserInfo userInfo;

    private UserSession() {
        context = KocApplication.getAppContext();

    }

    public static UserSession getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }


    public String getUserPreMobile() {
        return PrefsHelper.getString(context, "user_pre_mobile");
    }


    public String getRefreshToken() {
        return PrefsHelper.getString(context, "refresh_token");
    }

    /**
     * Returns null until setUserInfo has run; otherwise builds a new object on each call. A null
     * id becomes the string "null" through concatenation, and msg_power is "1" or "0" from the
     * notification setting.
     */
    public UmUserInfoRes getUmUserInfo() {

        UmUserInfoRes info = null;
        if (getUserInfo() != null) {
            info = new UmUserInfoRes();
            info.mobile = getInstance().getUserInfo().mobile;
            info.user_id = getInstance().getUserInfo().id + "";
            info.user_nick = getInstance().getUserInfo().name;

            info.msg_power = AppUtils.areNotificationsEnabled(KocApplication.appContext) ? "1" : "0";
            info.version = AppUtils.getVersionName(KocApplication.appContext);
            info.channel = AppUtils.getChannelName(KocApplication.appContext);

        }

        return info;
    }


    public String getUserId() {
        return PrefsHelper.getString(context, "user_id");
    }


    public String getUserToken() {
        return PrefsHelper.getString(context, "user_token");
    }

    /**
     * Does nothing when logged out; any exception the task throws is printed and swallowed.
     */
    public void runIfLoggedIn(ThrowingAction task) {
        if (isLoggedIn()) {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty stored token counts as logged out.
     */
    public Boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefsHelper.getString(context, "user_token"));
    }

    public boolean isTob() {
        return PrefsHelper.getBoolean(context, "is_tob");
    }

    public void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Same as runIfLoggedIn, except that when logged out it opens the login screen with the given
     * context.
     */
    public void runOrLogin(Context context, ThrowingAction task) {
        if (isLoggedIn()) {
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startLoginActivity(context);
        }
    }


    /**
     * 退出登录：需要清理登录缓存
     */
    public void logout() {
        // Once clearTokens has run, isLoggedIn already returns false.
        clearTokens();
        clearUserId();
        userInfo = null;
        KocApplication.extraInfo = "";
        TUILogin.logout(null);

        EventTracker.reset();
    }

    public void clearUserId() {
        PrefsHelper.remove(context, "user_id");
    }

    public void clearTokens() {
        PrefsHelper.remove(context, "user_token");
        PrefsHelper.remove(context, "refresh_token");
        PrefsHelper.remove(context, "token_expire_time");
    }


    public void setTob(boolean isTob) {
        PrefsHelper.putBoolean(context, "is_tob", isTob);
    }

    public void setUserId(String userId) {
        PrefsHelper.putString(context, "user_id", userId);
    }

    public void setUserPreMobile(String userPreMobile) {
        PrefsHelper.putString(context, "user_pre_mobile", userPreMobile);
    }


    /**
     * Stores the expiry as DateUtil's value for the current time plus the seconds times 1000, so
     * 7200 adds 7,200,000. A null expiry leaves any earlier token_expire_time untouched.
     */
    public void saveTokens(String accessToken, String refreshToken, Long accessTokenExpireInSeconds) {
        PrefsHelper.putString(context, "user_token", accessToken);
        PrefsHelper.putString(context, "refresh_token", refreshToken);
        if (accessTokenExpireInSeconds != null) {
            PrefsHelper.putLong(context, "token_expire_time",
                    DateUtil.parseDateTime(DateUtil.nowGmt8DateTime()) + accessTokenExpireInSeconds * 1000L);
        }
    }


    /**
     * userInfo must not be null. The token is read from preferences, so saveTokens should run
     * first; a null id leaves the previous user_id stored.
     */
    public void setUserInfo(UserInfo userInfo) {
        // 保存Token
        userInfo.token = this.getUserToken();

        // 保存UserId
        Integer id = userInfo.id;
        if (id != null) {
            setUserId(String.valueOf(id));
        }

        this.userInfo = userInfo;

    }


}
