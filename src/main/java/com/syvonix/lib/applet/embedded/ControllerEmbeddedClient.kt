package com.syvonix.lib.applet.embedded

import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.Surface
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

/**
 * A same-layer widget that the app draws itself, on a canvas of the widget's surface (a video's
 * controls, a map): attachToView draws it again. Touches on the widget go to dispatchTouch.
 */
abstract class ControllerEmbeddedClient(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget
) : EmbeddedClient(pageCore, params, widget) {

    val embeddedManager: EmbeddedManager
        get() = pageCore.embeddedManager

    val activity: FragmentActivity
        get() = pageCore.activity

    val handler = Handler(Looper.getMainLooper())

    /** Device pixels to one pixel of the page. */
    val pageScale: Float
        get() = pageCore.resources.displayMetrics.density

    private var surface: Surface? = null

    open fun getWidgetId(): String = getNativeViewId().orEmpty()

    open fun drawOnCanvas(canvas: Canvas, surface: Surface?) {}

    open fun onDraw(canvas: Canvas, surface: Surface?) = drawOnCanvas(canvas, surface)

    open fun dispatchTouch(event: MotionEvent): Boolean = false

    open fun handleTouchEvent(event: MotionEvent): Boolean = dispatchTouch(event)

    /** Draws the widget once its surface is there. */
    open fun attachWhenReady() = attachToView()

    fun attachToView() {
        surface?.let { drawToSurface(it) }
    }

    fun drawToSurface(surface: Surface) {
        if (!surface.isValid) return
        val canvas = surface.lockCanvas(null)
        try {
            onDraw(canvas, surface)
        } finally {
            surface.unlockCanvasAndPost(canvas)
        }
    }

    override fun onSurfaceCreated(surface: Surface?) {
        this.surface = surface
        attachWhenReady()
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        this.surface = null
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = event != null && handleTouchEvent(event)

    override fun onRequestRedraw() = attachToView()

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        surface = null
    }
}
