package com.syvonix.lib.applet.internal.domain

import com.syvonix.lib.applet.db.entity.DomainCrt

/**
 * The certificates the running applet's organization trusts, by domain, as its store last sent
 * them (decoded).
 */
class DomainCrtChecker {

    private val crts = HashMap<String, DomainCrt>()

    /** Replaces the list; a null list leaves none. */
    fun setDomainCrts(domainCrts: List<DomainCrt>?) {
        crts.clear()
        domainCrts?.forEach { crt -> crt.domain?.let { crts[it] = crt } }
    }
}
