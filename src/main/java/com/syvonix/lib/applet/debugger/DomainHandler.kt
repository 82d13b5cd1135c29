package com.syvonix.lib.applet.debugger

import android.os.Handler
import com.syvonix.lib.applet.debugger.json.ObjectMapper
import com.syvonix.lib.applet.thirdparty.socket.SocketConnection
import org.json.JSONArray
import org.json.JSONObject

/**
 * The debug session's side of the socket: DevTools' Debugger commands go to DebuggerHub (and are
 * answered here), every other command to the runtime's V8Messenger on the runtime's thread.
 * Keeps the breakpoints and the paused state, and tells DevTools of the scripts on enable.
 */
class DomainHandler(private val scriptSourceProvider: ScriptSourceProvider) : SocketConnection.Listener {

    private val mapper = ObjectMapper()
    private var v8Executor: Handler? = null
    private var v8Messenger: V8Messenger? = null
    private var socket: SocketConnection? = null
    private val breakpoints = LinkedHashMap<String, BreakpointId>()
    private var result: Any? = null
    private var paused = false

    fun attach(v8Executor: Handler, v8Messenger: V8Messenger) {
        this.v8Executor = v8Executor
        this.v8Messenger = v8Messenger
    }

    fun attachSocket(socket: SocketConnection) {
        this.socket = socket
        socket.listener = this
    }

    override fun onMessage(text: String) {
        val json = JSONObject(text)
        val method = json.optString("method")
        if (method.startsWith("Debugger.")) {
            result = null
            DebuggerHub.dispatchMethod(method, json.optJSONObject("params"))
            val answer = JsonRpcMessage().also {
                it.id = json.optInt("id")
                it.result = mapper.convertValue(result ?: JSONObject(), JSONObject::class.java)
            }
            socket?.send(mapper.convertValue(answer, JSONObject::class.java).toString())
        } else {
            val messenger = v8Messenger ?: return
            v8Executor?.post { messenger.dispatchProtocolMessage(text) }
        }
    }

    fun enable() {
        scriptSourceProvider.getNames().forEach {
            DebuggerHub.sendEvent(DebuggerDomain.getScriptParsed(), mapper.convertValue(ScriptReference(it), JSONObject::class.java))
        }
    }

    fun pause() {
        paused = true
        DebuggerHub.sendEvent(DebuggerDomain.getPaused(), JSONObject().put("reason", "other").put("callFrames", JSONArray()))
    }

    fun resume() {
        if (!paused) return
        paused = false
        DebuggerHub.sendEvent(DebuggerDomain.getResumed(), JSONObject())
    }

    fun setBreakpointByUrl(params: JSONObject?) {
        val breakpoint = BreakpointId(BreakpointRequest(params ?: JSONObject()))
        breakpoints[breakpoint.breakpointId] = breakpoint
        result = breakpoint
    }

    fun removeBreakpoint(params: JSONObject?) {
        breakpoints.remove(params?.optString("breakpointId"))
    }
}
