/*
 * Pairs a script id with its URL, which defaults to the id under the current app prefix.
 */
package com.syvonix.lib.applet.debugger

import com.syvonix.lib.applet.debugger.json.annotation.JsonField

class ScriptReference(
    @field:JsonField @JvmField val scriptId: String,
    @field:JsonField @JvmField val url: String = addPrefix(scriptId)
)
