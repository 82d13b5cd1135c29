package com.syvonix.lib.applet.main.event

import java.util.LinkedList

/**
 * Runs the host's page-stack events (ApiEvent) one after the other: an event whose handler waits
 * for a signal (its page is not ready yet) holds the ones after it until signal().
 */
class ApiEventDispatcher {

    private val queue = LinkedList<Pair<ApiEvent, (Boolean) -> Unit>>()

    private var waiting = false

    /**
     * Queues event; onResult hears false if it is dropped without its handler running (the
     * dispatcher is cleared).
     */
    fun dispatch(event: ApiEvent, onResult: (Boolean) -> Unit) {
        queue.add(event to onResult)
        runNext()
    }

    /** The event that waited is done: the next one runs. */
    fun signal() {
        waiting = false
        runNext()
    }

    fun clear() {
        val dropped = ArrayList(queue)
        queue.clear()
        waiting = false
        dropped.forEach { it.second(false) }
    }

    private fun runNext() {
        while (!waiting) {
            val (event, _) = queue.poll() ?: return
            waiting = event.eventHandler.handleEvent(event) == ApiEventHandler.ApiEventResult.WAIT_FOR_SIGNAL
        }
    }
}
