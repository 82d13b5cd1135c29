/*
 * Builds the JSON text of a request to join a channel by id, marked with type sdk, by wrapping the
 * fields in ChannelRequest and serializing it with ObjectMapper.
 */
package com.syvonix.lib.applet.channel

import com.syvonix.lib.applet.debugger.channel.model.ChannelRequest
import com.syvonix.lib.applet.debugger.json.ObjectMapper
import org.json.JSONObject

object ChannelConnector {

    private fun toJson(any: Any): String {
        // ObjectMapper converts the request into a JSONObject, and toString gives its JSON text.
        return ObjectMapper().convertValue(any, JSONObject::class.java).toString()
    }

    fun connectToChannel(channelId: String): String {
        return toJson(
            ChannelRequest(
                JSONObject()
                    .put("action", "connectToChannel")
                    .put("channelId", channelId)
                    .put("type", "sdk")
            )
        )
    }

}
