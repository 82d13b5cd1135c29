package com.syvonix.lib.applet.main

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper

/**
 * The part of the host's content that holds the applet's pages, one above the other as they were
 * opened (pageContainer), with the capsule above them at the top right; its close button closes
 * the applet, its more button opens the more-menu.
 */
class HostPageHolder(private val appHost: AppHost) {

    private val root = FrameLayout(appHost.activity)

    val pageContainer = FrameLayout(appHost.activity)

    val capsuleView = CapsuleView(appHost.activity)

    init {
        root.addView(pageContainer, FrameLayout.LayoutParams(-1, -1))
        root.addView(capsuleView, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        capsuleView.closeButton.setOnClickListener { appHost.onCloseButtonClick() }
        capsuleView.moreButton.setOnClickListener { showMoreMenu() }
    }

    /** The capsule's more-menu: feedback and complaint about the applet. */
    private fun showMoreMenu() {
        val menu = PopupMenu(appHost.activity, capsuleView.moreButton)
        menu.menu.add(R.string.fin_applet_more_menu_feedback_and_complaint)
        menu.setOnMenuItemClickListener {
            MoreMenuHelper.goToFeedbackPage(appHost.activity, appHost.finAppInfo)
            true
        }
        menu.show()
    }

    fun getView(): View = root
}
