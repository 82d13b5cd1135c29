package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.rest.model.PackageConfig
import com.syvonix.lib.applet.rest.model.WechatLoginInfo
import com.google.gson.JsonElement

/**
 * The applet that a start asks for and the host runs: its ids, version, the store it comes from
 * and how it was started.
 */
class FinAppInfo {
    var appId: String = ""
    var codeId: String? = null
    var appType: String? = null
    var appTitle: String? = null
    var appAvatar: String? = null
    var appVersion: String? = null
    var appPath: String? = null
    var sequence: Int = 0
    var groupId: String? = null
    /** The base library the applet runs on, once the launch has fetched it. */
    var frameworkInfo: FrameworkInfo? = null
    val frameworkVersion: String
        get() = frameworkInfo?.version.orEmpty()

    /** The downloaded package: its checksum, or its stream package, or its subpackages. */
    var md5: String? = null
    var ftpkgUrl: String? = null
    var ftpkgSha256: String? = null
    var packages: List<Package>? = null
    var packageConfig: PackageConfig? = null
    var extraData: Map<String, Any>? = null
    var isGrayVersion: Boolean = false
    var isGame: Boolean = false
    var isLocalApplet: Boolean = false
    var isLocalAssetsApplet: Boolean = false
    var isLocalInterfaceApplet: Boolean = false
    var isOfflineApplet: Boolean = false
    var isOfflineWeb: Boolean = false
    var isDisableTbs: Boolean = false
    var privacySettingType: Int = 0

    /** Where the applet was started from (a scene number the host app gives); null when unknown. */
    var from: Int? = null
    var finStoreConfig: FinStoreConfig = FinStoreConfig()
    var startParams: StartParams? = null
    /** A start that must fetch the applet again rather than use what the device holds. */
    var isForceUpdate: Boolean = false
    /** A component start may load a whole applet (null: as the store decides). */
    var _componentAllowLoadApplet: Boolean? = null
    /** The signed start info of a trial or QR start. */
    var cryptInfo: String? = null
    /** The host app's own avatar and title for the applet, over the store's. */
    var customAppAvatar: String? = null
    var customAppTitle: String? = null

    /** The store's record of the applet, as its info fetch fills it in. */
    var userId: String? = null
    var developerStatus: Int = 0
    var appDescription: String? = null
    var coreDescription: String? = null
    var appThumbnail: String? = null
    var appVersionDescription: String? = null
    var groupName: String? = null
    var info: Map<String, Any>? = null
    var createdBy: String? = null
    var createdTime: Long = 0
    var wechatLoginInfo: WechatLoginInfo? = null
    var appTag: List<String>? = null
    /** What the store says the applet is: 1 a game (isGame), else a mini-program. */
    var projectType: Int = 0
    var preFetchUrl: String? = null
    var backgroundFetchUrl: String? = null

    /** Where a remote-debug applet's DevTools channel is (appType "remoteDebug"). */
    var debugInfo: DebugInfo = DebugInfo()

    /** The label of a version other than the release (trial, development, review); null for others. */
    fun getAppTypeText(context: Context): String? {
        return when (appType) {
            "trial" -> context.getString(R.string.fin_applet_type_trial)
            "development" -> context.getString(R.string.fin_applet_type_development)
            "review" -> context.getString(R.string.fin_applet_type_review)
            else -> null
        }
    }

    fun toFinApplet(): FinApplet = FinApplet(appId, appType, appTitle, appAvatar, appVersion, appPath).also {
        it.codeId = codeId
        it.sequence = sequence
        it.groupId = groupId
        it.inGrayRelease = isGrayVersion
        it.fileMd5 = md5
        it.ftpkgUrl = ftpkgUrl.orEmpty()
        it.ftpkgSha256 = ftpkgSha256.orEmpty()
        it.packages = packages
        it.packageConfig = packageConfig
        it.frameworkInfo = frameworkInfo
        it.finStoreName = finStoreConfig.storeName
        it.extraData = extraData
        it.isLocalInterfaceApplet = isLocalInterfaceApplet
    }

    /** Where and with what the applet was opened. */
    class StartParams {
        var pageURL: String? = null
        var launchParams: String? = null
        var scene: String? = null
        /** Where the applet was opened from, for its first route (consumed by it). */
        var referrerInfo: JsonElement? = null

        fun deepCopy(): StartParams = StartParams().also {
            it.pageURL = pageURL
            it.launchParams = launchParams
            it.scene = scene
            it.referrerInfo = referrerInfo?.deepCopy()
        }
    }

    class DebugInfo {
        var channelId: String? = null
        var url: String? = null
    }
}
