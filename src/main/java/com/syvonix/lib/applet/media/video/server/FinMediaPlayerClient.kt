package com.syvonix.lib.applet.media.video.server

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface

/**
 * Makes the player engines of the player service: Android's MediaPlayer.
 */
object FinMediaPlayerClient {

    fun getMediaPlayer(): AbsFinMediaPlayer = SystemMediaPlayer()

    private class SystemMediaPlayer : AbsFinMediaPlayer() {

        private val player = MediaPlayer()

        override val tag = "SystemMediaPlayer"

        override var speed: Float
            get() = try {
                player.playbackParams.speed
            } catch (e: IllegalStateException) {
                1f
            }
            set(value) {
                player.playbackParams = player.playbackParams.setSpeed(value)
            }

        override val currentPosition: Int
            get() = player.currentPosition

        override val duration: Int
            get() = player.duration

        override val videoWidth: Int
            get() = player.videoWidth

        override val videoHeight: Int
            get() = player.videoHeight

        override val isLooping: Boolean
            get() = player.isLooping

        override val isPlaying: Boolean
            get() = player.isPlaying

        override fun setPlayerListener(listener: PlayerListener?) {
            if (listener == null) {
                player.setOnPreparedListener(null)
                player.setOnBufferingUpdateListener(null)
                player.setOnCompletionListener(null)
                player.setOnErrorListener(null)
                player.setOnInfoListener(null)
                player.setOnVideoSizeChangedListener(null)
                player.setOnSeekCompleteListener(null)
                return
            }
            player.setOnPreparedListener { listener.onPrepared(this) }
            player.setOnBufferingUpdateListener { _, percent -> listener.onBufferingUpdate(this, percent) }
            player.setOnCompletionListener { listener.onCompletion(this) }
            player.setOnErrorListener { _, what, extra -> listener.onError(this, what, extra, null) }
            player.setOnInfoListener { _, what, extra -> listener.onInfo(this, what, extra) }
            player.setOnVideoSizeChangedListener { _, width, height -> listener.onVideoSizeChanged(width, height) }
            player.setOnSeekCompleteListener { listener.onSeekComplete(this) }
        }

        override fun setAudioAttributes(attributes: AudioAttributes) = player.setAudioAttributes(attributes)

        @Suppress("DEPRECATION")
        override fun setAudioStreamType(streamType: Int) = player.setAudioStreamType(streamType)

        override fun setDataSource(context: Context, path: String?) {
            player.setDataSource(context, Uri.parse(path.orEmpty()))
        }

        override fun setSurface(surface: Surface?) = player.setSurface(surface)

        override fun setVolume(leftVolume: Float, rightVolume: Float) = player.setVolume(leftVolume, rightVolume)

        override fun setLooping(looping: Boolean) {
            player.isLooping = looping
        }

        override fun prepare() = player.prepare()

        override fun prepareAsync() = player.prepareAsync()

        override fun start() = player.start()

        override fun pause() = player.pause()

        override fun stop() = player.stop()

        override fun reset() = player.reset()

        override fun release() = player.release()

        override fun seekTo(ms: Long) = player.seekTo(ms.toInt())
    }
}
