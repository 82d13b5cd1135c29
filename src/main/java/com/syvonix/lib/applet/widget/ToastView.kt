package com.syvonix.lib.applet.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.utils.MainHandler
import org.json.JSONObject

/**
 * A page's toast and loading box (showToast/showLoading): its title in the middle of the page,
 * for params.duration ms (1500 by default), with a mask that takes the page's touches when asked.
 */
class ToastView(context: Context, private val appConfig: AppConfig) : FrameLayout(context) {

    private val text = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(0xCC333333.toInt())
        gravity = Gravity.CENTER
        setPadding(32, 24, 32, 24)
    }

    private val hideRunnable = Runnable { visibility = GONE }

    init {
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun show(mask: Boolean, params: String?) {
        val json = try { JSONObject(params ?: "{}") } catch (e: Exception) { JSONObject() }
        text.text = json.optString("title")
        isClickable = mask || json.optBoolean("mask")
        visibility = VISIBLE
        MainHandler.getHandler().removeCallbacks(hideRunnable)
        val duration = json.optLong("duration", 1500)
        if (json.optBoolean("loading").not() && duration > 0) {
            MainHandler.getHandler().postDelayed(hideRunnable, duration)
        }
    }

    fun hide(event: String, params: String?) {
        clearCallbacks()
        visibility = GONE
    }

    fun clearCallbacks() {
        MainHandler.getHandler().removeCallbacks(hideRunnable)
    }
}
