/*
 * Builds the request handler by reflection from a class name on first use and keeps that single
 * instance in the object for later calls.
 */
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.sdk.api.IAppletNetWorkRequestHandler

internal object AppletNetWorkRequestLoader {
    private var requestHandler: IAppletNetWorkRequestHandler? = null

    fun loadRequestHandler(className: String?): IAppletNetWorkRequestHandler? {
        // The first successful instance wins. A null or empty name, a missing class, a failed
        // no-arg construction or an object of the wrong type prints the error, returns null and
        // lets a later call try again.
        if (requestHandler == null) {
            if (!className.isNullOrEmpty()) {
                try {
                    requestHandler =
                        Class.forName(className).newInstance() as IAppletNetWorkRequestHandler
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return requestHandler
    }
}
