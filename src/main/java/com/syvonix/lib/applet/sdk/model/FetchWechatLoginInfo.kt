package com.syvonix.lib.applet.sdk.model

class FetchWechatLoginInfo(
    val wechatOriginId: String? = null,
    val profileUrl: String? = null,
    val phoneUrl: String? = null,
    val paymentUrl: String? = null,
    val extUrls: List<WeChatLoginInfoExtUrls>? = null
) {
    class WeChatLoginInfoExtUrls(val fieldName: String? = null, val pageUrl: String? = null)
}
