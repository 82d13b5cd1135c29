/*
 * Exposes the four TCP socket calls to applet code and passes each one to a TcpSocketManager
 * created on the first invoke. It reads the parameters from the JSON request, converts them and
 * answers through the ICallback. There, success only means the manager accepted the request, while
 * connection results, incoming data and later errors reach the applet as the manager's bridge
 * events. onDestroy closes all sockets if a manager was created.
 */
package com.syvonix.lib.applet.api.tcp

import android.util.Base64
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class TcpSocketModule(private val host: Host) : BaseApi(host.activity) {

    /**
     * lateinit, so it is created on first use and onDestroy can tell whether any call has
     * happened.
     */
    private lateinit var tcpSocketManager: TcpSocketManager

    companion object {
        private const val TAG = "TCPSocketModule"
    }

    override fun apis(): Array<String> {
        return arrayOf(
            "createTCPSocket",
            "connectTCPSocket",
            "sendTCPMessage",
            "closeTCPSocket"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke event:$event, param:$param")
        if (!this::tcpSocketManager.isInitialized) {
            tcpSocketManager = TcpSocketManager(host)
        }
        val socketId = param.optString("socketId")
        // Events outside these four get no callback.
        when (event) {
            "createTCPSocket" -> {
                createSocket(socketId, callback)
            }
            "connectTCPSocket" -> {
                connectSocket(socketId, param, callback)
            }
            "sendTCPMessage" -> {
                sendMessage(socketId, param, callback)
            }
            "closeTCPSocket" -> {
                closeSocket(socketId, param, callback)
            }
        }
    }

    /**
     * The sockets are closed without onClose events.
     */
    override fun onDestroy() {
        if (this::tcpSocketManager.isInitialized) {
            tcpSocketManager.closeAll()
        }
    }

    private fun createSocket(socketId: String, callback: ICallback) {
        val errMsg = tcpSocketManager.create(socketId)
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            callback.fail(errMsg)
        }
    }

    private fun connectSocket(socketId: String, param: JSONObject, callback: ICallback) {
        val address = param.optString("address")
        // A missing port becomes -1, which TcpSocket rejects with code -4 in an onError event
        // after this callback has already succeeded.
        val port = param.optInt("port", -1)
        // Timeout is given in seconds; non-positive values fall back to 2 seconds
        val timeout = param.optDouble("timeout", 2.0).let {
            if (it <= 0) {
                2.0
            } else {
                it
            }
        } * 1000
        // Example: a timeout of 1.5 gives 1500 ms, and 0 or -3 give 2000 ms. toInt drops any
        // fractional millisecond.
        val errMsg = tcpSocketManager.connect(socketId, address, port, timeout.toInt())
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            callback.fail(errMsg)
        }
    }

    private fun sendMessage(socketId: String, param: JSONObject, callback: ICallback) {
        // A missing or null message fails the callback.
        if (param.isNull("message")) {
            callback.fail("message is required")
            return
        }
        val message = param.optString("message")
        // Android's Base64.decode throws IllegalArgumentException on bad input; that fails the
        // callback.
        val bytes = try {
            Base64.decode(message, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            callback.fail("message is not valid Base64")
            return
        }
        // The bytes are written later on the manager's executor, so a write failure arrives as an
        // onError event, not through this callback.
        val errMsg = tcpSocketManager.send(socketId, bytes)
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            callback.fail(errMsg)
        }
    }

    private fun closeSocket(socketId: String, param: JSONObject, callback: ICallback) {
        // Runs synchronously, yet a socket that never connected still gets success here, and its
        // code -1 error goes out as an event.
        val errMsg = tcpSocketManager.close(socketId)
        if (errMsg == null) {
            callback.onSuccess(null)
        } else {
            callback.fail(errMsg)
        }
    }

}
