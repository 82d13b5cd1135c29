/*
 * Adapts an Android MifareUltralight handle to the NfcWrapper callback contract, so each operation
 * reports through an NfcCallback instead of returning a value or throwing. The timeout and length
 * calls finish before returning. Any Throwable they raise is printed, logged under the class tag
 * and reported as SYSTEM_INTERNAL_ERROR. transceive instead hands the blocking exchange to
 * AsyncTaskChain and forwards its result or error.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper.NfcCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncTaskChain

class MifareUltralightWrapper private constructor(override val tech: MifareUltralight) :
    NfcWrapper<MifareUltralight>() {
    companion object Factory {
        /**
         * Returns null when the tag does not offer MifareUltralight, because MifareUltralight.get
         * returns null then; the constructor is private, so this is the only way to build one.
         */
        fun fromTag(tag: Tag): MifareUltralightWrapper? {
            return MifareUltralight.get(tag)?.let { MifareUltralightWrapper(it) }
        }
    }

    override fun setTimeout(timeout: Int, callback: NfcCallback<Unit>) {
        try {
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("MifareUltralightWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun queryMaxTransceiveLength(callback: NfcCallback<Int>) {
        try {
            val maxTransceiveLength = tech.maxTransceiveLength
            callback.onSuccess(maxTransceiveLength)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("MifareUltralightWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcCallback<ByteArray>) {
        AsyncTaskChain.create { tech.transceive(bytes) }
            .onSuccess { callback.onSuccess(it) }
            .onError { callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, it.message) }
            .execute()
    }
}
