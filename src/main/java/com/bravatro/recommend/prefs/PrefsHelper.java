/*
 * Wraps two private SharedPreferences files behind static getters and setters: the business
 * methods use one file and all the others use the main file. Each method opens its file on first
 * use and caches it, so any Context works. Reads return false, an empty string or zero when a key
 * is missing.
 */
package com.bravatro.recommend.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Lazily filled from the first Context passed in and then reused for the life of the process;
     * no method ever clears it.
     */
    private static SharedPreferences recommendPrefs;
    /**
     * A separate file, so a key written with putBusinessString is not visible to getString, and
     * the reverse.
     */
    private static SharedPreferences businessPrefs;

    public static boolean getBoolean(Context context, String key) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        return recommendPrefs.getBoolean(key, false);
    }

    public static String getBusinessString(Context context, String key) {
        if (businessPrefs == null)
            businessPrefs = context.getSharedPreferences("bravatro_recommend_business", Context.MODE_PRIVATE);
        // Missing keys give an empty string, never null, so callers can call String methods on the
        // result directly.
        return businessPrefs.getString(key, "");
    }

    public static int getInt(Context context, String key) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        return recommendPrefs.getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        return recommendPrefs.getLong(key, 0);
    }

    public static String getString(Context context, String key) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        return recommendPrefs.getString(key, "");
    }

    public static void remove(Context context, String key) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called next already sees the change.
        recommendPrefs.edit().remove(key).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        recommendPrefs.edit().putBoolean(key, value).apply();
    }

    public static void putBusinessString(Context context, String key, String value) {
        if (businessPrefs == null)
            businessPrefs = context.getSharedPreferences("bravatro_recommend_business", Context.MODE_PRIVATE);
        businessPrefs.edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        recommendPrefs.edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        recommendPrefs.edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        if (recommendPrefs == null)
            recommendPrefs = context.getSharedPreferences("bravatro_recommend", Context.MODE_PRIVATE);
        // Same apply() behaviour as remove; FinClipStorageApi stores applet values through here,
        // so they share the main file.
        recommendPrefs.edit().putString(key, value).apply();
    }

}
