package com.syvonix.lib.applet.rest.api

import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.withInterceptors
import com.syvonix.lib.applet.modules.ext.withSdkInfo
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The runtime's calls to its applet store servers, through the served Retrofit and OkHttp. Every
 * call names its store by the store's config JSON in the STORE_CONFIG header; StoreInterceptor
 * sends it to that store's apiServer with the store's SDK key headers instead.
 */
object RestUtil {

    const val STORE_CONFIG = "Fin-Store-Config"

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("http://applet-store.invalid/")
            .client(OkHttpClient.Builder().withInterceptors().build())
            .addConverterFactory(GsonConverterFactory.create(gSon))
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    fun get(): AppletApi = create(AppletApi::class.java)
}

fun getEncryptAppletApi(): EncryptAppletApi = RestUtil.create(EncryptAppletApi::class.java)

/**
 * Sends a request that carries RestUtil.STORE_CONFIG to that store: its apiServer in front of the
 * request's path, its SDK key headers added, the config itself left out.
 */
internal object StoreInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val configJson = request.header(RestUtil.STORE_CONFIG) ?: return chain.proceed(request)
        val config = gSon.fromJson(configJson, FinStoreConfig::class.java)
        val url = request.url()
        val target = HttpUrl.parse(config.apiServer.removeSuffix("/") + "/")!!.newBuilder()
            .addEncodedPathSegments(url.encodedPath().removePrefix("/"))
            .encodedQuery(url.encodedQuery())
            .build()
        return chain.proceed(
            request.newBuilder().url(target).removeHeader(RestUtil.STORE_CONFIG)
                .withSdkInfo(config.sdkKey, config.fingerprint, config.cryptType).build()
        )
    }
}
