package com.syvonix.lib.applet.main

/**
 * What an applet's service (AppService) is built from: whether it runs on the V8 engine or in a
 * WebView, whether the applet is a game, the data source its engine reads, and the loader that
 * goes on (to the first page) once the service has been told to load.
 */
class FinAppletContainer(
    val appDataSource: AppDataSource,
    val isGame: Boolean,
    private val v8Engine: Boolean,
    val loaderManager: LoaderManager
) {
    fun isV8Engine(): Boolean = v8Engine

    class LoaderManager(val loader: Loader)

    fun interface Loader {
        fun load()
    }
}
