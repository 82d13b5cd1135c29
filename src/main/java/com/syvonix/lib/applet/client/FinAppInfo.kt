package com.syvonix.lib.applet.client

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
