/*
 * Fetches metadata for a runtime framework package, makes sure a matching package is present in
 * local storage, and reports the outcome through a FinSimpleCallback. Metadata comes from one of
 * three sources: a local-interface handler, an encrypted API call checked by an echoed UUID, or a
 * plain API call. onInfo validates the metadata and passes it to prepareFramework.
 * prepareFramework asks checkFrameworkNeedUpdate, on a background task, whether a download is
 * needed, then sends the download through RequestDispatcher under a key built from the store name
 * and the package hash. A package with an ftpkgUrl is streamed into a decompressor and checked by
 * SHA-256; any other package is saved as an archive, checked by MD5 and unzipped. One lazily built
 * OkHttp client and the optional eventRecorder are shared by every call.
 */
package com.syvonix.lib.applet.framework

import android.app.Application
import android.webkit.URLUtil
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse
import com.syvonix.lib.applet.main.event.EventRecorder
import com.syvonix.lib.applet.modules.callback.FinSimpleCallback
import com.syvonix.lib.applet.modules.common.getEventRecorder
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.withDebugMode
import com.syvonix.lib.applet.modules.ext.withInterceptors
import com.syvonix.lib.applet.modules.ext.withSdkInfo
import com.syvonix.lib.applet.modules.ext.doAsync
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.api.getEncryptAppletApi
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.EncryptInfo
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.net.request.FinRequest
import com.syvonix.lib.applet.net.request.RequestDispatcher
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchFrameworkInfo
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import com.syvonix.lib.applet.converter.AppletHandlerLoader
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.IoUtil
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds the application, the SDK config and an optional recorder for progress events. The entry
 * points are getFramework, getFrameworkForApplet and the public checkFrameworkNeedUpdate. Every
 * other method is a step in the fetch, download and unzip chain, and each step passes its result
 * forward through callbacks instead of returning it.
 */
class FrameworkManager(
    private val application: Application,
    private val finAppConfig: FinAppConfig,
    private val eventRecorder: EventRecorder? = null
) {

    companion object {
        private const val TAG = "FrameworkManager"
    }

    /**
     * The client is built once, on the first getClient call, and reused for every framework
     * download. The 100-second connect, read and write timeouts leave room for large packages on
     * slow links.
     */
    private val clientLazy = lazy {
        // 设置超时时间
        val builder = OkHttpClient.Builder()
            .connectTimeout(100, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(100, TimeUnit.SECONDS)
        // The debug-mode setting from FinAppConfig and the shared interceptors are applied before
        // build, so every download request goes through them.
        builder.withDebugMode(finAppConfig.isDebugMode).withInterceptors().build()
    }

    /**
     * Fetches the latest framework without an applet context. It passes empty ids, sequence 0 and
     * appletType "". Because recordEvent only fires when appletType equals "release", failures
     * from this path never produce an access-exception event. The path is never local-interface
     * and never encrypted.
     */
    fun getFramework(
        finStoreConfig: FinStoreConfig,
        callback: FinSimpleCallback<FrameworkInfo>? = null
    ) {
        requestFramework(
            finStoreConfig,
            false,
            "",
            "",
            0,
            "",
            false,
            "",
            "",
            false,
            null,
            callback
        )
    }

    /**
     * Adapts the two lambdas into a FrameworkCallback and forwards the applet's fields. Nullable
     * strings become "" through nullToEmpty, so requestFramework and recordEvent never see null
     * for id, version, type, group or frameworkVersion.
     */
    fun getFrameworkForApplet(
        finApplet: FinApplet,
        finStoreConfig: FinStoreConfig,
        encrypted: Boolean,
        customer: Map<String, Any>? = null,
        onSuccess: ((FrameworkInfo) -> Unit),
        onFailure: ((String, Int) -> Unit)
    ) {
        requestFramework(
            finStoreConfig,
            finApplet.isLocalInterfaceApplet,
            finApplet.id.nullToEmpty(),
            finApplet.version.nullToEmpty(),
            finApplet.sequence,
            finApplet.appletType.nullToEmpty(),
            finApplet.inGrayRelease,
            finApplet.groupId.nullToEmpty(),
            finApplet.frameworkVersion.nullToEmpty(),
            encrypted,
            customer,
            FrameworkCallback(onSuccess, onFailure)
        )
    }

    /**
     * Chooses one of three metadata sources and sends every outcome to either onInfo or an error.
     * isLocalInterfaceApplet takes priority. Otherwise finStoreConfig.encryptServerData decides
     * between the encrypted and the plain REST call. The encrypted parameter is used only to tag
     * recorded events.
     */
    private fun requestFramework(
        finStoreConfig: FinStoreConfig,
        isLocalInterfaceApplet: Boolean,
        id: String,
        version: String,
        sequence: Int,
        appletType: String,
        inGrayRelease: Boolean,
        groupId: String,
        frameworkVersion: String,
        encrypted: Boolean,
        customer: Map<String, Any>?,
        callback: FinSimpleCallback<FrameworkInfo>?
    ) {
        // apiServer is used for the local-interface request parameters and for the URL written
        // into failure events.
        val apiServer = finStoreConfig.apiServer

        // Validates the metadata before anything is downloaded. A null info or a blank version
        // gives code 12016. An info with a version but a blank downUrl and a null or blank
        // ftpkgUrl gives 12015; for example, version "1.0", downUrl "" and ftpkgUrl null. Only
        // info that passes both checks reaches prepareFramework.
        val onInfo = { frameworkInfo: FrameworkInfo? ->
            if (frameworkInfo == null || frameworkInfo.version.isBlank()) {
                val code = 12016
                val msg = application.getLocalResString(R.string.fin_applet_framework_version_invalid)
                callback?.onError(code, msg)
            } else if (frameworkInfo.downUrl.isBlank() && frameworkInfo.ftpkgUrl.isNullOrBlank()) {
                val code = 12015
                val msg = application.getLocalResString(R.string.fin_applet_framework_link_invalid)
                callback?.onError(code, msg)
            } else {
                prepareFramework(
                    finStoreConfig,
                    isLocalInterfaceApplet,
                    frameworkInfo,
                    id,
                    version,
                    sequence,
                    appletType,
                    inGrayRelease,
                    groupId,
                    encrypted,
                    customer,
                    callback
                )
            }
        }

        // Shared failure path for both REST branches. It starts from code 12004 with the
        // info-failed message.
        val onFail =
            { throwable: Throwable, apiError: ApiError?, encryptServerData: Boolean ->
                FLog.e(TAG, "getFramework error", throwable)
                callback?.let {
                    var code = 12004
                    var msg = application.getLocalResString(R.string.fin_applet_framework_info_failed)
                    // When the server returned an ApiError, translateSpecificError receives the
                    // default code and message, and the translated error's local code and message
                    // replace them.
                    apiError?.let {
                        val translatedError =
                            apiError.translateSpecificError(code, msg, application)
                        code =
                            translatedError.getErrorLocalCode(application)
                        msg = translatedError.getErrorMsg(application)
                    }
                    // The callback is told first. The access-exception event below is still
                    // recorded when no callback was given.
                    it.onError(code, msg)
                }

                val apiPath =
                    if (encryptServerData) "/api/v2/mop/" else "/api/v1/mop/"
                recordEvent(
                    finStoreConfig,
                    id,
                    version,
                    sequence,
                    appletType,
                    inGrayRelease,
                    frameworkVersion,
                    groupId,
                    "${apiServer}${apiPath}runtime/latest-basic-pack",
                    throwable.message.nullToEmpty()
                )
            }

        // The start event is tagged with the caller's encrypted flag, not with the store's
        // encryptServerData setting.
        eventRecorder?.record("get_framework_info_start", encrypted)

        // A local-interface applet gets its metadata from a host-supplied handler class instead of
        // from the server.
        if (isLocalInterfaceApplet) {

            val localInterfaceAppletHandler =
                AppletHandlerLoader.loadHandler(finAppConfig.localInterfaceAppletHandlerClass)
            // If the handler class cannot be loaded, the request ends with 13021. No done event is
            // recorded and no access-exception event is recorded.
            if (localInterfaceAppletHandler == null) {
                val code = 13021
                val msg =
                    application.getLocalResString(R.string.fin_applet_error_code_local_interface_applet_handler_is_null)
                callback?.onError(code, msg)
                return
            }
            // The request carries apiServer and the applet id. The app type is set only when
            // appletType is non-blank, and the customer map is attached as extra data, even when
            // it is null.
            val params = IFinAppletRequest.fromLocalInterface(apiServer, id)

            if (appletType.isNotBlank()) {
                params.setAppType(FinAppletType.parse(appletType))
            }
            params.setExtraData(customer)

            localInterfaceAppletHandler.getFrameworkInfo(application, params,
                object : FinSimpleCallback<FetchFrameworkInfo>() {

                    // Only the five download-related fields are copied into a FrameworkInfo. The
                    // result then goes through the same onInfo validation as server responses.
                    override fun onSuccess(result: FetchFrameworkInfo) {

                        eventRecorder?.record(
                            "get_framework_info_done",
                            encrypted
                        )

                        val frameworkInfo = FrameworkInfo(
                            version = result.version,
                            downUrl = result.downUrl,
                            downMd5 = result.downMd5,
                            ftpkgUrl = result.ftpkgUrl,
                            ftpkgSha256 = result.ftpkgSha256
                        )
                        onInfo(frameworkInfo)
                    }

                    // Handler errors are forwarded with the handler's own code and message. They
                    // bypass onFail, so no event is recorded for them.
                    override fun onError(code: Int, msg: String?) {
                        FLog.d(TAG, "getFramework fail code:$code error:$msg")
                        callback?.onError(code, msg)
                    }
                })
        } else {
            // Encrypted branch. The response is decrypted with the SDK secret, and it is accepted
            // only if it echoes the random UUID sent with the request.
            if (finStoreConfig.encryptServerData) {
                // 生成传输给后台的随机数
                val uuid = UUID.randomUUID().toString()
                // The whole store config is serialized to JSON and sent as the request's config
                // argument. The plain branch sends it the same way.
                val config = gSon.toJson(finStoreConfig)
                getEncryptAppletApi()
                    .getFrameworkInfoEncrypted(config, "", groupId, sdkVersion = "2.45.13", uuid = uuid)
                    .enqueue(object : RetrofitCallback<ApiResponse<EncryptInfo<FrameworkInfo>>> {
                        override fun onResponse(
                            call: RetrofitCall<ApiResponse<EncryptInfo<FrameworkInfo>>>,
                            response: RetrofitResponse<ApiResponse<EncryptInfo<FrameworkInfo>>>
                        ) {
                            // Retrofit counts any 2xx status as successful. Other statuses are
                            // converted to an ApiError and go through onFail.
                            if (response.isSuccessful()) {
                                val result = response.body()
                                // The done event is recorded before decryption, so it is also
                                // recorded when the UUID check below fails.
                                eventRecorder?.record(
                                    "get_framework_info_done",
                                    encrypted
                                )
                                val decryptData = result?.data?.decryptInfo(
                                    finStoreConfig.sdkSecret,
                                    FrameworkInfo::class.java
                                )
                                // A null body, null data or failed decryption leaves
                                // decryptData?.uuid null, which never equals the generated UUID.
                                // All of those cases therefore end in 12007. Because equality
                                // implies decryptData is non-null, the !! on the next line cannot
                                // throw.
                                if (decryptData?.uuid == uuid) {
                                    // The decrypted data may itself be null. onInfo then reports
                                    // 12016.
                                    onInfo.invoke(decryptData!!.data)
                                } else {
                                    val code = 12007
                                    val msg =
                                        application.getLocalResString(R.string.fin_applet_error_code_framework_info_decrypt_failed)
                                    callback?.onError(code, msg)
                                }
                            } else {
                                FLog.d("RestUtil", "response is not successful:$response")
                                val apiError = ApiError.convert(response)
                                val errorMsg = apiError.errorMsg

                                // The server's errorMsg is preferred. If it is blank, the raw body
                                // error text becomes the Throwable message that is logged and
                                // recorded.
                                val errorString = if (errorMsg.isBlank()) apiError.bodyError else errorMsg
                                onFail(Throwable(errorString), apiError, true)
                            }
                        }

                        override fun onFailure(
                            call: RetrofitCall<ApiResponse<EncryptInfo<FrameworkInfo>>>,
                            t: Throwable
                        ) {
                            FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                            // A transport failure has no ApiError, so the caller receives the
                            // default 12004 code and message.
                            onFail(t, null, true)
                        }

                    })
            } else {
                // Plain branch. It uses the same request shape as the encrypted call, but without
                // the UUID or decryption.
                val config = gSon.toJson(finStoreConfig)
                RestUtil.get()
                    .getFrameworkInfo(config, "", groupId, sdkVersion = "2.45.13")
                    .enqueue(object : RetrofitCallback<ApiResponse<FrameworkInfo>> {
                        override fun onResponse(
                            call: RetrofitCall<ApiResponse<FrameworkInfo>>,
                            response: RetrofitResponse<ApiResponse<FrameworkInfo>>
                        ) {
                            if (response.isSuccessful()) {
                                val result = response.body()
                                eventRecorder?.record(
                                    "get_framework_info_done",
                                    encrypted
                                )
                                // A null body or null data is passed through as null, and onInfo
                                // turns it into 12016.
                                onInfo.invoke(result?.data)
                            } else {
                                FLog.d("RestUtil", "response is not successful:$response")
                                val apiError = ApiError.convert(response)

                                val errorMsg = apiError.errorMsg

                                val errorString = if (errorMsg.isBlank()) apiError.bodyError else errorMsg
                                onFail(Throwable(errorString), apiError, false)
                            }
                        }

                        override fun onFailure(
                            call: RetrofitCall<ApiResponse<FrameworkInfo>>,
                            t: Throwable
                        ) {
                            FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                            onFail(t, null, false)
                        }
                    })
            }
        }
    }

    /**
     * Turns validated metadata into a local package. A non-blank ftpkgUrl selects stream loading;
     * otherwise the downUrl archive is used. Whichever path runs, the caller's callback receives
     * the same info object on success.
     */
    private fun prepareFramework(
        finStoreConfig: FinStoreConfig,
        isLocalInterfaceApplet: Boolean,
        info: FrameworkInfo,
        id: String,
        version: String,
        sequence: Int,
        appletType: String,
        inGrayRelease: Boolean,
        groupId: String,
        encrypted: Boolean,
        customer: Map<String, Any>?,
        callback: FinSimpleCallback<FrameworkInfo>?
    ) {
        val storeName = finStoreConfig.storeName
        val ftpkgUrl = info.ftpkgUrl
        var isStreamLoad = false
        if (!ftpkgUrl.isNullOrBlank()) {
            isStreamLoad = true
        }
        // The check runs on a background task. A false result means a usable copy is already
        // present, so the callback succeeds without any download.
        checkFrameworkNeedUpdate(finStoreConfig, info, isStreamLoad, encrypted) {
            if (!it) {
                callback?.onSuccess(info)
                return@checkFrameworkNeedUpdate
            }
            // ftpkgUrl overrides downUrl whenever it is non-blank, so the URL always matches the
            // isStreamLoad mode.
            var url = info.downUrl
            if (!ftpkgUrl.isNullOrBlank()) {
                url = ftpkgUrl
            }
            if (!URLUtil.isNetworkUrl(url)) {
                url = finStoreConfig.apiServer + url
            }
            // The result is blank only when both the chosen URL and apiServer are blank. That case
            // is reported as 12015, the same code onInfo uses for missing links.
            if (url.isBlank()) {
                val code = 12015
                val msg = application.getLocalResString(R.string.fin_applet_framework_link_invalid)
                callback?.onError(code, msg)
                return@checkFrameworkNeedUpdate
            }

            // FrameworkStore is called with the store name and target version before the download
            // starts and before its event is recorded.
            FrameworkStore.prepareDownload(application, storeName, info.version)
            eventRecorder?.record("download_framework_start", encrypted)

            // The SDK key, fingerprint and crypt type are added as SDK headers, and groupId is
            // sent as the organId header. downloadFramework sends this exact request object.
            val request = Request.Builder()
                .withSdkInfo(finStoreConfig.sdkKey, finStoreConfig.fingerprint, finStoreConfig.cryptType)
                .addHeader("organId", groupId)
                .url(url)
                .build()
            // 同一框架包的下载请求以此为键合并
            val key = storeName + if (isStreamLoad) info.ftpkgSha256.nullToEmpty() else info.downMd5
            // The key joins the store name with the expected hash. For example, store "s1" and
            // downMd5 "ab12" give "s1ab12"; a stream package uses ftpkgSha256 instead. The wrapper
            // callback forwards the dispatcher's outcome to the caller's callback.
            val finRequest = FinRequest(key, request, object : FinSimpleCallback<Void?>() {
                override fun onSuccess(result: Void?) {
                    callback?.onSuccess(info)
                }

                override fun onError(code: Int, msg: String?) {
                    callback?.onError(code, msg)
                }
            })
            // The block starts the actual download. Its completion is reported through
            // RequestDispatcher.deliver or fail with finRequest, never directly to callback, so
            // the outcome reaches finRequest's own callback.
            RequestDispatcher.dispatch(finRequest) {
                // A local-interface applet downloads through the handler. The URL and the prepared
                // OkHttp request are not used on this path.
                if (isLocalInterfaceApplet) {
                    downloadLocalInterfaceFramework(
                        finStoreConfig,
                        info,
                        appletType,
                        id,
                        customer,
                        encrypted,
                        object : FinSimpleCallback<Void?>() {
                            override fun onSuccess(result: Void?) {
                                RequestDispatcher.deliver(finRequest, result)
                            }

                            override fun onError(code: Int, msg: String?) {
                                RequestDispatcher.fail(finRequest, code, msg)
                            }
                        }
                    )
                } else {
                    // url is passed only so failure events can name it. The HTTP call itself uses
                    // finRequest.request.
                    downloadFramework(
                        finStoreConfig,
                        info,
                        url,
                        id,
                        version,
                        sequence,
                        appletType,
                        inGrayRelease,
                        groupId,
                        isStreamLoad,
                        encrypted,
                        finRequest,
                        object : FinSimpleCallback<Void?>() {
                            override fun onSuccess(result: Void?) {
                                RequestDispatcher.deliver(finRequest, result)
                            }

                            override fun onError(code: Int, msg: String?) {
                                RequestDispatcher.fail(finRequest, code, msg)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Reports through callback whether a download is needed: true means download, false means a
     * usable copy exists. All of the work runs inside doAsync, so the callback fires on that
     * background thread. Each path ends with exactly one callback invocation, either directly or
     * through the unzip result.
     */
    fun checkFrameworkNeedUpdate(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        isStreamLoad: Boolean,
        encrypted: Boolean,
        callback: ((haveNew: Boolean) -> Unit)
    ) {
        doAsync {
            val storeName = finStoreConfig.storeName
            val version = frameworkInfo.version
            val downMd5 = frameworkInfo.downMd5
            FLog.d(TAG, "checkFrameworkNeedUpdate:$version")

            // A version already present in storage wins and gives false. A missing stream package
            // gives true. A missing unzipped framework is rebuilt from the found archive: a
            // successful unzip gives false and a failed one gives true. The stream path always
            // passes null, but it returns before the unzip branch is reached, so file!! only ever
            // sees a real archive.
            val onFrameworkFound = { file: File? ->
                if (StorageUtil.isFrameworkExists(application, storeName, version)) {
                    callback.invoke(false)
                } else if (isStreamLoad) {
                    FLog.d(TAG, "checkFrameworkNeedUpdate stream framework not exists")
                    callback.invoke(true)
                } else {
                    FLog.d(TAG, "checkFrameworkNeedUpdate zip framework not exists, unzip...")
                    unzipFramework(
                        finStoreConfig,
                        frameworkInfo,
                        file!!,
                        encrypted,
                        object : FinSimpleCallback<Void?>() {
                            override fun onSuccess(result: Void?) {
                                callback.invoke(false)
                            }

                            override fun onError(code: Int, msg: String?) {
                                callback.invoke(true)
                            }
                        })
                }
            }

            // Stream mode compares the new hashes with the FrameworkInfo JSON saved in the store's
            // framework info file.
            if (isStreamLoad) {
                // When ftpkgUrl is blank, the expected SHA-256 is "" and ftpkgSha256 is not read.
                val ftpkgSha256 = if (frameworkInfo.ftpkgUrl.isNullOrBlank())
                    ""
                else
                    frameworkInfo.ftpkgSha256!!

                val frameworkInfoFile = StorageUtil.getFrameworkInfoFile(application, storeName)

                if (frameworkInfoFile != null && frameworkInfoFile.exists()) {
                    val storeFrameworkInfo =
                        gSon.fromJson(frameworkInfoFile.readText(), FrameworkInfo::class.java)
                    // A match on either hash counts as found. For example, a stored downMd5 equal
                    // to the new downMd5 is enough even when the SHA-256 values differ.
                    if (ftpkgSha256 == storeFrameworkInfo.ftpkgSha256
                        || downMd5 == storeFrameworkInfo.downMd5
                    ) {
                        onFrameworkFound(null)
                        return@doAsync
                    }
                }

                // Reached when there is no info file, or when neither hash matches. The stream
                // package must then be downloaded.
                callback.invoke(true)

                return@doAsync
            }

            // Zip mode scans the store's framework directory, and the first file whose name
            // matches the version decides the result. If listFiles returns null, the directory
            // scan is skipped and the method falls through to true.
            StorageUtil.getFrameworkDir(application, storeName).listFiles()?.let {
                for (file in it) {
                    if (FrameworkStore.matchVersion(file.name, version)) {
                        // With no expected MD5, any file whose name matches the version is
                        // accepted without reading its contents.
                        if (downMd5.isEmpty()) {
                            FLog.d(TAG, "downMd5 is empty, no need to check md5")
                            onFrameworkFound(file)
                            return@doAsync
                        }
                        // An archive with the right version but the wrong MD5 is treated as stale,
                        // and the answer is true so it gets downloaded again.
                        if (FileUtils.getFileMd5(file) == downMd5) {
                            FLog.d(
                                TAG,
                                "A framework with the same version already exists!"
                            )
                            onFrameworkFound(file)
                        } else {
                            FLog.e(
                                TAG,
                                "A framework with the same version md5 check failed"
                            )
                            callback.invoke(true)
                        }
                        return@doAsync
                    }
                }
            }
            // No archive matched the version, so a download is needed.
            callback.invoke(true)
        }
    }

    /**
     * Downloads the archive through the host's handler instead of over HTTP, then validates it and
     * unzips it just like an HTTP archive. Every path ends with exactly one call on callback.
     */
    private fun downloadLocalInterfaceFramework(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        appletType: String,
        id: String,
        customer: Map<String, Any>?,
        encrypted: Boolean,
        callback: FinSimpleCallback<Void?>
    ) {

        val localInterfaceAppletHandler =
            AppletHandlerLoader.loadHandler(finAppConfig.localInterfaceAppletHandlerClass)
        // The handler is loaded again here, because this method runs later from the dispatcher
        // block. The fallback message is used when FinAppClient has no application.
        if (localInterfaceAppletHandler == null) {
            val code = 13021
            val msg = FinAppClient.application
                ?.getString(R.string.fin_applet_error_code_local_interface_applet_handler_is_null)
                ?: "LocalInterfaceAppletHandler object not set"
            callback.onError(code, msg)
            return
        }

        val params = IFinAppletRequest.fromLocalInterface(finStoreConfig.apiServer, id)

        if (appletType.isNotBlank()) {
            params.setAppType(FinAppletType.parse(appletType))
        }
        params.setExtraData(customer)

        val storeName = finStoreConfig.storeName
        val version = frameworkInfo.version
        val downMd5 = frameworkInfo.downMd5
        // Only the version, URL and MD5 are passed to the handler. The two stream-package fields
        // are empty because this path always produces a zip archive.
        val fetchFrameworkInfo = FetchFrameworkInfo(version, frameworkInfo.downUrl, downMd5, "", "")
        // The archive path depends on the store, the version and the sequence, so different
        // sequences of one version do not overwrite each other.
        val target =
            StorageUtil.getArchiveFile(application, storeName, frameworkInfo.version, frameworkInfo.sequence)

        localInterfaceAppletHandler.downloadFramework(
            application,
            params,
            fetchFrameworkInfo,
            target,
            object : FinSimpleCallback<String?>() {

                override fun onSuccess(result: String?) {
                    // An empty or missing file counts as a failed download. It is deleted and
                    // reported as 10010.
                    if (target.length() <= 0L) {
                        FLog.e(
                            TAG,
                            "downloadAndUnzipLocalInterfaceFramework fail! length:${target.length()}"
                        )
                        target.delete()
                        val code = 10010
                        val msg = application.getLocalResString(R.string.fat_file_not_exist)
                        callback.onError(code, msg)
                        return
                    }
                    // The MD5 check runs only when an expected hash was supplied. On a mismatch
                    // the archive is deleted and 12020 is reported.
                    if (downMd5.isNotEmpty()) {
                        val archiveFileMd5 = FileUtils.getFileMd5(target)
                        if (archiveFileMd5 != downMd5) {
                            FLog.e(
                                TAG,
                                "downloadAndUnzipLocalInterfaceFramework fail! archiveFileMd5:$archiveFileMd5 downMd5:$downMd5"
                            )
                            target.delete()
                            val code = 12020
                            val msg = application.getLocalResString(R.string.fin_applet_framework_md5_failed)
                            callback.onError(code, msg)
                            return
                        }
                    }

                    // The handler's result string is stored as the package password on
                    // frameworkInfo before unzipping. unzipFramework receives the same object.
                    frameworkInfo.password = result
                    unzipFramework(finStoreConfig, frameworkInfo, target, encrypted, callback)
                }

                // Any partial file is removed, so a later checkFrameworkNeedUpdate scan does not
                // find a broken archive.
                override fun onError(code: Int, msg: String?) {
                    FLog.d(TAG, "downloadAndUnzipLocalInterfaceFramework fail code:$code error:$msg")
                    target.delete()
                    callback.onError(code, msg)
                }
            })

    }

    /**
     * Sends the prepared request on the shared client and sends the response body to the stream or
     * zip writer. A status other than 200, a network failure and a synchronous exception all end
     * in a single callback.onError.
     */
    private fun downloadFramework(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        url: String,
        id: String,
        version: String,
        sequence: Int,
        appletType: String,
        inGrayRelease: Boolean,
        groupId: String,
        isStreamLoad: Boolean,
        encrypted: Boolean,
        finRequest: FinRequest<*>,
        callback: FinSimpleCallback<Void?>
    ) {
        try {
            val frameworkVersion = frameworkInfo.version
            // getClient builds the OkHttp client on first use. enqueue runs the callbacks below on
            // OkHttp's worker threads.
            getClient().newCall(finRequest.request)
                .enqueue(object : Callback {
                    override fun onResponse(
                        call: Call,
                        response: Response
                    ) {
                        val statusCode = response.code()
                        FLog.d(TAG, "downloadAndUnzipFramework statusCode:$statusCode")
                        // Only exactly 200 is accepted. A 206 or 304, for example, goes to the
                        // error branch.
                        if (statusCode == 200) {
                            val storeName = finStoreConfig.storeName
                            // This path is used only as a lock key. It is not passed to the
                            // writers, which compute their own target files.
                            val tempFileName =
                                if (isStreamLoad) {
                                    StorageUtil.getStreamFile(application, storeName, frameworkVersion)
                                } else {
                                    StorageUtil.getArchiveFilePath(
                                        application,
                                        storeName,
                                        frameworkInfo.version,
                                        frameworkInfo.sequence
                                    )
                                }
                            // 加锁保证只有一次下载过程
                            synchronized(tempFileName.intern()) {
                                // intern() returns one shared String instance for equal paths, so
                                // threads in this process that write the same package take turns
                                // on one monitor. The file locks taken inside the writers then
                                // cover other processes.
                                if (isStreamLoad) {
                                    downloadAndUnzipStreamFramework(
                                        finStoreConfig,
                                        frameworkInfo,
                                        response,
                                        frameworkVersion,
                                        encrypted,
                                        callback
                                    )
                                } else {
                                    downloadAndUnzipFramework(
                                        finStoreConfig,
                                        frameworkInfo,
                                        response,
                                        encrypted,
                                        callback
                                    )
                                }
                            }
                        } else {
                            // The server response is translated with 12023 and the download-failed
                            // message as defaults. The translated code and message go to both the
                            // callback and the event.
                            val message =
                                application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed)
                            val apiError =
                                ApiError.convert(response).translateSpecificError(12023, message, application)
                            val msg = apiError.getErrorMsg(application)
                            FLog.e(TAG, "downloadAndUnzipFramework ${apiError.getErrorMsg(application)}")
                            callback.onError(apiError.getErrorLocalCode(application), msg)
                            recordEvent(
                                finStoreConfig,
                                id,
                                version,
                                sequence,
                                appletType,
                                inGrayRelease,
                                frameworkVersion,
                                groupId,
                                url,
                                msg
                            )
                        }
                    }

                    // The caller always gets 12023 with the generic message, while the raw
                    // exception message goes to the access-exception event.
                    override fun onFailure(call: Call, e: IOException) {
                        val msg = e.message.nullToEmpty()
                        FLog.d(TAG, "downloadAndUnzipFramework error", e)
                        val code = 12023
                        val errorMsg =
                            application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed)
                        callback.onError(code, errorMsg)
                        recordEvent(
                            finStoreConfig,
                            id,
                            version,
                            sequence,
                            appletType,
                            inGrayRelease,
                            frameworkVersion,
                            groupId,
                            url,
                            msg
                        )
                    }
                })
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.e(TAG, "downloadAndUnzipFramework error", e)

            val code = 12023
            val message = application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed)
            callback.onError(code, message)
        }
    }

    // 流式框架实现
    private fun downloadAndUnzipStreamFramework(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        response: Response,
        version: String,
        encrypted: Boolean,
        callback: FinSimpleCallback<Void?>
    ) {
        // All resources are declared nullable outside the try, so the finally block can release
        // whichever of them were actually acquired.
        var target: File? = null
        var sha256Hex = ""
        var inputStream: InputStream? = null
        var decompressId: Long? = null
        var randomAccessFile: RandomAccessFile? = null
        var fileLock: FileLock? = null
        try {
            // The stream is decompressed into a temporary file for this store and version.
            // streamFinish later moves that file to the final stream target.
            target = StorageUtil.getTempFile(application, finStoreConfig.storeName, version)
            randomAccessFile = RandomAccessFile(target, "rw")
            try {
                // FileChannel.lock blocks until it holds an exclusive lock on the whole file,
                // which keeps another process from writing the same temp file at the same time.
                fileLock = randomAccessFile.channel.lock()
            } catch (e: Throwable) {
                e.printStackTrace()
                FLog.e(TAG, "downloadAndUnzipStreamFramework fileLock error", e)
                IoUtil.close(randomAccessFile)
                fileLock = null
            }
            // The decompression session is tied to the temp file path. Its id must be passed to
            // every update call and to the end call in finally.
            decompressId = SDKCoreManagerHolder.get().makeDecompressStart(target.absolutePath)

            // The digest and the decompressor are fed the same chunks in one pass, so the response
            // body is read only once.
            val sha256 = MessageDigest.getInstance("SHA-256")
            sha256.reset()

            inputStream = response.body()!!.byteStream()
            val buf = ByteArray(4096)
            var len: Int
            // read returns -1 at end of stream. Each chunk holds up to 4096 bytes, and only the
            // first len bytes of buf are used.
            while (true) {
                len = inputStream!!.read(buf)
                if (len < 0) {
                    break
                }
                sha256.update(buf, 0, len)
                SDKCoreManagerHolder.get().makeDecompressUpdate(decompressId, buf, len)
            }

            // The hex digest is compared in streamFinish with ftpkgSha256.
            sha256Hex = FileUtils.byteArrayToHexStr(sha256.digest())
            IoUtil.close(inputStream)
            inputStream = null

            // Validation, the final move and the callback are all done in streamFinish, so success
            // and failure share one reporting path.
            streamFinish(
                finStoreConfig,
                frameworkInfo,
                target,
                sha256Hex,
                version,
                encrypted,
                callback
            )
        } catch (e: Throwable) {
            // On any failure the temp file is deleted and target is set to null, which makes
            // streamFinish report 12023 instead of checking the hash.
            e.printStackTrace()
            FLog.e(TAG, "downloadAndUnzipStreamLoadFramework error", e)

            target?.delete()
            target = null
            IoUtil.close(inputStream)
            inputStream = null

            streamFinish(
                finStoreConfig,
                frameworkInfo,
                target,
                sha256Hex,
                version,
                encrypted,
                callback
            )
        } finally {
            // The lock is released, the streams are closed, and the decompression session is ended
            // even after a failure. Because this block runs after streamFinish, the session ends
            // after the result has been reported.
            fileLock?.close()
            IoUtil.close(inputStream, randomAccessFile)
            decompressId?.let { SDKCoreManagerHolder.get().makeDecompressEnd(it) }
        }
    }

    /**
     * Decides the outcome of a stream download. A null or empty target gives 12023. A SHA-256
     * mismatch gives 12020. A failed rename gives 12023. Each failure deletes the temp file first.
     */
    private fun streamFinish(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        target: File?,
        sha256: String,
        version: String,
        encrypted: Boolean,
        callback: FinSimpleCallback<Void?>
    ) {
        val storeName = finStoreConfig.storeName
        val ftpkgSha256 = frameworkInfo.ftpkgSha256.nullToEmpty()
        // For example, a zero-length temp file or a null target from the catch path goes to the
        // else branch.
        if (target != null && target.length() > 0) {
            // An empty expected hash skips verification, so any non-empty download is accepted.
            if (ftpkgSha256.isNotEmpty() && sha256 != ftpkgSha256) {
                FLog.e(
                    TAG,
                    "downloadAndUnzipStreamFramework fail! sha256:$sha256 ftpkgSha256:${frameworkInfo.downMd5}"
                )
                target.delete()
                val code = 12020
                val msg = application.getLocalResString(R.string.fin_applet_framework_md5_failed)
                callback.onError(code, msg)
                return
            }
        } else {
            FLog.e(
                TAG,
                "downloadAndUnzipStreamFramework fail! length:${target?.length()}"
            )
            target?.delete()
            val code = 12023
            val msg = application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed)
            callback.onError(code, msg)
            return
        }

        // The existing target is deleted first because File.renameTo is not guaranteed to replace
        // an existing file.
        val file = StorageUtil.getStreamTarget(application, storeName, version)
        if (file.exists()) {
            file.delete()
        }
        // target is known to be non-null here, because the else branch above returned.
        val renamed = target.renameTo(file)
        if (renamed) {
            eventRecorder?.record(
                "download_framework_done",
                encrypted,
                mapOf("packageSize" to file.length())
            )

            // Old versions are cleared and the new info is saved only after the rename succeeds. A
            // failed download therefore leaves the previous package and its info untouched.
            FrameworkStore.clearOld(application, storeName, version, null)
            FrameworkStore.saveInfo(application, storeName, frameworkInfo)

            callback.onSuccess(null)
        } else {
            // The temp file is removed so a failed rename leaves nothing behind for the next
            // attempt.
            FLog.e(TAG, "downloadAndUnzipStreamFramework rename fail!")
            target.delete()
            val code = 12023
            val message = application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed)
            callback.onError(code, message)
        }
    }

    /**
     * Writes the response body to the versioned archive file and passes it to zipFinish for
     * checking and unzipping. A lock on a sibling ".lock" file keeps other processes from writing
     * the same archive at the same time.
     */
    private fun downloadAndUnzipFramework(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        response: Response,
        encrypted: Boolean,
        callback: FinSimpleCallback<Void?>
    ) {
        var target: File? = null

        var input: InputStream? = null
        var output: FileOutputStream? = null
        var fileLock: FileLock? = null
        var randomAccessFile: RandomAccessFile? = null
        try {
            target = StorageUtil.getArchiveFile(
                application,
                finStoreConfig.storeName,
                frameworkInfo.version,
                frameworkInfo.sequence
            )

            // A separate lock file is used, so the archive itself can be opened for writing,
            // checked and deleted independently of the lock.
            val lockFile = File("${target.absolutePath}.lock")
            randomAccessFile = RandomAccessFile(lockFile, "rw")
            try {
                fileLock = randomAccessFile.channel.lock()
            } catch (e: Throwable) {
                e.printStackTrace()
                FLog.e(TAG, "downloadAndUnzipFramework fileLock error", e)
                IoUtil.close(randomAccessFile)
                fileLock = null
            }

            // A null body makes the !! throw. The catch block then reports that case as 12023,
            // like any other write failure.
            input = response.body()!!.byteStream()
            output = FileOutputStream(target)
            val buf = ByteArray(4096)
            var len: Int
            while (true) {
                len = input.read(buf)
                if (len < 0) {
                    break
                }
                output.write(buf, 0, len)
            }
            // The output is flushed before zipFinish reads the file's length and MD5. The stream
            // itself is closed only in the finally block.
            output.flush()

            zipFinish(
                finStoreConfig,
                frameworkInfo,
                target,
                encrypted,
                callback
            )
        } catch (e: Throwable) {
            // The partial archive is deleted and target is set to null, so zipFinish reports
            // 12023.
            e.printStackTrace()
            FLog.e(TAG, "downloadAndUnzipFramework error", e)

            target?.delete()
            target = null

            zipFinish(
                finStoreConfig,
                frameworkInfo,
                target,
                encrypted,
                callback
            )
        } finally {
            // Runs after zipFinish, and therefore after unzipping and the callback, so the lock is
            // held for the whole verify-and-unzip step.
            fileLock?.close()
            IoUtil.close(input, output, randomAccessFile)
        }
    }

    /**
     * Checks the downloaded archive before unzipping. A missing or empty file gives 12023 and an
     * MD5 mismatch gives 12020; in both cases the file is deleted.
     */
    private fun zipFinish(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        target: File?,
        encrypted: Boolean,
        callback: FinSimpleCallback<Void?>
    ) {
        val downMd5 = frameworkInfo.downMd5
        if (target != null && target.length() > 0) {
            // As in the local-interface path, an empty expected MD5 skips the checksum.
            if (downMd5.isNotEmpty()) {
                val archiveFileMd5 = FileUtils.getFileMd5(target)
                if (archiveFileMd5 != downMd5) {
                    FLog.e(
                        TAG,
                        "downloadAndUnzipFramework fail! archiveFileMd5:$archiveFileMd5 downMd5:$downMd5"
                    )
                    target.delete()
                    val code = 12020
                    val msg = application.getLocalResString(R.string.fin_applet_framework_md5_failed)
                    callback.onError(code, msg)
                    return
                }
            }
        } else {
            FLog.e(TAG, "downloadAndUnzipFramework fail! length:${target?.length()}")
            target?.delete()
            val code = 12023
            val msg = application.getLocalResString(R.string.fin_applet_error_code_download_framework_file_failed)
            callback.onError(code, msg)
            return
        }

        // packageSize is the archive's size in bytes, read before unzipping.
        eventRecorder?.record(
            "download_framework_done",
            encrypted,
            mapOf("packageSize" to target.length())
        )

        unzipFramework(finStoreConfig, frameworkInfo, target, encrypted, callback)
    }

    /**
     * Unzips the archive through FrameworkStore, which returns true or false. Failure is reported
     * as 13006. On success the done event is recorded with packageSize 0 before the callback.
     */
    private fun unzipFramework(
        finStoreConfig: FinStoreConfig,
        frameworkInfo: FrameworkInfo,
        target: File,
        encrypted: Boolean,
        callback: FinSimpleCallback<Void?>
    ) {
        eventRecorder?.record("unzip_framework_start", encrypted)
        if (FrameworkStore.unzip(application, finStoreConfig, target, frameworkInfo)) {
            eventRecorder?.record(
                "unzip_framework_done",
                encrypted,
                mapOf("packageSize" to 0L)
            )
            callback.onSuccess(null)
        } else {
            val code = 13006
            val msg = application.getLocalResString(R.string.fin_applet_framework_unzip_failed)
            callback.onError(code, msg)
        }
    }

    /**
     * Records an access-exception event only when appletType is exactly "release". It uses the
     * global getEventRecorder() rather than the constructor's eventRecorder, so it does not depend
     * on that optional recorder. The event is stamped with the current time in milliseconds.
     */
    private fun recordEvent(
        finStoreConfig: FinStoreConfig,
        id: String,
        version: String,
        sequence: Int,
        appletType: String,
        inGrayRelease: Boolean,
        frameworkVersion: String,
        groupId: String,
        url: String,
        msg: String
    ) {
        if ("release" == appletType) {
            getEventRecorder().recordAccessException(
                id,
                version,
                sequence,
                inGrayRelease,
                frameworkVersion,
                groupId,
                finStoreConfig.apiServer,
                url,
                msg,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Every access goes through the lazy holder, so the client is created at most once per
     * FrameworkManager.
     */
    private fun getClient() = clientLazy.value

    /**
     * Adapts the callback to the two lambdas of getFrameworkForApplet. The failure lambda takes
     * the message first and the code second, and a null message becomes "".
     */
    private class FrameworkCallback(
        val onSuccess: ((FrameworkInfo) -> Unit),
        val onFailure: ((String, Int) -> Unit)
    ) : FinSimpleCallback<FrameworkInfo>() {
        override fun onSuccess(result: FrameworkInfo) {
            onSuccess.invoke(result)
        }

        override fun onError(code: Int, msg: String?) {
            onFailure.invoke(msg.nullToEmpty(), code)
        }
    }
}
