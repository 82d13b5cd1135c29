package com.syvonix.lib.applet.network.api

import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.ReportConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The store's event reports: its report settings (whether and how the runtime reports applet
 * events to it) and the reports themselves.
 */
object RestApiFactory {

    interface ReportApi {
        /** config is the store's config JSON; sdkVersion the runtime's version. */
        @POST("api/v1/mop/runtime/report/config")
        fun fetchReportConfig(@Header(RestUtil.STORE_CONFIG) config: String, @Query("sdkVersion") sdkVersion: String):
                Call<ApiResponse<ReportConfig?>?>

        /** body: {"events": [the events as recorded]}. */
        @POST("api/v1/mop/runtime/report/events")
        fun postEvents(@Header(RestUtil.STORE_CONFIG) config: String, @Body body: Map<String, @JvmSuppressWildcards Any>):
                Call<ApiResponse<Any>>
    }

    @JvmStatic
    fun getInstance(): ReportApi = RestUtil.create(ReportApi::class.java)
}
