package com.syvonix.lib.applet.utils

/**
 * Hears how far a body has been sent or received: current of contentLength bytes (-1 when the
 * length is unknown), done once it is all through.
 */
interface ProgressListener {

    fun onProgress(current: Long, contentLength: Long, done: Boolean)
}
