package com.syvonix.lib.applet.ipc

/** A call to the app's process that waits until the host's connection to it exists. */
class AidlServerApi(val apiName: String, val api: IFinAppAidlServer.() -> Any?)
