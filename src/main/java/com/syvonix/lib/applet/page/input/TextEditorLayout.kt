/*
 * Holds native editor views in a FrameLayout built on the page core's context; setEmbedded(true)
 * hides it by setting alpha to zero, and false leaves alpha as it is.
 */
package com.syvonix.lib.applet.page.input

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.syvonix.lib.applet.pagecontainer.PageCore

/**
 * 承载原生输入框的容器
 */
@SuppressLint("ViewConstructor")
class TextEditorLayout(val pageCore: PageCore) : FrameLayout(pageCore.context) {

    fun setEmbedded(embedded: Boolean) {
        if (embedded) {
            alpha = 0f
        }
    }

}
