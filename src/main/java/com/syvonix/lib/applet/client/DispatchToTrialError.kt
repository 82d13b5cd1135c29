/*
 * Turns an API error from the trial applet-info request into a localized code, title and message,
 * and reports them through the parent's shared failure handler, always passing true as the last
 * argument.
 */
package com.syvonix.lib.applet.client

import com.syvonix.lib.applet.rest.model.ApiError

internal class DispatchToTrialError(private val parent: DispatchToTrialCallback, private val onFailure: DispatchToTrialFailure) : (ApiError) -> Unit {

    override fun invoke(error: ApiError) {
        val errorCode = error.getErrorLocalCode(parent.context)
        val errorTitle = error.getErrorTitle(parent.context)
        val errorMsg = error.getErrorMsg(parent.context)
        onFailure(errorCode, errorTitle, errorMsg, true)
    }
}
