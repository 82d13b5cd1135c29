/*
 * Runs audio playback for one context id on a MediaPlayer, which loads a local path or URL,
 * prepares asynchronously, and is started, paused, sought, stopped or destroyed on request. Player
 * callbacks for preparation, buffering, seeking, completion and errors set boolean flags. play
 * reads these flags to choose between resuming the loaded player and resetting it with the source
 * again. Each change is sent to the JS side as a JSON event carrying the method name and context
 * id. A repeating main-thread runnable sends time updates, a host lifecycle observer pauses on
 * stop and resumes on start, and the optional InnerAudioModule's speaker and mixing options choose
 * the output stream and whether audio focus is requested.
 */
package com.syvonix.lib.applet.api.audio

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.webkit.URLUtil
import com.syvonix.lib.applet.lifecycle.LifecycleObserverAdapter
import com.syvonix.lib.applet.security.ftpkg.EncryptionUtils
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AssetUtils
import com.syvonix.lib.applet.utils.MainHandler
import org.json.JSONObject

/**
 * Wraps one MediaPlayer for one contextId and reports its state to the JS side as "onInnerAudio"
 * events. The flags prepared, playing, paused, stopped, completed and errored decide whether play
 * can reuse the player or must reload the source.
 */
internal class InnerAudioContext(
    private val options: InnerAudioModule?,
    private val activity: Activity,
    private val host: Host,
    private val contextId: String,
    private var src: String,
    private var startTime: Double,
    private var autoPlay: Boolean,
    private var playOnStart: Boolean,
    private var looping: Boolean,
    private var volume: Float,
    private var playbackRate: Float,
    private var endTime: Long?,
    private var endListener: PlaybackEndListener?,
) {

    /**
     * The AudioManager is fetched on first use, so building a context does not touch the system
     * service until the mode, focus or volume keys are changed.
     */
    private val audioManagerLazy = lazy {
        activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val audioManager: AudioManager
        get() = audioManagerLazy.value

    /**
     * One player for the whole life of the context; reloads reuse it through reset, and only
     * destroy releases it.
     */
    private val mediaPlayer = MediaPlayer()

    private val isGame = host.finAppInfo.isGame

    /**
     * Interval of the progress timer: 1000 ms when the host's app info reports isGame, otherwise
     * 500 ms. It is used for both the first post and every repost.
     */
    private val progressIntervalMs = if (isGame) {
        1000L
    } else {
        500L
    }

    /**
     * Set only below Android O; abandonAudioFocus releases and clears it.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Set only on Android O and above; abandonAudioFocus releases and clears it.
     */
    private var focusRequest: AudioFocusRequest? = null

    /**
     * Set by the prepared callback, or directly by the isGame replay branch of play. Cleared by
     * resetState. play starts the player at once only while this is true; otherwise it waits for
     * the prepared callback.
     */
    private var prepared = false

    /**
     * Becomes true when startPlayer succeeds and is cleared only by resetState, so it stays true
     * through a pause; the lifecycle observer relies on seeing playing and paused together.
     */
    private var playing = false

    private var paused = false

    /**
     * Set by stop. It makes pause and seek do nothing and sends the next play down the reload
     * path, where resetState clears it.
     */
    private var stopped = false

    /**
     * Once true, play, pause, seek and stop do nothing; nothing clears it.
     */
    private var destroyed = false

    /**
     * Last buffering percentage, 0 to 100, reported by the player; getStateJson turns it into
     * buffered seconds.
     */
    private var bufferedPercent = 0

    /**
     * Set on completion; the next play then reloads, except for the isGame replay case.
     */
    private var completed = false

    /**
     * Set by the error callback so the next play reloads the source; startPlayer clears it again.
     */
    private var errored = false

    /**
     * Non-null while a timer chain is active. The runnable reposts whatever this field holds, so
     * nulling it ends the chain even from inside a run.
     */
    private var progressRunnable: Runnable? = null

    /**
     * Stream the player was last configured with; null until the first load. startPlayback
     * compares it with the speaker option, and updateAudioMode picks the audio mode from it.
     */
    private var audioStreamType: Int? = null

    /**
     * True only during a reloadSource cycle. It suppresses the canplay, seeking and seeked events,
     * so a stream switch is not reported as a new load.
     */
    private var preparing: Boolean = false

    /**
     * Position in milliseconds captured by reloadSource before reset; the prepared callback
     * restores it in preference to any other seek.
     */
    private var pendingSeekMillis: Int? = null

    /**
     * Position in seconds from a seek made with deferUntilPrepared before preparation finished;
     * the prepared callback replays it.
     */
    private var pendingSeekSeconds: Double? = null

    /**
     * Pauses when the host stops, and resumes on start only if sound was actually playing at that
     * moment.
     */
    private val lifecycleObserver = object : LifecycleObserverAdapter() {

        // Whether the player was audible when the host stopped; only then does onStart resume.
        private var resumeOnStart = false

        override fun onStart() {
            // Example: if the user paused before the host went to the background, isPlaying was
            // false in onStop, so resumeOnStart is false and nothing restarts here.
            if (playing && paused && resumeOnStart) {
                startPlayback()
                resumeOnStart = false
            }
        }

        override fun onStop() {
            if (playing) {
                // isPlaying can throw in some player states; that case is treated as not playing.
                resumeOnStart = try {
                    mediaPlayer.isPlaying
                } catch (t: Throwable) {
                    t.printStackTrace()
                    false
                }
            }
            // Passing false skips the blank-src check, so backgrounding never sends an error
            // event. The pause runs even when playback never started.
            pause(false)
        }

    }

    /**
     * Listeners must be registered before any load. setupListeners also starts loading the
     * constructor's src, so its callbacks can arrive after this.
     */
    init {
        setupListeners()
        host.lifecycleRegistry.addObserver(lifecycleObserver)
    }

    fun getContextId(): String {
        return contextId
    }

    /**
     * A blank src only sends an error. The timer and focus are left as they are. After a stop, the
     * player is reset, so the next play has to set the source and prepare again.
     */
    fun stop() {
        if (src.isBlank()) {
            sendError(ERR_CODE_COMMON_USER, "stop audio fail")
            return
        }
        // Timer and focus are released before the flag check, so a repeated stop still clears
        // them.
        stopProgressTimer()
        abandonAudioFocus()
        if (!stopped && !destroyed) {
            stopped = true
            setMusicVolumeControl()
            try {
                // onStop and a last time update are sent only if playback had started. They are
                // read before reset, while the position is still valid.
                if (playing) {
                    FLog.d(TAG, "stop")
                    try {
                        mediaPlayer.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    notifyStop()
                    notifyTimeUpdate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // After the reset the player is idle. The stopped flag, not prepared, is what sends
            // the next play to the reload path.
            mediaPlayer.reset()
        }
    }

    /**
     * Stores every argument as the current setting, then takes one of three paths. It reloads if
     * src changed or the player stopped, completed or errored. Under isGame, after completion
     * alone, it replays the loaded media. Otherwise it resumes the loaded player. Example: a
     * second play with the same src while prepared and paused takes the last path, clears paused
     * and starts at once.
     */
    fun play(
        src: String,
        autoPlay: Boolean,
        playOnStart: Boolean,
        startTime: Double,
        looping: Boolean,
        volume: Float,
        playbackRate: Float,
        endTime: Long?,
    ) {
        try {
            if (destroyed) {
                FLog.d(TAG, "play, destroyed")
                return
            }
            // The old values are kept so that changes in src and startTime can be detected after
            // the fields are overwritten.
            val oldSrc = this.src
            val oldStartTime = this.startTime
            this.autoPlay = autoPlay
            this.playOnStart = playOnStart
            // The comparison uses the resolved path, so a raw src that resolves to the same file
            // does not count as a change.
            this.src = resolveSrc(src)
            this.startTime = startTime
            this.looping = looping
            this.volume = volume
            this.playbackRate = playbackRate
            this.endTime = endTime
            // A deferred seek belongs to the old startTime. Dropping it lets the prepared callback
            // fall back to the new startTime.
            if (startTime != oldStartTime) {
                pendingSeekSeconds = null
            }
            // Looping and volume take effect immediately on every path, even before preparation.
            mediaPlayer.isLooping = looping
            mediaPlayer.setVolume(volume, volume)
            val srcChanged = this.src != oldSrc
            if (srcChanged || stopped || completed || errored) {
                // Here src is the argument, not the resolved field.
                if (src.isBlank()) {
                    FLog.d(TAG, "play(change src, empty src)")
                    sendError(ERR_CODE_COMMON_USER, "Failed to set, the src is invalid.")
                    return
                }
                if (srcChanged) {
                    FLog.d(TAG, "play(change src)")
                } else if (stopped) {
                    FLog.d(TAG, "play, previous state:stopped")
                } else if (completed) {
                    FLog.d(TAG, "play, previous state:completion")
                } else if (errored) {
                    FLog.d(TAG, "play, previous state:error")
                }
                // With isGame, when completion is the only reason to reload, the loaded media is
                // started again without setDataSource. If autoPlay is false, this branch changes
                // no flag, so a later play takes the same path.
                if (isGame && !srcChanged && !stopped && !errored && completed) {
                    if (autoPlay) {
                        resetState()
                        // resetState cleared prepared, but the media is still loaded, so it is set
                        // back before starting.
                        prepared = true
                        notifyWaiting()
                        notifyCanPlay()
                        if (startTime > 0) {
                            // With startTime 0 no seek is made, and starting from the completed
                            // state plays from the beginning of the media.
                            seek(false, startTime, deferUntilPrepared = false)
                        }
                        FLog.d(TAG, "play")
                        startPlayback()
                    }
                } else {
                    // Reset returns the player to idle; the stream type must be set before the
                    // data source and prepare.
                    resetState()
                    mediaPlayer.reset()
                    applyAudioStreamType()
                    try {
                        mediaPlayer.setDataSource(this.src)
                        // prepareAsync returns immediately; the prepared callback then does the
                        // seek and the start.
                        mediaPlayer.prepareAsync()
                        notifyWaiting()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed load leaves no sound, so the volume keys and the audio mode are
                        // returned to music.
                        setMusicVolumeControl()
                        sendError(ERR_CODE_COMMON_USER, "Failed to set, the src is invalid.")
                    }
                }
            } else {
                // The blank check applies only with autoPlay. With playOnStart alone, a blank src
                // falls through, and nothing starts unless the player is prepared.
                if (autoPlay && src.isBlank()) {
                    FLog.d(TAG, "play(empty src)")
                    sendError(ERR_CODE_COMMON_USER, "Failed to set, the src is invalid.")
                    return
                }
                paused = false
                // The seek is made here only when prepared; otherwise the prepared callback seeks
                // to the new startTime.
                if (prepared && startTime != oldStartTime) {
                    FLog.d(TAG, "play(prepared), startTime changed, current:$startTime old:$oldStartTime, seekTo ${startTime}s...")
                    seek(false, startTime, deferUntilPrepared = false)
                }
                // When not yet prepared, the start is left to the prepared callback, which checks
                // autoPlay, playOnStart and paused again.
                if (autoPlay || playOnStart) {
                    if (prepared) {
                        FLog.d(TAG, "play")
                        startPlayback()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * checkSrc is false when called from the lifecycle observer, so no error event is sent in that
     * case.
     */
    fun pause(checkSrc: Boolean) {
        if (checkSrc && src.isBlank()) {
            sendError(ERR_CODE_COMMON_USER, "pause audio fail")
            return
        }
        stopProgressTimer()
        abandonAudioFocus()
        // paused is set even if the player is not sounding yet. A pause during preparation
        // therefore stops the prepared callback from auto-starting.
        if (!paused && !stopped && !destroyed) {
            paused = true
            setMusicVolumeControl()
            try {
                // onPause and a time update are sent only when sound was actually playing.
                if (mediaPlayer.isPlaying) {
                    FLog.d(TAG, "pause")
                    try {
                        mediaPlayer.pause()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    notifyPause()
                    notifyTimeUpdate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * position is in seconds and is truncated to whole milliseconds, for example 1.2345 becomes
     * 1234 ms. After stop or destroy it is ignored.
     */
    fun seek(checkSrc: Boolean, position: Double, deferUntilPrepared: Boolean) {
        if (checkSrc && src.isBlank()) {
            sendError(ERR_CODE_COMMON_USER, "seek audio fail")
            return
        }
        if (!stopped && !destroyed) {
            // A deferred seek is stored and replayed on preparation. Without the defer flag, the
            // seek goes straight to the player, and an exception from it is only printed.
            if (deferUntilPrepared && !prepared) {
                pendingSeekSeconds = position
                return
            }
            FLog.d(TAG, "seekTo ${position}s")
            try {
                mediaPlayer.seekTo((position * 1000).toInt())
                // Not reported during a reload, so restoring the position is invisible to the JS
                // side.
                if (!preparing) {
                    notifySeeking()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets destroyed before release, so play, pause, seek and stop do nothing afterwards. The
     * player cannot be used again after release.
     */
    fun destroy() {
        FLog.d(TAG, "destroy")
        stopProgressTimer()
        abandonAudioFocus()
        setMusicVolumeControl()
        destroyed = true
        host.lifecycleRegistry.removeObserver(lifecycleObserver)
        try {
            mediaPlayer.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaPlayer.release()
    }

    /**
     * Only for encrypted apps, and only for a non-network path under the mini app source path, is
     * src mapped to the applet resource file. Empty, network and other paths come back unchanged.
     */
    private fun resolveSrc(src: String): String {
        if (src.isNotEmpty() && EncryptionUtils.isEncrypted(host.appId)) {
            val sourcePath = host.appConfig.getMiniAppSourcePath(activity)
            if (!URLUtil.isNetworkUrl(src) && src.startsWith(sourcePath)) {
                return AssetUtils.getAppletResFile(host, src).absolutePath
            }
        }
        return src
    }

    /**
     * The data is {errCode, errMsg}, wrapped by sendEvent.
     */
    private fun sendError(errCode: Int, errMsg: String) {
        sendEvent(EVENT_ON_ERROR, JSONObject().put(KEY_ERR_CODE, errCode).put(KEY_ERR_MSG, errMsg))
    }

    /**
     * Resulting shape: {"method": event, "data": data, "innerAudioContextId": contextId}, with
     * data left out when null, sent on the onInnerAudio callback.
     */
    private fun sendEvent(event: String, data: JSONObject?) {
        val eventJson = JSONObject()
        eventJson.put(KEY_METHOD, event)
        if (data != null) {
            eventJson.put(KEY_DATA, data)
        }
        val json = eventJson.put(KEY_INNER_AUDIO_CONTEXT_ID, contextId)
        host.sendToServiceJSBridge(CALLBACK_ON_INNER_AUDIO, json.toString())
    }

    /**
     * All times are float seconds. Negative player values, such as an unknown duration, become 0.
     */
    private fun getStateJson() = JSONObject().apply {
        // Example: a duration of 180000 ms and a buffer of 50% give duration 180.0 and buffered
        // 90.0.
        val duration = mediaPlayer.duration.coerceAtLeast(0) / 1000f
        val currentTime = mediaPlayer.currentPosition.coerceAtLeast(0) / 1000f
        put(KEY_DURATION, duration)
        put(KEY_CURRENT_TIME, currentTime)
        put(KEY_PAUSED, !mediaPlayer.isPlaying)
        // paused reports whether the player is sounding, not the paused flag.
        put(KEY_BUFFERED, duration * (bufferedPercent / 100f))
    }

    private fun setupListeners() {
        try {
            // Returning true marks the info as handled; only the start of buffering is forwarded,
            // as onWaiting.
            mediaPlayer.setOnInfoListener { mp, what, extra ->
                FLog.d(TAG, "onInfo $mp, $what, $extra")
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyWaiting()
                }
                true
            }
            // Runs after each prepareAsync, whether from the initial load, from play or from
            // reloadSource.
            mediaPlayer.setOnPreparedListener { mp ->
                FLog.d(TAG, "OnPrepared $mp")
                prepared = true
                // Suppressed during a reload, so the JS side sees canplay only for a real load.
                if (!preparing) {
                    notifyCanPlay()
                }
                // Read and cleared in one step, so a restored position is used only once.
                val pendingSeekMillis = pendingSeekMillis.also {
                    pendingSeekMillis = null
                }
                // Priority: the reload position, then the deferred seek, then startTime. Example:
                // a reload taken at 42350 ms seeks to 42.35 s. A zero value falls through to the
                // next source.
                if (pendingSeekMillis != null && pendingSeekMillis > 0) {
                    seek(false, pendingSeekMillis / 1000.0, false)
                } else {
                    val pendingSeekSeconds = pendingSeekSeconds.also {
                        pendingSeekSeconds = null
                    }
                    if (pendingSeekSeconds != null && pendingSeekSeconds > 0) {
                        seek(false, pendingSeekSeconds, false)
                    } else {
                        if (startTime > 0) {
                            seek(false, startTime, deferUntilPrepared = false)
                        }
                    }
                }
                // Starts only if play asked for it and no pause arrived while preparing.
                if (autoPlay || playOnStart) {
                    if (!paused) {
                        startPlayback()
                    }
                }
                // preparing is cleared through a posted message, so it stays true until the
                // main-thread messages queued before it have run.
                MainHandler.getHandler().post {
                    preparing = false
                }
            }
            mediaPlayer.setOnBufferingUpdateListener { mp, percent ->
                FLog.d(TAG, "OnBufferingUpdate $mp, $percent")
                // The value is only stored; it is reported through getStateJson, not as an event.
                if (bufferedPercent != percent) {
                    bufferedPercent = percent
                }
            }
            // Not called while looping is on, since the player then repeats instead. completed
            // sends the next play down the reload path.
            mediaPlayer.setOnCompletionListener { mp ->
                FLog.d(TAG, "onCompletion $mp")
                completed = true
                stopProgressTimer()
                abandonAudioFocus()
                setMusicVolumeControl()
                notifyEnded()
            }
            mediaPlayer.setOnSeekCompleteListener { mp ->
                FLog.d(TAG, "onSeekComplete $mp")
                if (!preparing) {
                    notifySeeked()
                }
            }
            // The extra code is checked first, and what only when extra is not recognised.
            // Example: what MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO reports 10003.
            // Unsupported and malformed media share 10004.
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                FLog.e(TAG, "onError $mp, $what, $extra")
                errored = true
                stopProgressTimer()
                abandonAudioFocus()
                setMusicVolumeControl()
                when (extra) {
                    MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                        sendError(ERR_CODE_MEDIA_UNSUPPORTED, "MEDIA_ERROR_UNSUPPORTED")
                    }
                    MediaPlayer.MEDIA_ERROR_IO -> {
                        sendError(ERR_CODE_MEDIA_IO, "MEDIA_ERROR_IO")
                    }
                    MediaPlayer.MEDIA_ERROR_MALFORMED -> {
                        sendError(ERR_CODE_MEDIA_UNSUPPORTED, "MEDIA_ERROR_MALFORMED")
                    }
                    MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                        sendError(ERR_CODE_MEDIA_ERROR, "MEDIA_ERROR_TIMED_OUT")
                    }
                    else -> {
                        when (what) {
                            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                                sendError(ERR_CODE_MEDIA_ERROR, "MEDIA_ERROR_SERVER_DIED")
                            }
                            MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                                sendError(ERR_CODE_MEDIA_ERROR, "MEDIA_ERROR_UNKNOWN")
                            }
                            else -> {
                                sendError(ERR_CODE_COMMON_USER, "ERROR_UNKNOWN")
                            }
                        }
                    }
                }
                // Returning true means the player does not also call the completion listener for
                // this error.
                true
            }
            // The constructor's looping and volume are applied before the first load.
            mediaPlayer.isLooping = looping
            mediaPlayer.setVolume(volume, volume)
            // An empty src creates the context without loading anything. Loading waits until play
            // supplies a source.
            if (src.isNotEmpty()) {
                // Same mapping as resolveSrc, but here the src field itself is rewritten, so later
                // comparisons in play use the resolved path.
                val sourcePath = host.appConfig.getMiniAppSourcePath(activity)
                if (EncryptionUtils.isEncrypted(host.appId)) {
                    if (!URLUtil.isNetworkUrl(src) && src.startsWith(sourcePath)) {
                        val file = AssetUtils.getAppletResFile(host, src)
                        src = file.absolutePath
                    }
                }
                // The stream type is applied before the data source, as on the other load paths.
                applyAudioStreamType()
                try {
                    mediaPlayer.setDataSource(src)
                    mediaPlayer.prepareAsync()
                    notifyWaiting()
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendError(ERR_CODE_COMMON_USER, "Failed to set, the src is invalid.")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyCanPlay() {
        sendEvent(EVENT_ON_CANPLAY, getStateJson())
    }

    private fun notifyEnded() {
        sendEvent(EVENT_ON_ENDED, null)
    }

    private fun notifyPause() {
        sendEvent(EVENT_ON_PAUSE, null)
    }

    private fun notifyPlay() {
        sendEvent(EVENT_ON_PLAY, null)
    }

    private fun notifySeeked() {
        sendEvent(EVENT_ON_SEEKED, null)
    }

    private fun notifySeeking() {
        sendEvent(EVENT_ON_SEEKING, null)
    }

    private fun notifyStop() {
        sendEvent(EVENT_ON_STOP, null)
    }

    /**
     * endTime is in seconds and compared with the current position. Example: endTime 30 and a
     * position of 30200 ms give 30.2 ≥ 30, so the listener is called.
     */
    private fun notifyTimeUpdate() {
        val currentSeconds = mediaPlayer.currentPosition.coerceAtLeast(0) / 1000f
        sendEvent(EVENT_ON_TIME_UPDATE, getStateJson())
        // The listener is called on every time update at or past endTime, including those sent
        // from pause and stop.
        endTime?.let {
            if (currentSeconds >= it) {
                endListener?.onPlaybackEnd()
            }
        }
    }

    private fun notifyWaiting() {
        sendEvent(EVENT_ON_WAITING, null)
    }

    /**
     * Abandons first, so at most one request is held; the player starts only when focus is granted
     * at once.
     */
    private fun requestAudioFocus() {
        // A failed or delayed result leaves the player unstarted and playing unchanged. Both focus
        // listeners only log, so later focus changes do not touch playback.
        abandonAudioFocus()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build()
                )
                .setOnAudioFocusChangeListener(AudioFocusListener, MainHandler.getHandler())
                .build()
            val result = audioManager.requestAudioFocus(focusRequest!!)
            when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    FLog.d(TAG, "requestAudioFocus:AUDIOFOCUS_REQUEST_GRANTED")
                    startPlayer()
                }
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    FLog.d(TAG, "requestAudioFocus:AUDIOFOCUS_REQUEST_FAILED")
                }
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    FLog.d(TAG, "requestAudioFocus:AUDIOFOCUS_REQUEST_DELAYED")
                }
            }
        } else {
            // Below Android O the deprecated stream-based request is used with the same transient
            // gain.
            focusListener = LegacyAudioFocusListener
            @Suppress("DEPRECATION")
            val result =
                audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    FLog.d(TAG, "requestAudioFocus:AUDIOFOCUS_REQUEST_GRANTED")
                    startPlayer()
                }
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    FLog.d(TAG, "requestAudioFocus:AUDIOFOCUS_REQUEST_FAILED")
                }
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    FLog.d(TAG, "requestAudioFocus:AUDIOFOCUS_REQUEST_DELAYED")
                }
            }
        }
    }

    /**
     * Clears every flag that belongs to one load before a new one. audioStreamType, the timer and
     * focus are left untouched.
     */
    private fun resetState() {
        playing = false
        paused = false
        stopped = false
        completed = false
        errored = false
        bufferedPercent = 0
        prepared = false
        pendingSeekMillis = null
        pendingSeekSeconds = null
        preparing = false
    }

    private fun applyAudioStreamType() {
        // A null options object or a true speakerOn selects music; only an explicit false selects
        // the voice-call stream.
        val streamType = if (options?.speakerOn != false) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(streamType)
                    .build()
            )
        } else {
            @Suppress("DEPRECATION")
            mediaPlayer.setAudioStreamType(streamType)
        }
        audioStreamType = streamType
    }

    /**
     * Any value other than STREAM_MUSIC, including null before the first load, selects
     * communication mode and points the volume keys at the voice-call stream.
     */
    private fun updateAudioMode() {
        if (audioStreamType != AudioManager.STREAM_MUSIC) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            activity.volumeControlStream = AudioManager.STREAM_VOICE_CALL
        } else {
            audioManager.mode = AudioManager.MODE_NORMAL
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
        }
    }

    /**
     * Common end point of direct starts and granted focus requests: it applies speed, starts the
     * player, sets the flags, sends onPlay and starts the timer.
     */
    private fun startPlayer() {
        try {
            updateAudioMode()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Setting a non-zero speed can itself start the player on Android M and above, so
                // isPlaying is checked before start. Below M the speed is not applied.
                mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(playbackRate)
                if (!mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                }
            } else {
                mediaPlayer.start()
            }
            // If an exception is thrown above, these flags, onPlay and the timer are all skipped.
            playing = true
            paused = false
            errored = false
            notifyPlay()
            startProgressTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All starts go through here. After a reload it returns, and the prepared callback calls it
     * again once the stream matches. Example: prepared on STREAM_MUSIC, then speakerOn turns
     * false, so the player reloads on STREAM_VOICE_CALL at the current position.
     */
    private fun startPlayback() {
        val isMusicStream = audioStreamType == AudioManager.STREAM_MUSIC
        val speakerOn = options?.speakerOn != false
        // The speaker setting no longer matches the prepared stream, so reload on the right stream first.
        if (speakerOn != isMusicStream) {
            reloadSource()
            return
        }
        try {
            if (!mediaPlayer.isPlaying) {
                FLog.d(TAG, "start")
                // A null options object or a true mixWithOther starts without focus; only an
                // explicit false requests transient focus first.
                if (options?.mixWithOther != false) {
                    startPlayer()
                } else {
                    requestAudioFocus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the current src on the stream now chosen by the speaker option, keeping the
     * position. Flags are not reset here.
     */
    private fun reloadSource() {
        // Captured before reset, since reset loses the position.
        pendingSeekMillis = mediaPlayer.currentPosition
        mediaPlayer.reset()
        applyAudioStreamType()
        try {
            mediaPlayer.setDataSource(src)
            mediaPlayer.prepareAsync()
            // Set only after prepareAsync returned without throwing, so a failed reload does not
            // suppress any events.
            preparing = true
        } catch (e: Exception) {
            e.printStackTrace()
            pendingSeekMillis = null
            setMusicVolumeControl()
            sendError(ERR_CODE_COMMON_USER, "Failed to set, the src is invalid.")
        }
    }

    /**
     * Points the volume keys back at the music stream, and the audio mode back to normal, once
     * this player stops producing sound.
     */
    private fun setMusicVolumeControl() {
        audioManager.mode = AudioManager.MODE_NORMAL
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    /**
     * Cancelling first ensures only one chain runs. The first tick comes one interval after the
     * start.
     */
    private fun startProgressTimer() {
        stopProgressTimer()
        if (progressRunnable == null) {
            // Each tick sends a time update only while the player is sounding, but it keeps
            // rescheduling until the timer is stopped.
            progressRunnable = Runnable {
                if (mediaPlayer.isPlaying) {
                    notifyTimeUpdate()
                }
                progressRunnable?.let {
                    MainHandler.getHandler().postDelayed(it, progressIntervalMs)
                }
            }
        }
        progressRunnable?.let {
            MainHandler.getHandler().postDelayed(it, progressIntervalMs)
        }
    }

    /**
     * Removes the queued run and nulls the field; the null also keeps a run in progress from
     * posting again.
     */
    private fun stopProgressTimer() {
        progressRunnable?.let {
            MainHandler.getHandler().removeCallbacks(it)
        }
        progressRunnable = null
    }

    /**
     * Releases whichever focus handle the current API level uses; when nothing is held it only
     * clears the field.
     */
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
            }
            focusRequest = null
        } else {
            focusListener?.let {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(it)
            }
            focusListener = null
        }
    }

    /**
     * Used for requests below Android O; every focus change is only logged.
     */
    private object LegacyAudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_LOSS_TRANSIENT")
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_LOSS")
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_GAIN")
                }
            }
        }
    }

    /**
     * Used for requests on Android O and above, on the main handler; every focus change is only
     * logged.
     */
    private object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_LOSS_TRANSIENT")
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_LOSS")
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    FLog.d(TAG, "requestAudioFocus focusChange:AUDIOFOCUS_GAIN")
                }
            }
        }
    }

    /**
     * Called from notifyTimeUpdate once the position reaches endTime.
     */
    interface PlaybackEndListener {
        fun onPlaybackEnd()
    }

    companion object {
        private const val TAG = "InnerAudioContext"

        private const val CALLBACK_ON_INNER_AUDIO = "onInnerAudio"

        private const val KEY_METHOD = "method"

        private const val KEY_DATA = "data"

        private const val KEY_INNER_AUDIO_CONTEXT_ID = "innerAudioContextId"

        private const val KEY_ERR_CODE = "errCode"

        private const val KEY_ERR_MSG = "errMsg"

        private const val KEY_DURATION = "duration"

        private const val KEY_CURRENT_TIME = "currentTime"

        private const val KEY_PAUSED = "paused"

        private const val KEY_BUFFERED = "buffered"

        /**
         * Error codes sent as errCode in onError events.
         */
        @JvmField
        val ERR_CODE_COMMON_USER = -1

        @JvmField
        val ERR_CODE_MEDIA_ERROR = 10001

        @JvmField
        val ERR_CODE_MEDIA_IO = 10003

        @JvmField
        val ERR_CODE_MEDIA_UNSUPPORTED = 10004

        /**
         * Event names sent as method in onInnerAudio callbacks.
         */
        @JvmField
        val EVENT_ON_CANPLAY = "onCanplay"

        @JvmField
        val EVENT_ON_ENDED = "onEnded"

        @JvmField
        val EVENT_ON_ERROR = "onError"

        @JvmField
        val EVENT_ON_PAUSE = "onPause"

        @JvmField
        val EVENT_ON_PLAY = "onPlay"

        @JvmField
        val EVENT_ON_SEEKED = "onSeeked"

        @JvmField
        val EVENT_ON_SEEKING = "onSeeking"

        @JvmField
        val EVENT_ON_STOP = "onStop"

        @JvmField
        val EVENT_ON_TIME_UPDATE = "onTimeUpdate"

        @JvmField
        val EVENT_ON_WAITING = "onWaiting"
    }

}
