package com.syvonix.lib.applet.pagecontainer.components.keyboard

/**
 * A page's keyboard accessories (the keyboard-accessory element): per input, a layout of cover
 * views that stands on the keyboard while that input is focused.
 */
interface KeyboardAccessoryManager {

    fun insert(keyboardHeight: Int, params: String?, callbackId: String?)

    fun update(params: String?, callbackId: String?)

    fun remove(params: String?, callbackId: String?)

    /** Shows the accessory of inputId above a keyboard of keyboardHeight; false without one. */
    fun show(inputId: Long, keyboardHeight: Int): Boolean

    fun hide(inputId: Long)

    fun getKeyboardAccessory(inputId: Long): KeyboardAccessoryItem?

    fun onDestroy()
}
