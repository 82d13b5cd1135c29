package com.syvonix.lib.applet.page.components.video.embed

import com.syvonix.lib.applet.embedded.EmbeddedClient
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget
import org.json.JSONObject

/**
 * The page's same-layer live players, by their id: each is shown by the page's live player
 * container with the element's settings ("data").
 */
class LivePlayerEmbeddedClientsManager {

    private val clients = HashMap<String, EmbeddedClient>()

    fun createLivePlayerClient(pageCore: PageCore, params: Map<String, String>, widget: IEmbeddedWidget): EmbeddedClient? {
        val data = params["data"]?.takeIf { it.isNotBlank() } ?: return null
        val id = runCatching { JSONObject(data).optString("nativeViewId") }.getOrNull().orEmpty()
        if (id.isEmpty()) return null
        val client = object : EmbeddedClient(pageCore, params, widget) {
            override fun getNativeViewId(): String = id

            override fun onDestroy() {
                clients.remove(id)
            }
        }
        clients[id] = client
        pageCore.activity.runOnUiThread { pageCore.livePlayerContainer.show(data, null) }
        return client
    }
}
