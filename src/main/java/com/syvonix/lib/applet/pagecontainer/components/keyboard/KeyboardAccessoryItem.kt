package com.syvonix.lib.applet.pagecontainer.components.keyboard

import android.content.Context
import android.widget.FrameLayout

/**
 * One input's accessory: a layout tagged with its view id, so that the page's cover views with
 * that parentId are put into it (CoversManager looks parents up by tag).
 */
class KeyboardAccessoryItem(context: Context, val inputId: Long, viewId: String) : FrameLayout(context) {

    init {
        tag = viewId
    }
}
