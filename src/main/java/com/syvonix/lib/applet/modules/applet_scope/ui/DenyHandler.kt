/*
 * Forwards a denial to the dialog so it can be passed as a function value.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

internal class DenyHandler(private val dialog: AppletScopeDialog) : () -> Unit {
    override fun invoke() {
        dialog.deny()
    }
}
