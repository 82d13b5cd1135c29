package com.syvonix.lib.applet.camera.widget.picker

import android.app.Activity
import android.content.Intent

/**
 * Opens the camera picker for a photo ("IMAGE"), a video ("VIDEO") or either ("ALL"). Setting the
 * request code starts it; the caller's onActivityResult gets the result under that code, which
 * PhotoResultParser reads.
 */
class CameraPickerBuilder(private val activity: Activity) {

    private val intent = Intent(activity, CameraPickerActivity::class.java)

    fun setMediaType(type: String) = apply { intent.putExtra(CameraPickerActivity.EXTRA_MEDIA_TYPE, type) }

    /** The longest video, in milliseconds. */
    fun setMaxDuration(duration: Int) = apply { intent.putExtra(CameraPickerActivity.EXTRA_MAX_DURATION, duration) }

    fun setFrontCamera(front: Boolean) = apply { intent.putExtra(CameraPickerActivity.EXTRA_FRONT_CAMERA, front) }

    fun setOutputDir(dir: String) = apply { intent.putExtra(CameraPickerActivity.EXTRA_OUTPUT_DIR, dir) }

    fun setRequestCode(requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
