/*
 * Exposes NDEF writing through the NfcWrapper callback contract. Every other operation it
 * overrides answers FUNCTION_NOT_SUPPORT at once, without touching the tag. writeRecords wraps the
 * records in one NdefMessage, writes it synchronously and reports any Throwable as
 * SYSTEM_INTERNAL_ERROR.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper.NfcCallback
import com.syvonix.lib.applet.modules.log.FLog

class NdefWrapper private constructor(override val tech: Ndef) : NfcWrapper<Ndef>() {
    companion object Factory {
        fun fromTag(tag: Tag): NdefWrapper? {
            // Null when Ndef.get finds no NDEF support on the tag.
            return Ndef.get(tag)?.let { NdefWrapper(it) }
        }
    }

    override fun setTimeout(timeout: Int, callback: NfcCallback<Unit>) {
        // Not supported for NDEF
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    override fun queryMaxTransceiveLength(callback: NfcCallback<Int>) {
        // Not supported for NDEF
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    override fun readMessage(callback: NfcCallback<ByteArray>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    override fun transceive(bytes: ByteArray, callback: NfcCallback<ByteArray>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    override fun writeRecords(records: Array<NdefRecord>, callback: NfcCallback<Unit>) {
        try {
            // An empty records array makes the NdefMessage constructor throw, and the catch below
            // reports that as SYSTEM_INTERNAL_ERROR.
            val ndefMessage = NdefMessage(records)
            tech.writeNdefMessage(ndefMessage)
            callback.onSuccess(Unit)
        } catch (e: Throwable) {
            e.printStackTrace()
            FLog.w("NdefWrapper", null, e)
            // A null exception message is sent as an empty string here, while the other wrappers
            // pass the message through as it is.
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, e.message ?: "")
        }
    }
}
