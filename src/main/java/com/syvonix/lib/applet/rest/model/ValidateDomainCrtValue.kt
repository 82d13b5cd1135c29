package com.syvonix.lib.applet.rest.model

/** A certificate the device holds for a domain, as the store checks it: its MD5 and whether it expired. */
class ValidateDomainCrtValue(val md5: String, val expired: Boolean)
