package com.syvonix.lib.applet.modules.log

import android.util.Log
import java.io.File

/**
 * The runtime's log: writes to logcat while logging is enabled.
 */
object FLog {

    @JvmStatic
    var isEnableLog: Boolean = true

    @JvmStatic
    fun d(tag: String, msg: String?, tr: Throwable? = null) {
        if (isEnableLog) Log.d(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (isEnableLog) Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?, tr: Throwable? = null) {
        if (isEnableLog) Log.w(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        if (isEnableLog) Log.e(tag, msg.orEmpty(), tr)
    }

    /** An applet's log files: none, as the log goes to logcat alone. */
    @JvmStatic
    fun getLogFiles(appId: String): List<File>? = null

    /** Zips an applet's current log file into zipFile; false, as there is none (getLogFiles). */
    @JvmStatic
    fun zipCurrentAppLogFile(appId: String, zipFile: File): Boolean = false
}
