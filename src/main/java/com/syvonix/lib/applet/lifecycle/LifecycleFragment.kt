package com.syvonix.lib.applet.lifecycle

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A fragment without a view, added to the host activity so that its lifecycle reaches the
 * observers in [lifecycleRegistry].
 */
class LifecycleFragment : Fragment(), LifecycleRegistryOwner {

    override val lifecycleRegistry = LifecycleRegistry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.dispatchCreate()
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.dispatchStart()
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.dispatchResume()
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.dispatchPause()
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.dispatchStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.dispatchDestroy()
    }
}
