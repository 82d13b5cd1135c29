package com.syvonix.lib.applet.utils

/** Runs work on the main thread later. */
object MainThreadUtils {

    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        MainHandler.getHandler().postDelayed(block, delayMillis)
    }
}
