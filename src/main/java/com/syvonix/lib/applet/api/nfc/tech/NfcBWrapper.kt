/*
 * Adapts an Android NfcB handle to the NfcWrapper callback contract. The length query answers
 * before returning and reports any Throwable as SYSTEM_INTERNAL_ERROR. transceive passes through
 * AsyncTaskChain, and setTimeout changes nothing on the tag.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcB
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper.NfcCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncTaskChain

class NfcBWrapper private constructor(override val tech: NfcB) : NfcWrapper<NfcB>() {
    companion object Factory {
        fun fromTag(tag: Tag): NfcBWrapper? {
            // Null when the tag does not offer NfcB.
            return NfcB.get(tag)?.let { NfcBWrapper(it) }
        }
    }

    override fun setTimeout(timeout: Int, callback: NfcCallback<Unit>) {
        // Does not support this function
        callback.onSuccess(Unit)
    }

    override fun queryMaxTransceiveLength(callback: NfcCallback<Int>) {
        try {
            val maxTransceiveLength = tech.maxTransceiveLength
            callback.onSuccess(maxTransceiveLength)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NfcBWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcCallback<ByteArray>) {
        AsyncTaskChain.create { tech.transceive(bytes) }
            .onSuccess(callback::onSuccess)
            .onError { callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, it.message) }
            .execute()
    }
}
