/*
 * Maps the image preload method to an UnsupportedAction step, passing the method name and
 * arguments through, so the call still yields a DrawStep.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.UnsupportedAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class PreloadImageStep(private val owner: CanvasFactoryMapProvider) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2d.newStep(UnsupportedAction(method, data))
    }
}
