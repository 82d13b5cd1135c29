/*
 * Confirms to the user that a report was submitted. start puts the question type under
 * "QUESTION_TYPE" and the applet id under "fin_app_id". initView reads only the type and uses it
 * to choose the title and detail texts. When the type is "complaint" the page shows the
 * complaint-successful strings. Any other value shows the general has-been-submitted strings. A
 * missing extra counts as another value, because it is read as "".
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * 提交成功
 */
class FeedBackSubmitSuccessActivity : FeedBackBaseActivity() {

    companion object {
        fun start(context: Context, type: String, appId: String) {
            with(context) {
                startActivity(createIntent<FeedBackSubmitSuccessActivity>(
                        "QUESTION_TYPE" to type,
                        "fin_app_id" to appId
                ))
            }
        }
    }

    private fun initView() {
        val navigationBar = findViewById<NavigationBar>(R.id.navigationBar)
        val tvSubmitSuccessTitle = findViewById<TextView>(R.id.tv_submit_success_title)
        val tvSubmitSuccessDetail = findViewById<TextView>(R.id.tv_submit_success_desc)

        navigationBar.setTitle(this@FeedBackSubmitSuccessActivity.getString(R.string.fin_applet_more_menu_feedback_and_complaint))
        // A missing type becomes "", which takes the else branch below.
        val key = intent.getStringExtra("QUESTION_TYPE") ?: ""

        // For example, "complaint" shows the complaint texts, while "dysfunction" or
        // "proSuggestion" fall through to the general submitted texts.
        if (key == "complaint") {
            tvSubmitSuccessTitle.text = this@FeedBackSubmitSuccessActivity.getString(R.string.fin_applet_fdbk_report_complaint_successful)
            tvSubmitSuccessDetail.text = this@FeedBackSubmitSuccessActivity.getString(R.string.fin_applet_fdbk_report_complaint_successful_detail)
        } else {
            tvSubmitSuccessTitle.text = this@FeedBackSubmitSuccessActivity.getString(R.string.fin_applet_fdbk_report_has_been_submitted)
            tvSubmitSuccessDetail.text = this@FeedBackSubmitSuccessActivity.getString(R.string.fin_applet_fdbk_report_has_been_submitted_detail)
        }

    }


    /**
     * The order matters: theme and orientation are set before the layout is inflated, and the
     * views are looked up only after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_submit_success)
        initStatusBar()
        initView()
    }


}
