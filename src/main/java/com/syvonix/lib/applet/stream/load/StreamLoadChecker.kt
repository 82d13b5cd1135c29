package com.syvonix.lib.applet.stream.load

/**
 * Whether an applet's package is read as a stream instead of from its unpacked files. Packages are
 * always unpacked to files (PackageManager2) in this build, so none is.
 */
object StreamLoadChecker {

    @Suppress("UNUSED_PARAMETER")
    fun isStreamLoad(appId: String): Boolean = false
}
