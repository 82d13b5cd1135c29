/*
 * Decides what reporting settings the app uses, keeping them as one JSON string in preferences
 * under a key built from the configured apiServer. checkReportConfigCache is the entry point: it
 * hands back the stored settings while they are under a day old, and otherwise asks the server
 * through Retrofit. Every server outcome goes through updateReportConfigCache before the callback
 * runs, so the callback always receives what loadReportConfigCache reads back from storage. A
 * failed request stores the hard-coded defaults with a fresh timestamp, so the next server request
 * waits until that copy is a day old.
 */
package com.syvonix.lib.applet.report

import android.app.Application
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.network.api.RestApiFactory
import com.syvonix.lib.applet.modules.common.DeviceManager
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.ReportConfigCache
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.ReportConfig
import com.syvonix.lib.applet.utils.PreferenceDelegate

class ReportConfigRepository(private val application: Application, private val finStore: FinStore) {

    companion object {
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
         */
        private const val CACHE_VALID_TIME = 24 * 60 * 60 * 1000L
        private const val TAG = "PrivateReportConfig"
    }

    interface ReportConfigCallback {
        fun onReportConfigLoaded(reportConfigCache: ReportConfigCache)
    }

    private val finStoreConfig by lazy {
        finStore.getConfig()
    }

    /**
     * The property's generated setter would otherwise have the same JVM signature as the private
     * setReportConfigCacheString function below, so it is given a different JVM name.
     */
    @set:JvmName("putReportConfigCacheString")
    private var reportConfigCacheString: String by PreferenceDelegate(application, finStore.getConfig().apiServer + "_reportConfigCache", "")

    private fun requestReportConfig(callback: ReportConfigCallback) {
        RestApiFactory.getInstance().fetchReportConfig(
            config = gSon.toJson(finStoreConfig),
            sdkVersion = deviceManager.versionName
        ).enqueue(object : Callback<ApiResponse<ReportConfig?>?> {
            override fun onResponse(
                call: Call<ApiResponse<ReportConfig?>?>,
                response: Response<ApiResponse<ReportConfig?>?>
            ) {
                // A successful response with a null body or null data leaves storage unchanged,
                // because updateReportConfigCache returns early on null.
                if (response.isSuccessful) {
                    val result = response.body()
                    FLog.d(TAG, "getReportConfig success")
                    val data = result?.data
                    updateReportConfigCache(data)
                } else {
                    FLog.d(
                        "RestUtil",
                        "response is not successful:$response"
                    )
                    val apiError: ApiError = ApiError.convert(response)
                    // The server's errorMsg is used unless it is null or blank, in which case the
                    // raw body error is logged instead.
                    val error = if (apiError.errorMsg.isNullOrBlank()) apiError.bodyError else apiError.errorMsg
                    FLog.e(TAG, "getReportConfig error : ${Throwable(error).localizedMessage}")
                    updateReportConfigCache(createDefaultReportConfig())
                }
                // This runs after both branches, so the callback sees the stored result and not
                // the raw response.
                callback.onReportConfigLoaded(loadReportConfigCache())
            }

            override fun onFailure(call: Call<ApiResponse<ReportConfig?>?>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                FLog.e(TAG, "getReportConfig error : ${t.localizedMessage}")
                updateReportConfigCache(createDefaultReportConfig())
                callback.onReportConfigLoaded(loadReportConfigCache())
            }
        })
    }

    fun checkReportConfigCache(callback: ReportConfigCallback) {
        val lastReportConfigCache = ReportConfigCache.fromJson(reportConfigCacheString)
        FLog.d(TAG, "checkReportConfigCache reportConfigCache : $lastReportConfigCache")
        if (lastReportConfigCache == null) {
            requestReportConfig(callback)
        } else {
            // A default cache holds cacheTime -1, so now minus -1 always exceeds the limit and a
            // request follows.
            if (System.currentTimeMillis() - lastReportConfigCache.cacheTime > CACHE_VALID_TIME) {
                // request and cache
                requestReportConfig(callback)
            } else {
                callback.onReportConfigLoaded(lastReportConfigCache)
            }
        }
    }

    /**
     * Each non-null server field replaces the current value, and null fields keep the stored one.
     * Seconds become milliseconds and kilobytes become bytes, so a reportInterval of 43200 is
     * stored as 43,200,000 and a reportMsgSizeThreshold of 10 is stored as 10,240.
     */
    fun updateReportConfigCache(reportConfig: ReportConfig?) {
        FLog.d(TAG, "updateReportConfigCache reportConfig : $reportConfig")
        reportConfig ?: return
        // If nothing can be parsed from storage, this first writes the defaults, so the merge
        // always has a base.
        val currentCache = loadReportConfigCache()
        val reportConfigCache = ReportConfigCache(
            reportConfig.reportable ?: currentCache.reportable,
            reportConfig.reportCountThreshold ?: currentCache.reportCountThreshold,
            reportConfig.reportInterval?.times(1000) ?: currentCache.reportInterval,
            reportConfig.reportMsgSizeThreshold?.times(1024) ?: currentCache.reportMsgSizeThreshold,
            reportConfig.reportMsgTypes?.toList() ?: currentCache.reportMsgTypes,
            System.currentTimeMillis()
        )
        val json = reportConfigCache.toJson()
        FLog.d(TAG, "updateReportConfigCache reportConfigCacheString : $json")
        setReportConfigCacheString(json)
    }

    /**
     * Never returns null: a missing or unparseable stored string is replaced by the defaults,
     * which are written back before returning.
     */
    private fun loadReportConfigCache(): ReportConfigCache {
        var reportConfigCache = ReportConfigCache.fromJson(reportConfigCacheString)
        FLog.d(TAG, "getReportConfigCache reportConfigCache : $reportConfigCache")
        if (reportConfigCache == null) {
            reportConfigCache = createDefaultReportConfigCache()
            setReportConfigCacheString(reportConfigCache.toJson())
        }
        FLog.d(TAG, "getReportConfigCache reportConfigCacheString : $reportConfigCacheString")
        return reportConfigCache
    }

    /**
     * Values are already in milliseconds and bytes. The cacheTime of -1 makes this copy count as
     * stale on the next check.
     */
    private fun createDefaultReportConfigCache(): ReportConfigCache {
        return ReportConfigCache(
            true,
            100,
            12 * 60 * 60 * 1000,
            10 * 1024,
            listOf("applet_start"),
            -1
        )
    }

    /**
     * The same defaults in server units (seconds and kilobytes), so passing them through
     * updateReportConfigCache yields the values of createDefaultReportConfigCache with a current
     * timestamp.
     */
    private fun createDefaultReportConfig(): ReportConfig {
        return ReportConfig(
            true,
            100,
            43200,
            10,
            listOf("applet_start")
        )
    }

    private fun setReportConfigCacheString(reportConfigCacheString: String) {
        this.reportConfigCacheString = reportConfigCacheString
    }

    private val deviceManager: DeviceManager by lazy {
        DeviceManager(application)
    }
}
