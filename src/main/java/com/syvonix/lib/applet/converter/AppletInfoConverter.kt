/*
 * Converts applet data between the stored FinApplet entity, the SDK-facing FetchAppletInfo and the
 * FinStoreApp REST model. toFetchAppletInfo copies most fields straight from the entity. It takes
 * domain lists, menu items, API info and extInfo from a FinStoreApp that parseFinStoreApp decodes
 * from the entity's info map, so those fields are null when that decode yields nothing.
 * toFinStoreApp goes the other way: it places package data in a single SourceFile inside
 * CustomData and fills the rest of FinStoreApp positionally, with many arguments set to null. The
 * two directions are not exact inverses, because fields absent from FetchAppletInfo are left null.
 */
package com.syvonix.lib.applet.converter

import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.rest.model.Api
import com.syvonix.lib.applet.rest.model.AppRuntimeDomain
import com.syvonix.lib.applet.rest.model.CustomData
import com.syvonix.lib.applet.rest.model.Domain
import com.syvonix.lib.applet.rest.model.FinStoreApp
import com.syvonix.lib.applet.rest.model.MenuInfo
import com.syvonix.lib.applet.rest.model.MenuInfoItem
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.rest.model.PackageConfig
import com.syvonix.lib.applet.rest.model.SourceFile
import com.syvonix.lib.applet.rest.model.WechatLoginInfo
import com.syvonix.lib.applet.sdk.model.FetchApi
import com.syvonix.lib.applet.sdk.model.FetchAppletInfo
import com.syvonix.lib.applet.sdk.model.FetchMenuInfoItem
import com.syvonix.lib.applet.sdk.model.FetchPackage
import com.syvonix.lib.applet.sdk.model.FetchPackageConfig
import com.syvonix.lib.applet.sdk.model.FetchWechatLoginInfo

/**
 * Entity columns map one-to-one onto FetchAppletInfo fields. Null nested lists or objects stay
 * null rather than becoming empty, except appId, which nullToEmpty turns into a non-null value,
 * and each page entry, which passes through nullToEmpty as well.
 */
fun toFetchAppletInfo(finApplet: FinApplet): FetchAppletInfo {
    // Below, `it` is the nullable parsed FinStoreApp, so every customData lookup is null-safe.
    // Inside the menu mapping, an inner let shadows `it` with the menu item.
    parseFinStoreApp(finApplet.info).let {
        return FetchAppletInfo(
            appId = finApplet.id.nullToEmpty(),
            appName = finApplet.name,
            appDescription = finApplet.description,
            fileMd5 = finApplet.fileMd5,
            packages = finApplet.packages?.map { pkg ->
                FetchPackage(
                    fileMd5 = pkg.fileMd5,
                    fileUrl = pkg.fileUrl,
                    filename = pkg.filename,
                    independent = pkg.independent,
                    ftpkgUrl = pkg.ftpkgUrl,
                    ftpkgSha256 = pkg.ftpkgSha256,
                    name = pkg.name,
                    pages = pkg.pages?.map { page -> page.nullToEmpty() },
                    root = pkg.root
                )
            },
            packageConfig = finApplet.packageConfig?.let { config ->
                FetchPackageConfig(
                    isLazyLoading = config.isLazyLoading,
                    entryPagePath = config.entryPagePath
                )
            },
            versionDescription = finApplet.versionDescription,
            whiteListDomains = it?.customData?.appRuntimeDomain?.whitelist?.domains,
            blackListDomains = it?.customData?.appRuntimeDomain?.blacklist?.domains,
            menuInfo = it?.customData?.menuInfo?.list?.mapNotNull { menuInfo ->
                menuInfo?.let {
                    // Here `it` is the non-null menu item, not the outer FinStoreApp. Null entries
                    // in the menu list are dropped by mapNotNull, so a list [item, null] yields
                    // one FetchMenuInfoItem.
                    FetchMenuInfoItem(
                        id = it.id,
                        name = it.name,
                        image = it.image,
                        darkImage = it.darkImage,
                        isBuiltin = it.isBuiltin
                    )
                }
            },
            apiInfo = it?.customData?.apiInfo?.map { api ->
                FetchApi(
                    apiName = api.apiName,
                    url = api.url
                )
            },
            appVersion = finApplet.version,
            logo = finApplet.icon,
            groupName = finApplet.groupName,
            inGrayRelease = finApplet.inGrayRelease,
            wechatLoginInfo = finApplet.wechatLoginInfo?.let { loginInfo ->
                FetchWechatLoginInfo(
                    wechatOriginId = loginInfo.wechatOriginId,
                    profileUrl = loginInfo.profileUrl,
                    phoneUrl = loginInfo.phoneUrl,
                    paymentUrl = loginInfo.paymentUrl,
                    extUrls = loginInfo.extUrls?.map { extUrl ->
                        FetchWechatLoginInfo.WeChatLoginInfoExtUrls(
                            fieldName = extUrl.fieldName,
                            pageUrl = extUrl.pageUrl
                        )
                    }
                )
            },
            appTag = finApplet.appTag,
            extInfo = it?.extInfo,
            projectType = finApplet.projectType,
            ftpkgUrl = finApplet.ftpkgUrl,
            ftpkgSha256 = finApplet.ftpkgSha256,
            preFetchUrl = finApplet.preFetchUrl,
            backgroundFetchUrl = finApplet.backgroundFetchUrl
        )
    }
}

/**
 * Rebuilds a FinStoreApp from SDK data so it can be handled like a store response. Package,
 * domain, menu, API and WeChat login data are copied field by field, and everything
 * FetchAppletInfo does not carry is left null.
 */
fun toFinStoreApp(fetchAppletInfo: FetchAppletInfo): FinStoreApp {
    // Exactly one SourceFile is produced, with version and filename null. The top-level fileMd5
    // and the ftpkg URL and hash of FetchAppletInfo land here rather than on FinStoreApp.
    val sourceFile = SourceFile(
        version = null,
        filename = null,
        fileMd5 = fetchAppletInfo.fileMd5,
        packages = fetchAppletInfo.packages?.map { pkg ->
            Package(
                fileMd5 = pkg.fileMd5,
                fileUrl = pkg.fileUrl,
                filename = pkg.filename,
                independent = pkg.independent,
                ftpkgUrl = pkg.ftpkgUrl,
                ftpkgSha256 = pkg.ftpkgSha256,
                name = pkg.name,
                pages = pkg.pages,
                root = pkg.root
            )
        },
        packageConfig = fetchAppletInfo.packageConfig?.let { config ->
            PackageConfig(
                isLazyLoading = config.isLazyLoading,
                entryPagePath = config.entryPagePath
            )
        },
        ftpkgUrl = fetchAppletInfo.ftpkgUrl,
        ftpkgSha256 = fetchAppletInfo.ftpkgSha256
    )
    // Arguments are positional, so their order must follow CustomData's constructor: description,
    // the single-element source file list, version description, runtime domains, menu info, a null
    // slot and the API list.
    val customData = CustomData(
        fetchAppletInfo.appDescription,
        listOf(sourceFile),
        fetchAppletInfo.versionDescription,
        (if (fetchAppletInfo.whiteListDomains != null || fetchAppletInfo.blackListDomains != null) {
            // Built only when at least one list is present. For example, a whitelist of ["a.com"]
            // with a null blacklist gives a whitelist Domain and a null blacklist, while two null
            // lists give no AppRuntimeDomain at all. The first two arguments are always null.
            AppRuntimeDomain(
                null,
                null,
                fetchAppletInfo.whiteListDomains?.let { Domain(it) },
                fetchAppletInfo.blackListDomains?.let { Domain(it) }
            )
        } else null),
        fetchAppletInfo.menuInfo?.map { menuInfo ->
            MenuInfoItem(
                id = menuInfo.id,
                name = menuInfo.name,
                image = menuInfo.image,
                darkImage = menuInfo.darkImage,
                isBuiltin = menuInfo.isBuiltin
            )
        }?.let { MenuInfo(it) },
        null,
        fetchAppletInfo.apiInfo?.map { api ->
            Api(
                apiName = api.apiName,
                url = api.url
            )
        }
    )
    // Every argument is positional, so reordering FinStoreApp's constructor would silently
    // misplace values. The sixth argument is fixed at 1, and customData carries the package and
    // menu data built above.
    return FinStoreApp(
        fetchAppletInfo.appId,
        null,
        fetchAppletInfo.appName,
        null,
        null,
        1,
        null,
        null,
        customData,
        fetchAppletInfo.appVersion,
        null,
        fetchAppletInfo.logo,
        null,
        fetchAppletInfo.groupName,
        fetchAppletInfo.inGrayRelease,
        null,
        null,
        fetchAppletInfo.wechatLoginInfo?.let { loginInfo ->
            WechatLoginInfo(
                wechatOriginId = loginInfo.wechatOriginId,
                profileUrl = loginInfo.profileUrl,
                phoneUrl = loginInfo.phoneUrl,
                paymentUrl = loginInfo.paymentUrl,
                extUrls = loginInfo.extUrls?.map { extUrl ->
                    WechatLoginInfo.WeChatLoginInfoExtUrls(
                        fieldName = extUrl.fieldName,
                        pageUrl = extUrl.pageUrl
                    )
                }
            )
        },
        fetchAppletInfo.appTag,
        null,
        fetchAppletInfo.extInfo,
        fetchAppletInfo.projectType,
        fetchAppletInfo.preFetchUrl,
        fetchAppletInfo.backgroundFetchUrl
    )
}

// Reads the FinStoreApp JSON kept under "finStoreApp" in the applet info map.
internal fun parseFinStoreApp(infoJson: Map<String, Any>?): FinStoreApp? {
    // Any exception, such as malformed JSON from Gson, is caught, so a bad info entry yields null
    // instead of failing the conversion that called this.
    return try {
        // A null map, a missing key or a value that is not a String all give null through the safe
        // calls and `as? String`.
        infoJson?.get("finStoreApp")?.let { it as? String }?.let {
            gSon.fromJson(it, FinStoreApp::class.java)
        }
    } catch (e: Exception) {
        // Only a stack trace records the failure; callers see the same null as when no data was
        // present.
        e.printStackTrace()
        null
    }
}
