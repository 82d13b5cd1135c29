package com.syvonix.lib.applet.page.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * The top bar of the runtime's own pages: a back button that leaves the page, and the title.
 */
class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        textSize = 17f
        gravity = Gravity.CENTER
    }

    init {
        val back = TextView(context).apply {
            setText(R.string.fin_applet_navigation_back)
            gravity = Gravity.CENTER
            setPadding(32, 0, 32, 0)
            setOnClickListener { (context as? Activity)?.onBackPressed() }
        }
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }
}
