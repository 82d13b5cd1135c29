package com.syvonix.lib.applet.sdk.api

/**
 * The host app's network settings for mini-programs, named in the app's settings and loaded by
 * class name (AppletNetWorkConfigLoader).
 */
interface IAppletNetWorkConfigHandler
