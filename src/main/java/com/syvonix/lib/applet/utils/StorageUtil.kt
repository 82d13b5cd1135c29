package com.syvonix.lib.applet.utils

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.model.FinAppStreamLoadUnzippedInfo
import com.syvonix.lib.applet.model.FinAppUnzippedInfo
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.rest.model.Package
import java.io.File

/**
 * Where the runtime keeps its files: one root folder under the app's files dir, one folder per
 * store (<root>/<md5 of the store>) holding:
 * - applet/<appId>: the applet's own data, and its downloaded archives under
 *   <appType>/<version>/<md5>/ (the whole package <appId>.zip, or the subpackages);
 * - framework/: the base library archives (<version>_<sequence>.zip), each version unzipped to
 *   framework/<version>/ (its stream package beside it), and in there each applet's unzipped
 *   sources framework/<version>/<appId>/ (with the stream packages in stream/ and stream_cache/);
 * - unzip/: what has been unzipped where, for the next start to reuse.
 */
object StorageUtil {

    private const val ROOT_DIR_NAME = "finapplet"

    /** A stream (ftpkg) package file. */
    const val STREAMPACKAGE_FILE_SUFFIX = ".ftpkg"

    /** A subpackage's file in the applet's sources. */
    const val PACKAGE_SUFFIX = ".zip"

    private const val FRAMEWORK_UNZIPPED_FLAG = ".unzipped"

    /** Where the player service keeps the cover images of players that play in the background. */
    @JvmStatic
    fun getImageLoaderPath(context: Context): String = File(getStorageDir(context), "imageLoader").absolutePath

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
        File(getFrameworkVersionDir(context, storeName, frameworkVersion), appId)

    /** The store's base library archives and versions. */
    @JvmStatic
    fun getFrameworkDir(context: Context, storeName: String): File = File(getStoreRoot(context, storeName), "framework")

    /** One base library version, unzipped. */
    @JvmStatic
    fun getFrameworkVersionDir(context: Context, storeName: String, frameworkVersion: String): File =
        File(getFrameworkDir(context, storeName), frameworkVersion)

    @JvmStatic
    fun getArchiveFilePath(context: Context, storeName: String, frameworkVersion: String, sequence: Int): String =
        getArchiveFile(context, storeName, frameworkVersion, sequence).absolutePath

    /** The downloaded archive of a base library version. */
    @JvmStatic
    fun getArchiveFile(context: Context, storeName: String, frameworkVersion: String, sequence: Int): File =
        File(getFrameworkDir(context, storeName).apply { mkdirs() }, "${frameworkVersion}_$sequence.zip")

    /** True once the version has been unzipped (or its stream package is in place). */
    @JvmStatic
    fun isFrameworkExists(context: Context, storeName: String, frameworkVersion: String): Boolean =
        File(getFrameworkVersionDir(context, storeName, frameworkVersion), FRAMEWORK_UNZIPPED_FLAG).exists() ||
                getStreamTarget(context, storeName, frameworkVersion).exists()

    /** Marks the version's folder as completely unzipped. */
    @JvmStatic
    fun markFrameworkUnzipped(context: Context, storeName: String, frameworkVersion: String) {
        File(getFrameworkVersionDir(context, storeName, frameworkVersion), FRAMEWORK_UNZIPPED_FLAG).createNewFile()
    }

    /** The info (FrameworkInfo JSON) of the base library version last installed. */
    @JvmStatic
    fun getFrameworkInfoFile(context: Context, storeName: String): File =
        File(getFrameworkDir(context, storeName), "framework.json")

    @JvmStatic
    fun isFrameworkVersionMatch(context: Context, storeName: String, frameworkVersion: String): Boolean {
        val file = getFrameworkInfoFile(context, storeName)
        if (!file.exists()) return false
        return try {
            gSon.fromJson(file.readText(), com.syvonix.lib.applet.rest.model.FrameworkInfo::class.java)?.version == frameworkVersion
        } catch (e: Exception) {
            false
        }
    }

    /** Where a stream base library downloads (the key of its download lock). */
    @JvmStatic
    fun getStreamFile(context: Context, storeName: String, frameworkVersion: String): String =
        getTempFile(context, storeName, frameworkVersion).absolutePath

    @JvmStatic
    fun getTempFile(context: Context, storeName: String, frameworkVersion: String): File =
        File(getFrameworkDir(context, storeName).apply { mkdirs() }, "$frameworkVersion$STREAMPACKAGE_FILE_SUFFIX.download")

    /** The stream base library, once checked. */
    @JvmStatic
    fun getStreamTarget(context: Context, storeName: String, frameworkVersion: String): File =
        File(getFrameworkDir(context, storeName), "$frameworkVersion$STREAMPACKAGE_FILE_SUFFIX")

    /** Where a whole applet package (<appId>.zip) or its subpackages download. */
    @JvmStatic
    fun getAppletArchivePath(context: Context, storeName: String, appId: String, appType: String, version: String, fileMd5: String): String =
        File(getAppletDir(context, storeName, appId), "$appType/$version/$fileMd5").absolutePath

    @JvmStatic
    fun getAppArchiveDirPath(context: Context, finAppInfo: FinAppInfo): String =
        getMiniAppArchiveDir(context, finAppInfo).absolutePath + "/"

    @JvmStatic
    fun getMiniAppArchiveDir(context: Context, finAppInfo: FinAppInfo): File =
        File(getAppletArchivePath(context, finAppInfo.finStoreConfig.storeName, finAppInfo.appId, finAppInfo.appType.orEmpty(),
                finAppInfo.appVersion.orEmpty(), finAppInfo.md5.orEmpty())).apply { mkdirs() }

    /** The applet's unzipped sources on a base library version. */
    @JvmStatic
    fun getMiniAppSourceDir(context: Context, storeName: String, frameworkVersion: String, appId: String): File =
        getFrameworkDir(context, storeName, frameworkVersion, appId)

    @JvmStatic
    fun getMiniAppSourcePath(context: Context, storeName: String, frameworkVersion: String, appId: String): String =
        getMiniAppSourceDir(context, storeName, frameworkVersion, appId).absolutePath + "/"

    /** The stream packages of an applet, ready to load. */
    @JvmStatic
    fun getStreamLoadDir(context: Context, storeName: String, frameworkVersion: String, appId: String): File =
        File(getMiniAppSourceDir(context, storeName, frameworkVersion, appId), "stream")

    @JvmStatic
    fun getStreamLoadCacheDir(context: Context, storeName: String, frameworkVersion: String, appId: String): File =
        File(getMiniAppSourceDir(context, storeName, frameworkVersion, appId), "stream_cache")

    /** Where the SDK core writes a whole stream applet package while it downloads. */
    @JvmStatic
    fun getStreamLoadFilePath(context: Context, storeName: String, frameworkVersion: String, appId: String): File =
        File(getStreamLoadCacheDir(context, storeName, frameworkVersion, appId), "$appId$STREAMPACKAGE_FILE_SUFFIX")

    /** The whole stream applet package, checked. */
    @JvmStatic
    fun getAppletFile(context: Context, storeName: String, frameworkVersion: String, appId: String): File =
        File(getStreamLoadDir(context, storeName, frameworkVersion, appId).apply { mkdirs() }, "$appId$STREAMPACKAGE_FILE_SUFFIX")

    /** Where the SDK core writes a stream subpackage while it downloads. */
    @JvmStatic
    fun getSubpackageFile(context: Context, storeName: String, frameworkVersion: String, appId: String, pack: Package): File =
        File(getStreamLoadCacheDir(context, storeName, frameworkVersion, appId), "${pack.name}$STREAMPACKAGE_FILE_SUFFIX")

    /** A stream subpackage fetched ahead, put in place (getMiniAppStreamLoadPackageDir) once checked. */
    @JvmStatic
    fun getMiniAppStreamLoadPackFile(context: Context, storeName: String, frameworkVersion: String, appId: String, packName: String?): File =
        File(getStreamLoadDir(context, storeName, frameworkVersion, appId).apply { mkdirs() }, "$packName$STREAMPACKAGE_FILE_SUFFIX.pack")

    /** A stream subpackage, ready to load. */
    @JvmStatic
    fun getMiniAppStreamLoadPackageDir(context: Context, storeName: String, frameworkVersion: String, appId: String, packName: String?): File =
        File(getStreamLoadDir(context, storeName, frameworkVersion, appId).apply { mkdirs() }, "$packName$STREAMPACKAGE_FILE_SUFFIX")

    /** The mark, in the folder a subpackage unzips to, that it unzipped completely. */
    @JvmStatic
    fun getUnzippedFlagFileName(pack: Package): String = ".${pack.name}.unzipped"

    @JvmStatic
    fun getUnzippedFlagFile(context: Context, finAppInfo: FinAppInfo, pack: Package): File =
        File(getMiniAppSourceDir(context, finAppInfo.finStoreConfig.storeName, finAppInfo.frameworkVersion, finAppInfo.appId),
                getUnzippedFlagFileName(pack))

    @JvmStatic
    fun isPackageUnzipped(context: Context, finAppInfo: FinAppInfo, pack: Package): Boolean =
        getUnzippedFlagFile(context, finAppInfo, pack).exists()

    /** What was unzipped for the applet on this base library version (AppSyncManager). */
    @JvmStatic
    fun getUnzippedInfo(context: Context, storeName: String, frameworkVersion: String, appId: String): FinAppUnzippedInfo? =
        readJson(getUnzippedInfoFile(context, storeName, "$frameworkVersion/$appId"), FinAppUnzippedInfo::class.java)

    @JvmStatic
    fun saveUnzippedInfo(context: Context, storeName: String, frameworkVersion: String, appId: String, info: FinAppUnzippedInfo) {
        writeJson(getUnzippedInfoFile(context, storeName, "$frameworkVersion/$appId"), info)
    }

    /** Which stream subpackage of the applet has been downloaded, and with what checksum. */
    @JvmStatic
    fun saveUnzippedInfo(context: Context, storeName: String, appId: String, packageName: String, info: FinAppStreamLoadUnzippedInfo) {
        writeJson(getUnzippedInfoFile(context, storeName, "stream/$appId/$packageName"), info)
    }

    @JvmStatic
    fun getStreamLoadUnzippedInfo(context: Context, storeName: String, frameworkVersion: String, packageName: String, appId: String): FinAppStreamLoadUnzippedInfo? =
        readJson(getUnzippedInfoFile(context, storeName, "stream/$appId/$packageName"), FinAppStreamLoadUnzippedInfo::class.java)

    private fun getUnzippedInfoFile(context: Context, storeName: String, name: String): File =
        File(getStoreRoot(context, storeName), "unzip/$name.json")

    private fun <T> readJson(file: File, type: Class<T>): T? {
        if (!file.exists()) return null
        return try {
            gSon.fromJson(file.readText(), type)
        } catch (e: Exception) {
            null
        }
    }

    private fun writeJson(file: File, value: Any) {
        file.parentFile?.mkdirs()
        file.writeText(gSon.toJson(value))
    }

    private fun getStoreRoot(context: Context, storeName: String): File =
        File(getStorageDir(context), MD5Utils.md5(storeName))
}
