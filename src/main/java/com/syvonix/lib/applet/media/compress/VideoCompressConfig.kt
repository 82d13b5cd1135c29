package com.syvonix.lib.applet.media.compress

import android.content.Context
import android.net.Uri

/**
 * What VideoCompressor reads: the source video (a path, or a content uri with its context), the
 * file to write, and the target's scale of the source size, bit rate and frame rate.
 */
class VideoCompressConfig private constructor(
    val sourcePath: String?,
    val sourceUri: Uri?,
    val context: Context?,
    val destination: String,
    val scale: Float,
    val bitrate: Int,
    val fps: Int
) {

    /**
     * The defaults are the "high" quality of compressVideo, the one it also takes when the quality
     * is unknown.
     */
    class Builder internal constructor(
        private val sourcePath: String?,
        private val sourceUri: Uri?,
        private val context: Context?
    ) {
        private var destination: String? = null
        private var scale = 0.8f
        private var bitrate = 1_280_000
        private var fps = 25

        fun setScale(scale: Float) = apply { this.scale = scale }

        fun setBitrate(bitrate: Int) = apply { this.bitrate = bitrate }

        fun setFps(fps: Int) = apply { this.fps = fps }

        fun setDestination(destination: String) = apply { this.destination = destination }

        fun build(): VideoCompressConfig = VideoCompressConfig(
            sourcePath, sourceUri, context,
            requireNotNull(destination) { "no destination" }, scale, bitrate, fps
        )
    }

    companion object {

        @JvmStatic
        fun fromPath(path: String): Builder = Builder(path, null, null)

        @JvmStatic
        fun fromUri(context: Context, uri: Uri, destination: String): Builder =
            Builder(null, uri, context.applicationContext).setDestination(destination)
    }
}
