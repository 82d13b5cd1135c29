package com.syvonix.lib.applet.api.performance

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.sdk.model.Performance
import org.json.JSONObject

/** A page's performance entry (addPerformance) goes to its applet's performance manager. */
class PerformanceApi(private val host: Host) : BaseApi(host.activity) {

    override fun apis(): Array<String> = arrayOf("addPerformance")

    override fun invoke(event: String, param: JSONObject, callback: ICallback?) {
        val performance = try {
            gSon.fromJson(param.toString(), Performance::class.java)
        } catch (e: Exception) {
            null
        }
        if (performance == null) {
            callback?.onFail(apiFail(event, "invalid performance"))
            return
        }
        host.finContext.performanceManager.addPerformance(performance)
        callback?.onSuccess(apiOk(event))
    }
}
