package com.syvonix.lib.applet.modules.report.model

import com.google.gson.JsonObject

/**
 * A performance (APM) measurement that an applet reports: its type is the type key, its data the
 * custom data.
 */
data class ApmMonitorEvent(
    val eventType: String,
    val eventName: String,
    override val timestamp: Long,
    override val applet_id: String,
    override val applet_ver: String,
    override val applet_sequence: Int,
    override val is_gray: Boolean,
    override val basic_pack_version: String,
    override val organ_id: String,
    override val api_url: String,
    override val custom_data: JsonObject,
    override val payload: EventPayload = EventPayload()
) : Event<EventPayload>(
    eventType, eventName,
    timestamp, applet_id, applet_ver, applet_sequence, is_gray, basic_pack_version, organ_id, api_url, payload, custom_data
)
