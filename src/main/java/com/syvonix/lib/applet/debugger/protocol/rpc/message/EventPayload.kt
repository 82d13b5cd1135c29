package com.syvonix.lib.applet.debugger.protocol.rpc.message

import com.syvonix.lib.applet.debugger.json.annotation.JsonField
import org.json.JSONObject

/** A DevTools protocol message: an event has no id. */
class EventPayload(
    @field:JsonField @JvmField val id: Int?,
    @field:JsonField @JvmField val method: String?,
    @field:JsonField @JvmField val params: JSONObject?
)
