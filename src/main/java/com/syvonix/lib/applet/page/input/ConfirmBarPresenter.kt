/*
 * Hosts a single TextAreaConfirmBar inside a given FrameLayout and shows or hides it by toggling
 * that layout's visibility. The bar is created lazily, then added at the bottom of the layout
 * during construction with a callback bound to the page core. Height queries report the bar's
 * height only while the layout is visible and fall back to 49 dp otherwise.
 */
package com.syvonix.lib.applet.page.input

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.pagecontainer.PageCore

internal class ConfirmBarPresenter(pageCore: PageCore, private val textAreaConfirmBarLayout: FrameLayout) :
    ConfirmBarController {

    private val context by lazy {
        textAreaConfirmBarLayout.context
    }
    private val textAreaConfirmBar by lazy {
        TextAreaConfirmBar(context)
    }

    override fun getVisibleHeight(): Int {
        return if (textAreaConfirmBarLayout.visibility == View.VISIBLE) {
            // This is the laid-out height, so it stays 0 until the first layout pass even while
            // the layout is visible.
            textAreaConfirmBar.height
        } else {
            0
        }
    }

    /**
     * Height of the visible bar, or a default height while it is hidden.
     */
    override fun getHeightOrDefault(): Int {
        val visibleHeight = getVisibleHeight()
        if (visibleHeight > 0) {
            return visibleHeight
        }
        // For example, a hidden layout gives a visible height of 0, so this returns 49 dp
        // converted to pixels.
        return context.dp2pixels(49)
    }

    override fun show(bottomMargin: Int) {
        textAreaConfirmBarLayout.visibility = View.VISIBLE
        // The margin is applied after the layout becomes visible.
        textAreaConfirmBar.updateBottomMargin(bottomMargin)
    }

    override fun hide() {
        textAreaConfirmBarLayout.visibility = View.GONE
        textAreaConfirmBar.clearState()
    }

    override fun getConfirmBar(): TextAreaConfirmBar? {
        return textAreaConfirmBar
    }

    companion object {}

    /**
     * This block comes after the lazy properties so their delegates already exist; reading
     * textAreaConfirmBar here creates the bar.
     */
    init {
        textAreaConfirmBar.callback = ConfirmBarCallback(pageCore)
        textAreaConfirmBarLayout.addView(textAreaConfirmBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.BOTTOM
        })
    }
}
