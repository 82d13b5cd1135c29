package com.syvonix.lib.applet.db.entity

/**
 * A certificate that an organization's applets trust for a domain (DomainCrtStore).
 */
class DomainCrt(val appId: String, var domain: String, var crt: String?, var expired: Boolean) {

    fun deepCopy(): DomainCrt = DomainCrt(appId, domain, crt, expired)
}
