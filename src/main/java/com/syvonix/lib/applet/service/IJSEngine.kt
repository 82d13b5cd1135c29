package com.syvonix.lib.applet.service

import android.os.Bundle
import android.webkit.ValueCallback
import com.syvonix.lib.applet.rest.model.Package

/**
 * The JavaScript engine that runs an applet's service: the base library's service script, then the
 * applet's own, with the native bridge (ServiceJSCore) that their API calls reach.
 */
interface IJSEngine {

    val isEnableAppletDebug: Boolean

    fun init(params: Bundle)

    fun post(task: Runnable)

    fun postDelay(delayMillis: Long, task: Runnable)

    fun cancel(task: Runnable)

    /** Runs js; its value, as text, goes to callback. */
    fun evaluateJavascript(js: String, callback: ValueCallback<String>?)

    fun loadJavaScript(js: String)

    /** Runs the script file at scriptPath; returns its text ("" when there is none). */
    fun loadJsFile(scriptPath: String): String

    /** Runs the service scripts of packages; callback gets their names once they have run. */
    fun loadPackageJs(packages: List<Package>, callback: ValueCallback<String>)

    /** Runs the base library's service script. */
    fun preLoadService()

    /** Runs the applet's service scripts. */
    fun loadService()

    /** Runs a game's entry script. */
    fun loadGameService()

    /** A call of a native API from the service: its answer goes back to callbackId. */
    fun invoke(event: String?, data: String?, callbackId: String?)

    fun setWebViewBackgroundColor(color: Int)

    fun onDestroy()
}
