package com.syvonix.lib.applet.thirdparty.socket

import okhttp3.WebSocket

/** The debug channel's connection to DevTools: a WebSocket; what arrives goes to the listener. */
class SocketConnection(private val webSocket: WebSocket) {

    interface Listener {
        fun onMessage(text: String)
    }

    @Volatile
    var listener: Listener? = null

    fun send(text: String) {
        webSocket.send(text)
    }

    fun receive(text: String) {
        listener?.onMessage(text)
    }

    fun close() {
        webSocket.close(1000, null)
    }
}
