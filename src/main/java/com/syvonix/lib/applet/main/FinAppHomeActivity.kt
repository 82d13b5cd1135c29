package com.syvonix.lib.applet.main

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.adaptive.ActivityHooker
import com.syvonix.lib.applet.adaptive.HomeBase
import com.syvonix.lib.applet.adaptive.portrait.PortraitAdaptive
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * The activity that runs one applet (AppletLauncher starts it with the applet's info and the host
 * app's settings as JSON extras): its host (AppHost) launches the applet and lays out its pages
 * and capsule in it.
 */
open class FinAppHomeActivity : AppCompatActivity() {

    /** How the applet is fitted to the screen; set when the activity is created. */
    private lateinit var home: HomeBase

    /** What decides the orientation the applet's APIs report. */
    fun orientationProvider(): HomeBase = home

    /** What the applet's service (AppService) is built from; set before the service is made. */
    lateinit var finAppletContainer: FinAppletContainer

    lateinit var appHost: AppHost
        private set

    /**
     * An intent without the applet's info has nothing to host: the activity closes. Info without
     * an applet id starts the host with the error, which the launch shows instead of the applet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        FinAppEnv.finAppConfig = intent.getStringExtra("finAppConfig")?.let { gSon.fromJson(it, FinAppConfig::class.java) }
            ?: FinAppClient.finAppConfig ?: FinAppConfig()
        FinAppEnv.isInit = true
        super.onCreate(savedInstanceState)
        val finAppInfo = intent.getStringExtra("finAppInfo")?.let { gSon.fromJson(it, FinAppInfo::class.java) }
        if (finAppInfo == null) {
            finish()
            return
        }
        // The host app's theme style; in auto mode the applet's other screens read its night mode.
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig, finAppInfo.appId)
        setContentView(R.layout.fin_applet_activity_home)
        val error = if (finAppInfo.appId.isBlank() && finAppInfo.codeId.isNullOrBlank()) {
            Error(getString(R.string.fin_applet_page_not_found), null)
        } else {
            null
        }
        appHost = AppHost(this, finAppInfo, false, FinAppEnv.finAppConfig.isDebugMode, null, error)
        appHost.createHostPageHolder()
        home = PortraitAdaptive(this)
        home.initialize()
        appHost.start()
        appHost.updateTaskDescription()
    }

    override fun onResume() {
        super.onResume()
        FinAppProcessClient.appletProcessActivity = this
    }

    /** The runtime's parts that follow the screen (a game's orientation) hear of the change. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ActivityHooker.obtain(this).onConfigurationChanged(newConfig)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (::appHost.isInitialized) {
            appHost.handleNewIntent(intent, appHost.isComponentHost())
        }
    }

    /** Back closes what a page shows over itself, then its page, then the applet. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!::appHost.isInitialized) return super.onBackPressed()
        val page = appHost.currentPage()
        if (page != null && page.handleBack()) return
        if (appHost.hostController()?.canGoBack() == true) {
            appHost.hostController()?.goBack()
            return
        }
        appHost.setAppletClosed()
    }

    /** A screen an applet API opened (a picker, the camera) answers that API's call. */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::appHost.isInitialized) appHost.apisManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        if (FinAppProcessClient.appletProcessActivity === this) {
            FinAppProcessClient.appletProcessActivity = null
        }
        GameManager.release(this)
        super.onDestroy()
    }
}
