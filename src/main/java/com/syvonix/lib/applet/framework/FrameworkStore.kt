package com.syvonix.lib.applet.framework

import android.app.Application
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.UnzipCallback
import com.syvonix.lib.applet.utils.ZipUtils
import java.io.File

/**
 * A store's base library on the device: the archives downloaded (<version>_<sequence>.zip), the
 * version unzipped, and the info of the version installed last. One version is kept per store.
 */
internal object FrameworkStore {

    private const val TAG = "FrameworkStore"

    fun prepareDownload(application: Application, storeName: String, version: String) {
        StorageUtil.getFrameworkDir(application, storeName).mkdirs()
        FLog.d(TAG, "prepareDownload $storeName $version")
    }

    /** Whether fileName is an archive of version. */
    fun matchVersion(fileName: String, version: String): Boolean =
        fileName.startsWith("${version}_") && fileName.endsWith(".zip")

    /** Deletes the store's other base library versions (archives, folders, stream packages) but keep. */
    fun clearOld(application: Application, storeName: String, version: String, keep: List<File>?) {
        StorageUtil.getFrameworkDir(application, storeName).listFiles()?.forEach {
            val name = it.name
            val current = name == version || matchVersion(name, version) || name.startsWith(version + StorageUtil.STREAMPACKAGE_FILE_SUFFIX)
            if (!current && name != StorageUtil.getFrameworkInfoFile(application, storeName).name && keep?.contains(it) != true) {
                it.deleteRecursively()
            }
        }
    }

    fun saveInfo(application: Application, storeName: String, frameworkInfo: FrameworkInfo) {
        val file = StorageUtil.getFrameworkInfoFile(application, storeName)
        file.parentFile?.mkdirs()
        file.writeText(gSon.toJson(frameworkInfo))
    }

    /**
     * Unzips the archive of frameworkInfo's version (with its password, if it has one) into the
     * version's folder and makes it the store's base library. false when it can't be unzipped.
     */
    fun unzip(application: Application, finStoreConfig: FinStoreConfig, archive: File, frameworkInfo: FrameworkInfo): Boolean {
        val storeName = finStoreConfig.storeName
        val versionDir = StorageUtil.getFrameworkVersionDir(application, storeName, frameworkInfo.version)
        var unzipped = false
        ZipUtils.unzip(archive.absolutePath, versionDir.absolutePath, frameworkInfo.password, callback = object : UnzipCallback {
            override fun onSuccess() {
                unzipped = true
            }

            override fun onFailure(message: String?) {
                FLog.e(TAG, "unzip ${archive.name}: $message")
            }
        })
        if (!unzipped) return false
        StorageUtil.markFrameworkUnzipped(application, storeName, frameworkInfo.version)
        clearOld(application, storeName, frameworkInfo.version, null)
        saveInfo(application, storeName, frameworkInfo)
        return true
    }
}
