package com.syvonix.lib.applet.sync

import android.app.Application
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches an applet's info (FinApplet: its version, packages, base library...) from its store.
 */
class FinAppInfoManager(
    private val application: Application,
    private val finAppConfig: FinAppConfig,
    private val finStoreConfig: FinStoreConfig
) {

    /**
     * Asks for the applet codeId (its id, or the code a QR code names) of type appType at version
     * sequence (0: the latest); cryptInfo is the signed start info of a trial or QR start.
     * Answers on the main thread, with the applet or the store's error.
     */
    fun getAppletInfo(
        isComponent: Boolean,
        componentAllowLoadApplet: Boolean?,
        codeId: String,
        sequence: Int,
        appType: String,
        cryptInfo: String,
        extraData: Map<String, Any>?,
        onSuccess: (FinApplet) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        RestUtil.get().getAppletInfo(gSon.toJson(finStoreConfig), codeId, appType, sequence, cryptInfo)
            .enqueue(object : Callback<ApiResponse<FinApplet>> {
                override fun onResponse(call: Call<ApiResponse<FinApplet>>, response: Response<ApiResponse<FinApplet>>) {
                    val applet = response.body()?.data
                    if (!response.isSuccessful || applet == null) {
                        onError(ApiError.convert(response))
                        return
                    }
                    applet.finStoreName = finStoreConfig.storeName
                    applet.extraData = extraData
                    onSuccess(applet)
                }

                override fun onFailure(call: Call<ApiResponse<FinApplet>>, t: Throwable) {
                    onError(ApiError.withError(t.localizedMessage ?: t.toString(), 10001))
                }
            })
    }
}
