/*
 * Caches player contexts by app id, page id and player id, and binds to a player service that
 * supplies the remote players behind them. createPlayerContext either reuses a compatible old
 * context or asks bindService for a service player, which obtainPlayer configures and then wraps.
 * obtainPlayerContext returns the cached context, or queues the callback while the player is still
 * pending. Callbacks queued during a bind run when onServiceConnected fires, and the queue is then
 * cleared. If the binder dies, the stored binder is cleared so that the next request binds again.
 */
package com.syvonix.lib.applet.media.video.server

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.IPlayer
import com.syvonix.lib.applet.media.video.IPlayerService
import com.syvonix.lib.applet.media.video.ImageLoaderConfig
import com.syvonix.lib.applet.media.video.playercontext.PlayerContext
import com.syvonix.lib.applet.modules.ext.forEachRun
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.StorageUtil
import java.util.LinkedList

object PlayerServiceManager {

    /**
     * An entry exists from createPlayerContext until destroyPlayerContext. A wrapper with a null
     * player marks a player still being fetched from the service.
     */
    private val playerCache = hashMapOf<Key, Wrapper>()

    private var playerBinder: IPlayerService? = null

    /**
     * Nulling the binder makes isReady false, so the next bindService call rebinds rather than
     * using a dead binder.
     */
    private val deathRecipient = IBinder.DeathRecipient {
        playerBinder = null
    }

    /**
     * Also acts as the connecting flag: isConnecting treats a non-empty queue as a bind in
     * progress.
     */
    private var onConnectedTasks = LinkedList<Runnable>()

    private const val TAG: String = "PlayerServiceManager"

    private val connection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            playerBinder = IPlayerService.Stub.asInterface(service)
            try {
                playerBinder!!.asBinder().linkToDeath(deathRecipient, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Run everything that was queued while the service was connecting
            onConnectedTasks.forEachRun {
                it.run()
            }
            // Emptying the queue after the tasks run makes isConnecting false again, so later
            // requests take the isReady path.
            onConnectedTasks.clear()
        }
    }

    internal data class Key(val appId: String, val pageId: Int, val playerId: String)

    internal data class Wrapper(var player: PlayerContext? = null) {

        fun release() {
            player?.release()
            player = null
        }
    }

    /**
     * Has three paths. A live binder is used at once; a bind already in progress gets the callback
     * queued; otherwise a new bind starts and the callback is queued behind it.
     */
    private fun bindService(context: Context, embedVideoPlayer: Boolean, onReady: (IPlayerService) -> Unit) {
        if (isReady()) {
            if (embedVideoPlayer) {
                // Requires the context to be an Activity whenever embedVideoPlayer is true.
                PlayerService.start(context as Activity, true)
            }
            onReady(playerBinder!!)
            return
        }
        if (isConnecting()) {
            onConnectedTasks.add(Runnable { onReady(playerBinder!!) })
        } else {
            val intent = Intent(context.applicationContext, PlayerService::class.java)
                .apply {
                    putExtra("isEmbedVideoPlayerWording", embedVideoPlayer)
                    putExtra("isLogEnable", FLog.isEnableLog)
                }
            // The service is bound through the application context and is also started, either
            // through PlayerService.start or startService.
            context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            if (embedVideoPlayer) {
                PlayerService.start(context as Activity, true)
            } else {
                context.applicationContext.startService(intent)
            }
            // Queued only after bindService returns; onServiceConnected later drains this queue.
            onConnectedTasks.add(Runnable {
                onReady(playerBinder!!)
            })
        }

    }

    private fun isConnecting(): Boolean {
        return onConnectedTasks.isNotEmpty()
    }

    private fun obtainPlayer(host: Host, pageId: Int, id: String,
                             onGet: (IPlayer) -> Unit) {
        val context = host.activity
        val page = host.currentPage()
        // Falls back to false when there is no current page or no embedded manager.
        val embedVideoPlayer = page?.pageCore?.embeddedManager?.isVideoActive()
                ?: false
        bindService(context, embedVideoPlayer) {
            // Each service player gets the image loader path before the caller sees it.
            val player = it.getPlayer(host.appId, pageId, id)
            val basePath = StorageUtil.getImageLoaderPath(context)
            player.setup(ImageLoaderConfig(basePath))
            onGet.invoke(player)
        }
    }

    fun createPlayerContext(host: Host, pageId: Int, playerId: String, videoId: String? = null,
                            oldPlayer: PlayerContext? = null,
                            onGet: (PlayerContext) -> Unit) {
        val appId =  host.appId
        val key = Key(appId, pageId, playerId)
        val wrapper = playerCache[key]
        // A placeholder wrapper is stored at once. A second call for the same key while the player
        // is pending reaches the else branch with a null player, and its callback is not invoked.
        if (wrapper == null) {
            playerCache[key] = Wrapper()
            // Reuse needs equal video ids, so a null videoId matches an old player whose
            // getVideoId is also null.
            if (oldPlayer != null && oldPlayer.isReusable() && videoId == oldPlayer.getVideoId()) {
                (playerCache[key])?.player = oldPlayer
                val oldKey = Key(appId, oldPlayer.getPageId(),
                        oldPlayer.playerId)
                // Dropping the old key means destroyPlayerContext on the old ids can no longer
                // release the reused player.
                playerCache.remove(oldKey)
                oldPlayer.reset()
                oldPlayer.updatePageId(pageId)
                oldPlayer.updatePlayerId(playerId)
                oldPlayer.setReused(true)
                onGet.invoke(oldPlayer)
            } else {
                obtainPlayer(host, pageId, playerId) {
                    val player = PlayerContext(host, it)
                    val cached = playerCache[key]
                    if (cached == null) {
                        // The player context was destroyed while the service was connecting.
                        player.release()
                        return@obtainPlayer
                    }
                    cached.player = player
                    onGet.invoke(player)
                }
            }
        } else {
            wrapper.player?.let {
                onGet.invoke(it)
            }
        }
    }

    fun destroyPlayerContext(appId: String, pageId: Int, playerId: String) {
        val key = Key(appId, pageId, playerId)
        // Releasing and removing the entry means a createPlayerContext still waiting on the
        // service finds no cache entry and releases its new player.
        playerCache[key]?.release()
        playerCache.remove(key)
    }

    fun getPlayerContext(appId: String, pageId: Int, playerId: String): PlayerContext? {
        return playerCache[Key(appId, pageId, playerId)]?.player
    }

    fun isReady(): Boolean {
        // Checks that the binder is alive, not just non-null, so a dead binder counts as not
        // ready.
        return playerBinder?.asBinder()?.isBinderAlive == true
    }

    fun getPlayerBinder(): IPlayerService? {
        return playerBinder
    }

    fun obtainPlayerContext(appId: String, pageId: Int, playerId: String, onGet: (PlayerContext) -> Unit) {
        val key = Key(appId, pageId, playerId)
        val wrapper = playerCache[key]

        if (wrapper == null) {
            FLog.d(TAG, "You need call createPlayerContext before obtainPlayerContext")
            return
        }
        val player = wrapper.player
        if (player == null) {
            // The task rereads the cache when it runs, so a context destroyed in the meantime
            // produces no callback.
            onConnectedTasks.add(Runnable {
                getPlayerContext(appId, pageId, playerId)?.let {
                    onGet(it)
                }
            })
        } else {
            getPlayerContext(appId, pageId, playerId)?.let {
                onGet(it)
            }
        }
    }

}
