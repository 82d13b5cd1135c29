package com.syvonix.lib.applet.modules.favorite.resp

import com.syvonix.lib.applet.rest.model.FinStoreApp

/**
 * One page of the user's favourite applets and how many there are in all.
 */
data class FavoriteAppletListResp(val total: Int, val list: List<FinStoreApp>?)
