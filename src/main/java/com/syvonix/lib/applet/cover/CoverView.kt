package com.syvonix.lib.applet.cover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

/**
 * A native view laid over the page (cover-view, cover-image, scroll cover) at the position and in
 * the style its params give; its tag is its view id. T is the view that shows its content. An
 * update keeps what the new params leave out.
 */
@SuppressLint("ViewConstructor")
abstract class CoverView<T : View>(
    context: Context,
    private val parentLayout: FrameLayout,
    private var coverParams: CoverParams,
    private val touchListener: CoverTouchListener?
) : FrameLayout(context) {

    interface CoverTouchListener {
        fun onCoverViewTap(cover: CoverView<*>, event: MotionEvent)
    }

    abstract val contentView: T

    protected val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            touchListener?.onCoverViewTap(this@CoverView, e)
            return true
        }
    })

    fun getCoverParams(): CoverParams = coverParams

    fun update(params: CoverParams) {
        val old = coverParams
        coverParams = params.copy(
            viewId = params.viewId ?: old.viewId,
            parentId = params.parentId ?: old.parentId,
            fixed = params.fixed ?: old.fixed,
            clickable = params.clickable ?: old.clickable,
            position = params.position ?: old.position,
            style = params.style ?: old.style,
            label = params.label ?: old.label,
            iconPath = params.iconPath ?: old.iconPath,
            scrollTop = params.scrollTop ?: old.scrollTop
        )
        applyParams(coverParams)
    }

    /**
     * Called at the end of each subclass's construction: tags, styles and adds the cover to its
     * parent.
     */
    protected fun attach() {
        tag = coverParams.viewId
        applyParams(coverParams)
        parentLayout.addView(this)
    }

    protected open fun applyParams(params: CoverParams) {
        params.position?.let {
            val lp = (layoutParams as? LayoutParams) ?: LayoutParams(0, 0)
            lp.width = dp2pixels(context, it.width)
            lp.height = dp2pixels(context, it.height)
            lp.leftMargin = dp2pixels(context, it.left)
            lp.topMargin = dp2pixels(context, it.top)
            layoutParams = lp
        }
        params.style?.let {
            background = GradientDrawable().apply {
                setColor(parseColor(it.bgColor) ?: Color.TRANSPARENT)
                cornerRadius = dp2pixels(context, it.borderRadius).toFloat()
                if (it.borderWidth > 0) {
                    setStroke(dp2pixels(context, it.borderWidth), parseColor(it.borderColor) ?: Color.BLACK)
                }
            }
            alpha = it.opacity
            rotation = it.rotate
            scaleX = it.scaleX
            scaleY = it.scaleY
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchListener == null || coverParams.clickable == false) {
            return super.onTouchEvent(event)
        }
        return gestureDetector.onTouchEvent(event)
    }

    companion object {
        /**
         * "#RGB", "#RRGGBB" or "#RRGGBBAA" (alpha last, as pages write it); null when it is none.
         */
        fun parseColor(color: String?): Int? {
            if (color.isNullOrBlank()) return null
            return try {
                val hex = color.trim().removePrefix("#")
                when (hex.length) {
                    3 -> Color.parseColor("#" + hex.map { "$it$it" }.joinToString(""))
                    8 -> Color.parseColor("#" + hex.substring(6) + hex.substring(0, 6))
                    else -> Color.parseColor("#$hex")
                }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
