package com.syvonix.lib.applet.rest.model

import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.sign.SignUtils

/**
 * Asks the store for the certificates an organization's applets trust, naming those the device
 * holds (domain to ValidateDomainCrtValue) so that it sends only what changed.
 */
class DomainCrtReq(val appId: String, val domainCrts: Map<String, ValidateDomainCrtValue>?) : BaseReq() {

    /** The signed fields are appId, domainCrts (as JSON), timestamp and uuid, in this order. */
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = SignUtils.sign(sdkSecret, encryptionType, arrayOf(
            "appId=$appId",
            "domainCrts=${gSon.toJson(domainCrts)}",
            "timestamp=$timestamp",
            "uuid=$uuid"
        ))
    }
}
