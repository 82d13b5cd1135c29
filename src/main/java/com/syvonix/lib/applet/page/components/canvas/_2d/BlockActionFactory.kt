/*
 * Adapts a lambda into a step factory that tags each step it builds with its command name.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory
import org.json.JSONArray

class BlockActionFactory(
    private val block: (String, JSONArray) -> DrawStep
) : OnDrawActionFactory {

    override fun create(method: String, data: JSONArray): DrawStep {
        // Any name the block set is overwritten by the method key.
        return block.invoke(method, data).apply {
            name = method
        }
    }

}
