/*
 * Creates one IAppletNetWorkConfigHandler by reflection from a class name on first use and keeps
 * that instance in the object for every later call.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.sdk.api.IAppletNetWorkConfigHandler

internal object AppletNetWorkConfigLoader {
    private var configHandler: IAppletNetWorkConfigHandler? = null

    fun loadConfigHandler(className: String?): IAppletNetWorkConfigHandler? {
        // Once a handler is cached, later class names are ignored. A null or empty name, or one
        // that fails to load, leaves the cache null, so the next call tries again.
        if (configHandler == null) {
            if (!className.isNullOrEmpty()) {
                try {
                    configHandler = Class.forName(className).newInstance() as IAppletNetWorkConfigHandler
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return configHandler
    }
}
