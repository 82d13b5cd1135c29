package com.syvonix.lib.applet.page.view

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

/**
 * The applet's tab bar (its config's tabBar.list): one tab per page; a tab switches to its page
 * (switchTab) through the host's page stack.
 */
@SuppressLint("ViewConstructor")
class TabBar(private val activity: FinAppHomeActivity, appConfig: AppConfig) : LinearLayout(activity) {

    init {
        orientation = HORIZONTAL
        appConfig.tabBarItems.forEach { (pagePath, text) ->
            addView(TextView(activity).apply {
                this.text = text
                gravity = Gravity.CENTER
                setOnClickListener { switchTab(pagePath) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun switchTab(pagePath: String) {
        activity.appHost.hostController()?.handleLaunchEvent("switchTab", JSONObject().put("url", "/$pagePath").toString(), false,
            object : ICallback {
                override fun onSuccess(result: JSONObject?) {}

                override fun onFail(result: JSONObject?) {}
            })
    }
}
