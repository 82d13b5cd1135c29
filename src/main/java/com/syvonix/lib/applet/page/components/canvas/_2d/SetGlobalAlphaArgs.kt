/*
 * Reads the global alpha from index 0 of the argument array via getColorChannel when invoked.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.modules.ext.getColorChannel
import org.json.JSONArray

internal class SetGlobalAlphaArgs(private val data: JSONArray) : () -> Int {
    override fun invoke(): Int = data.getColorChannel(0)
}
