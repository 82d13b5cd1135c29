package com.syvonix.lib.applet.modules.report.model

/**
 * Type key "applet_start_fail", with its AppletStartFailEventPayload.
 */
data class AppletStartFailEvent(
    override val timestamp: Long,
    override val applet_id: String,
    override val applet_ver: String,
    override val applet_sequence: Int,
    override val is_gray: Boolean,
    override val basic_pack_version: String,
    override val organ_id: String,
    override val api_url: String,
    override val payload: AppletStartFailEventPayload
) : Event<EventPayload>(
    "applet_start_fail", "小程序启动失败",
    timestamp, applet_id, applet_ver, applet_sequence, is_gray, basic_pack_version, organ_id, api_url, payload
)
