package com.syvonix.lib.applet.client

import com.syvonix.lib.applet.modules.log.FLog

/**
 * The trial start failed (no network, or the store's error): the caller hears the code and
 * message.
 */
internal class DispatchToTrialFailure(private val parent: DispatchToTrialCallback) : (Int, String, String, Boolean) -> Unit {

    override fun invoke(code: Int, title: String, message: String, fromStore: Boolean) {
        FLog.e("DispatchToTrial", "${parent.appId}: $code $title $message")
        parent.callback.onError(code, message)
    }
}
