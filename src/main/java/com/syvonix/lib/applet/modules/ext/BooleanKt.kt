package com.syvonix.lib.applet.modules.ext

internal fun Boolean?.isNullOrFalse(): Boolean = this != true
