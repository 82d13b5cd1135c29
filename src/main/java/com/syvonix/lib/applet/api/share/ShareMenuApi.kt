/*
 * Handles the showShareMenu and hideShareMenu applet calls by turning a requested menu list into a
 * flag on the current page's pageCore that controls the forward menu. Both parse the optional
 * menus array the same way, keeping only shareAppMessage and shareTimeline and dropping any other
 * string. Both then report success, even when no page is current.
 */
package com.syvonix.lib.applet.api.share

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.isEmpty
import org.json.JSONObject

internal class ShareMenuApi(private val host: Host) :  BaseApi(host.activity) {

    override fun apis() = arrayOf("showShareMenu", "hideShareMenu")

    /**
     * Events other than the two listed in apis are ignored without calling the callback.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "showShareMenu" -> showShareMenu(param, callback)
            "hideShareMenu" -> hideShareMenu(param, callback)
        }
    }

    private fun hideShareMenu(json: JSONObject, callback: ICallback) {
        val menus = arrayListOf("shareAppMessage", "shareTimeline")

        // A non-empty menus array replaces the default list. For example, ["foo"] clears it to
        // empty, and the check below then refills it with both entries.
        if (!json.isEmpty()) {
        val array = json.optJSONArray("menus")
        if (array != null) {
            val len = array.length()
            if (len > 0) {
                menus.clear()
                for (i in 0 until len) {
                    val menu = array.optString(i)
                    if ((menu == "shareAppMessage") || (menu == "shareTimeline")) {
                        menus.add(menu)
                    }
                }
            }
        }
    }

        if (!menus.contains("shareAppMessage") && !menus.contains("shareTimeline")) {
            menus.add("shareAppMessage")
            menus.add("shareTimeline")
        }

        // Only shareAppMessage affects the page, so a request of just ["shareTimeline"] leaves the
        // forward menu flag unchanged.
        if (menus.contains("shareAppMessage")) {
            host.currentPage()?.apply {
                pageCore?.isShowForwardMenuByAppletApi = false
            }
        }

        callback.onSuccess(null)
    }
    /**
     * Unlike hide, an array with no recognised entries leaves the list empty, so the flag is not
     * set.
     */
    private fun showShareMenu(json: JSONObject, callback: ICallback) {
        val menus = arrayListOf("shareAppMessage")

        if (!json.isEmpty()) {
            val array = json.optJSONArray("menus")
            if (array != null) {
                val len = array.length()
                if (len > 0) {
                    menus.clear()
                    for (i in 0 until len) {
                        val menu = array.optString(i)
                        if ((menu == "shareAppMessage") || (menu == "shareTimeline")) {
                            menus.add(menu)
                        }
                    }
                }
            }
        }

        if (menus.contains("shareAppMessage") || menus.contains("shareTimeline")) {
            host.currentPage()?.apply {
                pageCore?.isShowForwardMenuByAppletApi = true
            }
        }

        callback.onSuccess(null)
    }

    companion object {

    }
}
