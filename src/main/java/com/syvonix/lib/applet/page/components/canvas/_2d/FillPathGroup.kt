/*
 * Builds the step group for a fill command. Nested commands are parsed into child steps, then
 * framed so the path starts empty, is closed, and is filled with the current paint under the last
 * recorded transform state. Steps are inserted at the front in a fixed order: first a path reset
 * unless the group opens with beginPath, then a matrix reset when any child is a state step. As a
 * result the matrix reset runs before the path reset. An empty child list gives an empty group
 * that draws nothing.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStepGroup
import org.json.JSONArray

internal class FillPathGroup(private val context: Canvas2DContext) : (String, JSONArray) -> DrawStepGroup {

    override fun invoke(name: String, data: JSONArray): DrawStepGroup {
        val childSteps = context.parse(data).toMutableList()
        if (childSteps.isNotEmpty()) {
            if (childSteps[0].name != "beginPath") {
                childSteps.add(
                    0,
                    context.pathStep({ _, _, path ->
                        path.reset()
                    })
                )
            }
            if (context.hasAction(childSteps, "state")) {
                childSteps.add(
                    0,
                    Canvas2DContext.CreateExtraAction.builder({ Matrix() })
                        .onDraw { canvas, _, matrix ->
                            canvas.getMatrix(matrix)
                            matrix.reset()
                            matrix.postScale(context.xScale, context.yScale)
                            canvas.setMatrix(matrix)
                        }
                        .createStep(context)
                )
            }
            // Only the last step is checked, so a closePath that appears earlier in the group
            // still gets a trailing close.
            if (childSteps.last().name != "closePath") {
                childSteps.add(
                    context.pathStep({ _, _, path ->
                        path.close()
                    })
                )
            }
            childSteps.add(
                context.pathStep({ canvas, paint, path ->
                    context.onDrawStates.lastState?.also { state ->
                        state.matrix.also { matrix ->
                            canvas.getMatrix(matrix)
                            matrix.reset()
                            matrix.postScale(
                                state.scaleX * context.xScale,
                                state.scaleY * context.yScale
                            )
                            matrix.postSkew(state.skewX, state.skewY)
                            matrix.postTranslate(
                                state.translateX * context.xScale,
                                state.translateY * context.yScale
                            )
                            canvas.setMatrix(matrix)
                        }
                    }
                    // Unlike the clip group, this step does not reset the path after drawing. It
                    // clears lastState so a later fill does not reuse this transform.
                    canvas.drawPath(path, paint.toFillPaint())
                    context.onDrawStates.lastState = null

                })
            )
        }
        return DrawStepGroup(childSteps).also { it.name = name }
    }

}
