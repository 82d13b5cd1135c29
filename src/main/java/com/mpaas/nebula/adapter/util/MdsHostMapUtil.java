/*
 * Rewrites the host part of offline-package download URLs to a host read once from the manifest
 * key "mds.host.map". One overload reads a preset package-list stream into a string and parses it
 * as JSON. It rewrites package_url and fallback_base_url in each entry of the "data" array and
 * returns a new stream. The other overload rewrites the same two fields on a single AppInfo in
 * place. Both call initMdsHost first, and both return without changes when context is null or the
 * host is empty.
 */
package com.mpaas.nebula.adapter.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.appcenter.util.H5AppUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MdsHostMapUtil {

    private static final String TAG_MDS_HOST_MAP = "PresetMdsHostMap";
    /**
     * Set after the first manifest read, so later calls reuse mdsHost even when that read gave an
     * empty value.
     */
    private static boolean hasInitMdsHost = false;
    private static String mdsHost = "";

    /**
     * 根据MDS host map 配置将预置离线包的内容中的下载地址进行替换
     */
    public static InputStream mapMdsHost(Context context, InputStream appResInputStream) {
        if (context == null) {
            return appResInputStream;
        }
        initMdsHost(context);
        if (TextUtils.isEmpty(mdsHost) || appResInputStream == null) {
            return appResInputStream;
        }
        // Only this overload requires the host to start with "http"; the AppInfo overload has no
        // such check.
        if (!mdsHost.startsWith("http")) {
            LoggerFactory.getTraceLogger().error(TAG_MDS_HOST_MAP, "mds host map failed: host mast start with \"http\"");
            return appResInputStream;
        }

        try {
            LoggerFactory.getTraceLogger().debug(TAG_MDS_HOST_MAP, "mds host: " + mdsHost);
            // Reading consumes the caller's stream, so it is replaced at once by a fresh stream
            // over the same text. If a later step throws, the caller still gets readable content.
            String appResJsonStr = getFromAssets(appResInputStream);
            appResInputStream = new ByteArrayInputStream(appResJsonStr.getBytes("UTF-8"));
            JSONObject appResJO = H5Utils.parseObject(appResJsonStr);
            JSONArray dataList = H5Utils.getJSONArray(appResJO, "data", null);
            boolean hasMap = false;
            for (int i = 0; i < dataList.size(); i++) {
                AppInfo target = null;
                // Entries that are not JSON objects, or that fail to convert to AppInfo, are
                // skipped and left as they were.
                try {
                    if (dataList.get(i) instanceof JSONObject) {
                        target = H5AppUtil.toAppInfo((JSONObject) dataList.get(i));
                    } else {
                        H5Log.d(TAG_MDS_HOST_MAP, "dataList.get(index) is not JSONObject");
                    }
                } catch (Exception e) {
                    H5Log.e(TAG_MDS_HOST_MAP, e);
                }

                if (target == null) {
                    H5Log.d(TAG_MDS_HOST_MAP, "appInfo == null continue ");
                    continue;
                }
                // The URL is read from the converted AppInfo but written back into the raw JSON
                // entry, which is what gets serialized below.
                String newUrl = replaceHost(target.package_url, mdsHost);
                if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(target.package_url)) {
                    ((JSONObject) dataList.get(i)).put("package_url", newUrl);
                    LoggerFactory.getTraceLogger().debug(TAG_MDS_HOST_MAP, "mds host map package_url: " + newUrl);
                    hasMap = true;
                }

                newUrl = replaceHost(target.fallback_base_url, mdsHost);
                if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(target.fallback_base_url)) {
                    ((JSONObject) dataList.get(i)).put("fallback_base_url", newUrl);
                    LoggerFactory.getTraceLogger().debug(TAG_MDS_HOST_MAP, "mds host map fallback_base_url: " + newUrl);
                    hasMap = true;
                }
            }
            // When nothing was rewritten, the copy made right after reading is returned.
            if (hasMap && appResJO != null) {
                // The stream is rebuilt from the rewritten JSON when at least one URL was rewritten.
                appResInputStream = new ByteArrayInputStream(appResJO.toString().getBytes("UTF-8"));
                LoggerFactory.getTraceLogger().debug(TAG_MDS_HOST_MAP, "mds host map success: " + mdsHost);
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG_MDS_HOST_MAP, "mds host map failed: " + e);
        }
        return appResInputStream;
    }

    /**
     * 根据MDS host map 配置将离线包信息中的下载地址进行替换
     */
    public static void mapMdsHost(Context context, AppInfo offlineSyncAppInfo) {
        if (context == null) {
            return;
        }
        initMdsHost(context);
        if (TextUtils.isEmpty(mdsHost) || offlineSyncAppInfo == null) {
            return;
        }

        String newUrl = replaceHost(offlineSyncAppInfo.package_url, mdsHost);
        if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(offlineSyncAppInfo.package_url)) {
            offlineSyncAppInfo.package_url = newUrl;
            LoggerFactory.getTraceLogger().debug(TAG_MDS_HOST_MAP, "mds host map package_url: " + newUrl);
        }
        newUrl = replaceHost(offlineSyncAppInfo.fallback_base_url, mdsHost);
        if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(offlineSyncAppInfo.fallback_base_url)) {
            offlineSyncAppInfo.fallback_base_url = newUrl;
            LoggerFactory.getTraceLogger().debug(TAG_MDS_HOST_MAP, "mds host map fallback_base_url: " + newUrl);
        }
    }

    private static void initMdsHost(Context context) {
        if (!hasInitMdsHost) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(context, "mds.host.map");
            hasInitMdsHost = true;
        }
    }

    private static String getFromAssets(InputStream appResInputStream) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader( appResInputStream);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder sb = new StringBuilder(1000);
            // readLine strips line terminators and they are not added back, so multi-line content
            // comes back as one line. On a read error, result is still "" and that is returned.
            while((line = bufReader.readLine()) != null){
                sb.append(line);
            }
            result = sb.toString();
        } catch (Exception e) {
            H5Log.e(TAG_MDS_HOST_MAP, e);
        }
        return result;
    }

    /**
     * 替换url中的host
     * 例如 replaceHost("http://old.example/123", "http://new.example")
     * 则返回 "http://new.example/123"
     */
    private static String replaceHost(String oldUrl, String host) {
        if (TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(host)) {
            return oldUrl;
        }
        String path = null;
        if (oldUrl.startsWith("http://")) {
            path = oldUrl.substring(7);
        } else if (oldUrl.startsWith("https://")) {
            path = oldUrl.substring(8);
        } else {
            return oldUrl;
        }
        int index = path.indexOf("/");
        if (index < 0) {
            return oldUrl;
        } else {
            path = path.substring(index);
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + path;
    }
}
