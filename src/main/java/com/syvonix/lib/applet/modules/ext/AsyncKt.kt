package com.syvonix.lib.applet.modules.ext

import com.syvonix.lib.applet.modules.log.FLog
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a background task of doAsync runs for; null once that object is gone. */
class AsyncReceiver<T>(private val weakRef: WeakReference<T>) {
    val ref: T?
        get() = weakRef.get()
}

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs task on a background thread; an exception it throws is logged. */
fun <T> T.doAsync(task: AsyncReceiver<T>.() -> Unit): Future<*> {
    val receiver = AsyncReceiver(WeakReference(this))
    return asyncExecutor.submit {
        try {
            task(receiver)
        } catch (e: Throwable) {
            FLog.e("doAsync", "task failed", e)
        }
    }
}
