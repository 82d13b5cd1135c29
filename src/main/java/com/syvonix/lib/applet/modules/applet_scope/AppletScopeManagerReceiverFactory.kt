/*
 * Creates a new AppletScopeManagerReceiver bound to the given manager each time it is invoked.
 */
package com.syvonix.lib.applet.modules.applet_scope

internal class AppletScopeManagerReceiverFactory(private val manager: AppletScopeManager) :
    () -> AppletScopeManagerReceiver {
    override fun invoke(): AppletScopeManagerReceiver {
        return AppletScopeManagerReceiver(manager)
    }
}
