package com.syvonix.lib.applet.api.netdisk

import com.syvonix.lib.applet.netdisk.NetDiskOldUploadResponse
import com.syvonix.lib.applet.netdisk.NetDiskUploadResponse
import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.FeedbackReq
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The store's net disk (files a user sends with feedback) and its feedback box.
 */
interface NetDiskApi {

    /** One slice (1-based sliceIndex of sliceCount) of the file fileId. */
    @Multipart
    @POST("api/v1/mop/netdisk/upload")
    fun uploadNetDiskFile(
        @Header(RestUtil.STORE_CONFIG) config: String,
        @Query("sliceCount") sliceCount: Int,
        @Query("sliceIndex") sliceIndex: Int,
        @Query("fileId") fileId: String,
        @Part body: MultipartBody.Part
    ): Call<ApiResponse<NetDiskUploadResponse>>

    @Multipart
    @POST("api/v1/mop/netdisk/upload-file")
    fun uploadOldNetDiskFile(@Header(RestUtil.STORE_CONFIG) config: String, @Part body: MultipartBody.Part):
            Call<ApiResponse<NetDiskOldUploadResponse>>

    @POST("api/v1/mop/runtime/feedback")
    fun submitFeedback(@Header(RestUtil.STORE_CONFIG) config: String, @Body req: FeedbackReq): Call<ApiResponse<Any>>
}

fun netDiskApi(): NetDiskApi = RestUtil.create(NetDiskApi::class.java)
