/*
 * Forwards a chosen status to the dialog's allow method, so it can be passed as a function value.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean

internal class AllowStatusHandler(private val dialog: AppletScopeDialog) :
    (AppletScopeBean.Status) -> Unit {
    override fun invoke(status: AppletScopeBean.Status) {
        dialog.allow(status)
    }
}
