package com.syvonix.lib.applet.db.entity

/**
 * Data of a background fetch, kept per fetch type ("token" holds the fetch token).
 */
class BackgroundFetchData(
    key: String,
    var token: String? = null,
    var fetchedData: String? = null,
    var timeStamp: Long = System.currentTimeMillis()
) {
    val fetchType: String = key

    companion object {
        fun createId(fetchType: String): String = "backgroundfetch_$fetchType"
    }
}
