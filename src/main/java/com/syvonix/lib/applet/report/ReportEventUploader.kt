package com.syvonix.lib.applet.report

import com.google.gson.JsonParser
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.ReportConfigCache
import com.syvonix.lib.applet.modules.store.FinStore
import com.syvonix.lib.applet.network.api.RestApiFactory
import com.syvonix.lib.applet.rest.model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends recorded events to the store they belong to (their apiUrl), as that store's report
 * settings say (ReportConfigRepository): only the event codes it takes, up to its size; the
 * events wait in the recorder's local store until reportCountThreshold of them are there or
 * reportInterval has passed, and leave it once the store has them.
 */
internal class ReportEventUploader(private val recorder: EventReporter) : EventRecorder.EventCallback {

    companion object {
        private const val TAG = "ReportEventUploader"
    }

    private val repositories = ConcurrentHashMap<String, ReportConfigRepository>()
    private val configs = ConcurrentHashMap<String, ReportConfigCache>()
    private val lastUploads = ConcurrentHashMap<String, Long>()
    private val uploading = Collections.synchronizedSet(HashSet<String>())

    override fun canRecord(event: ReportEvent): Boolean = storeConfig(event.apiUrl)?.isOffline == false

    override fun processEvent(event: ReportEvent, result: (Boolean) -> Unit) {
        val storeConfig = storeConfig(event.apiUrl) ?: return result(false)
        repository(storeConfig).checkReportConfigCache(object : ReportConfigRepository.ReportConfigCallback {
            override fun onReportConfigLoaded(reportConfigCache: ReportConfigCache) {
                configs[event.apiUrl] = reportConfigCache
                val content = event.content.orEmpty()
                val code = try {
                    JsonParser().parse(content).asJsonObject.get("event_code")?.asString
                } catch (e: Exception) {
                    null
                }
                result(reportConfigCache.reportable && code in reportConfigCache.reportMsgTypes
                        && content.length <= reportConfigCache.reportMsgSizeThreshold)
            }
        })
    }

    /** The recorder keeps the events until they are sent. */
    override fun persistEvent(event: ReportEvent, result: (Boolean) -> Unit) {
        result(false)
    }

    override fun onReported(event: ReportEvent) {
        val apiUrl = event.apiUrl
        val config = configs[apiUrl] ?: return
        val now = System.currentTimeMillis()
        val lastUpload = lastUploads.getOrPut(apiUrl) { now }
        val events = recorder.queryEvents(apiUrl, config.reportCountThreshold).orEmpty()
        if (events.size >= config.reportCountThreshold || now - lastUpload >= config.reportInterval) {
            upload(apiUrl, events)
        }
    }

    private fun upload(apiUrl: String, events: List<ReportEvent>) {
        val storeConfig = storeConfig(apiUrl) ?: return
        if (events.isEmpty() || !uploading.add(apiUrl)) return
        val body = mapOf<String, Any>("events" to events.map { JsonParser().parse(it.content.orEmpty()) })
        RestApiFactory.getInstance().postEvents(gSon.toJson(storeConfig), body).enqueue(object : Callback<ApiResponse<Any>> {
            override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
                uploading.remove(apiUrl)
                if (response.isSuccessful) {
                    recorder.removeUploadedEvents(apiUrl, events)
                    lastUploads[apiUrl] = System.currentTimeMillis()
                } else {
                    FLog.e(TAG, "upload to $apiUrl: HTTP ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                uploading.remove(apiUrl)
                FLog.e(TAG, "upload to $apiUrl failed", t)
            }
        })
    }

    private fun storeConfig(apiUrl: String): FinStoreConfig? =
        FinAppClient.finAppConfig?.finStoreConfigs?.firstOrNull { it.apiServer == apiUrl }

    private fun repository(storeConfig: FinStoreConfig): ReportConfigRepository =
        repositories.getOrPut(storeConfig.apiServer) {
            val application = FinAppClient.application!!
            ReportConfigRepository(application, FinStore(application, FinAppClient.finAppConfig!!, storeConfig))
        }
}
