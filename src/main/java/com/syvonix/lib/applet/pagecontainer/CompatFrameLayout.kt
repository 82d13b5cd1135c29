/*
 * `FrameLayout` that applies layout transitions normally, except on one device brand and product
 * running API 22, where `setLayoutTransition` is silently ignored.
 */
package com.syvonix.lib.applet.pagecontainer

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

class CompatFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private fun setLayoutTransitionCompatibility(transition: LayoutTransition?) {
        // All three checks must match for the skip; every other device or SDK level reaches
        // `super`, including a null transition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
            && Build.BRAND == "GiONEE"
            && Build.PRODUCT == "GN9008") {
            return
        }
        super.setLayoutTransition(transition)
    }

    override fun setLayoutTransition(transition: LayoutTransition?) {
        setLayoutTransitionCompatibility(transition)
    }
}
