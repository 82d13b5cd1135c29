package com.syvonix.lib.applet.utils

import java.util.concurrent.Executors

/**
 * Runs a piece of work off the main thread: before runs on the caller's thread when the task is
 * executed, the work on a worker thread, then onSuccess with its result or onError with what it
 * threw, and onFinally, on the main thread.
 */
class AsyncTaskChain<T> private constructor(private val work: () -> T) {

    companion object {
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun <T> create(work: () -> T): AsyncTaskChain<T> = AsyncTaskChain(work)
    }

    private var before: (() -> Unit)? = null
    private var onSuccess: ((T) -> Unit)? = null
    private var onError: ((Throwable) -> Unit)? = null
    private var onFinally: (() -> Unit)? = null

    fun before(block: () -> Unit) = apply { before = block }

    fun onSuccess(block: (T) -> Unit) = apply { onSuccess = block }

    fun onError(block: (Throwable) -> Unit) = apply { onError = block }

    fun onFinally(block: () -> Unit) = apply { onFinally = block }

    fun execute() {
        before?.invoke()
        executor.execute {
            val result = try {
                Result.success(work())
            } catch (t: Throwable) {
                Result.failure(t)
            }
            MainHandler.getHandler().post {
                try {
                    result.fold({ onSuccess?.invoke(it) }, { onError?.invoke(it) })
                } finally {
                    onFinally?.invoke()
                }
            }
        }
    }
}
