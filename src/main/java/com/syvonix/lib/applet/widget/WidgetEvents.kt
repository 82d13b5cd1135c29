package com.syvonix.lib.applet.widget

/** Widget events; `main.host.PageReadyCallback` listens for a widget's result. */
interface WidgetEvents {

    interface ResultListener {
        fun onResult(result: String, success: Boolean)
    }
}
