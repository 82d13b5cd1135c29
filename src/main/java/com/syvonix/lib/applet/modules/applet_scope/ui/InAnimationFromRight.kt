/*
 * Creates a new slide-in animation on each call, using the dialog's interpolator and duration and
 * attaching InAnimationFromRightListener.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

internal class InAnimationFromRight(private val dialog: AppletScopeDialog) :
    () -> TranslateAnimation {
    override fun invoke(): TranslateAnimation {
        // X moves from 1 to 0 of the view's own width, so it enters from fully off the right edge.
        // Y stays at absolute 0.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        )
        translateAnimation.interpolator = dialog.animationInterpolator
        translateAnimation.duration = dialog.animationDuration
        translateAnimation.setAnimationListener(InAnimationFromRightListener(this))
        return translateAnimation
    }
}
