/*
 * Builds, once per process, a table of three candidate media cache directories keyed by location
 * type. The three locations are the app's internal files directory, the parent of the app-specific
 * external "sdcard" directory, and an "alipay" folder on shared external storage. getPath appends
 * the media group subpath to each. The table is filled in the static initializer of a holder class
 * on the first getPaths call, and an entry is null when its location could not be resolved.
 * AutoStoragePathStrategy reads this table to choose what to clean.
 */
package com.alipay.xmedia.alipayadapter.cache.storagedir;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.xmedia.apmutils.cache.CacheDirUtils;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.common.biz.utils.MD5Utils;

import java.io.File;

class StoragePathUtils {
    public static final int PATH_EXTERNAL_SDCARD = 3;
    public static final int PATH_PRIVATE_INTERNAL = 1;
    public static final int PATH_PRIVATE_SDCARD = 2;

    private static final String TAG = "AutoStoragePathStrategy";

    private StoragePathUtils() {

    }

    /**
     * 功能等同 getPath 方法,只是取值的方式不同
     */
    public static SparseArray<String> getPaths() {
        // Returns the shared array itself, so any change a caller makes is seen by every later
        // caller.
        return InnerPath.mPathArray;
    }

    private static File getSdCardPath() {
        File rootDir;
        try {
            // Any exception from the Environment call yields null, and that entry is then stored
            // as null.
            rootDir = new File(Environment.getExternalStorageDirectory(), "alipay");
        } catch (Throwable e) {
            return null;
        }
        return rootDir;
    }

    private static File getAndroidDataPath() {
        Context instance = AppUtils.getApplicationContext();
        File rootDir = getESRootDirSafe(instance);
        // getExternalFilesDir("sdcard") ends in .../files/sdcard, and its parent .../files is
        // returned. Any other result gives null.
        if (rootDir != null && rootDir.getAbsolutePath().endsWith("sdcard")) {
            return rootDir.getParentFile();
        }
        return null;
    }

    private static File getInternalPath() {
        Context instance = AppUtils.getApplicationContext();
        return instance.getFilesDir();
    }

    private static File getESRootDirSafe(Context context) {
        // 获取外部目录时做异常保护
        File dir;
        try {
            dir = context.getExternalFilesDir("sdcard");
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
            return null;
        }
        return dir;
    }

    private static String getMediaGroup() {
        // The group is GROUP_ID plus a hash of the device manufacturer, or just GROUP_ID when the
        // hash comes back empty.
        String midDir = MD5Utils.getMD5String(Build.MANUFACTURER);
        String cacheDir = null;
        if (TextUtils.isEmpty(midDir)) {
            cacheDir = CacheDirUtils.GROUP_ID;
        } else {
            cacheDir = CacheDirUtils.GROUP_ID + File.separator + midDir;
        }
        return cacheDir;
    }

    private static String getPath(int pathType) {
        File file = null;
        String path = null;

        // An unknown type leaves file null, so the method logs and returns a null path.
        switch (pathType) {
            case PATH_PRIVATE_INTERNAL:
                file = getInternalPath();
                break;
            case PATH_PRIVATE_SDCARD:
                file = getAndroidDataPath();
                break;
            case PATH_EXTERNAL_SDCARD:
                file = getSdCardPath();
                break;
        }

        if (file != null) {
            file = new File(file, getMediaGroup());
        }
        if (file != null) {
            path = file.getAbsolutePath();
        }

        LoggerFactory.getTraceLogger().debug(TAG, "pathType>" + pathType + ",path=" + path);
        return path;
    }


    private static class InnerPath {
        private static SparseArray<String> mPathArray = new SparseArray<String>(3);

        static {
            // Each getPath runs exactly once. Null results are stored too, and doClean skips them
            // through its isEmpty check.
            mPathArray.put(PATH_EXTERNAL_SDCARD, getPath(PATH_EXTERNAL_SDCARD));
            mPathArray.put(PATH_PRIVATE_INTERNAL, getPath(PATH_PRIVATE_INTERNAL));
            mPathArray.put(PATH_PRIVATE_SDCARD, getPath(PATH_PRIVATE_SDCARD));
        }
    }
}
