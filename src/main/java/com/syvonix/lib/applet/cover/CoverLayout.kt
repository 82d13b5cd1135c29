package com.syvonix.lib.applet.cover

import android.content.Context
import android.widget.FrameLayout

/**
 * A layer of the page that holds its covers; CoversManager finds them in it by their view id tags.
 * Touches that no cover takes pass through to the page below.
 */
class CoverLayout(context: Context) : FrameLayout(context)
