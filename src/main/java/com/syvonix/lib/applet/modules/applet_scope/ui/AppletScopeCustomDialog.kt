/*
 * Shows a non-cancelable dialog anchored at the bottom of the screen, built around a
 * caller-supplied view. A header at the top shows the applet's avatar, title and type. onCreate
 * inflates the layout, fills the header and appends customView to llContentRoot. Window styling
 * follows orientation, because both the root layout's orientation listener and each gain of window
 * focus route to onOrientationChanged. Between onStart and onStop the dialog observes the host's
 * lifecycle, so the host's destruction dismisses it.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.lifecycle.LifecycleObserverAdapter
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.fullScreenOnBySystemUiFlags
import com.syvonix.lib.applet.modules.ext.resolveAppletName
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.setStatusBarTransparent
import com.syvonix.lib.applet.modules.imageloader.loadImage
import com.syvonix.lib.applet.widget.OrientationListenLayout

class AppletScopeCustomDialog(private val host: Host, private val customView: View) :
    Dialog(host.activity, R.style.FinCommonDialogTheme) {
    /**
     * These getters call findViewById on every access, so they only resolve after setContentView
     * has run in onCreate.
     */
    private val root: OrientationListenLayout get() = findViewById(R.id.root)
    private val llContentRoot: LinearLayout get() = findViewById(R.id.llContentRoot)
    private val finIvAvatar: ImageView get() = findViewById(R.id.finIvAvatar)
    private val finTvTitle: TextView get() = findViewById(R.id.finTvTitle)
    private val finTvAppType: TextView get() = findViewById(R.id.finTvAppType)


    private fun onOrientationChanged(orientation: Int) {
        // Landscape switches the window to full screen. Portrait and any other value, such as
        // ORIENTATION_UNDEFINED, get a transparent status bar instead; both paths pass
        // Color.WHITE.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window?.fullScreenOnBySystemUiFlags(null, Color.WHITE)
            }
            else -> {
                window?.setStatusBarTransparent(null, Color.WHITE, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.fin_applet_applet_scope_custom_dialog)
        // Back presses and outside taps can't close the dialog, so it closes only when code calls
        // dismiss, such as the lifecycle observer does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        root.setOnOrientationChangedListener(object : OrientationListenLayout.OrientationChangeListener {
            override fun onOrientationChanged(orientation: Int) {
                this@AppletScopeCustomDialog.onOrientationChanged(orientation)
            }
        })

        loadImage(context, finIvAvatar, host.finAppInfo.appAvatar)

        val appTitle = host.finAppInfo.appTitle.nullToEmpty()

        // nullToEmpty turns a null title into an empty one, so both a null and an empty title fall
        // back to the resolved default name.
        if (appTitle.isEmpty()) {
            finTvTitle.text = "小程序".resolveAppletName()
        } else {
            finTvTitle.text = appTitle
        }
        setAppType()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // This replaces any layout params the view had: it fills the content column's width and
        // takes only its own height.
        customView.layoutParams = layoutParams
        // Android's addView throws an IllegalStateException if customView already has a parent, so
        // the view must not be attached elsewhere.
        llContentRoot.addView(customView)
    }

    private fun setAppType() {
        // A release app never shows a type label. Any other type shows getAppTypeText's text,
        // unless that text is null or blank, in which case the label is hidden.
        if (host.finAppInfo.appType == "release") {
            finTvAppType.visibility = View.GONE
            finTvAppType.text = ""
        } else {
            host.finAppInfo.getAppTypeText(context).let { text ->
                if (text.isNullOrBlank()) {
                    finTvAppType.visibility = View.GONE
                    finTvAppType.text = ""
                } else {
                    finTvAppType.visibility = View.VISIBLE
                    finTvAppType.text = text
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Because the observer is added here and removed in onStop, the host's destruction only
        // dismisses the dialog while it is started.
        host.lifecycleRegistry.addObserver(lifecycleObserver)
        // Applied on each start: the window is full width, as tall as its content, and gravity
        // pins it to the bottom of the screen.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onStop() {
        super.onStop()
        host.lifecycleRegistry.removeObserver(lifecycleObserver)
    }

    // Follows the host's lifecycle while the dialog is shown.
    private val lifecycleObserver by lazy {
        object : LifecycleObserverAdapter() {
            /**
             * Dismissing here keeps the dialog from outliving the host's activity.
             */
            override fun onDestroy() {
                dismiss()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // On every gain of focus, including the first show, styling is re-applied from the current
        // configuration's orientation. Losing focus changes nothing.
        if (hasFocus) {
            onOrientationChanged(context.resources.configuration.orientation)
        }
    }

}
