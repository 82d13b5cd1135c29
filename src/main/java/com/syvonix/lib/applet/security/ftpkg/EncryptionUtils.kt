package com.syvonix.lib.applet.security.ftpkg

/**
 * Which applets came as an encrypted package (ftpkg): the downloader records it for each applet
 * it downloads, and the runtime reads an encrypted applet's files through the package instead of
 * the source folder.
 */
object EncryptionUtils {

    private val ftpkgApplets = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun reset() = ftpkgApplets.clear()

    @JvmStatic
    @Synchronized
    fun setFtpkg(appId: String, ftpkg: Boolean) {
        if (ftpkg) ftpkgApplets.add(appId) else ftpkgApplets.remove(appId)
    }

    @JvmStatic
    @Synchronized
    fun isEncrypted(appId: String?): Boolean = appId != null && appId in ftpkgApplets
}
