package com.syvonix.lib.applet.utils.keyboard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * The soft keyboard's height in the applet's activity: what the window's visible frame lacks of
 * its root's height, measured after each layout while someone listens.
 */
class KeyboardHeightProvider(private val activity: Activity) {

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int, windowHeight: Int, isLandscape: Boolean)
    }

    private val listeners = LinkedHashSet<KeyboardHeightListener>()

    var keyboardHeight = 0
        private set

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { measure() }

    fun register(listener: KeyboardHeightListener) {
        if (listeners.isEmpty()) {
            activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
        listeners.add(listener)
    }

    fun unregister(listener: KeyboardHeightListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun measure() {
        val root = activity.window.decorView.rootView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val height = (root.height - frame.bottom).coerceAtLeast(0)
        if (height == keyboardHeight) return
        keyboardHeight = height
        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ArrayList(listeners).forEach { it.onKeyboardHeightChanged(height, root.height, landscape) }
    }
}
