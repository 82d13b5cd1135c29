package com.syvonix.lib.applet.main

import android.app.Activity
import com.syvonix.lib.applet.client.FinAppConfig
import java.lang.ref.WeakReference

/**
 * The runtime's environment in the process that runs applets: set up once the applet side
 * starts (isInit), with the settings it was started with, and the host activities of the applets
 * that run.
 */
object FinAppEnv {

    var isInit: Boolean = false

    var finAppConfig: FinAppConfig = FinAppConfig()

    /** The user agent the applets' service scripts and requests report; set by the first web view. */
    var userAgent: String? = null

    /** appId to the activity that hosts it, in the order they were created. */
    private val appletActivities = LinkedHashMap<String, WeakReference<FinAppHomeActivity>>()

    private var frontActivity: WeakReference<FinAppHomeActivity>? = null

    fun isAppletProcess(): Boolean = isInit

    /** The host activity of the applet appId; without an appId, the applet in front. */
    fun getAppletActivity(appId: String? = null): Activity? {
        if (appId == null) {
            return frontActivity?.get() ?: appletActivities.values.lastOrNull()?.get()
        }
        return appletActivities[appId]?.get()
    }

    /** The context of the applet appId's host; without an appId, the applet in front. */
    fun getFinContext(appId: String? = null): FinContext? =
        (getAppletActivity(appId) as? FinAppHomeActivity)?.appHost?.finContext

    fun onActivityCreate(appId: String, activity: FinAppHomeActivity) {
        appletActivities[appId] = WeakReference(activity)
        frontActivity = WeakReference(activity)
    }

    fun onActivityResume(appId: String, activity: FinAppHomeActivity) {
        appletActivities[appId] = WeakReference(activity)
        frontActivity = WeakReference(activity)
    }

    fun onActivityDestroy(appId: String, activity: FinAppHomeActivity) {
        if (appletActivities[appId]?.get() === activity) {
            appletActivities.remove(appId)
        }
        if (frontActivity?.get() === activity) {
            frontActivity = null
        }
    }
}
