/*
 * Runs the applet "uploadFile" call: it turns the given file path into a real file, then either
 * hands the upload to a delegated network handler or sends a multipart POST through a shared
 * OkHttp client. Calls in flight are stored in `requests` under the task id, or under a random
 * UUID when there is none, so that cancelTask and onDestroy can cancel them; each OkHttp callback
 * removes its own entry. Progress, response headers and the final result are posted through
 * `handler`. Progress and headers go to the JS bridge as onTaskProgressUpdate and
 * onTaskHeadersReceived, and the result JSON goes to the callback. Both the direct path and the
 * delegated path finish in sendResult.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.api.unknownHost
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.syvonix.lib.applet.network.domain.DomainCheckResult
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.syvonix.lib.applet.crypto.ftpkg.EncryptionUtils
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.OkHttpConfigurator
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.containsHeader
import com.syvonix.lib.applet.utils.ProgressListener
import com.syvonix.lib.applet.utils.ProgressRequestBody
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.AssetUtils
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLConnection
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONException
import org.json.JSONObject

class UploadModule(context: Context, private val host: Host) : BaseApi(context) {

    companion object {
        private const val TAG = "UploadModule"
    }

    /**
     * Built once, on first use, from the host's shared client with 60-second timeouts, then
     * configured for the upload API; certificate checks are dropped when isIgnoreWebviewCertAuth
     * is set. createClient derives clients with other timeouts from this one.
     */
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        val finAppConfig = host.finAppConfig
        val builder = host.finContext.okHttpUtil.getOkHttpClient().newBuilder().connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .addNetworkInterceptor(StethoInterceptor())
        OkHttpConfigurator.configure(builder, finAppConfig, NetWorkAPI.UploadFile).apply {
            if (finAppConfig.isIgnoreWebviewCertAuth) {
                this.ignoreCertAuth()
            }
        }.build()
    }

    /**
     * Receives OkHttp results off the main thread; requestKey is the entry to drop from
     * `requests`, and taskId is echoed back with the headers event.
     */
    private inner class UploadCallback(
        private val callback: ICallback,
        private val event: String,
        private val requestKey: String,
        private val taskId: String?
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // The failure is reported on the handler thread, and the map entry is dropped right
            // away, without waiting for that report.
            handler.post(UploadFailureRunnable(this, e, call))
            requests.remove(requestKey)
        }

        override fun onResponse(call: Call, response: Response) {
            val statusCode = response.code()
            val body = response.body()
            // Reading the body can fail partway; that is routed through onFailure, which already
            // removes the request, so the early return skips sendResult.
            val data = try {
                body?.string()
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            val headers = HeaderConverter.toMapHeaders(response.headers())
            sendResult(statusCode, data, headers, taskId, callback)
            requests.remove(requestKey)
        }

        private inner class UploadFailureRunnable(
            private val owner: UploadCallback,
            private val e: IOException,
            private val call: Call
        ) : Runnable {
            override fun run() {
                // The order decides the report: an unknown host wins even for a cancelled call,
                // and a cancelled call reports "abort" even when its exception is a timeout.
                when {
                    e is UnknownHostException -> owner.callback.unknownHost(
                        "uploadFile:fail upload fail:"
                    )
                    call.isCanceled() -> owner.callback.fail("abort")
                    e is SocketTimeoutException -> owner.callback.fail("fail:time out")
                    e is SSLPeerUnverifiedException -> owner.callback.onFail(apiFail(owner.event, e.localizedMessage))
                    else -> owner.callback.fail(e.message ?: "")
                }
                FLog.e(TAG, "upload onFailure : ${e.localizedMessage}")
            }
        }
    }

    private val requests = ConcurrentHashMap<String, Call>()

    override fun apis(): Array<String> {
        return arrayOf("uploadFile")
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke $param")
        val filePath = param.optString("filePath")
        val taskId = param.optString("taskId")
        val fileName = param.optString("name")
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            callback.onFail()
            return
        }

        val realFilePath = if (filePath.startsWith("finfile://")) {
            AbsAppletDirProvider.convertFinFilePath(
                context,
                host.appConfig,
                filePath
            )
        } else if (filePath.startsWith("file:")) {
            // A file: path is one the applet was handed (a picked file left where it was, or one
            // in its own folder); the rest of the app's private storage is not the applet's.
            val path = File(filePath.substring(5)).canonicalPath
            // canonicalPath resolves ".." and links first, so "file:" + appletDir +
            // "/../shared_prefs/x" lands inside dataDir but outside appletDir and is refused. The
            // appended separator stops a sibling such as "<appletDir>X" from passing as inside.
            // Paths outside dataDir are not checked here.
            val appletDir = StorageUtil.getAppletDir(context, host.appConfig.finAppletStoreName, host.appId).canonicalPath
            if (path.startsWith(File(context.applicationInfo.dataDir).canonicalPath + File.separator) &&
                !path.startsWith(appletDir + File.separator)) {
                callback.onFail(apiFail(event, "permission denied, open $filePath"))
                return
            }
            path
        } else {
            if (EncryptionUtils.isFtpkgApplet(host.appId)) {
                // For ftpkg applets the resource is resolved to a file by AssetUtils instead of by
                // joining strings.
                val file = AssetUtils.getAppletResFile(host, filePath)
                file.absolutePath
            } else {
                val miniAppSourcePath = host.appConfig.getMiniAppSourcePath(context)
                // Plain concatenation with no separator inserted, so the slash must come from
                // filePath or from the source path.
                miniAppSourcePath + filePath
            }
        }

        val finAppConfig = host.finAppConfig
        val finAppInfo = host.finAppInfo

        // Delegation is decided after path resolution so that the delegate gets the real path; the
        // URL checks and the domain check below are skipped for it.
        val delegateHandler = getDelegatedHandler(event, finAppConfig)
        if (delegateHandler != null) {
            startDelegatedUpload(
                param,
                realFilePath,
                delegateHandler,
                finAppInfo,
                taskId,
                callback
            )
            return
        }

        val url = param.optString("url")
        // A host with no domain checker fails the call with no message before the URL is even
        // looked at.
        val domainChecker = host.finContext.domainChecker ?: run {
            callback.onFail()
            return
        }
        if (url == null || url.isEmpty()) {
            callback.fail("url is null or nil")
            return
        }

        if (!URLUtil.isValidUrl(url)) {
            callback.onFail(apiFail(event, "Not a web url($url)"))
            return
        }

        // The domain check runs only after URLUtil has accepted the URL's form.
        val urlResult: DomainCheckResult = domainChecker.check(url)
        if (!urlResult.isLegal()) {
            callback.illegalDomain(event, urlResult)
            return
        }

        val headerJson = param.optJSONObject("header")
        val formDataJson = param.optJSONObject("formData")
        // optLong gives 0 when "timeout" is absent, and createClient treats 0 as "use the default
        // client".
        val timeout = param.optLong("timeout")

        val formData = OkHttpUtil.getStringMap(formDataJson)

        // Later puts override earlier ones: the default User-Agent, then the config headers, then
        // the call's own headers. Referer is added only when none of these set it and the app info
        // gives a non-empty value.
        val header = mutableMapOf("User-Agent" to RequestModuleHandler.userAgent)
        header.putAll(finAppConfig.header ?: emptyMap())
        header.putAll(OkHttpUtil.getStringMap(headerJson))
        val referer = AppInfoUtils.getReferer(finAppInfo)
        if (!header.containsHeader("Referer") && referer.isNotEmpty()) {
            header["Referer"] = referer
        }
        val headers = Headers.of(header)
        val file = File(realFilePath)
        // The type is guessed from the file extension alone, with application/octet-stream when
        // nothing matches.
        val mimeType = URLConnection.guessContentTypeFromName(realFilePath) ?: "application/octet-stream"

        val bodyBUilder = MultipartBody.Builder()
        bodyBUilder.setType(MultipartBody.FORM)
        formData.forEach { (key, value) -> bodyBUilder.addFormDataPart(key, value) }
        // The part's field name is the caller's "name", and its filename is the real file's name;
        // the form fields are added before it.
        bodyBUilder.addFormDataPart(fileName, file.name, RequestBody.create(MediaType.parse(mimeType), file))

        val requestBuilder = Request.Builder().headers(headers).url(url)
        val requestBody = ProgressRequestBody(bodyBUilder.build(), object : ProgressListener {
            private var lastTime: Long = 0L
            override fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
                // Throttles updates to one per 200 ms, but the final one always passes. With
                // writes at 0, 150 and 250 ms after start, the first is sent (lastTime starts at
                // 0), 150 is dropped and 250 is sent.
                if (System.currentTimeMillis() - lastTime < 200 && !done) return
                lastTime = System.currentTimeMillis()
                // This checks for taskId itself as a key, so an upload keyed by a UUID (no
                // taskId), or one already finished or cancelled, sends no progress.
                if (!requests.containsKey(taskId)) {
                    return
                }
                val map = mutableMapOf<String, Any>()
                map["taskId"] = taskId
                // Long division truncates: 3 of 8 bytes gives 37.
                map["progress"] = (100 * bytesWritten / contentLength)
                map["totalBytesSent"] = bytesWritten
                map["totalBytesExpectedToSend"] = contentLength

                handler.post {
                    host.sendToServiceJSBridge("onTaskProgressUpdate", gSon.toJson(map), 0, null)
                }
            }
        })
        val request = requestBuilder.post(requestBody).build()

        val client = createClient(timeout)
        // A Cookie header is set again by a network interceptor, which runs after OkHttp's
        // cookie-jar handling, so the caller's value is the one sent.
        val webviewCookie = headers.get("Cookie")
        val requestCall = when {
            webviewCookie.isNullOrEmpty() -> {
                client.newCall(request)
            }
            else -> {
                client.newBuilder()
                    .addNetworkInterceptor(CookieInterceptor(webviewCookie))
                    .build()
                    .newCall(request)
            }
        }

        // Calls without a taskId still get a unique key, so they can be tracked and cancelled in
        // onDestroy.
        val requestKey = if (taskId.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            taskId
        }
        // Stored before enqueue, so progress checks and cancelTask can see the call from its first
        // byte.
        requests[requestKey] = requestCall
        requestCall.enqueue(UploadCallback(callback, event, requestKey, taskId))
    }

    /**
     * Each cancelled call then reaches onFailure and is reported as "abort".
     */
    override fun onDestroy() {
        requests.values.forEach { it.cancel() }
        requests.clear()
    }

    private fun getDelegatedHandler(
        event: String,
        config: FinAppConfig
    ): IAppletNetWorkRequestHandler? {
        // The handler class named in the config is loaded, and it is used only for the
        // "uploadFile" event and only when it says that UploadFile is delegated.
        val handler = AppletNetWorkRequestLoader.loadRequestHandler(
            config.netWorkRequestHandlerClass
        )
        return when {
            event == "uploadFile" && handler?.isAPIDelegated(NetWorkAPI.UploadFile)
                ?: false -> handler
            else -> null
        }
    }

    private fun startDelegatedUpload(
        param: JSONObject,
        realFilePath: String,
        handler: IAppletNetWorkRequestHandler,
        info: FinAppInfo,
        taskId: String,
        callback: ICallback
    ) {
        // This changes the caller's param in place, so the delegate reads the resolved path rather
        // than the applet path.
        param.put("filePath", realFilePath)
        handler.getUploadFileResult(info, param, object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
            override fun dispatchResult(delegateResult: DelegateResult, statusCode: Int, data: String?, header: Map<String, List<String>>?, error: String?) {
                // Any result other than SUCCESS fails with the delegate's error text; the
                // delegate's progress maps are forwarded unchanged.
                if (delegateResult != DelegateResult.SUCCESS) {
                    callback.fail(error ?: "")
                    return
                }

                sendResult(
                    statusCode,
                    data,
                    header ?: emptyMap(),
                    taskId,
                    callback
                )
            }
        }, object : IAppletNetWorkRequestHandler.ProgressDispatchCallback {
            override fun dispatchProgress(progressInfo: Map<String, Any>) {
                this@UploadModule.handler.post {
                    host.sendToServiceJSBridge("onTaskProgressUpdate", gSon.toJson(progressInfo), 0, null)
                }
            }
        })
    }

    /**
     * Converts the headers once and posts the onTaskHeadersReceived event before the success
     * runnable, so the bridge sees the headers before the callback gets the result. A missing body
     * is sent as an empty "data" string.
     */
    private fun sendResult(
        statusCode: Int,
        data: String?,
        headers: Map<String, List<String>>,
        taskId: String?,
        callback: ICallback
    ) {
        try {
            val headerAndCookies = HeaderConverter.toJsonHeaders(headers)
            val headersJSONObject = headerAndCookies.header
            val cookiesJSONArray = headerAndCookies.cookies
            handler.post {
                host.sendToServiceJSBridge(
                    "onTaskHeadersReceived",
                    JSONObject()
                        .put("statusCode", statusCode)
                        .put("taskId", taskId)
                        .put("header", headersJSONObject)
                        .put("cookies", cookiesJSONArray)
                        .toString(),
                    0,
                    null
                )
            }
            val resultJson = JSONObject()
                .put("header", headersJSONObject)
                .put("cookies", cookiesJSONArray)
                .put("statusCode", statusCode)
                .put("data", data ?: "")
            handler.post(UploadResultRunnable(callback, resultJson))
        } catch (e: JSONException) {
            // A JSON build error is logged and reported as a bare onFail, posted on the same
            // handler.
            FLog.e(TAG, "uploadFile assemble result exception!")
            handler.post(UploadErrorRunnable(callback))
        }
    }

    private class UploadResultRunnable(
        private val callback: ICallback,
        private val result: JSONObject
    ) : Runnable {
        override fun run() {
            callback.onSuccess(result)
        }
    }

    private class UploadErrorRunnable(private val callback: ICallback) : Runnable {
        override fun run() {
            callback.onFail()
        }
    }

    private class CookieInterceptor(private val cookie: String) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            builder.header("Cookie", cookie)
            val newRequest = builder.build()
            return chain.proceed(newRequest)
        }
    }

    private fun createClient(timeout: Long): OkHttpClient {
        // A timeout of 0 or less, or exactly 60000, reuses the shared client. Any other value,
        // such as 5000, builds a client from it with 5-second connect, read and write timeouts.
        return if (timeout <= 0 || timeout == 60000L) {
            getOkHttpClient()
        } else {
            getOkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
        }
    }

    /**
     * Only uploads keyed by a taskId can be cancelled here; the cancelled call's onFailure reports
     * "abort".
     */
    fun cancelTask(taskId: String) {
        if (requests.containsKey(taskId)) {
            requests[taskId]?.cancel()
            requests.remove(taskId)
        }
    }

    /**
     * The first call builds the lazy client; later calls return the same instance.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return okHttpClientLazy.value
    }
}
