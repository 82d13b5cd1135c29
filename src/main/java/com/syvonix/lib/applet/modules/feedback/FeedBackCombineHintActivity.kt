/*
 * Shows a fixed hint screen whose navigation bar takes its title from the combine-hint string,
 * while the layout holds the rest of the content. start puts only the applet id, which may be
 * null, into the intent, under "fin_app_id". Setup runs in the same order as the other feedback
 * screens: dark mode and orientation first, then the layout, the status bar and the title.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

class FeedBackCombineHintActivity : FeedBackBaseActivity() {

    companion object {

        fun start(context: Context, appId: String?) {
            with(context) {
                startActivity(createIntent<FeedBackCombineHintActivity>(
                        "fin_app_id" to appId
                ))
            }
        }

    }

    lateinit var navigationBar: NavigationBar


    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        navigationBar.setTitle(this@FeedBackCombineHintActivity.getString(R.string.fin_applet_fdbk_report_combine_hint_title))
    }


    /**
     * initView must come after setContentView, or findViewById finds no navigation bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_combine_hint)
        initStatusBar()
        initView()

    }

}
