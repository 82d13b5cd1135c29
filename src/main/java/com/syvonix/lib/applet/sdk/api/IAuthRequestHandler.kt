package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.auth.constant.AuthEnum

/**
 * The host app's own consent step before a scope dialog (FinAppConfig.authRequestHandlerClass):
 * a refusal answers the request without asking the user.
 */
interface IAuthRequestHandler {

    fun onAuthRequest(context: Context, appInfo: FinAppInfo, auth: AuthEnum, callback: IAuthRequestCallback)

    interface IAuthRequestCallback {
        fun allowAuthRequest(allow: Boolean)
    }
}
