/*
 * Pairs the player client and the controller client of one video, which the widget system creates
 * separately, through one VideoClientHolder per "video-player-id". Each create method returns null
 * when that id is missing or blank, and otherwise reuses or creates the id's holder. It then
 * builds the client with that holder and registers it there, so whichever client comes second can
 * reach the first. removeClient drops a holder, and a later create for the same id starts with a
 * fresh one.
 */
package com.syvonix.lib.applet.embedded.video

import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.embedded.EmbeddedManager
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

class VideoEmbeddedClientsManager {
    //key: videoPlayerId
    private val clientsMap: HashMap<String, VideoClientHolder> by lazy {
        HashMap<String, VideoClientHolder>()
    }

    fun createVideoPlayerClient(
        pageCore: PageCore,
        params: Map<String, String>,
        widget: IEmbeddedWidget
    ): VideoPlayerEmbeddedClient? {
        if (params["video-player-id"].isNullOrBlank()) {
            return null
        }
        val key = params["video-player-id"]!!
        var clientsHolder = clientsMap[key]
        if (clientsHolder == null) {
            clientsHolder = VideoClientHolder()
            clientsMap[key] = clientsHolder
        }
        // Built before setVideoPlayerClient, so the client's init runs while the holder does not
        // yet refer to it.
        val client = VideoPlayerEmbeddedClient(pageCore, params, widget, clientsHolder)
        clientsHolder?.apply {
            setVideoPlayerClient(client)
        }
        FLog.d("VideoEmbeddedClientsManager", "createVideoPlayerEmbeddedClient " + clientsMap)
        return client
    }

    fun createVideoControllerClient(
        embeddedManager: EmbeddedManager,
        pageCore: PageCore,
        params: Map<String, String>,
        widget: IEmbeddedWidget
    ): VideoControllerEmbeddedClient? {
        if (params["video-player-id"].isNullOrBlank()) {
            return null
        }
        val key = params["video-player-id"]!!
        var clientsHolder = clientsMap[key]
        if (clientsHolder == null) {
            clientsHolder = VideoClientHolder()
            clientsMap[key] = clientsHolder
        }
        val client = VideoControllerEmbeddedClient(
            pageCore,
            params,
            widget,
            clientsHolder
        )
        // After this the player client's bindControllerCallback can find this controller through
        // the holder.
        clientsHolder?.setControllerEmbeddedClient(client)
        FLog.d("VideoEmbeddedClientsManager", "createVideoControllerEmbeddedClient " + clientsMap)
        return client
    }

    fun removeClient(videoPlayerId: String) {
        // Clients already created keep their own reference to the removed holder.
        clientsMap.remove(videoPlayerId)
    }
}
