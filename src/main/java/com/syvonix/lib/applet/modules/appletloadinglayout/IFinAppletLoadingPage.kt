package com.syvonix.lib.applet.modules.appletloadinglayout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * The page shown while an applet loads, replaceable by the host app: it inflates the loading and
 * the failure layouts the subclass names and shows the loading one until the load ends.
 */
abstract class IFinAppletLoadingPage(context: Context) : FrameLayout(context) {

    val loadingLayout: View = LayoutInflater.from(context).inflate(getLoadingLayoutRes(), this, false)

    val failureLayout: View = LayoutInflater.from(context).inflate(getFailureLayoutRes(), this, false)

    init {
        addView(loadingLayout)
        addView(failureLayout)
        failureLayout.visibility = View.GONE
    }

    abstract fun getLoadingLayoutRes(): Int

    abstract fun getFailureLayoutRes(): Int

    /** Updates of the applet's title or avatar (view) while it loads. */
    abstract fun onUpdate(view: String?, data: String?)

    abstract fun onLoadingFailure(reason: String?)

    abstract fun onLoadingFailure(errorMessage: String?, type: String?)

}
