/*
 * Launch state for errors that runs its preparation step as soon as it is constructed.
 */
package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.main.host.Host

class ErrorState(host: Host) : AppletStarterBase(host) {

    init {
        onPrepare()
    }
}
