package com.syvonix.lib.applet.utils

import android.content.Context

/**
 * Where the runtime keeps its files: one root folder under the app's files dir.
 */
object StorageUtil {

    private const val ROOT_DIR_NAME = "finapplet"

    @JvmStatic
    fun getRootDirName(): String = ROOT_DIR_NAME

    @JvmStatic
    fun getStorageDir(context: Context): String = context.filesDir.absolutePath + "/" + ROOT_DIR_NAME
}
