package com.syvonix.lib.applet.cover

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A layer of the page that holds its covers; CoversManager finds them in it by their view id tags.
 * Touches that no cover takes pass through to the page below. The page core adds it hidden: it
 * shows while it holds covers.
 */
class CoverLayout(context: Context) : FrameLayout(context) {

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        visibility = VISIBLE
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (childCount == 0) visibility = GONE
    }
}
