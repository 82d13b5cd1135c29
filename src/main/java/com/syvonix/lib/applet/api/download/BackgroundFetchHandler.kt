/*
 * Stores and returns per-applet background fetch data: a token set by the applet, and the bodies
 * served by the applet's pre-fetch and periodic URLs. Every read and write goes through a
 * BackgroundFetchStore that is looked up by the host's API server, applet id and user id. fetch
 * fills the entries keyed "pre" and "periodic" asynchronously. getFetchedData later reads one of
 * them back together with the current start parameters. The token lives under its own key,
 * "token".
 */
package com.syvonix.lib.applet.api.download

import android.app.Application
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.cache.BackgroundFetchStore
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.BackgroundFetchData
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class BackgroundFetchHandler(private val application: Application, private val host: Host) {
    /**
     * The store is looked up again on each call, using the host values read at that moment, rather
     * than being cached in a field.
     */
    private fun getBackgroundFetchStore(): BackgroundFetchStore {
        val apiUrl = host.finStoreConfig.apiServer
        val appId = host.appId
        val userId = host.finAppConfig.userId
        FLog.d(TAG, "getBackgroundFetchStore: apiUrl: $apiUrl ; appId: $appId ; userId: $userId")
        return getStoreProvider().getAppStore(
                apiUrl,
                appId,
                userId
        )
    }

    private fun getStoreProvider(): StoreManager {
        return StoreManager.getInstance(application)
    }

    /**
     * Fetches the applet's pre-fetch URL ("pre") and background fetch URL ("periodic") that its
     * info names, and keeps what each served under its fetch type.
     */
    fun fetch(finAppInfo: FinAppInfo) {
        // Both requests are queued at once on OkHttp and neither waits for the other. An empty or
        // null URL skips only its own fetch type.
        mapOf("pre" to finAppInfo.preFetchUrl, "periodic" to finAppInfo.backgroundFetchUrl).forEach { (fetchType, url) ->
            if (url.isNullOrEmpty()) return@forEach
            host.finContext.okHttpUtil.okHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    FLog.e(TAG, "fetch $fetchType $url failed", e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response even if reading the body throws. A non-2xx status or
                    // a missing body yields null, and nothing is saved for that fetch type.
                    val body = response.use { if (it.isSuccessful) it.body()?.string() else null }
                    if (body.isNullOrEmpty()) {
                        FLog.d(TAG, "fetch $fetchType $url: HTTP ${response.code()}")
                        return
                    }
                    // This runs on OkHttp's callback thread. The entry key is the fetch type,
                    // which is the key getFetchedData looks up.
                    getBackgroundFetchStore().save(BackgroundFetchData(key = fetchType, fetchedData = body))
                }
            })
        }
    }

    fun saveToken(event: String, param: JSONObject, callback: ICallback) {
        // optString returns "" for a missing key, so an absent token fails here the same way as an
        // empty one.
        val token = param.optString("token")

        if (token.isNullOrEmpty()) {
            callback.onFail(apiFail(event, "token is invalid"))
            return
        }

        // The token is its own entry under key "token", separate from the "pre" and "periodic"
        // entries written by fetch.
        val backgroundFetchData = BackgroundFetchData(
                key = "token",
                token = token
        )

        getBackgroundFetchStore().save(backgroundFetchData)
        callback.onSuccess(null)
    }

    fun getToken(event: String, param: JSONObject, callback: ICallback) {
        val backgroundFetchData = getBackgroundFetchStore().get("token")

        val token = backgroundFetchData?.token

        // A missing entry and an entry with an empty token both fail with "token not found".
        if (token.isNullOrEmpty()) {
            callback.onFail(apiFail(event, "token not found"))
            return
        }

        val result = apiOk(event)
        result.put("token", backgroundFetchData?.token)
        callback.onSuccess(result)
    }

    fun getFetchedData(event: String, param: JSONObject, callback: ICallback) {
        val fetchType = param.optString("fetchType")

        // Only the two keys written by fetch are accepted; for example, fetchType "pre" reads the
        // body saved from preFetchUrl.
        if (fetchType != "periodic" && fetchType != "pre") {
            callback.onFail(apiFail(event, "invalid fetchType"))
            return
        }

        val backgroundFetchData = getBackgroundFetchStore().get(fetchType)
        val fetchedData = backgroundFetchData?.fetchedData

        if (fetchedData.isNullOrEmpty()) {
            callback.onFail(apiFail(event, "data not found"))
            return
        }

        val result = apiOk(event)
        // Path, query and scene come from the start parameters current at call time, not from when
        // the data was fetched. When startParams is null, each of them is null.
        val startParams = host.getCurrentAppInfo().startParams

        result.put("fetchedData", backgroundFetchData?.fetchedData)
        result.put("timeStamp", backgroundFetchData?.timeStamp)
        result.put("path", startParams?.pageURL)
        result.put("query", startParams?.launchParams)
        result.put("scene", startParams?.scene)
        callback.onSuccess(result)
    }

    companion object {
        private const val TAG = "BackgroundFetchHandler"
    }
}
