package com.syvonix.lib.applet.rest.api

import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.EncryptInfo
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The store calls whose answers come encrypted with the store's SDK secret (encryptServerData);
 * uuid comes back inside the encrypted answer.
 */
interface EncryptAppletApi {

    @GET("api/v2/mop/runtime/latest-basic-pack")
    fun getFrameworkInfoEncrypted(
        @Header(RestUtil.STORE_CONFIG) config: String,
        @Query("appId") appId: String,
        @Query("organId") organId: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("uuid") uuid: String
    ): Call<ApiResponse<EncryptInfo<FrameworkInfo>>>
}
