package com.syvonix.lib.applet.api.audio

import com.syvonix.lib.applet.main.host.Host

/**
 * The applet's audio contexts by id. A play for an id that has none yet creates it with that
 * play's settings; create replaces an existing context of the same id.
 */
internal class InnerAudioContextManager(
    private val module: InnerAudioModule,
    private val host: Host
) {

    private val contexts = HashMap<String, InnerAudioContext>()

    private fun newContext(
        contextId: String,
        src: String,
        startTime: Double,
        autoplay: Boolean,
        playOnStart: Boolean,
        loop: Boolean,
        volume: Float,
        playbackRate: Float
    ) = InnerAudioContext(
        module, host.activity, host, contextId, src, startTime, autoplay, playOnStart, loop,
        volume, playbackRate, null, null
    ).also { contexts.put(contextId, it)?.destroy() }

    fun create(
        contextId: String,
        src: String,
        startTime: Double,
        autoplay: Boolean,
        loop: Boolean,
        volume: Float,
        playbackRate: Float
    ) {
        newContext(contextId, src, startTime, autoplay, false, loop, volume, playbackRate)
    }

    /**
     * isPlayMethod is false when the page only sends new settings, which then start playback only
     * with autoplay.
     */
    fun play(
        contextId: String,
        src: String,
        isPlayMethod: Boolean,
        autoplay: Boolean,
        startTime: Double,
        loop: Boolean,
        volume: Float,
        playbackRate: Float
    ) {
        val context = contexts[contextId]
        if (context == null) {
            newContext(contextId, src, startTime, autoplay, isPlayMethod, loop, volume, playbackRate)
        } else {
            context.play(src, autoplay, isPlayMethod, startTime, loop, volume, playbackRate, null)
        }
    }

    fun seek(contextId: String, position: Double) {
        contexts[contextId]?.seek(true, position, deferUntilPrepared = true)
    }

    fun stop(contextId: String) {
        contexts[contextId]?.stop()
    }

    fun pause(contextId: String) {
        contexts[contextId]?.pause(true)
    }

    fun destroy(contextId: String) {
        contexts.remove(contextId)?.destroy()
    }

    fun destroyAll() {
        contexts.values.forEach { it.destroy() }
        contexts.clear()
    }
}
