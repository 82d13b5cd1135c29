package com.syvonix.lib.applet.media.video.server

import com.syvonix.lib.applet.media.video.IPlayer
import com.syvonix.lib.applet.media.video.IPlayerService

/**
 * What PlayerService hands to its clients: one player per applet, page and player id, kept until
 * it is released.
 */
internal class PlayerBinder(private val service: PlayerService) : IPlayerService.Stub() {

    private val appPlayerManagers = HashMap<String, AppPlayerManager>()

    override fun getPlayer(appId: String, pageId: Int, playerId: String): IPlayer {
        return synchronized(appPlayerManagers) {
            appPlayerManagers.getOrPut(appId) { AppPlayerManager(service, appId) }
        }.getPlayer(pageId, playerId)
    }
}
