package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Paint
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

/**
 * Builds the draw-step factories for paint settings, keyed by the canvas method name that the
 * incoming JSON command carries.
 */
internal class Canvas2DPaintFactoryMap(
    private val context: Canvas2DContext
) : () -> Map<String, OnDrawActionFactory> {

    /**
     * A new map is built on every call, so each factory captures this instance's context.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        return mapOf(
            "setStrokeStyle" to context.factory(setStrokeStyleFactory(this)),
            "setFillStyle" to context.factory(setFillStyleFactory(this)),
            "setLineWidth" to context.factory(setLineWidthFactory(this)),
            "setFont" to context.factory(setFontFactory(this)),
            "setFontSize" to context.factory(setFontSizeFactory(this)),
            "setFontStyle" to context.factory(setFontStyleFactory(this)),
            "setFontFamily" to context.factory { _, data ->
                CreateExtraAction.builder(fontFamilyValue(data)).onDraw(fontFamilyOnDraw).createStep(context)
            },
            "setFontWeight" to context.factory { _, data ->
                CreateExtraAction.builder {
                    // The first argument is passed to fontWeight as given, with no check against a
                    // list of allowed values.
                    data.optString(0)
                }.onDraw<String> { _, paint, value ->
                    paint.fontWeight = value
                }.createStep(context)
            },
            "setLineCap" to context.factory { _, data ->
                val lineCapDrawAction = CreateExtraAction.builder { data.optString(0) }.onDraw<String> { _, paint, value ->
                    if (value in Canvas2DContext.LINE_CAPS) {
                        // Paint.Cap.valueOf throws on unknown names, so only values listed in
                        // LINE_CAPS reach it; anything else leaves the cap unchanged.
                        paint.strokeCap = Paint.Cap.valueOf(value.toUpperCase())
                    }
                }
                lineCapDrawAction.createStep(context)
            },
            "setLineDash" to context.factory(setLineDashFactory(this)),
            "setLineJoin" to context.factory(setLineJoinFactory(this)),
            "setMiterLimit" to context.factory(setMiterLimitFactory(this)),
            "setShadow" to context.factory(setShadowFactory(this)),
            "setTextAlign" to context.factory(setTextAlignFactory(this)),
            "setTextBaseline" to context.factory(setTextBaselineFactory(this)),
            "setGlobalAlpha" to context.factory(setGlobalAlphaFactory(this)),
            "setGlobalCompositeOperation" to context.factory(setGlobalCompositeOperationFactory(this)),
            "setLineDashOffset" to context.factory(setLineDashOffsetFactory(this))
        )
    }
}
