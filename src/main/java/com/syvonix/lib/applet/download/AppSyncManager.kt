/*
 * Brings an applet's unpacked files on disk in line with the version described by the host's app
 * info, doing the work off the UI thread through doAsync. syncApplet reads the app info, then
 * takes one of two paths. Subpackaged apps prune the root directory down to the files for each
 * package. Single-package apps either keep only the stream-load directories for ftpkg applets, or
 * wipe the root and unzip the archive into it. needsUpdate compares against a stored
 * FinAppUnzippedInfo record, and saveUnzippedInfo writes that record after a sync so a later call
 * can skip the work.
 */
package com.syvonix.lib.applet.download

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.model.FinAppUnzippedInfo
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.ext.AsyncReceiver
import com.syvonix.lib.applet.modules.ext.doAsync
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.isFinishingOrDestroyed
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.crypto.ftpkg.EncryptionUtils
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.UnzipCallback
import com.syvonix.lib.applet.utils.ZipUtils
import java.io.File
import java.io.IOException

/**
 * Keeps no fields; each syncApplet call works only from the host's current app info and the stored
 * unzip record.
 */
class AppSyncManager {

    /**
     * Returns at once. callback later receives onSuccess(null) or onError, and on the unzip path
     * also onProgress 103 before unzipping and 104 after it.
     */
    fun syncApplet(host: Host, callback: FinSimpleCallback<Any>) {
        val activity = host.activity

        // Written as a Function3 object so the same wrapper can be handed to
        // packageManager.loadLocalAssetPackages as a plain function, which then reports through
        // it.
        val uiCallback = object : Function3<Boolean, Int?, String?, Unit> {
            override fun invoke(success: Boolean, code: Int?, message: String?) {
                notifyResult(success, code, message)
            }

            private fun notifyResult(success: Boolean, code: Int?, message: String?) {
                activity.runOnUiThread {
                    // A result that arrives after the activity is finishing or destroyed is
                    // dropped, so callback is never invoked for it.
                    if (activity.isFinishingOrDestroyed()) {
                        return@runOnUiThread
                    }
                    if (success) {
                        callback.onSuccess(null)
                    } else {
                        // If either code or message is null the error collapses to -1 with an
                        // empty message, so (false, 13004, null) would reach callback as -1.
                        if (code == null || message == null) {
                            callback.onError(-1, "")
                        } else {
                            callback.onError(code, message)
                        }
                    }
                }
            }

        }

        doAsync(task = object : (AsyncReceiver<AppSyncManager>) -> Unit {
            override fun invoke(receiver: AsyncReceiver<AppSyncManager>) {
                doSync(receiver)
            }

            private fun doSync(receiver: AsyncReceiver<AppSyncManager>) {
                val finAppInfo = host.finAppInfo
                // Null fields become empty strings, so needsUpdate and saveUnzippedInfo compare
                // and store non-null strings.
                val appId = finAppInfo.appId.orEmpty()
                val appType = finAppInfo.appType.orEmpty()
                val appVersion = finAppInfo.appVersion.orEmpty()
                val md5 = finAppInfo.md5.orEmpty()
                val ftpkgSha256 = finAppInfo.ftpkgSha256.orEmpty()
                // This is a var because a local-assets applet replaces it with the path of its
                // copied archive, or with null if the copy fails.
                var appFilePath: String? = finAppInfo.appPath
                val finAppStoreName = finAppInfo.finStoreConfig.storeName
                val localAssetsApplet = finAppInfo.isLocalAssetsApplet
                val frameworkVersion = finAppInfo.frameworkVersion
                val packages = finAppInfo.packages

                val packageManager = host.finContext.packageManager
                // appRootDir is keyed by store name, framework version and appId; it is the
                // directory that is pruned, or wiped and unzipped into.
                val appRootDir = StorageUtil.getMiniAppSourceDir(activity, finAppStoreName, frameworkVersion, appId).absolutePath

                if (packageManager.hasPackages()) {
                    // A subpackaged app with no package list fails with 13017 before any file is
                    // touched.
                    if (packages.isNullOrEmpty()) {
                        uiCallback(false, 13017, activity.getString(R.string.fin_applet_package_json_null).ifEmpty())
                        return
                    }
                    // For each package this collects its unzip dir (only if it exists), its
                    // stream-load dir and its subpackage file; deleteExcept later removes
                    // everything else under appRootDir.
                    val keptFiles = arrayListOf<File>()
                    var hasCacheSubPkg = false
                    packages.forEach {
                        val subUnzipDir = packageManager.getPackageDir(it.name)
                        if (subUnzipDir.exists()) {
                            keptFiles.add(subUnzipDir)
                            hasCacheSubPkg = true
                        }
                        keptFiles.add(StorageUtil.getMiniAppStreamLoadPackageDir(activity, finAppStoreName, frameworkVersion, appId, it.name))
                        keptFiles.add(StorageUtil.getSubpackageFile(activity, finAppStoreName, frameworkVersion, appId, it))
                    }
                    // Only the first package's ftpkgUrl decides whether the set counts as ftpkg,
                    // and the flag is set only when at least one unzip dir already exists.
                    val isFtpkg = packages[0].ftpkgUrl.isNotEmpty()
                    if (isFtpkg && hasCacheSubPkg) {
                        EncryptionUtils.setFtpkgApplet(appId, true)
                    }

                    if (localAssetsApplet) {
                        // Here no version check runs and no unzip record is written; the package
                        // manager reports the result itself.
                        packageManager.loadLocalAssetPackages(packages, uiCallback)
                    } else {
                        // isSub is true here, so a record written by the single-package path
                        // (isSub false) always counts as stale. Both branches report success, but
                        // only the stale one prunes files and writes a new record.
                        if (needsUpdate(activity, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, true)) {
                            FileUtils.deleteExcept(appRootDir, keptFiles)
                            saveUnzippedInfo(activity, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, true)
                            uiCallback(true, null, null)
                        } else {
                            uiCallback(true, null, null)
                        }
                    }
                } else {
                    // The flag must be set before isFtpkgApplet is checked below, or an offline
                    // web ftpkg applet would take the unzip path.
                    if (finAppInfo.isOfflineWeb && finAppInfo.ftpkgUrl.isNotEmpty()) {
                        EncryptionUtils.setFtpkgApplet(appId, true)
                    }

                    val appUpdate = needsUpdate(activity, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, false)
                    if (!appUpdate) {
                        uiCallback(true, null, null)
                        return
                    }
                    if (localAssetsApplet) {
                        try {
                            // For appId "abc" this reads assets/abc.zip and copies it into the
                            // archive dir. A failed copy nulls the path, so the next check fails
                            // with 13015.
                            val assetsName = "${appId}.zip"
                            val stream = activity.assets.open(assetsName)
                            val assetsCopyPath = StorageUtil.getAppArchiveDirPath(activity, finAppInfo) + assetsName
                            appFilePath = assetsCopyPath
                            FileUtils.copyStream(stream, assetsCopyPath)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            appFilePath = null
                        }
                    }
                    if (appFilePath.isNullOrBlank()) {
                        uiCallback(false, 13015, activity.getString(R.string.fin_applet_path_null).ifEmpty())
                        return
                    }
                    val appStreamLoadDir = packageManager.getStreamLoadDir()
                    // ftpkg applets are not unzipped. The stream-load dir must already exist, or
                    // the call fails with 10010. That dir and the cache dir are kept, and
                    // everything else under the root is deleted.
                    if (EncryptionUtils.isFtpkgApplet(appId)) {
                        if (!appStreamLoadDir.exists()) {
                            uiCallback(false, 10010, activity.getString(R.string.fat_file_not_exist))
                            return
                        }
                        val streamLoaderCache = arrayListOf<File>()
                        streamLoaderCache.add(appStreamLoadDir)
                        val cacheDir = StorageUtil.getStreamLoadCacheDir(activity, finAppStoreName, frameworkVersion, appId)
                        streamLoaderCache.add(cacheDir)
                        FileUtils.deleteExcept(appRootDir, streamLoaderCache)

                        saveUnzippedInfo(activity, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, false)
                        uiCallback(true, null, null)
                    } else {
                        // The whole root is deleted and any stream-load dir is removed, so the
                        // unzip starts from empty and no files from an older version remain.
                        FileUtils.deleteFile(appRootDir)
                        if (appStreamLoadDir.exists()) {
                            FileUtils.deleteFile(appStreamLoadDir.absolutePath)
                        }
                        callback.onProgress(103, null)
                        // A val copy lets the callback below read a non-null path, which the var
                        // appFilePath cannot give inside a lambda.
                        val appFilePathTmp = appFilePath
                        // The archive password is derived from appId. On failure no record is
                        // written, so the next sync sees a stale state and retries.
                        ZipUtils.unzip(appFilePath, appRootDir, MD5Utils.md5("miniprogram$appId"), callback = object : UnzipCallback {
                            override fun onFailure(message: String) {
                                FLog.d("FinAppSyncManager", "onFailure : $message")
                                uiCallback(false, 13004, activity.getString(R.string.fin_applet_unzip_failed))
                            }

                            override fun onSuccess() {
                                FLog.d("FinAppSyncManager", "onSuccess")
                                // The 104 progress event carries the archive's size in bytes as a
                                // string.
                                callback.onProgress(104, File(appFilePathTmp).length().toString())
                                uiCallback(true, null, null)
                                saveUnzippedInfo(activity, appId, appType, appVersion, md5, ftpkgSha256, finAppStoreName, frameworkVersion, false)
                            }
                        })
                    }
                }
            }

        })
    }

    /**
     * Returns false only when a stored record exists and the version, type and subpackage flag all
     * match, and the md5 or the sha256 matches too. With a stored md5 of "a1" and sha256 of "s1",
     * a current md5 of "b2" and sha256 of "s1" matches by sha256, so no update runs. A missing
     * record always means an update.
     */
    private fun needsUpdate(context: Context, appId: String, appType: String, appVersion: String, appMd5: String, appFtpkgSha256: String, finAppStoreName: String, frameworkVersion: String, isSub: Boolean): Boolean {
        val unzippedInfo = StorageUtil.getUnzippedInfo(context, finAppStoreName, frameworkVersion, appId)
        if (unzippedInfo != null) {
            // Two empty sha256 values do not count as a match
            val ftpkgSha256Matched = if (unzippedInfo.appFtpkgSha256.isNullOrEmpty() && appFtpkgSha256.isEmpty()) {
                false
            } else {
                unzippedInfo.appFtpkgSha256 == appFtpkgSha256
            }
            if (unzippedInfo.appVersion == appVersion
                && unzippedInfo.appType == appType
                && (unzippedInfo.appMd5 == appMd5 || ftpkgSha256Matched)
                && unzippedInfo.isSubpackagesLoad == isSub
            ) {
                return false
            }
        }
        return true
    }

    /**
     * In the companion, so the record can be written without an AppSyncManager instance. It packs
     * the arguments into a FinAppUnzippedInfo under the same store, framework and appId key that
     * needsUpdate reads.
     */
    companion object CacheHelper {
        fun saveUnzippedInfo(context: Context, appId: String, appType: String, appVersion: String, appMd5: String, appFtpkgSha256: String, finAppStoreName: String, frameworkVersion: String, isSub: Boolean) {
            StorageUtil.saveUnzippedInfo(context, finAppStoreName, frameworkVersion, appId, FinAppUnzippedInfo(appId, appType, appVersion, appMd5, appFtpkgSha256, isSub))
        }

    }

}
