package com.syvonix.lib.applet.sdk.api

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.log.FLog

/**
 * The host app's own privacy notice in the scope dialog (FinAppConfig.authInfoHandlerClass).
 */
interface IAuthInfoHandler {

    /** True when the host handled the tap on the privacy document's link. */
    fun onDocLinkClicked(context: Context, finAppInfo: FinAppInfo, docTitle: String?, docUrl: String?): Boolean

    /** Answers the notice text; an empty answer keeps the default notice. */
    fun customizeAuthInfo(context: Context, scope: String, finAppInfo: FinAppInfo, callback: (CharSequence?) -> Unit)

    companion object {
        private const val TAG = "IAuthInfoHandler"

        @JvmStatic
        fun getInstance(className: String?): IAuthInfoHandler? {
            if (className.isNullOrEmpty()) {
                return null
            }
            return try {
                Class.forName(className).newInstance() as IAuthInfoHandler
            } catch (exception: Exception) {
                FLog.e(TAG, "class $className error")
                null
            }
        }
    }
}
