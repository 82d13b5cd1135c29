package com.syvonix.lib.applet.client

import java.util.Locale

/**
 * The host app's settings of the runtime.
 */
class FinAppConfig {
    /** The word that replaces "mini-app" in the runtime's texts; null keeps it. */
    var appletText: String? = null

    /** The signed-in user of the host app; applets keep each user's files apart. */
    var userId: String? = null

    /** The signed-in user's phone, channel and member id, as the host app last told them. */
    var phone: String? = null
    var channel: String? = null
    var memberUserId: String? = null

    /** The host product's name for the runtime's folders when no user is signed in. */
    var productIdentification: String? = null

    var isAutoFixDensity: Boolean = false

    /** Keeps applets' pages on the framework WebView rather than the X5 core. */
    var isDisableTbs: Boolean = false

    /** Logs the runtime's HTTP traffic. */
    var isDebugMode: Boolean = false

    /** The host's ILocalInterfaceAppletHandler, by class name, for applets from its own interface. */
    var localInterfaceAppletHandlerClass: String = ""

    /** The language of the runtime's texts; null follows the device. */
    var locale: Locale? = null

    var uiConfig: UIConfig = UIConfig()

    /** The stores the host app is licensed for; applets start from the first. */
    var finStoreConfigs: List<FinStoreConfig> = emptyList()

    /** APPLET_FILE lets an applet's setVisualEffectOnCapture hide the window from captures. */
    var screenShotPriority: FinAppConfigPriority? = null

    /** How the runtime's own screens look. */
    class UIConfig {
        /** 0 light, 1 dark, 2 following the system. */
        var themeStyle: Int = 0

        /** The orientation the runtime's screens request; -3 leaves it to the screen. */
        var commonUISupportOrientation: Int = -3

        /** The host app's loading page of its applets (an IFinAppletLoadingPage), by class name. */
        var loadingLayoutCls: String? = null

        /** Hides the close button of the applet's transition (loading) page. */
        var isHideTransitionCloseButton: Boolean = false

        /** Shows applets in a floating window of this size and place instead of the full screen. */
        var floatWindowConfig: FloatWindowConfig? = null

        /** Hides "add to favourites" from the applet's menu; the favourite state isn't fetched then. */
        var isHideFavoriteMenu: Boolean = false
    }

    class FloatWindowConfig(
        var floatMode: Boolean = false,
        var x: Int = 0,
        var y: Int = 0,
        var width: Int = 0,
        var height: Int = 0
    )
}
