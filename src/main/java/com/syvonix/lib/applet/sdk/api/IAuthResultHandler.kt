package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.auth.constant.AuthEnum

/**
 * Told each scope decision of an applet (FinAppConfig.authResultHandlerClass).
 */
interface IAuthResultHandler {
    fun onAuthResult(context: Context, appInfo: FinAppInfo, auth: AuthEnum, isAllow: Boolean)
}
