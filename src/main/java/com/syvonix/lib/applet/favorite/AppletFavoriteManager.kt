/*
 * Keeps an in-memory cache of favorite flags, one per user and applet, and uses RestUtil to read,
 * add, remove and list favorites on the store backend. Each network method first checks the host's
 * store config, app type and user id, and returns early when a check fails. The user id is sent
 * either as plain text or encoded by encodeContentBySM, depending on encryptUserId. The serialized
 * store config is sent with it. When a refresh, add or remove succeeds, the cached entry for that
 * user and app is replaced, and isFavorite reads only that cache, so it returns null until one of
 * those calls has succeeded.
 */
package com.syvonix.lib.applet.favorite

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.favorite.model.AppletFavoriteState
import com.syvonix.lib.applet.modules.favorite.req.AppletFavoriteStateChangeReq
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateChangeResp
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateResp
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.modules.log.FLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.rest.api.RestUtil
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder
import java.util.Vector

/**
 * The private constructor leaves instance as the only way to get the manager.
 */
class AppletFavoriteManager private constructor() {
    /**
     * Each writer removes the old match before adding, so each userId/appId pair normally has one
     * entry.
     */
    private val states = Vector<AppletFavoriteState>()

    companion object {
        // Built on the first read of instance. Kotlin's default lazy is synchronized, so
        // concurrent first reads get the same object.
        private val lazyInstance: Lazy<AppletFavoriteManager> = lazy {
            AppletFavoriteManager()
        }

        val instance: AppletFavoriteManager get() = lazyInstance.value
    }

    /**
     * Returns the first entry that matches both ids. A null id returns null at once instead of
     * being compared.
     */
    private fun findState(userId: String?, appId: String?): AppletFavoriteState? {
        if (userId == null || appId == null) {
            return null
        }
        return states.firstOrNull {
            it.userId == userId && it.appId == appId
        }
    }

    /**
     * Null means unknown: nothing has been cached yet, or an id was null. It is different from a
     * cached false, which comes from a server reply or a removal.
     */
    fun isFavorite(userId: String?, appId: String?): Boolean? {
        val state = findState(userId, appId)
        return state?.isFavorite
    }

    /**
     * Fetches the current flag and caches it, with no callback, so callers see the result only
     * through a later isFavorite. It returns silently when the store is offline, the app type is
     * not "release", the favorite menu is hidden, or either id is empty.
     */
    fun refreshFavoriteState(host: Host) {
        val appInfo = host.finAppInfo
        if (appInfo.finStoreConfig.isOffline) {
            return
        }
        if (appInfo.appType != "release") {
            return
        }
        val uiConfig = host.finAppConfig.uiConfig
        if (uiConfig.isHideFavoriteMenu) {
            return
        }
        // A null userId becomes "", so the emptiness check below handles both null and empty.
        val userId = host.finAppConfig.userId ?: ""
        val appId = host.appId
        if (userId.isEmpty() || appId.isEmpty()) {
            return
        }
        val finStoreConfig = appInfo.finStoreConfig
        // Either the plain or the SM-encoded user id is sent, never both
        var context: String? = null
        var resolvedUserId: String? = null
        if (finStoreConfig.encryptUserId) {
            resolvedUserId = SDKCoreManagerHolder.get().encodeContentBySM(userId)
        } else {
            context = userId
        }
        // The request is asynchronous and the cache changes only inside the callback, so calling
        // isFavorite right after this still returns the old value.
        RestUtil.get().launchState(gSon.toJson(finStoreConfig), appId, context, resolvedUserId)
            .enqueue(object : Callback<ApiResponse<AppletFavoriteStateResp>> {
                override fun onResponse(
                    call: Call<ApiResponse<AppletFavoriteStateResp>>,
                    response: Response<ApiResponse<AppletFavoriteStateResp>>
                ) {
                    if (response.isSuccessful) {
                        // If the body, data or flag is missing, the method returns without logging
                        // and the cache is left unchanged.
                        val isFavorite = response.body()?.data?.isFavorite ?: return
                        val newState = AppletFavoriteState(userId, appId, isFavorite)
                        // Removing before adding keeps one entry per pair. For example, a cached
                        // (u1, a1, false) followed by a reply of true leaves only (u1, a1, true).
                        findState(userId, appId)?.let { state ->
                            states.remove(state)
                        }
                        states.add(newState)
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        // Uses errorMsg, or bodyError when errorMsg is blank.
                        var errorMsg = apiError.errorMsg
                        if (errorMsg.isBlank()) {
                            errorMsg = apiError.bodyError
                        }
                        Throwable(errorMsg).localizedMessage
                    }
                }

                // Transport or conversion failures only log, and the cache keeps its previous
                // value.
                override fun onFailure(call: Call<ApiResponse<AppletFavoriteStateResp>>, t: Throwable) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    t.localizedMessage
                }

            })
    }

    /**
     * Marks the host's current applet as a favorite. Unlike refreshFavoriteState, every early exit
     * calls onError, and isHideFavoriteMenu is not checked.
     */
    fun addFavorite(host: Host, onSuccess: () -> Unit, onError: () -> Unit) {
        val appInfo = host.finAppInfo
        if (appInfo.finStoreConfig.isOffline) {
            onError()
            return
        }
        if (appInfo.appType != "release") {
            onError()
            return
        }
        val userId = host.finAppConfig.userId ?: ""
        val appId = host.appId
        if (userId.isEmpty() || appId.isEmpty()) {
            onError()
            return
        }

        val finStoreConfig = appInfo.finStoreConfig

        var context: String? = null
        var resolvedUserId: String? = null
        if (finStoreConfig.encryptUserId) {
            resolvedUserId = SDKCoreManagerHolder.get().encodeContentBySM(userId)
        } else {
            context = userId
        }

        val body = AppletFavoriteStateChangeReq(appId, context, resolvedUserId)
        RestUtil.get().addFavorite(gSon.toJson(finStoreConfig), body)
            .enqueue(object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
                override fun onResponse(
                    call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                    response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
                ) {
                    if (response.isSuccessful) {
                        // Any successful HTTP status counts as added, and the body is not read.
                        // The cache is set to true before onSuccess runs, so a caller that reads
                        // isFavorite in onSuccess sees true.
                        val newState = AppletFavoriteState(userId, appId, true)
                        findState(userId, appId)?.let { state ->
                            states.remove(state)
                        }
                        states.add(newState)
                        onSuccess()
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        var errorMsg = apiError.errorMsg
                        if (errorMsg.isBlank()) {
                            errorMsg = apiError.bodyError
                        }
                        Throwable(errorMsg).also { t ->
                            onError()
                        }.localizedMessage
                    }
                }

                // onError takes no argument, so a caller cannot tell a network failure from a
                // rejected request or a failed precondition.
                override fun onFailure(call: Call<ApiResponse<AppletFavoriteStateChangeResp>>, t: Throwable) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    onError()
                    t?.localizedMessage
                }

            })
    }

    /**
     * Same flow as addFavorite, but for the appId passed in, which may differ from host.appId. The
     * user id and store config still come from host.
     */
    fun removeFavoriteOfApp(appId: String, host: Host, onSuccess: () -> Unit, onError: () -> Unit) {
        val appInfo = host.finAppInfo
        if (appInfo.finStoreConfig.isOffline) {
            onError()
            return
        }
        if (appInfo.appType != "release") {
            onError()
            return
        }
        val userId = host.finAppConfig.userId ?: ""
        // The appId checked here is the parameter, so a caller that passes an empty id gets
        // onError before any request is sent.
        if (userId.isEmpty() || appId.isEmpty()) {
            onError()
            return
        }

        val finStoreConfig = appInfo.finStoreConfig
        var context: String? = null
        var resolvedUserId: String? = null
        if (finStoreConfig.encryptUserId) {
            resolvedUserId = SDKCoreManagerHolder.get().encodeContentBySM(userId)
        } else {
            context = userId
        }

        val body = AppletFavoriteStateChangeReq(appId, context, resolvedUserId)
        RestUtil.get().removeFavorite(gSon.toJson(finStoreConfig), body)
            .enqueue(object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
                override fun onResponse(
                    call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                    response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
                ) {
                    if (response.isSuccessful) {
                        // Caches false for this appId, so isFavorite(userId, appId) then returns
                        // false instead of null.
                        val newState = AppletFavoriteState(userId, appId, false)
                        findState(userId, appId)?.let { state ->
                            states.remove(state)
                        }
                        states.add(newState)
                        onSuccess()
                    } else {
                        FLog.d("RestUtil", "response is not successful:$response")
                        val apiError = ApiError.convert(response)
                        var errorMsg = apiError.errorMsg
                        if (errorMsg.isBlank()) {
                            errorMsg = apiError.bodyError
                        }
                        Throwable(errorMsg).also { t ->
                            onError()
                        }.localizedMessage
                    }
                }

                override fun onFailure(call: Call<ApiResponse<AppletFavoriteStateChangeResp>>, t: Throwable) {
                    FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                    onError()
                    t?.localizedMessage
                }

            })
    }

    /**
     * Removes the favorite for the applet that the host is running.
     */
    fun removeFavorite(host: Host, onSuccess: () -> Unit, onError: () -> Unit) {
        removeFavoriteOfApp(host.appId, host, onSuccess, onError)
    }

    /**
     * Fetches one page of the favorites list and passes page and size through as given, including
     * null. Unlike the other methods, it skips the offline and app-type checks and never reads or
     * changes the cache.
     */
    fun fetchFavoriteList(
        host: Host,
        page: Int?,
        size: Int?,
        onSuccess: (FavoriteAppletListResp?) -> Unit,
        onError: () -> Unit
    ) {
        val userId = host.finAppConfig.userId ?: ""
        if (userId.isEmpty()) {
            onError()
            return
        }
        val finStoreConfig = host.finAppInfo.finStoreConfig
        var context: String? = null
        var resolvedUserId: String? = null
        if (finStoreConfig.encryptUserId) {
            resolvedUserId = SDKCoreManagerHolder.get().encodeContentBySM(userId)
        } else {
            context = userId
        }
        // FavoriteListCallback handles the reply and turns it into onSuccess or onError.
        RestUtil.get().fetchFavoriteList(gSon.toJson(finStoreConfig), context, resolvedUserId, page, size)
            .enqueue(FavoriteListCallback(onSuccess, onError))
    }

}
