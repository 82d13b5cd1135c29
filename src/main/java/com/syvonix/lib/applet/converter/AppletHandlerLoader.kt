/*
 * Creates an ILocalInterfaceAppletHandler by reflection from a class name and caches it. Once one
 * is cached, later calls ignore their argument; a failed load returns null and is retried.
 */
package com.syvonix.lib.applet.converter

import com.syvonix.lib.applet.sdk.api.ILocalInterfaceAppletHandler

object AppletHandlerLoader {

    private var handler: ILocalInterfaceAppletHandler? = null

    fun loadHandler(className: String): ILocalInterfaceAppletHandler? {
        if (handler == null) {
            handler = try {
                Class.forName(className).newInstance() as ILocalInterfaceAppletHandler
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return handler
    }

}
