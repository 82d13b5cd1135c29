package com.syvonix.lib.applet.sdk.component

import com.syvonix.lib.applet.client.FinAppInfo

/**
 * The host app's own view that shows an applet as a component of its screen (component mode):
 * a launch hands it the applet instead of opening the applet's activity.
 */
interface ComponentCallback {
    fun onLaunch(finAppInfo: FinAppInfo)
}
