package com.syvonix.lib.applet.api.worker

import com.syvonix.lib.applet.main.host.Host

/** The workers of one applet, by id. */
class WorkerManager private constructor(private val host: Host) {

    private val workers = HashMap<Long, Worker>()

    /** Starts a worker on source; an earlier worker of the same id is terminated first. */
    fun createWorker(workerId: Long, source: String, listener: Worker.WorkerListener) {
        terminateWorker(workerId)
        workers[workerId] = Worker(host, workerId, source, listener).also { it.start() }
    }

    fun getWorker(workerId: Long): Worker? = workers[workerId]

    fun terminateWorker(workerId: Long) {
        workers.remove(workerId)?.terminate()
    }

    fun destroy() {
        workers.values.forEach { it.terminate() }
        workers.clear()
    }

    companion object {
        fun create(host: Host): WorkerManager = WorkerManager(host)
    }
}
