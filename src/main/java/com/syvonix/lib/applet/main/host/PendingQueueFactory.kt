/*
 * Factory that gives each caller its own empty linked-list queue of pending host items.
 */
package com.syvonix.lib.applet.main.host

import java.util.LinkedList

internal object PendingQueueFactory : () -> LinkedList<Host.PendingItem> {
    override fun invoke(): LinkedList<Host.PendingItem> = LinkedList()
}
