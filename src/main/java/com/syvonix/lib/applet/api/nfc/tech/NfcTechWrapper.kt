/*
 * Wraps an Android TagTechnology so that every operation reports its result through an NfcCallback
 * instead of a return value or an exception. connect and close are shared implementations: they
 * catch any Throwable, log it and report SYSTEM_INTERNAL_ERROR. Optional operations fail with
 * FUNCTION_NOT_SUPPORT unless an implementation overrides them. The TechNames companion maps class
 * names to the display names that getTechName returns.
 */
package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.NdefRecord
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.nfc.tech.TagTechnology
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.modules.log.FLog

interface NfcTechWrapper<T : TagTechnology> {

    /**
     * Looks up the runtime class name of the wrapped object in the companion map. Any class not
     * among the eight listed there throws IllegalArgumentException instead of returning null.
     */
    fun getTechName(): String {
        return TechNames.getTechNames()[tech.javaClass.name]
            ?: throw IllegalArgumentException("Unknown NFC tech(${tech.javaClass.name})")
    }

    /**
     * A second connect fails with TECH_ALREADY_CONNECTED before the tag is touched. Errors from
     * isConnected or tech.connect are reported with the exception message.
     */
    fun connect(callback: NfcCallback<Unit>) {
        try {
            if (this.isConnected()) {
                callback.onFail(NfcErrorCode.TECH_ALREADY_CONNECTED)
                return
            }
            this.tech.connect()
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("NfcTechWrapper", t.message)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    /**
     * Closes without checking isConnected, so the outcome depends only on what tech.close does.
     */
    fun close(callback: NfcCallback<Unit>) {
        try {
            this.tech.close()
            callback.onSuccess(Unit)
        } catch (t: Throwable) {
            t.printStackTrace()
            FLog.w("NfcTechWrapper", t.message)
            callback.onFail(NfcErrorCode.SYSTEM_INTERNAL_ERROR, t.message)
        }
    }

    fun isConnected(): Boolean

    val tech: T

    fun transceive(bytes: ByteArray, callback: NfcCallback<ByteArray>)

    fun queryMaxTransceiveLength(callback: NfcCallback<Int>)

    /**
     * Defaults like this one fail with FUNCTION_NOT_SUPPORT, and a wrapper supports the operation
     * by overriding it.
     */
    fun getTagAttributes(callback: NfcCallback<ByteArray>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    fun getUid(callback: NfcCallback<ByteArray>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    fun setTimeout(timeout: Int, callback: NfcCallback<Unit>)

    fun getTimeout(callback: NfcCallback<Short>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    fun writeRecords(records: Array<NdefRecord>, callback: NfcCallback<Unit>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    companion object TechNames {
        private val techNameMap: Map<String, String> = mapOf(
            IsoDep::class.java.name to "ISO-DEP",
            MifareClassic::class.java.name to "MIFARE Classic",
            MifareUltralight::class.java.name to "MIFARE Ultralight",
            Ndef::class.java.name to "NDEF",
            NfcA::class.java.name to "NFC-A",
            NfcB::class.java.name to "NFC-B",
            NfcF::class.java.name to "NFC-F",
            NfcV::class.java.name to "NFC-V",
        )

        fun getTechNames(): Map<String, String> {
            return techNameMap
        }
    }

    /**
     * onFail's msg defaults to an empty string, while the shared methods pass exception messages,
     * which may be null.
     */
    interface NfcCallback<T> {
        fun onSuccess(result: T)
        fun onFail(error: NfcErrorCode, msg: String? = "")
    }
}
