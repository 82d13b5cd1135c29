package com.syvonix.lib.applet.model

/**
 * What a trial QR code names once decoded: the applet's version sequence and the store's signature
 * of the code, which the applet info request carries.
 */
class StartAppletDecryptInfo(val sequence: Int = 0, val mopQrCodeSign: String? = null)
