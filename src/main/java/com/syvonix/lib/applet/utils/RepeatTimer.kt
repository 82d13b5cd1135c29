package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.media.video.cast.ui.RepeatListener

/**
 * Runs a listener on the main thread every period milliseconds, count times (-1: until
 * cancelled). Starting again replaces the running schedule.
 */
class RepeatTimer {

    private var runnable: Runnable? = null

    fun start(period: Long, count: Int, listener: RepeatListener) {
        cancel()
        var left = count
        val run = object : Runnable {
            override fun run() {
                listener.onRepeat()
                if (left > 0) left--
                if (left != 0 && runnable === this) MainHandler.getHandler().postDelayed(this, period)
            }
        }
        runnable = run
        MainHandler.getHandler().postDelayed(run, period)
    }

    fun cancel() {
        runnable?.let { MainHandler.getHandler().removeCallbacks(it) }
        runnable = null
    }
}
