package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.style.Style

internal fun PaintStepCreatorMap.putSetStrokeStyleStep() {
    // setStrokeStyle
    this["setStrokeStyle"] = { _, data ->
        CreateExtraAction.builder {
            // Style.create parses the raw style data, and onDraw then applies it to the stroke
            // paint using canvas2DContext.
            Style.create(canvas2DContext, data)
        }.onDraw { canvas, paint, style ->
            style.setStrokeStyle(canvas2DContext.context, paint)
        }.onRecycle { style ->
        }.createStep(canvas2DContext)
    }
}
