/*
 * A process-wide key/value store over one private SharedPreferences file, with a 10-entry LRU
 * memory cache in front of it. init must run before getInstance returns anything but null. The
 * first name passed wins, and later init calls are ignored. String reads and writes hold a fair
 * lock so the cache and the file stay in step, while contains and remove go straight to the file.
 * Keys lose the store name before they reach the file, but the cache uses the full key with a
 * prefix.
 */
package com.bravatro.recommend.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.LruCache;

import com.bravatro.recommend.analytics.util.ErrorLogger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PreferenceStore {

    private SharedPreferences prefs;
    private String name;
    /**
     * Volatile so that the double-checked creation in create publishes a fully built instance.
     */
    private static volatile PreferenceStore instance;

    private MemoryCache cache;
    private String prefix = "sp";

    private Lock lock;


    @SuppressLint("CommitPrefEdits")
    private PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.name = name;
        cache = new MemoryCache(10);
        // A fair lock hands itself to waiting threads in arrival order.
        lock = new ReentrantLock(true);
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    private static PreferenceStore create(Context context, String name) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                // Checking again inside the monitor stops two racing threads from both building an
                // instance.
                if (instance == null) {
                    instance = new PreferenceStore(context, name);
                }
            }
        }
        return instance;
    }

    // Strips the store name from the key before it is used in the preferences
    private String strippedKey(final String key) {
        // replaceFirst treats the store name as a regex and removes its first match anywhere in
        // the key. For example, with the name analytics_file the key analytics_file_uid becomes
        // _uid.
        return key.replaceFirst(getName(), "");
    }

    public static void init(Context context, String name) {

        if (context == null) {
            throw new NullPointerException("Context、SAConfigOptions can not be null");
        }
        PreferenceStore.create(context, name);
    }


    /////////////////////////////////////////////////////////////

    @SuppressWarnings("ALL")
    public String getString(String key, String defaultValue) {
        lock.lock();
        try {
            // A cache hit skips the file. On a miss the file is read only when the key exists
            // there, so absent keys are never cached and defaultValue is never stored.
            String value = (String) cache.get(key);
            if (value == null) {
                if (contains(key)) {
                    value = prefs.getString(strippedKey(key), defaultValue);
                    cache.put(key, value);
                }
            }

            return value != null ? value : defaultValue;
        } catch (Exception ex) {
            ErrorLogger.error("RH.RHStoreManager", "get data failed," + "key = " + key,ex);
            return defaultValue;
        } finally {
            lock.unlock();
        }
    }

    public boolean contains(String key) {
        return prefs.contains(strippedKey(key));
    }


    public void remove(String key) {
        prefs.edit().remove(strippedKey(key)).apply();
    }

    public void putString(String key, String value) {
        lock.lock();
        try {
            // A null value deletes the key from both the file and the cache instead of storing
            // null.
            if (value == null) {
                remove(key);
                cache.evict(key);
            } else {
                // apply writes asynchronously, but the cache is updated at once, so later reads
                // under the lock see the new value immediately.
                prefs.edit().putString(strippedKey(key), value).apply();
                cache.put(key, value);
            }
        } catch (Exception ex) {
            ErrorLogger.error("RH.RHStoreManager", "save data failed," + "key = " + key + "value = " + value,ex);
        } finally {
            lock.unlock();
        }
    }
    public String getName() {
        return name;
    }
    /////////////////////////////////////////////////////////////
    private class MemoryCache {
        private LruCache<String, Object> lruCache;

        @SuppressLint("NewApi")
        public MemoryCache(int maxSize) {
            // Below API 12 lruCache stays null and every cache method does nothing, so all reads
            // fall through to the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                lruCache = new LruCache<>(maxSize);
            }
        }

        @SuppressLint("NewApi")
        Object get(String key) {
            Object value = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Prepends the outer prefix field, so cache keys are "sp" followed by the full
                // key.
                value = lruCache.get(prefix + key);
            }
            return value;
        }

        @SuppressLint("NewApi")
        void put(String key, Object value) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                lruCache.put(prefix + key, value);
            }
        }

        @SuppressLint("NewApi")
        void evict(String key) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                lruCache.remove(prefix + key);
            }
        }

    }
}
