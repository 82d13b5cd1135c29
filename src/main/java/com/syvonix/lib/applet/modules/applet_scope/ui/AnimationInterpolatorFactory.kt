/*
 * Produces a fresh AccelerateDecelerateInterpolator on every call instead of sharing one instance.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.view.animation.AccelerateDecelerateInterpolator

internal object AnimationInterpolatorFactory : () -> AccelerateDecelerateInterpolator {
    override fun invoke(): AccelerateDecelerateInterpolator {
        return AccelerateDecelerateInterpolator()
    }
}
