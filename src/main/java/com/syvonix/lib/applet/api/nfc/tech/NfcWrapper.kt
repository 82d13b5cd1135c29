package com.syvonix.lib.applet.api.nfc.tech

import android.nfc.tech.TagTechnology
import com.syvonix.lib.applet.api.nfc.NfcErrorCode
import com.syvonix.lib.applet.api.nfc.tech.NfcTechWrapper.NfcCallback

/**
 * The base of the tag technology wrappers: the connection state comes from the technology, and a
 * read a technology doesn't offer answers FUNCTION_NOT_SUPPORT.
 */
abstract class NfcWrapper<T : TagTechnology> : NfcTechWrapper<T> {

    override fun isConnected(): Boolean = tech.isConnected

    open fun readSak(callback: NfcCallback<Short>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    open fun readAtqa(callback: NfcCallback<ByteArray>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }

    open fun readMessage(callback: NfcCallback<ByteArray>) {
        callback.onFail(NfcErrorCode.FUNCTION_NOT_SUPPORT)
    }
}
