/*
 * Turns JSON position and stop arrays into a linear or radial shader and applies it as a fill or
 * stroke. The shader is built the first time either setter runs, then reused for both. So an
 * unknown type fails at that first setter call, not at construction.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import com.syvonix.lib.applet.modules.ext.getColorChannel
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import org.json.JSONArray

class GradientStyle(
    canvasContext: Canvas2DContext,
    type: String,
    /**
     * [type] = "linear", positionJA = [x0, y0, x1, y1],
     * [type] = "radial", positionJA = [cX, cY, radius]
     */
    private val positionJA: JSONArray,
    private val stopJA: JSONArray
) : Style(canvasContext, type) {
    /**
     * Assigned only by createGradientIfNot. Reading it before that call would throw, so both
     * setters call it first.
     */
    private lateinit var gradient: Shader

    /**
     * Each stopJA entry is [offset, [r, g, b, a]]. Offsets and colors share an index, so stop i
     * pairs offsets[i] with colors[i].
     */
    private fun createGradientIfNot(context: Context) {
        // This check makes the build happen once per object, and the shader never changes after
        // that.
        if (::gradient.isInitialized) {
            return
        }

        this.gradient = when (type) {
            "linear" -> {
                val gradientLength = stopJA.length()
                val offsets = FloatArray(gradientLength)
                val colors = IntArray(gradientLength)
                for (i in 0 until gradientLength) {
                    // The offset sets where the stop sits along the gradient, from 0 at the start
                    // to 1 at the end. For example, a stop [0.5, [r, g, b, a]] puts its color
                    // halfway.
                    offsets[i] = stopJA.getJSONArray(i).getDouble(0).toFloat()
                    val color = stopJA.getJSONArray(i).getJSONArray(1)
                    // Uses the same channel order as ColorStyle: index 3 is alpha, and 0 to 2 are
                    // red, green and blue.
                    colors[i] = Color.argb(color.getColorChannel(3), color.getColorChannel(0), color.getColorChannel(1), color.getColorChannel(2))
                }

                // A linear gradient holds its end colors past its end points. The radial one below
                // also uses CLAMP, holding the edge colors beyond the radius.
                LinearGradient(
                    positionJA.getDouble(0).toFloat(), positionJA.getDouble(1).toFloat(),
                    positionJA.getDouble(2).toFloat(), positionJA.getDouble(3).toFloat(),
                    colors,
                    offsets,
                    Shader.TileMode.CLAMP
                )
            }
            "radial" -> {
                val gradientLength = stopJA.length()
                val offsets = FloatArray(gradientLength)
                val colors = IntArray(gradientLength)
                for (i in 0 until gradientLength) {
                    offsets[i] = stopJA.getJSONArray(i).getDouble(0).toFloat()
                    val color = stopJA.getJSONArray(i).getJSONArray(1)
                    colors[i] = Color.argb(color.getColorChannel(3), color.getColorChannel(0), color.getColorChannel(1), color.getColorChannel(2))
                }
                // Reads positionJA as [cX, cY, radius], so only its first three entries are used.
                // The stops are parsed exactly as in the linear branch.
                RadialGradient(
                    positionJA.getDouble(0).toFloat(), positionJA.getDouble(1).toFloat(),
                    positionJA.getDouble(2).toFloat(),
                    colors,
                    offsets,
                    Shader.TileMode.CLAMP
                )
            }
            else -> throw IllegalArgumentException("Create GradientStyle($type, $positionJA, $stopJA) error, unknown type($type).")
        }
    }

    override fun setFillStyle(context: Context, paint: MyPaint) {
        createGradientIfNot(context)
        // The fill and stroke setters receive the same shader instance.
        paint.setFillStyle(gradient)
    }

    override fun setStrokeStyle(context: Context, paint: MyPaint) {
        createGradientIfNot(context)
        paint.setStrokeStyle(gradient)
    }

    /**
     * Nothing is released here, and the built shader stays referenced.
     */
    override fun recycle() {
    }
}
