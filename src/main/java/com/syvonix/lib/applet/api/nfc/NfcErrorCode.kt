package com.syvonix.lib.applet.api.nfc

/**
 * Why an NFC tag operation failed, as the tag wrappers report it.
 */
enum class NfcErrorCode {
    SYSTEM_INTERNAL_ERROR,
    FUNCTION_NOT_SUPPORT,
    TECH_ALREADY_CONNECTED
}
