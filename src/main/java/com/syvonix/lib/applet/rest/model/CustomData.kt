package com.syvonix.lib.applet.rest.model

/**
 * The developer's settings of a store app: descriptions, its source files, the domains it may
 * reach, its menu and its host APIs.
 */
class CustomData(
    val detailDescription: String? = null,
    val sourceFile: List<SourceFile>? = null,
    val versionDescription: String? = null,
    val appRuntimeDomain: AppRuntimeDomain? = null,
    val menuInfo: MenuInfo? = null,
    val extData: String? = null,
    val apiInfo: List<Api>? = null
)
