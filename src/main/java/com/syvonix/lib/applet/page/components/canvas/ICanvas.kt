package com.syvonix.lib.applet.page.components.canvas

import android.content.Context
import android.graphics.Bitmap
import org.json.JSONObject

/**
 * A canvas element as the page or the JS engine sees it: its id, its drawing context, its size in
 * dp and what it shows.
 */
interface ICanvas {

    val canvasId: String

    val canvasContext: ICanvasContext

    /** What the canvas shows, as a bitmap of its own. */
    val bitmap: Bitmap

    val context: Context

    fun getContext(type: String, obj: JSONObject?): ICanvasContext

    val widthDp: Float

    val heightDp: Float

    /** Pixels per canvas unit; the screen density unless the canvas says otherwise. */
    val pixelRatioX: Float
        get() = context.resources.displayMetrics.density

    val pixelRatioY: Float
        get() = context.resources.displayMetrics.density

    /** Draws the context's current drawing. */
    fun renderer()
}
