/*
 * Provides a drawing surface that renders into its own fixed-size ARGB bitmap instead of an
 * on-screen view, and the object itself is the Android Canvas that draws into that bitmap. Drawing
 * goes through the single OffScreenCanvasContext created with it. renderer() calls clear(), has
 * that context draw onto this canvas, and then passes the context to a nested debug helper that
 * can mirror the bitmap into a tagged ImageView over the activity window. The construction context
 * is held weakly, so members that need it fail once it has been collected.
 */
package com.syvonix.lib.applet.page.components.canvas.offscreen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.ext.getDensity
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import com.syvonix.lib.applet.page.components.canvas._2d.clear
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class OffScreenCanvas(
    override val canvasId: String,
    context: Context,
    width: Int,
    height: Int
) : Canvas(), ICanvas {

    /**
     * Weak, so the canvas does not by itself keep the Activity reachable. Once it is cleared, the
     * context getter throws IllegalStateException and widthDp/heightDp throw NullPointerException.
     */
    private val contextRef = WeakReference(context)

    override val canvasContext: OffScreenCanvasContext = OffScreenCanvasContext(this)

    /**
     * Created with the constructor's width and height and set as this Canvas's target during
     * construction, so every draw call on this object lands in it. Zero or negative sizes make
     * createBitmap throw.
     */
    private val drawingBitmap: Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { setBitmap(it) }

    /**
     * Builds an immutable bitmap from the drawing bitmap on every read, so callers get a snapshot
     * rather than the surface still being drawn into.
     */
    override val bitmap: Bitmap
        get() = Bitmap.createBitmap(drawingBitmap)

    override val context: Context
        get() = contextRef.get() ?: throw IllegalStateException("Do not use a destroyed Canvas")

    /**
     * Ignores the requested type and options and returns the one context created with this canvas.
     */
    override fun getContext(type: String, obj: JSONObject?): ICanvasContext {
        return canvasContext
    }

    /**
     * The canvas width is the bitmap's pixel width, and dividing it by screen density gives dp:
     * 720 px at density 2.0 is 360 dp.
     */
    override val widthDp: Float
        get() = width / getDensity(contextRef.get()!!)

    override val heightDp: Float
        get() = height / getDensity(contextRef.get()!!)

    /**
     * clear() must come before onDraw so it takes effect ahead of this frame's drawing. The
     * debugger is handed the context only after drawing has finished.
     */
    override fun renderer() {
        clear()
        canvasContext.onDraw(this)
        OffScreenDebugger.display(canvasContext)
    }

    private object OffScreenDebugger {

        private const val DISPLAY_VIEW_TAG = "FIN_OFFSCREEN_CANVAS_DISPLAY_TAG"

        private var isDebuggable = false

        /**
         * Finds the overlay by its tag anywhere in the window's view tree. install and display
         * both use this to detect the overlay and to reach it.
         */
        private fun getDisplayView(activity: Activity): ImageView? {
            return activity.window.decorView.findViewWithTag<ImageView>(DISPLAY_VIEW_TAG)
        }

        private fun isInstalled(activity: Activity): Boolean {
            return getDisplayView(activity) != null
        }

        private fun isActive(): Boolean {
            return false
        }

        fun display(context: OffScreenCanvasContext) {
            if (!isActive()) {
                return
            }
            // Both casts assume the context came from an Activity and the context belongs to an
            // OffScreenCanvas; otherwise they throw ClassCastException.
            val activity = context.context as Activity
            if (!isInstalled(activity)) {
                return
            }
            getDisplayView(activity)?.also {
                val offscreenCanvas = context.iCanvas as OffScreenCanvas
                // Shows the live drawing bitmap rather than the snapshot copy that the bitmap
                // property returns.
                it.setImageBitmap(offscreenCanvas.drawingBitmap)
            }
        }

        fun install(activity: Activity) {
            if (!isActive()) {
                return
            }
            // The tag check stops repeated installs in the same Activity, such as one per new
            // canvas, from stacking overlays.
            if (isInstalled(activity)) {
                return
            }
            // The overlay is tagged so later lookups can find it. It is added centered over the
            // window's decor view, which is assumed to be a FrameLayout, with wrap_content so it
            // takes the bitmap's dimensions.
            val imageView = ImageView(activity).apply {
                tag = DISPLAY_VIEW_TAG
                // Dashed light-gray border, 1 dp wide with 4 dp dashes and 2 dp gaps, so the
                // bitmap's bounds are visible.
                background = GradientDrawable().apply {
                    setStroke(
                        1.dp2pixels(context),
                        Color.LTGRAY,
                        4.dp2pixels(context).toFloat(),
                        2.dp2pixels(context).toFloat()
                    )
                }
            }
            (activity.window.decorView as FrameLayout).addView(
                imageView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }

        fun setDebuggable(debuggable: Boolean) {
            isDebuggable = debuggable
        }

    }

    companion object {

        private const val TAG = "OffScreenCanvas"

    }

    /**
     * Declared last so it runs after drawingBitmap and the other properties are initialized. The
     * constructor's context must be an Activity, or the cast throws ClassCastException.
     */
    init {
        OffScreenDebugger.setDebuggable(false)
        OffScreenDebugger.install(context as Activity)
    }

}
