/*
 * Resolves light or dark theming for applet UI from the config's themeStyle: 0, which is also used
 * when uiConfig is null, forces light, 1 forces dark and 2 follows the system or host.
 * configActivityDarkMode sets an activity's local night mode, keeping the host's night mode per
 * app id so that later activities of the same applet reuse it. checkSystemThemeModeChange compares
 * the system mode with the one last stored in shared preferences and sends onThemeUpdate to the
 * applet service when they differ. getThemeModeConfig picks the dark or light block of a page's
 * __theme__ JSON.
 */
package com.syvonix.lib.applet.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.service.AppService
import org.json.JSONObject

object ThemeModeUtil {

    private const val KEY_THEME_MODE = "theme_mode"
    private const val EVENT_NOTIFY_THEME_CHANGE = "onThemeUpdate"
    const val LIGHT = "light"
    const val DARK = "dark"
    private const val KEY_JSON_THEME = "__theme__"

    private const val TAG = "ThemeModeUtil"

    /**
     * The night mode passed to FinAppHomeActivity by the host, keyed by app id and read back by
     * other activities of that applet. It is held in memory only.
     */
    private val hostNightModeMap = HashMap<String, Int>()

    @JvmStatic
    fun checkSystemThemeModeChange(context: Context, appService: AppService, appConfig: AppConfig) {
        // Only applets with darkMode enabled are tracked; for the rest nothing is sent or stored.
        if (!appConfig.darkMode) return
        val realThemeMode = getCurrentThemeMode(context)
        val savedThemeMode = getStoredThemeMode(context)
        // An empty stored value means no earlier record, so no event is sent. A change from stored
        // light to a dark system sends {"theme":"dark"}.
        if (savedThemeMode.isNotEmpty() && realThemeMode != savedThemeMode) {
            val jsonObject = JSONObject()
            jsonObject.put("theme", realThemeMode)
            appService.subscribeHandler(EVENT_NOTIFY_THEME_CHANGE, jsonObject.toString())
        }
        // The mode is stored on every call, so the next check compares against the latest system
        // mode.
        storeThemeMode(context, realThemeMode)
    }

    /*
     * Applies the theme style of the ui config to the activity's local night mode
     * */
    @JvmStatic
    fun configActivityDarkMode(activity: AppCompatActivity, uiConfig: FinAppConfig.UIConfig?, appId: String? = null) {
        val mode = getThemeStyleMode(uiConfig)
        FLog.d(TAG, "activity:" + activity.javaClass.simpleName + " ; configActivityDarkMode: " + mode + " ; uiConfig: " + gSon.toJson(uiConfig))
        when (mode) {
            0 -> {
                setLocalNightMode(activity, AppCompatDelegate.MODE_NIGHT_NO)
            }
            1 -> {
                setLocalNightMode(activity, AppCompatDelegate.MODE_NIGHT_YES)
            }
            // The home activity takes the host's night mode from its intent and records it under
            // appId, which must then be non-null. Other activities look it up by their fin_app_id
            // extra and fall back to the global default night mode.
            2 -> {
                var nightMode: Int
                if (activity is FinAppHomeActivity) {
                    nightMode = activity.intent.getIntExtra("hostAppNightMode", AppCompatDelegate.getDefaultNightMode())
                    hostNightModeMap[appId!!] = nightMode
                } else {
                    val appId = activity.intent.getStringExtra("fin_app_id")
                    nightMode = hostNightModeMap[appId] ?: AppCompatDelegate.getDefaultNightMode()
                }
                setLocalNightMode(activity, nightMode)
            }
        }
    }

    @JvmStatic
    fun getThemeModeConfig(context: Context, config: JSONObject): JSONObject? {
        // Returns null when there is no uiConfig or no __theme__ object. A missing dark or light
        // entry also gives null.
        val uiConfig = FinAppEnv.finAppConfig.uiConfig ?: return null
        config.optJSONObject(KEY_JSON_THEME)?.let {
            return if (isNeedSetDarkMode(uiConfig, context)) {
                it.optJSONObject(DARK)
            } else {
                it.optJSONObject(LIGHT)
            }
        }
        return null
    }

    private fun setLocalNightMode(activity: AppCompatActivity, mode: Int) {
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
        FLog.d(TAG, "setLocalNightMode: $mode, defaultNightMode: $defaultNightMode")
        // When the mode equals the default night mode, the delegate's local night mode is left
        // untouched.
        if (mode != defaultNightMode)
            activity.delegate.localNightMode = mode
    }

    @JvmStatic
    fun storeThemeMode(context: Context, themeMode: String) {
        // The preferences file is named after the package and is read again by getStoredThemeMode.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .edit()
            .apply {
                putString(KEY_THEME_MODE, themeMode)
            }.apply()
    }

    @JvmStatic
    fun getStoredThemeMode(context: Context): String {
        // Returns an empty string when nothing has been stored.
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString(KEY_THEME_MODE, null) ?: ""
    }

    @JvmStatic
    fun getCurrentThemeMode(context: Context): String {
        // Only UI_MODE_NIGHT_YES counts as dark; NO and UNDEFINED both give light.
        return if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        ) {
            DARK
        } else {
            LIGHT
        }
    }

    @JvmStatic
    fun isNeedSetDarkMode(uiConfig: FinAppConfig.UIConfig?, context: Context): Boolean {
        val mode = getThemeStyleMode(uiConfig)
        // Dark either when forced (mode 1) or when auto (mode 2) and the system is dark. For
        // example, mode 2 with a light system gives false.
        return (mode == 2 && getCurrentThemeMode(context) == DARK) || mode == 1
    }

    @JvmStatic
    fun isAutoAdapterDarkMode(uiConfig: FinAppConfig.UIConfig?) = isThemeStyleAuto(uiConfig)

    @JvmStatic
    fun isThemeStyleAuto(uiConfig: FinAppConfig.UIConfig?) = getThemeStyleMode(uiConfig) == 2

    internal fun getThemeStyleMode(uiConfig: FinAppConfig.UIConfig?): Int {
        // A null uiConfig counts as mode 0, which forces light.
        return uiConfig?.themeStyle ?: 0
    }

    @JvmStatic
    fun getNightModeString(uiMode: Int): String {
        // Masks uiMode down to its night bits and maps them to a readable label.
        return when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> "UNDEFINED"
            Configuration.UI_MODE_NIGHT_NO -> "NO"
            Configuration.UI_MODE_NIGHT_YES -> "YES"
            else -> "Unknown"
        }

    }

    @JvmStatic
    fun getBottomSheetStyle(uiConfig: FinAppConfig.UIConfig?, context: Context): Int {
        // Picks the dark bottom sheet style under the same rule as isNeedSetDarkMode.
        return if (isNeedSetDarkMode(uiConfig, context)) R.style.FinAppletTheme_BottomSheet_Dark else R.style.FinAppletTheme_BottomSheet
    }
}
