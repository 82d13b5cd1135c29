package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.client.FinAppInfo

/**
 * What the network APIs tell servers about the applet that calls them.
 */
object AppInfoUtils {

    /**
     * The Referer of the applet's requests: its store, appId and version
     * ("https://store/appId/version/page-frame.html"); "" when it comes from no store.
     */
    fun getReferer(finAppInfo: FinAppInfo): String {
        val server = finAppInfo.finStoreConfig?.apiServer?.trimEnd('/').orEmpty()
        if (server.isEmpty()) {
            return ""
        }
        return "$server/${finAppInfo.appId}/${finAppInfo.appVersion ?: "0"}/page-frame.html"
    }
}
