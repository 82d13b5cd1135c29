package com.syvonix.lib.applet.utils

import android.content.Context
import java.io.File

/**
 * Where the runtime keeps its files: one root folder under the app's files dir.
 */
object StorageUtil {

    private const val ROOT_DIR_NAME = "finapplet"

    @JvmStatic
    fun getRootDirName(): String = ROOT_DIR_NAME

    @JvmStatic
    fun getStorageDir(context: Context): String = context.filesDir.absolutePath + "/" + ROOT_DIR_NAME

    /** The files of one store's applet: <root>/<md5 of the store>/applet/<appId>. */
    @JvmStatic
    fun getAppletDir(context: Context, storeName: String, appId: String): File =
        File(getStoreRoot(context, storeName), "applet/$appId")

    /** The base library files that an applet uses: <root>/<md5 of the store>/framework/<version>/<appId>. */
    @JvmStatic
    fun getFrameworkDir(context: Context, storeName: String, frameworkVersion: String, appId: String): File =
        File(getStoreRoot(context, storeName), "framework/$frameworkVersion/$appId")

    private fun getStoreRoot(context: Context, storeName: String): File =
        File(getStorageDir(context), MD5Utils.md5(storeName))
}
