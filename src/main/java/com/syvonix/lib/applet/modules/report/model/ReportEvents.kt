package com.syvonix.lib.applet.modules.report.model

import com.syvonix.lib.applet.db.entity.ReportEvent
import com.syvonix.lib.applet.modules.common.gSon
import java.util.UUID

/**
 * The stored form of an event: a new id, the server it goes to and the event as JSON.
 */
fun toReportEvent(event: Event<*>): ReportEvent {
    return ReportEvent(UUID.randomUUID().toString(), event.api_url, gSon.toJson(event))
}
