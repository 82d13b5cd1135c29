package com.syvonix.lib.applet.main.host

/**
 * A host that runs an applet as a component inside another screen of the host app rather than in
 * an activity of its own (HostBase.isComponent).
 */
interface ComponentHost
