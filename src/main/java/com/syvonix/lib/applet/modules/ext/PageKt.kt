package com.syvonix.lib.applet.modules.ext

import com.syvonix.lib.applet.pagecontainer.AppPageView

/**
 * A page that routes to the service once its DOM is loaded: any page but the launched ones
 * (appLaunch, reLaunch), which route as soon as they open.
 */
fun isRoutedPage(page: AppPageView): Boolean =
    page.pageCore.openType != "appLaunch" && page.pageCore.openType != "reLaunch"
