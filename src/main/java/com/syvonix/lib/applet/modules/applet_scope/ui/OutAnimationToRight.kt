/*
 * Creates a new slide-out animation on each call, using the dialog's interpolator and duration and
 * attaching OutAnimationToRightListener.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

internal class OutAnimationToRight(private val dialog: AppletScopeDialog) :
    () -> TranslateAnimation {
    override fun invoke(): TranslateAnimation {
        // X moves from 0 to 1 of the view's own width, ending fully off the right edge. Y stays
        // fixed at absolute 0.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        )
        translateAnimation.interpolator = dialog.animationInterpolator
        translateAnimation.duration = dialog.animationDuration
        translateAnimation.setAnimationListener(OutAnimationToRightListener(this))
        return translateAnimation
    }
}
