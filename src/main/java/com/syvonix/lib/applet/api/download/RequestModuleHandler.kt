/*
 * Runs network requests for an applet's "request" API and reports the outcome to an ICallback.
 * request() either passes the parameters to a delegate handler, or checks the domain, merges
 * headers, builds the body and layers per-request settings onto one shared lazily built
 * OkHttpClient. Each call is stored in requests under its taskId or a random UUID until it
 * finishes, so cancelRequest and cancelAll can abort it. Native and delegated results both go
 * through dispatchResponse, which builds the result JSON and posts a header event and the callback
 * to the main thread; chunked data goes to the service bridge through sendChunk.
 */
package com.syvonix.lib.applet.api.download

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64

import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.illegalDomain
import com.syvonix.lib.applet.api.unknownHost
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.ignoreCertAuth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.sdk.api.DelegateResult
import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.ChunkListener
import com.syvonix.lib.applet.utils.OkHttpUtil
import com.syvonix.lib.applet.utils.OkHttpConfigurator
import com.syvonix.lib.applet.utils.chunked
import com.syvonix.lib.applet.utils.containsHeader

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.net.SocketFactory
import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RequestModuleHandler(private val host: Host) {

    /**
     * Built on first use from the host's config. Every per-request client is derived from it with
     * newBuilder, so they share its base settings.
     */
    private val okHttpClient by lazy { createDefaultOkHttpClient(host.finAppConfig) }
    /**
     * Main-looper handler, so that ICallback methods and bridge messages run on the UI thread
     * whichever OkHttp thread finished the call.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * In-flight calls keyed by callId. A concurrent map is used because OkHttp callback threads
     * remove entries while callers may cancel at the same time.
     */
    private val requests: ConcurrentHashMap<String, Call> = ConcurrentHashMap()

    private fun createDefaultOkHttpClient(finAppConfig: FinAppConfig): OkHttpClient {
        // Default client with 60s timeouts and the Stetho network interceptor
        val builder = host.finContext.okHttpUtil.getOkHttpClient().newBuilder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(StethoInterceptor())
        // The configurator receives a builder that already has the 60 s timeouts and Stetho.
        // Certificate checks are switched off afterwards, and only when the config flag is set.
        val configuredBuilder = OkHttpConfigurator.configure(builder, finAppConfig, NetWorkAPI.Request)
        if (finAppConfig.isIgnoreWebviewCertAuth) {
            configuredBuilder.ignoreCertAuth()
        }
        return configuredBuilder.build()
    }

    /**
     * As a network interceptor, it sets the caller's Cookie header again after OkHttp's own
     * request processing, so that value is the one sent. It is only installed when a Cookie header
     * exists, so the throw on a missing cookie does not happen through request().
     */
    private class CookieInterceptor(private val cookies: Headers) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            val cookie = cookies["Cookie"] ?: throw NullPointerException()
            val request = builder.header("Cookie", cookie).build()
            return chain.proceed(request)
        }
    }

    /**
     * Adapts OkHttp results to the applet callback. Both paths remove callId from requests, so
     * finished calls can no longer be cancelled and the map does not keep them.
     */
    private inner class RequestCallback(
        private val callback: ICallback,
        private val event: String,
        private val callId: String,
        private val responseType: String,
        private val taskId: String,
        private val chunked: Boolean
    ) : Callback {
        /**
         * The order of checks matters: an UnknownHostException reports unknownHost even for a
         * cancelled call. Any other failure on a cancelled call becomes "abort". Otherwise a
         * timeout gives "time out", an SSL peer failure gives apiFail with the event name, and
         * anything else gives its message or an empty string.
         */
        inner class FailureTask(val e: IOException, val call: Call) : Runnable {
            override fun run() {
                when (e) {
                    is UnknownHostException -> {
                        callback.unknownHost("request:fail")
                    }
                    else -> {
                        if (call.isCanceled()) {
                            callback.fail("abort")
                        } else {
                            when (e) {
                                is SocketTimeoutException -> {
                                    callback.fail("time out")
                                }
                                is SSLPeerUnverifiedException -> {
                                    callback.onFail(apiFail(event, e.localizedMessage))
                                }
                                else -> {
                                    callback.fail(e.localizedMessage ?: "")
                                }
                            }
                        }
                    }
                }
                FLog.e("RequestModuleHandler", "request onFailure : ${e.localizedMessage}")
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            // The failure is reported later on the main thread, but the map entry is removed right
            // away on the calling thread.
            handler.post(FailureTask(e, call))
            requests.remove(callId)
        }

        override fun onResponse(call: Call, response: Response) {
            FLog.d("RequestModuleHandler", "onResponse start")
            try {
                val statusCode = response.code()
                // bytes() reads the whole body into memory. Any exception here or in
                // dispatchResponse that is not a JSONException is caught below and reported as
                // fail on the main thread.
                val body = response.body()?.bytes()
                val headers = response.headers()
                val headerMap = HeaderConverter.toMapHeaders(headers)
                dispatchResponse(statusCode, body, headerMap, responseType, taskId, chunked, callback)
            } catch (e: Exception) {
                FLog.e("RequestModuleHandler", "onResponse : ${e.localizedMessage}")
                handler.post { callback.fail(e.localizedMessage ?: "") }
            }
            requests.remove(callId)
        }
    }

    fun findDelegateHandler(event: String, finAppConfig: FinAppConfig): IAppletNetWorkRequestHandler? {
        // The handler class is looked up on every call. Only the "request" event is delegated, and
        // only when the handler says it delegates NetWorkAPI.Request.
        val handler = AppletNetWorkRequestLoader.loadRequestHandler(finAppConfig.netWorkRequestHandlerClass)
        return if (event == "request" && handler != null && handler.isAPIDelegated(NetWorkAPI.Request)) {
            handler
        } else {
            null
        }
    }

    /**
     * When socketFactory is given, the call runs synchronously on the caller's thread instead of
     * being enqueued.
     */
    fun request(event: String, param: JSONObject, callback: ICallback, socketFactory: SocketFactory? = null) {
        try {
            val finAppConfig = host.finAppConfig
            val finAppInfo = host.finAppInfo

            // Decoded before the delegate check, so a delegate can also receive the binary
            // payload, as a string under arrayBufferData.
            val buf = decodeNativeBuffer(param.optJSONArray("__nativeBuffers__"))

            val handler = findDelegateHandler(event, finAppConfig)
            if (handler != null) {
                if (buf != null) {
                    param.put("arrayBufferData", String(buf))
                }
                delegateRequest(handler, finAppInfo, param, callback)
                return
            }

            val url: String = param.optString("url")
            //添加域名检查
            val domainChecker = host.finContext.domainChecker ?: run {
                // Without a domain checker the request is abandoned with a bare failure.
                callback.onFail()
                return
            }
            val checkResult = domainChecker.check(url)
            if (!checkResult.isLegal) {
                callback.illegalDomain(event, checkResult)
                return
            }

            val headers: JSONObject? = param.optJSONObject("header")
            val data: String = param.optString("data")
            val responseType: String = param.optString("responseType")
            val headersMap: MutableMap<String, String> = mutableMapOf()

            // Precedence runs from default User-Agent to config headers to caller headers. Each
            // later putAll overwrites a key that matches exactly, so a key differing only in case
            // is kept as a separate entry.
            headersMap["User-Agent"] = Companion.userAgent
            finAppConfig.header?.let { headersMap.putAll(it) }
            headersMap.putAll(OkHttpUtil.getStringMap(headers))
            val referer = AppInfoUtils.getReferer(finAppInfo)
            if (!headersMap.containsHeader("Referer") && referer.isNotEmpty()) {
                headersMap["Referer"] = referer
            }

            // Headers.of rejects names or values with invalid characters; that exception reaches
            // the outer catch and becomes onFail.
            val requestHeaders: Headers = Headers.of(headersMap)
            val reqBuilder = Request.Builder().headers(requestHeaders)

            val method: String = param.optString("method")
            val taskId: String = param.optString("taskId")
            // optLong gives 0 when timeout is absent, and clientWithTimeout then keeps the default
            // client.
            val timeout = param.optLong("timeout")
            val enableChunked = param.optBoolean("enableChunked")

            var castMethod = method
            if (TextUtils.isEmpty(castMethod)) {
                castMethod = "GET"
            }
            // The method comparison is case-sensitive: only exactly "GET" takes this branch.
            if ("GET" == castMethod) {
                reqBuilder.url(url).get()
            } else {
                var contentType: String? = null

                // A content type is only worked out when a header object exists. The key lookup is
                // exact, so {"Content-Type":"text/plain"} still yields the default
                // application/json. Without a header object, mediaType stays null.
                headers?.let {
                    contentType = headers?.optString("content-type", "application/json")
                }

                var mediaType: MediaType? = null
                var charset: Charset? = null

                // MediaType.parse returns null for a string it cannot parse. With "text/plain;
                // charset=utf-16", charset is UTF-16 and data is encoded in it.
                if (!TextUtils.isEmpty(contentType)) {
                    mediaType = MediaType.parse(contentType!!)
                    charset = mediaType?.charset()
                }

                // Text data falls back to UTF-8. A decoded buffer is sent as-is with a null media
                // type, so the body adds no Content-Type of its own.
                val requestBody: RequestBody = if (buf == null) {
                    if (charset == null) {
                        charset = Charsets.UTF_8
                    }
                    RequestBody.create(mediaType, data.toByteArray(charset))
                } else {
                    RequestBody.create(null, buf)
                }
                val builder = reqBuilder.url(url)
                // HEAD is matched case-insensitively and sends no body, so requestBody is ignored.
                if (castMethod.equals("head", true)) {
                    builder.head()
                } else {
                    builder.method(castMethod, requestBody)
                }
            }
            val request: Request = reqBuilder.build()
            // Client layers are applied in this order: timeout, socket factory, cookie
            // interceptor, then the chunk wrapper. Each is a new client derived from the one
            // before.
            val client = clientWithTimeout(timeout).run {
                if (socketFactory != null) {
                    newBuilder().socketFactory(socketFactory).build()
                } else {
                    this
                }
            }
            val cookies = requestHeaders["Cookie"]
            val newClient = if (cookies.isNullOrEmpty()) {
                client
            } else {
                client.newBuilder().addNetworkInterceptor(
                        CookieInterceptor(requestHeaders)
                ).build()
            }
            val finalClient = if (enableChunked) {
                newClient.chunked(listener = object : ChunkListener {
                    override fun onChunk(chunkData: ByteArray?, chunkSize: Long, lastChunk: Boolean) {
                        // Each chunk goes straight to the service bridge under the request's
                        // taskId.
                        sendChunk(taskId, chunkData, lastChunk)
                    }
                })
            } else {
                newClient
            }
            val call = finalClient.newCall(request)
            // Using taskId lets cancelRequest(taskId) find the call. A UUID-keyed call can only be
            // stopped by cancelAll. A second request with the same taskId replaces the earlier map
            // entry.
            val callId = if (taskId.isNullOrEmpty()) {
                UUID.randomUUID().toString()
            } else {
                taskId
            }
            requests[callId] = call
            val requestCallback = RequestCallback(callback, event, callId, responseType, taskId, enableChunked)
            if (socketFactory != null) {
                try {
                    // The synchronous path calls the callback methods directly. onFailure still
                    // posts its result to the main thread.
                    val response = call.execute()
                    requestCallback.onResponse(call, response)
                } catch (e: IOException) {
                    requestCallback.onFailure(call, e)
                }
            } else {
                call.enqueue(requestCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Setup errors, such as an invalid URL, bad Base64 or bad headers, end here with a
            // failure that carries no message.
            callback.onFail()
        }
    }

    /**
     * Only the first array entry is read. It must have key "data" and non-blank base64 text, or
     * the result is null. Bad Base64 throws to the caller.
     */
    private fun decodeNativeBuffer(nativeBufferParams: JSONArray?): ByteArray? {
        var buf: ByteArray? = null
        if (nativeBufferParams != null && nativeBufferParams.length() > 0) {
            val bufferParam = nativeBufferParams.optJSONObject(0)
            if (bufferParam != null) {
                val key = bufferParam.optString("key")
                val base64Data = bufferParam.optString("base64")
                if (key == "data" && base64Data.isNotBlank()) {
                    buf = Base64.decode(base64Data, Base64.NO_WRAP)
                }
            }
        }
        return buf
    }

    /**
     * Reads the same responseType, taskId and enableChunked fields as the native path, so
     * delegated results are shaped by dispatchResponse the same way. Text is turned into bytes
     * with the platform charset, and missing headers become an empty map.
     */
    private fun delegateRequest(handler: IAppletNetWorkRequestHandler, finAppInfo: FinAppInfo, param: JSONObject, callback: ICallback) {
        val responseType: String = param.optString("responseType")
        val taskId: String = param.optString("taskId")
        val chunked = param.optBoolean("enableChunked")
        handler.getRequestResult(finAppInfo, param, object : IAppletNetWorkRequestHandler.ResultDispatchCallback {
            override fun dispatchResult(
                delegateResult: DelegateResult,
                statusCode: Int,
                responseText: String?,
                responseHeaders: Map<String, List<String>>?,
                error: String?
            ) {
                if (delegateResult == DelegateResult.SUCCESS) {
                    dispatchResponse(
                        statusCode,
                        responseText?.toByteArray(),
                        responseHeaders ?: mapOf(),
                        responseType,
                        taskId,
                        chunked,
                        callback
                    )
                } else {
                    callback.fail(error ?: "")
                }
            }
        }, object : IAppletNetWorkRequestHandler.ChunkedDispatchCallback {
            override fun dispatchChunked(chunkData: ByteArray?, lastChunk: Boolean) {
                sendChunk(taskId, chunkData, lastChunk)
            }
        })
    }

    /**
     * Bytes are serialised with contentToString, so [1, 2] becomes the text "[1, 2]". The
     * last-chunk message carries only taskId and isLastChunk, and any data passed with it is not
     * sent.
     */
    private fun sendChunk(taskId: String, chunkData: ByteArray?, lastChunk: Boolean) {
        val json = JSONObject().put("taskId", taskId)
        if (chunkData != null && !lastChunk) {
            json.put("data", chunkData.contentToString())
        }
        if (lastChunk) {
            json.put("isLastChunk", true)
        }
        host.sendToServiceJSBridge("onTaskChunkReceived", json.toString(), 0, null)
    }

    /**
     * Size is in MiB: 7,340,032 bytes gives 7.0, which is over 6, so without chunking the call
     * fails. This failure is reported on the current thread, not posted. With chunking, data is
     * left empty because the payload went out as chunks. "arraybuffer" gives the bracketed byte
     * list; any other type decodes the bytes as a string.
     */
    private fun dispatchResponse(statusCode: Int, body: ByteArray?, headerMap: Map<String, List<String>>, responseType: String?, taskId: String, chunked: Boolean, callback: ICallback) {
        try {
            val resultJson = JSONObject()
            resultJson.put("statusCode", statusCode)
            val bytes = body
            val dataString = if (bytes == null) {
                ""
            } else {
                val size = bytes.size.toDouble() / 1024 / 1024
                if (size > 6 && !chunked) {
                    FLog.d("RequestModuleHandler", "request data size : $size mb")
                    callback.fail("The data is too large, please enable chunked download. set enableChunked = true and receive data on 'onChunkReceived' callback")
                    return
                }
                if (chunked) {
                    ""
                } else {
                    when (responseType) {
                        "arraybuffer" -> bytes.contentToString()
                        "text" -> String(bytes)
                        else -> String(bytes)
                    }
                }
            }
            FLog.d("RequestModuleHandler", "request data length : ${dataString.length}")
            resultJson.put("data", dataString)

            val headerProcessor = HeaderConverter.toJsonHeaders(headerMap)
            val headersJson = headerProcessor.header
            val cookieJson = headerProcessor.cookies

            // Posted before the success callback on the same handler, so the header event is sent
            // before onSuccess runs.
            handler.post {
                val headerResult = JSONObject()
                        .put("statusCode", statusCode)
                        .put("taskId", taskId)
                        .put("header", headersJson)
                        .put("cookies", cookieJson)
                host.sendToServiceJSBridge("onTaskHeadersReceived", headerResult.toString(), 0, null)
            }

            resultJson.put("cookies", cookieJson)
            resultJson.put("header", headersJson)
            handler.post { callback.onSuccess(resultJson) }
        } catch (e: JSONException) {
            // Only JSON building errors are caught here; other exceptions go to the caller.
            handler.post { callback.fail(e.localizedMessage ?: "") }
        }
    }

    private fun clientWithTimeout(timeout: Long): OkHttpClient {
        // A timeout of zero or less, or exactly 60000, reuses the shared client. A timeout of 5000
        // builds a client with 5 s connect, read and write limits.
        return if (timeout > 0 && timeout != 60000L) {
            okHttpClient.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS).build()
        } else {
            okHttpClient
        }
    }

    fun cancelRequest(taskId: String) {
        // Cancelling an enqueued call makes OkHttp call onFailure, which reports "abort". An
        // unknown taskId is ignored.
        val call = requests[taskId]
        if (call != null) {
            call.cancel()
        }
        requests.remove(taskId)
    }

    fun cancelAll() {
        // Iterating a ConcurrentHashMap does not throw if callbacks remove entries during the
        // loop. Entries added during the loop may still be cleared without being cancelled.
        requests.forEach { (_, call) ->
            call.cancel()
        }
        requests.clear()
    }

    companion object {
        /**
         * Built again on each access from the device's Android release, brand and model.
         */
        val userAgent: String
            get() = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.BRAND} ${Build.MODEL}) AppleWebKit/537.36 (KHTML, like Gecko) Mobile/15A372 Chrome/67.0.3396.99 Safari/537.36"
    }
}
