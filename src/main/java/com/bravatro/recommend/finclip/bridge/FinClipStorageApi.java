/*
 * Exposes four synchronous bridge calls to applets: reading the logged-in user, and a key-value
 * store backed by PrefsHelper. Each call name carries a prefix, and invoke matches the action
 * case-insensitively against the prefixed names, returning a JSON success string or null. Values
 * saved by setStorage are read back by getStorage, which unwraps entries that were stored as whole
 * parameter objects.
 */
package com.bravatro.recommend.finclip.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.syvonix.lib.applet.api.SyncApi;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.bravatro.recommend.base.app.ApiHelper;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.Logger;
import com.bravatro.recommend.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinClipStorageApi extends SyncApi {

    public static String prefix = "rh_";
    /**
     * Base names only; apis() attaches the prefix, so an applet must call, for example,
     * rh_setStorage.
     */
    public static String[] apiNames = new String[]
            {"getSSOUser", "setStorage", "getStorage", "removeStorage"};
    private Context context;

    public FinClipStorageApi(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public String[] apis() {
        List<String> nameList = new ArrayList<>();
        for (String name : apiNames) {
            nameList.add(prefix + name);
        }
        return nameList.toArray(new String[0]);
    }

    @Override
    public String invoke(String action, JSONObject params) {
        Logger.d("Action: " + action + "\nJSONObject: \n" + AppUtils.formatJson(params.toString()));
        // An empty action yields null rather than a success response.
        if (!TextUtils.isEmpty(action) && params != null) {
            try {
                // When no user is logged in, this falls through to the plain success response with
                // no result field.
                if ((prefix + "getSSOUser").equalsIgnoreCase(action) &&
                        UserSession.getInstance().getUserInfo() != null) {
                    return getSuccessRes(action)
                            .put("success", true)
                            .putOpt("result", new JSONObject(ApiHelper.toJsonBody(UserSession.getInstance().getUserInfo())))
                            .toString();
                }

                if ((prefix + "setStorage").equalsIgnoreCase(action)) {
                    // These two keys keep only the raw value; every other key stores the full
                    // params JSON, such as {"key":"a","value":1}, which getStorage later unwraps.
                    if ("reward_visible".equals(params.getString("key")) || "creditStorage".equals(params.getString("key"))) {
                        PrefsHelper.putString(context, params.getString("key"), params.getString("value"));
                    } else {
                        PrefsHelper.putString(context, params.getString("key"), params.toString());
                    }
                }

                if ((prefix + "getStorage").equalsIgnoreCase(action)) {
                    String value = PrefsHelper.getString(context, params.getString("key"));
                    // A text check, not a parse, picks out wrapped entries; an unset key reads as
                    // an empty string, takes the else branch and returns an empty result.
                    if (value.contains("key") && value.contains("value") && value.contains("{")) {
                        JSONObject stored = new JSONObject(value);
                        // A wrapped entry with no value field falls through to the plain success
                        // response.
                        if (stored.has("value")) {
                            return getSuccessRes(action)
                                    .put("success", true)
                                    .putOpt("result", stored.get("value"))
                                    .toString();
                        }
                    } else {
                        return getSuccessRes(action)
                                .put("success", true)
                                .put("result", value)
                                .toString();
                    }
                }

                if ((prefix + "removeStorage").equalsIgnoreCase(action)) {
                    PrefsHelper.remove(context, params.getString("key"));
                }

                return getSuccessRes(action)
                        .put("success", true)
                        .toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void invoke(String action, JSONObject params, ICallback callback) {

    }
}
