package com.syvonix.lib.applet.ipc

/**
 * The applet's service as seen from the host: an event with its params is handed to it, and its
 * answer comes back through the callback.
 */
interface AppletServiceProxy {

    fun dispatch(event: String, params: String, callback: IpcCallback)
}
