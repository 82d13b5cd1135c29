package com.syvonix.lib.applet.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/**
 * Opens the system's picker for images, videos or both; the pick comes back to the activity's
 * onActivityResult under requestCode. onFail runs when no app can pick.
 */
object MediaChooser {

    fun image(activity: Activity, multiple: Boolean, requestCode: Int, title: String?, onFail: () -> Unit) =
        choose(activity, "image/*", null, multiple, requestCode, title, onFail)

    fun video(activity: Activity, multiple: Boolean, requestCode: Int, title: String?, onFail: () -> Unit) =
        choose(activity, "video/*", null, multiple, requestCode, title, onFail)

    fun mix(activity: Activity, multiple: Boolean, requestCode: Int, title: String?, onFail: () -> Unit) =
        choose(activity, "*/*", arrayOf("image/*", "video/*"), multiple, requestCode, title, onFail)

    private fun choose(
        activity: Activity,
        type: String,
        mimeTypes: Array<String>?,
        multiple: Boolean,
        requestCode: Int,
        title: String?,
        onFail: () -> Unit
    ) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(type)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        mimeTypes?.let { intent.putExtra(Intent.EXTRA_MIME_TYPES, it) }
        title?.let { intent.putExtra(Intent.EXTRA_TITLE, it) }
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            onFail()
        }
    }
}
