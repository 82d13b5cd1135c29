package com.bravatro.recommend.util.statusbar;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * ROM 识别（MIUI 版本）
 */
public class RomUtils {

    private static String getProp(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            Object value = get.invoke(props, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isMiui(String version) {
        return version.equalsIgnoreCase(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV5() {
        return isMiui("V5");
    }

    public static boolean isMiuiV6() {
        return isMiui("V6");
    }

    public static boolean isMiuiV7() {
        return isMiui("V7");
    }

    public static boolean isMiuiV8() {
        return isMiui("V8");
    }

    /** 4.4 以下不支持沉浸式状态栏 */
    public static boolean isUnsupportedRom() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
