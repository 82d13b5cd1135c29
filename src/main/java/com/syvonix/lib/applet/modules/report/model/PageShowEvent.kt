package com.syvonix.lib.applet.modules.report.model

/**
 * Type key "page_show", with its PageShowEventPayload.
 */
data class PageShowEvent(
    override val timestamp: Long,
    override val applet_id: String,
    override val applet_ver: String,
    override val applet_sequence: Int,
    override val is_gray: Boolean,
    override val basic_pack_version: String,
    override val organ_id: String,
    override val api_url: String,
    override val payload: PageShowEventPayload
) : Event<EventPayload>(
    "page_show", "页面显示",
    timestamp, applet_id, applet_ver, applet_sequence, is_gray, basic_pack_version, organ_id, api_url, payload
)
