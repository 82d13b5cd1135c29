package com.syvonix.lib.applet.main

import androidx.appcompat.app.AppCompatActivity
import com.syvonix.lib.applet.adaptive.HomeBase
import com.syvonix.lib.applet.main.host.Host

/**
 * The activity that runs one applet (FinAppManager starts it by class name): its host lays out
 * the applet's pages, capsule and tab bar in it.
 */
open class FinAppHomeActivity : AppCompatActivity() {

    /** How the applet is fitted to the screen; set when the activity is created. */
    private lateinit var home: HomeBase

    /** What decides the orientation the applet's APIs report. */
    fun orientationProvider(): HomeBase = home

    /** The host of the applet this activity runs; set when the activity is created. */
    lateinit var appHost: Host

    /** What the applet's service (AppService) is built from; set before the service is made. */
    lateinit var finAppletContainer: FinAppletContainer
}
