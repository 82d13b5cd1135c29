package com.syvonix.lib.applet.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.modules.log.FLog

/**
 * The app's service that applets' hosts bind (HostBase): the hosts register with it, and it
 * answers what they ask of the app's side.
 */
class FinAppAIDLService : Service() {

    private val server = object : IFinAppAidlServer.Stub() {

        override fun registerAppCallback(callback: IFinAppCallback) {
            AppletLauncher.register(callback)
        }

        override fun unregisterAppCallback(callback: IFinAppCallback) {
            AppletLauncher.unregister(callback)
        }

        override fun onNavigationBarCloseButtonClicked(appId: String) {
            FLog.d(TAG, "close button of $appId")
            FinAppClient.appletApiManager.onAppletClosed(appId)
        }

        /** The host app sets no transition animations, so each is 0: none. */
        override fun getActivityTransitionAnim(): Map<String, Any> = mapOf(
                "toFrontEnterAnim" to 0,
                "toFrontExitAnim" to 0,
                "toBackEnterAnim" to 0,
                "toBackExitAnim" to 0
        )

        override fun updateAppletId(codeId: String, appId: String) {
            FinAppClient.appletApiManager.onAppletIdResolved(codeId, appId)
        }

        override fun onPerformanceEvent(appId: String, performance: String) {
            FLog.d(TAG, "performance of $appId: $performance")
        }
    }

    override fun onBind(intent: Intent?): IBinder = server

    companion object {
        private const val TAG = "FinAppAIDLService"
    }
}
