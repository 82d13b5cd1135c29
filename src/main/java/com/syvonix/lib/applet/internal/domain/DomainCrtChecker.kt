package com.syvonix.lib.applet.internal.domain

import com.syvonix.lib.applet.db.entity.DomainCrt

/**
 * The certificates the applet's organization trusts, by domain; an expired one counts as absent.
 */
class DomainCrtChecker {

    @Volatile
    private var crts: Map<String, DomainCrt> = emptyMap()

    fun setDomainCrts(domainCrts: List<DomainCrt>?) {
        crts = domainCrts.orEmpty().filter { !it.expired }.associateBy { it.domain.lowercase() }
    }

    /** The PEM certificate trusted for the domain, or null. */
    fun getCrt(domain: String): String? = crts[domain.lowercase()]?.crt
}
