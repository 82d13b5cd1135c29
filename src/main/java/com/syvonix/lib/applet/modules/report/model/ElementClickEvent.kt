/*
 * Describes one element-click report: it has the same fields as the show and share events, and
 * only its fixed code "element_click" and display name tell it apart.
 */
package com.syvonix.lib.applet.modules.report.model

/**
 * The payload type is EventPayload, the same as in the other events, so details of the clicked
 * element have to be carried in that shared payload shape.
 */
data class ElementClickEvent(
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
        event_code = "element_click",
        event_name = "小程序元素点击",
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
