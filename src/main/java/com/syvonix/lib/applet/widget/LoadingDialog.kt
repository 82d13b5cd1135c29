package com.syvonix.lib.applet.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syvonix.lib.applet.config.AppConfig

/**
 * A small modal spinner with a message, shown while a page of the applet waits for work to end.
 */
class LoadingDialog(context: Context, private val appConfig: AppConfig) : Dialog(context) {

    private val messageView = TextView(context)

    init {
        setCancelable(false)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(messageView)
        }
        setContentView(content)
    }

    fun setMessage(resId: Int): LoadingDialog {
        messageView.setText(resId)
        return this
    }
}
