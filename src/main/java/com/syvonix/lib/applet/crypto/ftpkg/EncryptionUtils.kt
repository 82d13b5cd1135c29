package com.syvonix.lib.applet.crypto.ftpkg

import com.syvonix.lib.applet.utils.SDKCoreManager
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder

/**
 * Which applets come as stream (ftpkg) packages, whose bytes the SDK core's decompressor turns into
 * the package files while they download.
 */
object EncryptionUtils {

    private val ftpkgApplets = HashSet<String>()

    /** Forgets every applet's package kind (a new main package is about to download). */
    @Synchronized
    fun reset() {
        ftpkgApplets.clear()
    }

    @Synchronized
    fun setFtpkgApplet(appId: String?, isFtpkg: Boolean) {
        if (appId == null) return
        if (isFtpkg) ftpkgApplets.add(appId) else ftpkgApplets.remove(appId)
    }

    @Synchronized
    fun isFtpkgApplet(appId: String?): Boolean = appId != null && ftpkgApplets.contains(appId)

    fun getDecompressor(): SDKCoreManager = SDKCoreManagerHolder.get()
}
