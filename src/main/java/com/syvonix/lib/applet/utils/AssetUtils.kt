package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.host.Host
import java.io.File

/**
 * An applet's resource files as the runtime reads them.
 */
object AssetUtils {

    /**
     * The file of a resource at path (absolute, under the applet's source folder): an encrypted
     * applet's resources are unpacked by the downloader's package reader, which this build can't
     * decrypt (the SDK core stand-in holds no key), so the file is read where it lies.
     */
    @JvmStatic
    fun getAppletResFile(host: Host, path: String): File =
        host.appConfig.getLocalFile(host.activity, path)

    /** The bytes of file name in dir, as it lies there (see getAppletResFile); null when it isn't. */
    @JvmStatic
    fun readFile(host: Host, name: String, dir: String): ByteArray? =
        File(dir, name).takeIf { it.isFile }?.readBytes()
}
