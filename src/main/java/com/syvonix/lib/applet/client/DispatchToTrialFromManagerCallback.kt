/*
 * Launches an applet once a preceding step reports success, always attaching a non-null component
 * callback. Unlike DispatchToTrialCallback, it fetches nothing, because the app info is built from
 * the request itself.
 */
package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.ipc.AppletLauncher
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.sdk.api.request.DecryptFinAppletRequest
import com.syvonix.lib.applet.sdk.component.ComponentCallback

internal class DispatchToTrialFromManagerCallback(
        private val context: Context,
        private val request: DecryptFinAppletRequest,
        private val finStore: FinStore,
        private val callback: FinCallback<String>,
        private val componentCallback: ComponentCallback
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (!result) {
            return
        }
        val appInfo = request.toFinAppInfo()
        // The store config is set on the freshly built info before launch, so the launched applet
        // carries this store's settings.
        appInfo.finStoreConfig = finStore.getConfig()
        AppletLauncher.launch(context, appInfo, isSingleTask = request.isSingleTask, isSingleProcess = request.isSingleProcess, callback = callback, componentCallback = componentCallback)
    }
}
