package com.syvonix.lib.applet.debugger.channel.model

import com.syvonix.lib.applet.debugger.json.annotation.JsonField

/** A message sent through the debug channel to DevTools. */
class ChannelMessage(@field:JsonField @JvmField val data: DomainMessage)
