package com.syvonix.lib.applet.api.service

import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.DomainCrtReq
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The applet store's calls about an organization's applets, through the store's Retrofit client. */
object AppletCenterServiceFactory {

    interface AppletCenterService {
        /** The certificates the organization trusts, encoded by the store (the SDK core decodes them). */
        @POST("api/v1/mop/runtime/domain-crts")
        fun requestDomainCrts(@Header(RestUtil.STORE_CONFIG) config: String, @Body req: DomainCrtReq): Call<ApiResponse<String>>
    }

    fun create(): AppletCenterService = RestUtil.create(AppletCenterService::class.java)
}
