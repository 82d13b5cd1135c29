package com.syvonix.lib.applet.modules.favorite.req

/**
 * Adds or removes a favourite: the applet and the user, given plain (context) or encoded (userId).
 */
data class AppletFavoriteStateChangeReq(val appId: String, val context: String?, val userId: String?)
