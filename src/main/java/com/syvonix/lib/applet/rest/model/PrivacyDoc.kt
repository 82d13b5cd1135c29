package com.syvonix.lib.applet.rest.model

/**
 * An applet's privacy guide: its HTML.
 */
class PrivacyDoc(val htmlStr: String? = null)
