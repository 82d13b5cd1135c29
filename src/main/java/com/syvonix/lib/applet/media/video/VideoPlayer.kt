package com.syvonix.lib.applet.media.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Binder
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.media.video.cast.ui.CastPopupUIController
import com.syvonix.lib.applet.media.video.cast.ui.CastingBottomBarUIController
import com.syvonix.lib.applet.media.video.cast.ui.VideoData
import java.util.Locale

/**
 * A page's video: the picture (its own texture, or the surface of the embedded widget that is
 * attached) and the controls (play/pause, progress, time, full screen, and casting to a device
 * when the page shows its button). It shows the state of the service's player it is bound to and
 * sends the page its events.
 */
@SuppressLint("ViewConstructor")
class VideoPlayer(private val host: Host, val playerId: String) : VideoPlayerWidget(host.activity),
    CastingBottomBarUIController {

    /** Where the player draws its picture: the surface attached last. */
    inner class SurfaceHolder {
        private var surface: Surface? = null

        fun attachSurface(surface: Surface) {
            this.surface = surface
            player?.setSurface(surface)
        }

        fun release() {
            if (surface != null) player?.setSurface(null)
            surface = null
        }

        internal fun apply() = surface?.let { player?.setSurface(it) }
    }

    /** The page events: the name and its payload; set by the container. */
    var onEvent: ((String, Map<String, Any?>) -> Unit)? = null

    /** Asked to enter (true) or leave full screen by the controls. */
    var onFullscreenRequest: ((Boolean) -> Unit)? = null

    var eventData: String? = null

    /** The video's source and title, which a cast hands to the device. */
    var source: String? = null
    var title: String? = null

    private var player: IPlayer? = null
    private val surfaceHolder = SurfaceHolder()
    private val playButton = ImageView(context)
    private val progress = SeekBar(context)
    private val time = TextView(context)
    private val fullscreenButton = ImageView(context)
    private val castButton = TextView(context)
    private val castStatus = TextView(context)
    private val castPopup by lazy { CastPopupUIController(context, host, this).also { it.init() } }
    private var showControls = true

    val controller: View = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(0x66000000)
        time.setTextColor(Color.WHITE)
        playButton.setImageResource(android.R.drawable.ic_media_play)
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop)
        addView(playButton)
        addView(progress, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(time)
        castButton.setText(R.string.fin_applet_cast)
        castButton.setTextColor(Color.WHITE)
        castButton.visibility = GONE
        addView(castButton)
        addView(fullscreenButton)
    }

    private val listener = object : Binder(), StateChangeListener, PositionListener, ErrorListener, PreparedListener, InfoListener {
        override fun asBinder() = this

        private fun post(player: IPlayer, action: () -> Unit) {
            this@VideoPlayer.post { if (player === this@VideoPlayer.player) action() }
        }

        override fun onStateChanged(player: IPlayer, state: Int) = post(player) { showState(state) }

        override fun onPositionChanged(player: IPlayer, position: Int, duration: Int) = post(player) {
            showPosition(position, duration)
            send("onVideoTimeUpdate", "currentTime" to position / 1000.0, "duration" to duration / 1000.0)
        }

        override fun onError(player: IPlayer, what: Int, extra: Int) = post(player) {
            send("onVideoError", "errMsg" to "MEDIA_ERR_DECODE $what $extra")
        }

        override fun onPrepared(player: IPlayer) = post(player) {
            send("onVideoLoadedMetaData", "width" to player.videoWidth, "height" to player.videoHeight,
                "duration" to player.duration / 1000.0)
        }

        override fun onInfo(player: IPlayer, what: Int, extra: Int) = post(player) {
            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) send("onVideoWaiting")
        }
    }

    init {
        tag = playerId
        setBackgroundColor(Color.BLACK)
        addView(TextureView(context).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                private var textureSurface: Surface? = null

                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) =
                    surfaceHolder.attachSurface(Surface(texture).also { textureSurface = it })

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                    surfaceHolder.release()
                    textureSurface?.release()
                    textureSurface = null
                    return true
                }

                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
            }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        castStatus.setTextColor(Color.WHITE)
        castStatus.visibility = GONE
        addView(castStatus, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        castButton.setOnClickListener {
            val src = source ?: return@setOnClickListener
            castPopup.createDevicesPopup(true, VideoData(src, title, player?.currentPosition?.toLong() ?: 0L))
            castPopup.showPopup()
        }
        playButton.setOnClickListener {
            val player = player ?: return@setOnClickListener
            if (player.isPlaying) player.pause() else player.start()
        }
        fullscreenButton.setOnClickListener { onFullscreenRequest?.invoke(parent !is PlayerWindow) }
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                if (fromUser) player?.seekTo(value)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun getSurfaceHolder(): SurfaceHolder = surfaceHolder

    /**
     * Takes the service's player: its events show here and reach the page. The player keeps the
     * listener (it has no way to drop one), so events of a player this view no longer shows are
     * ignored.
     */
    fun bind(player: IPlayer?) {
        this.player = player
        player ?: return
        player.setOnStateChangeCallback(listener)
        player.setOnPositionChangeCallback(listener)
        player.setOnErrorListener(listener)
        player.setOnPreparedListener(listener)
        player.setOnInfoListener(listener)
        surfaceHolder.apply()
        showState(player.state)
    }

    fun setShowControls(show: Boolean) {
        showControls = show
        controller.visibility = if (show) VISIBLE else GONE
        callback?.attachWhenReady()
    }

    fun setShowCastingButton(show: Boolean) {
        castButton.visibility = if (show) VISIBLE else GONE
    }

    private fun showCastStatus(text: Int) {
        castStatus.setText(text)
        castStatus.visibility = VISIBLE
    }

    override fun castConnectingUIShow() = showCastStatus(R.string.fin_applet_cast_connecting)

    override fun castingUIShow() = showCastStatus(R.string.fin_applet_cast_casting)

    override fun castFailedUIShow() = showCastStatus(R.string.fin_applet_cast_failed)

    override fun setCastingStatusViewHide(hide: Boolean, showConnecting: Boolean) {
        if (hide) castStatus.visibility = GONE else if (showConnecting) castConnectingUIShow()
    }

    /** The device plays: the local player pauses, so the video doesn't play twice. */
    override fun onCastPlay() {
        player?.takeIf { it.isPlaying }?.pause()
        castingUIShow()
    }

    override fun onCastPause() {}

    override fun onCastStop() {
        castStatus.visibility = GONE
    }

    fun isControllerVisible(): Boolean = controller.visibility == VISIBLE

    /** Draws the controls into the embedded controller widget's surface. */
    fun draw(canvas: Canvas, surface: Surface?) {
        if (isControllerVisible()) controller.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && showControls) {
            controller.visibility = if (isControllerVisible()) GONE else VISIBLE
            callback?.attachWhenReady()
        }
        return true
    }

    private fun showState(state: Int) {
        playButton.setImageResource(if (state == 4) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        when (state) {
            4 -> send("onVideoPlay")
            5 -> send("onVideoPause")
            7 -> send("onVideoEnded")
        }
        callback?.attachWhenReady()
    }

    private fun showPosition(position: Int, duration: Int) {
        progress.max = duration
        progress.progress = position
        time.text = "${format(position)}/${format(duration)}"
        callback?.attachWhenReady()
    }

    private fun format(ms: Int) = (ms / 1000).let { String.format(Locale.US, "%02d:%02d", it / 60, it % 60) }

    internal fun send(event: String, vararg values: Pair<String, Any?>) {
        onEvent?.invoke(event, mapOf("videoPlayerId" to playerId, "data" to eventData, *values))
    }
}
