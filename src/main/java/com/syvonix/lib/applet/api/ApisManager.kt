package com.syvonix.lib.applet.api

import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONException
import org.json.JSONObject

/**
 * The API modules of one applet. Each registered module answers the events its apis() names; a
 * call as it arrives from the applet (event name, parameter as JSON text) goes to the module
 * registered for that event, which answers through the callback.
 */
class ApisManager {

    companion object {
        private const val TAG = "ApisManager"
    }

    private val modules = LinkedHashSet<BaseApi>()
    private val apis = HashMap<String, BaseApi>()

    fun registerApi(api: BaseApi) {
        modules.add(api)
        api.apis().forEach { apis[it] = api }
    }

    /** Registers every module of other too (the host app's APIs in an applet's host). */
    fun registerAll(other: ApisManager) {
        other.modules.forEach { registerApi(it) }
    }

    fun invoke(event: String, params: String?, callback: ICallback) {
        FLog.d(TAG, "invoke $event $params")
        val api = apis[event]
        if (api == null) {
            callback.onFail(apiFail(event, "not supported"))
            return
        }
        val param = parseParams(event, params) ?: return callback.onFail(apiFail(event, "invalid params"))
        api.invoke(event, param, callback)
    }

    /**
     * Synchronous calls: a SyncApi module returns its answer as JSON text; any other event gets a
     * failure answer.
     */
    fun invokeSync(event: String, params: String?): String {
        val api = apis[event] as? SyncApi ?: return apiFailString(event, "not supported")
        val param = parseParams(event, params) ?: return apiFailString(event, "invalid params")
        return api.invoke(event, param) ?: apiFailString(event)
    }

    fun onDestroy() {
        modules.forEach { it.onDestroy() }
        modules.clear()
        apis.clear()
    }

    private fun parseParams(event: String, params: String?): JSONObject? {
        if (params.isNullOrBlank()) return JSONObject()
        return try {
            JSONObject(params)
        } catch (e: JSONException) {
            FLog.e(TAG, "invalid params of $event: $params", e)
            null
        }
    }
}
