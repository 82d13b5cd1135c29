package com.syvonix.lib.applet.utils

import java.security.MessageDigest

/**
 * MD5 digests as lower-case hex.
 */
object MD5Utils {

    @JvmStatic
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
