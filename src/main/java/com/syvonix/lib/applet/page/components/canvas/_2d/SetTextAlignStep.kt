/*
 * Registers the setTextAlign step. It captures the alignment name at creation and, when drawn,
 * sets the paint's text alignment, skipping names that are not in TEXT_ALIGNS.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction

internal fun PaintStepCreatorMap.putSetTextAlignStep() {
    // setTextAlign
    this["setTextAlign"] = { _, data ->
        CreateExtraAction.builder {
            data.optString(0)
        }.onDraw { _, paint, align ->
            if (Canvas2DContext.TEXT_ALIGNS.contains(align)) {
                // Android's Paint.Align has no start/end, map them to left/right
                val finalAlign = when (align) {
                    "start" -> "left"
                    "end" -> "right"
                    else -> align
                }
                // After mapping, uppercasing gives the enum name; for example "end" becomes
                // "right" and then Paint.Align.RIGHT.
                paint.textAlign = Paint.Align.valueOf(finalAlign.uppercase())
            }

        }.createStep(canvas2DContext)
    }
}
