package com.syvonix.lib.applet.api

/** The native APIs the running applet's store allows it (its API list), by name. */
class ApiChecker(val apiNames: Set<String>)
