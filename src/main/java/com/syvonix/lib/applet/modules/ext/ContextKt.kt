/*
 * Extension helpers on Context that the applet code shares. runOnUiThread is the main-thread entry
 * point, and the toast helpers go through it. The display helpers read either this context's
 * resources, and so see any density overrides, or the real display metrics, which do not.
 * Device-type checks share one mode type that is cached at file level on the first call and reused
 * for every later context. The remaining helpers cover string lookup with a fallback, orientation,
 * status bar height, receiver registration across API levels, night mode and finding the Activity
 * behind a context.
 */
@file:JvmName("ContextKt")

package com.syvonix.lib.applet.modules.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.MainHandler
import com.syvonix.lib.applet.utils.ThemeModeUtil

/**
 * Runs the action on the main thread: at once when called there, else posted.
 */
fun Context.runOnUiThread(action: () -> Unit) {
    // On the main thread the action finishes before this returns; from any other thread this
    // returns at once and the action runs later.
    if (MainHandler.isMainThread()) action() else MainHandler.getHandler().post(action)
}

/**
 * These wrappers let background threads show toasts, since toast and longToast are called only
 * inside runOnUiThread.
 */
fun Context.toastOnUiThread(resId: Int) {
    runOnUiThread {
        toast(resId)
    }
}

fun Context.longToastOnUiThread(resId: Int) {
    runOnUiThread {
        longToast(resId)
    }
}

fun Context.toastOnUiThread(message: CharSequence) {
    runOnUiThread {
        toast(message)
    }
}

fun Context.longToastOnUiThread(message: CharSequence) {
    runOnUiThread {
        longToast(message)
    }
}

/**
 * getRealMetrics measures the default display itself, so density changes made to this context's
 * resources do not affect the result.
 */
fun Context.windowWidth(): Int {
    val outMetrics = DisplayMetrics()
    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getRealMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun Context.windowHeight(): Int {
    val outMetrics = DisplayMetrics()
    val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    wm.defaultDisplay.getRealMetrics(outMetrics)
    return outMetrics.heightPixels
}

val Context.isRtlMode: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Uses this context's density, which fixConfiguration may have set to the system value; e.g. 3 dp
 * at density 2.75 gives 8.25f, and dp2pixels truncates it to 8.
 */
fun Context.dp2pixelsF(dp: Number) = dp.toFloat() * resources.displayMetrics.density

fun Context.dp2pixels(dp: Number) = this.dp2pixelsF(dp).toInt()

val Context.density
    get() = resources.displayMetrics.density

/**
 * An Activity resolves the string itself; any other context uses the applet activity from
 * FinAppEnv, or itself when there is none. Any exception, such as a missing id or bad format
 * arguments, is logged and gives an empty string.
 */
fun Context.getLocalResString(res: Int, vararg formatArgs: Any): String {
    return try {
        return if (this is Activity) {
            this.getString(res, *formatArgs)
        } else {
            (FinAppEnv.getAppletActivity() ?: this).getString(res, *formatArgs)
        }
    } catch (ex: Exception) {
        FLog.d("getLocalResString", "getLocalResString exception, ${ex.message}")
        return ""
    }
}

/**
 * FinAppHomeActivity reports orientation through its provider; other contexts use the
 * configuration, and portrait when resources or configuration is null.
 */
fun Context.screenOrientation(): Int {
    if(this is FinAppHomeActivity) {
        return this.orientationProvider().apiOrientation()
    }
    return this.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
}

/**
 * Does nothing for contexts that are not Activities.
 */
fun Context.overridePendingTransition(inAnim: Int, outAnim: Int) {
    val activity = this
    if (activity is Activity) {
        activity.overridePendingTransition(inAnim, outAnim)
    }
}

/**
 * Returns 0 when the framework dimen is not found. Otherwise the app-density size is rescaled to
 * system density and rounded. Example: system density 3, app density 2, 50 px gives 75 px; the 60
 * px floor (20 * 3) keeps it.
 */
fun Context.getStatusBarHeightInPixel(): Int {
    var result = 0
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        var heightInPixel = resources.getDimensionPixelSize(resourceId)
        var default = Resources.getSystem().getDimensionPixelSize(resourceId)
        if (resources.displayMetrics.density != Resources.getSystem().displayMetrics.density) {
            val scaledHeight =
                heightInPixel * Resources.getSystem().displayMetrics.density / resources.displayMetrics.density
            // round half away from zero
            heightInPixel = (if (scaledHeight >= 0) scaledHeight + 0.5f else scaledHeight - 0.5f).toInt()
        }
        // A size below 20 dp at system density is replaced by the system's own value for the same
        // dimen.
        result = if (heightInPixel < 20 * Resources.getSystem().displayMetrics.density) {
            default
        } else {
            heightInPixel
        }
        // If that is still below 20 dp, 25 dp is used; at density 3 that is (75 + 0.5) truncated
        // to 75 px.
        if (result < 20 * Resources.getSystem().displayMetrics.density) {
            result =
                (25 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
    }
    return result
}

/**
 * From API 33 the flags overload receives RECEIVER_EXPORTED; older levels use the four-argument
 * overload. The result is what registerReceiver returns, null when no sticky broadcast matches.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    broadcastPermission: String?,
    scheduler: Handler?
): Intent? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            receiver,
            filter,
            broadcastPermission,
            scheduler,
            Context.RECEIVER_EXPORTED
        )
    } else {
        registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }
}

/**
 * Reads the framework integer resource by name, giving 0 when this device has no such resource.
 */
fun Context.getNavBarInteractionMode(): Int {
    return resources.getIdentifier("config_navBarInteractionMode", "integer", "android").let {
        if (it > 0) {
            resources.getInteger(it)
        } else {
            0
        }
    }
}

/**
 * The configuration is copied before creator runs and written back afterwards with null metrics,
 * which undoes configuration changes creator makes on these resources. If creator throws, the
 * restore step does not run.
 */
fun <T> Context.createWithConfigurationRestore(creator: (Context) -> T): T {
    val oldConfig = Configuration(resources.configuration)
    val result = creator(this)
    resources.updateConfiguration(oldConfig, null)
    return result
}

/**
 * Cached from the first context passed in and kept for the process; later calls never query
 * UiModeManager again.
 */
private var deviceTypeInternal: Int? = null
fun getDeviceType(context: Context): Int {
    if (deviceTypeInternal == null) {
        deviceTypeInternal =
            context.getSystemService(Context.UI_MODE_SERVICE).ensureType<UiModeManager>().currentModeType
    }
    return deviceTypeInternal!!
}

/**
 * Checks the permissions this package requests in its manifest; a package with none requested
 * gives false.
 */
fun Context.isPermissionDeclared(permission: String): Boolean {
    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
    val declaredPermissions = packageInfo.requestedPermissions
    return declaredPermissions?.contains(permission) == true
}

val Context.isTablet: Boolean
    get() = getDeviceType(this).isTablet(this)

/**
 * Any mode type other than car, television or a tablet-sized normal device counts as a phone.
 */
val Context.isPhone: Boolean
    get() = getDeviceType(this).let {
        !it.isCar && !it.isTelevision && !it.isTablet(this)
    }

val Context.isCar: Boolean
    get() = getDeviceType(this).isCar

val Context.isTelevision: Boolean
    get() = getDeviceType(this).isTelevision

val Context.isNightMode: Boolean
    get() = resources.configuration.run {
        // Masks uiMode to its night bits, so the type bits in the same field do not affect the
        // result.
        uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

val Context.isDayMode: Boolean
    get() = !isNightMode

val Configuration.configNightModeName: String
    get() = ThemeModeUtil.getNightModeString(uiMode)

/**
 * Prefixed with the context's hashCode so that values from different contexts can be told apart.
 */
val Context.configNightModeName: String
    get() = "ctx(${hashCode()})-${resources.configuration.configNightModeName}"

private val Int.isCar: Boolean
    get() = this == Configuration.UI_MODE_TYPE_CAR

private val Int.isTelevision: Boolean
    get() = this == Configuration.UI_MODE_TYPE_TELEVISION

/**
 * Needs the normal mode type and a screen size class of LARGE or above, so XLARGE screens also
 * count.
 */
private fun Int.isTablet(context: Context): Boolean =
    this == Configuration.UI_MODE_TYPE_NORMAL &&
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

/** The activity this context is or wraps; null for other contexts (the application's). */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    // Follows baseContext through the wrappers and stops at the first Activity or at a context
    // that is not a wrapper.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
