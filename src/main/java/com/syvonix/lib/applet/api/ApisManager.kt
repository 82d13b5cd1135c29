package com.syvonix.lib.applet.api

import android.content.Intent
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.IApi
import com.syvonix.lib.applet.interfaces.api.IApiHandler
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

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
    private val pending = HashMap<Int, Call>()

    /** The calls not answered yet, latest last. */
    private val open = CopyOnWriteArrayList<Call>()

    fun registerApi(api: BaseApi) {
        modules.add(api)
        api.apis().forEach { apis[it] = api }
    }

    /** Registers every module of other too (the host app's APIs in an applet's host). */
    fun registerAll(other: ApisManager) {
        other.modules.forEach { registerApi(it) }
    }

    private val handlerModules = LinkedHashSet<IApi>()
    private val handlers = HashMap<String, IApiHandler>()

    /** A module of handlers (the game APIs): it is created now, and each of its events goes to its handler. */
    fun registerApi(api: IApi) {
        api.onCreate()
        handlerModules.add(api)
        val moduleHandlers = api.handlers()
        api.apis().forEach { event -> moduleHandlers[event]?.let { handlers[event] = it } }
    }

    /** Whether a registered module or handler answers event. */
    fun isSupported(event: String): Boolean = event in handlers || event in apis

    /** The activity's life, for the handler modules. */
    fun onResume() = handlerModules.forEach { it.onResume() }

    fun onPause() = handlerModules.forEach { it.onPause() }

    fun invoke(event: String, params: String?, callback: ICallback) {
        FLog.d(TAG, "invoke $event $params")
        handlers[event]?.let { handler ->
            val param = parseParams(event, params) ?: return callback.onFail(apiFail(event, "invalid params"))
            return handler.handle(event, param, callback)
        }
        val api = apis[event]
        if (api == null) {
            callback.onFail(apiFail(event, "not supported"))
            return
        }
        val param = parseParams(event, params) ?: return callback.onFail(apiFail(event, "invalid params"))
        val call = Call(event, api, callback)
        open.add(call)
        api.invoke(event, param, call)
    }

    /**
     * A screen's result, handed to the API whose call started it for that request code. A module
     * that started the screen from the activity itself (the pickers) gets it through its latest
     * call still waiting for an answer, if it takes screens' results.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val call = pending.remove(requestCode) ?: open.lastOrNull { it.api.takesResults() } ?: return
        call.api.onActivityResult(requestCode, resultCode, data, call)
    }

    private fun BaseApi.takesResults(): Boolean = javaClass.getMethod(
        "onActivityResult", Int::class.java, Int::class.java, Intent::class.java, ICallback::class.java
    ).declaringClass != BaseApi::class.java

    /** One call as it reaches its module: its event, and the screens it starts for a result. */
    private inner class Call(event: String, val api: BaseApi, private val callback: ICallback) : ICallback {
        private val event = ICallback.Event(event)

        override fun onSuccess(result: JSONObject?) {
            open.remove(this)
            callback.onSuccess(result)
        }

        override fun onFail(result: JSONObject?) {
            open.remove(this)
            callback.onFail(result)
        }

        override fun getEvent() = event

        override fun startActivity(intent: Intent) = callback.startActivity(intent)

        override fun startActivityForResult(intent: Intent, requestCode: Int) {
            pending[requestCode] = this
            callback.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Synchronous calls: a handler or a SyncApi module returns its answer as JSON text; any other event gets a
     * failure answer.
     */
    fun invokeSync(event: String, params: String?): String {
        handlers[event]?.let { handler ->
            val param = parseParams(event, params) ?: return apiFailString(event, "invalid params")
            return handler.handleSync(event, param)
        }
        val api = apis[event] as? SyncApi ?: return apiFailString(event, "not supported")
        val param = parseParams(event, params) ?: return apiFailString(event, "invalid params")
        return api.invoke(event, param) ?: apiFailString(event)
    }

    fun onDestroy() {
        handlerModules.forEach { it.onDestroy() }
        handlerModules.clear()
        handlers.clear()
        modules.forEach { it.onDestroy() }
        modules.clear()
        apis.clear()
        pending.clear()
        open.clear()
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
