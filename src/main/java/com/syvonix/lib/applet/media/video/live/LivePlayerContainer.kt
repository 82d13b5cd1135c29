package com.syvonix.lib.applet.media.video.live

import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.apiOkString
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.components.componentLayoutParams
import org.json.JSONObject

/**
 * The page's live players (live-player), by nativeViewId: each plays its src (a stream the
 * framework's player can open, such as HLS) on a surface at its position. Page pause pauses them.
 */
class LivePlayerContainer(private val host: Host) : FrameLayout(host.activity) {

    private lateinit var pageCore: PageCore

    private class LivePlayer(val view: SurfaceView, val player: MediaPlayer) {
        var stopped = false
    }

    private val players = HashMap<String, LivePlayer>()

    fun init(pageCore: PageCore, appConfig: AppConfig) {
        this.pageCore = pageCore
    }

    private fun parse(params: String?): Pair<String, JSONObject>? = try {
        val json = JSONObject(params.orEmpty())
        json.optString("nativeViewId").ifEmpty { null }?.let { it to json }
    } catch (e: Exception) {
        null
    }

    fun show(params: String?, callbackId: String?) {
        val (id, json) = parse(params) ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePlayer"))
        release(id)
        val player = MediaPlayer()
        val view = SurfaceView(context)
        view.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = player.setDisplay(holder)
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) = player.setDisplay(null)
        })
        players[id] = LivePlayer(view, player)
        addView(view, componentLayoutParams(context, json.optJSONObject("position")))
        val data = json.optJSONObject("data") ?: json
        val src = data.optString("src")
        if (src.isNotEmpty()) {
            try {
                player.setDataSource(src)
                player.setOnPreparedListener { if (data.optBoolean("autoplay")) it.start() }
                player.prepareAsync()
            } catch (e: Exception) {
                return pageCore.invokeCallbackHandler(callbackId, apiFailString("showLivePlayer", e.message))
            }
        }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("showLivePlayer"))
    }

    fun update(params: String?, callbackId: String?) {
        val parsed = parse(params)
        val live = parsed?.let { players[it.first] }
            ?: return pageCore.invokeCallbackHandler(callbackId, apiFailString("updateLivePlayer"))
        parsed.second.optJSONObject("position")?.let { live.view.layoutParams = componentLayoutParams(context, it) }
        pageCore.invokeCallbackHandler(callbackId, apiOkString("updateLivePlayer"))
    }

    fun remove(params: String?, callbackId: String?) {
        val id = parse(params)?.first
        if (id == null || !players.containsKey(id)) {
            return pageCore.invokeCallbackHandler(callbackId, apiFailString("removeLivePlayer"))
        }
        release(id)
        pageCore.invokeCallbackHandler(callbackId, apiOkString("removeLivePlayer"))
    }

    /**
     * A player task: play, stop, pause, resume, mute (data.mute).
     */
    fun operate(params: String, callback: ICallback) {
        val parsed = parse(params)
        val live = parsed?.let { players[it.first] } ?: return callback.onFail(apiFail("invokeLivePlayerTask"))
        val json = parsed.second
        try {
            when (json.optString("type")) {
                "play", "resume" -> if (live.stopped) {
                    live.player.setOnPreparedListener { it.start() }
                    live.player.prepareAsync()
                    live.stopped = false
                } else {
                    live.player.start()
                }
                "pause" -> live.player.pause()
                "stop" -> {
                    live.player.stop()
                    live.stopped = true
                }
                "mute" -> {
                    val volume = if (json.optJSONObject("data")?.optBoolean("mute", true) != false) 0f else 1f
                    live.player.setVolume(volume, volume)
                }
                else -> return callback.onFail(apiFail("invokeLivePlayerTask", "unknown type"))
            }
        } catch (e: IllegalStateException) {
            return callback.onFail(apiFail("invokeLivePlayerTask", e.message))
        }
        callback.onSuccess(apiOk("invokeLivePlayerTask"))
    }

    fun onPagePause() {
        players.values.forEach { if (it.player.isPlaying) it.player.pause() }
    }

    fun onPageResume() {
    }

    private fun release(id: String) {
        val live = players.remove(id) ?: return
        removeView(live.view)
        live.player.release()
    }
}
