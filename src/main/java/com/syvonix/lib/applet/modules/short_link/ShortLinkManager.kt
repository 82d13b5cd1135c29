/*
 * Requests a short link for a URL from the configured API server. A lazily created singleton
 * builds a signed ShortLinkReq and applies withSdkInfo with the config's key, fingerprint and
 * crypt type. It posts the request as JSON through the host context's OkHttp client and keeps each
 * in-flight Call in a shared list until that Call finishes. OkHttp runs the callbacks off the main
 * thread, so results are posted through MainHandler. A non-empty data.sUrl is prefixed with the
 * API server and goes to onResponse; every other outcome goes to onFailure.
 */
package com.syvonix.lib.applet.modules.short_link

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.withSdkInfo
import com.syvonix.lib.applet.utils.MainHandler
import java.io.IOException
import java.util.Vector
import org.json.JSONObject

class ShortLinkManager private constructor() {

    companion object {
        @JvmStatic
        val instance: ShortLinkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShortLinkManager() }

        private const val API_PATH_REQUEST_SHORT_LINK = "open-api/app/short-chain/generate"
    }

    /**
     * Vector is synchronized, so callback threads can remove calls while another request adds one.
     */
    private val requests = Vector<Call>()

    fun requestShortLink(originLink: String, host: Host, onResponse: (String) -> Unit, onFailure: (String) -> Unit) {
        val context = host.finContext
        val finStoreConfig = context.finAppInfo.finStoreConfig
        val req = ShortLinkReq(originLink)
        // The request is signed before it is serialized into the body below.
        req.generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
        val url = finStoreConfig.apiServer + "/api/v1/mop/" + API_PATH_REQUEST_SHORT_LINK
        val request = Request.Builder()
            .url(url)
            .withSdkInfo(finStoreConfig.sdkKey, finStoreConfig.fingerprint, finStoreConfig.cryptType)
            // attach the signed request as a JSON body
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gSon.toJson(req)))
            .build()
        val call = context.okHttpUtil.okHttpClient.newCall(request)
        requests.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MainHandler.getHandler().post {
                    // localizedMessage can be null, so "error" is the fallback.
                    onFailure.invoke(e.localizedMessage ?: "error")
                }
                // The call is removed whether or not the failure callback has run yet.
                requests.remove(call)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val bodyString = response.body()?.string() ?: ""
                    // A missing body, a missing data object or a missing sUrl all yield ""; a body
                    // that is not JSON throws into the catch.
                    var sUrl = JSONObject(bodyString).optJSONObject("data")?.optString("sUrl") ?: ""
                    if (sUrl.isNotEmpty()) {
                        // The server returns a relative path, so with apiServer "S" and sUrl "/a1"
                        // the result is "S/a1".
                        sUrl = finStoreConfig.apiServer + sUrl
                    }
                    MainHandler.getHandler().post {
                        // An empty sUrl is reported as a failure, not as a success with an empty
                        // link.
                        if (sUrl.isEmpty()) {
                            onFailure.invoke("error")
                        } else {
                            onResponse.invoke(sUrl)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MainHandler.getHandler().post {
                        onFailure.invoke(e.localizedMessage ?: "error")
                    }
                } finally {
                    // finally removes the call on every path, including parse errors.
                    requests.remove(call)
                }
            }
        })
    }
}
