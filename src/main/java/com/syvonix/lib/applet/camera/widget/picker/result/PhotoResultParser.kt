package com.syvonix.lib.applet.camera.widget.picker.result

import android.content.Intent
import com.syvonix.lib.applet.camera.widget.picker.CameraPickerActivity
import com.syvonix.lib.applet.externallib.easyphotos.easyphotos.models.album.entity.Photo

/**
 * Reads the camera picker's answer: the file it took, or null when it took none.
 */
object PhotoResultParser {

    @JvmStatic
    fun parse(data: Intent?): Photo? {
        val path = data?.getStringExtra(CameraPickerActivity.PhotoResult.EXTRA_PATH) ?: return null
        return Photo(path, data.getStringExtra(CameraPickerActivity.PhotoResult.EXTRA_TYPE).orEmpty())
    }
}
