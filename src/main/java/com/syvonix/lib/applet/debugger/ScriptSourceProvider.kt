package com.syvonix.lib.applet.debugger

/** The scripts a debug session can show: their ids. */
interface ScriptSourceProvider {
    fun getNames(): Collection<String>
}
