package com.syvonix.lib.applet.modules.base

import androidx.fragment.app.FragmentActivity

/**
 * The base of the runtime's own full-screen pages (image editor).
 */
open class BaseActivity : FragmentActivity()
