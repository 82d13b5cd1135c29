package com.syvonix.lib.applet.stream.load

import com.syvonix.lib.applet.modules.log.FLog

/**
 * Which applets load their (sub)packages as stream (ftpkg) packages, which the SDK core reads as
 * they arrive.
 */
object StreamLoadManager {

    private const val TAG = "StreamLoadManager"

    private val enabledApplets = HashSet<String>()

    @Synchronized
    fun setStreamLoadEnabled(appId: String, enabled: Boolean) {
        if (enabled) enabledApplets.add(appId) else enabledApplets.remove(appId)
    }

    @Synchronized
    fun isStreamLoadEnabled(appId: String): Boolean = enabledApplets.contains(appId)

    /** A stream package is in place for the SDK core to read. */
    fun notifyPackageReady() {
        FLog.d(TAG, "package ready")
    }
}
