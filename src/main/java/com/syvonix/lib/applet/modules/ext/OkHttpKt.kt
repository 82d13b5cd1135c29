package com.syvonix.lib.applet.modules.ext

import android.annotation.SuppressLint
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.api.StoreInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/** The store's SDK key headers, which every call to an applet store carries. */
fun Request.Builder.withSdkInfo(sdkKey: String, fingerprint: String, cryptType: String): Request.Builder =
    header("sdkKey", sdkKey).header("fingerprint", fingerprint).header("cryptType", cryptType)

/** In debug mode every request and its answer's status are logged. */
fun OkHttpClient.Builder.withDebugMode(isDebugMode: Boolean): OkHttpClient.Builder {
    if (isDebugMode) {
        addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request).also { FLog.d("OkHttp", "${request.method()} ${request.url()} -> ${it.code()}") }
        }
    }
    return this
}

/** The runtime's own interceptors: calls that name their store go to it (StoreInterceptor). */
fun OkHttpClient.Builder.withInterceptors(): OkHttpClient.Builder = addInterceptor(StoreInterceptor)

/**
 * Trusts every server certificate and host name: the host app's isIgnoreWebviewCertAuth setting
 * for the applet's network APIs.
 */
@SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
internal fun OkHttpClient.Builder.ignoreCertAuth(): OkHttpClient.Builder {
    val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
    }
    val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
    return sslSocketFactory(sslContext.socketFactory, trustAll).hostnameVerifier { _, _ -> true }
}
