package com.syvonix.lib.applet.main

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that runs one applet (FinAppManager starts it by class name): its host lays out
 * the applet's pages, capsule and tab bar in it.
 */
open class FinAppHomeActivity : AppCompatActivity() {

    /** What the applet's service (AppService) is built from; set before the service is made. */
    lateinit var finAppletContainer: FinAppletContainer
}
