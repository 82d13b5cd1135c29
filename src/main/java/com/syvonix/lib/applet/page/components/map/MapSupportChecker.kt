package com.syvonix.lib.applet.page.components.map

/**
 * Whether the page's map component can be drawn: by a map SDK that the app carries (Tencent,
 * Amap or Baidu), natively or as a same-layer map controller.
 */
object MapSupportChecker {

    private val mapViews = arrayOf(
        "com.tencent.tencentmap.mapsdk.maps.MapView",
        "com.amap.api.maps.MapView",
        "com.baidu.mapapi.map.MapView"
    )

    private val sdkPresent: Boolean by lazy {
        mapViews.any { runCatching { Class.forName(it) }.isSuccess }
    }

    @JvmStatic
    fun isMapSdkSupported(): Boolean = sdkPresent

    @JvmStatic
    fun isMapControllerSupported(): Boolean = sdkPresent
}
