package com.syvonix.lib.applet.modules.common

import android.app.Application
import android.content.pm.PackageManager

/**
 * What the runtime tells its stores about the app it runs in.
 */
class DeviceManager(private val application: Application) {

    /** The host app's version name; "" when unknown. */
    val versionName: String
        get() = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
}

/** The device's Android version ("14"). */
fun getAndroidSystemVersion(): String = android.os.Build.VERSION.RELEASE
