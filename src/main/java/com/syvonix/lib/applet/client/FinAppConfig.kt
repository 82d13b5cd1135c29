package com.syvonix.lib.applet.client

import android.graphics.Color
import com.syvonix.lib.applet.R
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

    /** The host's AbsOfflinePackageFactory, by class name, for subpackages it ships itself. */
    var offlinePackageFactoryClass: String? = null

    /** The language of the runtime's texts; null follows the device. */
    var locale: Locale? = null

    var uiConfig: UIConfig = UIConfig()

    /** The stores the host app is licensed for; applets start from the first. */
    var finStoreConfigs: List<FinStoreConfig> = emptyList()

    /** Scope dialogs: 1 shows the store's reason for each scope, 2 also refuses scopes without one. */
    var authDescStrategy: Int = 0

    /** Grants every scope an applet asks for without a dialog. */
    var isAppletAutoAuthorize: Boolean = false

    /** Host classes for the scope dialogs (IAuthRequestHandler, IAuthResultHandler, IAuthInfoHandler, ScopeDialogCustomHandler). */
    var authRequestHandlerClass: String? = null
    var authResultHandlerClass: String? = null
    var authInfoHandlerClass: String? = null
    var scopeDialogCustomHandlerClass: String? = null

    /** APPLET_FILE lets an applet's setVisualEffectOnCapture hide the window from captures. */
    var screenShotPriority: FinAppConfigPriority? = null

    /** Headers the host app adds to every request of the applets' network APIs. */
    var header: Map<String, String>? = null

    /** The host app's IAppletNetWorkRequestHandler that may take over network calls, by class name. */
    var netWorkRequestHandlerClass: String? = null

    /** The applets' network APIs trust any certificate (for test servers). */
    var isIgnoreWebviewCertAuth: Boolean = false

    /** Native components lie under the transparent page web view (hole rendering) rather than in it. */
    var isEnableHoleRender: Boolean = false

    /** How the runtime's own screens look. */
    class UIConfig {
        /** 0 light, 1 dark, 2 following the system. */
        var themeStyle: Int = 0

        /** The orientation the runtime's screens request; -3 leaves it to the screen. */
        var commonUISupportOrientation: Int = -3

        var isHideFeedbackAndComplaints: Boolean = false

        /** Sizes (sp), colours and images of the scope dialog, for light and dark mode. */
        class AuthViewConfig {
            var appletNameTextSize = 16f
            var authorizeTitleTextSize = 17f
            var authorizeDescriptionTextSize = 14f
            var agreementTitleTextSize = 16f
            var agreementDescriptionTextSize = 14f
            var appletNameLightColor = Color.parseColor("#222222")
            var appletNameDarkColor = Color.parseColor("#D0D0D0")
            var authorizeTitleLightColor = Color.parseColor("#222222")
            var authorizeTitleDarkColor = Color.parseColor("#D0D0D0")
            var authorizeDescriptionLightColor = Color.parseColor("#666666")
            var authorizeDescriptionDarkColor = Color.parseColor("#8C8C8C")
            var agreementTitleLightColor = Color.parseColor("#222222")
            var agreementTitleDarkColor = Color.parseColor("#D0D0D0")
            var agreementDescriptionLightColor = Color.parseColor("#222222")
            var agreementDescriptionDarkColor = Color.parseColor("#D0D0D0")
            var linkLightColor = Color.parseColor("#4285F4")
            var linkDarkColor = Color.parseColor("#4285F4")
            var agreementLightImage = R.drawable.fin_applet_ic_auth_info
            var agreementDarkImage = R.drawable.fin_applet_ic_auth_info
            var authorizeSelectedLightImage = R.drawable.fin_applet_ic_auth_selected
            var authorizeSelectedDarkImage = R.drawable.fin_applet_ic_auth_selected
            var allowButtonLightConfig = AuthButtonConfig(Color.parseColor("#4285F4"), Color.parseColor("#3B77DB"), Color.WHITE)
            var allowButtonDarkConfig = AuthButtonConfig(Color.parseColor("#4285F4"), Color.parseColor("#3B77DB"), Color.WHITE)
            var rejectButtonLightConfig = AuthButtonConfig(Color.parseColor("#F2F2F2"), Color.parseColor("#D9D9D9"), Color.parseColor("#4285F4"))
            var rejectButtonDarkConfig = AuthButtonConfig(Color.parseColor("#333333"), Color.parseColor("#262626"), Color.parseColor("#4285F4"))

            /** One button: its corner radius (dp) and, normal and pressed, fill, border and text. */
            class AuthButtonConfig(background: Int, pressedBackground: Int, textColor: Int) {
                var cornerRadius = 4f
                var normalBackgroundColor = background
                var pressedBackgroundColor = pressedBackground
                var normalBorderColor = background
                var pressedBorderColor = pressedBackground
                var normalTextColor = textColor
                var pressedTextColor = textColor
            }
        }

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
