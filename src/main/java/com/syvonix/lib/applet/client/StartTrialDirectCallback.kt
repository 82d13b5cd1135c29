/*
 * Launches an applet with already resolved app info once a preceding step succeeds, passing the
 * task and process flags through unchanged. No component callback is passed, unlike the two
 * dispatch paths above.
 */
package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.ipc.AppletLauncher

internal class StartTrialDirectCallback(
        private val context: Context,
        private val finAppInfo: FinAppInfo,
        private val isSingleTask: Boolean,
        private val isSingleProcess: Boolean,
        private val callback: FinCallback<String>
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (!result) {
            return
        }
        AppletLauncher.launch(context, finAppInfo, isSingleTask = isSingleTask, isSingleProcess = isSingleProcess, callback = callback)
    }
}
