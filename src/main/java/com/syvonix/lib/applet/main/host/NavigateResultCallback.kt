/*
 * Once dispatch finishes, passes the navigation's callback, name and params to the host controller
 * whatever the result, and does nothing without a controller.
 */
package com.syvonix.lib.applet.main.host

internal class NavigateResultCallback(private val navigate: NavigateHostAction) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        onComplete(result)
    }

    fun onComplete(result: Boolean) {
        navigate.host.hostController()?.handleNavigateEvent(navigate.callback, navigate.eventName, navigate.params)
    }
}
