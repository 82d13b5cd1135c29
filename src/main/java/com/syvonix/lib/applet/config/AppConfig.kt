package com.syvonix.lib.applet.config

import android.content.Context
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

/**
 * The running applet's configuration: which applet, from which store, on which base library.
 */
class AppConfig(
    val appId: String,
    val finAppletStoreName: String,
    val frameworkVersion: String
) {

    /** The folder of the applet's own files (its package, unpacked), ending in a separator. */
    fun getMiniAppSourcePath(context: Context): String =
        StorageUtil.getAppletDir(context, finAppletStoreName, appId).absolutePath + File.separator

    /**
     * The absolute path of a file an applet names: a finfile:// path in the applet's temp, store
     * or user folder, a file: URI or absolute path as it is, anything else in its own files.
     */
    fun getLocalFileAbsolutePath(context: Context, path: String): String = when {
        path.startsWith("finfile://") -> AbsAppletDirProvider.convertFinFilePath(context, this, path)
        path.startsWith("file://") -> path.removePrefix("file://")
        path.startsWith("file:") -> path.removePrefix("file:")
        path.startsWith(File.separator) -> path
        else -> getMiniAppSourcePath(context) + path.removePrefix("./")
    }

    fun getLocalFile(context: Context, path: String): File = File(getLocalFileAbsolutePath(context, path))

    /** The applet's config lets it hide its window from screen captures. */
    var enableScreenShot: Boolean = false
}
