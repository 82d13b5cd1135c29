package com.syvonix.lib.applet.utils

import java.io.Closeable
import java.io.IOException

/**
 * Closes streams and files, skipping nulls and ignoring errors on close.
 */
object IoUtil {

    @JvmStatic
    fun close(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (e: IOException) {
                // closing is best effort
            }
        }
    }
}
