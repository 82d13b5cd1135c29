/*
 * Registers the setMiterLimit step, which reads the limit when the step is created and sets it as
 * the paint's stroke miter when drawn.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction

internal fun PaintStepCreatorMap.putSetMiterLimitStep() {
    // setMiterLimit
    this["setMiterLimit"] = { _, data ->
        CreateExtraAction.builder {
            // optDouble yields NaN for a missing or non-numeric entry, and toFloat keeps it as
            // NaN.
            data.optDouble(0).toFloat()
        }.onDraw { _, paint, miter ->
            paint.strokeMiter = miter
        }.createStep(canvas2DContext)
    }
}
