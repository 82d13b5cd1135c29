package com.syvonix.lib.applet.modules.appletloadinglayout

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.utils.MainHandler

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

    /** The host shows the page while the applet loads: its loading layout. */
    fun showLoading(isReload: Boolean, isHotStart: Boolean) {
        onMain {
            visibility = View.VISIBLE
            loadingLayout.visibility = View.VISIBLE
            failureLayout.visibility = View.GONE
        }
    }

    /** The applet's info is there: its name and avatar are shown. */
    fun loadApplet(finApplet: FinApplet) {
        onMain {
            onUpdate(VIEW_TITLE, finApplet.name)
            onUpdate(VIEW_AVATAR, finApplet.icon)
        }
    }

    /** The applet runs: the page leaves the host's view. */
    fun finish(immediately: Boolean) {
        onMain {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    /** The launch failed: the failure layout shows the error's message under its title. */
    fun finishWithError(immediately: Boolean, errorCode: Int, title: String, message: String) {
        onMain {
            visibility = View.VISIBLE
            loadingLayout.visibility = View.GONE
            failureLayout.visibility = View.VISIBLE
            onLoadingFailure(message, title)
        }
    }

    /**
     * The launch can't go on: the failure layout shows the error, and a dialog with its title and
     * message closes the applet once confirmed.
     */
    fun showErrorDialog(immediately: Boolean, errorCode: Int, title: String, message: String) {
        onMain {
            finishWithError(immediately, errorCode, title, message)
            val activity = context as? Activity ?: return@onMain
            if (activity.isFinishing) return@onMain
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
                .show()
        }
    }

    /** The launch calls these from its network threads too: they run on the main thread. */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else MainHandler.getHandler().post(block)
    }

    companion object {
        const val VIEW_TITLE = "title"
        const val VIEW_AVATAR = "avatar"
    }
}
