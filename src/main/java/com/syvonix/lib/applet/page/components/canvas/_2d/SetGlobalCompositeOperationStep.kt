/*
 * Maps a canvas globalCompositeOperation name to an Android PorterDuff blend mode and installs it
 * as the paint's xfermode when the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetGlobalCompositeOperationStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder {
                // Only exact lowercase names match, and "lighter" becomes the additive ADD mode.
                // Any other name falls to SRC, which replaces destination pixels rather than
                // blending them; this includes "copy" and the empty string that optString gives
                // for a missing argument.
                val type = when (data.optString(0)) {
                    "destination-atop" -> PorterDuff.Mode.DST_ATOP
                    "destination-over" -> PorterDuff.Mode.DST_OVER
                    "destination-out" -> PorterDuff.Mode.DST_OUT
                    "destination-in" -> PorterDuff.Mode.DST_IN
                    "source-atop" -> PorterDuff.Mode.SRC_ATOP
                    "source-over" -> PorterDuff.Mode.SRC_OVER
                    "source-out" -> PorterDuff.Mode.SRC_OUT
                    "source-in" -> PorterDuff.Mode.SRC_IN
                    "lighter" -> PorterDuff.Mode.ADD
                    "multiply" -> PorterDuff.Mode.MULTIPLY
                    "overlay" -> PorterDuff.Mode.OVERLAY
                    "darken" -> PorterDuff.Mode.DARKEN
                    "lighten" -> PorterDuff.Mode.LIGHTEN
                    "screen" -> PorterDuff.Mode.SCREEN
                    "xor" -> PorterDuff.Mode.XOR
                    else -> PorterDuff.Mode.SRC
                }
                // The xfermode object is built in the builder, and onDraw only assigns it to the
                // paint.
                PorterDuffXfermode(type)
            }
            .onDraw { _, paint, xMode ->
                paint.xfermode = xMode
            }
            .createStep(owner.canvas2DContext)
    }
}
