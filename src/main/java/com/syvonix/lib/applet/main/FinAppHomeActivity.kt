package com.syvonix.lib.applet.main

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that runs one applet (FinAppManager starts it by class name): its host lays out
 * the applet's pages, capsule and tab bar in it.
 */
open class FinAppHomeActivity : AppCompatActivity()
