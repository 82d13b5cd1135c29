package com.syvonix.lib.applet.pagecontainer.components

import android.content.Context
import android.widget.FrameLayout
import com.syvonix.lib.applet.modules.ext.dp2pixels
import org.json.JSONObject

/**
 * Where a native component sits on its page: the page's "position" {left, top, width, height},
 * in CSS pixels (dp).
 */
internal fun componentLayoutParams(context: Context, position: JSONObject?): FrameLayout.LayoutParams {
    fun px(key: String) = dp2pixels(context, position?.optDouble(key, 0.0)?.toFloat() ?: 0f)
    return FrameLayout.LayoutParams(px("width"), px("height")).apply {
        leftMargin = px("left")
        topMargin = px("top")
    }
}
