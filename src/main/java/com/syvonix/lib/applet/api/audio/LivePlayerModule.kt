/*
 * Forwards each request as JSON text, with the callback, to the current page's core for
 * live-player handling; without a page or core the callback is never called.
 */
package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

class LivePlayerModule(private val host: Host) : BaseApi(host.activity) {

    override fun apis(): Array<String> {
        return arrayOf("invokeLivePlayerTask")
    }

    override fun invoke(event: String?, param: JSONObject, callback: ICallback?) {
        host.currentPage()?.pageCore?.operateLivePlayer(param.toString(), callback)
    }

}
