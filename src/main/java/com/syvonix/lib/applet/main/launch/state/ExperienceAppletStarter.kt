/*
 * Construction alone starts the launch, because init calls the inherited onLaunch.
 */
package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.main.host.Host

/**
 * 程序启动器
 */
class ExperienceAppletStarter(host: Host) : AppletStarterBase(host) {
    init {
        onLaunch()
    }
}
