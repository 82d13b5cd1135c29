package com.syvonix.lib.applet.cover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams
import com.syvonix.lib.applet.pagecontainer.PageCore

/**
 * A text cover (cover-view): its label's text in the label's colour, size, weight and alignment.
 */
@SuppressLint("ViewConstructor")
class TextCoverView(
    context: Context,
    parent: FrameLayout,
    coverParams: CoverParams,
    private val page: PageCore?,
    touchListener: CoverTouchListener?
) : CoverView<TextView>(context, parent, coverParams, touchListener) {

    override val contentView = TextView(context)

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        attach()
    }

    override fun applyParams(params: CoverParams) {
        super.applyParams(params)
        val label = params.label ?: return
        contentView.text = label.content.orEmpty()
        contentView.setTextColor(parseColor(label.color) ?: Color.BLACK)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, label.fontSize)
        contentView.typeface = if (label.fontWeight == "bold") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        contentView.gravity = Gravity.CENTER_VERTICAL or when (label.textAlign) {
            "center" -> Gravity.CENTER_HORIZONTAL
            "right" -> Gravity.END
            else -> Gravity.START
        }
        if (label.lineHeight > 0) {
            contentView.setLineSpacing(0f, 1f)
            val extra = dp2pixels(context, label.lineHeight) - contentView.paint.fontMetricsInt.let { it.bottom - it.top }
            contentView.setLineSpacing(extra.coerceAtLeast(0).toFloat(), 1f)
        }
    }
}
