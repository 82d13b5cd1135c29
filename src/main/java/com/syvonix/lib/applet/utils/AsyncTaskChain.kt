package com.syvonix.lib.applet.utils

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

/**
 * What a chain's block runs in, off the main thread.
 */
class AsyncContext internal constructor()

/**
 * One block of work run off the main thread as an AsyncTask. onPrepare runs before it; its result
 * goes to onSuccess, or what it throws to onError, then onFinally runs, all on the main thread
 * (execute() called on another thread starts the task from the main thread). Nothing runs until
 * execute().
 */
class AsyncTaskChain<T> private constructor(private val block: (AsyncContext) -> T) {

    private var onPrepare: (() -> Unit)? = null
    private var onSuccess: ((T) -> Unit)? = null
    private var onError: ((Throwable) -> Unit)? = null
    private var onFinally: (() -> Unit)? = null

    fun onPrepare(action: () -> Unit): AsyncTaskChain<T> = apply { onPrepare = action }

    fun onSuccess(action: (T) -> Unit): AsyncTaskChain<T> = apply { onSuccess = action }

    fun onError(action: (Throwable) -> Unit): AsyncTaskChain<T> = apply { onError = action }

    fun onFinally(action: () -> Unit): AsyncTaskChain<T> = apply { onFinally = action }

    /** The task may be cancelled; a cancelled one calls none of the callbacks. */
    @Suppress("DEPRECATION")
    fun execute(): AsyncTask<*, *, *> {
        val task = Task()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            Handler(Looper.getMainLooper()).post { task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) }
        }
        return task
    }

    @Suppress("DEPRECATION")
    private inner class Task : AsyncTask<Unit, Unit, Result<T>>() {

        override fun onPreExecute() {
            onPrepare?.invoke()
        }

        override fun doInBackground(vararg params: Unit): Result<T> = runCatching { block(AsyncContext()) }

        override fun onPostExecute(result: Result<T>) {
            result.fold({ onSuccess?.invoke(it) }, { onError?.invoke(it) })
            onFinally?.invoke()
        }
    }

    companion object {

        @JvmStatic
        fun <T> create(block: (AsyncContext) -> T): AsyncTaskChain<T> = AsyncTaskChain(block)
    }
}
