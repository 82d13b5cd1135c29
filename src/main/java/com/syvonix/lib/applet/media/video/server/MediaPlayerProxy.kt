/*
 * Wraps one AbsFinMediaPlayer behind the IPlayer interface and keeps a numeric state that every
 * public call checks before it touches the player. setState is the hub: it requests or abandons
 * audio focus, registers or unregisters the noisy-audio receiver, starts or stops the periodic
 * position reports, notifies state listeners and updates the background notification. Player
 * events come back through PlayerListenerImpl, which moves the state and fans each event out to
 * MyRemoteCallbackList instances. The player is created lazily and is released on stop,
 * completion, error and release; a later start or prepareAsync rebuilds it from the remembered
 * source.
 */
package com.syvonix.lib.applet.media.video.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteCallbackList
import android.view.Surface
import com.syvonix.lib.applet.media.video.BackgroundPlaybackListener
import com.syvonix.lib.applet.media.video.BufferingUpdateListener
import com.syvonix.lib.applet.media.video.CompletionListener
import com.syvonix.lib.applet.media.video.ErrorListener
import com.syvonix.lib.applet.media.video.IPlayer
import com.syvonix.lib.applet.media.video.InfoListener
import com.syvonix.lib.applet.media.video.PlayerEnv
import com.syvonix.lib.applet.media.video.PositionListener
import com.syvonix.lib.applet.media.video.PreparedCallback
import com.syvonix.lib.applet.media.video.PreparedListener
import com.syvonix.lib.applet.media.video.SeekCompleteListener
import com.syvonix.lib.applet.media.video.StateChangeListener
import com.syvonix.lib.applet.modules.common.broadcastPermission
import com.syvonix.lib.applet.modules.ext.contains
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.modules.ext.registerReceiverCompat
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

class MediaPlayerProxy(
    private val pageId: Int,
    private val playerId: String,
    private val apm: AppPlayerManager
) : IPlayer.BasePlayer() {
    companion object {
        private const val TAG = "MediaPlayerProxy"
        /**
         * Position reports are posted every 250 ms, so four per second while updating is active.
         */
        private const val POSITION_UPDATE_PERIOD = 250L
    }

    /**
     * Killing this list, or the death of any listener in it, releases the whole proxy through
     * MyRemoteCallbackList.die().
     */
    private val stateCallback =
        MyRemoteCallbackList<StateChangeListener>(
            this
        )
    internal var positionCallback =
        MyRemoteCallbackList<PositionListener>(
            this
        )
    private var mediaPlayer: AbsFinMediaPlayer? = null
    private var source: String? = null
    private var title: String? = null
    private var coverUrl: String? = null
    /**
     * Caps getDuration() when positive; release() sets it to -1, which turns the cap off.
     */
    private var userSetDuration: Int = 0
    private var coverBitmap: Bitmap? = null
    /**
     * Set when the player has been released by stop() or by reaching state 7; start() and
     * prepareAsyncWithCallback() then build a new player from source before going on.
     */
    private var hasStopped: Boolean = false
    /**
     * Pending one-shot callback, run and cleared by PlayerListenerImpl.onPrepared.
     */
    private var onPrepared: PreparedCallback? = null
    // state of the player
    internal var state = 0
    /**
     * Bound to the main looper, so position callbacks always run on the main thread whatever
     * thread started updating.
     */
    internal val positionUpdateHandler = Handler(Looper.getMainLooper())
    // reports the position periodically while updating is active
    private val positionUpdateRun = object : Runnable {
        // Reports first and then re-posts itself only while the flag is set; stopUpdatePosition
        // clears the flag and removes the pending post, so at most one run is queued.
        override fun run() {
            positionCallback.execute("positionCallback") {
                it.onPositionChanged(this@MediaPlayerProxy, currentPosition, duration)
            }
            if (isPositionUpdating) {
                positionUpdateHandler.postDelayed(this, POSITION_UPDATE_PERIOD)
            }
        }
    }
    internal var isPositionUpdating = false

    /**
     * Remembered speed; it only reaches the player when the state enters 4, because
     * setPlaybackSpeed does nothing in other states.
     */
    private var playbackSpeed = 1f
    private var isMuted = false
    private var isLooping = false

    /**
     * Adapter registered on each new player in setDataSource; it owns the outer listener lists.
     */
    private val mediaListeners = PlayerListenerImpl(this)
    private val backgroundPlaybackListener = MyRemoteCallbackList<BackgroundPlaybackListener>(this)

    /**
     * Volatile so a write from one thread is seen by readers on another.
     */
    @Volatile
    private var isInBackgroundPlayback = false

    override fun getPageId(): Int {
        return pageId
    }

    override fun getPlayerId(): String {
        return playerId
    }

    /**
     * Returns 0 in state -1, with no player, or when the player throws.
     */
    override fun getCurrentPosition(): Int {
        if (state == -1) {
            return 0
        }

        var position = 0
        try {
            position = mediaPlayer?.currentPosition ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return position
    }

    /**
     * Before the prepared state (0, 1, 2) and after an error the player has no usable duration, so
     * 0 is returned without asking it.
     */
    override fun getDuration(): Int {
        if (state.contains(0, 1, 2, -1)) {
            return 0
        }

        var duration = 0
        try {
            duration = mediaPlayer?.duration ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // With userSetDuration 30000 and a player duration of 45000 this returns 30000; with
        // userSetDuration 0 or -1 it returns 45000.
        return if (userSetDuration > 0) min(userSetDuration, duration) else duration
    }

    /**
     * Returns 0 in state -1, with no player, or when the player throws; width below works the same
     * way.
     */
    override fun getVideoHeight(): Int {
        if (state == -1) {
            return 0
        }

        var videoHeight = 0
        try {
            videoHeight = mediaPlayer?.videoHeight ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.e(TAG, "getVideoHeight:$t.message")
        }

        return videoHeight
    }

    override fun getVideoWidth(): Int {
        if (state == -1) {
            return 0
        }

        var videoWidth = 0
        try {
            videoWidth = mediaPlayer?.videoWidth ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.e(TAG, "getVideoWidth:$t.message")
        }

        return videoWidth
    }

    /**
     * Reads the player, not the remembered isLooping flag, so it is false whenever no player
     * exists.
     */
    override fun isLooping(): Boolean {
        return mediaPlayer?.isLooping ?: false
    }

    override fun isMuted(): Boolean {
        return isMuted
    }

    override fun isPaused(): Boolean {
        return state == 5
    }

    /**
     * States -1, 6, 7 and 8 answer false without asking the player; any other state asks it.
     */
    override fun isPlaying(): Boolean {
        if (state == -1 || state == 6 || state == 8 || state == 7) {
            return false
        }
        return try {
            mediaPlayer?.isPlaying ?: false
        } catch (t: Throwable) {
            FLog.e(TAG, "isPlaying:$t.message")
            t.printStackTrace()
            return false
        }
    }

    private fun isSetup(): Boolean {
        return this::playerEnv.isInitialized
    }

    internal lateinit var playerEnv: PlayerEnv
    /**
     * Only the first non-null env is kept; a null call leaves it unset so a later call can still
     * set it.
     */
    override fun setup(playerEnv: PlayerEnv?) {
        if (isSetup()) {
            return
        }

        if (playerEnv != null) {
            this.playerEnv = playerEnv
        }
    }

    override fun getState(): Int {
        FLog.d(TAG, "getState state=$state")
        return state
    }

    private fun setState(newState: Int) {
        // A repeated state is a no-op, so focus requests, listener calls and notification updates
        // happen once per real change; pausing twice fires one callback.
        if (state == newState) {
            return
        }

        // The receiver stays registered only while the state is 4; every other state change also
        // abandons audio focus.
        noisyReceiver.setActive(newState == 4)
        if (newState == 4) {
            audioManager.requestAudioFocus(audioListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        } else {
            audioManager.abandonAudioFocus(audioListener)
        }

        // The field is written before listeners run, so a listener calling getState() sees the new
        // value.
        state = newState
        this.stateCallback.execute("stateCallback") {
            it.onStateChanged(this@MediaPlayerProxy, newState)
        }

        if (isInBackgroundPlayback) {
            dispatchStateChangeForBackgroundPlayback(state)
        }
        when (newState) {
            -1 -> stopUpdatePosition()

            1 -> {
                // A player built by getOrCreatePlayer() starts with its own defaults, so the
                // remembered looping and mute flags are reapplied once a source is set.
                setLooping(isLooping)
                setMuted(isMuted)
            }

            // Error, released, paused and stopped states all end the periodic reports.
            8,
            5,
            6 -> {
                stopUpdatePosition()
            }

            7 -> {
                hasStopped = true
                if (!isLooping) {
                    // Listeners get a final report of duration over duration, for example 60000
                    // and 60000, so the end shows even between ticks; duration is read before the
                    // release just below, since with no player it would give 0.
                    positionCallback.execute("positionCallback") {
                        it.onPositionChanged(
                            this@MediaPlayerProxy,
                            duration,
                            duration
                        )
                    }
                    stopUpdatePosition()
                }
                // A completed player is released and, with hasStopped set, rebuilt by the next
                // start() or prepareAsync().
                mediaPlayer?.release()
                mediaPlayer = null
            }

            3 -> {
            }

            4 -> {
                // Applies the speed remembered while not in state 4, and undoes a mute made by a
                // transient focus loss.
                setPlaybackSpeed(playbackSpeed)
                audioListener.recoverIfTemporarilyMuted()
                startUpdatePosition()
            }

            2 -> {
            }

            else -> {
            }
        }
    }

    override fun getTag(): String {
        return mediaPlayer?.tag ?: "No player"
    }

    /**
     * The first report comes one period after the start, not at once.
     */
    private fun startUpdatePosition() {
        if (isPositionUpdating) {
            return
        }

        isPositionUpdating = true
        positionUpdateHandler.postDelayed(positionUpdateRun, POSITION_UPDATE_PERIOD)
    }

    private fun stopUpdatePosition() {
        if (!isPositionUpdating) {
            return
        }

        isPositionUpdating = false
        positionUpdateHandler.removeCallbacks(positionUpdateRun)
    }

    /**
     * setActive is synchronized and tracks isActive, so register and unregister always alternate;
     * unregistering a receiver that is not registered makes Android throw
     * IllegalArgumentException.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }

        private var isActive = false

        @Synchronized
        fun setActive(active: Boolean) {
            if (isActive == active) {
                return
            }

            val ctx = apm.context
            if (active) {
                ctx.registerReceiverCompat(
                    this,
                    IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                    ctx.broadcastPermission(),
                    null
                )
            } else {
                ctx.unregisterReceiver(this)
            }
            isActive = active
        }
    }

    /**
     * Builds the player lazily; setState(0) runs before the field is assigned, so a proxy in state
     * 6 or 7 goes back to 0 here.
     */
    private fun getOrCreatePlayer(): AbsFinMediaPlayer {
        if (mediaPlayer == null) {
            val player = FinMediaPlayerClient.getMediaPlayer()
            setState(0)
            // API 24 and above get full audio attributes; older releases only get the legacy music
            // stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val audioAttributes =
                    AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build()
                player.setAudioAttributes(audioAttributes)
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer = player
        }
        return mediaPlayer!!
    }

    override fun isInBackgroundPlayback(): Boolean {
        return isInBackgroundPlayback
    }

    /**
     * In background playback the notification is shown with the stored title and cover; otherwise
     * a foreground start happens only while the state is 4.
     */
    override fun onVideoViewPause() {
        if (isInBackgroundPlayback()) {
            apm.showNotify(this, title, coverBitmap)
        } else if (state == 4) {
            apm.startNormalForeground()
        }
    }

    /**
     * Coming back from background playback resumes a paused player and hides its notification.
     */
    override fun onVideoViewResume() {
        if (isInBackgroundPlayback()) {
            if (isPaused()) {
                start()
            }
            apm.hideNotify(this)
        }
    }

    /**
     * Only pauses from a state outside 0, 1, 2, 3, 6 and -1; with no player nothing happens and
     * the state is kept.
     */
    override fun pause() {
        mediaPlayer?.let {
            if (state.contains(0, 1, 2, 3, 6, -1)) {
                return
            }

            it.pause()
            setState(5)
        }
    }

    /**
     * Synchronous prepare, allowed only from 1 or 6, moves straight to 3.
     */
    override fun prepare() {
        if (state == 2) {
            return
        }

        mediaPlayer?.let {
            if (state.contains(1, 6)) {
                it.prepare()
                setState(3)
            }
        }
    }

    override fun prepareAsync() {
        prepareAsyncWithCallback(null)
    }

    /**
     * Rebuilds a stopped player first; while already preparing, the new callback replaces the
     * pending one, so an earlier callback is dropped.
     */
    override fun prepareAsyncWithCallback(onPrepared: PreparedCallback?) {
        if (hasStopped) {
            getOrCreatePlayer()
            setDataSource(source)
            hasStopped = false
        }

        if (state == 2) {
            this.onPrepared = onPrepared
            return
        }

        mediaPlayer?.let {
            // Only states 1 and 6 may start preparing; elsewhere the callback is not stored and
            // never runs.
            if (state.contains(1, 6)) {
                this.onPrepared = onPrepared
                it.prepareAsync()
                setState(2)
            }
        }
    }

    override fun release() {
        // Once released (state 8) this returns at once. That also ends the re-entry caused when
        // the list kills below call release() again through die().
        if (state == 8) {
            return
        }

        // The player is released before setState(8), and state 8 is set before the list kills
        // below; setState(8) also abandons focus, unregisters the receiver and hides the
        // background notification.
        internalRelease()
        setState(8)
        title = null
        coverUrl = null
        // -1 turns off the duration cap in getDuration().
        userSetDuration = -1
        coverBitmap = null
        source = null
        mediaListeners.clear()
        stateCallback.kill()
        positionCallback.kill()
        if (isInBackgroundPlayback) {
            apm.hideNotify(this)
            apm.removeIPlayer(this)
        }

        apm.destroyNormalForeground()
    }

    /**
     * Resets the existing player and sets state 0 even when no player exists.
     */
    override fun reset() {
        if (mediaPlayer != null) {
            mediaPlayer!!.reset()
            setState(0)
        }
        setState(0)
    }

    /**
     * Drives itself by recursion until playback starts: from 0 it sets the source (state 1), from
     * 1 it prepares asynchronously and calls itself again when the prepared event gives state 3,
     * then from 3 it calls start(); from 6 it resets to 0 first. It does nothing when no source
     * has been set or in any other state.
     */
    fun restart() {
        val dataSource = source
        source ?: return
        when (state) {
            0 -> {
                setDataSource(dataSource)
                restart()
            }
            1 -> {
                prepareAsyncWithCallback(object : PreparedCallback.PreparedCallbackAdapter() {
                    override fun onPrepared() {
                        restart()
                    }
                })
            }
            3 -> {
                start()
            }
            6 -> {
                reset()
                restart()
            }
            else -> {
            }
        }
    }

    /**
     * Ignored before the prepared state, when stopped and after an error.
     */
    override fun seekTo(ms: Int) {
        if (state.contains(0, 1, 2, 6, -1)) {
            return
        }

        mediaPlayer?.seekTo(ms)

        // Reports the new position at once, so listeners see the jump even while periodic updates
        // are stopped, as when paused.
        positionCallback.execute("positionCallback") {
            it.onPositionChanged(this@MediaPlayerProxy, currentPosition, duration)
        }
    }

    /**
     * The path reaches the player, and source is stored, only from state 0; in other states the
     * call just rewires listeners and sets state 1.
     */
    override fun setDataSource(path: String?) {
        val player = getOrCreatePlayer()

        if (state == 0) {
            player.setDataSource(apm.context, path)
            this.source = path
        }

        // Fresh outer listener lists replace the old ones, so listeners registered before this
        // call no longer get events.
        mediaListeners.reset()
        player.setPlayerListener(mediaListeners)
        setState(1)
    }

    override fun setOnBackgroundPlaybackListener(listener: BackgroundPlaybackListener?) {
        backgroundPlaybackListener.register(listener)
    }

    /**
     * The outer lists are null until setDataSource has run, so a listener passed before that is
     * silently dropped; the same holds for the completion, error, info, prepared and seek setters.
     */
    override fun setOnBufferingUpdateListener(listener: BufferingUpdateListener?) {
        mediaListeners.outerOnBufferingUpdateListener?.register(listener)
    }

    override fun setOnCompletionListener(listener: CompletionListener?) {
        mediaListeners.outerOnCompletionListener?.register(listener)
    }

    override fun setOnErrorListener(listener: ErrorListener?) {
        mediaListeners.outerOnErrorListener?.register(listener)
    }

    override fun setOnInfoListener(listener: InfoListener?) {
        mediaListeners.outerOnInfoListener?.register(listener)
    }

    override fun setOnPositionChangeCallback(listener: PositionListener?) {
        positionCallback.register(listener)
    }

    override fun setOnPreparedListener(listener: PreparedListener?) {
        mediaListeners.outerOnPreparedListener?.register(listener)
    }

    override fun setOnSeekCompleteListener(listener: SeekCompleteListener?) {
        mediaListeners.outerOnSeekCompleteListener?.register(listener)
    }

    override fun setOnStateChangeCallback(listener: StateChangeListener?) {
        stateCallback.register(listener)
    }

    /**
     * The cover loads asynchronously; until it succeeds coverBitmap keeps its previous value,
     * which is what onVideoViewPause puts in the notification.
     */
    override fun setPlaybackInfo(
        title: String?,
        coverUrl: String?,
        duration: Int
    ) {
        this.title = title
        this.coverUrl = coverUrl
        this.userSetDuration = duration
        if (coverUrl.isNotEmpty()) {
            ImageLoader.get(apm.context).load(this.coverUrl, object : BitmapCallback {
                override fun onLoadFailure() {
                    FLog.e(TAG, "load cover failed")
                }
                override fun onLoadSuccess(bitmap: Bitmap) {
                    this@MediaPlayerProxy.coverBitmap = bitmap
                }
            })
        }
    }

    /**
     * Reads the player, so it can differ from the remembered speed and is 1.0 with no player.
     */
    override fun getPlaybackSpeed(): Float {
        return mediaPlayer?.speed ?: 1.0f
    }

    override fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        if (state != 4) {
            return
        }

        if (mediaPlayer?.speed == speed) {
            return
        }

        mediaPlayer?.speed = speed
    }

    /**
     * Skipped during background playback so the surface stays detached; otherwise it creates a
     * player if none exists.
     */
    override fun setSurface(surface: Surface?) {
        if (!isInBackgroundPlayback) {
            getOrCreatePlayer().setSurface(surface)
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        if (state == -1) {
            return
        }

        mediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    override fun setLooping(isLooping: Boolean) {
        if (state == -1) {
            return
        }
        this.isLooping = isLooping
        mediaPlayer?.setLooping(isLooping)
    }

    /**
     * isMuted is updated even when setVolume ignores the call in state -1; mute is volume 0 on
     * both channels, unmute volume 1.
     */
    override fun setMuted(muted: Boolean) {
        val volume = if (muted) 0f else 1f
        setVolume(volume, volume)
        isMuted = muted
    }

    /**
     * After stop or completion this only rebuilds the player and sets the source (state 1); the
     * caller must prepare and call start() again before playback resumes.
     */
    override fun start() {
        if (hasStopped) {
            getOrCreatePlayer()
            setDataSource(source)
            hasStopped = false
        } else {
            mediaPlayer?.let {
                if (state == 7) {
                    it.seekTo(0L)
                }

                // Allowed from 3, 4, 5, 7 and 8, which then move to 4.
                if (state.contains(0, 1, 2, 6, -1)) {
                    return
                }

                it.start()
                setState(4)
            }
        }
    }

    /**
     * Detaches the surface and announces the change; with no player nothing happens and the flag
     * stays false.
     */
    override fun startBackgroundPlayback() {
        if (isInBackgroundPlayback) {
            return
        }

        mediaPlayer?.let {
            it.setSurface(null)
            isInBackgroundPlayback = true
            backgroundPlaybackListener.execute("backgroundPlaybackListener") { listener ->
                listener.onBackgroundPlaybackChanged(this@MediaPlayerProxy, isInBackgroundPlayback)
            }
        }
    }

    override fun stop() {
        apm.destroyNormalForeground()
        mediaPlayer?.let {
            // A player that never reached the prepared state is released without stop().
            if (state.contains(0, 1, 2, -1)) {
                it.release()
                return@let
            }

            it.stop()
            it.release()
        }

        // State 6 is set even when there was no player, and hasStopped makes the next start or
        // prepareAsync rebuild from source.
        setState(6)
        this.mediaPlayer = null
        hasStopped = true
    }

    /**
     * Seeks to the current position, which also sends an immediate position report, and then
     * reattaches the given surface.
     */
    override fun stopBackgroundPlayback(surface: Surface?) {
        if (!isInBackgroundPlayback) {
            return
        }

        mediaPlayer?.let {
            seekTo(currentPosition)
            isInBackgroundPlayback = false
            it.setSurface(surface)
            backgroundPlaybackListener.execute("backgroundPlaybackListener") { listener ->
                listener.onBackgroundPlaybackChanged(this@MediaPlayerProxy, isInBackgroundPlayback)
            }
        }
    }

    /**
     * Used by release() and by the error path; stopping the reports first leaves no queued report
     * for a player that is gone.
     */
    private fun internalRelease() {
        stopUpdatePosition()
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
    }

    /**
     * Pauses and moves to state 7, which also releases the player.
     */
    private fun forceComplete() {
        mediaPlayer?.let {
            it.pause()
            stopUpdatePosition()
            setState(7)
        }
    }

    /**
     * States 4, 5 and 6 refresh the background notification and state 8 hides it; the others leave
     * it alone.
     */
    private fun dispatchStateChangeForBackgroundPlayback(state: Int) {
        if (!isInBackgroundPlayback) {
            return
        }

        when (state) {
            4,
            5,
            6 -> {
                apm.updateNotify(this)
            }
            8 -> {
                apm.hideNotify(this)
            }
            else -> {
            }
        }
    }

    private val audioManager = apm.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * mutedTemporary records that this listener did the mute, so each transient loss mutes once
     * and the next gain, or entering state 4, unmutes once.
     */
    private val audioListener = object : AudioManager.OnAudioFocusChangeListener {
        private var mutedTemporary = false

        fun muteIfLossAudioFocus() {
            if (mutedTemporary) {
                return
            }

            this@MediaPlayerProxy.setMuted(true)
            mutedTemporary = true
        }

        fun recoverIfTemporarilyMuted() {
            if (!mutedTemporary) {
                return
            }

            this@MediaPlayerProxy.setMuted(false)
            mutedTemporary = false
        }

        // Transient losses, with or without ducking, mute; gains unmute; any other focus change is
        // ignored.
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    muteIfLossAudioFocus()
                }
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioManager.AUDIOFOCUS_GAIN -> {
                    recoverIfTemporarilyMuted()
                }
            }
        }
    }

    /**
     * Two proxies are equal when both pageId and playerId match, whatever their player or state.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        return if (other is MediaPlayerProxy) {
            this.pageId == other.pageId && this.playerId == other.playerId
        } else {
            super.equals(other)
        }
    }

    /**
     * With pageId 2 this gives 62 plus the playerId hash, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = pageId
        result = 31 * result + playerId.hashCode()
        return result
    }

    /**
     * RemoteCallbackList tied to a player held weakly; killing the list or the death of any
     * registered callback releases that player.
     */
    internal class MyRemoteCallbackList<E : IInterface>(player: IPlayer) : RemoteCallbackList<E>() {
        private var playerRef: WeakReference<IPlayer>? = WeakReference(player)
        private val lock = ReentrantLock()

        /**
         * Releases the player at most once and drops the reference, after which isKilled is true.
         */
        private fun die() {
            playerRef?.get()?.release()
            playerRef?.clear()
            playerRef = null
        }

        /**
         * Also true once the player has been garbage collected.
         */
        val isKilled: Boolean
            get() = playerRef?.get() == null

        /**
         * super.kill unregisters all callbacks and refuses later registrations; die() then
         * releases the player.
         */
        override fun kill() {
            if (isKilled) {
                return
            }
            super.kill()
            die()
        }

        /**
         * Called when the process hosting a registered callback dies; the player is released then
         * too.
         */
        override fun onCallbackDied(callback: E) {
            super.onCallbackDied(callback)
            die()
        }

        /**
         * Broadcasts to each registered listener; a killed list does nothing.
         */
        fun execute(from: String, item: (listener: E) -> Unit) {
            if (isKilled) {
                return
            }

            // RemoteCallbackList does not allow two broadcasts to overlap, so the lock serializes
            // begin and finish across threads.
            lock.withLock {
                try {
                    val numListeners = beginBroadcast()
                    for (i in 0 until numListeners) {
                        // Errors are caught per listener, so one failing listener does not stop
                        // the rest and finishBroadcast still runs.
                        try {
                            item(getBroadcastItem(i))
                        } catch (error: Throwable) {
                            error.printStackTrace()
                        }
                    }
                    finishBroadcast()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }

    /**
     * Receives events from the player, moves the proxy state and forwards each event to the outer
     * lists.
     */
    private class PlayerListenerImpl(
        private val mediaPlayerProxy: MediaPlayerProxy
    ) : AbsFinMediaPlayer.PlayerListener {
        private var bufferedPercent = 0
        var outerOnPreparedListener: MyRemoteCallbackList<PreparedListener>? = null
        var outerOnInfoListener: MyRemoteCallbackList<InfoListener>? = null
        var outerOnBufferingUpdateListener: MyRemoteCallbackList<BufferingUpdateListener>? = null
        var outerOnSeekCompleteListener: MyRemoteCallbackList<SeekCompleteListener>? = null
        var outerOnCompletionListener: MyRemoteCallbackList<CompletionListener>? = null
        var outerOnErrorListener: MyRemoteCallbackList<ErrorListener>? = null

        /**
         * The state becomes 3 before the pending callback runs; a restart() callback then calls
         * start(), so the state is 4 before the outer prepared listeners run.
         */
        override fun onPrepared(mp: AbsFinMediaPlayer) {
            mediaPlayerProxy.setState(3)
            mediaPlayerProxy.onPrepared?.onPrepared()
            mediaPlayerProxy.onPrepared = null
            outerOnPreparedListener?.execute("outerOnPreparedListener") { listener ->
                listener.onPrepared(mediaPlayerProxy)
            }
        }

        /**
         * Repeated percentages are skipped; updates of 40, 40 and 55 deliver only 40 and 55.
         */
        override fun onBufferingUpdate(mp: AbsFinMediaPlayer, percent: Int) {
            if (bufferedPercent == percent) {
                return
            }

            bufferedPercent = percent
            outerOnBufferingUpdateListener?.execute("outerOnBufferingUpdateListener") { listener->
                listener.onBufferingUpdate(mediaPlayerProxy, percent)
            }
        }

        /**
         * setState(7) releases the player before the completion listeners run.
         */
        override fun onCompletion(mp: AbsFinMediaPlayer) {
            mediaPlayerProxy.setState(7)
            outerOnCompletionListener?.execute("outerOnCompletionListener") {
                it.onCompletion(mediaPlayerProxy)
            }
        }

        /**
         * Releases the player, moves to -1, which stops position updates, and returns true so the
         * event counts as handled.
         */
        override fun onError(mp: AbsFinMediaPlayer, what: Int, extra: Int, message: String?): Boolean {
            FLog.e(TAG, "onError $what, $extra, $message")
            mediaPlayerProxy.internalRelease()
            mediaPlayerProxy.setState(-1)
            outerOnErrorListener?.execute("outerOnErrorListener") { listener ->
                listener.onError(mediaPlayerProxy, what, extra)
            }
            return true
        }

        /**
         * Always returns true.
         */
        override fun onInfo(mp: AbsFinMediaPlayer, what: Int, extra: Int): Boolean {
            outerOnInfoListener?.execute("outerOnInfoListener") { listener ->
                listener.onInfo(mediaPlayerProxy, what, extra)
            }
            return true
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
        }

        override fun onSeekComplete(mp: AbsFinMediaPlayer) {
            outerOnSeekCompleteListener?.execute("outerOnSeekCompleteListener") {
                it.onSeekComplete(mediaPlayerProxy)
            }
        }

        /**
         * Called from setDataSource; lists replaced here are not killed.
         */
        fun reset() {
            outerOnPreparedListener = MyRemoteCallbackList<PreparedListener>(
                mediaPlayerProxy
            )
            outerOnInfoListener = MyRemoteCallbackList<InfoListener>(
                mediaPlayerProxy
            )
            outerOnBufferingUpdateListener = MyRemoteCallbackList<BufferingUpdateListener>(
                mediaPlayerProxy
            )
            outerOnSeekCompleteListener = MyRemoteCallbackList<SeekCompleteListener>(
                mediaPlayerProxy
            )
            outerOnCompletionListener = MyRemoteCallbackList<CompletionListener>(
                mediaPlayerProxy
            )
            outerOnErrorListener = MyRemoteCallbackList<ErrorListener>(
                mediaPlayerProxy
            )
        }

        /**
         * Killing each list runs die(), which calls release() on the proxy again; that returns at
         * once because release() has already set state 8.
         */
        fun clear() {
            outerOnPreparedListener?.kill()
            outerOnPreparedListener = null

            outerOnInfoListener?.kill()
            outerOnInfoListener = null

            outerOnBufferingUpdateListener?.kill()
            outerOnBufferingUpdateListener = null

            outerOnSeekCompleteListener?.kill()
            outerOnSeekCompleteListener = null

            outerOnCompletionListener?.kill()
            outerOnCompletionListener = null

            outerOnErrorListener?.kill()
            outerOnErrorListener = null
        }
    }
}
