/*
 * Builds the step group for a clip command by parsing the nested commands into child steps. At
 * draw time the group closes the path, saves the canvas and sets its matrix from the last recorded
 * transform state, then applies the path as a clip. isClipping is true only while context.parse
 * runs on the children. clipSaveCount keeps the first save count taken, so a later restore can
 * return to the state before any clip. An empty child list gives an empty group that applies no
 * clip.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStepGroup
import org.json.JSONArray

internal class ClipPathGroup(private val context: Canvas2DContext) : (String, JSONArray) -> DrawStepGroup {

    override fun invoke(name: String, data: JSONArray): DrawStepGroup {
        context.isClipping = true
        context.clipPath.reset()
        val childSteps = context.parse(data).toMutableList()
        if (childSteps.isNotEmpty()) {
            // When any child is a "state" step, a step is put first that resets the canvas matrix
            // to only xScale and yScale, so the children draw from that base.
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
            // A close step is added unless a closePath step is already among the children or is
            // the last one.
            if (!context.hasAction(childSteps, "closePath") && childSteps.last().name != "closePath") {
                childSteps.add(
                    context.pathStep({ _, _, path ->
                        path.close()
                    })
                )
            }
            childSteps.add(
                context.pathStep({ canvas, _, path ->
                    val saveCount = canvas.save()
                    // Remember the first save count so the clip can be restored later
                    if (context.clipSaveCount < 0) {
                        context.clipSaveCount = saveCount
                    }
                    // The matrix is rebuilt from scratch as scale, then skew, then translation,
                    // with the translation multiplied by the context scale because it is applied
                    // after scaling. For example, translateX 10 with xScale 2 shifts by 20 pixels.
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
                    // The path is cleared and lastState dropped after clipping, so the next group
                    // starts with an empty path and no pending transform.
                    canvas.clipPath(path)
                    path.reset()
                    context.onDrawStates.lastState = null

                })
            )
        }
        context.isClipping = false
        return DrawStepGroup(childSteps).also { it.name = name }
    }

}
