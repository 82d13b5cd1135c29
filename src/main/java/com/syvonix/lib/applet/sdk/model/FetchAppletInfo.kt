package com.syvonix.lib.applet.sdk.model

/**
 * An applet as the host's ILocalInterfaceAppletHandler sees it (AppletInfoConverter builds it from
 * FinApplet and back).
 */
class FetchAppletInfo(
    val appId: String = "",
    val appName: String? = null,
    val appDescription: String? = null,
    val fileMd5: String? = null,
    val packages: List<FetchPackage>? = null,
    val packageConfig: FetchPackageConfig? = null,
    val versionDescription: String? = null,
    val whiteListDomains: List<String>? = null,
    val blackListDomains: List<String>? = null,
    val menuInfo: List<FetchMenuInfoItem>? = null,
    val apiInfo: List<FetchApi>? = null,
    val appVersion: String? = null,
    val logo: String? = null,
    val groupName: String? = null,
    val inGrayRelease: Boolean = false,
    val wechatLoginInfo: FetchWechatLoginInfo? = null,
    val appTag: List<String>? = null,
    val extInfo: String? = null,
    val projectType: Int = 0,
    val ftpkgUrl: String? = null,
    val ftpkgSha256: String? = null,
    val preFetchUrl: String? = null,
    val backgroundFetchUrl: String? = null
)
