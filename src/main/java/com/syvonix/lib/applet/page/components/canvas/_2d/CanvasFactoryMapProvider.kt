/*
 * Builds the table that maps each 2D canvas command name to a factory turning its positional JSON
 * arguments into a draw step. Most entries pass this provider to a dedicated step class. The
 * rotate, scale and translate entries parse their arguments into an extra value that their onDraw
 * applies to the Android Canvas. The restore entry acts only at draw time, on the context's
 * savedPaints and saveCountStack.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import com.syvonix.lib.applet.modules.ext.orIfNaN
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.Transform
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

internal class CanvasFactoryMapProvider(
    internal val canvas2d: Canvas2DContext
) : () -> Map<String, OnDrawActionFactory> {
    /**
     * A new map and new step instances are built on every call, and nothing is cached.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        return mapOf(
            "setSize" to canvas2d.factory(SetSizeStep(this)),
            "clearRect" to canvas2d.factory(ClearRectStep(this)),
            "fillText" to canvas2d.factory(FillTextStep(this)),
            "strokeText" to canvas2d.factory(StrokeTextStep(this)),
            "save" to canvas2d.factory(SaveStep(this)),
            "restore" to canvas2d.factory { _, _ ->
                canvas2d.onDrawOnly { canvas, paint ->
                    if (canvas2d.savedPaints.isEmpty()) return@onDrawOnly
                    // Only savedPaints is checked before both stacks are popped as a pair, so
                    // saveCountStack must be at least as deep.
                    paint.set(canvas2d.savedPaints.pop())
                    canvas.restoreToCount(canvas2d.onDrawStates.saveCountStack.pop())
                }
            },
            "rotate" to canvas2d.factory creator@{ _, data ->
                return@creator canvas2d.newStep(object : CreateExtraAction<Float>() {
                    override fun onCreateExtra(): Float {
                        // Arguments arrive in radians and Canvas.rotate takes degrees, so 1.5708
                        // becomes about 90; a missing value makes optDouble return NaN, which goes
                        // to orIfNaN with 0.
                        return Math.toDegrees(data.optDouble(0).orIfNaN(0)).toFloat()
                    }

                    override fun onDraw(canvas: Canvas, paint: MyPaint, extra: Float) {
                        canvas.rotate(extra)
                    }
                })
            },
            "scale" to canvas2d.factory { _, data ->
                return@factory CreateExtraAction.builder {
                    val scaleX = data.optDouble(0).toFloat()
                    val scaleY = data.optDouble(1).toFloat()
                    Transform(
                        scaleX = scaleX,
                        scaleY = scaleY,
                        skewX = 0f,
                        skewY = 0f,
                        translateX = 0f,
                        translateY = 0f,
                        matrix = Matrix()
                    )
                }.onDraw { canvas, paint, extra ->
                    canvas.getMatrix(extra.matrix)
                    // postScale applies after the matrix already on the canvas, in device space:
                    // with an earlier translate of (10, 0), scale(2, 1) moves that offset to (20,
                    // 0).
                    with(extra.matrix) {
                        postScale(extra.scaleX, extra.scaleY)
                        // Skew and translate are built as zero here, so these two calls leave the
                        // matrix as postScale left it.
                        postSkew(extra.skewX, extra.skewY)
                        postTranslate(
                            extra.translateX * canvas2d.xScale,
                            extra.translateY * canvas2d.yScale
                        )
                    }
                    // The Matrix in the extra is refilled by getMatrix on every draw before it is
                    // changed and applied.
                    canvas.setMatrix(extra.matrix)
                }.createStep(canvas2d)
            },
            "translate" to canvas2d.factory creator@{ _, data ->
                return@creator canvas2d.newStep(object : CreateExtraAction<PointF>() {
                    override fun onCreateExtra(): PointF {
                        val x = data.optDouble(0).toFloat()
                        val y = data.optDouble(1).toFloat()
                        return PointF(x, y)
                    }

                    override fun onDraw(canvas: Canvas, paint: MyPaint, extra: PointF) {
                        // Offsets go to the canvas unscaled, while the translate part of scale is
                        // multiplied by xScale and yScale.
                        canvas.translate(extra.x, extra.y)
                    }
                })
            },
            "setTransform" to canvas2d.factory(SetTransformStep(this)),
            "transform" to canvas2d.factory(TransformStep(this)),
            "drawImage" to canvas2d.factory(DrawImageStep(this)),
            "preloadImage" to canvas2d.factory(PreloadImageStep(this)),
        )
    }
}
