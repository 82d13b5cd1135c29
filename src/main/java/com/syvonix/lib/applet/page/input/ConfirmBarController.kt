package com.syvonix.lib.applet.page.input

/** The bar above the keyboard that confirms a text area's text (ConfirmBarPresenter). */
internal interface ConfirmBarController {

    fun getVisibleHeight(): Int

    fun getHeightOrDefault(): Int

    fun show(bottomMargin: Int)

    fun hide()

    fun getConfirmBar(): TextAreaConfirmBar?
}
