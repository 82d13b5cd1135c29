package com.syvonix.lib.applet.modules.applet_scope

import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.callback.AppletScopeRequestCallback
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeDialog

/**
 * Asks the user for one scope through an AppletScopeDialog. Requests for the same scope of the
 * same applet that come while its dialog is open wait for that dialog's answer instead of opening
 * another.
 */
internal class AppletScopeDialogHelper(
    private val activity: FragmentActivity,
    private val finAppInfo: FinAppInfo,
    private val finAppConfig: FinAppConfig,
    private val scopeManager: AppletScopeManager,
    private val scopeBean: AppletScopeBean,
    private val scopeRequestCallback: AppletScopeRequestCallback?
) {

    interface RequestCallback {
        fun allow()
        fun disallow()
    }

    var requestCallback: RequestCallback? = null

    val scopeString: String
        get() = scopeBean.scope

    fun show() {
        val key = finAppInfo.appId + scopeBean.scope
        val callback = AppletScopeRequestCallback { isAllow ->
            scopeRequestCallback?.allow(isAllow)
            if (isAllow) requestCallback?.allow() else requestCallback?.disallow()
        }
        val waiting = requestScopeMap[key]
        if (waiting != null) {
            waiting.add(callback)
            return
        }
        requestScopeMap[key] = mutableListOf(callback)
        AppletScopeDialog(activity, finAppInfo, finAppConfig, scopeManager, requestScopeMap, key, scopeBean).show()
    }

    companion object {
        /** The callbacks waiting on each open dialog, by appId and scope. */
        private val requestScopeMap = mutableMapOf<String, MutableList<AppletScopeRequestCallback>>()
    }
}
