package com.syvonix.lib.applet.sdk.api.request

import com.syvonix.lib.applet.client.FinAppInfo

/**
 * A start of the applet a decoded QR code names, in the task and process modes asked for.
 */
class DecryptFinAppletRequest(
    val appId: String,
    val appType: String,
    val startParams: Map<String, String> = emptyMap(),
    val isSingleTask: Boolean = false,
    val isSingleProcess: Boolean = false
) {
    /** In component mode: whether the component may load the applet itself; null when not asked. */
    var _componentAllowLoadApplet: Boolean? = null

    fun toFinAppInfo(): FinAppInfo = FinAppInfo().also {
        it.appId = appId
        it.appType = appType
        it.startParams = FinAppInfo.StartParams().apply {
            pageURL = startParams["path"]
            launchParams = startParams["query"]
        }
    }
}
