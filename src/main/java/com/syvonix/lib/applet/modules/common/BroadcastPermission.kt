package com.syvonix.lib.applet.modules.common

import android.content.Context

/**
 * The permission that the runtime's own broadcasts are sent and received with, so that other apps
 * neither receive nor fake them. The manifest declares it (signature level) and uses it.
 */
fun Context.broadcastPermission(): String = "$packageName.permission.FIN_APPLET_BROADCAST"
