package com.syvonix.lib.applet.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout that tells its listener when the screen turns between portrait and landscape.
 */
class OrientationListenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OrientationChangeListener {
        fun onOrientationChanged(orientation: Int)
    }

    private var listener: OrientationChangeListener? = null
    private var orientation = resources.configuration.orientation

    fun setOnOrientationChangedListener(listener: OrientationChangeListener?) {
        this.listener = listener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation
            listener?.onOrientationChanged(orientation)
        }
    }
}
