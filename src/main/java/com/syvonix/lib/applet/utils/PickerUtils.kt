package com.syvonix.lib.applet.utils

import android.app.Activity

/**
 * The album: the system's picker, which needs no storage permission of the app, so onGranted runs
 * at once; onDenied when no app can pick.
 */
object PickerUtils {

    /** Videos only unless allowPhoto; the pick comes back to onActivityResult under requestCode. */
    fun openAlbum(activity: Activity, allowPhoto: Boolean, requestCode: Int, onGranted: () -> Unit, onDenied: () -> Unit) {
        onGranted()
        if (allowPhoto) MediaChooser.mix(activity, false, requestCode, null, onDenied)
        else MediaChooser.video(activity, false, requestCode, null, onDenied)
    }
}
