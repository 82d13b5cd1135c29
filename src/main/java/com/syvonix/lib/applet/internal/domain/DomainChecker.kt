package com.syvonix.lib.applet.internal.domain

/**
 * The domains the running applet may reach (its store's white and black lists), for the network
 * APIs to check their URLs against.
 */
class DomainChecker(val whitelist: List<String>, val blacklist: List<String>)
