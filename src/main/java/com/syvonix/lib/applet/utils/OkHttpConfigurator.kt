package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.sdk.api.NetWorkAPI
import okhttp3.OkHttpClient

/**
 * The host app's network settings for one network API, applied to the API's client builder.
 */
object OkHttpConfigurator {

    /**
     * The host app gives no client settings in this build (its headers go on each request from
     * FinAppConfig.header), so the builder goes on as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun configure(builder: OkHttpClient.Builder, finAppConfig: FinAppConfig, api: NetWorkAPI): OkHttpClient.Builder =
        builder
}
