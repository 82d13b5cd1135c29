/*
 * Each helper creates a toast from a string resource id or from text, shows it at once, and
 * returns it so the caller can cancel it later.
 */
package com.syvonix.lib.applet.modules.ext

import android.content.Context
import android.widget.Toast

internal fun Context.longToast(id: Int): Toast =
    Toast.makeText(this, id, Toast.LENGTH_LONG).apply {
        show()
    }

internal fun Context.toast(id: Int): Toast =
    Toast.makeText(this, id, Toast.LENGTH_SHORT).apply {
        show()
    }

internal fun Context.longToast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_LONG).apply {
        show()
    }

internal fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
        show()
    }
