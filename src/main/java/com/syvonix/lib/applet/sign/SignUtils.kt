package com.syvonix.lib.applet.sign

import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.SDKCoreManagerHolder

/**
 * Signs a request's fields ("name=value", in the given order) with the store's SDK secret: MD5,
 * or the SDK core's digest for the other crypt types.
 */
object SignUtils {

    @JvmStatic
    fun sign(sdkSecret: String, encryptionType: String, fields: Array<String>): String {
        val text = fields.joinToString("&") + "&secret=" + sdkSecret
        return if (encryptionType.equals("MD5", ignoreCase = true)) {
            MD5Utils.md5(text)
        } else {
            SDKCoreManagerHolder.get().messageDigestBySHA(text)
        }
    }
}
