package com.syvonix.lib.applet.page.components.coverview.model

/**
 * A remove command: the cover to take off the page.
 */
data class RemoveParams(val viewId: String? = null)
