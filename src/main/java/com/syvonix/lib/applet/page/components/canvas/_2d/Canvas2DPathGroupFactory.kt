/*
 * Turns a nested list of canvas commands into one DrawStepGroup that draws a single path. The data
 * is parsed into steps, and the list is then framed. A path reset goes first unless the list
 * already starts with beginPath. A matrix reset to the context's base scale goes ahead of that
 * whenever any step is a state action. A final step applies the last recorded state's transform,
 * strokes the path and clears that state. An empty group gets no extra steps.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStepGroup
import org.json.JSONArray

internal class Canvas2DPathGroupFactory(
    private val factoryMap: PathFactoryMap
) : (String, JSONArray) -> DrawStepGroup {
    override fun invoke(method: String, data: JSONArray): DrawStepGroup {
        // 把 group 内的 steps 转换为 actions
        val steps = factoryMap.context.parse(data)
        val groupSteps = ArrayList<DrawStep>(steps)
        if (groupSteps.isNotEmpty()) {
            if (groupSteps[0].name != "beginPath") {
                // 保证每一个 path group 的第一个 step 是 beginPath
                groupSteps.add(
                    0,
                    factoryMap.context.pathStep { _, _, p -> // resetPath
                        p.reset()
                    }
                )
            }

            // This is inserted at index 0 after the path reset, so it runs before everything else
            // in the group.
            if (factoryMap.context.hasAction(groupSteps, "state")) {
                // 把画布 reset 到原始状态
                groupSteps.add(
                    0,
                    CreateExtraAction
                        .builder { Matrix() }
                        .onDraw { canvas, _, matrix ->
                            canvas.getMatrix(matrix)
                            matrix.reset()
                            matrix.postScale(factoryMap.context.xScale, factoryMap.context.yScale)
                            canvas.setMatrix(matrix)
                        }
                        .createStep(factoryMap.context)
                )
            }

            // path group 最后一个 action 执行 drawPath
            groupSteps.add(factoryMap.context.pathStep { canvas, paint, path ->
                // 把画布调整为 path group 对应的原始状态，有的 case 此处 lastState 可能为 null
                factoryMap.context.onDrawStates.lastState?.let { lastState ->
                    val m = lastState.matrix
                    canvas.getMatrix(m) // 重贴矩阵
                    m.reset()
                    // The steps run in the order scale, skew, translate. Translation is multiplied
                    // by the context scale, so translateX 10 with xScale 2 shifts 20 pixels.
                    m.postScale(lastState.scaleX * factoryMap.context.xScale, lastState.scaleY * factoryMap.context.yScale)
                    // skew
                    m.postSkew(lastState.skewX, lastState.skewY)
                    // trans
                    m.postTranslate(lastState.translateX * factoryMap.context.xScale, lastState.translateY * factoryMap.context.yScale)
                    canvas.setMatrix(m)
                }
                canvas.drawPath(path, paint.toStrokePaint())
                // The state is cleared so that a later group does not reuse this group's
                // transform.
                factoryMap.context.onDrawStates.lastState = null
            })
        }
        // The group carries the command name, just as its first step is checked by name above.
        return DrawStepGroup(groupSteps).apply {
            this.name = method
        }
    }

}
