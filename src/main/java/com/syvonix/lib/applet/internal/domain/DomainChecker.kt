package com.syvonix.lib.applet.internal.domain

import android.net.Uri
import com.syvonix.lib.applet.network.domain.DomainCheckResult

/**
 * Decides which URLs an applet's network calls may reach: http(s) and ws(s) URLs whose host is not
 * blacklisted and, when the applet has a whitelist, is on it. A listed domain covers its
 * subdomains.
 */
class DomainChecker(
    private val whiteList: List<String> = emptyList(),
    private val blackList: List<String> = emptyList()
) {

    fun check(url: String): DomainCheckResult {
        val uri = Uri.parse(url)
        val host = uri.host.orEmpty().lowercase()
        val scheme = uri.scheme.orEmpty().lowercase()
        if (host.isEmpty() || scheme !in SCHEMES) {
            return DomainCheckResult(false, host)
        }
        val legal = blackList.none { covers(it, host) } && (whiteList.isEmpty() || whiteList.any { covers(it, host) })
        return DomainCheckResult(legal, host)
    }

    private fun covers(domain: String, host: String): Boolean {
        val domainHost = Uri.parse(if (domain.contains("://")) domain else "//$domain").host.orEmpty().lowercase()
        return domainHost.isNotEmpty() && (host == domainHost || host.endsWith(".$domainHost"))
    }

    companion object {
        private val SCHEMES = setOf("http", "https", "ws", "wss")
    }
}
