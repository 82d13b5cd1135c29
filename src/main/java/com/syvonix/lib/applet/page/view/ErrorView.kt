package com.syvonix.lib.applet.page.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R

/** What a page shows when it failed to load: a message and a retry that loads it again. */
class ErrorView(context: Context) : LinearLayout(context) {

    interface ErrorViewCallback {
        fun onRetry()
    }

    private var callback: ErrorViewCallback? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply { text = context.getString(R.string.fin_applet_page_load_failed) })
        addView(TextView(context).apply {
            text = context.getString(R.string.fin_applet_retry)
            setOnClickListener { callback?.onRetry() }
        })
    }

    fun setCallback(callback: ErrorViewCallback) {
        this.callback = callback
    }
}
