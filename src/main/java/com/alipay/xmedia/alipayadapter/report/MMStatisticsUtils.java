/*
 * Adds the gray-version marker lgv=Y to statistics extension parameters when the cloud config
 * reports a gray version.
 */
package com.alipay.xmedia.alipayadapter.report;

import com.alipay.xmedia.alipayadapter.config.AlipayAdapterCloudConfig;

import java.util.Map;

public class MMStatisticsUtils {


    private static final String GRAY_VER_KEY = "lgv";
    public static final String GRAY_VER_VAL  = "Y";

    /**
     * 接口统计的扩展参数中加入lgv
     */
    public static void addGrayVer(Map<String, String> extParams) {
        // A null map is left alone, and an existing lgv entry is overwritten.
        if (AlipayAdapterCloudConfig.isGrayVerConf() && extParams != null) {
            extParams.put(GRAY_VER_KEY, GRAY_VER_VAL);
        }
    }

}
