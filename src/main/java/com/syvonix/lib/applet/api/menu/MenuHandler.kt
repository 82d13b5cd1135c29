/*
 * Measures the capsule button container on screen and reports its rectangle in dp as width,
 * height, left, top, right and bottom. Pixel values are divided by display density and truncated
 * to ints. Left comes from the screen location, while top comes from the enclosing CapsuleView's
 * offset within its parent. Each rect method can also give the rect for the orientation the screen
 * is not in, by mapping the right margin in one orientation to a left margin in the other.
 * getMenuButtonBoundingClientRect puts both into one object.
 */
package com.syvonix.lib.applet.api.menu

import android.content.res.Configuration
import android.view.View
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.getStatusBarHeightInPixel
import com.syvonix.lib.applet.modules.ext.screenOrientation
import com.syvonix.lib.applet.modules.ext.windowHeight
import com.syvonix.lib.applet.modules.ext.windowWidth
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleView
import org.json.JSONObject

internal class MenuHandler(private val host: Host) {
    private val activity = host.activity
    private val resources by lazy { activity.resources }

    /**
     * Returns both rects, keyed "horizontal" and "vertical", whatever the current orientation. If
     * a put throws, the returned object holds only the keys set before it.
     */
    fun getMenuButtonBoundingClientRect(buttonContainer: View): JSONObject {
        val orientation = activity.screenOrientation()
        val rects = JSONObject()
        try {
            rects.put("horizontal", getLandscapeRect(buttonContainer, orientation))
            rects.put("vertical", getPortraitRect(buttonContainer, orientation))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FLog.d(TAG, "getMenuButtonBoundingClientRect:$rects")
        return rects
    }

    /**
     * Climbs the parents until it reaches a CapsuleView. The view must have a CapsuleView
     * ancestor, since a parent that is not a View makes the cast throw.
     */
    private fun findCapsuleView(view: View): View {
        return if (view.parent is CapsuleView) {
            view.parent as View
        } else {
            findCapsuleView(view.parent as View)
        }
    }

    fun getPortraitRect(buttonContainer: View, orientation: Int): JSONObject {
        val density = resources.displayMetrics.density
        // toInt truncates: 130 px at density 3.0 is 43.33 dp, which is reported as 43.
        val rectWidth = (buttonContainer.width / density).toInt()
        val rectHeight = (buttonContainer.height / density).toInt()

        val buttonContainerLocation = IntArray(2)
        buttonContainer.getLocationOnScreen(buttonContainerLocation)
        val leftInPixel = buttonContainerLocation[0]
        // The CapsuleView's top is relative to its parent, not to the screen, unlike the left
        // value taken just above.
        val topInPixel = findCapsuleView(buttonContainer).top

        val rect = JSONObject()
        val statusbarHeight = activity.getStatusBarHeightInPixel()
        // 横屏时按右边距换算为竖屏下的左边距
        val left =
                ((if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val windowWidth = activity.windowWidth()
                    val windowHeight = activity.windowHeight()
                    // Example in landscape, with a window 2000 px wide and 1000 px high and a
                    // container at x 1800 and 150 px wide: the right margin is 2000-(1800+150)=50,
                    // so left = 1000-50-150 = 800 px, which is 400 dp at density 2.
                    windowHeight - (windowWidth - (leftInPixel + buttonContainer.width)) - buttonContainer.width
                } else {
                    leftInPixel
                }) / density).toInt()
        // The portrait top adds the status bar height to the capsule's top; the landscape rect
        // does not.
        val top = ((topInPixel + statusbarHeight) / density).toInt()
        try {
            // right and bottom are sums of values already truncated to dp, so they can differ by
            // one from converting the pixel edges directly.
            rect
                    .put("width", rectWidth)
                    .put("height", rectHeight)
                    .put("left", left)
                    .put("top", top)
                    .put("right", left + rectWidth)
                    .put("bottom", top + rectHeight)
            FLog.d(TAG, "getMenuButtonBoundingClientRect(portrait):$rect")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rect
    }

    fun getLandscapeRect(buttonContainer: View, orientation: Int): JSONObject {
        val density = resources.displayMetrics.density
        val rectWidth = (buttonContainer.width / density).toInt()
        val rectHeight = (buttonContainer.height / density).toInt()

        val buttonContainerLocation = IntArray(2)
        buttonContainer.getLocationOnScreen(buttonContainerLocation)
        val leftInPixel = buttonContainerLocation[0]
        val topInPixel = findCapsuleView(buttonContainer).top

        val rect = JSONObject()
        // 竖屏时按右边距换算为横屏下的左边距
        val left =
                ((if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    leftInPixel
                } else {
                    val windowWidth = activity.windowWidth()
                    val windowHeight = activity.windowHeight()
                    // Example in portrait, with a window 1000 px wide and 2000 px high and a
                    // container at x 800 and 150 px wide: the right margin is 1000-(800+150)=50,
                    // so left = 2000-50-150 = 1800 px.
                    windowHeight - (windowWidth - (leftInPixel + buttonContainer.width)) - buttonContainer.width
                }) / density).toInt()
        // No status bar height is added here, so this top is only the capsule's offset within its
        // parent, converted to dp.
        val top = (topInPixel / density).toInt()
        try {
            rect
                    .put("width", rectWidth)
                    .put("height", rectHeight)
                    .put("left", left)
                    .put("top", top)
                    .put("right", left + rectWidth)
                    .put("bottom", top + rectHeight)
            FLog.d(TAG, "getMenuButtonBoundingClientRect(landscape):$rect")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rect
    }

    companion object {
        private const val TAG = "MenuHandler"
    }
}
