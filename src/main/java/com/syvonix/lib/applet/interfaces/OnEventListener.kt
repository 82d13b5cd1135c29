package com.syvonix.lib.applet.interfaces

/**
 * Receives what an applet's service publishes (ServiceJSCore.publishHandler): the service's own
 * events, such as custom_event_serviceReady, and the events it sends to its pages' web views.
 */
interface OnEventListener {

    /** webViewIds: the ids of the pages' web views as the service sent them (a JSON array). */
    fun onServiceEvent(event: String, params: String?, webViewIds: String?)
}
