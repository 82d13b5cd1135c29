package com.syvonix.lib.applet.debugger

import android.os.Handler
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.syvonix.lib.applet.debugger.json.ObjectMapper
import org.json.JSONObject

/**
 * Answers DevTools protocol commands on a V8 runtime: Runtime.evaluate runs its expression and
 * answers the value as a remote object (or the exception); other commands are answered with an
 * empty result. Answers go to DebuggerHub's socket, through the answers handler's thread when
 * there is one. Call it on the runtime's thread.
 */
class V8Messenger(private val v8: V8, private val answers: Handler?) {

    fun dispatchProtocolMessage(message: String) {
        val json = JSONObject(message)
        sendCommand(json.optLong("id"), json.optString("method"), json.optJSONObject("params"))
    }

    fun sendCommand(id: Long, method: String, params: JSONObject?) {
        val result = when (method) {
            "Runtime.evaluate" -> evaluate(params?.optString("expression").orEmpty())
            else -> JSONObject()
        }
        val answer = JsonRpcMessage().also {
            it.id = id.toInt()
            it.result = result
        }
        val text = ObjectMapper().convertValue(answer, JSONObject::class.java).toString()
        answers?.post { DebuggerHub.sendMessage(text) } ?: DebuggerHub.sendMessage(text)
    }

    private fun evaluate(expression: String): JSONObject {
        return try {
            v8.executeScript(expression).let { value ->
                JSONObject().put("result", remoteObject(value)).also { (value as? V8Object)?.release() }
            }
        } catch (e: Exception) {
            JSONObject()
                .put("result", JSONObject().put("type", "object").put("subtype", "error").put("description", e.message))
                .put("exceptionDetails", JSONObject().put("text", e.message))
        }
    }

    private fun remoteObject(value: Any?): JSONObject {
        val type = when (value) {
            null -> return JSONObject().put("type", "undefined")
            is String -> "string"
            is Number -> "number"
            is Boolean -> "boolean"
            else -> "object"
        }
        val remote = JSONObject().put("type", type).put("description", value.toString())
        return if (value is V8Object) remote else remote.put("value", value)
    }
}
