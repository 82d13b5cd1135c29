package com.syvonix.lib.applet.rest.api

import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.favorite.req.AppletFavoriteStateChangeReq
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateChangeResp
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateResp
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The applet store's runtime calls (RestUtil.get()); config is the store's config JSON.
 */
interface AppletApi {

    /** An applet's info, by its id (or code id), type and version sequence (0 for the latest). */
    @GET("api/v1/mop/runtime/applet/{appId}")
    fun getAppletInfo(
        @Header(RestUtil.STORE_CONFIG) config: String,
        @Path("appId") appId: String,
        @Query("appType") appType: String,
        @Query("sequence") sequence: Int,
        @Query("cryptInfo") cryptInfo: String
    ): Call<ApiResponse<FinApplet>>

    /** The latest base library for the applets of the organisation organId. */
    @GET("api/v1/mop/runtime/latest-basic-pack")
    fun getFrameworkInfo(
        @Header(RestUtil.STORE_CONFIG) config: String,
        @Query("appId") appId: String,
        @Query("organId") organId: String,
        @Query("sdkVersion") sdkVersion: String
    ): Call<ApiResponse<FrameworkInfo>>

    @GET("api/v1/mop/runtime/favorite/state")
    fun launchState(
        @Header(RestUtil.STORE_CONFIG) config: String,
        @Query("appId") appId: String,
        @Query("context") context: String?,
        @Query("userId") userId: String?
    ): Call<ApiResponse<AppletFavoriteStateResp>>

    @POST("api/v1/mop/runtime/favorite/add")
    fun addFavorite(@Header(RestUtil.STORE_CONFIG) config: String, @Body req: AppletFavoriteStateChangeReq):
            Call<ApiResponse<AppletFavoriteStateChangeResp>>

    @POST("api/v1/mop/runtime/favorite/remove")
    fun removeFavorite(@Header(RestUtil.STORE_CONFIG) config: String, @Body req: AppletFavoriteStateChangeReq):
            Call<ApiResponse<AppletFavoriteStateChangeResp>>

    @GET("api/v1/mop/runtime/favorite/list")
    fun fetchFavoriteList(
        @Header(RestUtil.STORE_CONFIG) config: String,
        @Query("context") context: String?,
        @Query("userId") userId: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?
    ): Call<ApiResponse<FavoriteAppletListResp>>
}
