package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 * The applet's page-stack APIs its service calls: reLaunch, redirectTo and switchTab go through
 * the host's launch actions, navigateTo and navigateBack through its navigate actions; both queue
 * behind the page events before them.
 */
internal class PageRouteApi(private val host: Host) : BaseApi(host.activity) {

    override fun apis(): Array<String> = arrayOf("reLaunch", "redirectTo", "switchTab", "navigateTo", "navigateBack")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "navigateTo", "navigateBack" -> NavigateHostAction(host, event, param.toString(), callback)()
            else -> LaunchHostAction(host, event, param.toString(), false, callback)()
        }
    }
}
