package com.syvonix.lib.applet.net.request

import com.syvonix.lib.applet.interfaces.FinCallback
import okhttp3.Request

/**
 * One download as RequestDispatcher runs it: the key that merges equal downloads (their URL, or
 * what names the file), the HTTP request, the caller's callback and the attempts made so far.
 */
class FinRequest<T>(
    val key: String,
    val request: Request,
    val callback: FinCallback<T>?,
    val attempt: Int = 1
) {
    override fun toString(): String = "FinRequest(key=$key, attempt=$attempt)"
}
