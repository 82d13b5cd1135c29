package com.syvonix.lib.applet.modules.ext

import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.api.StoreInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request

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
