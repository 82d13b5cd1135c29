/*
 * Fits the applet container inside the content view. It uses a page orientation string, a design
 * size and the current device orientation. resize picks a reference width and height and a scale,
 * clamps the scaled box to the content width and the stage height, and then writes size and
 * centring margins into the container's layout params.
 */
package com.syvonix.lib.applet.adaptive.ratio

import android.content.res.Configuration
import android.view.ViewGroup
import com.syvonix.lib.applet.adaptive.AdaptiveHome
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.Size
import kotlin.math.min

internal class RatioAdaptive(homeActivity: FinAppHomeActivity) : AdaptiveHome(homeActivity) {

    private lateinit var pageOrientation: String
    private lateinit var designSize: Size

    // Scales the applet container to the chosen aspect ratio and centres it on the stage.
    fun resize(stageWidth: Int, stageHeight: Int) {
        val containerSize = Size(contentView.width, contentView.height)
        val w: Int
        val h: Int
        val scale: Float
        // Outside landscape the design size is used, swapped for "landscape" pages. In landscape
        // the container size is used, swapped for the default case.
        when (pageOrientation) {
            "landscape" -> {
                if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    w = designSize.height
                    h = designSize.width
                } else {
                    w = containerSize.width
                    h = containerSize.height
                }
                // Example: a 360x640 design shown in portrait in a 1080x1920 container gives w=640
                // and h=360. The scale is 1080/640=1.6875, so the box is 1080x607.
                scale = containerSize.width.toFloat() / w
            }
            "auto" -> {
                if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    w = designSize.width
                    h = designSize.height
                    scale = containerSize.height.toFloat() / h
                } else {
                    w = containerSize.width
                    h = containerSize.height
                    // Here w equals the container width, so the scale is always 1.
                    scale = containerSize.width.toFloat() / w
                }
            }
            else -> {
                if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    w = designSize.width
                    h = designSize.height
                } else {
                    w = containerSize.height
                    h = containerSize.width
                }
                // Example: a 360x640 design shown in portrait in a 1080x1920 container gives a
                // scale of 1920/640=3, which fills the container exactly.
                scale = containerSize.height.toFloat() / h
            }
        }
        val boxWidth = min((w * scale).toInt(), containerSize.width)
        // The height is clamped to the stage height, not the container height.
        val boxHeight = min((scale * h).toInt(), stageHeight)
        val container = appHost.appletContainer
        val lp = container.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = boxWidth
        lp.height = boxHeight
        lp.leftMargin = (containerSize.width - boxWidth) / 2
        // With a 1920 stage and a 607 box height, the top margin is (1920-607)/2=656.
        lp.topMargin = (stageHeight - boxHeight) / 2
        container.requestLayout()
    }
}
