/*
 * Reads the first JSON object of a transform command, with keys a to f, and builds a State from
 * it. Any missing key becomes NaN through optDouble.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import org.json.JSONArray

internal class TransformState(private val data: JSONArray) : () -> Canvas2DContext.State {

    override fun invoke(): Canvas2DContext.State {
        val info = data.getJSONObject(0)
        val a = info.optDouble("a").toFloat()
        val b = info.optDouble("b").toFloat()
        val c = info.optDouble("c").toFloat()
        val d = info.optDouble("d").toFloat()
        val tx = info.optDouble("e").toFloat()
        val ty = info.optDouble("f").toFloat()
        // The values are passed in the order a, d, c, b, tx, ty, which differs from the order they
        // were read.
        return Canvas2DContext.State(a, d, c, b, tx, ty)
    }

}
