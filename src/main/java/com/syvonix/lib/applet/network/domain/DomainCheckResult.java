package com.syvonix.lib.applet.network.domain;

/**
 * Whether an applet may reach a URL, and the domain that decided it.
 * (Java, so that Kotlin callers may read isLegal as a property or call it.)
 */
public final class DomainCheckResult {

    private final boolean legal;
    private final String domain;

    public DomainCheckResult(boolean legal, String domain) {
        this.legal = legal;
        this.domain = domain;
    }

    public boolean isLegal() {
        return legal;
    }

    public String getDomain() {
        return domain;
    }
}
