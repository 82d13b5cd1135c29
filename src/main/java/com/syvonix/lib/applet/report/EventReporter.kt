/*
 * Declares the contract for recording applet lifecycle, page, interaction, exception, monitoring
 * and custom events, and for reading back stored events in batches per API server. Every record
 * method takes the same applet identity fields, appletId through apiUrl, followed by its own event
 * fields. The apiUrl given there is the key under which EventRecorder stores events, so
 * queryEvents and removeUploadedEvents must be called with that same value. Callback is an empty
 * marker, and an implementation decides which callback subtypes it keeps.
 */
package com.syvonix.lib.applet.report

import com.syvonix.lib.applet.db.entity.ReportEvent

interface EventReporter {
    /**
     * The bound only requires the Callback marker; EventRecorder silently ignores callbacks that
     * are not its EventCallback.
     */
    fun <T : Callback> addCallback(callback: T)

    /**
     * A null result and an empty list are distinct outcomes; count caps the batch size, and
     * EventRecorder passes it to take, so it must not be negative.
     */
    fun queryEvents(apiServer: String, count: Int): List<ReportEvent>?

    fun removeUploadedEvents(apiServer: String, events: List<ReportEvent>)

    /**
     * Carries no members, so any class can register; the receiving implementation filters by
     * subtype.
     */
    interface Callback

    /**
     * startTime and timestamp are separate values: startTime goes into the payload, timestamp onto
     * the event itself.
     */
    fun recordAppletStart(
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
        path: String)

    fun recordPageShow(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        pageId: String,
        pagePath: String,
        timestamp: Long)

    fun recordPageHide(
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
        duration: Long)

    /**
     * from is supplied by the caller, though EventRecorder may replace it with the running
     * applet's own value.
     */
    fun recordAppletShow(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        from: Int)

    fun recordAppletLaunch(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        from: Int)

    fun recordElementClick(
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
        elementType: String)

    /**
     * EventRecorder implements this as a no-op, so through that implementation the call records
     * nothing.
     */
    fun recordAppletDesc(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long)

    fun recordAppletStartFail(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        desc: String,
        timestamp: Long)

    fun recordAppletClose(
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
        path: String)

    fun recordAppletHide(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        duration: Long,
        path: String)

    fun recordAppletShare(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long)

    fun recordPageLoad(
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
        duration: Long)

    fun recordAccessException(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        url: String,
        desc: String,
        timestamp: Long)

    /**
     * payload is raw JSON text that EventRecorder parses into an object; malformed text makes the
     * call throw.
     */
    fun recordApmMonitor(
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
        payload: String)

    /**
     * customData follows the same JSON object rule as recordApmMonitor.
     */
    fun recordCustomEvent(
        appletId: String,
        appletVersion: String,
        appType: Int,
        isPreview: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        timestamp: Long,
        customData: String)
}
