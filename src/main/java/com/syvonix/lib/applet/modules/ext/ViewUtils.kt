package com.syvonix.lib.applet.modules.ext

import android.view.View

object ViewUtils {

    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE
}
