/*
 * Registers the setTextBaseline step, which captures the baseline name from index 0 and copies it
 * unchanged onto the paint when drawn.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction

internal fun PaintStepCreatorMap.putSetTextBaselineStep() {
    // setTextBaseline
    this["setTextBaseline"] = { _, data ->
        CreateExtraAction.builder {
            // Unlike setTextAlign, this name is not checked against any list.
            data.optString(0)
        }.onDraw { _, paint, baseline ->
            paint.textBaseline = baseline
        }.createStep(canvas2DContext)
    }
}
