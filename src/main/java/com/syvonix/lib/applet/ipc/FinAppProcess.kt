package com.syvonix.lib.applet.ipc

/**
 * A running applet as the app's process knows it: its id, the process that hosts it and the
 * callback its host registered.
 */
class FinAppProcess(val appId: String, val pid: Int, val callback: IFinAppCallback)
