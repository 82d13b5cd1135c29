package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.modules.log.FLog
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import java.io.File

/**
 * Unzips applet and base library packages, which are zips whose entries may be encrypted with a
 * password (ZipCrypto or AES), with the served zip4j.
 */
object ZipUtils {

    private const val TAG = "ZipUtils"

    /**
     * Unzips zipPath into destDir before returning, then calls back. Entries named in ignores are
     * skipped; an entry named in renames is written under the name it maps to.
     */
    @JvmStatic
    fun unzip(
        zipPath: String,
        destDir: String,
        password: String?,
        renames: Map<String, String>? = null,
        ignores: List<String>? = null,
        callback: UnzipCallback
    ) {
        try {
            val zipFile = ZipFile(zipPath, password?.toCharArray())
            if (!zipFile.isValidZipFile) {
                callback.onFailure("not a zip file: $zipPath")
                return
            }
            File(destDir).mkdirs()
            for (header in zipFile.fileHeaders) {
                val name = header.fileName
                if (ignores != null && ignores.contains(name)) continue
                zipFile.extractFile(header, destDir, renames?.get(name))
            }
            callback.onSuccess()
        } catch (e: ZipException) {
            FLog.e(TAG, "unzip $zipPath failed", e)
            callback.onFailure(e.message ?: "unzip failed")
        }
    }
}
