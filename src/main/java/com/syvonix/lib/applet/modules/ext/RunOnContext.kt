package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.content.Context
import com.syvonix.lib.applet.utils.MainHandler

/** Runs block on the context's UI thread: at once when already there, else posted. */
fun Context.runOnContext(block: () -> Unit) {
    if (this is Activity) {
        runOnUiThread(block)
    } else if (MainHandler.isMainThread()) {
        block()
    } else {
        MainHandler.getHandler().post(block)
    }
}
