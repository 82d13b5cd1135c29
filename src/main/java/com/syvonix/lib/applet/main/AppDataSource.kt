package com.syvonix.lib.applet.main

import android.content.Context
import com.syvonix.lib.applet.client.FinAppInfo
import java.io.File

/**
 * What an applet's service engine reads: its context, the applet, the base library's folder
 * (whose service.js the engine runs first) and the folder the applet's packages are unzipped into
 * (common.app.js, appservice.app.js and each subpackage's <name>_appservice.app.js).
 */
class AppDataSource(
    private val context: Context,
    val finAppInfo: FinAppInfo,
    val frameworkDir: File,
    val miniAppDir: File
) {
    fun getContext(): Context = context
}
