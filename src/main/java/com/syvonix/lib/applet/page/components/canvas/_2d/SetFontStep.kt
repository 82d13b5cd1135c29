/*
 * Reads only the pixel size from a CSS-style font string and applies it to paint.textSize when the
 * step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class SetFontStep(private val owner: Canvas2DPaintFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return Canvas2DContext.CreateExtraAction
            .builder {
                // Takes the last "<n>px" token of the font string as text size, -1 if there is none
                data.optString(0, "")
                    .trim()
                    .split(" ")
                    .filter {
                        // Empty pieces from repeated spaces are dropped, and the whole-token regex
                        // then accepts "12px" but not "12.5px" or "12PX".
                        it.isNotEmpty()
                    }.findLast {
                        "\\d+px".toRegex().matches(it)
                    }?.replace("px", "", true)?.toFloat() ?: -1F
            }
            .onDraw { _, paint, textSize ->
                if (textSize > 0) {
                    // Non-positive sizes are skipped, so both -1 and a literal "0px" leave the
                    // paint's current size as it was.
                    paint.textSize = textSize
                }
            }
            .createStep(owner.canvas2DContext)
    }
}
