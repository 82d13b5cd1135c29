/*
 * After dispatch finishes, hands the launch's name, params, reuse flag and callback to the host
 * controller whatever the result, and does nothing without a controller.
 */
package com.syvonix.lib.applet.main.host

internal class LaunchResultCallback(private val launch: LaunchHostAction) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        onComplete(result)
    }

    fun onComplete(result: Boolean) {
        launch.host.hostController()?.handleLaunchEvent(launch.eventName, launch.params, launch.reuse, launch.callback)
    }
}
