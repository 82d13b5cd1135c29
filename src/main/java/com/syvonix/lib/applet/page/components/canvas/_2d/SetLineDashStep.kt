package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.DashPathEffect
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction

internal fun PaintStepCreatorMap.putSetLineDashStep() {
    // setLineDash
    this["setLineDash"] = { _, data ->
        CreateExtraAction.builder {
            // Android's DashPathEffect needs two or more intervals: an odd-length list is repeated,
            // and an empty one leaves no effect, a solid line. Index 1 is the dash phase.
            listOfNotNull(
                data.getJSONArray(0).run {
                    FloatArray(length()) { index ->
                        optDouble(index).toFloat()
                    }
                }.takeIf { it.isNotEmpty() }?.let { intervals ->
                    DashPathEffect(
                        if (intervals.size % 2 == 1) intervals + intervals else intervals,
                        data.optDouble(1).toFloat()
                    )
                }
            )
        }.onDraw { _, paint, effect ->
            paint.pathEffect = effect.firstOrNull()
        }.createStep(canvas2DContext)
    }
}
