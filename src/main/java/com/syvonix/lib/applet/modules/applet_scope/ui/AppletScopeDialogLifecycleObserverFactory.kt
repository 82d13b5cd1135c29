/*
 * Builds a new AppletScopeDialogLifecycleObserver for the given dialog each time it is invoked.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

internal class AppletScopeDialogLifecycleObserverFactory(private val dialog: AppletScopeDialog) :
    () -> AppletScopeDialogLifecycleObserver {
    override fun invoke(): AppletScopeDialogLifecycleObserver {
        return AppletScopeDialogLifecycleObserver(dialog)
    }
}
