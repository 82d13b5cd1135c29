package com.syvonix.lib.applet.sdk.api

/**
 * The host app's source of applets that come from its own interface instead of a store, named in
 * the app's settings and loaded by class name (AppletHandlerLoader).
 */
interface ILocalInterfaceAppletHandler
