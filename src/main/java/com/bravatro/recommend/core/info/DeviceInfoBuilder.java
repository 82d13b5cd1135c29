/*
 * Assembles a JSON snapshot of the app and the device. It has a "global" object with OS name and
 * version, project id, app version and SDK version, then "gid", a fixed "eid", and an "attr"
 * object with app id, brand, screen and window size, platform, SDK version and network type. The
 * context comes from the SdkOptions given to the constructor, and each buildDeviceInfo call looks
 * every value up again.
 */
package com.bravatro.recommend.core.info;

import android.content.Context;
import android.text.TextUtils;

import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.analytics.SdkManager;
import com.bravatro.recommend.analytics.SdkOptions;
import com.bravatro.recommend.analytics.util.ErrorLogger;
import com.bravatro.recommend.util.AppUtils;
import com.bravatro.recommend.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {
    /**
     * Taken from the options once and used for the version, app id, screen and network lookups;
     * "gid" uses KocApplication.appContext instead.
     */
    private final Context context;

    public DeviceInfoBuilder(SdkOptions sdkOptions) {
        this.context = sdkOptions.context;
    }

    public JSONObject buildDeviceInfo() {

        JSONObject deviceObj = new JSONObject();

        try {
            // global
            JSONObject globalObj = new JSONObject();
            String harmonyOsVersion = AppUtils.getHarmonyOsVersion();
            // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty HarmonyOS
            // version switches "os" away from "Android".
            if (!TextUtils.isEmpty(harmonyOsVersion)) {
                globalObj.put("os", "HarmonyOS");
                globalObj.put("osv", harmonyOsVersion);
            } else {
                globalObj.put("os", "Android");
                globalObj.put("osv", AppUtils.getOsVersion());
            }
            globalObj.put("ak", SdkManager.getInstance().getProjectId());
            globalObj.put("av", AppUtils.getVersionName(context));
            globalObj.put("sv", SdkManager.getInstance().getVersion());
            deviceObj.put("global", globalObj);

            deviceObj.put("gid", AppUtils.getDeviceId(KocApplication.appContext));

            deviceObj.put("eid", "ss");

            JSONObject attrObj = new JSONObject();
            attrObj.put("appId", AppUtils.getAppId(context));
            attrObj.put("brand", AppUtils.getDeviceBrand());
            attrObj.put("pixelRatio", "");
            // Index 0 is the width and index 1 the height; the window size below reuses the same
            // two values.
            int[] screenSize = AppUtils.getScreenSize(context);
            attrObj.put("screenWidth", screenSize[0]);
            attrObj.put("screenHeight", screenSize[1]);
            attrObj.put("windowWidth", screenSize[0]);
            attrObj.put("windowHeight", screenSize[1]);
            attrObj.put("platform", AppUtils.getPlatform());
            attrObj.put("SDKVersion", SdkManager.getInstance().getVersion());
            attrObj.put("net", NetworkUtil.getNetworkType(context));
            deviceObj.put("attr", attrObj);

        } catch (JSONException e) {
            // The put calls stop at the first failure, and the partly filled object is still
            // returned; for example, a failure inside attr leaves "global", "gid" and "eid" but no
            // "attr" key, because attrObj is only attached at the end.
            ErrorLogger.logException(e);
        }
        return deviceObj;
    }
}
