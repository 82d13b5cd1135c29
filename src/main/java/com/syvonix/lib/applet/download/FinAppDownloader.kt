/*
 * Downloads mini-program packages with OkHttp into per-store folders and checks each one, by MD5
 * for plain zip archives or by SHA-256 for encrypted ftpkg streams. Whole applets go from
 * downloadApplet through RequestDispatcher.dispatch to downloadAppletPackage and an OkHttp
 * callback. Subpackages go from downloadPackage or dispatchPackageDownload through
 * startPackageDownload, then either to downloadSubpackage or, for local-interface applets, to a
 * handler class named in FinAppConfig. Network, status, size and hash failures hand the same
 * FinRequest to RequestDispatcher.retry with a block that reruns the step, and each success path
 * ends in RequestDispatcher.deliver with the final File. The class also reads the cached applet
 * record to decide whether a local copy can be used, and it can delete type folders left over from
 * older versions.
 */
package com.syvonix.lib.applet.download

import android.app.Application
import android.text.TextUtils
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.crypto.ftpkg.EncryptionUtils
import com.syvonix.lib.applet.cache.AppletStore
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.FinApplet
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.converter.AppletHandlerLoader
import com.syvonix.lib.applet.converter.toFetchAppletInfo
import com.syvonix.lib.applet.model.FinAppStreamLoadUnzippedInfo
import com.syvonix.lib.applet.modules.common.getEventRecorder
import com.syvonix.lib.applet.modules.ext.acceptOrNull
import com.syvonix.lib.applet.modules.ext.deleteFiles
import com.syvonix.lib.applet.modules.ext.firstNonNull
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.withDebugMode
import com.syvonix.lib.applet.modules.ext.withInterceptors
import com.syvonix.lib.applet.modules.ext.withSdkInfo
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.log.logDownloadRequest
import com.syvonix.lib.applet.modules.log.logDownloadResponse
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.net.request.FinRequest
import com.syvonix.lib.applet.net.request.RequestDispatcher
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchPackage
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.IoUtil
import com.syvonix.lib.applet.utils.StorageUtil
import org.json.JSONObject
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * The storeName in finStoreConfig picks the storage root for every path built here, and sdkKey,
 * fingerprint, cryptType and apiServer go into request headers, local-interface requests and
 * recorded events.
 */
class FinAppDownloader(private val application: Application, private val finAppConfig: FinAppConfig, private val finStoreConfig: FinStoreConfig) {
    companion object {
        private const val TAG = "FinAppDownloader"
        /**
         * In seconds; the same 100-second value is used for the connect, read and write timeouts.
         */
        private const val DOWNLOAD_TIMEOUT = 100L
    }

    /**
     * Built lazily on first use and then shared by the applet and subpackage downloads, so the
     * debug flag is read from finAppConfig only once.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(DOWNLOAD_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DOWNLOAD_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DOWNLOAD_TIMEOUT, TimeUnit.SECONDS)
                .withDebugMode(finAppConfig.isDebugMode).withInterceptors().build()
    }
    /**
     * These are getters rather than stored fields, so StoreManager.getInstance runs again on every
     * access to store.
     */
    private val storeManager: StoreManager get() = StoreManager.getInstance(application)
    private val store: AppletStore get() = storeManager.getAppletStore()

    /**
     * 从数据库中获取小程序信息，如果此小程序已经下载到本地，返回小程序信息，否则返回null
     */
    fun getCachedApplet(appId: String?, appType: String?): FinApplet? {
        // A blank id or type returns null before the store is queried.
        if (appId.isNullOrBlank() || appType.isNullOrBlank()) {
            return null
        }

        // The lookup is keyed by id and the parsed applet type; when the store has no record the
        // result is null.
        val applet = store.getWithTypeCached(appId, FinAppletType.parse(appType)) ?: return null

        return kotlin.run {
            val packages = applet.packages
            // An applet with subpackages counts as cached as soon as it has a frameworkVersion;
            // its files are not checked on disk here.
            if (!packages.isNullOrEmpty()) {
                return@run if (applet.frameworkVersion == null) null else applet
            }

            val path = applet.path
            // A single-archive applet needs both a stored path and a frameworkVersion before the
            // path rules below are applied.
            if (path.isNullOrEmpty() || applet.frameworkVersion == null) {
                return@run null
            }
            //本地路径须是 $appId/$appType 下的 $appId.zip，或以 STREAMPACKAGE_FILE_SUFFIX 结尾
            if (!path.contains("$appId/$appType") || !path.endsWith("$appId.zip")) {
                // A path that fails either archive check is still accepted when it has the
                // stream-package suffix; for example, with appId "a1" and type "release",
                // ".../a1/release/2.0/m/a1.zip" is kept and ".../a1/trial/2.0/m/a1.zip" is
                // rejected.
                if (!path.endsWith(StorageUtil.STREAMPACKAGE_FILE_SUFFIX)) {
                    return@run  null
                }
            }
            // The record is returned only while the file it points to still exists, so an archive
            // deleted from disk makes the applet count as not cached.
            if (File(path).exists()) {
                applet
            } else {
                null
            }
        }
    }

    /**
     * 下载某个版本的小程序文件
     */
    fun downloadApplet(isPrefetch : Boolean, finApplet: FinApplet, frameworkVersion: String, callback: FinCallback<File>) {
        //设置是否使用独立加密包
        var isFtpkg = false
        // A non-empty ftpkgUrl takes priority over url, and it also sets isFtpkg, which stays
        // fixed for this request and its retries.
        val url : String
        if (!TextUtils.isEmpty(finApplet.ftpkgUrl)) {
            isFtpkg = true
            url = finApplet.ftpkgUrl
            // Only a non-prefetch download changes the process-wide EncryptionUtils state: it
            // resets it, then marks this applet id as ftpkg.
            if (!isPrefetch) {
                EncryptionUtils.reset()
                EncryptionUtils.setFtpkgApplet(finApplet.id, true)
            }
        } else {
            url = finApplet.url.nullToEmpty()
            if (!isPrefetch) {
                // The plain branch marks the applet as non-ftpkg without calling reset.
                EncryptionUtils.setFtpkgApplet(finApplet.id, false)
            }
        }
        // A blank URL is reported straight to the callback; no request is built or dispatched, and
        // there is no retry.
        if (url.isBlank()) {
            callback.onError(12012, application.getLocalResString(R.string.fin_applet_applet_url_null).ifEmpty())
            return
        }
        // Besides the SDK headers, the request carries an organId header taken from groupId, which
        // is empty when groupId is null.
        val request = Request.Builder()
                .withSdkInfo(finStoreConfig.sdkKey, finStoreConfig.fingerprint, finStoreConfig.cryptType)
                .addHeader("organId", finApplet.groupId.nullToEmpty())
                .url(url)
                .build()
        // The FinRequest bundles the URL, the OkHttp request and the caller's callback, and it is
        // the handle passed to retry and deliver.
        val finRequest = FinRequest(url, request, callback)
        // The block starts the actual HTTP transfer when RequestDispatcher runs it.
        RequestDispatcher.dispatch(finRequest) {
            downloadAppletPackage(finApplet, url, frameworkVersion, isFtpkg, finRequest)
        }
    }

    private fun downloadAppletPackage(finApplet: FinApplet, url: String, frameworkVersion: String, isFtpkg: Boolean, finRequest: FinRequest<File>) {
        val appId = finApplet.id.nullToEmpty()
        val version = finApplet.version.nullToEmpty()
        // A null sequence is replaced by -1 before it is passed to event recording.
        val sequence = firstNonNull(finApplet.sequence, -1)
        val appType = finApplet.appletType.nullToEmpty()
        val fileMd5 = finApplet.fileMd5.nullToEmpty()
        val inGrayRelease = finApplet.inGrayRelease
        val groupId = finApplet.groupId.nullToEmpty()
        FLog.d(TAG, "downloadApplet frameworkVersion:$frameworkVersion;finRequest:$finRequest")

        logDownloadRequest(appId, url)
        // A new Call is made on every attempt because an OkHttp Call can be executed only once,
        // while the Request inside finRequest can be reused.
        val httpCall = client.newCall(finRequest.request)
        // enqueue is asynchronous, so the file writing and hashing below run on an OkHttp worker
        // thread, not on the caller's thread.
        httpCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val msg = e.message.nullToEmpty()
                logDownloadResponse(false, appId, url, null, msg)
                // The retry keeps the original isFtpkg flag; the event is recorded after the retry
                // is scheduled, and only for release applets.
                retryAppletDownload(12024, application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed), finApplet, url, frameworkVersion, isFtpkg, finRequest)
                recordDownloadEvent(appId, version, sequence, appType, inGrayRelease, frameworkVersion, groupId, url, msg)
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode = response.code()
                FLog.d(TAG, "statusCode : $statusCode")
                // Only status 200 is treated as success; any other code, 206 included, goes to the
                // ApiError branch.
                if (statusCode == 200) {
                    if (isFtpkg) { // 独立加密包：边读取边计算sha256并交给解压流程
                        // An empty frameworkVersion becomes "0.0.0", and that value is used both
                        // for the stream-load path and for the final file location in
                        // onAppletFileDownloaded.
                        val appletFrameworkVersion = if (TextUtils.isEmpty(frameworkVersion)) {
                            "0.0.0"
                        } else {
                            frameworkVersion
                        }
                        val loadfile = StorageUtil.getStreamLoadFilePath(application, finStoreConfig.storeName, appletFrameworkVersion, appId)
                        val loadfilePath = loadfile.absolutePath
                        val saveFile = File(loadfilePath)
                        // The parent folders and an empty file are created before the decompressor
                        // is started with this path.
                        if (!saveFile.exists()) {
                            if (saveFile.parentFile == null || !saveFile.parentFile.exists()) {
                                saveFile.parentFile?.mkdirs()
                            }
                            saveFile.createNewFile()
                        }
                        // The expected hash is compared as a string against the hex form of the
                        // computed digest.
                        val ftpkgSha256: String = finApplet.ftpkgSha256
                        val digest = digestResponseBody(response, finRequest, ftpkgSha256, finApplet.name.nullToEmpty(), appId, url, loadfilePath, saveFile)
                        // A null digest means digestResponseBody hit an IOException and deleted
                        // the file, so the hash becomes "" and the zero-length check in
                        // onAppletFileDownloaded sends it to retry.
                        val hash = if (digest != null) FileUtils.byteArrayToHexStr(digest) else ""
                        onAppletFileDownloaded(saveFile, finApplet, hash, ftpkgSha256, url, appletFrameworkVersion, finRequest)
                    } else {
                        // The archive folder is keyed by store, appId, type, version and file MD5,
                        // so a new version or build is written to a new folder instead of over the
                        // old one.
                        val saveFilePath = StorageUtil.getAppletArchivePath(application, finStoreConfig.storeName, appId, appType, version, fileMd5)
                        val saveDir = File(saveFilePath)
                        if (!saveDir.exists()) {
                            try {
                                saveDir.mkdirs()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        //压缩包以appId命名：appId.zip，先写入同路径的 .downloading 临时文件
                        val archiveFilePath = getArchivePath(saveFilePath, getZipFileName(appId))
                        var saveFile: File? = File(archiveFilePath)
                        // The body is written to "<archive>.downloading" first, for example
                        // "abc.zip.downloading", so a partial transfer never sits at the final
                        // name; ArchiveFileFilter skips such paths.
                        val tempFile = File("$archiveFilePath.downloading")
                        var inputStream: InputStream? = null
                        var outputStream: FileOutputStream? = null
                        try {
                            // The body is copied in 4 KiB chunks until read returns -1.
                            inputStream = response.body()!!.byteStream()
                            outputStream = FileOutputStream(tempFile)
                            val buf = ByteArray(4096)
                            while (true) {
                                val len = inputStream.read(buf)
                                if (len < 0) break
                                outputStream.write(buf, 0, len)
                            }
                            outputStream.flush()
                            // The old archive is deleted first because File.renameTo does not
                            // reliably replace an existing target.
                            if (saveFile!!.exists()) {
                                saveFile.delete()
                            }
                            if (tempFile.length() <= 0 || !tempFile.renameTo(saveFile)) {
                                //下载文件大小为空或者文件重命名失败，都视为下载失败
                                tempFile.delete()
                                saveFile.delete()
                                saveFile = null
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            logDownloadResponse(false, appId, url, saveFile?.name, e.localizedMessage)
                            tempFile.delete()
                            saveFile?.delete()
                            saveFile = null
                        } finally {
                            // Both streams are closed whether the copy succeeded or not.
                            IoUtil.close(inputStream, outputStream)
                        }
                        // Failures here are always retried as a plain archive, with isFtpkg set to
                        // false.
                        if (saveFile == null || saveFile.length() <= 0) {
                            retryAppletDownload(12024, application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed), finApplet, url, frameworkVersion, false, finRequest)
                        } else {
                            // The MD5 check runs only when the applet carries an expected MD5. On
                            // a mismatch the file stays on disk until the next attempt deletes it
                            // before its rename.
                            if (fileMd5.isNotEmpty() && FileUtils.getFileMd5(saveFile) != fileMd5) {
                                logDownloadResponse(false, appId, url, saveFile.name, application.getLocalResString(R.string.fin_applet_applet_md5_failed))
                                retryAppletDownload(12018, application.getLocalResString(R.string.fin_applet_applet_md5_failed).ifEmpty(), finApplet, url, frameworkVersion, false, finRequest)
                                // The return skips deliver, so the callback gets the file only
                                // after it passes verification.
                                return
                            }
                            logDownloadResponse(true, appId, url, saveFile.name, null)
                            RequestDispatcher.deliver(finRequest, saveFile)
                        }
                    }
                } else {
                    // For a non-200 status, the code and message come from the server's error,
                    // with the fixed code and the download-failed string as the translation
                    // fallback.
                    val apiError = ApiError.convert(response).translateSpecificError(
                            12024,
                            application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed), application)
                    val msg = apiError.getErrorMsg(application).nullToEmpty()
                    logDownloadResponse(false, appId, url, null, msg)
                    // The retry uses the local code derived from the error, not the fixed fallback
                    // code.
                    retryAppletDownload(apiError.getErrorLocalCode(application), msg, finApplet, url, frameworkVersion, isFtpkg, finRequest)
                    recordDownloadEvent(appId, version, sequence, appType, inGrayRelease, frameworkVersion, groupId, url, msg)
                }
            }
        })
    }

    /**
     * The block reruns downloadAppletPackage with the same applet, URL, frameworkVersion and
     * isFtpkg flag, but with whichever new request RequestDispatcher supplies.
     */
    private fun retryAppletDownload(localCode: Int, errorMsg: String, finApplet: FinApplet, url: String, frameworkVersion: String, isFtpkg: Boolean, finRequest: FinRequest<File>) {
        RequestDispatcher.retry(localCode, errorMsg, finRequest) { newFinRequest ->
            downloadAppletPackage(finApplet, url, frameworkVersion, isFtpkg, newFinRequest)
        }
    }

    /**
     * Finishes an ftpkg whole-applet download: it checks the size and the SHA-256 hash, then moves
     * the stream-load file to its final location.
     */
    private fun onAppletFileDownloaded(saveFile: File?, finApplet: FinApplet, hash: String, ftpkgSha256: String, url: String, frameworkVersion: String, finRequest: FinRequest<File>) {
        val appId = finApplet.id.nullToEmpty()
        //下载失败
        if (saveFile == null || saveFile.length() <= 0) {
            retryAppletDownload(12024, application.getLocalResString(R.string.fin_applet_error_code_download_applet_file_failed), finApplet, url, frameworkVersion, true, finRequest)
        } else {
            // The comparison is an exact string match, so the expected value has to use the same
            // hex format that byteArrayToHexStr produces.
            if (ftpkgSha256 != hash) {
                logDownloadResponse(false, appId, url, saveFile.name, application.getLocalResString(R.string.fin_applet_applet_md5_failed).ifEmpty())
                retryAppletDownload(12018, application.getLocalResString(R.string.fin_applet_applet_md5_failed).ifEmpty(), finApplet, url, frameworkVersion, true, finRequest)
            } else {
                logDownloadResponse(true, appId, url, saveFile.name, null)
                // The destination depends only on the store, the framework version and the appId;
                // any existing file there is deleted before the rename, and the destination is
                // what gets delivered.
                val destSaveFile = StorageUtil.getAppletFile(application, finStoreConfig.storeName, frameworkVersion, appId)
                if (destSaveFile.exists()) {
                    destSaveFile.delete()
                }
                saveFile.renameTo(destSaveFile)
                RequestDispatcher.deliver(finRequest, destSaveFile)
            }
        }
    }

    /**
     * Any null or blank id, type or MD5 gives null rather than an empty list, and
     * deleteOldArchives passes that null on to deleteFiles.
     */
    private fun getOldArchiveFiles(finApplet: FinApplet?): List<File>? {
        if (finApplet == null) return null
        val appId = finApplet.id
        if (appId.isNullOrBlank()) return null
        val appType = finApplet.appletType
        if (appType.isNullOrBlank()) return null
        val fileMd5 = finApplet.fileMd5
        if (fileMd5.isNullOrBlank()) return null
        val appletDir = StorageUtil.getAppletDir(application, finStoreConfig.storeName, appId)
        if (!appletDir.exists() || !appletDir.isDirectory) return null
        // Only entries of the applet folder whose names exactly match a FinAppletType value are
        // listed, which means the per-type subfolders.
        val archiveFiles = appletDir.listFiles(AppletTypeNameFilter)
        if (archiveFiles == null || archiveFiles.isNullOrEmpty()) return null
        val version = finApplet.version
        val packages = finApplet.packages
        // Each type folder is tested by a filter built from its own name; acceptOrNull keeps the
        // folder when the filter accepts it and drops it otherwise.
        val oldAppletArchiveFiles = archiveFiles.mapNotNull {
            it.acceptOrNull(ArchiveFileFilter(it.name, packages, appType, version, fileMd5, appId))
        }
        FLog.d(TAG, "getOldAppletArchiveFiles ${oldAppletArchiveFiles.map { it.absolutePath }}")
        return oldAppletArchiveFiles
    }

    /**
     * Accepts a name only when it equals the value of some FinAppletType, compared exactly and
     * with case.
     */
    private object AppletTypeNameFilter : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean {
            return FinAppletType.values().find { it.value == name } != null
        }
    }

    /**
     * Decides whether a per-type folder counts as old and can be deleted; name is that folder's
     * own name, and appType, version, md5 and packages describe the current applet.
     */
    private class ArchiveFileFilter(private val name: String, private val packages: List<Package>?, private val appType: String, private val version: String?, private val md5: String, private val appId: String) : FileFilter {
        override fun accept(pathname: File?): Boolean {
            if (pathname == null) return false
            val absolutePath = pathname.absolutePath
            // Without packages, folders for other types are never returned, and the current type's
            // folder is returned unless its absolute path contains "$version/$md5/$appId.zip".
            return if (packages.isNullOrEmpty()) {
                name == appType && !absolutePath.contains("$version/$md5/$appId.zip")
            } else {
                // The branch order matters: the current-type test runs before the release and
                // trial rules, so a current-type release or trial folder can still be returned,
                // while any other type folder is returned as old.
                when {
                    absolutePath.endsWith(".downloading") -> false
                    // The current type's folder counts as old only when its path contains none of
                    // the current packages' "$version/$md5/<name>.zip" paths.
                    name == appType -> packages.find { absolutePath.contains("$version/$md5/${it.name}.zip") } == null
                    name == FinAppletType.RELEASE.value -> {
                        //保留正式版的包，包括主包和所有的分包
                        false
                    }
                    name == FinAppletType.TRIAL.value -> {
                        //保留体验版的包，包括主包和所有的分包
                        false
                    }
                    else -> true
                }
            }
        }
    }

    /**
     * Always a non-prefetch download, so it updates the EncryptionUtils state; the FinAppInfo is
     * first converted to a FinApplet.
     */
    fun downloadPackage(finAppInfo: FinAppInfo, pack: Package, callback: FinCallback<File>) {
        val finApplet = finAppInfo.toFinApplet()
        dispatchPackageDownload(isPrefetch = false, frameworkVersion = finAppInfo.frameworkVersion, finApplet = finApplet, pack = pack, callback = callback)
    }

    /**
     * Flattens the applet into plain values with defaults: empty strings for null text fields and
     * -1 for a null sequence. The applet's extraData goes along as params.
     */
    fun dispatchPackageDownload(isPrefetch : Boolean, frameworkVersion : String, finApplet: FinApplet,  pack: Package, callback: FinCallback<File>){
        startPackageDownload(
                isPrefetch = isPrefetch,
                finApplet = finApplet,
                appId = finApplet.id.nullToEmpty(),
                version = finApplet.version.nullToEmpty(),
                sequence = firstNonNull(finApplet.sequence, -1),
                appType = finApplet.appletType.nullToEmpty(),
                fileMd5 = finApplet.fileMd5.nullToEmpty(),
                inGrayRelease = finApplet.inGrayRelease,
                frameworkVersion = frameworkVersion,
                groupId = finApplet.groupId.nullToEmpty(),
                pack = pack,
                params = finApplet.extraData,
                callback = callback
        )
    }

    private fun startPackageDownload(isPrefetch : Boolean,
                                     finApplet: FinApplet,
                                     appId: String,
                                     version: String,
                                     sequence: Int,
                                     appType: String,
                                     fileMd5: String,
                                     inGrayRelease: Boolean,
                                     frameworkVersion: String,
                                     groupId: String,
                                     pack: Package,
                                     params: Map<String, Any>?,
                                     callback: FinCallback<File>) {
        //设置是否使用独立加密包
        var isFtpkg = false
        //下载链接
        val url = when {
            // The package's ftpkgUrl takes priority, and EncryptionUtils follows the same prefetch
            // rule as in downloadApplet.
            !TextUtils.isEmpty(pack.ftpkgUrl) -> {
                isFtpkg = true
                if (!isPrefetch) {
                    EncryptionUtils.reset()
                    EncryptionUtils.setFtpkgApplet(appId, true)
                }
                pack.ftpkgUrl.toString()
            }
            else -> {
                if (!isPrefetch) {
                    EncryptionUtils.setFtpkgApplet(appId, false)
                }
                pack.fileUrl.nullToEmpty()
            }
        }
        // A blank package URL is reported straight to the callback, with no request and no retry.
        if (url.isBlank()) {
            callback.onError(12013,
                    application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_download_url_invalid).ifEmpty())
            return
        }
        val packFilename = pack.filename
        // A blank filename falls back to the package name plus ".zip", so name "sub1" gives
        // "sub1.zip"; if both are blank the callback gets an error.
        val filename = if (packFilename.isNullOrBlank()) {
            val key = pack.name
            if (key.isNullOrBlank()) {
                callback.onError(12014,
                        application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_filename_invalid).ifEmpty())
                return
            }
            "$key.zip"
        } else {
            packFilename
        }
        val archiveDirPath = StorageUtil.getAppletArchivePath(application, finStoreConfig.storeName, appId, appType, version, fileMd5)
        // This runs before any request is made, so a filename such as "../other.zip" that would
        // resolve outside the archive folder is rejected without downloading.
        if (!isArchiveFileInsideDir(archiveDirPath, filename)) {
            callback.onError(12014,
                    application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_filename_invalid).ifEmpty())
            return
        }
        val request = Request.Builder()
                .withSdkInfo(finStoreConfig.sdkKey, finStoreConfig.fingerprint, finStoreConfig.cryptType)
                .addHeader("organId", groupId)
                .url(url)
                .build()
        val finRequest = FinRequest(url, request, callback)
        RequestDispatcher.dispatch(finRequest) {
            // Local-interface applets bypass OkHttp entirely; the loaded handler writes the file
            // instead.
            if (finApplet.isLocalInterfaceApplet) {
                downloadLocalInterfacePackage(
                        finApplet = finApplet,
                        appId = appId,
                        appType = appType,
                        version = version,
                        fileMd5 = fileMd5,
                        pack = pack,
                        url = url,
                        fileName = filename,
                        params = params,
                        finRequest = finRequest,
                        callback = callback
                )
            } else {
                // The isFtpkg flag chosen above is passed along and kept by every retry.
                downloadSubpackage(isPrefetch, finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease,
                        frameworkVersion, groupId, pack, url, filename, isFtpkg, finRequest)
            }
        }
    }

    private fun downloadLocalInterfacePackage(
            finApplet: FinApplet,
            appId: String,
            appType: String,
            version: String,
            fileMd5: String,
            pack: Package,
            url: String,
            fileName: String,
            params: Map<String, Any>?,
            finRequest: FinRequest<File>,
            callback: FinCallback<File>) {
        // The handler is loaded again on every attempt, so a retry after a null handler tries the
        // load once more.
        val appletHandler = AppletHandlerLoader.loadHandler(finAppConfig.localInterfaceAppletHandlerClass)
        if (appletHandler == null) {
            RequestDispatcher.retry(13021, application.getLocalResString(R.string.fin_applet_error_code_local_interface_applet_handler_is_null), finRequest) { newFinRequest ->
                downloadLocalInterfacePackage(finApplet = finApplet, appId = appId, appType = appType, version = version, fileMd5 = fileMd5, pack = pack, url = url, fileName = fileName, params = params, finRequest = newFinRequest, callback = callback)
            }
            return
        }
        // The request is built from the store's apiServer and the appId; the applet type is set
        // only when it is non-blank.
        val request = IFinAppletRequest.fromLocalInterface(finStoreConfig.apiServer, appId)
        if (appType.isNotBlank()) {
            request.setAppType(FinAppletType.parse(appType))
        }
        request.setExtraData(params)
        val appInfo = toFetchAppletInfo(finApplet)
        // The Package is copied into a FetchPackage for the handler, with null page entries turned
        // into empty strings.
        val packageInfo = with(pack) {
            FetchPackage(fileMd5 = this.fileMd5, fileUrl = fileUrl, filename = filename, ftpkgUrl = ftpkgUrl, ftpkgSha256 = ftpkgSha256, independent = independent, name = name, pages = pages?.map { it.nullToEmpty() }, root = root)
        }
        val saveFilePath = StorageUtil.getAppletArchivePath(application, finStoreConfig.storeName, appId, appType, version, fileMd5)
        // Verification uses the package's own MD5; the applet-level fileMd5 only names the folder.
        val checkMd5 = pack.fileMd5.nullToEmpty()
        val saveDir = File(saveFilePath)
        if (!saveDir.exists()) {
            try {
                saveDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The target is in the same archive folder that the HTTP subpackage path uses, under the
        // filename already checked by isArchiveFileInsideDir.
        val saveFile = File(getArchivePath(saveFilePath, fileName))
        FLog.d(TAG, "downloadLocalInterfaceSubpackage, $appId, ${pack.filename}")
        // The handler reports back through a FinCallback<String>, and its success value is the
        // package password.
        appletHandler.downloadApplet(application, request, appInfo, packageInfo, saveFile, object : FinCallback<String> {
            override fun onSuccess(password: String) {
                when {
                    // Existence is checked before the MD5 check, and each failure retries this
                    // same local-interface path with a new request.
                    !saveFile.exists() -> {
                        val msg = application.getLocalResString(R.string.fat_file_not_exist)
                        RequestDispatcher.retry(10010, msg, finRequest) { newFinRequest ->
                            downloadLocalInterfacePackage(finApplet = finApplet, appId = appId, appType = appType, version = version, fileMd5 = fileMd5, pack = pack, url = url, fileName = fileName, params = params, finRequest = newFinRequest, callback = callback)
                        }
                    }
                    checkMd5.isNotEmpty() && FileUtils.getFileMd5(saveFile) != checkMd5 -> {
                        val msg = application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed).ifEmpty()
                        RequestDispatcher.retry(12019, msg, finRequest) { newFinRequest ->
                            downloadLocalInterfacePackage(finApplet = finApplet, appId = appId, appType = appType, version = version, fileMd5 = fileMd5, pack = pack, url = url, fileName = fileName, params = params, finRequest = newFinRequest, callback = callback)
                        }
                    }
                    else -> {
                        FLog.d(TAG, "downloadLocalInterfaceSubpackage success, $appId, ${pack.filename}")
                        // The password is stored on the shared Package object before delivery, so
                        // it is already set when the callback receives the file.
                        pack.password = password
                        RequestDispatcher.deliver(finRequest, saveFile)
                    }
                }
            }

            override fun onError(errorCode: Int, error: String?) {
                FLog.e(TAG, "downloadLocalInterfaceSubpackage error, $appId, ${pack.filename},$error")
                // The handler's own error code and message are passed to the retry unchanged, with
                // a null message turned into an empty string.
                RequestDispatcher.retry(errorCode, error.nullToEmpty(), finRequest) { newFinRequest ->
                    downloadLocalInterfacePackage(finApplet = finApplet, appId = appId, appType = appType, version = version, fileMd5 = fileMd5, pack = pack, url = url, fileName = fileName, params = params, finRequest = newFinRequest, callback = callback)
                }
            }

            override fun onProgress(progress: Int, extraMsg: String?) {
                // Progress goes straight to the caller's callback, not to finRequest.callback.
                callback.onProgress(progress, extraMsg)
            }
        })
    }

    /**
     * Runs one HTTP attempt for a subpackage, then sends the body either to the stream
     * decompressor (ftpkg) or to a temp-file copy (plain zip).
     */
    private fun downloadSubpackage(isPrefetch : Boolean,
                                   finApplet: FinApplet,
                                   appId: String,
                                   version: String,
                                   sequence: Int,
                                   appType: String,
                                   fileMd5: String,
                                   inGrayRelease: Boolean,
                                   frameworkVersion: String,
                                   groupId: String,
                                   pack: Package,
                                   url: String,
                                   filename: String,
                                   isFtpkg: Boolean,
                                   finRequest: FinRequest<File>) {
        FLog.d(TAG, "downloadSubpackage finRequest : $finRequest")
        logDownloadRequest(appId, url)
        val httpCall = client.newCall(finRequest.request)
        httpCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val msg = e.message.nullToEmpty()
                logDownloadResponse(false, appId, url, null, msg)
                // Transport failures retry with the same isFtpkg and isPrefetch flags; the event
                // is recorded only for release applets.
                retrySubpackageDownload(12017, application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed).ifEmpty(), finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, frameworkVersion, groupId, pack, url, filename, isFtpkg, isPrefetch, finRequest)
                recordDownloadEvent(appId, version, sequence, appType, inGrayRelease, frameworkVersion, groupId, url, msg)
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode = response.code()
                FLog.d(TAG, "statusCode : $statusCode")
                if (statusCode == 200) {
                    if (isFtpkg) {
                        // For ftpkg, the stream-load file is keyed by store, framework version,
                        // appId and package, and is created up front, along with its parent
                        // folders, before decompression starts.
                        val loadfile = StorageUtil.getSubpackageFile(application, finStoreConfig.storeName, frameworkVersion, appId, pack)
                        if (!loadfile.exists()) {
                            if (loadfile.parentFile == null || !loadfile.parentFile.exists()) {
                                loadfile.parentFile?.mkdirs()
                            }
                            loadfile.createNewFile()
                        }
                        // In the encrypted branch ftpkgSha256 is required; a null
                        // value throws here.
                        val ftpkgSha256 = pack.ftpkgSha256!!
                        // A null digest means the read failed and the file was deleted, so the
                        // hash becomes "" and onSubpackageFileDownloaded retries.
                        val digest = digestResponseBody(response, finRequest, ftpkgSha256, filename, appId, url, loadfile.absolutePath, loadfile)
                        val hash = if (digest != null) FileUtils.byteArrayToHexStr(digest) else ""
                        val ftpkgSha256Str = pack.ftpkgSha256 ?: ""
                        onSubpackageFileDownloaded(loadfile, finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, groupId, filename, hash, pack, ftpkgSha256Str, url, frameworkVersion, finRequest, isPrefetch)
                    } else {
                        // The package MD5 must be non-null here; an empty string skips the later
                        // MD5 check.
                        val packMd5 = pack.fileMd5!!
                        // The result is null when the copy or the rename failed, and
                        // onSubpackageArchiveDownloaded treats that as a download failure.
                        val saveFile = saveResponseToFile(response, finRequest, appId, url, filename, appType, version, fileMd5)
                        onSubpackageArchiveDownloaded(saveFile, finApplet, appId, version, sequence, appType, fileMd5, packMd5, inGrayRelease, groupId, filename, pack, url, frameworkVersion, finRequest, isPrefetch)
                    }
                } else {
                    // For a non-200 status, the server error is translated, with the fixed
                    // subpackage-download-failed code and message as the fallback.
                    val apiError = ApiError.convert(response).translateSpecificError(12017, application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed).ifEmpty(), application)
                    val msg = apiError.getErrorMsg(application).nullToEmpty()
                    logDownloadResponse(false, appId, url, null, msg)
                    retrySubpackageDownload(apiError.getErrorLocalCode(application), msg, finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, frameworkVersion, groupId, pack, url, filename, isFtpkg, isPrefetch, finRequest)
                    recordDownloadEvent(appId, version, sequence, appType, inGrayRelease, frameworkVersion, groupId, url, msg)
                }
            }
        })
    }

    /**
     * The block reruns downloadSubpackage with every argument unchanged except the new request
     * supplied by RequestDispatcher.
     */
    private fun retrySubpackageDownload(localCode: Int, errorMsg: String, finApplet: FinApplet, appId: String, version: String, sequence: Int, appType: String, fileMd5: String, inGrayRelease: Boolean, frameworkVersion: String, groupId: String, pack: Package, url: String, fileName: String, isFtpkg: Boolean, isPrefetch: Boolean, finRequest: FinRequest<File>) {
        RequestDispatcher.retry(localCode, errorMsg, finRequest) { newFinRequest ->
            downloadSubpackage(isPrefetch = isPrefetch, finApplet = finApplet, appId = appId, version = version, sequence = sequence, appType = appType, fileMd5 = fileMd5, inGrayRelease = inGrayRelease, frameworkVersion = frameworkVersion, groupId = groupId, pack = pack, url = url, filename = fileName, isFtpkg = isFtpkg, finRequest = newFinRequest)
        }
    }

    /**
     * Streams the response into "<archive>.downloading", reporting throttled progress, then
     * renames it to the final archive name; it returns the archive file, or null on any failure.
     */
    private fun saveResponseToFile(response: Response, finRequest: FinRequest<File>, appId: String, url: String, fileName: String, appType: String, version: String, fileMd5: String): File? {
        val saveFilePath = StorageUtil.getAppletArchivePath(application, finStoreConfig.storeName, appId, appType, version, fileMd5)
        val saveDir = File(saveFilePath)
        if (!saveDir.exists()) {
            try {
                saveDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val archiveFilePath = getArchivePath(saveFilePath, fileName)
        var saveFile: File? = File(archiveFilePath)
        val tempFile = File("$archiveFilePath.downloading")
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val responseBody = response.body()!!
            inputStream = responseBody.byteStream()
            // OkHttp reports -1 when the length is unknown, so totalLen can be -1 in the progress
            // JSON; the Int cast also truncates bodies over 2 GiB.
            val totalLen = responseBody.contentLength().toInt()
            outputStream = FileOutputStream(tempFile)
            val buf = ByteArray(4096)
            var sum = 0
            //progress回调的时间间隔
            var time: Long = 0
            while (true) {
                val len = inputStream.read(buf)
                if (len < 0) break
                outputStream.write(buf, 0, len)
                sum += len
                // Progress is throttled: the first chunk only records a time, and later chunks
                // report at most once per 500 ms. With chunks at 0, 200, 600 and 900 ms, only the
                // one at 600 ms reports.
                val callback = finRequest.callback
                if (callback != null) {
                    if (time == 0L) {
                        time = System.currentTimeMillis()
                        continue
                    }
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - time < 500) continue

                    // The first argument is the HTTP status code, not a percentage; the detail is
                    // JSON such as {"totalLen":8192,"writtenLen":4096}. No final report is sent
                    // after the loop.
                    callback.onProgress(response.code(), JSONObject().put("totalLen", totalLen).put("writtenLen", sum).toString())
                    time = currentTime
                }
            }
            outputStream.flush()
            // As in the whole-applet path, the old archive is deleted so that renameTo can put the
            // temp file in its place.
            if (saveFile!!.exists()) {
                saveFile.delete()
            }
            if (tempFile.length() <= 0 || !tempFile.renameTo(saveFile)) {
                //下载文件大小为空或者文件重命名失败，都视为下载失败
                tempFile.delete()
                saveFile.delete()
                saveFile = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            logDownloadResponse(false, appId, url, saveFile?.name, e.localizedMessage)
            tempFile.delete()
            saveFile?.delete()
            saveFile = null
        } finally {
            IoUtil.close(inputStream, outputStream)
        }
        return saveFile
    }

    /**
     * Reads the body once and feeds every chunk both to a SHA-256 digest and to the
     * EncryptionUtils decompressor session opened for loadfilePath; it returns the raw digest
     * bytes, or null on an IOException.
     */
    private fun digestResponseBody(response: Response, finRequest: FinRequest<File>, ftpkgSha256: String, name: String, appId: String, url: String, loadfilePath: String, saveFile: File): ByteArray? {
        // The session id returned here ties the update and end calls below to this file.
        val decompressId = EncryptionUtils.getDecompressor().makeDecompressStart(loadfilePath)
        var inputStream: InputStream? = null
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.reset()
            val responseBody = response.body()!!
            inputStream = responseBody.byteStream()
            var sum = 0
            val totalLen = responseBody.contentLength().toInt()
            val buf = ByteArray(4 * 1024)
            //progress回调的时间间隔
            var time: Long = 0
            while (true) {
                val len = inputStream.read(buf)
                if (len < 0) {
                    break
                }
                digest.update(buf, 0, len)
                // Only the len bytes actually read are passed, because the buffer can hold stale
                // bytes from an earlier chunk.
                EncryptionUtils.getDecompressor().makeDecompressUpdate(decompressId, buf, len)
                sum += len
                // Progress uses the same 500 ms throttle and JSON payload as saveResponseToFile.
                val callback = finRequest.callback
                if (callback != null) {
                    if (time == 0L) {
                        time = System.currentTimeMillis()
                        continue
                    }
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - time < 500) continue

                    callback.onProgress(response.code(), JSONObject().put("totalLen", totalLen).put("writtenLen", sum).toString())
                    time = currentTime
                }
            }
            // The decompressor result is only logged; success or failure is judged solely by the
            // returned digest.
            val result = EncryptionUtils.getDecompressor().makeDecompressEnd(decompressId)
            val nowSha256 = digest.digest()
            FLog.d(TAG, "file name = $name, decompress result = $result, sha256 = ${String(nowSha256)} ftpkg256 =$ftpkgSha256")
            nowSha256
        } catch (e: IOException) {
            e.printStackTrace()
            logDownloadResponse(false, appId, url, name + StorageUtil.STREAMPACKAGE_FILE_SUFFIX, e.localizedMessage)
            saveFile.delete()
            null
        } finally {
            IoUtil.close(inputStream)
        }
    }

    /**
     * Finishes an ftpkg subpackage: it checks size and SHA-256, moves the file to its cache
     * location, records it as unzipped, then delivers it.
     */
    private fun onSubpackageFileDownloaded(saveFile: File?, finApplet: FinApplet, appId: String, version: String, sequence: Int, appType: String, fileMd5: String, inGrayRelease: Boolean, groupId: String, fileName: String, hash: String, pack: Package, ftpkgSha256: String, url: String, frameworkVersion: String, finRequest: FinRequest<File>, isPrefetch: Boolean) {
        //下载失败
        if (saveFile == null || saveFile.length() <= 0) {
            // These retries always pass isFtpkg as true, so the next attempt stays on the stream
            // path.
            retrySubpackageDownload(12017, application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed).ifEmpty(), finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, frameworkVersion, groupId, pack, url, fileName, true, isPrefetch, finRequest)
        } else {
            //校验sha256
            if (ftpkgSha256 != hash) {
                logDownloadResponse(false, appId, url, saveFile.name, application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed).ifEmpty())
                retrySubpackageDownload(12019, application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed).ifEmpty(), finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, frameworkVersion, groupId, pack, url, fileName, true, isPrefetch, finRequest)
            } else {
                logDownloadResponse(true, appId, url, saveFile.name, null)
                // 下载完成后将loadfile转移到cacheFile位置
                val cachefile = if (isPrefetch) {
                    StorageUtil.getMiniAppStreamLoadPackFile(application, finStoreConfig.storeName, frameworkVersion, appId, pack.name)
                } else {
                    StorageUtil.getMiniAppStreamLoadPackageDir(application, finStoreConfig.storeName, frameworkVersion, appId, pack.name)
                }
                if (cachefile.exists()) {
                    cachefile.delete()
                }
                saveFile.renameTo(cachefile)
                // The stored info marks this package as downloaded, with its name, MD5 and SHA-256
                // saved under the applet's store name and id.
                val finAppStreamLoadUnzippedInfo = FinAppStreamLoadUnzippedInfo(
                        appId = finApplet.id,
                        packageName = pack.name.nullToEmpty(),
                        appletType = finApplet.appletType,
                        version = finApplet.version,
                        fileMd5 = pack.fileMd5.nullToEmpty(),
                        appFtpkgSha256 = pack.ftpkgSha256.nullToEmpty(),
                        downloadStatus = true
                )
                StorageUtil.saveUnzippedInfo(application, finApplet.finStoreName, finApplet.id, pack.name.nullToEmpty(), finAppStreamLoadUnzippedInfo)
                // The delivered file is the cache location, not the stream-load file it was
                // renamed from.
                RequestDispatcher.deliver(finRequest, cachefile)
            }
        }
    }

    /**
     * The md5 argument is the package's MD5 and is used for verification, while fileMd5 is the
     * applet's and only names the folder.
     */
    private fun onSubpackageArchiveDownloaded(saveFile: File?, finApplet: FinApplet, appId: String, version: String, sequence: Int, appType: String, fileMd5: String, md5: String, inGrayRelease: Boolean, groupId: String, fileName: String, pack: Package, url: String, frameworkVersion: String, finRequest: FinRequest<File>, isPrefetch: Boolean) {
        //下载失败
        if (saveFile == null || saveFile.length() <= 0) {
            // Failures here always retry with isFtpkg false, keeping the plain-archive path.
            retrySubpackageDownload(12017, application.getLocalResString(R.string.fin_applet_error_code_download_applet_subpackage_failed).ifEmpty(), finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, frameworkVersion, groupId, pack, url, fileName, false, isPrefetch, finRequest)
        } else {
            //校验md5
            if (md5.isNotEmpty() && FileUtils.getFileMd5(saveFile) != md5) {
                logDownloadResponse(false, appId, url, saveFile.name, application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed).ifEmpty())
                retrySubpackageDownload(12019, application.getLocalResString(R.string.fin_applet_error_code_applet_subpackage_check_md5_failed).ifEmpty(), finApplet, appId, version, sequence, appType, fileMd5, inGrayRelease, frameworkVersion, groupId, pack, url, fileName, false, isPrefetch, finRequest)
            } else {
                logDownloadResponse(true, appId, url, saveFile.name, null)
                // On success the archive stays where saveResponseToFile put it and is delivered as
                // is.
                RequestDispatcher.deliver(finRequest, saveFile)
            }
        }
    }

    private fun recordDownloadEvent(appId: String, version: String, sequence: Int, appType: String, inGrayRelease: Boolean, frameworkVersion: String, groupId: String, url: String, errorMsg: String) {
        // Only applets whose type string is exactly "release" produce an access-exception event;
        // every other type returns at once.
        if (appType != "release") return

        // Each event carries the store's apiServer, the failing URL and message, and the current
        // time.
        getEventRecorder().recordAccessException(
                appletId = appId,
                appletVersion = version,
                appType = sequence,
                isPreview = inGrayRelease,
                frameworkVersion = frameworkVersion,
                organId = groupId,
                apiUrl = finStoreConfig.apiServer,
                url = url,
                desc = errorMsg,
                timestamp = System.currentTimeMillis()
        )
    }

    fun deleteOldArchives(finApplet: FinApplet?) {
        // A null list, when there are no old folders or the applet fields are incomplete, is
        // passed straight to deleteFiles.
        getOldArchiveFiles(finApplet).deleteFiles()
    }

    fun getZipFileName(appId: String): String {
        // For example, appId "abc" gives "abc.zip".
        return "$appId.zip"
    }

    fun getArchivePath(archivePath: String, archiveFileName: String): String {
        // One trailing slash is removed before joining, so "/data/x/" and "a.zip" give
        // "/data/x/a.zip".
        return "${archivePath.removeSuffix("/")}/$archiveFileName"
    }

    /**
     * Canonical paths resolve ".." and symlinks; appending the separator stops a sibling such as
     * "/data/xy" from matching "/data/x" and rejects a name that resolves to the folder itself. An
     * IOException counts as outside.
     */
    private fun isArchiveFileInsideDir(archivePath: String, archiveFileName: String): Boolean {
        return try {
            val dirPath = File(archivePath).canonicalPath
            val filePath = File(getArchivePath(archivePath, archiveFileName)).canonicalPath
            filePath.startsWith(dirPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }
}
