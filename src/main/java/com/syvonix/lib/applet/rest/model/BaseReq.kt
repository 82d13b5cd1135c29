package com.syvonix.lib.applet.rest.model

import java.util.UUID

/**
 * A request to the applet store that is signed with the store's SDK secret over its fields, a
 * timestamp and a random uuid (generateSign, before it is sent).
 */
abstract class BaseReq {
    val timestamp: Long = System.currentTimeMillis()
    val uuid: String = UUID.randomUUID().toString()
    var sign: String = ""

    abstract fun generateSign(sdkSecret: String, encryptionType: String)
}
