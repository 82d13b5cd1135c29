/*
 * Sends a location check-in for the mPaaS LBS module over RPC. report() fills a
 * UserCheckInRequestPB with the coordinates, app and user IDs, the current time, the visible Wi-Fi
 * networks and a string map of device details, then returns whether the server accepted it.
 * wait4Location() and the reportLocation() overloads first ask the location service for a fix and
 * report it from the callback. needAutoUploadLocation() reads an application manifest flag that
 * only automatic reports must pass.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import c.a.b.a.a.a_2;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.lbs.MLBSApi;
import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.alipay.mobilegeocoding.rpc.checkin.req.EntryStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.MapStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于{@link LBSLocation}构造上报对象
 *
 */
public class MPLBSReportService {

    private static final String TAG = MPLBSReportService.class.getName();

    /**
     * Marker written into both the SSID and BSSID of the first Wi-Fi entry when no connection info
     * is available; extraInfos() looks for it in the BSSID and drops that entry.
     */
    private static final String NO_CONNECTED_WIFI = "no_connected_wifi";

    /**
     * Sent as the app key by MPLBSUploadAction's startup path through reportLocation(String).
     */
    public static final String REPORT_NAME_START_UP = "report_name_start_up";

    /**
     * @param location       LBSLocation
     * @param userId         上传用户Id
     * @param appKey         appKey
     * @param isReportLBS    是否为自动上报（受manifest开关控制）
     * @return 上报是否成功
     */
    public static boolean report(LBSLocation location, String userId, String appKey, boolean isReportLBS) {
        // Only automatic reports (isReportLBS true) depend on the manifest flag, and they return
        // false before any RPC is made; manual reports skip this check.
        if (isReportLBS && !needAutoUploadLocation()) {
            LoggerFactory.getTraceLogger().info(TAG, "auto checkIn disabled");
            return false;
        }
        a_2 rpc = ((RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName())).getRpcProxy(a_2.class);
        final UserCheckInRequestPB req = new UserCheckInRequestPB();
        req.e = appKey;
        req.g = location.getLatitude();//纬度
        req.h = location.getLongitude();//经度
        req.j = ip();
        req.d = appId();//应用ID
        req.c = userId;//用户ID
        req.f = checkInTime();
        // extraInfos() below gets this same list object and may remove its placeholder first
        // entry, so req.k loses that entry too.
        List<WifiInfoPB> wifiInfoPBList = buildWifiInfo();
        req.k = wifiInfoPBList;//WIFI信息
        req.o = extraInfos(location, wifiInfoPBList);// 扩展字段
        LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn request pb" + req.toString());
        //开始上报
        UserCheckInResponsePB resp = null;
        try {
            // Any exception from the RPC call is logged and turned into false, with no retry.
            resp = rpc.a(req);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().info(TAG, "checkIn failed" + e.getMessage());
            return false;
        }

        // Both a null response and a response whose success flag is false count as failure; only
        // the second one has a status code to log.
        if (resp == null || !resp.a) {
            if (resp != null) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false,statusCode=" + resp.c);
            } else {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false");
            }

            return false;
        }
        LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,success,statusCode=" + resp.c);

        return true;
    }

    /**
     * @return 应用ID
     */
    private static String appId() {
        return MpaasPropertiesUtil.getAppID(
                LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    /**
     * 扩展字段
     */
    private static MapStringString extraInfos(LBSLocation locationResult, List<WifiInfoPB> wifiInfoPBList) {

        // Values left null are dropped later by stringMapToMapStringString(), so the server may
        // get fewer than the eight keys put here.
        Map<String, String> stringStringMap = new HashMap<String, String>();
        stringStringMap.put("utdid", LoggerFactory.getLogContext().getDeviceId());
        stringStringMap.put("productVersion", LoggerFactory.getLogContext().getProductVersion());
        stringStringMap.put("time", String.valueOf(System.currentTimeMillis()));
        stringStringMap.put("os", "android");
        // Sent as the string "true" or "false", taken from the location's Wi-Fi compensation flag.
        stringStringMap.put("queryLbs", locationResult.isWifiCompensation() ? "true" : "false");

        String wifiConn = "false";
        // wifiConn is "true" only when the first entry is a real connection. If the list is empty
        // because the Wi-Fi lookup threw, it stays "false".
        if (!wifiInfoPBList.isEmpty()) {
            WifiInfoPB wifiInfoPB = wifiInfoPBList.get(0);
            //首个条目为未连接wifi的占位信息时将其移除
            if (NO_CONNECTED_WIFI.equals(wifiInfoPB.b)) {
                // Removes the placeholder from the list shared with req.k, so only scan results
                // are sent when there is no connection.
                wifiInfoPBList.remove(wifiInfoPB);
            } else {
                wifiConn = "true";
            }
        }

        stringStringMap.put("wifiConn", wifiConn);
        stringStringMap.put("imei", DeviceInfo.getInstance().getImei());
        stringStringMap.put("imsi", DeviceInfo.getInstance().getImsi());

        return stringMapToMapStringString(stringStringMap);
    }

    /**
     * 将Map转成MapStringString
     *
     * @param stringStringMap
     * @return 为空时返回null
     */
    private static MapStringString stringMapToMapStringString(Map<String, String> stringStringMap) {
        // An empty or null map gives null rather than an empty MapStringString.
        if (stringStringMap == null || stringStringMap.isEmpty()) {
            return null;
        }

        MapStringString mapStringString = new MapStringString();
        mapStringString.a = new ArrayList<EntryStringString>();

        Set<String> keys = stringStringMap.keySet();
        // Entries come out in HashMap iteration order, not in the order the keys were added.
        for (String key : keys) {
            // Skips null values. For example, with no IMSI the eight keys above give seven
            // entries.
            if (stringStringMap.get(key) != null) {
                EntryStringString entry = new EntryStringString();
                entry.a = key;
                entry.b = stringStringMap.get(key);
                mapStringString.a.add(entry);
            }
        }
        return mapStringString;
    }

    /**
     * @return 签到时间
     */
    private static Long checkInTime() {
        return System.currentTimeMillis();
    }

    /**
     * @return 用户ip，未填写
     */
    private static String ip() {
        // The request's IP field is always left null.
        return null;
    }

    /**
     * 填充WIFI信息
     */
    @SuppressLint("MissingPermission")
    private static List<WifiInfoPB> buildWifiInfo() {

        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo start");

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<WifiInfoPB> ret = new ArrayList<WifiInfoPB>();
        // Any Throwable, including one from a missing WifiManager, ends collection early. The
        // method then returns whatever was added so far, which may be an empty list.
        try {

            WifiInfoPB wifiInfo = new WifiInfoPB();
            WifiInfo wifiConnectionInfo = wifiMgr.getConnectionInfo();
            if (wifiConnectionInfo != null) {
                wifiInfo.b = wifiConnectionInfo.getBSSID();
                wifiInfo.a = wifiConnectionInfo.getSSID();
                wifiInfo.c = wifiConnectionInfo.getRssi();
                LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo" + " getConnectionInfo");
            } else {
                wifiInfo.a = NO_CONNECTED_WIFI;
                wifiInfo.b = NO_CONNECTED_WIFI;
            }
            // When the try block gets this far, index 0 is always the connection entry or the
            // placeholder, and scan results follow from index 1.
            ret.add(wifiInfo);

            // A null scan list adds nothing. Each scan result becomes one entry with its BSSID,
            // SSID and signal level.
            List<ScanResult> scanResults = wifiMgr.getScanResults();
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    WifiInfoPB wifiInfo2 = new WifiInfoPB();
                    wifiInfo2.b = scanResult.BSSID;
                    wifiInfo2.a = scanResult.SSID;
                    wifiInfo2.c = scanResult.level;
                    ret.add(wifiInfo2);

                    LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo" + " getScanResults wifiInfo.ssid = " + wifiInfo2.a);
                }
            }

        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo error = " + throwable);
        }

        LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo end ret.size = " + ret.size());

        return ret;
    }

    /**
     * 发起定位，定位成功后上报
     */
    public static void wait4Location(final String userId, final String appkey) {
        LBSLocationManagerService service = (LBSLocationManagerService)
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                        findServiceByInterface(LBSLocationManagerService.class.getName());
        LBSLocationRequest lbsLocationRequest = new LBSLocationRequest();

        // The same configured value sets both how old a cached fix may be and how long to wait for
        // a new one.
        long timeOut = timeOut();
        lbsLocationRequest.setCacheTimeInterval(timeOut);
        lbsLocationRequest.setTimeOut(timeOut);
        lbsLocationRequest.setBizType("reportDeviceLocation");
        lbsLocationRequest.setNeedAddress(false);

        // The result arrives later through the listener, so this method returns before any report
        // is made.
        service.locationWithRequest(lbsLocationRequest, new OnLBSLocationListener() {

            @Override
            public void onLocationUpdate(LBSLocation locationResult) {

                LoggerFactory.getTraceLogger().info(TAG, "location success");

                // Passes isReportLBS as true, so a report started this way is still subject to the
                // manifest flag in report().
                MPLBSReportService.report(locationResult, userId, appkey, true);
            }

            @Override
            public void onLocationFailed(int i) {
                // A failed fix ends the flow with only a log line; nothing is reported.
                LoggerFactory.getTraceLogger().info(TAG, String.format("location fail:%s, will not reportDeviceLocation", i));
            }

        });

    }

    /**
     * @return 定位超时时间，同时用作缓存时间
     */
    private static long timeOut() {
        return LBSSwitchConfig.getConfigUploadLocationTimeOut();
    }

    private static String userId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    /**
     * Any Throwable from starting the location request is ignored, so callers get no sign of
     * failure.
     */
    public static void reportLocation(String userId, String appkey) {
        try {
            wait4Location(userId, appkey);
        } catch (Throwable e) {

        }
    }

    /**
     * Uses the user ID from the logging context. MPLBSUploadAction passes REPORT_NAME_START_UP
     * here as the app key.
     */
    public static void reportLocation(String appKey) {
        try {
            wait4Location(userId(), appKey);
        } catch (Throwable e) {

        }
    }

    /**
     * Reads a boolean from the application's manifest meta-data under
     * MANIFEST_META_KEY_AUTO_UPLOAD.
     */
    public static boolean needAutoUploadLocation() {

        Context context = MLBSApi.API.api().getEnvApi().context();
        boolean autoUploadLocation = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;

            // A missing key gives false. If the app has no meta-data at all, the exception is
            // caught below and the result is also false.
            autoUploadLocation = metaData.getBoolean(MANIFEST_META_KEY_AUTO_UPLOAD, false);

        } catch (Throwable e) {
            MLBSApi.API.api().getLogApi().e(TAG, e);
        }
        return autoUploadLocation;
    }

    private static final String MANIFEST_META_KEY_AUTO_UPLOAD = "com.mpaas.lbs.autoCheckIn";
}
