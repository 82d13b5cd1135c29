package com.syvonix.lib.applet.pagecontainer

/** The page a page was opened from. */
class PageReferrer(val pagePath: String)
