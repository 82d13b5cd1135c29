package com.syvonix.lib.applet.crypto.ftpkg

import com.syvonix.lib.applet.utils.SDKCoreManager
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import java.io.File
import java.util.zip.ZipFile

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

    /** A stream package the decompressor wrote (a zip of the package's files); null when it isn't there. */
    fun openPackage(path: String): File? = File(path).takeIf { it.isFile }

    /** One file of a stream package; null when the package or the file isn't there. */
    fun readEntry(pkg: File?, name: String): ByteArray? {
        pkg ?: return null
        return try {
            ZipFile(pkg).use { zip -> zip.getEntry(name)?.let { entry -> zip.getInputStream(entry).use { it.readBytes() } } }
        } catch (e: java.io.IOException) {
            null
        }
    }
}
