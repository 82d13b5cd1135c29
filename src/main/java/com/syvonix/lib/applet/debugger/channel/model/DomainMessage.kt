package com.syvonix.lib.applet.debugger.channel.model

import com.syvonix.lib.applet.debugger.json.annotation.JsonField

/** A message of one domain of the channel ("runtime" for DevTools protocol traffic). */
class DomainMessage(@field:JsonField @JvmField val domain: String, @field:JsonField @JvmField val payload: Any?)
