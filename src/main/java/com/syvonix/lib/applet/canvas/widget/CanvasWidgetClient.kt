/*
 * Backs a page canvas with a Surface from the embedded-widget host, sizing it from the position in
 * the data parameter. Once the surface arrives, the widget registers with CanvasSupport and
 * signals the page. Drawing then pairs getAndroidCanvas, which locks and prepares a canvas, with
 * unlockCanvas, which posts it. Losing the surface unregisters the widget.
 */
package com.syvonix.lib.applet.canvas.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.syvonix.lib.applet.canvas.CanvasSupport
import com.syvonix.lib.applet.canvas.base.CanvasWidget
import com.syvonix.lib.applet.canvas.context.WebCanvasContext2D
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.ext.findActivity
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.EmbeddedManager
import com.syvonix.lib.applet.utils.MainHandler
import com.syvonix.lib.applet.utils.MutableSize
import com.syvonix.lib.applet.utils.MutableSizeF
import com.syvonix.lib.applet.utils.Size
import com.syvonix.lib.applet.utils.SizeF
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient
import org.json.JSONObject

class CanvasWidgetClient(
    private val pageCore: PageCore,
    private val params: Map<String, String>,
    widget: IEmbeddedWidget
) : IEmbeddedWidgetClient, CanvasWidget {

    /**
     * A missing data entry becomes an empty string, which JSONObject rejects with a JSONException
     * on first access.
     */
    private val paramsJson: JSONObject by lazy { JSONObject(params["data"] ?: "") }

    private val finCanvasManager: CanvasSupport by lazy {
        CanvasSupport.getInstance(androidContext.findActivity() as Activity)
    }

    private var surface: Surface? = null
    private var canvas: Canvas? = null

    /**
     * Stays true until setLogicSize is called; while it is true, setSize derives the logical size
     * from the physical one.
     */
    private var autoLogicSize = true

    /**
     * A missing position, width or height falls back to 0; it is held as MutableSizeF so resizes
     * change it in place.
     */
    override val logicSize: SizeF by lazy {
        val position = paramsJson.optJSONObject("position") ?: JSONObject()
        MutableSizeF(
            position.optDouble("width", 0.0).toFloat(),
            position.optDouble("height", 0.0).toFloat()
        )
    }

    override val physicalSize: Size by lazy {
        MutableSize(
            logicSize.width.dp2pixels(androidContext),
            logicSize.height.dp2pixels(androidContext)
        )
    }

    override val canvasId: String by lazy { paramsJson.optString("canvasId") }

    override val canvasContext: WebCanvasContext2D by lazy { WebCanvasContext2D(this) }

    override val densityX: Float
        get() = super.densityX

    override val densityY: Float
        get() = super.densityY

    /**
     * A new lock happens only when no canvas is held, so calls before unlockCanvas share one
     * canvas; each fresh lock is cleared and scaled by densityX and densityY.
     */
    override fun getAndroidCanvas(): Canvas {
        val surface = this.surface
            ?: throw IllegalArgumentException("call androidCanvas before onSurfaceCreated or after onSurfaceDestroyed")
        canvas ?: surface.lockCanvas(null).also {
            canvas = it
            it?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas?.scale(densityX, densityY)
        }
        return canvas!!
    }

    override val androidContext: Context
        get() = pageCore.context

    override fun getScreenType(): Int {
        return 0
    }


    override fun onActive() {
    }

    override fun onRectChanged(rect: Rect?) {
        rect ?: return
        // The rect is converted with dp2pixels and compared to the current physical size, so the
        // context is notified only on a real change.
        val physicalWidth = rect.width().dp2pixels(androidContext)
        val physicalHeight = rect.height().dp2pixels(androidContext)
        if (physicalWidth != this.physicalSize.width || physicalHeight != this.physicalSize.height) {
            setSize(physicalWidth, physicalHeight)
            canvasContext.onSizeChanged()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun onDeactive() {
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onSurfaceCreated(surface: Surface?) {
        // The surface is stored before registering so a registered widget can already lock it; the
        // ready reply is posted to the main thread.
        this.surface = surface
        finCanvasManager.register(this)
        MainHandler.getHandler().post {
            pageCore.sendToPageJSBridge(
                EmbeddedManager.tongcengReadyCallbackName(canvasId),
                JSONObject().put("errMsg", "insertCanvas:ok").toString()
            )
        }
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        // Afterwards isSurfaceValid is false and getAndroidCanvas throws until a new surface
        // arrives.
        finCanvasManager.unregister(this)
        this.surface = null
    }

    override fun onRequestRedraw() {
    }

    override fun onDestroy() {
    }

    override val isSurfaceValid: Boolean
        get() = surface?.isValid ?: false

    override fun unlockCanvas() {
        // This is a no-op when nothing is locked; clearing canvas makes the next getAndroidCanvas
        // lock the surface again.
        canvas?.also {
            surface?.unlockCanvasAndPost(it)
            canvas = null
        }
    }

    fun isAutoLogicSize(): Boolean = autoLogicSize

    fun setSize(physicalWidth: Int, physicalHeight: Int) {
        // Densities are read before the physical size changes; with auto sizing, 300 by 600 pixels
        // at density 3 give a logical 100 by 200.
        val densityX = this.densityX
        val densityY = this.densityY
        (this.physicalSize as MutableSize).set(physicalWidth, physicalHeight)
        if (isAutoLogicSize()) {
            (this.logicSize as MutableSizeF).set(physicalWidth / densityX, physicalHeight / densityY)
        }
    }

    override fun setLogicSize(width: Float, height: Float) {
        (this.logicSize as MutableSizeF).set(width, height)
        // Turns off auto sizing so later setSize calls keep this logical size.
        this.autoLogicSize = false
    }

    companion object
}
