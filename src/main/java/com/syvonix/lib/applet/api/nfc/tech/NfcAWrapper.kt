/*
 * Adapts an Android NfcA handle to the NfcWrapper callback contract and adds SAK and ATQA reads to
 * the timeout, length and transceive operations. Every method except transceive reads or sets one
 * property on the tech and answers its callback before returning. Any Throwable from those methods
 * is printed, logged and reported as SYSTEM_INTERNAL_ERROR. transceive hands tech.transceive to
 * AsyncTaskChain, whose success and error handlers forward to the callback.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcA
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper.NfcCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncTaskChain

class NfcAWrapper private constructor(override val tech: NfcA) : NfcWrapper<NfcA>() {
    companion object Factory {
        fun fromTag(tag: Tag): NfcAWrapper? {
            return NfcA.get(tag)?.let { NfcAWrapper(it) }
        }
    }

    override fun setTimeout(timeout: Int, callback: NfcCallback<Unit>) {
        try {
            // Sets the timeout in milliseconds that Android applies to later transceive calls on
            // this tag.
            tech.timeout = timeout
            callback.onSuccess(Unit)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NfcAWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun queryMaxTransceiveLength(callback: NfcCallback<Int>) {
        try {
            val maxTransceiveLength = tech.maxTransceiveLength
            callback.onSuccess(maxTransceiveLength)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NfcAWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun readSak(callback: NfcCallback<Short>) {
        try {
            // The SAK is passed on as the Short the platform returns, with no masking to a byte.
            val sak = tech.sak
            callback.onSuccess(sak)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NfcAWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun readAtqa(callback: NfcCallback<ByteArray>) {
        try {
            val atqa = tech.atqa
            callback.onSuccess(atqa)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NfcAWrapper", null, e)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message)
        }
    }

    override fun transceive(bytes: ByteArray, callback: NfcCallback<ByteArray>) {
        AsyncTaskChain.create { tech.transceive(bytes) }
            .onSuccess(callback::onSuccess)
            .onError {
                // Unlike the other wrappers' transceive, this path logs the error before reporting
                // it, but it does not print the stack trace.
                FLog.w("NfcAWrapper", null, it)
                callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, it.message)
            }
            .execute()
    }
}
