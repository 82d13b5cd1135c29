/*
 * Rewrites resource download URLs in a resource result to use the host configured under the
 * manifest key "mds.host.map". The result is modified in place. Each item's fileUrl is rewritten,
 * and so is any extra-data value that contains the item's original host. The config is read once,
 * and any exception while rewriting is logged and stops the remaining rewrites.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionExtraData;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceResult;

/**
 * DynamicRelease mds地址映射
 */
@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product = ":android-phone-mobilecommon-dynamicrelease")
public class MdsHostMapUtil {
    /**
     * Once set, the manifest is not read again, so an empty value read the first time stays empty
     * for the process.
     */
    private static boolean initialized = false;
    private static String mdsHost = "";

    public static void mapMdsHost(Context context, UnionResourceResult unionResourceResult) {
        if (context == null) {
            return;
        }

        // Loads the config before the checks below, since mdsHost is empty until the first load.
        loadHostConfig(context);
        // 未设置mdsHost，或指定资源集合中无可更新资源，不再映射
        if (TextUtils.isEmpty(mdsHost) || unionResourceResult == null || unionResourceResult.info == null || unionResourceResult.info.isEmpty()) {
            return;
        }

        // host 以"http"开头，否则不再向下执行
        if (!mdsHost.startsWith("http")) {
            LoggerFactory.getTraceLogger().error("DynamicMdsHostMap", "mds host map failed: host mast start with \"http\"");
            return;
        }

        try {
            LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "mds host: " + mdsHost);
            for (UnionResourceInfo info : unionResourceResult.info) {
                if (info.item != null && !info.item.isEmpty()) {
                    for (UnionResourceItem item : info.item) {
                        if (!TextUtils.isEmpty(item.fileUrl)) {
                            // 截取mds原始host
                            String sourceHost = extractHostFromUrl(item.fileUrl);
                            item.fileUrl = replaceUrlHost(item.fileUrl, mdsHost);
                            LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "Res: " + item.resId + ", mds host map fileUrl: " + item.fileUrl);

                            // 遍历extData，map其中掺杂的url的host
                            if (item.resExtraData != null && !item.resExtraData.isEmpty()) {
                                for (UnionExtraData extraData : item.resExtraData) {
                                    // value中存在sourceHost匹配才进行替换
                                    if (!TextUtils.isEmpty(extraData.value) && extraData.value.contains(sourceHost)) {
                                        extraData.value = replaceUrlHost(extraData.value, mdsHost);
                                        LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "Ext: " + extraData.key + ", mds host map value: " + extraData.value);
                                    }

                                }
                            }
                        }
                    }
                }
            }

            LoggerFactory.getTraceLogger().debug("DynamicMdsHostMap", "mds host map success: " + mdsHost);
        } catch(Exception e) {
            // Items processed before the exception keep their rewritten URLs.
            LoggerFactory.getTraceLogger().error("DynamicMdsHostMap", "mds host map failed: " + e);
        }
    }

    /**
     * 加载mds host配置
     */
    private static void loadHostConfig(Context context) {
        if (!initialized) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(context, "mds.host.map");
            initialized = true;
        }
    }

    /**
     * 从url中截取host
     */
    private static String extractHostFromUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
            return url;
        }

        String temp = url;
        if (temp.startsWith("http://")) {
            temp = temp.substring(7);
        } else if (temp.startsWith("https://")) {
            temp = temp.substring(8);
        } else {
            // Without an http or https scheme the whole string is returned as the host.
            return temp;
        }

        int idx = temp.indexOf("/");
        if (idx < 0) {
            // No path after the host: the remainder after the scheme is the host.
            return temp;
        }
        return temp.substring(0, idx); // temp is www.host.example/path
    }

    /**
     * 替换Host，eg：从url: "https://www.host.example/111?a=1" replacement: "mock.host.example" 替换为 "mock.host.example/111?a=1"
     */
    private static String replaceUrlHost(String url, String replacement) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(replacement)) {
            return url;
        }

        String temp = url;
        if (temp.startsWith("http://")) {
            temp = temp.substring(7);
        } else if (temp.startsWith("https://")) {
            temp = temp.substring(8);
        } else {
            // Here temp still equals url, so non-http input is returned unchanged.
            return temp;
        }

        int idx = temp.indexOf("/");
        if (idx < 0) { // temp is www.host.example
            // A URL with no path is returned unchanged, so it is not mapped at all.
            return url;
        } else { // temp is "www.host.example/111?a=1"
            temp = temp.substring(idx); // temp is "/111?a=1"
        }

        // replacement最后一个字符是/
        if (replacement.endsWith("/")) {
            temp = replacement.substring(0, replacement.length() - 1) + temp;
        } else {
            temp = replacement + temp;
        }

        return temp;
    }
}
