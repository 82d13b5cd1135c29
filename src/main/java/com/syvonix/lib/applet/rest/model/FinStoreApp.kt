package com.syvonix.lib.applet.rest.model

/**
 * An app as the applet store lists it; the runtime keeps its JSON in the applet info under
 * "finStoreApp" and reads the custom data (domains, menu, APIs) and extInfo from it.
 */
class FinStoreApp(
    val appId: String? = null,
    val appClass: String? = null,
    val name: String? = null,
    val appType: String? = null,
    val coreDescription: String? = null,
    val status: Int? = null,
    val created: Long? = null,
    val createdBy: String? = null,
    val customData: CustomData? = null,
    val version: String? = null,
    val developerStatus: Int? = null,
    val logo: String? = null,
    val groupId: String? = null,
    val groupName: String? = null,
    val inGrayRelease: Boolean? = null,
    val isTemp: Boolean? = null,
    val needCrt: Boolean? = null,
    val wechatLoginInfo: WechatLoginInfo? = null,
    val appTag: List<String>? = null,
    val privacySettingType: Int? = null,
    val extInfo: String? = null,
    val projectType: Int = 0,
    val preFetchUrl: String? = null,
    val backgroundFetchUrl: String? = null
)
