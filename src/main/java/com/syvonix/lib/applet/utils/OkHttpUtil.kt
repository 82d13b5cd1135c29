package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.host.Host
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the running applet's network APIs (request, downloadFile, uploadFile), one per
 * host, and the conversion of their JSON headers and form data.
 */
class OkHttpUtil(private val host: Host) {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    companion object {
        /** Each key of json with its value as text; null gives an empty map. */
        @JvmStatic
        fun getStringMap(json: JSONObject?): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            json?.keys()?.forEach { key -> map[key] = json.opt(key)?.toString().orEmpty() }
            return map
        }
    }
}
