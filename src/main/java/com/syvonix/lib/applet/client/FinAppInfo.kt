package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.R

/**
 * The applet that a start asks for and the host runs: its ids, version, the store it comes from
 * and how it was started.
 */
class FinAppInfo {
    var appId: String = ""
    var appType: String? = null
    var appTitle: String? = null
    var appAvatar: String? = null
    var appVersion: String? = null
    var appPath: String? = null
    var sequence: Int = 0
    var groupId: String? = null
    var frameworkVersion: String? = null
    var isGrayVersion: Boolean = false
    var isGame: Boolean = false
    var isLocalApplet: Boolean = false
    var isLocalAssetsApplet: Boolean = false
    var isLocalInterfaceApplet: Boolean = false
    var isOfflineApplet: Boolean = false
    var isOfflineWeb: Boolean = false
    var isDisableTbs: Boolean = false
    var privacySettingType: Int = 0
    var finStoreConfig: FinStoreConfig? = null
    var startParams: StartParams? = null
    /** Where a remote-debug applet's DevTools channel is (appType "remoteDebug"). */
    var debugInfo: DebugInfo = DebugInfo()

    /** The label of a version other than the release (trial, development, review); null for others. */
    fun getAppTypeText(context: Context): String? {
        return when (appType) {
            "trial" -> context.getString(R.string.fin_applet_type_trial)
            "development" -> context.getString(R.string.fin_applet_type_development)
            "review" -> context.getString(R.string.fin_applet_type_review)
            else -> null
        }
    }

    /** Where and with what the applet was opened. */
    class StartParams {
        var pageURL: String? = null
        var launchParams: String? = null
        var scene: String? = null
    }

    class DebugInfo {
        var channelId: String? = null
        var url: String? = null
    }
}
