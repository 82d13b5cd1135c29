package com.syvonix.lib.applet.canvas

import android.app.Activity
import com.syvonix.lib.applet.canvas.base.CanvasWidget
import com.syvonix.lib.applet.canvas.offscreen.CanvasEntry
import java.util.WeakHashMap

/**
 * The canvases of one activity that are drawn natively (offscreen ones), by canvasId.
 */
class CanvasSupport private constructor(private val activity: Activity) {

    private val canvases = HashMap<String, CanvasEntry>()

    /** The same-layer web canvas widget is not in this build, so embedding is never offered. */
    fun isCanvasEmbedSupported(): Boolean = false

    fun getCanvas(canvasId: String): CanvasEntry? = canvases[canvasId]

    /** The same-layer canvas widgets whose surfaces exist, by canvasId. */
    private val widgets = HashMap<String, CanvasWidget>()

    fun register(widget: CanvasWidget) {
        widgets[widget.canvasId] = widget
    }

    fun unregister(widget: CanvasWidget) {
        if (widgets[widget.canvasId] === widget) widgets.remove(widget.canvasId)
    }

    /** A canvas created again under the same id replaces the old one. */
    fun createOffscreenCanvas(canvasId: String, width: Int, height: Int): CanvasEntry {
        val density = activity.resources.displayMetrics.density
        return CanvasEntry(canvasId, width, height, density, density).also { canvases[canvasId] = it }
    }

    companion object {

        private val instances = WeakHashMap<Activity, CanvasSupport>()

        @JvmStatic
        @Synchronized
        fun getInstance(activity: Activity): CanvasSupport =
            instances.getOrPut(activity) { CanvasSupport(activity) }
    }
}
