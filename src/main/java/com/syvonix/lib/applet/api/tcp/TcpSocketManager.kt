/*
 * Keeps one host's sockets by socketId and turns their listener callbacks into JSON "onTCPEvent"
 * messages for the host's service JS bridge. create must come first for a socketId. connect and
 * send are then queued on a cached thread pool and return null at once, so their results arrive
 * later as onConnect, onMessage, onError or onClose events. A non-null return is a message for the
 * caller.
 */
package com.syvonix.lib.applet.api.tcp

import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject
import java.util.concurrent.Executors

class TcpSocketManager(private val host: Host) : TcpSocket.TcpSocketListener {

    companion object {
        /**
         * Lives in the companion, so every manager shares one pool, and a cached pool gives each
         * blocking receive loop its own thread.
         */
        private val executorService by lazy { Executors.newCachedThreadPool() }
    }

    private val tcpSockets by lazy { mutableListOf<TcpSocket>() }

    private fun socketNotExistMessage(socketId: String): String = "TCP Socket with socketId $socketId does not exist"

    /**
     * Null only means the connect was queued. A blocked port still returns null here and sends an
     * onError event later.
     */
    fun connect(socketId: String, address: String, port: Int, timeout: Int): String? {
        val socket = tcpSockets.find { it.socketId == socketId }
        return if (socket != null) {
            executorService.execute {
                socket.connect(address, port, timeout)
            }
            null
        } else {
            socketNotExistMessage(socketId)
        }
    }

    fun close(socketId: String): String? {
        val socket = tcpSockets.find { it.socketId == socketId }
        return if (socket != null) {
            // Runs on the caller's thread, unlike connect and send.
            socket.close()
            null
        } else {
            socketNotExistMessage(socketId)
        }
    }

    fun create(socketId: String): String? {
        val socket = tcpSockets.find { it.socketId == socketId }
        return if (socket == null) {
            tcpSockets.add(TcpSocket(socketId, this))
            null
        } else {
            "TCP Socket with socketId $socketId already exist"
        }
    }

    override fun onClose(socketId: String) {
        val data = JSONObject()
            .put("type", "onClose")
            .put("socketId", socketId)
            .toString()
        host.sendToServiceJSBridge("onTCPEvent", data, 0)
    }

    fun send(socketId: String, data: ByteArray): String? {
        val socket = tcpSockets.find { it.socketId == socketId }
        return if (socket != null) {
            executorService.execute {
                socket.send(data)
            }
            null
        } else {
            socketNotExistMessage(socketId)
        }
    }

    override fun onConnect(socketId: String) {
        val data = JSONObject()
            .put("type", "onConnect")
            .put("socketId", socketId)
            .toString()
        host.sendToServiceJSBridge("onTCPEvent", data, 0)
    }

    /**
     * A null message is sent as an empty errMsg.
     */
    override fun onError(socketId: String, message: String?, code: Int) {
        val data = JSONObject()
            .put("type", "onError")
            .put("socketId", socketId)
            .put("payload", JSONObject().put("errMsg", message ?: "").put("errCode", code))
            .toString()
        host.sendToServiceJSBridge("onTCPEvent", data, 0)
    }

    override fun onMessage(socketId: String, info: JSONObject) {
        val data = JSONObject()
            .put("type", "onMessage")
            .put("socketId", socketId)
            .put("payload", info)
            .toString()
        host.sendToServiceJSBridge("onTCPEvent", data, 0)
    }

    /**
     * Uses closeSocket, so no onClose events go out. The list is then emptied, so later calls
     * report the socketId as missing.
     */
    fun closeAll() {
        tcpSockets.forEach {
            it.closeSocket()
        }
        tcpSockets.clear()
    }

}
