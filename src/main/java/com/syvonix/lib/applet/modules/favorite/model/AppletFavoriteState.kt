package com.syvonix.lib.applet.modules.favorite.model

/**
 * Whether the user has the applet among their favourites, as last heard from the store.
 */
data class AppletFavoriteState(val userId: String, val appId: String, val isFavorite: Boolean)
