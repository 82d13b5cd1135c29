/*
 * Acts as the clickable document link in the auth notice. A valid custom document opens directly
 * through the dialog. Otherwise the privacy document is fetched asynchronously with Retrofit,
 * sending the store config serialized by gSon and the appId. The returned HTML is then shown
 * through the same onDocLinkClicked path. Any failure only shows a "no privacy info" toast.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.syvonix.lib.applet.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.network.api.ApiClient
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.toast
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.PrivacyDoc
import com.syvonix.lib.applet.sdk.api.IAuthInfoHandler

class DefaultAuthSpan(
    private val dialog: AppletScopeDialog,
    private val isCustomDocValid: Boolean,
    private val authInfoHandler: IAuthInfoHandler,
    private val guideTitle: String,
    private val customDocUrl: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A valid custom document skips the network and uses the guide title and custom URL as
        // given.
        if (isCustomDocValid) {
            dialog.onDocLinkClicked(
                authInfoHandler,
                guideTitle,
                customDocUrl
            )
        } else {
            //默认的文档
            ApiClient.privacyDocApi()
                .fetchPrivacyDoc(
                    gSon.toJson(dialog.finAppInfo.finStoreConfig),
                    dialog.finAppInfo.appId
                )
                .enqueue(object : Callback<ApiResponse<PrivacyDoc>> {
                    // This is called for transport errors such as no connection, where no HTTP
                    // response arrived.
                    override fun onFailure(call: Call<ApiResponse<PrivacyDoc>>, e: Throwable) {
                        FLog.d("RestUtil", "request onFailure:" + e.localizedMessage)
                        dialog.context.toast(dialog.context.getString(R.string.fin_applet_no_privacy_info_exists)
                        )
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<PrivacyDoc>>,
                        response: Response<ApiResponse<PrivacyDoc>>
                    ) {
                        // A non-2xx reply is logged and the error is converted, but the user only
                        // sees the same generic toast as for a network failure.
                        if (!response.isSuccessful) {
                            FLog.d("RestUtil", "response is not successful:$response")
                            val e = ApiError.convert(response)
                            val errorMsg = e.errorMsg
                            Throwable(if (errorMsg.isBlank()) e.bodyError else errorMsg)
                            dialog.context.toast(dialog.context.getString(R.string.fin_applet_no_privacy_info_exists)
                            )
                            return
                        }
                        val privacyDoc = response.body() as ApiResponse<PrivacyDoc>
                        // The title joins the app title with the guide suffix. The URL is passed
                        // as empty and the HTML string is passed, which is null when the response
                        // carries no data.
                        val title = dialog.finAppInfo.appTitle +
                                dialog.context.getString(R.string.fin_applet_privacy_protect_guide)
                        dialog.onDocLinkClicked(
                            authInfoHandler,
                            title,
                            "",
                            privacyDoc.data?.htmlStr
                        )
                    }

                })
        }

    }

    /**
     * The link colour is picked at each draw from the dialog's dark mode flag. Without a super
     * call, no underline is applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (dialog.systemDarkMode) {
            dialog.authViewConfig.linkDarkColor
        } else {
            dialog.authViewConfig.linkLightColor
        }
    }
}
