package com.syvonix.lib.applet.main

import androidx.appcompat.app.AppCompatActivity
import com.syvonix.lib.applet.adaptive.HomeBase

/**
 * The activity that runs one applet (FinAppManager starts it by class name): its host lays out
 * the applet's pages, capsule and tab bar in it.
 */
open class FinAppHomeActivity : AppCompatActivity() {

    /** How the applet is fitted to the screen; set when the activity is created. */
    private lateinit var home: HomeBase

    /** What decides the orientation the applet's APIs report. */
    fun orientationProvider(): HomeBase = home

    /** What the applet's service (AppService) is built from; set before the service is made. */
    lateinit var finAppletContainer: FinAppletContainer
}
