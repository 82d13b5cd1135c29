/*
 * Sends one stored event name, params and IPC callback to whichever service proxy it is applied
 * to. invoke only delegates to sendTo, so it works as a function value or as a direct call.
 */
package com.syvonix.lib.applet.main.host

import com.syvonix.lib.applet.ipc.AppletServiceProxy
import com.syvonix.lib.applet.ipc.IpcCallback

internal class ReceiverDispatch(
        private val event: String,
        private val params: String,
        private val callback: IpcCallback
) : (AppletServiceProxy) -> Unit {

    override fun invoke(receiver: AppletServiceProxy) = sendTo(receiver)

    fun sendTo(receiver: AppletServiceProxy) {
        receiver.dispatch(event, params, callback)
    }
}
