package com.syvonix.lib.applet.rest.model

/**
 * A host API that a store app calls, and the URL that serves it.
 */
class Api(val apiName: String? = null, val url: String? = null)
