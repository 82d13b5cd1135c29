package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.DashPathEffect
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction

internal fun PaintFactoryMap2.putMap2_10() {
    // setLineDash
    this["setLineDash"] = { _, data ->
        CreateExtraAction.builder {
            // Android's DashPathEffect throws if intervals has fewer than two entries. Index 1 is
            // the dash phase.
            DashPathEffect(
                data.getJSONArray(0).run {
                    FloatArray(length()) { index ->
                        optDouble(index).toFloat()
                    }
                },
                data.optDouble(1).toFloat()
            )
        }.onDraw { _, paint, effect ->
            paint.pathEffect = effect
        }.createStep(outer)
    }
}
