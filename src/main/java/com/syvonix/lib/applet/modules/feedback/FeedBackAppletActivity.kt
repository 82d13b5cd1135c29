/*
 * Shows the feedback menu for one applet, with three entries: function errors, product suggestions
 * and complaints. The applet id arrives in the "FeedBackAppletActivity" extra, and each entry
 * passes it on. Errors open the type list with "dysfunction" and complaints open it with
 * "complaint". Suggestions skip the list and go straight to the submit page with "proSuggestion".
 * Each entry turns off its own clicks for 500 ms after a tap.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import android.view.View
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * 问题选择页面(小程序)
 *
 */
internal class FeedBackAppletActivity : FeedBackBaseActivity() {

    companion object {

        fun start(context: Context, appId: String) {
            with(context) {
                // The same appId goes under two keys: "FeedBackAppletActivity" is the one initView
                // reads, and "fin_app_id" goes along as well.
                startActivity(createIntent<FeedBackAppletActivity>(
                        "FeedBackAppletActivity" to appId
                        , "fin_app_id" to appId
                ))
            }
        }

    }

    private lateinit var navigationBar: NavigationBar
    private lateinit var llFunctionError: View // 功能异常
    private lateinit var llSuggestion: View // 产品建议
    private lateinit var llReport: View // 投诉举报


    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        navigationBar.setTitle(this@FeedBackAppletActivity.getString(R.string.fin_applet_more_menu_feedback_and_complaint))

        llFunctionError = findViewById(R.id.ll_function_error)
        llSuggestion = findViewById(R.id.ll_suggestion)
        llReport = findViewById(R.id.ll_report)

        // A missing extra becomes "", so the id handed to the next pages is never null.
        val appId = intent.getStringExtra("FeedBackAppletActivity") ?: ""

        llFunctionError.setOnClickListener {
            // Clicks on this entry are turned off, then turned back on 500 ms later on the view's
            // queue, so a quick double tap opens only one page.
            llFunctionError.isClickable = false
            FeedBackTypeListActivity.start(this, "dysfunction", appId)
            llFunctionError.postDelayed({ llFunctionError.isClickable = true }, 500)
        }

        llSuggestion.setOnClickListener {
            llSuggestion.isClickable = false
            FeedBackSubmitActivity.start(this, "proSuggestion", appId)
            llSuggestion.postDelayed({ llSuggestion.isClickable = true }, 500)
        }

        llReport.setOnClickListener {
            llReport.isClickable = false
            FeedBackTypeListActivity.start(this, "complaint", appId)
            llReport.postDelayed({ llReport.isClickable = true }, 500)
        }


    }


    /**
     * Dark mode and orientation are set before setContentView, and initView runs after it, because
     * findViewById needs the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_applet)
        initStatusBar()
        initView()

    }

}
