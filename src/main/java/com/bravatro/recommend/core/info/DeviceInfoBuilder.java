package com.bravatro.recommend.core.info;

import android.content.Context;
import android.text.TextUtils;

import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.analytics.SdkManager;
import com.bravatro.recommend.analytics.SdkOptions;
import com.bravatro.recommend.core.device.AppUtils;
import com.bravatro.recommend.core.device.DeviceInfo;
import com.bravatro.recommend.core.device.ErrorLogger;
import com.bravatro.recommend.core.device.NetworkUtils;
import com.bravatro.recommend.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assembles the device payload from the global, gid, eid and attr sections.
 */
public class DeviceInfoBuilder {
    private final Context context;

    public DeviceInfoBuilder(SdkOptions sdkOptions) {
        this.context = sdkOptions.context;
    }

    /**
     * Always returns an object, never null; on failure it may be only partly filled.
     */
    public JSONObject buildDeviceInfo() {

        JSONObject deviceObj = new JSONObject();

        try {
            // global
            JSONObject globalObj = new JSONObject();
            // A non-empty HarmonyOS version takes precedence; only otherwise are Android and the
            // plain OS version reported.
            String harmonyOsVersion = DeviceInfo.getHarmonyOsVersion();
            if (!TextUtils.isEmpty(harmonyOsVersion)) {
                globalObj.put("os", "HarmonyOS");
                globalObj.put("osv", harmonyOsVersion);
            } else {
                globalObj.put("os", "Android");
                globalObj.put("osv", DeviceInfo.getOsVersion());
            }
            globalObj.put("ak", SdkManager.getOptions().getAppKey());
            globalObj.put("av", AppUtils.getVersionName(context));
            globalObj.put("sv", SdkManager.getOptions().getSdkVersion());
            deviceObj.put("global", globalObj);

            // Reads the application-wide context here, not the context taken from the options.
            deviceObj.put("gid", CommonUtils.getDeviceId(KocApplication.appContext));

            deviceObj.put("eid", "ss");

            JSONObject attrObj = new JSONObject();
            attrObj.put("appId", AppUtils.getAppId(context));
            attrObj.put("brand", DeviceInfo.getBrand());
            attrObj.put("pixelRatio", "");
            // Index 0 is width and 1 is height; a shorter array throws an exception the
            // JSONException handler does not catch.
            int[] screenSize = DeviceInfo.getScreenSize(context);
            attrObj.put("screenWidth", screenSize[0]);
            attrObj.put("screenHeight", screenSize[1]);
            // Window size is reported as the full screen size.
            attrObj.put("windowWidth", screenSize[0]);
            attrObj.put("windowHeight", screenSize[1]);
            attrObj.put("platform", DeviceInfo.getPlatform());
            attrObj.put("SDKVersion", SdkManager.getOptions().getSdkVersion());
            attrObj.put("net", NetworkUtils.getNetworkType(context));
            deviceObj.put("attr", attrObj);

        } catch (JSONException e) {
            // Keys after the failing put are skipped, and the partial object is still returned.
            ErrorLogger.log(e);
        }
        return deviceObj;
    }
}
