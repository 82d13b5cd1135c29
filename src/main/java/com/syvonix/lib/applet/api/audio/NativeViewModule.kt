/*
 * Hands invokeNativeViewTask requests, serialized as JSON text, to the current page's core with
 * the callback; if no page or core exists, the request is dropped without any callback.
 */
package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

/**
 * 接收webview层发过来的信息
 */
class NativeViewModule(private val host: Host) : BaseApi(host.activity) {

    override fun invoke(event: String?, param: JSONObject, callback: ICallback?) {
        host.currentPage()?.pageCore?.operateNativeView(param.toString(), callback)
    }

    override fun apis(): Array<String> {
        return arrayOf(
                "invokeNativeViewTask"
        )
    }
}
