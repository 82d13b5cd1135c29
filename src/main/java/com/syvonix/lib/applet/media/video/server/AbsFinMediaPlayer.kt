package com.syvonix.lib.applet.media.video.server

import android.content.Context
import android.media.AudioAttributes
import android.view.Surface

/**
 * The player engine under MediaPlayerProxy; FinMediaPlayerClient makes the one in use. Events go
 * to the one PlayerListener that is set.
 */
abstract class AbsFinMediaPlayer {

    interface PlayerListener {
        fun onPrepared(mp: AbsFinMediaPlayer)
        fun onBufferingUpdate(mp: AbsFinMediaPlayer, percent: Int)
        fun onCompletion(mp: AbsFinMediaPlayer)
        fun onError(mp: AbsFinMediaPlayer, what: Int, extra: Int, message: String?): Boolean
        fun onInfo(mp: AbsFinMediaPlayer, what: Int, extra: Int): Boolean
        fun onVideoSizeChanged(width: Int, height: Int)
        fun onSeekComplete(mp: AbsFinMediaPlayer)
    }

    abstract val tag: String
    abstract var speed: Float
    abstract val currentPosition: Int
    abstract val duration: Int
    abstract val videoWidth: Int
    abstract val videoHeight: Int
    abstract val isLooping: Boolean
    abstract val isPlaying: Boolean

    abstract fun setPlayerListener(listener: PlayerListener?)
    abstract fun setAudioAttributes(attributes: AudioAttributes)
    abstract fun setAudioStreamType(streamType: Int)
    abstract fun setDataSource(context: Context, path: String?)
    abstract fun setSurface(surface: Surface?)
    abstract fun setVolume(leftVolume: Float, rightVolume: Float)
    abstract fun setLooping(looping: Boolean)
    abstract fun prepare()
    abstract fun prepareAsync()
    abstract fun start()
    abstract fun pause()
    abstract fun stop()
    abstract fun reset()
    abstract fun release()
    abstract fun seekTo(ms: Long)

    fun seekTo(ms: Int) = seekTo(ms.toLong())
}
