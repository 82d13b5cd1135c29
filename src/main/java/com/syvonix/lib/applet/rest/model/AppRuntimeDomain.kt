package com.syvonix.lib.applet.rest.model

/**
 * The domains a store app may reach (business and service) and its white and black lists.
 */
class AppRuntimeDomain(
    val business: Domain? = null,
    val service: Domain? = null,
    val whitelist: Domain? = null,
    val blacklist: Domain? = null
)
