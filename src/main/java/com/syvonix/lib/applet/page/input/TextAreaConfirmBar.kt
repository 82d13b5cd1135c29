/*
 * A bottom bar inflated from a layout, with a completion control. Tapping the control calls the
 * callback's onConfirm and then hides the soft keyboard. updateBottomMargin picks a dark or light
 * background from the UI config and positions the bar by setting its bottom margin. The callback
 * is dropped when the bar leaves the window.
 */
package com.syvonix.lib.applet.page.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.page.components.keyboard.KeyboardBar
import com.syvonix.lib.applet.utils.ActivityTransitionUtils
import com.syvonix.lib.applet.utils.ThemeModeUtil

internal class TextAreaConfirmBar(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), KeyboardBar {
    /**
     * These getters run findViewById on each access instead of caching the views.
     */
    private val flRoot: View get() = findViewById(R.id.flRoot)
    private val tvComplete: View get() = findViewById(R.id.tvComplete)


    var callback: Callback? = null

    interface Callback {

        fun onConfirm()

        /**
         * This height is subtracted from the bottom margin in updateBottomMargin.
         */
        fun getReservedHeight(): Int
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.fin_applet_text_area_confirm_bar, this)
        tvComplete.setOnClickListener {
            // The callback runs before the keyboard is hidden.
            callback?.onConfirm()
            ActivityTransitionUtils.hideSoftInput(context)
        }
    }

    override fun clearState() {
    }

    /**
     * Places the bar above the keyboard, less the height reserved by the callback.
     */
    override fun updateBottomMargin(bottomMargin: Int) {
        val uiConfig = FinAppEnv.finAppConfig.uiConfig
        if (ThemeModeUtil.isNeedSetDarkMode(uiConfig, context)) {
            flRoot.setBackgroundResource(R.drawable.fin_applet_selector_text_area_confirm_bar_dark)
        } else {
            flRoot.setBackgroundResource(R.drawable.fin_applet_selector_text_area_confirm_bar_light)
        }
        // For example, a bottomMargin of 800 with a reserved height of 120 gives a margin of 680.
        // With no callback, nothing is subtracted.
        val reservedHeight = callback?.getReservedHeight() ?: 0
        // The bar must already be in a FrameLayout with layout params set, which
        // ConfirmBarPresenter does in its init block.
        val lp = layoutParams as LayoutParams
        lp.bottomMargin = (bottomMargin - reservedHeight)
        // The new margin takes effect only on the next layout pass, which this schedules.
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        callback = null
    }
}
