/*
 * Static entry points that add the logged-in user's details to analytics events and pass them to
 * the shared SdkManager. initSdk builds a ConfigOptions and creates the manager. init prepares
 * SdkUtils, starts the queue worker and flushes pending data, so it reaches a configured manager
 * only after initSdk has run. track, setUser and trackRaw all go through SdkManager.getInstance(),
 * which returns a new bare manager when none has been registered.
 */
package com.bravatro.recommend.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.bravatro.recommend.analytics.util.SdkUtils;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {


    /**
     * Passes the JSON through unchanged; SdkManager encrypts it and sends it to uri on its
     * executor.
     */
    public static void trackRaw(String uri, JSONObject upload) {
        SdkManager.getInstance().trackRaw(uri, upload);
    }

    public static void reset() {

    }

    public static void init(Context context) {
        SdkUtils.init(context);
        SdkManager.getInstance().startWorker();
        SdkManager.getInstance().flush();
    }

    /**
     * Does nothing when eid is null or empty. When attr is given and a user is logged in, user
     * fields are written into attr in place before it is tracked. They go into the nested "attr"
     * object if attr already has an "eid" key, and flat onto attr otherwise.
     */
    public static void track(String eid, String eventName, JSONObject attr) {
        if (!TextUtils.isEmpty(eid)) {
            if (attr != null) {
                if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserInfo() != null) {
                    // An existing "eid" key marks the nested shape {eid, attr:{...}}; its eid is
                    // overwritten with the argument.
                    if (attr.has("eid")) {
                        try {
                            attr.put("eid", eid);
                            if (attr.has("attr")) {
                                JSONObject jsonObject = attr.getJSONObject("attr");
                                jsonObject.put("user_nick", UserSession.getInstance().getUserInfo().name);
                                jsonObject.put("user_id", UserSession.getInstance().getUserInfo().id);
                                jsonObject.put("mobile", UserSession.getInstance().getUserInfo().mobile);
                                // Notification permission is sent as the string "1" or "0", not as
                                // a boolean.
                                jsonObject.put("msg_power", AppUtils.areNotificationsEnabled(KocApplication.appContext) ? "1" : "0");
                                jsonObject.put("version", AppUtils.getVersionName(KocApplication.appContext));
                                jsonObject.put("channel", AppUtils.getChannelName(KocApplication.appContext));

                                attr.put("attr", jsonObject);
                            }
                            else {
                                // Without a nested "attr", the user info serialized by ApiHelper
                                // becomes the nested object.
                                attr.put("attr", new JSONObject(ApiHelper.toJsonBody(UserSession.getInstance().getUserInfo())));
                            }
                        } catch (JSONException e) {
                            // A JSON failure is only printed; the event is still tracked with
                            // whatever fields were already written.
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Flat shape: user fields sit beside the caller's own keys and replace any
                        // keys with the same name.
                        try {
                            attr.put("user_nick", UserSession.getInstance().getUserInfo().name);
                            attr.put("user_id", UserSession.getInstance().getUserInfo().id);
                            attr.put("mobile", UserSession.getInstance().getUserInfo().mobile);
                            attr.put("msg_power",AppUtils.areNotificationsEnabled(KocApplication.appContext) ? "1" : "0");
                            attr.put("version", AppUtils.getVersionName(KocApplication.appContext));
                            attr.put("channel", AppUtils.getChannelName(KocApplication.appContext));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                SdkManager.getInstance().track(eid, eventName, attr);
            }
            else {
                // With no attr, the properties are the serialized user info when logged in, and
                // null otherwise.
                JSONObject jsonObject = null;
                if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserInfo() != null) {
                    try {
                        jsonObject = new JSONObject(ApiHelper.toJsonBody(UserSession.getInstance().getUserInfo()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SdkManager.getInstance().track(eid, eventName, jsonObject);
            }

        }
    }

    /**
     * Throws for a null context. The project id depends on UserSession.isTob(), and 5000 ms is
     * exactly the floor that setTimeout enforces.
     */
    public static void initSdk(Context context) {
        if (context == null) {
            throw new NullPointerException("Context、SAConfigOptions can not be null");
        }
        SdkUtils.init(context);
        ConfigOptions configOptions = new ConfigOptions(UserSession.getInstance().isTob() ? "YOUR_TOB_APP_ID" : "YOUR_APP_ID");
        configOptions.setTimeout(5 * 1000);
        SdkManager.initialize(context, configOptions);
    }

    /**
     * 上报登录用户信息：userId 与用户资料一起发送
     */
    public static void setUser(String userId, JSONObject profile) {
        // Skips empty ids. A given profile object is modified in place with user_id and sent as a
        // "profile_set" event; a null profile is replaced with a new object.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            JSONObject attr = profile == null ? new JSONObject() : profile;
            attr.put("user_id", userId);
            SdkManager.getInstance().track("profile_set", "用户信息", attr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
