package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.main.host.AppHost

/**
 * The host app's say on the capsule of its applets: a click on the close button comes here, and the
 * applet closes once the handler is told to (CloseButtonClickHandler.close).
 */
interface CapsuleHandler {

    fun onCloseButtonClick(context: Context, appId: String, handler: CloseButtonClickHandler)

    class CloseButtonClickHandler(private val appHost: AppHost) {
        fun close() {
            appHost.onNavigationBarCloseClicked()
        }
    }
}
