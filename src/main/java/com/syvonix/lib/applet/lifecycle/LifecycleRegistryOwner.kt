package com.syvonix.lib.applet.lifecycle

interface LifecycleRegistryOwner {

    val lifecycleRegistry: LifecycleRegistry
}
