package com.syvonix.lib.applet.client

import android.app.Activity
import com.syvonix.lib.applet.sdk.api.CapsuleHandler

/**
 * The runtime's entry on the applet side: what the host app's APIs reach while an applet runs, and
 * the host app's handlers of the applets' capsule and loading page.
 */
object FinAppProcessClient {

    /** The activity of the applet in front, set by the applet host; null while none runs. */
    @JvmStatic
    var appletProcessActivity: Activity? = null

    /** Hears the capsule's close button; null closes the applet at once. */
    @JvmStatic
    var capsuleHandler: CapsuleHandler? = null

    /** Shows the host app's own content while an applet updates; null shows none. */
    @JvmStatic
    var appletLoadingCallback: AppletLoadingCallback? = null

    interface AppletLoadingCallback {
        fun shouldShowCustomContent(finAppInfo: FinAppInfo): Boolean

        fun showCustomContent(finAppInfo: FinAppInfo, activity: Activity, handler: AppletCustomContentHandler)
    }

    /** Handed to the host app's custom loading content along with the applet's activity. */
    class AppletCustomContentHandler
}
