package com.syvonix.lib.applet.client

import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.ipc.AppletLauncher

/**
 * The trial applet's info came: it starts from its store with the page the start asked for.
 */
internal class DispatchToTrialSuccess(private val parent: DispatchToTrialCallback) : (FinApplet) -> Unit {

    override fun invoke(finApplet: FinApplet) {
        val appInfo = finApplet.toFinAppInfo()
        appInfo.finStoreConfig = parent.finStore.getConfig()
        appInfo.startParams = parent.appInfo.startParams
        AppletLauncher.launch(parent.context, appInfo, isSingleTask = parent.request.isSingleTask,
                isSingleProcess = parent.request.isSingleProcess, callback = parent.callback)
    }
}
