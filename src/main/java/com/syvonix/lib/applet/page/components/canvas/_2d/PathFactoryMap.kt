/*
 * Builds the lookup from canvas path command names to step factories, each registered through
 * context.factory. Inline entries read numbers from the call's data by index and pass them to
 * pathStep, whose draw lambda then applies them to the path. Other entries delegate to dedicated
 * factory classes, given either this map or the context.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory

internal class PathFactoryMap(internal val context: Canvas2DContext) : () -> Map<String, OnDrawActionFactory> {

    /**
     * Builds a new map on every call, so each caller gets new factory instances.
     */
    override fun invoke(): Map<String, OnDrawActionFactory> {
        return mapOf(
            "strokePath" to context.factory(Canvas2DPathGroupFactory(this)),
            "fillPath" to context.factory(FillPathGroup(context)),
            "clip" to context.factory(ClipPathGroup(context)),
            "state" to context.factory { method, data ->
                context.pathStep(TransformState(data), { canvas, paint, path, params  ->
                    context.onDrawStates.lastState?.also {
                        // Applies the matrix of the previously stored state, not the new one. On
                        // the first state step lastState is null, so the path is left untouched.
                        path.transform(it.matrix)
                    }
                    // Saves these params so the next state step applies their matrix.
                    context.onDrawStates.lastState = params
                }).also { it.name = method }
            },
            "beginPath" to context.factory { method, data ->
                context.pathStep { canvas, paint, path ->
                    path.reset()
                }
            },
            "closePath" to context.factory { method, data ->
                context.pathStep { canvas, paint, path ->
                    path.close()
                }
            },
            "moveTo" to context.factory { method, data -> context.pathStep({
                // A missing x or y defaults to 0, so moveTo with no data moves to the origin.
                Canvas2DContext.To(data.optDouble(0, .0).toFloat(), data.optDouble(1, .0).toFloat())
            }) { canvas, paint, path, params ->
                path.moveTo(params.x, params.y)
            }},
            "lineTo" to context.factory { method, data -> context.pathStep({
                Canvas2DContext.To(data.optDouble(0, .0).toFloat(), data.optDouble(1, .0).toFloat())
            }) { canvas, paint, path, params ->
                path.lineTo(params.x, params.y)
            }},
            "rect" to context.factory { method, data -> context.pathStep({
                // Reads four numbers at indexes 0 to 3 with no explicit default, unlike moveTo and
                // lineTo.
                Canvas2DContext.Rect(
                    data.optDouble(0).toFloat(),
                    data.optDouble(1).toFloat(),
                    data.optDouble(2).toFloat(),
                    data.optDouble(3).toFloat()
                )
            }) { canvas, paint, path, params ->
                path.addRect(params.rect)
            }},
            "arc" to context.factory(Canvas2DArcPathFactory(this)),
            "arcTo" to context.factory(Canvas2DArcToPathFactory(this)),
            "bezierCurveTo" to context.factory(BezierCurveToStep(context)),
            "quadraticCurveTo" to context.factory(QuadraticCurveToStep(context))
        )
    }
}
