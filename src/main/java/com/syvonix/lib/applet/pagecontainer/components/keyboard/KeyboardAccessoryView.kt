package com.syvonix.lib.applet.pagecontainer.components.keyboard

import android.content.Context
import android.widget.FrameLayout

/** The page's layer of keyboard accessories, over the whole page; one shows at a time. */
class KeyboardAccessoryView(context: Context) : FrameLayout(context)
