package com.syvonix.lib.applet.net.request

import com.syvonix.lib.applet.modules.log.FLog

/**
 * Runs downloads once per key: a request whose key is already running waits for that one and gets
 * its result. A failed attempt is retried (with a new FinRequest) up to MAX_ATTEMPTS times, then
 * every waiting callback gets the error.
 */
object RequestDispatcher {

    private const val TAG = "RequestDispatcher"
    private const val MAX_ATTEMPTS = 3

    private val running = HashMap<String, MutableList<FinRequest<*>>>()

    /** Starts block for the first request of its key; later ones of the same key only wait. */
    fun <T> dispatch(finRequest: FinRequest<T>, block: () -> Unit) {
        val first = synchronized(running) {
            val waiting = running[finRequest.key]
            if (waiting == null) {
                running[finRequest.key] = mutableListOf(finRequest)
                true
            } else {
                waiting.add(finRequest)
                false
            }
        }
        if (first) {
            block()
        } else {
            FLog.d(TAG, "dispatch $finRequest waits for the running one")
        }
    }

    fun <T> deliver(finRequest: FinRequest<T>, result: T) {
        finish(finRequest).forEach { it.callback?.onSuccess(result) }
    }

    fun <T> fail(finRequest: FinRequest<T>, code: Int, message: String?) {
        finish(finRequest).forEach { it.callback?.onError(code, message) }
    }

    /** Runs block again with the next attempt, or fails the key once the attempts are used up. */
    fun <T> retry(code: Int, message: String?, finRequest: FinRequest<T>, block: (FinRequest<T>) -> Unit) {
        if (finRequest.attempt < MAX_ATTEMPTS) {
            FLog.d(TAG, "retry $finRequest after $code $message")
            block(FinRequest(finRequest.key, finRequest.request, finRequest.callback, finRequest.attempt + 1))
        } else {
            fail(finRequest, code, message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> finish(finRequest: FinRequest<T>): List<FinRequest<T>> = synchronized(running) {
        (running.remove(finRequest.key) ?: mutableListOf(finRequest)) as List<FinRequest<T>>
    }
}
