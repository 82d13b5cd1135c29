/*
 * Answers the synchronous getMenuButtonBoundingClientRect call with the capsule button container's
 * rectangle as a JSON string. It chooses MenuHandler's portrait or landscape computation from the
 * activity's current orientation. It passes that orientation on so the handler can convert the
 * left edge when the screen is turned the other way.
 */
package com.syvonix.lib.applet.api.menu

import android.content.res.Configuration
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.modules.ext.screenOrientation
import org.json.JSONObject

class MenuButtonRectApi internal constructor(private val host: AppHost) : SyncApi(host.activity) {

    private val menuHandler by lazy { MenuHandler(host) }

    override fun apis(): Array<String> {
        return arrayOf("getMenuButtonBoundingClientRect")
    }

    override fun invoke(event: String, param: JSONObject): String {
        var retData = ""
        val buttonContainer = host.hostPageHolder?.capsuleView?.buttonContainer
        // Without a page holder, capsule view or container, the call returns a failure response
        // naming the missing container instead of throwing.
        if (buttonContainer == null) {
            retData = getFailureRes(event, "buttonContainer is null").toString()
        } else {
            val orientation = host.activity.screenOrientation()
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                retData = menuHandler.getPortraitRect(buttonContainer, orientation).toString()
            } else {
                retData = menuHandler.getLandscapeRect(buttonContainer, orientation).toString()
            }
        }
        return retData
    }
}
