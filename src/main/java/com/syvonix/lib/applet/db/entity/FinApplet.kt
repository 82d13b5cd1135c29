package com.syvonix.lib.applet.db.entity

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.rest.model.PackageConfig
import com.syvonix.lib.applet.rest.model.WechatLoginInfo

/**
 * A mini-program as the applet store server describes it (its info answer) and as the runtime
 * keeps it on the device (AppletStore), with its downloaded file and its last use.
 */
class FinApplet(
    var id: String = "",
    val appletType: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var version: String? = null,
    var path: String? = null,
    var timeLastUsed: Long = 0,
    var numberUsed: Int = 0
) {
    var codeId: String? = null
    var thumbnail: String? = null
    var description: String? = null
    var coreDescription: String? = null
    var developer: String? = null
    var developerStatus: Int = 0
    var versionDescription: String? = null
    var sequence: Int = 0
    var groupId: String? = null
    var groupName: String? = null
    var inGrayRelease: Boolean = false
    var createdBy: String? = null
    var createdTime: Long = 0

    /** The whole package: a zip at url checked by fileMd5, or a stream package at ftpkgUrl. */
    var url: String? = null
    var fileMd5: String? = null
    var ftpkgUrl: String = ""
    var ftpkgSha256: String = ""

    /** The subpackages, when the applet is split; null or empty for one whole package. */
    var packages: List<Package>? = null
    var packageConfig: PackageConfig? = null

    /** The base library the applet runs on, once known. */
    var frameworkInfo: FrameworkInfo? = null
    val frameworkVersion: String?
        get() = frameworkInfo?.version

    /** More of the server's answer, e.g. the store app JSON under "finStoreApp". */
    var info: Map<String, Any>? = null
    var appTag: List<String>? = null
    var projectType: Int = 0
    var privacySettingType: Int = 0
    var isNeedCrt: Boolean = false
    var preFetchUrl: String? = null
    var backgroundFetchUrl: String? = null
    var wechatLoginInfo: WechatLoginInfo? = null

    /** The store it came from and the host's extra data of the start. */
    var finStoreName: String = ""
    var extraData: Map<String, Any>? = null
    var isLocalInterfaceApplet: Boolean = false

    fun toFinAppInfo(): FinAppInfo = FinAppInfo().also {
        it.appId = id
        it.codeId = codeId
        it.appType = appletType
        it.appTitle = name
        it.appAvatar = icon
        it.appVersion = version
        it.appPath = path
        it.sequence = sequence
        it.groupId = groupId
        it.isGrayVersion = inGrayRelease
        it.md5 = fileMd5
        it.ftpkgUrl = ftpkgUrl
        it.ftpkgSha256 = ftpkgSha256
        it.packages = packages
        it.packageConfig = packageConfig
        it.frameworkInfo = frameworkInfo
        it.isLocalInterfaceApplet = isLocalInterfaceApplet
        it.extraData = extraData
    }
}
