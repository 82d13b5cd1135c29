/*
 * Resolves UC storage settings from an optional MPUCCustomPathProvider. Each method looks the
 * provider up on every call. Each falls back to a built-in default when no provider is registered;
 * the two string getters also fall back when the provider returns an empty value.
 */
package com.alipay.mobile.nebulauc.util;

import android.text.TextUtils;

import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulauc.provider.MPUCCustomPathProvider;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;

public class UCPathUtil {

    /**
     * 是否使用最短路径
     */
    public static boolean needShortestPath() {
        MPUCCustomPathProvider ucCustomPathProvider =
                (MPUCCustomPathProvider) H5Utils.getProvider(MPUCCustomPathProvider.class.getName());
        if (ucCustomPathProvider != null) {
            return ucCustomPathProvider.needShortestPath();
        }

        // Without a provider the shortest path is not used.
        return false;
    }

    /**
     * 获取container自定义目录
     */
    public static String getContainerPath() {
        MPUCCustomPathProvider ucCustomPathProvider =
                (MPUCCustomPathProvider) H5Utils.getProvider(MPUCCustomPathProvider.class.getName());
        if (ucCustomPathProvider != null) {
            String custom = ucCustomPathProvider.getContainerPath();
            if (!TextUtils.isEmpty(custom)) {
                return custom;
            }
        }

        // A null or empty custom value also falls back to this default directory name.
        return "h5container";
    }

    /**
     * 获取UC 版本目录名称
     */
    public static String getUCVersionPath() {
        MPUCCustomPathProvider customPathProvider = (MPUCCustomPathProvider) H5Utils.getProvider(MPUCCustomPathProvider.class.getName());
        if (null != customPathProvider) {
            String ucPath = customPathProvider.getUCVersionPath();
            if (!TextUtils.isEmpty(ucPath)) {
                return ucPath;
            }
        }

        // Default version directory comes from the SDK constant when no non-empty custom value
        // exists.
        return UcSdkConstants.UC_VERSION;
    }
}
