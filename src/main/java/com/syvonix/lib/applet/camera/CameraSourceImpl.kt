package com.syvonix.lib.applet.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.util.SparseArray
import android.view.SurfaceView
import com.syvonix.lib.applet.camera.model.CameraInfo
import com.syvonix.lib.applet.utils.MainHandler
import java.io.ByteArrayOutputStream
import java.io.File
import org.json.JSONObject

/**
 * A camera component's camera on the framework camera API: preview on the component's surface,
 * preview frames to the listeners (decoded for codes in "scanCode" mode), photos, zoom, flash and
 * video recording.
 */
@Suppress("DEPRECATION")
class CameraSourceImpl(
    private val context: Context,
    private val preview: CameraPreview
) : CameraSource<Int> {

    private var camera: Camera? = null
    private var cameraId: Int = -1
    private var started = false
    private var paused = false
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    private var statusListener: CameraSource.StatusListener? = null
    private val previewCallbacks = ArrayList<CameraSource.PreviewCallback>()
    private val decodeCallbacks = ArrayList<CameraSource.DecodeCallback>()
    private val tags = SparseArray<Any?>()
    private val decoder by lazy { BarcodeDecoder() }

    override val id: Int
        get() = cameraId

    override var status = CameraSource.CameraStatus()
        private set

    override val cameraIds: CameraInfo.CameraIds<Int> by lazy {
        var back: Int? = null
        var front: Int? = null
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && back == null) back = i
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && front == null) front = i
        }
        CameraInfo.CameraIds(back, front)
    }

    fun writeTag(key: Int, value: Any?) = tags.put(key, value)

    fun readTag(key: Int): Any? = tags.get(key)

    /**
     * Opens the camera with this id (none where it is null) and starts its preview.
     */
    fun open(cameraId: Int?, status: CameraSource.CameraStatus, listener: CameraSource.StatusListener) {
        stop()
        this.status = status
        this.statusListener = listener
        this.cameraId = cameraId ?: return
        camera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        }
        start()
    }

    override fun start() {
        val camera = camera ?: return
        try {
            (preview as? SurfaceView)?.let { camera.setPreviewDisplay(it.holder) }
            applyParameters(camera)
            camera.setPreviewCallback { data, cam -> onFrame(data, cam) }
            camera.startPreview()
            started = true
            paused = false
            statusListener?.onStatusChanged(status)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyParameters(camera: Camera) {
        val parameters = camera.parameters
        val frame = status.resolveFrameSize(context)
        parameters.setPreviewSize(frame.width, frame.height)
        val flash = when (status.flashMode) {
            "on" -> Camera.Parameters.FLASH_MODE_ON
            "off" -> Camera.Parameters.FLASH_MODE_OFF
            "torch" -> Camera.Parameters.FLASH_MODE_TORCH
            else -> Camera.Parameters.FLASH_MODE_AUTO
        }
        if (parameters.supportedFlashModes?.contains(flash) == true) {
            parameters.flashMode = flash
        }
        camera.parameters = parameters
    }

    private fun onFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || camera == null) return
        val size = camera.parameters.previewSize ?: return
        previewCallbacks.toList().forEach { it.onPreviewFrame(this, data, size.width, size.height) }
        if (status.isScanMode() && decodeCallbacks.isNotEmpty()) {
            val bitmap = nv21ToBitmap(data, size.width, size.height) ?: return
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            decoder.decode(bitmap.width, bitmap.height, pixels)?.let { result ->
                decodeCallbacks.toList().forEach { it.onDecode(result) }
            }
        }
    }

    private fun nv21ToBitmap(data: ByteArray, width: Int, height: Int): Bitmap? {
        return try {
            val out = ByteArrayOutputStream()
            YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 90, out)
            BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        } catch (e: Exception) {
            null
        }
    }

    override fun captureBitmap(callback: CameraSource.ResultCallback<Bitmap>) {
        takeJpeg({ bytes ->
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bitmap == null) callback.onError(IllegalStateException("Picture not decoded")) else callback.onSuccess(bitmap)
        }, callback::onError)
    }

    override fun takePicture(callback: CameraSource.ResultCallback<File>) {
        takeJpeg({ bytes ->
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            file.writeBytes(bytes)
            callback.onSuccess(file)
        }, callback::onError)
    }

    private fun takeJpeg(onJpeg: (ByteArray) -> Unit, onError: (Throwable) -> Unit) {
        val camera = camera
        if (camera == null || !started) {
            onError(IllegalStateException("Camera not started"))
            return
        }
        try {
            camera.takePicture(null, null) { data, cam ->
                // The preview stops for a picture; it goes on afterwards.
                try {
                    cam?.startPreview()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
                if (data == null) onError(IllegalStateException("No picture")) else onJpeg(data)
            }
        } catch (e: RuntimeException) {
            onError(e)
        }
    }

    /**
     * Starts recording video (with sound) into file; json may give "timeout" in seconds, after
     * which the recording stops by itself.
     */
    override fun saveRecord(file: File, json: JSONObject) {
        val camera = camera ?: return
        if (recorder != null) return
        val recorder = MediaRecorder()
        try {
            camera.unlock()
            recorder.setCamera(camera)
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH))
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            this.recorder = recorder
            this.recordFile = file
            val timeout = json.optJSONObject("data")?.optLong("timeout", 30) ?: 30
            MainHandler.getHandler().postDelayed({
                if (this.recorder === recorder) finishRecord()
            }, timeout * 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            recorder.release()
            this.recorder = null
            camera.reconnect()
        }
    }

    fun isRecording(): Boolean = recorder != null

    fun stopRecord(callback: CameraSource.ResultCallback<File>) {
        if (recorder == null) {
            callback.onError(IllegalStateException("Not recording"))
            return
        }
        val file = finishRecord()
        if (file == null) callback.onError(IllegalStateException("Not recording")) else callback.onSuccess(file)
    }

    private fun finishRecord(): File? {
        val recorder = recorder ?: return null
        this.recorder = null
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        recorder.release()
        try {
            camera?.reconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return recordFile.also { recordFile = null }
    }

    override fun stop() {
        finishRecord()
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
        started = false
        paused = false
    }

    override fun pause() {
        if (!started) return
        finishRecord()
        camera?.stopPreview()
        started = false
        paused = true
    }

    override fun resume() {
        if (!paused) return
        start()
    }

    override fun addPreviewCallback(callback: CameraSource.PreviewCallback) {
        if (!previewCallbacks.contains(callback)) previewCallbacks.add(callback)
    }

    override fun removePreviewCallback(callback: CameraSource.PreviewCallback) {
        previewCallbacks.remove(callback)
    }

    override fun addDecodeCallback(callback: CameraSource.DecodeCallback) {
        decodeCallbacks.add(callback)
    }

    override fun setFrameSize(frameSize: String) {
        status.frameSize = frameSize
        camera?.let { applyParameters(it) }
    }

    override fun isOpen(): Boolean = camera != null

    override fun isStarted(): Boolean = started

    override fun isPaused(): Boolean = paused

    override fun isScanMode(): Boolean = status.isScanMode()

    override fun setFlashMode(mode: String) {
        status.flashMode = mode
        camera?.let { applyParameters(it) }
    }

    /**
     * Zoom as a factor (1 = none), limited to what the camera can; answers the factor applied.
     */
    override fun setZoom(zoom: Float): Float {
        val camera = camera ?: return 1f
        val parameters = camera.parameters
        if (!parameters.isZoomSupported) return 1f
        val ratios = parameters.zoomRatios ?: return 1f
        val wanted = (zoom * 100).toInt()
        val index = ratios.indexOfLast { it <= wanted }.coerceAtLeast(0).coerceAtMost(parameters.maxZoom)
        parameters.zoom = index
        camera.parameters = parameters
        return ratios[index] / 100f
    }
}
