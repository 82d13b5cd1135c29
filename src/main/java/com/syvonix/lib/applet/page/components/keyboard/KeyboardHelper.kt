package com.syvonix.lib.applet.page.components.keyboard

import android.app.Activity
import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.input.EmbeddedEditText
import com.syvonix.lib.applet.pagecontainer.KeyboardHeightObserver
import com.syvonix.lib.applet.utils.keyboard.KeyboardHeightProvider

/**
 * The host's custom keyboard (Host.keyboardHelper): the digit keypad (IDKeyboard) at the bottom of
 * the applet's window, for inputs of type number, digit and idcard. Its height goes to the
 * focused editor's page as the soft keyboard's would.
 */
class KeyboardHelper(private val activity: Activity) {

    private var keyboard: IDKeyboard? = null

    internal fun showCustomKeyboard(
        editText: EmbeddedEditText,
        listener: KeyboardHeightProvider.KeyboardHeightListener
    ) {
        val keyboard = keyboard ?: IDKeyboard(activity).also {
            activity.findViewById<ViewGroup>(android.R.id.content).addView(
                it,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
            )
            keyboard = it
        }
        keyboard.keyboardHeightObserver = object : KeyboardHeightObserver {
            override fun onKeyboardChanged(height: Int, orientation: Int, isOpen: Boolean) {
                listener.onKeyboardHeightChanged(
                    height,
                    keyboard.rootView.height,
                    orientation == Configuration.ORIENTATION_LANDSCAPE
                )
            }
        }
        keyboard.setEditText(editText)
        keyboard.show()
    }

    fun hideCustomKeyboard() {
        keyboard?.hide()
    }
}
