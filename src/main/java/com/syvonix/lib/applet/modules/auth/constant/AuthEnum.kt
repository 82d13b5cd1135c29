/*
 * Converts permission identifiers, both "scope." strings and Android manifest permission names,
 * into a smaller set of authorization categories. Several inputs share one category. The three
 * Android location permissions and both location scopes give AUTH_USER_LOCATION, and the
 * READ_MEDIA permissions fold into AUTH_READ_EXTERNAL_STORAGE. Any string not listed gives
 * AUTH_UNKNOWN, with no null and no exception.
 */
package com.syvonix.lib.applet.modules.auth.constant

/**
 * AUTH_UNKNOWN is the result for every unmatched value. In this table AUTH_RECORD, AUTH_CONTACT,
 * AUTH_BLUETOOTH, AUTH_ADD_CALENDAR, AUTH_USERINFO and AUTH_PHONE_NUMBER come only from scope
 * strings.
 */
enum class AuthEnum {
    AUTH_USERINFO,
    AUTH_USER_LOCATION,
    AUTH_RECORD,
    AUTH_READ_EXTERNAL_STORAGE,
    AUTH_WRITE_EXTERNAL_STORAGE,
    AUTH_CAMERA,
    AUTH_BLUETOOTH,
    AUTH_CONTACT,
    AUTH_PHONE_NUMBER,
    AUTH_ADD_CALENDAR,
    AUTH_UNKNOWN;

    companion object {

        @JvmStatic
        fun getAuthEnumFromValue(value: String): AuthEnum {
            // Matching is exact and case-sensitive, so "Scope.camera" or a value with trailing
            // spaces falls through to AUTH_UNKNOWN.
            when (value) {
                "scope.userInfo" -> {
                    return AUTH_USERINFO
                }
                "scope.writePhotosAlbum" -> {
                    // Writing to the photo album is treated as an external storage write, the same
                    // category as WRITE_EXTERNAL_STORAGE.
                    return AUTH_WRITE_EXTERNAL_STORAGE
                }
                "scope.addPhoneContact" -> {
                    return AUTH_CONTACT
                }
                "scope.bluetooth" -> {
                    return AUTH_BLUETOOTH
                }
                "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                    return AUTH_WRITE_EXTERNAL_STORAGE
                }
                "android.permission.READ_MEDIA_VIDEO" -> {
                    // The media-specific read permissions all count as the general external
                    // storage read.
                    return AUTH_READ_EXTERNAL_STORAGE
                }
                "scope.addPhoneCalendar" -> {
                    return AUTH_ADD_CALENDAR
                }
                "android.permission.READ_MEDIA_AUDIO" -> {
                    return AUTH_READ_EXTERNAL_STORAGE
                }
                "android.permission.READ_MEDIA_IMAGES" -> {
                    return AUTH_READ_EXTERNAL_STORAGE
                }
                "scope.userLocation" -> {
                    return AUTH_USER_LOCATION
                }
                "android.permission.ACCESS_COARSE_LOCATION" -> {
                    return AUTH_USER_LOCATION
                }
                "android.permission.READ_EXTERNAL_STORAGE" -> {
                    return AUTH_READ_EXTERNAL_STORAGE
                }
                "android.permission.ACCESS_FINE_LOCATION" -> {
                    return AUTH_USER_LOCATION
                }
                "scope.camera" -> {
                    return AUTH_CAMERA
                }
                "scope.getPhoneNumber" -> {
                    return AUTH_PHONE_NUMBER
                }
                "scope.record" -> {
                    return AUTH_RECORD
                }
                "scope.userLocationBackground" -> {
                    return AUTH_USER_LOCATION
                }
                "android.permission.CAMERA" -> {
                    return AUTH_CAMERA
                }

            }
            // Reached only when no branch matched.
            return AUTH_UNKNOWN
        }
    }


}
