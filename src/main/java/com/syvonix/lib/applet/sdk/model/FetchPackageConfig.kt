package com.syvonix.lib.applet.sdk.model

class FetchPackageConfig(val isLazyLoading: Boolean = false, val entryPagePath: String? = null)
