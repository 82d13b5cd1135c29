package com.syvonix.lib.applet.modules.ext

import android.view.View
import android.widget.ImageView

/** A tick image counts as checked while it shows. */
internal fun ImageView?.isChecked(): Boolean = this?.visibility == View.VISIBLE

/** A host setting that was never given counts as false. */
internal fun finConfigOrDefault(value: Boolean?): Boolean = value ?: false
