package com.syvonix.lib.applet.modules.report.model

import com.google.gson.JsonObject

/**
 * A report event of an applet: its type key (event_code) and name, the applet's data, and the payload
 * of the type. from and userId are filled in when the event is recorded. The types override the
 * applet's fields, so only their fields go into the event's JSON (the base's are transient).
 */
abstract class Event<Payload>(
    val event_code: String,
    val event_name: String,
    @Transient open val timestamp: Long,
    @Transient open val applet_id: String,
    @Transient open val applet_ver: String,
    @Transient open val applet_sequence: Int,
    @Transient open val is_gray: Boolean,
    @Transient open val basic_pack_version: String,
    @Transient open val organ_id: String,
    @Transient open val api_url: String,
    @Transient open val payload: Payload,
    @Transient open val custom_data: JsonObject? = null
) {
    var from: Int? = null

    var userId: String? = null
}
