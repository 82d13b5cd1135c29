package com.syvonix.lib.applet.rest.model

/**
 * The WeChat mini-program a store app signs in and pays through, and its pages for that.
 */
class WechatLoginInfo(
    val wechatOriginId: String? = null,
    val profileUrl: String? = null,
    val phoneUrl: String? = null,
    val paymentUrl: String? = null,
    val extUrls: List<WeChatLoginInfoExtUrls>? = null
) {
    class WeChatLoginInfoExtUrls(val fieldName: String? = null, val pageUrl: String? = null)
}
