package com.syvonix.lib.applet.utils

import android.view.View
import android.view.ViewParent

/** The parent a view asks not to take its touches (requestDisallowInterceptTouchEvent goes up from it). */
object ViewParentUtils {

    fun findParent(view: View): ViewParent? = view.parent
}
