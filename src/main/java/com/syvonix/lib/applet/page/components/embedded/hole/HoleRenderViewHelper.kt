package com.syvonix.lib.applet.page.components.embedded.hole

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.syvonix.lib.applet.R

/**
 * Hole rendering: native components (the views tagged with their hole type) are placed under a
 * transparent web view, which leaves holes where they show.
 */
object HoleRenderViewHelper {

    /** The components the page may render through holes, as the page's script reads them. */
    private val components = arrayOf("video", "livePlayer", "livePusher")

    @JvmStatic
    fun buildHoleRenderValue(): String = components.joinToString(", ", "{", "}") { "$it: true" }

    @JvmStatic
    fun isHoleRenderView(view: View): Boolean = view.getTag(R.id.fin_can_hole_render_type) != null

    @JvmStatic
    fun <T : View> findViewsByType(group: ViewGroup, type: Class<T>): List<T> {
        val found = ArrayList<T>()
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (type.isInstance(child)) found.add(type.cast(child)!!)
            if (child is ViewGroup) found.addAll(findViewsByType(child, type))
        }
        return found
    }

    @JvmStatic
    fun getScreenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
