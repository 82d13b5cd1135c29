/*
 * Wires the debugger together. initialize creates the domain and V8 session handlers from a script
 * source provider, and attachMessenger stores the V8 messenger and its Handler weakly. Once both
 * have run, in either order, both handlers are attached to them. Incoming protocol methods are
 * routed by name to the domain handler, and outgoing events are wrapped as runtime domain
 * messages, serialized and sent over the attached socket. reset drops all of this state, so a new
 * session must call initialize and attachMessenger again.
 */
package com.syvonix.lib.applet.debugger

import android.os.Handler
import com.syvonix.lib.applet.debugger.channel.model.ChannelMessage
import com.syvonix.lib.applet.debugger.channel.model.DomainMessage
import com.syvonix.lib.applet.debugger.json.ObjectMapper
import com.syvonix.lib.applet.debugger.protocol.rpc.message.EventPayload
import com.syvonix.lib.applet.script.ScriptUrlStore
import com.syvonix.lib.applet.thirdparty.socket.SocketConnection
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

object DebuggerHub {

    /**
     * Held weakly so the hub does not keep the messenger or its Handler alive. If either has been
     * collected, bindIfReady skips binding.
     */
    private var messengerRef: WeakReference<V8Messenger>? = null
    private var handlerRef: WeakReference<Handler>? = null

    private var scriptProvider: ScriptSourceProvider? = null
    private var domainHandler: DomainHandler? = null
    private var v8Handler: V8SessionHandler? = null
    private var activeSocket: SocketConnection? = null

    private var dtoMapper = ObjectMapper()

    /**
     * Read by AppUrl to build script URLs; the private setter limits writes to this object.
     */
    var sessionState = ""
        private set

    fun pauseDebugging() {
        domainHandler?.pause()
    }

    fun resumeDebugging() {
        domainHandler?.resume()
    }

    private fun bindIfReady() {
        // The values are copied into locals so that the null checks smart-cast, which mutable
        // properties do not allow.
        val messenger = messengerRef?.get()
        val executor = handlerRef?.get()

        val domain = domainHandler
        val v8Session = v8Handler

        if (messenger != null && executor != null && domain != null && v8Session != null) {
            bindSessionHandlers(domain, v8Session, executor, messenger)
        }
    }

    private fun bindSessionHandlers(domainHandler: DomainHandler,
                                    v8Session: V8SessionHandler,
                                    v8Executor: Handler,
                                    v8Messenger: V8Messenger) {
        // Both handlers get the same executor and messenger, the domain handler first.
        domainHandler.attach(v8Executor, v8Messenger)
        v8Session.attach(v8Executor, v8Messenger)
    }

    fun reset() {
        messengerRef?.clear()
        messengerRef = null
        handlerRef?.clear()
        handlerRef = null
        scriptProvider = null
        domainHandler = null
        v8Handler = null
        activeSocket = null
    }

    @JvmStatic
    fun initialize(scriptSourceProvider: ScriptSourceProvider) {
        scriptProvider = scriptSourceProvider
        // This replaces any earlier handlers, so a second initialize discards the old domain and
        // session handlers.
        domainHandler = DomainHandler(scriptSourceProvider)
        v8Handler = V8SessionHandler()

        bindIfReady()
    }

    @Throws(JSONException::class)
    fun dispatchMethod(method: String, params: JSONObject?) {
        // Unknown method names fall through with no action, and before initialize the safe calls
        // skip every branch.
        when (method) {
            DebuggerDomain.getEnable() -> domainHandler?.enable()
            DebuggerDomain.getDisconnected() -> domainHandler?.resume()
            DebuggerDomain.getSetBreakpointByUrl() -> domainHandler?.setBreakpointByUrl(params)
            DebuggerDomain.getRemoveBreakpoint() -> domainHandler?.removeBreakpoint(params)
        }
    }

    fun attachMessenger(v8Messenger: V8Messenger, handler: Handler) {
        messengerRef = WeakReference(v8Messenger)
        handlerRef = WeakReference(handler)

        bindIfReady()
    }

    fun sendEvent(method: String?, params: JSONObject?) {
        val domainMessage = DomainMessage("runtime", EventPayload(null, method, params))
        val msg = dtoMapper.convertValue(ChannelMessage(domainMessage), JSONObject::class.java).toString()
        // Without an attached socket the message is built but not sent anywhere.
        activeSocket?.send(msg)
    }

    fun attachSocket(socket: SocketConnection) {
        // The handlers get the socket only if initialize ran first. The hub keeps its own
        // reference for sendEvent and sendMessage.
        domainHandler?.attachSocket(socket)
        v8Handler?.attachSocket(socket)
        activeSocket = socket
    }

    fun sendMessage(params: String) {
        activeSocket?.send(params)
    }

    fun updateScriptSource(scriptId: String, url: String) {
        val provider = scriptProvider
        // Only a provider that also implements ScriptUrlStore records the id-to-url mapping; other
        // providers ignore the update.
        if (provider is ScriptUrlStore) {
            provider.putScriptUrl(scriptId, url)
        }
    }

}
