package com.syvonix.lib.applet.main

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper
import org.json.JSONObject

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
        root.addView(pageContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        root.addView(capsuleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        capsuleView.closeButton.setOnClickListener { appHost.onCloseButtonClick() }
        capsuleView.moreButton.setOnClickListener { showMoreMenu() }
    }

    /**
     * The capsule's more-menu: sharing the page while the applet shows its share menu
     * (showShareMenu), then feedback and complaint about the applet.
     */
    private fun showMoreMenu() {
        val menu = PopupMenu(appHost.activity, capsuleView.moreButton)
        val pageCore = appHost.currentPage()?.pageCore
        if (pageCore?.isShowForwardMenuByAppletApi == true) {
            menu.menu.add(0, R.string.fin_applet_more_menu_share, 0, R.string.fin_applet_more_menu_share)
        }
        menu.menu.add(R.string.fin_applet_more_menu_feedback_and_complaint)
        menu.setOnMenuItemClickListener {
            if (it.itemId == R.string.fin_applet_more_menu_share) {
                pageCore?.sendToServiceBridge("onShareAppMessage", JSONObject().put("from", "menu").toString())
                appHost.recordEvent { id, version, sequence, gray, framework, organ, api ->
                    recordAppletShare(id, version, sequence, gray, framework, organ, api, System.currentTimeMillis())
                }
            } else {
                MoreMenuHelper.goToFeedbackPage(appHost.activity, appHost.finAppInfo)
            }
            true
        }
        menu.show()
    }

    fun getView(): View = root
}
