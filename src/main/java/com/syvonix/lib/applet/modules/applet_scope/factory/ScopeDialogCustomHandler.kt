/*
 * Defines a base class that hosts can subclass to customise the scope dialog. Its open hooks by
 * default supply no custom view and hide nothing. The companion factory creates a subclass by
 * reflection from a class name, and gives null when the name is empty or creation fails. The two
 * invokers are internal lambdas, so only code in the same module can assign them. allow and deny
 * forward to these lambdas once they are set.
 */
package com.syvonix.lib.applet.modules.applet_scope.factory

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.log.FLog

open class ScopeDialogCustomHandler {

    companion object {
        private const val TAG = "ScopeDialogCustomHandler"

        @JvmStatic
        fun getInstance(className: String?): ScopeDialogCustomHandler? {
            return try {
                if (className == null || className.isEmpty()) {
                    return null
                }
                val clazz = Class.forName(className)
                return clazz.newInstance() as ScopeDialogCustomHandler
            } catch (exception: Exception) {
                exception.printStackTrace()
                FLog.e(TAG, "class $className error")
                null
            }
        }
    }

    /**
     * Receives the status passed to allow, which may be null.
     */
    internal lateinit var allowInvoker: (status: AppletScopeBean.Status?) -> Unit
    internal lateinit var denyInvoker: () -> Unit

    open fun onCustomView(
        context: Context,
        finAppInfo: FinAppInfo,
        scope: AppletScopeBean
    ): View? {
        // The default supplies no view; subclasses override this to provide one.
        return null
    }

    open fun isHideButton(context: Context, finAppInfo: FinAppInfo, scope: AppletScopeBean): Boolean {
        return false
    }

    open fun isHideTitleAndDescription(
        context: Context,
        finAppInfo: FinAppInfo,
        scope: AppletScopeBean
    ): Boolean {
        return false
    }

    open fun isHideLocationScopeOption(
        context: Context,
        finAppInfo: FinAppInfo,
        scope: AppletScopeBean
    ): Boolean {
        return false
    }

    // Does nothing until an invoker has been set.
    @JvmOverloads
    fun allow(status: AppletScopeBean.Status? = null) {
        // The no-argument allow generated by JvmOverloads for Java callers forwards a null status.
        if (::allowInvoker.isInitialized) allowInvoker.invoke(status)
    }

    fun deny() {
        if (::denyInvoker.isInitialized) denyInvoker.invoke()
    }

}
