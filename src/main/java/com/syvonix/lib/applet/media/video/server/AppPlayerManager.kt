package com.syvonix.lib.applet.media.video.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.syvonix.lib.applet.R

/**
 * The players of one applet in the player service, and the service's notifications for them: the
 * foreground notification while one plays, and one notification per player in background playback.
 */
class AppPlayerManager internal constructor(private val service: PlayerService, val appId: String) {

    val context: Context
        get() = service

    private val players = HashMap<String, MediaPlayerProxy>()

    private val notifyTitles = HashMap<MediaPlayerProxy, Pair<String?, Bitmap?>>()

    private val notificationManager: NotificationManager
        get() = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Synchronized
    fun getPlayer(pageId: Int, playerId: String): MediaPlayerProxy {
        // A released player (state 8) can't be used again, so its key gets a new one.
        val key = "$pageId/$playerId"
        return players[key]?.takeIf { it.getState() != 8 }
            ?: MediaPlayerProxy(pageId, playerId, this).also { players[key] = it }
    }

    @Synchronized
    fun removeIPlayer(player: MediaPlayerProxy) {
        players.remove("${player.getPageId()}/${player.getPlayerId()}")
    }

    fun startNormalForeground() = service.startNormalForeground()

    fun destroyNormalForeground() = service.destroyNormalForeground()

    fun showNotify(player: MediaPlayerProxy, title: String?, cover: Bitmap?) {
        notifyTitles[player] = title to cover
        updateNotify(player)
    }

    /**
     * Shows the player's notification again with its current state; a player without one shown
     * gets none.
     */
    fun updateNotify(player: MediaPlayerProxy) {
        val (title, cover) = notifyTitles[player] ?: return
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(service, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(service)
        }
        builder.setSmallIcon(R.drawable.fin_applet_notification_logo)
            .setContentTitle(title ?: service.getString(R.string.fin_applet_media_notification_text))
            .setLargeIcon(cover)
            .setOngoing(player.isPlaying())
        notificationManager.notify(player.hashCode(), builder.build())
    }

    fun hideNotify(player: MediaPlayerProxy) {
        notifyTitles.remove(player) ?: return
        notificationManager.cancel(player.hashCode())
    }

    companion object {
        private const val CHANNEL_ID = "media"
    }
}
