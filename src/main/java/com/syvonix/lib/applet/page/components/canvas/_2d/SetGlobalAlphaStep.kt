package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetGlobalAlphaStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        // Parsing and drawing are delegated to SetGlobalAlphaArgs and SetGlobalAlphaDraw;
        // this only binds them to the context.
        return Canvas2DContext.CreateExtraAction
            .builder(SetGlobalAlphaArgs(data))
            .onDraw(SetGlobalAlphaDraw)
            .createStep(owner.canvas2DContext)
    }
}
