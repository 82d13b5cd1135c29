package com.syvonix.lib.applet.page.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * The capsule at the top right of an applet: the more-menu and close buttons (buttonContainer),
 * and beside them what the applet is using now (location, recording), while it uses it.
 */
class CapsuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val usingView = TextView(context).apply {
        textSize = 11f
        setTextColor(Color.DKGRAY)
        visibility = GONE
    }

    val moreButton = TextView(context).apply {
        text = context.getString(R.string.fin_applet_capsule_more)
        gravity = Gravity.CENTER
    }

    val closeButton = TextView(context).apply {
        text = context.getString(R.string.fin_applet_capsule_close)
        gravity = Gravity.CENTER
    }

    val buttonContainer = LinearLayout(context).apply {
        orientation = HORIZONTAL
        addView(moreButton, LayoutParams(dp(44), dp(32)))
        addView(closeButton, LayoutParams(dp(44), dp(32)))
    }

    /** The API types in use, each with what it uses; the latest one is shown. */
    private val usings = LinkedHashMap<Int, CapsuleUsageType>()

    init {
        id = R.id.capsuleView
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(usingView)
        addView(buttonContainer)
    }

    fun notifyUsing(type: Int, usageType: CapsuleUsageType) {
        usings.remove(type)
        usings[type] = usageType
        updateUsing()
    }

    /** An audio recording ends every recording use; any other type ends its own use. */
    fun cancelUsing(type: Int, isAudioRecord: Boolean = false) {
        if (isAudioRecord) {
            usings.values.removeAll { it == CapsuleUsageType.RECORD }
        } else {
            usings.remove(type)
        }
        updateUsing()
    }

    private fun updateUsing() {
        val latest = usings.values.lastOrNull()
        usingView.visibility = if (latest == null) GONE else VISIBLE
        usingView.text = latest?.let { context.getString(it.textRes) }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
