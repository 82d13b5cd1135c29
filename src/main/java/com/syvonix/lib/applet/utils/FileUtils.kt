package com.syvonix.lib.applet.utils

import android.content.Context
import java.io.File

/**
 * File helpers of the runtime.
 */
object FileUtils {

    /** Deletes the file, or the folder with all it holds. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.deleteRecursively()
    }

    @JvmStatic
    fun deleteDir(path: String?): Boolean = deleteFile(path)

    /** The path of a native library of the app. */
    @JvmStatic
    fun resolve(context: Context, libraryName: String): String =
        File(context.applicationInfo.nativeLibraryDir, libraryName).absolutePath
}
