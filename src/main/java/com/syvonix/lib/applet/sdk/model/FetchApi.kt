package com.syvonix.lib.applet.sdk.model

class FetchApi(val apiName: String? = null, val url: String? = null)
