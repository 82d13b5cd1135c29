package com.syvonix.lib.applet.rest.model

/**
 * The privacy settings that the server gives for an applet (PrivacySettingStore).
 */
class PrivacySetting(val appId: String = "")
