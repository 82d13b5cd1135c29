package com.syvonix.lib.applet.canvas

import android.app.Activity
import com.syvonix.lib.applet.canvas.base.CanvasWidget
import com.syvonix.lib.applet.canvas.offscreen.CanvasEntry
import com.syvonix.lib.applet.canvas.offscreen.OffscreenCanvas2D
import com.syvonix.lib.applet.utils.SizeF
import java.util.WeakHashMap

/**
 * The canvases of one activity that are drawn natively, by canvasId: offscreen ones, and the
 * pages' same-layer canvases (CanvasWidgetClient) while their surface lives.
 */
class CanvasSupport private constructor(activity: Activity) {

    private val resources = activity.resources

    private val canvases = HashMap<String, CanvasEntry>()

    /** The same-layer canvas exists under the X5 core alone, which PageCore checks before asking. */
    fun isCanvasEmbedSupported(): Boolean = true

    fun getCanvas(canvasId: String): CanvasEntry? = canvases[canvasId]

    fun register(widget: CanvasWidget) {
        canvases[widget.canvasId] = widget
    }

    fun unregister(widget: CanvasWidget) {
        canvases.remove(widget.canvasId, widget)
    }

    /** A canvas created again under the same id replaces the old one. */
    fun createOffscreenCanvas(canvasId: String, width: Int, height: Int): CanvasEntry {
        val density = resources.displayMetrics.density
        return Offscreen(canvasId, OffscreenCanvas2D(width.toFloat(), height.toFloat(), density), density)
            .also { canvases[canvasId] = it }
    }

    private class Offscreen(override val canvasId: String, canvas2D: OffscreenCanvas2D, override val densityX: Float) : CanvasEntry {
        override val canvasContext = OffscreenCanvasContext(canvas2D)
        override val logicSize: SizeF = canvas2D.logicSize
        override val densityY: Float
            get() = densityX
    }

    companion object {

        private val instances = WeakHashMap<Activity, CanvasSupport>()

        @JvmStatic
        @Synchronized
        fun getInstance(activity: Activity): CanvasSupport =
            instances.getOrPut(activity) { CanvasSupport(activity) }
    }
}
