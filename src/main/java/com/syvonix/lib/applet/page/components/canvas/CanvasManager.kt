package com.syvonix.lib.applet.page.components.canvas

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syvonix.lib.applet.page.components.canvas.offscreen.OffScreenCanvasV8
import java.util.WeakHashMap

/**
 * The canvases of one activity by canvasId, as the JS engine asks for them: the page's canvases
 * registered as they are inserted, and for any other id an offscreen canvas the engine draws on.
 */
class CanvasManager private constructor(private val activity: Activity) {

    private val canvases = HashMap<String, ICanvas>()

    fun register(canvas: ICanvas) {
        canvases[canvas.canvasId] = canvas
    }

    fun unregister(canvasId: String) {
        canvases.remove(canvasId)
    }

    fun getCanvas(canvasId: String): ICanvas =
        canvases.getOrPut(canvasId) { OffScreenCanvasV8(canvasId, activity) }

    companion object {

        private val instances = WeakHashMap<Activity, CanvasManager>()

        private var callbacksRegistered = false

        private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                synchronized(instances) { instances.remove(activity) }
            }
        }

        @JvmStatic
        @Synchronized
        fun obtain(activity: Activity): CanvasManager = synchronized(instances) {
            if (!callbacksRegistered) {
                activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                callbacksRegistered = true
            }
            instances.getOrPut(activity) { CanvasManager(activity) }
        }
    }
}
