package com.syvonix.lib.applet.utils

import android.os.Handler
import android.os.Looper

/**
 * The runtime's one Handler on the main thread.
 */
object MainHandler {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getHandler(): Handler = handler

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
