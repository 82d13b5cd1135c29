/*
 * Registers the setLineJoin step. The builder captures the join name from index 0 when the step is
 * created, and onDraw later applies it to the paint's stroke join.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction

internal fun PaintStepCreatorMap.putSetLineJoinStep() {
    // setLineJoin
    this["setLineJoin"] = { _, data ->
        CreateExtraAction
            .builder { data.optString(0) }
            .onDraw { _, paint, join ->
                if (Canvas2DContext.LINE_JOINS.contains(join)) {
                    // Only names listed in LINE_JOINS reach valueOf, so any other name leaves the
                    // join unchanged; for example "round" becomes Paint.Join.ROUND.
                    paint.strokeJoin = Paint.Join.valueOf(join.uppercase())
                }
            }
            .createStep(canvas2DContext)
    }
}
