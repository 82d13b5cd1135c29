/*
 * A session handler that DebuggerHub attaches to the V8 executor, messenger and socket. Both
 * callbacks have empty bodies, so attaching leaves it unchanged.
 */
package com.syvonix.lib.applet.debugger

import android.os.Handler
import com.syvonix.lib.applet.debugger.json.ObjectMapper
import com.syvonix.lib.applet.debugger.protocol.session.SessionHandler
import com.syvonix.lib.applet.thirdparty.socket.SocketConnection

class V8SessionHandler : SessionHandler {

    init {
        ObjectMapper()
    }

    override fun attach(v8Executor: Handler, v8Messenger: V8Messenger) {}

    override fun attachSocket(socket: SocketConnection) {}

}
