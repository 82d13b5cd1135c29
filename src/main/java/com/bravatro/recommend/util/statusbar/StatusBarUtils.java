/*
 * Switches the status bar icons and text to dark and back. setDarkMode tries, in order, the MIUI
 * extra flag and the Flyme meizuFlags field (both through reflection), then the Android 6.0
 * light-status-bar flag. It records the first method that works in darkModeStyle. Later
 * setDarkMode calls reuse that recorded method without detecting again, and resetDarkMode can only
 * undo anything after setDarkMode has recorded a method. Because the record is static, it applies
 * to every Activity in the process.
 */
package com.bravatro.recommend.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏（Status Bar）工具类
 */
public class StatusBarUtils {
    /**
     * 0 : 未知
     * 1 : Miui
     * 2 : Flyme
     * 3 : MarshMallow
     */
    private static int darkModeStyle = 0;

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setMarshmallowDarkIcon(Window window, boolean dark) {
        // setSystemUiVisibility replaces the whole value, so computeUiFlags carries over any
        // fullscreen, hide-navigation and immersive bits already on the decor view. When dark is
        // false, LAYOUT_STABLE is the base, which drops LIGHT_STATUS_BAR.
        window.getDecorView().setSystemUiVisibility(computeUiFlags(window, dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        return true;
    }

    /**
     * 兼容 Miui 设置状态栏深色模式
     *
     * @param window Window
     * @param dark   是否开启
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        // Returns false for a null window or when any reflective step throws. On ROMs without the
        // MIUI class, the forName call fails and ends up here.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);

                // setExtraFlags takes a value and a mask. Passing the flag as both turns it on,
                // and passing 0 with the flag as the mask clears only that bit.
                if (dark) {
                    //状态栏黑色字体
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 兼容 Flyme 设置状态栏深色模式
     *
     * @param window Window
     * @param dark   是否开启
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // The standard 6.0 flag is applied first, whatever the ROM. The returned result reflects
        // only the Flyme field step below.
        setMarshmallowDarkIcon(window, dark);
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField
                        ("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField
                        ("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // For example, value 0b0100 with bit 0b0001 becomes 0b0101 when dark, and clearing
                // takes it back to 0b0100 without touching other bits.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed lp has to be set back on the window for the new flags to apply.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 当前 ROM 是否适用 Miui 的状态栏深色模式方案
     */
    private static boolean supportsDarkStatusBar() {
        // MIUI detection is only attempted on these four versions. Other MIUI versions fall
        // through to the Flyme and 6.0 attempts.
        return RomUtils.isMiuiV5() || RomUtils.isMiuiV6() || RomUtils.isMiuiV7() || RomUtils.isMiuiV8();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static int computeUiFlags(Window window, int statusDefaultFlag) {
        int uiFlags = statusDefaultFlag;
        uiFlags = applyFlagIfSet(window, uiFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiFlags = applyFlagIfSet(window, uiFlags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        uiFlags = applyFlagIfSet(window, uiFlags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        uiFlags = applyFlagIfSet(window, uiFlags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        uiFlags = applyFlagIfSet(window, uiFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiFlags = applyFlagIfSet(window, uiFlags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return uiFlags;
    }

    /**
     * 如果 window 上有该 flag，则把该 flag 加到 applyTo 上，没有则保持 applyTo 不变
     */
    public static int applyFlagIfSet(Window window, int applyTo, int flag) {
        // All bits of flag must already be present on the decor view. For example, if the
        // visibility holds FULLSCREEN, an applyTo of LIGHT_STATUS_BAR comes back with FULLSCREEN
        // ORed in; otherwise applyTo is returned unchanged.
        return (window.getDecorView().getSystemUiVisibility() & flag) == flag ? applyTo | flag : applyTo;
    }

    /**
     * 关闭状态栏 DarkMode
     *
     * @param activity Activity
     * @return 状态栏 DarkMode 开启或关闭是否成功。true Or false
     */
    public static boolean resetDarkMode(Activity activity) {
        if (null == activity) {
            return false;
        }
        // Style 0 means setDarkMode never recorded a method, so nothing is undone. Any value other
        // than 0 to 3 also returns true.
        if (darkModeStyle == 0) {
            // 保持原样
            return true;
        } else if (darkModeStyle == 1) {
            // 关闭 MIUI 状态栏深色图标
            return StatusBarUtils.setMiuiDarkIcon(activity.getWindow(), false);
        } else if (darkModeStyle == 2) {
            // 关闭 Flyme 状态栏深色图标
            return StatusBarUtils.setMeizuDarkIcon(activity.getWindow(), false);
        } else if (darkModeStyle == 3) {
            // 关闭 MarshMallow 状态栏深色图标
            return StatusBarUtils.setMarshmallowDarkIcon(activity.getWindow(), false);
        }
        return true;
    }

    /**
     * 设置状态栏 DarkMode：状态栏图标、文字颜色变为深色。
     * 依次尝试 MIUI、Flyme 与 Android 6.0 的方案，并记录成功的方案。
     *
     * @param activity Activity
     * @return 状态栏 DarkMode 开启或关闭是否成功。true Or false
     */
    public static boolean setDarkMode(Activity activity) {
        if (null == activity) {
            return false;
        }
        // An unsupported ROM returns before detection, so darkModeStyle stays 0.
        if (RomUtils.isUnsupportedRom()) {
            return false;
        }
        // 按照已记录的状态来切换状态栏样式
        if (darkModeStyle != 0) {
            // Once a method is recorded, its success is not re-checked against the others. A
            // failure here returns false and keeps the record.
            return setDarkModeByStyle(activity, darkModeStyle);
        }
        // 状态栏样式为「未知」时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Flyme attempt runs even when the MIUI one is skipped or fails, and it also
            // applies the 6.0 flag as a side effect.
            if (supportsDarkStatusBar() && StatusBarUtils.setMiuiDarkIcon(activity.getWindow(), true)) {
                // 状态栏样式设置为 MIUI 并记录
                darkModeStyle = 1;
            } else if (StatusBarUtils.setMeizuDarkIcon(activity.getWindow(), true)) {
                // 状态栏样式设置为 Flyme 并记录
                darkModeStyle = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On 6.0 and later this branch is reached whenever both reflective attempts fail,
                // and it is recorded as working without checking its result.
                StatusBarUtils.setMarshmallowDarkIcon(activity.getWindow(), true);
                // 状态栏样式设置为 MarshMallow 并记录
                darkModeStyle = 3;
            } else {
                return false;
            }
        } else {
            // Below KitKat nothing is recorded, so every call fails the same way.
            return false;
        }
        return true;
    }

    /**
     * 按已记录的 DarkModeStyle 开启 DarkMode
     *
     * @param activity  Activity
     * @param styleMode darkModeStyle
     */
    private static boolean setDarkModeByStyle(Activity activity, int styleMode) {
        if (styleMode == 1) {
            return StatusBarUtils.setMiuiDarkIcon(activity.getWindow(), true);
        } else if (styleMode == 2) {
            return StatusBarUtils.setMeizuDarkIcon(activity.getWindow(), true);
        } else if (styleMode == 3) {
            return StatusBarUtils.setMarshmallowDarkIcon(activity.getWindow(), true);
        }
        // Only styles 1 to 3 map to a method; any other value returns false without changing the
        // window.
        return false;
    }

}
