package com.syvonix.lib.applet.main

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.page.view.CapsuleView

/**
 * The part of the host's content that holds the applet's pages, one above the other as they were
 * opened (pageContainer), with the capsule above them at the top right; its close button closes
 * the applet.
 */
class HostPageHolder(private val appHost: AppHost) {

    private val root = FrameLayout(appHost.activity)

    val pageContainer = FrameLayout(appHost.activity)

    val capsuleView = CapsuleView(appHost.activity)

    init {
        root.addView(pageContainer, FrameLayout.LayoutParams(-1, -1))
        root.addView(capsuleView, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        capsuleView.closeButton.setOnClickListener { appHost.onCloseButtonClick() }
    }

    fun getView(): View = root
}
