/*
 * Adapts a Retrofit callback to two lambdas. A successful HTTP response passes its data, possibly
 * null, to onSuccess, while an unsuccessful response or a transport failure is logged and then
 * triggers onError with no detail.
 */
package com.syvonix.lib.applet.favorite

import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.modules.log.FLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse

class FavoriteListCallback(private val onSuccess: (FavoriteAppletListResp?) -> Unit, private val onError: () -> Unit) :
    Callback<ApiResponse<FavoriteAppletListResp>> {
    override fun onResponse(
        call: Call<ApiResponse<FavoriteAppletListResp>>,
        response: Response<ApiResponse<FavoriteAppletListResp>>
    ) {
        if (response.isSuccessful) {
            // A null body or null data still reaches onSuccess as null, so callers must handle a
            // successful reply that is empty.
            onSuccess(response.body()?.data)
        } else {
            FLog.d("RestUtil", "response is not successful:$response")
            val apiError = ApiError.convert(response)
            var errorMsg = apiError.errorMsg
            if (errorMsg.isBlank()) {
                errorMsg = apiError.bodyError
            }
            Throwable(errorMsg).localizedMessage
            onError()
        }
    }

    /**
     * Runs on I/O errors or when the response cannot be converted, and logs under the "RestUtil"
     * tag before onError.
     */
    override fun onFailure(call: Call<ApiResponse<FavoriteAppletListResp>>, t: Throwable) {
        FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
        t?.localizedMessage
        onError()
    }
}
