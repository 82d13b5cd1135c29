package com.syvonix.lib.applet.camera.widget.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import com.syvonix.lib.applet.utils.FileUtils
import java.io.File

/**
 * The camera picker: the device's camera takes the photo or video into the output folder, and
 * this screen answers with the file that was written (see PhotoResultParser), or cancels.
 */
class CameraPickerActivity : Activity() {

    private lateinit var imageFile: File
    private lateinit var videoFile: File
    private var time = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dir = File(intent.getStringExtra(EXTRA_OUTPUT_DIR) ?: cacheDir.absolutePath).apply { mkdirs() }
        time = savedInstanceState?.getLong(STATE_TIME) ?: System.currentTimeMillis()
        imageFile = File(dir, "camera_$time.jpg")
        videoFile = File(dir, "camera_$time.mp4")
        if (savedInstanceState != null) return
        val front = intent.getBooleanExtra(EXTRA_FRONT_CAMERA, false)
        val image = captureIntent(MediaStore.ACTION_IMAGE_CAPTURE, imageFile, front)
        val video = captureIntent(MediaStore.ACTION_VIDEO_CAPTURE, videoFile, front)
            .putExtra(MediaStore.EXTRA_DURATION_LIMIT, intent.getIntExtra(EXTRA_MAX_DURATION, 10_000) / 1000)
        val capture = when (intent.getStringExtra(EXTRA_MEDIA_TYPE)) {
            "VIDEO" -> video
            "ALL" -> Intent.createChooser(image, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(video))
            else -> image
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_TIME, time)
    }

    private fun captureIntent(action: String, file: File, front: Boolean) = Intent(action)
        .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, file))
        .putExtra("android.intent.extras.CAMERA_FACING", if (front) 1 else 0)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = listOf(imageFile, videoFile).firstOrNull { it.length() > 0 }
        if (resultCode == RESULT_OK && file != null) {
            setResult(RESULT_OK, Intent()
                .putExtra(PhotoResult.EXTRA_PATH, file.absolutePath)
                .putExtra(PhotoResult.EXTRA_TYPE, if (file == videoFile) "video/mp4" else "image/jpeg"))
        }
        finish()
    }

    internal object PhotoResult {
        const val EXTRA_PATH = "camera_picker_path"
        const val EXTRA_TYPE = "camera_picker_type"
    }

    companion object {
        internal const val EXTRA_MEDIA_TYPE = "media_type"
        internal const val EXTRA_MAX_DURATION = "max_duration"
        internal const val EXTRA_FRONT_CAMERA = "front_camera"
        internal const val EXTRA_OUTPUT_DIR = "output_dir"
        private const val STATE_TIME = "capture_time"
        private const val REQUEST_CAPTURE = 1
    }
}
