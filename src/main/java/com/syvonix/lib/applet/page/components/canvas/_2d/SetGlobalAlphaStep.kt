package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetGlobalAlphaStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        // Parsing and drawing are delegated to PaintFactoryStep16Args and PaintFactoryStep16Draw;
        // this only binds them to the context.
        return Canvas2DContext.CreateExtraAction
            .builder(PaintFactoryMap2_16_1(data))
            .onDraw(PaintFactoryMap2_16_2)
            .createStep(owner.canvas2DContext)
    }
}
