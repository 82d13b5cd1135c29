package com.syvonix.lib.applet.canvas.offscreen.font

import android.content.Context
import android.graphics.Typeface

/**
 * A canvas font as the CSS shorthand gives it: "[style] [variant] [weight] size[/line-height]
 * family", e.g. "italic bold 12px serif". What it leaves out is the canvas default (10px
 * sans-serif).
 */
class CanvasFont private constructor(
    private val italic: Boolean,
    private val bold: Boolean,
    private val size: Float,
    private val family: String
) {

    /** The font as Android draws it: typeface and text size in canvas units. */
    class Resolved(val typeface: Typeface, val textSize: Float)

    @Suppress("UNUSED_PARAMETER")
    fun resolve(context: Context): Resolved {
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        return Resolved(Typeface.create(family, style), size)
    }

    companion object {

        private val SIZE = Regex("""^(\d*\.?\d+)(px|pt)(/.*)?$""")

        fun parse(font: String): CanvasFont {
            var italic = false
            var bold = false
            var size = 10f
            var sized = false
            val family = ArrayList<String>()
            for (token in font.trim().split(Regex("\\s+"))) {
                val match = SIZE.find(token)
                when {
                    sized -> family.add(token)
                    token == "italic" || token == "oblique" -> italic = true
                    token == "bold" || token == "bolder" -> bold = true
                    match != null -> {
                        val value = match.groupValues[1].toFloat()
                        size = if (match.groupValues[2] == "pt") value * 4 / 3 else value
                        sized = true
                    }
                    (token.toIntOrNull() ?: 0) >= 600 -> bold = true
                    else -> Unit
                }
            }
            val name = family.joinToString(" ").trim('"', '\'').ifEmpty { "sans-serif" }
            return CanvasFont(italic, bold, size, name)
        }
    }
}
