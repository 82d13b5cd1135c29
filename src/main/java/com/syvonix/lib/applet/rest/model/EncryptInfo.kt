package com.syvonix.lib.applet.rest.model

import android.util.Base64
import com.google.gson.JsonParser
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.utils.MD5Utils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * An answer encrypted with the store's SDK secret: Base64 of AES over the JSON {uuid, data}, the
 * key being the MD5 of the secret.
 */
class EncryptInfo<T>(val encryptData: String = "") {

    class DecryptInfo<T>(val uuid: String, val data: T)

    /** null when it can't be decrypted or read. */
    fun decryptInfo(sdkSecret: String, type: Class<T>): DecryptInfo<T>? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(MD5Utils.md5(sdkSecret).substring(0, 16).toByteArray(), "AES"))
        val json = JsonParser().parse(String(cipher.doFinal(Base64.decode(encryptData, Base64.NO_WRAP)))).asJsonObject
        DecryptInfo(json.get("uuid").asString, gSon.fromJson(json.get("data"), type))
    } catch (e: Exception) {
        null
    }
}
