/*
 * Window extensions that set how the status bar looks by clearing the fullscreen and translucent
 * flags, then writing the decor view's systemUiVisibility. setStatusBarTransparent lays content
 * out under the status bar, usually with a transparent bar. fullScreenOnBySystemUiFlags hides the
 * status bar with sticky immersive mode and can also hide the navigation bar. Both use the start
 * and end colours passed in to decide whether to set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. On custom
 * ROMs before N that LightStatusBarUtil reports as unsupported, both fall back to settings without
 * that flag.
 */
@file:JvmName("WindowKt")

package com.syvonix.lib.applet.modules.ext

import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.syvonix.lib.applet.utils.ColorUtil
import com.syvonix.lib.applet.utils.LightStatusBarUtil
import com.syvonix.lib.applet.utils.RomUtil

/**
 * 在 API 21+ 使用
 */
@TargetApi(21)
@JvmOverloads
fun Window.setStatusBarTransparent(
        startColor: Int?,
        endColor: Int?,
        drawsSystemBarBackground: Boolean = true
) {
    // FLAG_TRANSLUCENT_STATUS would stop statusBarColor from taking effect, so it is cleared
    // before any colour is set.
    clearFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
    )

    val decorView = decorView

    if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
        if (drawsSystemBarBackground) {
            // statusBarColor is drawn only with this flag; callers that pass false leave it unset.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // These ROMs get a black bar and default visibility, so the default light icons stay
        // readable.
        if (VERSION.SDK_INT < VERSION_CODES.N && RomUtil.isCustomRom() && !LightStatusBarUtil.isSupported(this)) {
            statusBarColor = Color.BLACK
            decorView.systemUiVisibility = 0
        } else {
            // A non-light startColor means true; with no startColor, a light endColor means true;
            // with neither colour, false. E.g. startColor null and endColor white gives true.
            val needLightMode = startColor?.let { !ColorUtil.isLightColor(it) } ?: endColor?.let { ColorUtil.isLightColor(it) } ?: false
            decorView.systemUiVisibility = if (needLightMode) { // light mode (文字图标变成深色时状态栏变成浅色, 即使是默认值)
                if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    statusBarColor = Color.TRANSPARENT
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    // Before M there is no light-status-bar flag, so a fixed colour is used
                    // instead of a transparent one.
                    statusBarColor = 0x4D000000
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            } else {
                statusBarColor = Color.TRANSPARENT
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    } else {
        // Below Lollipop only the visibility is reset; no bar colour is set.
        decorView.systemUiVisibility = 0
    }
}

@JvmOverloads
fun Window.fullScreenOnBySystemUiFlags(startColor: Int? = null, endColor: Int? = null, hideNav: Boolean = false) {
    val decorView = decorView

    clearFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
    )

    // The light flag is used only from M on, and not on the pre-N custom ROMs that lack light
    // status bar support.
    decorView.systemUiVisibility = if (VERSION.SDK_INT >= VERSION_CODES.M && !(VERSION.SDK_INT < VERSION_CODES.N && RomUtil.isCustomRom() && !LightStatusBarUtil.isSupported(this))) {
        // Unlike setStatusBarTransparent, when both colours are null this keeps whatever
        // light-status-bar flag is already set.
        val needLightMode = startColor?.let { !ColorUtil.isLightColor(it) } ?: endColor?.let { ColorUtil.isLightColor(it) } ?: (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        val visibility = if (needLightMode) {
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // hideNav adds hiding of the navigation bar and lays content out behind it.
        if (hideNav) {
            visibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        } else {
            visibility
        }
    } else {
        // Same full-screen flags, but never the light-status-bar flag.
        val visibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (hideNav) {
            visibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        } else {
            visibility
        }
    }
}
