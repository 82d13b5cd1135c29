/*
 * Builds the table that maps canvas paint-setter names to step factories. Each invoke first fills
 * a PaintStepCreatorMap and looks creators up in it by name. These sit alongside dedicated step
 * classes and inline CreateExtraAction builders, and all are wrapped through
 * canvas2DContext.factory. The builder steps get their value from the command's JSON data and only
 * apply it to the Paint in onDraw. Every call returns a fresh map with fresh creators.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

internal class Canvas2DPaintFactoryMap(
    internal val canvas2DContext: Canvas2DContext
) : () -> Map<String, OnDrawActionFactory> {

    override fun invoke(): Map<String, OnDrawActionFactory> {
        // These puts must run before the getValue lookups below, because getValue throws
        // NoSuchElementException for a key that was never put.
        val stepCreators = PaintStepCreatorMap(canvas2DContext).apply {
            putSetStrokeStyleStep(); putSetLineDashStep(); putSetLineJoinStep(); putSetMiterLimitStep(); putSetShadowStep(); putSetTextAlignStep(); putSetTextBaselineStep()
        }
        return mapOf(
            "setStrokeStyle" to canvas2DContext.factory(stepCreators.getValue("setStrokeStyle")),
            "setFillStyle" to canvas2DContext.factory(SetFillStyleStep(this)),
            "setLineWidth" to canvas2DContext.factory(SetLineWidthStep(this)),
            "setFont" to canvas2DContext.factory(SetFontStep(this)),
            "setFontSize" to canvas2DContext.factory(SetFontSizeStep(this)),
            "setFontStyle" to canvas2DContext.factory(SetFontStyleStep(this)),
            "setFontFamily" to canvas2DContext.factory(SetFontFamilyStep(this)),
            "setFontWeight" to canvas2DContext.factory { _, data ->
                CreateExtraAction.builder {
                    // The value passed to onDraw is the one this lambda returns. Here it is the
                    // first JSON argument as a string.
                    data.optString(0)
                }.onDraw { _, paint, value ->
                    paint.fontWeight = value
                }.createStep(canvas2DContext)
            },
            "setLineCap" to canvas2DContext.factory { _, data ->
                CreateExtraAction.builder { data.optString(0) }.onDraw { _, paint, value ->
                    if (value in Canvas2DContext.LINE_CAPS) {
                        // Only names listed in LINE_CAPS reach valueOf, so any other value leaves
                        // strokeCap unchanged. For example, "round" maps to Paint.Cap.ROUND.
                        paint.strokeCap = Paint.Cap.valueOf(value.uppercase())
                    }
                }.createStep(canvas2DContext)
            },
            "setLineDash" to canvas2DContext.factory(stepCreators.getValue("setLineDash")),
            "setLineJoin" to canvas2DContext.factory(stepCreators.getValue("setLineJoin")),
            "setMiterLimit" to canvas2DContext.factory(stepCreators.getValue("setMiterLimit")),
            "setShadow" to canvas2DContext.factory(stepCreators.getValue("setShadow")),
            "setTextAlign" to canvas2DContext.factory(stepCreators.getValue("setTextAlign")),
            "setTextBaseline" to canvas2DContext.factory(stepCreators.getValue("setTextBaseline")),
            "setGlobalAlpha" to canvas2DContext.factory(SetGlobalAlphaStep(this)),
            "setGlobalCompositeOperation" to canvas2DContext.factory(SetGlobalCompositeOperationStep(this)),
            "setLineDashOffset" to canvas2DContext.factory(SetLineDashOffsetStep(this))
        )
    }
}
