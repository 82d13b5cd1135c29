/*
 * Shows a scope dialog for the current applet and saves scope changes when that dialog is
 * dismissed. The applet id comes from the applet context inside the applet process, or from the
 * client's current applet elsewhere. That id picks the home activity and the scope manager.
 * checkScope replaces any open dialog. dismiss(list) acts only while the dialog is showing.
 */
package com.syvonix.lib.applet.api

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeCustomDialog
import com.syvonix.lib.applet.modules.log.FLog

internal abstract class ScopeApi(context: Context) :
    BaseApi(context) {
    private val appId by lazy {
        if (FinAppEnv.isAppletProcess()) {
            FinAppEnv.getFinContext()?.finAppInfo?.appId ?: ""
        } else {
            FinAppClient.appletApiManager.currentAppletId ?: ""
        }
    }
    private var dialog: AppletScopeCustomDialog? = null
    /**
     * Because this is lazy, a null result on first access stays null for the life of this object,
     * even if the activity appears later.
     */
    private val activity: FinAppHomeActivity? by lazy {
        val appletActivity = FinAppEnv.getAppletActivity(appId)
        if (appletActivity is FinAppHomeActivity) appletActivity else null
    }

    private val scopeManager: AppletScopeManager by lazy {
        AppletScopeManager(context, appId)
    }

    val finAppInfo: FinAppInfo? by lazy { FinAppEnv.getFinContext()?.finAppInfo }

    companion object {
        private const val TAG = "ScopeApi"
    }

    fun checkScope(view: View) {
        if (activity == null) {
            FLog.w(TAG, "activity is null")
            return
        }
        // Dismissing the previous dialog first keeps at most one dialog open.
        dialog?.dismiss()
        dialog = AppletScopeCustomDialog(activity!!.appHost, view).apply {
            show()
        }
    }

    fun dismiss(list: List<AppletScopeBean>) {
        val current = dialog
        if (current != null && current.isShowing) {
            list.forEach { scope ->
                FLog.i(TAG, "update ${scope.scope}, status: ${scope.status}")
                // Scopes in INTERNAL_SCOPE_LIST are logged but never saved.
                if (!AppletScopeBean.INTERNAL_SCOPE_LIST.contains(scope.scope)) {
                    scopeManager.updateAppletScope(scope)
                }
            }
            // The field keeps the dismissed dialog, so a second dismiss call finds it not showing
            // and only logs a warning.
            dialog?.dismiss()
            return
        }
        FLog.w(TAG, "dismiss when dialog is not showing")
    }
}
