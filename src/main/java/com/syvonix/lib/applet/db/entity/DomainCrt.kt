package com.syvonix.lib.applet.db.entity

/**
 * A certificate that an organization's applets trust for a domain (DomainCrtStore).
 */
class DomainCrt(val appId: String, val domain: String, val crt: String, val expired: Boolean)
