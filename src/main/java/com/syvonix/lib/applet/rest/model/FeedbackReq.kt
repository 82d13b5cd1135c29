package com.syvonix.lib.applet.rest.model

/**
 * A user's feedback about an applet, with the ids of the images and logs uploaded to the net disk.
 */
data class FeedbackReq(
    val type: String?,
    val qusInf: String,
    val description: String,
    val imgIds: String,
    val appId: String?,
    val appName: String?,
    val appDisplayName: String,
    val appVersion: String?,
    val sdkVersion: String,
    val osVersion: String,
    val brand: String,
    val model: String,
    val contact: String,
    val logIds: String
)
