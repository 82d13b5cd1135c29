/*
 * Continues a trial applet start once an earlier step reports a Boolean result. False stops
 * everything. True with a component callback launches at once with the app info already known.
 * True without one checks connectivity and then asks the store API for the applet info with type
 * "trial", handing the reply to DispatchToTrialSuccess or DispatchToTrialError. Both handlers
 * receive this object, so its public constructor properties are the state they read.
 */
package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.ipc.AppletLauncher
import com.syvonix.lib.applet.model.StartAppletDecryptInfo
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.sdk.api.request.DecryptFinAppletRequest
import com.syvonix.lib.applet.sdk.component.ComponentCallback

internal class DispatchToTrialCallback(val manager: FinAppManager, val componentCallback: ComponentCallback?, val context: Context, val appInfo: FinAppInfo, val request: DecryptFinAppletRequest, val callback: FinCallback<String>, val appId: String, val finStore: FinStore, val codeId: String, val decryptInfo: StartAppletDecryptInfo) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // A false result ends the flow silently, and the callback is not invoked on this path.
        if (!result) {
            return
        }
        if (componentCallback != null) {
            AppletLauncher.launch(context, appInfo, isSingleTask = request.isSingleTask, isSingleProcess = request.isSingleProcess, callback = callback, componentCallback = componentCallback)
            return
        }

        // One failure handler is built before the branches, so the offline case and the API error
        // path report through the same object.
        val onFailure = DispatchToTrialFailure(this)
        if (!NetworkUtils.isNetworkConnected(context)) {
            onFailure(10001, "", context.getLocalResString(R.string.fin_applet_network_cannot_connect), true)
            return
        }

        finStore.requestApi().getAppletInfo(
                false,
                request._componentAllowLoadApplet,
                codeId,
                decryptInfo.sequence,
                "trial",
                decryptInfo.mopQrCodeSign.nullToEmpty(),
                null,
                DispatchToTrialSuccess(this),
                DispatchToTrialError(this, onFailure)
        )
    }
}
