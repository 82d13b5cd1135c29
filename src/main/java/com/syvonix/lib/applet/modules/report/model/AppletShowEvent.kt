/*
 * Describes one show report: it passes the caller's timestamp, applet, organ, endpoint and payload
 * values to Event and fixes the event code as "applet_show".
 */
package com.syvonix.lib.applet.modules.report.model

/**
 * Each parameter overrides the base property of the same name and is also passed to Event's
 * constructor, so the subclass and the base class report the same values.
 */
data class AppletShowEvent(
        override val timestamp: Long,
        override val applet_id: String,
        override val applet_ver: String,
        override val applet_sequence: Int,
        override val is_gray: Boolean,
        override val basic_pack_version: String,
        override val organ_id: String,
        override val api_url: String,
        override val payload: EventPayload
) : Event<EventPayload>(
        event_code = "applet_show",
        event_name = "小程序显示",
        timestamp = timestamp,
        applet_id = applet_id,
        applet_ver = applet_ver,
        applet_sequence = applet_sequence,
        is_gray = is_gray,
        basic_pack_version = basic_pack_version,
        organ_id = organ_id,
        api_url = api_url,
        payload = payload
)
