package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.main.launch.BaseLaunchState

/**
 * 程序启动器
 */
abstract class AppletStarterBase(host: Host) : BaseLaunchState(host) {
}
