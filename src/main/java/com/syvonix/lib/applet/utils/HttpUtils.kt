package com.syvonix.lib.applet.utils

import android.webkit.URLUtil
import okhttp3.Response

/**
 * What downloadFile reads from a response.
 */
object HttpUtils {

    /** The file name the response gives (Content-Disposition, type, URL), as the system guesses it. */
    fun getFileName(response: Response): String =
        URLUtil.guessFileName(
            response.request().url().toString(),
            response.header("Content-Disposition"),
            response.body()?.contentType()?.toString()
        )
}
