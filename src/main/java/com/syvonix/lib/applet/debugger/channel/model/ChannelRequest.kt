package com.syvonix.lib.applet.debugger.channel.model

import com.syvonix.lib.applet.debugger.json.annotation.JsonField
import org.json.JSONObject

/** A request to the debug channel server, such as joining a channel. */
class ChannelRequest(@field:JsonField @JvmField val data: JSONObject)
