/*
 * Wraps one client TCP connection and reports every outcome through a TcpSocketListener instead of
 * return values or exceptions. connect checks the port and the resolved address, opens the socket
 * and sets the connected flag. It then stays in receiveLoop on the calling thread, turning each
 * chunk it reads into a Base64 JSON message. send and close act only once that flag is set, and
 * the flag is volatile because other threads read it. Error codes: -1 misuse, 1 name resolution, 2
 * bad port, -2 I/O, -4 refused address or port.
 */
package com.syvonix.lib.applet.api.tcp

import android.util.Base64
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class TcpSocket(val socketId: String, private val callback: TcpSocketListener) {

    interface TcpSocketListener {
        fun onConnect(socketId: String)
        fun onError(socketId: String, message: String?, code: Int)
        fun onMessage(socketId: String, info: JSONObject)
        fun onClose(socketId: String)
    }

    /**
     * Assigned only after Socket.connect returns, so before that closeSocket finds null and does
     * nothing.
     */
    private var socket: Socket? = null
    @Volatile
    private var connected = false

    // Ports of well-known services that may not be connected to
    private val forbiddenPorts by lazy {
        intArrayOf(1099, 1433, 1521, 1719, 1720, 1723, 2049, 2375, 3128,
            3306, 3389, 3659, 4045, 5060, 5061, 5432, 5984, 6379, 6000, 6566,
            7001, 7002, 8443, 8888, 9200, 9300, 10051, 10080, 11211, 27017,
            27018, 27019)
    }

    private fun onClosed() {
        callback.onClose(socketId)
    }

    private fun notifyConnected() {
        connected = true
        callback.onConnect(socketId)
    }

    /**
     * Blocks for the name lookup, the connect with its timeout in milliseconds and then the whole
     * receive loop. Failures from socket creation onward are followed by onClose, but rejections
     * before that step report only an error.
     */
    fun connect(address: String, port: Int, timeout: Int) {
        if (connected) {
            notifyError("this socket tcp has already connected", -1)
            return
        }
        // Only ports above 1024, outside the forbidden list and outside 8000..8100 are allowed
        if (port > 1024 && !forbiddenPorts.contains(port) && (port < 8000 || port > 8100)) {
            val name = try {
                InetAddress.getByName(address)
            } catch (e: Exception) {
                FLog.d("TCPSocket", "connect fail: 无法解析ip地址")
                notifyError("connect socket getaddrinfo fail: ${e.message}", 1)
                return
            }
            // Checked after resolution, so a host name that resolves to a loopback or wildcard
            // address is refused too.
            if (name.isLoopbackAddress || name.isAnyLocalAddress) {
                FLog.d("TCPSocket", "connect fail: 回环地址")
                notifyError("connect fail: invalid address $address:$port", -4)
                return
            }
            try {
                val newSocket = Socket()
                newSocket.connect(InetSocketAddress(name, port), timeout)
                socket = newSocket
                val remoteAddress = newSocket.inetAddress
                val localAddress = newSocket.localAddress
                // Communication with the device's own IP is refused
                if (remoteAddress.hostAddress == localAddress.hostAddress) {
                    FLog.d("TCPSocket", "connect fail: 禁止与本机IP通信")
                    closeSocket()
                    notifyError("connect socket fail: Connection refused", -2)
                    onClosed()
                    return
                }
                // Set before receiveLoop so that send and close work while this thread blocks
                // reading.
                notifyConnected()
                receiveLoop(newSocket)
            } catch (e: Exception) {
                // InetSocketAddress throws IllegalArgumentException for ports above 65535, and
                // that is reported here as code 2.
                when (e) {
                    is IllegalArgumentException -> {
                        notifyError("invalid port \"$port\"", 2)
                    }
                    is UnknownHostException -> {
                        FLog.d("TCPSocket", "connect fail: 未知Host")
                        notifyError("connect socket getaddrinfo fail: ${e.message}", 1)
                    }
                    is SocketTimeoutException -> {
                        notifyError("connect socket fail: timeout", -2)
                    }
                    else -> {
                        notifyError("connect socket fail: ${e.message}", -2)
                    }
                }
                onClosed()
            }
        } else {
            FLog.d("TCPSocket", "connect fail: 禁止的端口")
            notifyError("connect fail: invalid address $address:$port", -4)
            return
        }
    }

    /**
     * Leaves connected unchanged and notifies no one, but closing makes a blocked read in
     * receiveLoop throw.
     */
    fun closeSocket() {
        try {
            socket?.close()
        } catch (ignore: Exception) {

        }
    }

    /**
     * Reads the endpoint details once and sends each read as its own message. Chunks follow
     * whatever read returns, up to 4096 bytes, not the sender's writes.
     */
    private fun receiveLoop(socket: Socket) {
        val remoteAddress = socket.inetAddress
        val remoteHostAddress = remoteAddress.hostAddress
        val remoteFamily = if (remoteAddress is Inet4Address) "IPv4" else "IPv6"
        val remotePort = socket.port
        val localAddress = socket.localAddress
        val localHostAddress = localAddress.hostAddress
        val localFamily = if (localAddress is Inet4Address) "IPv4" else "IPv6"
        val localPort = socket.localPort

        val inputStream = try {
            socket.getInputStream()
        } catch (e: Exception) {
            notifyError("recv socket fail: ${e.message}", -2)
            return
        }
        val buffer = ByteArray(4096)
        var count = 0
        try {
            while (inputStream.read(buffer).also { count = it } != -1) {
                // Encodes only the first count bytes, because the reused buffer may still hold
                // older data after them.
                val b64 = Base64.encodeToString(buffer, 0, count, Base64.NO_WRAP)
                val message = JSONObject()
                    .put("message", b64)
                    .put(
                        "remoteInfo",
                        JSONObject()
                            .put("address", remoteHostAddress)
                            .put("port", remotePort)
                            .put("family", remoteFamily)
                            .put("size", count)
                    )
                    .put(
                        "localInfo",
                        JSONObject()
                            .put("address", localHostAddress)
                            .put("port", localPort)
                            .put("family", localFamily)
                    )
                    .put("size", count)
                callback.onMessage(socketId, message)
            }
            // read returned -1 because the peer closed its side, and this is reported as an error
            // without onClose.
            notifyError("recv socket fail: remote socket ${socketId} closed", -2)
        } catch (e: Exception) {
            try {
                // close clears connected before closing, so the read failure it causes stays
                // silent. Failures while still connected are reported.
                if (connected) {
                    notifyError("recv socket fail: ${e.message}", -2)
                }
            } catch (e: Exception) {
                notifyError("recv socket fail: ${e.message}", -2)
            }
        }
    }

    fun send(data: ByteArray) {
        if (!connected) {
            notifyError("send socket tcp not call accept or connect", -1)
        } else {
            socket?.let {
                try {
                    it.getOutputStream().write(data)
                } catch (e: Exception) {
                    notifyError("send socket fail: ${e.message}", -2)
                }
            }
        }
    }

    /**
     * Clears connected first so the receive loop stays silent when its read fails, then closes the
     * socket and reports onClose.
     */
    fun close() {
        if (!connected) {
            notifyError("close socket tcp not call bind or connect", -1)
        } else {
            connected = false
            closeSocket()
            onClosed()
        }
    }

    private fun notifyError(message: String, code: Int) {
        callback.onError(socketId, message, code)
    }
}
