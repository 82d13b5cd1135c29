package com.syvonix.lib.applet.media.video

import android.os.Binder
import android.os.IInterface

/*
 * The player's listeners, in the shape of AIDL callback interfaces: MediaPlayerProxy keeps them in
 * RemoteCallbackLists, so each is an IInterface whose binder is the listener itself (see
 * PreparedCallback.PreparedCallbackAdapter, or an object that extends Binder).
 */

interface StateChangeListener : IInterface {
    fun onStateChanged(player: IPlayer, state: Int)
}

interface PositionListener : IInterface {
    fun onPositionChanged(player: IPlayer, position: Int, duration: Int)
}

interface BackgroundPlaybackListener : IInterface {
    fun onBackgroundPlaybackChanged(player: IPlayer, inBackgroundPlayback: Boolean)
}

interface BufferingUpdateListener : IInterface {
    fun onBufferingUpdate(player: IPlayer, percent: Int)
}

interface CompletionListener : IInterface {
    fun onCompletion(player: IPlayer)
}

interface ErrorListener : IInterface {
    fun onError(player: IPlayer, what: Int, extra: Int)
}

interface InfoListener : IInterface {
    fun onInfo(player: IPlayer, what: Int, extra: Int)
}

interface PreparedListener : IInterface {
    fun onPrepared(player: IPlayer)
}

interface SeekCompleteListener : IInterface {
    fun onSeekComplete(player: IPlayer)
}

/**
 * Called once when the prepare that it was passed with completes.
 */
interface PreparedCallback : IInterface {
    fun onPrepared()

    abstract class PreparedCallbackAdapter : Binder(), PreparedCallback {
        override fun asBinder() = this
    }
}

/**
 * What the player service needs from the applet's side to set a player up.
 */
open class PlayerEnv

/**
 * The folder where the player's cover images are cached.
 */
class ImageLoaderConfig(val basePath: String) : PlayerEnv()
