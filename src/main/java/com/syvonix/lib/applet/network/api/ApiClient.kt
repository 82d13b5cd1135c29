package com.syvonix.lib.applet.network.api

import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.PrivacyDoc
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The applet store's documents about an applet.
 */
object ApiClient {

    interface PrivacyDocApi {
        /** The applet's privacy guide, as its developer wrote it on the store. */
        @GET("api/v1/mop/runtime/privacy-doc/{appId}")
        fun fetchPrivacyDoc(@Header(RestUtil.STORE_CONFIG) config: String, @Path("appId") appId: String): Call<ApiResponse<PrivacyDoc>>
    }

    @JvmStatic
    fun privacyDocApi(): PrivacyDocApi = RestUtil.create(PrivacyDocApi::class.java)
}
