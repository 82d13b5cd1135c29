/*
 * Defines the camera contract: a source identified by an ID type whose front and back ids come
 * from cameraIds, with callbacks for raw preview frames, decoded barcodes, async capture results
 * and status changes. CameraStatus holds the per-camera settings and turns them into numbers. Zoom
 * and exposure indexes become floats, frame-size names become fixed frame sizes chosen by screen
 * orientation, and resolution names become a preview height. computePreviewSize matches that
 * height to the view's aspect ratio.
 */
package com.syvonix.lib.applet.camera

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.DisplayMetrics
import com.syvonix.lib.applet.camera.model.CameraInfo
import com.syvonix.lib.applet.utils.Size
import com.google.zxing.Result
import java.io.File
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

interface CameraSource<ID> {
    interface PreviewCallback {
        /**
         * data is the raw frame buffer, and width and height give its dimensions in pixels.
         */
        fun onPreviewFrame(camera: CameraSource<*>, data: ByteArray, width: Int, height: Int)
    }
    interface DecodeCallback {
        fun onDecode(result: Result)
    }
    interface ResultCallback<T> {
        fun onSuccess(result: T)
        fun onError(error: Throwable)
    }
    interface StatusListener {
        fun onStatusChanged(status: CameraStatus)
    }

    val id: ID

    val cameraIds: CameraInfo.CameraIds<ID>

    fun captureBitmap(callback: ResultCallback<Bitmap>)

    fun takePicture(callback: ResultCallback<File>)

    fun stop()

    fun pause()

    fun resume()

    fun addPreviewCallback(callback: PreviewCallback)

    fun removePreviewCallback(callback: PreviewCallback)

    fun addDecodeCallback(callback: DecodeCallback)

    fun setFrameSize(frameSize: String)

    // Whether this camera is the default back or front camera
    fun isPrimaryCamera(): Boolean {
        return id == cameraIds.back || id == cameraIds.front
    }

    fun saveRecord(file: File, json: JSONObject)

    fun isOpen(): Boolean

    fun isStarted(): Boolean

    fun isPaused(): Boolean

    fun isScanMode(): Boolean

    val status: CameraStatus

    fun setFlashMode(mode: String)

    fun setZoom(zoom: Float): Float

    fun start()

    /**
     * equals and hashCode cover only the four constructor strings. Two statuses that differ only
     * in zoomIndex or exposureIndex therefore compare equal.
     */
    data class CameraStatus(
        val resolution: String = "medium",
        val mode: String = "normal",
        var flashMode: String = "auto",
        var frameSize: String = "medium"
    ) {
        // The default index of 1 gives a zoom of 0.2 through indexToZoom.
        var zoomIndex: Int = 1
        val zoom: Float
            get() {
                return indexToZoom(zoomIndex)
            }
        fun zoomToIndex(zoom: Float): Int {
            // Index is zoom * 10 - 1, truncated and clamped to 0..9, the index range of
            // indexToZoom; zoom 0.5 gives 4.
            return min(max((zoom * 10 - 1).toInt(), 0), 9)
        }

        // The index is stored without a range check and maps to a float the same way zoom does, so
        // the default 1 gives 0.2.
        private var exposureIndex: Int = 1

        fun setExposure(exposureIndex: Int): Float {
            this.exposureIndex = exposureIndex
            return exposure
        }

        val exposure: Float
            get() {
                return indexToZoom(exposureIndex)
            }

        fun isScanMode(): Boolean {
            return mode == "scanCode"
        }

        override fun equals(other: Any?): Boolean {
            return if (this !== other) {
                other is CameraStatus && resolution == other.resolution
                        && mode == other.mode
                        && flashMode == other.flashMode
                        && frameSize == other.frameSize
            } else true
        }

        override fun hashCode(): Int {
            return ((resolution.hashCode() * 31 + mode.hashCode()) * 31 + flashMode.hashCode()) * 31 + frameSize.hashCode()
        }

        companion object {
            private val frameSizeMapPortrait by lazy {
                mapOf(
                    "small" to Size(288, 384),
                    "medium" to Size(480, 640),
                    "large" to Size(720, 960)
                )
            }
            private val frameSizeMapLandscape by lazy {
                mapOf(
                    "small" to Size(384, 288),
                    "medium" to Size(640, 480),
                    "large" to Size(960, 720)
                )
            }
            private val resolutionMapPortrait by lazy { mapOf("low" to 960, "medium" to 1440) }
            private val resolutionMapLandscape by lazy { mapOf("low" to 720, "medium" to 1080) }

            /**
             * A step of 0.1 per index: 0 gives 0.1, 4 gives 0.5 and 9 gives 1.0.
             */
            fun indexToZoom(index: Int): Float {
                return (index + 1) / 10f
            }
        }

        fun resolveFrameSize(context: Context): Size {
            val config = context.resources.configuration
            val frameSizeMap = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                frameSizeMapLandscape
            } else frameSizeMapPortrait

            // Unknown names fall back to "medium". For example, "huge" in portrait gives 480x640.
            return frameSizeMap[frameSize] ?: frameSizeMap["medium"]!!
        }

        fun computePreviewSize(context: Context, viewSize: Size): Size {
            val resources: Resources = context.resources
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            val config = resources.configuration

            val heightPixels: Int = displayMetrics.heightPixels
            // The screen height is capped at 1920, so taller displays are treated as 1920 pixels.
            val screenHeight = heightPixels.coerceAtMost(1920)

            // "low" and "medium" take their mapped height clamped to the screen, and any other
            // resolution uses the capped screen height. For example, portrait "medium" on a
            // 2400-pixel-high screen gives min(1440, 1920) = 1440.
            val desiredHeight = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (resolution == "medium" || resolution == "low") {
                    resolutionMapLandscape[resolution]!!.coerceAtMost(screenHeight)
                } else screenHeight
            } else {
                if (resolution == "medium" || resolution == "low") {
                    resolutionMapPortrait[resolution]!!.coerceAtMost(screenHeight)
                } else screenHeight
            }

            // The width follows the view's aspect ratio. A 1080x1920 view gives a scale of 0.5625,
            // and 0.5625 * 1440 = 810.
            val scale =
                viewSize.width / viewSize.height.toFloat()
            val width = (scale * desiredHeight).toInt() // Camera宽, 按摄像头计算的View Camera的宽

            // An odd width is rounded up to an even one, for example 811 becomes 812.
            return Size(if (width % 2 == 1) width + 1 else width, desiredHeight)
        }
    }

    companion object
}
