package com.syvonix.lib.applet.rest.model

import android.content.Context

/**
 * The privacy settings that the server gives for an applet (PrivacySettingStore).
 */
class PrivacySetting(val appId: String = "") {
    /** The applet's own privacy document, if it has one. */
    var customDocName: String? = null
    var customDocUrl: String? = null

    /** The permissions the applet declares, each with its reason. */
    var privacyPermission: List<PrivacyPermission>? = null

    /** The reason the applet gives for one permission id; null if it gives none. */
    fun getPrivacyPermissionShowDesc(context: Context, permissionId: String): String? {
        return privacyPermission?.firstOrNull { it.permissionId == permissionId }?.desc
    }

    /** requestType: 1 asks on every call, 2 asks once and keeps the answer. */
    class PrivacyPermission(val permissionId: String = "", val desc: String? = null, val requestType: Int = 0) {
        fun alwaysRequest(): Boolean = requestType == 1
        fun requestOnce(): Boolean = requestType == 2
    }
}
