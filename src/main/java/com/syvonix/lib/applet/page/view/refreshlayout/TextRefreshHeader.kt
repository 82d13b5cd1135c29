package com.syvonix.lib.applet.page.view.refreshlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

/** The pull-down refresh's header: a spinner and its text, tinted by the page's text style. */
class TextRefreshHeader(context: Context) : LinearLayout(context) {

    /** The spinner: a ring in its background colour with an arc in its foreground colour. */
    class ChrysanthemumView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }
        private var background = 0x1a888888
        private var foreground = 0xcc888888.toInt()

        fun setColors(background: Int, foreground: Int) {
            this.background = background
            this.foreground = foreground
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val r = minOf(width, height) / 2f - paint.strokeWidth
            paint.color = background
            canvas.drawCircle(width / 2f, height / 2f, r, paint)
            paint.color = foreground
            canvas.drawArc(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, -90f, 90f, false, paint)
        }
    }

    private val chrysanthemumView = ChrysanthemumView(context)

    private val textView = TextView(context).apply { text = context.getString(R.string.fin_applet_refreshing) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(chrysanthemumView, LayoutParams(size, size))
        addView(textView)
    }

    fun getTextView(): TextView = textView

    fun getChrysanthemumView(): ChrysanthemumView = chrysanthemumView
}
