/*
 * Carries lUrl and sets sign from SignUtils over the lUrl, timestamp and uuid entries, using the
 * given SDK secret and encryption type.
 */
package com.syvonix.lib.applet.modules.short_link

import com.syvonix.lib.applet.sign.SignUtils
import com.syvonix.lib.applet.rest.model.BaseReq

data class ShortLinkReq(
    val lUrl: String
) : BaseReq() {
    override fun generateSign(sdkSecret: String, encryptionType: String) {
        sign = SignUtils.sign(sdkSecret, encryptionType, arrayOf(
            "lUrl=${lUrl}",
            "timestamp=${timestamp}",
            "uuid=${uuid}"
        ))
    }
}
