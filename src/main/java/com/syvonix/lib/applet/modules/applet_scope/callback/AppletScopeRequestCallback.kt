package com.syvonix.lib.applet.modules.applet_scope.callback

/**
 * Told the user's answer to one scope dialog.
 */
fun interface AppletScopeRequestCallback {
    fun allow(isAllow: Boolean)
}
