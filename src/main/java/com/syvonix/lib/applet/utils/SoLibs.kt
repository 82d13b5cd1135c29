package com.syvonix.lib.applet.utils

/** The native libraries the runtime loads itself. */
object SoLibs {

    /** J2V8's library, which the debugger engine loads from the app's native library folder. */
    fun path(): String = "libj2v8.so"
}
