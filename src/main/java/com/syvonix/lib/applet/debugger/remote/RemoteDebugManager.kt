package com.syvonix.lib.applet.debugger.remote

import android.content.Context
import android.os.Handler
import com.syvonix.lib.applet.channel.ChannelConnector
import com.syvonix.lib.applet.debugger.DebuggerHub
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.service.j2v8.J2V8DebuggerEngine
import com.syvonix.lib.applet.thirdparty.socket.SocketConnection
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * Connects a remote-debug applet to its DevTools channel: a WebSocket to the channel's url that
 * joins channelId, then serves as DebuggerHub's socket. What DevTools sends goes to the attached
 * engine handler (as J2V8DebuggerEngine.MSG_FROM_DEV_TOOL) or else to the socket's listener.
 */
object RemoteDebugManager {

    private const val TAG = "RemoteDebugManager"

    private var handler: Handler? = null
    private var socket: SocketConnection? = null

    fun connect(context: Context, channelId: String?, url: String?) {
        if (channelId.isNullOrEmpty() || url.isNullOrEmpty()) {
            FLog.w(TAG, "no debug channel")
            return
        }
        socket?.close()
        OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(ChannelConnector.connectToChannel(channelId))
                val connection = SocketConnection(webSocket)
                socket = connection
                DebuggerHub.attachSocket(connection)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val engineHandler = handler
                if (engineHandler != null) {
                    engineHandler.obtainMessage(J2V8DebuggerEngine.MSG_FROM_DEV_TOOL, text).sendToTarget()
                } else {
                    socket?.receive(text)
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                handler?.sendEmptyMessage(J2V8DebuggerEngine.MSG_ON_DISCONNECT)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                FLog.e(TAG, "debug channel failed", t)
                handler?.sendEmptyMessage(J2V8DebuggerEngine.MSG_ON_DISCONNECT)
            }
        })
    }

    /** Tells DevTools which page (web view id) the debugged applet shows now. */
    fun selectPage(pageId: String) {
        socket?.send(JSONObject().put("method", "Page.select").put("params", JSONObject().put("pageId", pageId)).toString())
    }

    fun attachHandler(handler: Handler) {
        this.handler = handler
    }
}
