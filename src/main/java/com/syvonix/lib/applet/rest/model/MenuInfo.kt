package com.syvonix.lib.applet.rest.model

/**
 * The custom items of a store app's more-menu.
 */
class MenuInfo(val list: List<MenuInfoItem?>? = null)
