/*
 * Turns each record call into a typed event, drops it when the applet's store config is marked
 * offline, and fills in the source, a token derived from the configured user id and the network
 * type. It then converts the event to a ReportEvent for the registered callbacks. The first
 * callback in the shared set whose canRecord accepts the event runs processEvent. Only when that
 * succeeds and persistEvent reports false is the event written to the store for its apiUrl and
 * announced to every callback through onReported. queryEvents and removeUploadedEvents read and
 * prune that same per-server store, so an uploader can take a batch and later delete exactly those
 * ids.
 */
package com.syvonix.lib.applet.report

import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.NetworkUtils
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.AccessExceptionEvent
import com.syvonix.lib.applet.modules.report.model.AccessExceptionEventPayload
import com.syvonix.lib.applet.modules.report.model.ApmMonitorEvent
import com.syvonix.lib.applet.modules.report.model.AppletCloseEvent
import com.syvonix.lib.applet.modules.report.model.AppletCloseEventPayload
import com.syvonix.lib.applet.modules.report.model.AppletCustomEvent
import com.syvonix.lib.applet.modules.report.model.AppletHideEvent
import com.syvonix.lib.applet.modules.report.model.AppletHideEventPayload
import com.syvonix.lib.applet.modules.report.model.AppletLaunchEvent
import com.syvonix.lib.applet.modules.report.model.AppletShareEvent
import com.syvonix.lib.applet.modules.report.model.AppletShowEvent
import com.syvonix.lib.applet.modules.report.model.AppletStartEvent
import com.syvonix.lib.applet.modules.report.model.AppletStartEventPayload
import com.syvonix.lib.applet.modules.report.model.AppletStartFailEvent
import com.syvonix.lib.applet.modules.report.model.AppletStartFailEventPayload
import com.syvonix.lib.applet.modules.report.model.ElementClickEvent
import com.syvonix.lib.applet.modules.report.model.ElementClickEventPayload
import com.syvonix.lib.applet.modules.report.model.Event
import com.syvonix.lib.applet.modules.report.model.EventPayload
import com.syvonix.lib.applet.modules.report.model.PageHideEvent
import com.syvonix.lib.applet.modules.report.model.PageHideEventPayload
import com.syvonix.lib.applet.modules.report.model.PageLoadEvent
import com.syvonix.lib.applet.modules.report.model.PageLoadEventPayload
import com.syvonix.lib.applet.modules.report.model.PageShowEvent
import com.syvonix.lib.applet.modules.report.model.PageShowEventPayload
import com.syvonix.lib.applet.modules.report.model.toReportEvent
import com.syvonix.lib.applet.report.EventReporter.Callback
import com.google.gson.JsonObject

import java.util.Locale

internal class EventRecorder : EventReporter {
    companion object {
        private const val TAG = "EventRecorder"
    }

    /**
     * Lazily created LinkedHashSet: adding an equal callback twice keeps one entry, and insertion
     * order decides which callback the find in recordEvent reaches first.
     */
    private val callbacks by lazy { mutableSetOf<EventCallback>() }

    /**
     * Accepts any Callback but keeps only EventCallback instances; anything else is dropped
     * without a log and so never sees events.
     */
    override fun <T : Callback> addCallback(callback: T) {
        if (callback is EventCallback) {
            callbacks.add(callback)
        }
    }

    /**
     * The start-specific arguments are regrouped for the payload in the order desc, startTime,
     * startType, path, which differs from the parameter order.
     */
    override fun recordAppletStart(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        startTime: Long,
        desc: String,
        timestamp: Long,
        startType: String,
        path: String
    ) {
        recordEvent(AppletStartEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, AppletStartEventPayload(desc, startTime, startType, path)))
    }

    override fun recordPageShow(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        timestamp: Long
    ) {
        recordEvent(PageShowEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, PageShowEventPayload(pageId, pagePath)))
    }

    override fun recordPageHide(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        timestamp: Long,
        duration: Long
    ) {
        // PageHideEventPayload takes duration between pageId and pagePath.
        recordEvent(PageHideEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, PageHideEventPayload(pageId, duration, pagePath)))
    }

    override fun recordAppletClose(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        duration: Long,
        totalDuration: Long,
        path: String
    ) {
        val payload = AppletCloseEventPayload(totalDuration, duration, path)
        // The payload takes totalDuration before duration, the reverse of the parameter order.
        recordEvent(AppletCloseEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, payload))
    }

    override fun recordAppletDesc(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long
    ) {
        // Intentionally records nothing.
    }

    override fun recordAppletStartFail(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long
    ) {
        // Only desc reaches the payload of a start failure.
        recordEvent(AppletStartFailEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, AppletStartFailEventPayload(desc)))
    }

    override fun recordAppletShow(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        from: Int
    ) {
        // Show carries an empty payload; the given from is set on the event, but fillEventInfo
        // replaces it when the applet is found among running applets.
        recordEvent(AppletShowEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, EventPayload()).also { it.from = from })
    }

    override fun recordAppletHide(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        duration: Long,
        path: String
    ) {
        // Hide's payload is built as path then duration, the reverse of the parameter order.
        val payload = AppletHideEventPayload(path, duration)
        recordEvent(AppletHideEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, payload))
    }

    override fun recordAppletLaunch(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        from: Int
    ) {
        // Same pattern as recordAppletShow: the from set here may be overwritten by the running
        // applet's value.
        recordEvent(AppletLaunchEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, EventPayload()).also { it.from = from })
    }

    override fun recordAppletShare(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long) {
        // Share events have no event-specific data, so an empty EventPayload is used, and
        // fillEventInfo still sets its net_name.
        recordEvent(AppletShareEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, EventPayload()))
    }

    override fun recordElementClick(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        latestScene: String,
        elementId: String,
        elementName: String,
        elementContent: String,
        elementType: String) {
        val payload = ElementClickEventPayload(latestScene, elementId, elementName, elementContent, elementType)
        recordEvent(ElementClickEvent(timestamp, appletId, appletVersion, appType, isPreview, frameworkVersion, organId, apiUrl, payload))
    }

    override fun recordPageLoad(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        timestamp: Long,
        duration: Long
    ) {
        recordEvent(
            PageLoadEvent(
                timestamp,
                appletId,
                appletVersion,
                appType,
                isPreview,
                frameworkVersion,
                organId,
                apiUrl,
                PageLoadEventPayload(pageId, duration, pagePath)
            )
        )
    }

    override fun recordAccessException(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        url: String,
        desc: String,
        timestamp: Long
    ) {
        recordEvent(
            AccessExceptionEvent(
                timestamp,
                appletId,
                appletVersion,
                appType,
                isPreview,
                frameworkVersion,
                organId,
                apiUrl,
                AccessExceptionEventPayload(url, desc)
            )
        )
    }

    override fun recordApmMonitor(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        eventType: String,
        eventName: String,
        timestamp: Long,
        payload: String
    ) {
        // The payload text must be a JSON object; Gson throws on malformed text, so the call fails
        // before any event is built or stored.
        val customData: JsonObject = gSon.fromJson(payload, JsonObject::class.java)
        recordEvent(
            ApmMonitorEvent(
                eventType,
                eventName,
                timestamp,
                appletId,
                appletVersion,
                appType,
                isPreview,
                frameworkVersion,
                organId,
                apiUrl,
                customData
            )
        )
    }

    override fun recordCustomEvent(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        customData: String
    ) {
        // As in recordApmMonitor, customData must parse as a JSON object; the event itself gets an
        // empty EventPayload and the parsed object travels alongside it.
        val customJsonObject: JsonObject = gSon.fromJson(customData, JsonObject::class.java)
        recordEvent(
            AppletCustomEvent(
                timestamp,
                appletId,
                appletVersion,
                appType,
                isPreview,
                frameworkVersion,
                organId,
                apiUrl,
                EventPayload(),
                customJsonObject
            )
        )
    }

    /**
     * Only a FinAppHomeActivity exposes the store config, so when the applet has no activity or
     * another activity type the event is treated as online and recorded.
     */
    private fun isOfflineApplet(event: Event<*>): Boolean {
        val activity = FinAppEnv.getAppletActivity(event.applet_id)
        if (activity is FinAppHomeActivity) {
            return activity.appHost.finAppInfo.finStoreConfig.isOffline
        }
        return false
    }

    /**
     * Order matters here: the offline check runs first so offline applets cost nothing, and
     * enrichment happens before logging and conversion so the ReportEvent carries from, userId and
     * net_name.
     */
    private fun<Payload> recordEvent(event: Event<Payload>) {
        if (isOfflineApplet(event)) {
            return
        }
        fillEventInfo(event)
        FLog.d(TAG, "record $event")
        // With no callbacks nothing can accept the event, so it is logged and dropped rather than
        // written to the store.
        if (callbacks.isEmpty()) {
            FLog.d(TAG, "record callbacks is empty")
            return
        }

        // Conversion happens once, so the same ReportEvent object is passed to canRecord,
        // processEvent, persistEvent, the store and onReported.
        val reportEvent = toReportEvent(event)

        // Only the first accepting callback handles the event; if processEvent reports false the
        // event is discarded, and if persistEvent reports true the chain stops without touching
        // the local store. For example, with callbacks A (rejects) and B (accepts), B processes
        // it, and a false from B's persistEvent sends it to dispatchReport.
        callbacks.find { it.canRecord(reportEvent) }
            ?.run {
                processEvent(reportEvent) { result ->
                    if (result) {
                        persistEvent(reportEvent) {
                            if (!it) {
                                dispatchReport(reportEvent)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Mutates the event in place: from is taken from the running applet info when the id is
     * non-empty and the applet is running, and userId becomes a token generated from the
     * configured user id only when one is set. net_name is filled only for EventPayload payloads.
     * Requires FinAppClient.application to be set, since the non-null assertion throws otherwise.
     */
    private fun<Payload> fillEventInfo(event: Event<Payload>) {
        if (event.applet_id.isNotEmpty()) {
            FinAppClient.appletApiManager.getAppletInfoFromRunning(event.applet_id)?.let {
                event.from = it.from
            }
        }
        FinAppClient.finAppConfig?.let {
            val userId = it.userId
            if (!userId.isNullOrEmpty()) {
                event.userId = FinAppClient.appletApiManager.generateTokenWithOriginText(userId)
            }
        }
        val payload = event.payload
        if (payload is EventPayload) {
            // A null network type leaves net_name unchanged; otherwise it is lowercased with the
            // device's default locale, e.g. WIFI becomes wifi.
            NetworkUtils.getNetworkType(FinAppClient.application!!)?.lowercase(Locale.getDefault())?.let {
                payload.net_name = it
            }
        }
    }

    /**
     * Looked up through getInstance on every call; like fillEventInfo it needs
     * FinAppClient.application to be non-null.
     */
    private fun getStoreManager(): StoreManager = StoreManager.getInstance(FinAppClient.application!!)

    /**
     * Returns null when the store's loadAll yields null, otherwise the first count events in
     * loadAll's order: with five stored and count 3, the first three come back. Count 0 gives an
     * empty list, and a negative count makes take throw.
     */
    override fun queryEvents(
        apiServer: String,
        count: Int
    ): List<ReportEvent>? {
        val apiUrlStore = getStoreManager().getApiUrlStore(apiServer)
        return apiUrlStore.loadAll()?.take(count)
    }

    /**
     * Matches by id only, scanning the whole given list for every stored event; ids not present in
     * the store are ignored and an empty list removes nothing.
     */
    override fun removeUploadedEvents(
        apiServer: String,
        events: List<ReportEvent>
    ) {
        val apiUrlStore = getStoreManager().getApiUrlStore(apiServer)
        apiUrlStore.removeIf { stored -> events.any { it.id == stored.id } }
    }

    private fun dispatchReport(event: ReportEvent) {
        FLog.d(TAG, "recordReportEvent : $event")
        // The event is stored under its own apiUrl, the same key queryEvents and removeUploadedEvents use
        // as apiServer.
        getStoreManager().getApiUrlStore(event.apiUrl).addEvent(event)
        // Every registered callback is notified, not only the one whose canRecord accepted the
        // event.
        callbacks.forEach {
            it.onReported(event)
        }
    }

    /**
     * Callbacks are driven in the order canRecord, processEvent, persistEvent, onReported;
     * recordEvent continues the chain only from inside the two result lambdas, so an
     * implementation that never invokes them stops the event there.
     */
    interface EventCallback: Callback {
        fun canRecord(event: ReportEvent): Boolean

        fun processEvent(event: ReportEvent, result: (Boolean) -> Unit)

        fun persistEvent(event: ReportEvent, result: (Boolean) -> Unit)

        fun onReported(event: ReportEvent)
    }
}
