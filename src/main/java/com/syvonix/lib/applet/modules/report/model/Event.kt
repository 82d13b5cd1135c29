package com.syvonix.lib.applet.modules.report.model

import com.google.gson.JsonObject

/**
 * A report event of an applet: its type key (event_code) and name, the applet's data, and the payload
 * of the type. from and userId are filled in when the event is recorded.
 */
abstract class Event<Payload>(
    val event_code: String,
    val event_name: String,
    open val timestamp: Long,
    open val applet_id: String,
    open val applet_ver: String,
    open val applet_sequence: Int,
    open val is_gray: Boolean,
    open val basic_pack_version: String,
    open val organ_id: String,
    open val api_url: String,
    open val payload: Payload,
    open val custom_data: JsonObject? = null
) {
    var from: Int? = null

    var userId: String? = null
}
