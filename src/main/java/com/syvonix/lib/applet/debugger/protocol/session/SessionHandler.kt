package com.syvonix.lib.applet.debugger.protocol.session

import android.os.Handler
import com.syvonix.lib.applet.debugger.V8Messenger
import com.syvonix.lib.applet.thirdparty.socket.SocketConnection

/** A part of a debug session, told of the runtime (its thread and messenger) and of the socket. */
interface SessionHandler {
    fun attach(v8Executor: Handler, v8Messenger: V8Messenger)
    fun attachSocket(socket: SocketConnection)
}
