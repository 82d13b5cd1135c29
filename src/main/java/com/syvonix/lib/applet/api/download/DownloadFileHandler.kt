/*
 * Downloads a file for an applet, either through a download handler supplied by the host app or
 * directly with OkHttp, and reports headers, progress and the result to the JS bridge and an
 * ICallback. downloadFile checks filePath and picks the temp or usr directory. On the OkHttp route
 * it then checks the domain, merges the headers and builds a per-download client with a progress
 * listener and timeouts, then enqueues a DownloadCallback. That callback streams the body into a
 * file resolved inside the chosen directory and posts success or failure to the main thread
 * through MainHandler. The shared requests map holds live calls so that progress, cancelTask and
 * cancelAll can find them, and each finishing path removes its entry.
 */
package com.syvonix.lib.applet.api.download

import android.text.TextUtils
import android.webkit.URLUtil
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.api.unknownHost
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.appletdir.AppletUsrDirProvider
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.syvonix.lib.applet.utils.HttpUtils
import com.syvonix.lib.applet.utils.OkHttpConfigurator
import com.syvonix.lib.applet.utils.IoUtil
import com.syvonix.lib.applet.utils.MainHandler
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.ProgressHelper
import com.syvonix.lib.applet.utils.ProgressListener
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.containsHeader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONException
import org.json.JSONObject

/**
 * @Desc: 下载文件的实现
 *
 */
class DownloadFileHandler(private val host: Host) {

    /**
     * Live calls keyed by taskId, or by a random UUID when taskId is empty. Entries leave on
     * failure, on response or on cancel.
     */
    private val requests = ConcurrentHashMap<String, Call>()
    /**
     * Created on first use, so the temp directory is only resolved when a download without
     * filePath runs.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(host.activity, host.appConfig)
    }

    private val usrDirProvider by lazy {
        AppletUsrDirProvider.createByAppConfig(host.activity, host.appConfig)
    }

    fun downloadFile(event: String, param: JSONObject, callback: ICallback) {
        val appConfig = host.finAppConfig
        val finAppInfo = host.finAppInfo
        val filePath = param.optString("filePath")
        if (filePath.isNotEmpty() && !filePath.startsWith("finfile://usr/")) {
            callback.fail("permission denied, open $filePath")
            return
        }

        val taskId = param.optString("taskId")

        var dir: String? = tempDirProvider.getDirForWrite().absolutePath
        if (filePath.isNotEmpty()) {
            dir = usrDirProvider.getDirForWrite().absolutePath
        }
        // Both download routes below rely on dir being non-empty when they use dir!!.
        if (TextUtils.isEmpty(dir)) {
            callback.onFail()
            return
        }

        // delegate
        val delegate = getRequestHandler(event, appConfig)
        // The delegate route returns before the URL, timeout and domain checks, so the host
        // handler receives param unchecked.
        if (delegate != null) {
            downloadByDelegate(delegate, finAppInfo, param, callback, taskId, filePath, dir!!)
            return
        }

        val downloadUrl = param.optString("url")
        if (downloadUrl.isNullOrBlank()) {
            callback.onFail()
            return
        }

        // A missing, zero or negative timeout becomes 60000 ms: timeout 3000 stays 3000, and
        // timeout -5 becomes 60000.
        val timeoutMillis = param.optLong("timeout").let {
            if (it > 0)
                it
            else
                60 * 1000L
        }

        if (!URLUtil.isValidUrl(downloadUrl)) {
            callback.onFail(
                apiFail(event, "Not a web url($downloadUrl)")
            )
            return
        }
        // 检查域名白名单
        val result = host.finContext.domainChecker?.check(downloadUrl) ?: run {
            // With no domain checker on the context, the download fails instead of going ahead.
            callback.onFail()
            return
        }
        if (!result.isLegal) {
            callback.illegalDomain(event, result)
            return
        }

        val headers = param.optJSONObject("header")

        // Later putAll calls overwrite earlier keys, so a User-Agent in the request's header
        // object beats one from the app config, which in turn beats the default.
        val headerMap = mutableMapOf<String, String>(
            "User-Agent" to RequestModuleHandler.userAgent
        )
        headerMap.putAll(
            appConfig.header ?: emptyMap()
        )
        headerMap.putAll(
            headers.let { OkHttpUtil.getStringMap(it) }
        )

        val referer = AppInfoUtils.getReferer(finAppInfo)
        // The Referer from the app info is added only when the merged headers lack one and that
        // referer is non-empty.
        if (!headerMap.containsHeader("Referer") && referer.isNotEmpty()) {
            headerMap["Referer"] = referer
        }

        val requestHeaders = Headers.of(headerMap)

        val request = Request.Builder()
            .headers(requestHeaders)
            .url(downloadUrl)
            .build()

        // The progress listener is attached to the context's client, and newBuilder then gives a
        // client for this download alone, configured in the chained calls.
        val httpClient = ProgressHelper.addProgressListener(
            host.finContext.okHttpUtil.okHttpClient,
            object : ProgressListener {
                private var lastDispatchTime = 0L
                override fun onProgress(current: Long, contentLength: Long, done: Boolean) {
                    // Events are throttled to one per 200 ms, but the final done event always
                    // passes.
                    if (System.currentTimeMillis() - lastDispatchTime < 200 && !done) {
                        return
                    }
                    lastDispatchTime = System.currentTimeMillis()
                    // Progress stops once the call is cancelled or finished. With an empty taskId
                    // the map key is a generated UUID, so no progress is sent.
                    if (!requests.containsKey(taskId)) {
                        return
                    }
                    host.sendToServiceJSBridge("onTaskProgressUpdate",
                            gSon.toJson(mutableMapOf<String, Any>().apply {
                                this["taskId"] = taskId
                                // With current 512 and contentLength 2048 the progress is 25. An
                                // unknown length of -1 gives -51200, which maxOf clamps to 0. A
                                // length of 0 divides by 1 instead.
                                this["progress"] = maxOf(
                                    100 * current / if (contentLength != 0L) contentLength else 1L,
                                    0L
                                )
                                this["totalBytesWritten"] = current
                                // A negative, unknown content length is reported as 0.
                                this["totalBytesExpectedToWrite"] = maxOf(contentLength, 0L)
                            }), 0, null)
                }
            })
            .newBuilder()
            // the same timeout is applied to every stage of the call
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(StethoInterceptor())
            .let { OkHttpConfigurator.configure(it, appConfig, NetWorkAPI.DownloadFile) }
            .apply {
                if (appConfig.isIgnoreWebviewCertAuth) {
                    this.ignoreCertAuth()
                }
            }
            .build()

        val call = httpClient.newCall(request)

        // The call is stored before enqueue so that progress and cancel can find it. A UUID key
        // cannot be reached by cancelTask, only by cancelAll.
        val key = if (taskId.isNotEmpty()) taskId else UUID.randomUUID().toString()
        requests[key] = call
        call.enqueue(DownloadCallback(callback, event, key, taskId, filePath, dir!!))
    }

    /**
     * Posts to the main thread, because callers run on OkHttp's thread or on the delegate's
     * callback thread.
     */
    private fun sendHeadersReceived(statusCode: Int, responseHeaders: ResponseHeaders, taskId: String) {
        MainHandler.getHandler().post(object : Runnable {
            override fun run() {
                host.sendToServiceJSBridge(
                    "onTaskHeadersReceived",
                    JSONObject()
                        .put("statusCode", statusCode)
                        .put("taskId", taskId)
                        .put("header", responseHeaders.header)
                        .put("cookies", responseHeaders.cookies)
                        .toString(),
                    0,
                    null
                )
            }
        })
    }

    /**
     * The host handler performs the download itself. On success the file at tempPath is copied
     * into dir under the name from buildTempPath, and the result goes through the same
     * dispatchSuccess path as the OkHttp route.
     */
    private fun downloadByDelegate(
        delegate: IAppletNetWorkRequestHandler,
        finAppInfo: FinAppInfo,
        param: JSONObject,
        callback: ICallback,
        taskId: String,
        filePath: String,
        dir: String
    ) {
        delegate.getDownloadFileResult(finAppInfo, param, object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
            override fun dispatchResult(
                result: DelegateResult,
                statusCode: Int,
                tempPath: String?,
                headers: Map<String, List<String>>?,
                errMsg: String?
            ) {
                if (result == DelegateResult.SUCCESS) {
                    if (tempPath.isNullOrEmpty()) {
                        callback.fail("downloadFile path is not empty")
                        return

                    }
                    try {
                        val file = File(tempPath)
                        if (file.exists() && file.isFile) {
                            // Delegate headers arrive as lists per name and are turned into the
                            // cookies and header JSON, as on the OkHttp route.
                            val convertHeaders = HeaderConverter.toJsonHeaders(headers ?: emptyMap())
                            sendHeadersReceived(statusCode, convertHeaders, taskId)
                            val tempName = buildTempPath(file.name, filePath)
                            val targetTempFile = resolveInDir(dir, tempName)
                            // Overwrite is on, so a file already at the target name is replaced.
                            file.copyTo(targetTempFile, true)

                            val localPath = buildSavedPath(targetTempFile, filePath)
                            dispatchSuccess(
                                localPath,
                                statusCode,
                                filePath,
                                convertHeaders,
                                callback
                            )

                        } else {
                            callback.fail("downloadFile is not exists")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.fail(e.message ?: "")
                    }
                } else {
                    // A delegate failure passes its errMsg, or an empty message when there is
                    // none.
                    callback.fail(errMsg.orEmpty())
                }
            }
        }, object : IAppletNetWorkRequestHandler.ProgressDispatchCallback {
            override fun dispatchProgress(progress: Map<String, Any?>) {
                // The delegate's progress map is forwarded unchanged as JSON on the main thread,
                // with no 200 ms throttle.
                MainHandler.getHandler().post(object : Runnable {
                    override fun run() {
                        host.sendToServiceJSBridge(
                            "onTaskProgressUpdate", gSon.toJson(progress), 0, null
                        )
                    }
                })
            }
        })
    }

    /**
     * key is the requests map entry and taskId the id reported to JS; they differ when taskId was
     * empty and a UUID was generated.
     */
    private inner class DownloadCallback(
        private val callback: ICallback,
        private val event: String,
        private val key: String,
        private val taskId: String,
        private val filePath: String,
        private val dir: String
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // The message is posted to the main thread, while the map entry is removed at once on
            // the OkHttp thread.
            MainHandler.getHandler().post(DownloadFailureTask(e, call))
            requests.remove(key)
        }

        private inner class DownloadFailureTask(
            private val e: IOException,
            private val call: Call
        ) : Runnable {
            override fun run() {
                // Order matters: an UnknownHostException reports unknownHost even for a cancelled
                // call, and cancellation is checked before timeout, so an aborted call reports
                // "abort" whatever the exception.
                when {
                    e is UnknownHostException -> {
                        callback.unknownHost("downloadFile:fail download fail:")
                    }
                    call.isCanceled() -> {
                        callback.fail("abort")
                    }
                    e is SocketTimeoutException -> {
                        callback.fail("fail:time out")
                    }
                    e is SSLPeerUnverifiedException -> {
                        callback.onFail(
                            apiFail(event, e.localizedMessage)
                        )
                    }
                    else -> {
                        callback.fail(e.message ?: "")
                    }
                }
                FLog.e("DownloadModuleHandler", "download onFailure : " + e.localizedMessage)
            }
        }

        /**
         * No status code check is made, so a 404 body is still saved and reported through
         * dispatchSuccess with statusCode 404.
         */
        override fun onResponse(call: Call, response: Response) {
            val code = response.code()
            val convertHeaders = HeaderConverter.toMapHeaders(response.headers())
            val headers = HeaderConverter.toJsonHeaders(convertHeaders)
            // The headers event is sent before any body bytes are read.
            sendHeadersReceived(code, headers, taskId)
            var targetTempFile: File? = null
            var fileInputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var partialFile: File? = null
            try {
                val fileName = HttpUtils.getFileName(response)

                val tempName = buildTempPath(fileName, filePath)
                // resolveInDir throws an IOException for names that leave dir, which the catch
                // below reports as a failure.
                val tempFile = resolveInDir(dir, tempName)
                tempFile.parentFile?.mkdirs()
                fileInputStream = response.body()?.byteStream() ?: throw NullPointerException()
                outputStream = FileOutputStream(tempFile)
                // Set only after the output stream opens, so the catch deletes only a file this
                // call created.
                partialFile = tempFile

                val buffer = ByteArray(4096)
                var read: Int
                // Copies 4096-byte chunks until read returns -1 at end of stream.
                while (fileInputStream.read(buffer).also { read = it } >= 0) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
                // Set only after a full copy and flush, so buildSavedPath never sees a
                // half-written file on this path.
                targetTempFile = tempFile
            } catch (e: IOException) {
                // the partly written file is removed and the cause is reported as a failure
                partialFile?.delete()
                MainHandler.getHandler().post(DownloadFailureTask(e, call))
                requests.remove(key)
                return
            } finally {
                // Runs on every path, including the return from the catch.
                IoUtil.close(fileInputStream, outputStream)
            }
            // null here, when the file is gone, makes DownloadSuccessTask call onFail.
            val localPath = buildSavedPath(targetTempFile, filePath)
            dispatchSuccess(
                localPath,
                code,
                filePath,
                headers,
                callback
            )
            // Removed after the success post, so progress for this taskId stops from here on.
            requests.remove(key)
        }

    }

    private fun dispatchSuccess(path: String?, statusCode: Int, filePath: String, headers: ResponseHeaders, callback: ICallback) {
        MainHandler.getHandler().post(DownloadSuccessTask(path, statusCode, filePath, headers, callback))
    }

    /**
     * Runs on the main thread. It returns filePath unchanged when the caller named one, and
     * otherwise tempFilePath. A blank path or a JSONException ends in onFail.
     */
    private class DownloadSuccessTask(
        private val path: String?,
        private val statusCode: Int,
        private val filePath: String,
        private val headers: ResponseHeaders,
        private val callback: ICallback
    ) : Runnable {

        override fun run() {
            if (!path.isNullOrBlank()) {
                val res = JSONObject()
                try {
                    res.put("statusCode", statusCode)
                    res.put("header", headers.header)
                    res.put("cookies", headers.cookies)
                    if (filePath.isNotEmpty()) {
                        res.put("filePath", filePath)
                    } else {
                        res.put("tempFilePath", path)
                    }
                    callback.onSuccess(res)
                    return
                } catch (e: JSONException) {
                    FLog.e("DownloadModuleHandler", "downloadFile assemble result exception!")
                }
                callback.onFail()
            } else {
                callback.onFail()
            }
        }
    }

    private fun buildTempPath(fileName: String, filePath: String): String {
        val tempPath = "tmp_${System.currentTimeMillis()}$fileName"
        if (filePath.isNotEmpty()) {
            return filePath.substringAfter("finfile://usr/")
        }
        return tempPath
    }

    /**
     * Rejects names that escape dir after canonicalization. From dir /data/usr, the name "../x"
     * resolves to /data/x, which lacks the "/data/usr/" prefix, so an IOException is thrown. An
     * empty name resolves to dir itself and is rejected too.
     */
    private fun resolveInDir(dir: String, name: String): File {
        val base = File(dir).canonicalFile
        val target = File(dir, name)
        if (!target.canonicalPath.startsWith(base.path + File.separator)) {
            throw IOException("permission denied, open $name")
        }
        return target
    }

    private fun buildSavedPath(targetTempFile: File?, filePath: String): String? {
        if (targetTempFile != null && targetTempFile.exists()) {
            val localPath = "finfile://" + targetTempFile.name
            if (filePath.isNotEmpty()) {
                return "finfile://usr/" + targetTempFile.name
            }
            return localPath
        }
        return null
    }

    // The host app's network handler, when it takes over downloadFile
    private fun getRequestHandler(event: String, appConfig: FinAppConfig): IAppletNetWorkRequestHandler? {
        // Loads the class named in the app config. The handler is used only for the "downloadFile"
        // event and only when it reports DownloadFile as delegated.
        val handler = AppletNetWorkRequestLoader.loadRequestHandler(appConfig.netWorkRequestHandlerClass)
        if (event == "downloadFile" && handler != null &&
            handler.isAPIDelegated(NetWorkAPI.DownloadFile)
        ) {
            return handler
        }
        return null
    }

    /**
     * cancel makes OkHttp call onFailure with isCanceled true, which reports "abort". The later
     * remove in onFailure finds nothing, and progress events stop once the key is gone.
     */
    fun cancelTask(taskId: String) {
        requests[taskId]?.cancel()
        requests.remove(taskId)
    }

    /**
     * Every live call is cancelled, and the map is then emptied in one step.
     */
    fun cancelAll() {
        for (call in requests.values) {
            call.cancel()
        }
        requests.clear()
    }

    companion object {

    }

}
