package com.syvonix.lib.applet.main.launch.state

import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.main.launch.BaseLaunchState

/**
 * 程序启动器
 */
abstract class AppletStarterBase(host: Host) : BaseLaunchState(host) {

    /**
     * Hands the launch to its loader: an applet started with its packages on the device (local or
     * offline) loads from them; one started by its code alone asks its store for it first; any
     * other one fetches its info and, unless it is cached, its package from its store.
     */
    override fun onLaunch() {
        super.onLaunch()
        if (appInfo.isLocalApplet || appInfo.isOfflineApplet) {
            CachedAppletLoader(host, host).onLaunch()
        } else if (appInfo.appId.isEmpty() && !appInfo.codeId.isNullOrEmpty()) {
            RemoteAppletLoader(host, host).onLaunch()
        } else {
            NormalDownloadState(host, host).onPrepare()
        }
    }
}
