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

    /** The host product's name for the runtime's folders when no user is signed in. */
    var productIdentification: String? = null

    var isAutoFixDensity: Boolean = false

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

    /** Native components lie under the transparent page web view (hole rendering) rather than in it. */
    var isEnableHoleRender: Boolean = false

    /** How the runtime's own screens look. */
    class UIConfig {
        /** 0 light, 1 dark, 2 following the system. */
        var themeStyle: Int = 0

        /** The orientation the runtime's screens request; -3 leaves it to the screen. */
        var commonUISupportOrientation: Int = -3

        /** Hides "add to favourites" from the applet's menu; the favourite state isn't fetched then. */
        var isHideFavoriteMenu: Boolean = false
    }
}
