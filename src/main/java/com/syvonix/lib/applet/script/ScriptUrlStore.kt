/*
 * Keeps a map from script id to URL, where a later putScriptUrl for the same id replaces the
 * earlier URL, and answers getNames with a fixed list built once at construction.
 */
package com.syvonix.lib.applet.script

import com.syvonix.lib.applet.debugger.ScriptSourceProvider
import com.syvonix.lib.applet.service.j2v8.J2V8Engine

class ScriptUrlStore(j2v8Engine: J2V8Engine) :
    ScriptSourceProvider {

    private val scriptUrls = HashMap<String, String>()

    private val names: Collection<String> = listOf("")

    override fun getNames(): Collection<String> {
        return names
    }

    fun putScriptUrl(scriptId: String, url: String) {
        scriptUrls[scriptId] = url
    }
}
