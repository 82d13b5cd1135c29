package com.syvonix.lib.applet.sdk.model

/**
 * One performance entry of an applet, as the web's performance entries: its type (navigation,
 * script, render...), name, start and duration in ms; a page route also names the page it came
 * from.
 */
class Performance(
    var entryType: String = "",
    var name: String = "",
    var startTime: Long? = null,
    var duration: Long? = null,
    var tag: String? = null,
    var lazyLoadTime: Double? = null,
    var referrerPageId: String? = null,
    var referrerPath: String? = null
) {
    /** A page route's: how it opened, when, which page. */
    var navigationType: String? = null
    var navigationStart: Long? = null
    var path: String? = null
    var pageId: Int? = null
}
