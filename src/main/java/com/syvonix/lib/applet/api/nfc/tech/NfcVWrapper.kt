/*
 * Adapts Android's NfcV (ISO 15693) tag technology to the callback contract through the NfcWrapper
 * base. The private constructor means instances are created only through fromTag.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.Tag
import android.nfc.tech.NfcV
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper.NfcCallback
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.AsyncTaskChain

internal class NfcVWrapper private constructor(override val tech: NfcV) :
    NfcWrapper<NfcV>() {

    /**
     * Runs tech.transceive through AsyncTaskChain. The response bytes go to onSuccess, and any
     * error is reported as SYSTEM_INTERNAL_ERROR with its message.
     */
    override fun transceive(
        bytes: ByteArray,
        callback: NfcCallback<ByteArray>
    ) {
        AsyncTaskChain.create({
            tech.transceive(bytes)
        }).onSuccess({
            callback.onSuccess(it)
        }).onError({
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, it.message)
        }).execute()
    }

    override fun setTimeout(timeout: Int, callback: NfcCallback<Unit>) {
        // The timeout is not applied to NfcV; report success directly
        callback.onSuccess(Unit)
    }

    /**
     * Unlike transceive, this reads maxTransceiveLength directly and reports any thrown error
     * through onFail.
     */
    override fun queryMaxTransceiveLength(callback: NfcCallback<Int>) {
        try {
            callback.onSuccess(tech.maxTransceiveLength)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("NfcVWrapper", null, t)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    companion object {
        /**
         * Returns null when the tag does not support NfcV, so callers must check the result before
         * use.
         */
        fun fromTag(tag: Tag): NfcVWrapper? {
            return NfcV.get(tag)?.let { NfcVWrapper(it) }
        }
    }
}
