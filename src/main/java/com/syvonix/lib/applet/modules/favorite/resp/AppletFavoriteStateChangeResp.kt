package com.syvonix.lib.applet.modules.favorite.resp

/**
 * The store's answer to adding or removing a favourite; only its HTTP status is read.
 */
class AppletFavoriteStateChangeResp
