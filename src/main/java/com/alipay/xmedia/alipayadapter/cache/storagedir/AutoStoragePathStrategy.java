/*
 * Cleans up media cache directories other than the one the disk cache currently uses, and does
 * nothing when the cloud config switch is off. One instance exists, created through a holder
 * class. doClean walks the paths from StoragePathUtils, skips empty entries and the live cache
 * path, and deletes each remaining path recursively. It adds up the bytes of files that were
 * actually removed. At the top level of each directory, entries named "non_alipay" and names with
 * a non-empty dotted prefix are kept, while everything deeper is removed.
 */
package com.alipay.xmedia.alipayadapter.cache.storagedir;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.xmedia.alipayadapter.config.AlipayAdapterCloudConfig;
import com.alipay.xmedia.apmutils.cache.CacheDirUtils;
import com.alipay.xmedia.cache.api.clean.bean.APMAutoCleanParam;
import com.alipay.xmedia.cache.biz.clean.impl.auto.BaseAutoCleanStrategy;
import com.alipay.xmedia.common.biz.log.Logger;

import java.io.File;

public class AutoStoragePathStrategy extends BaseAutoCleanStrategy {
    private static final String TAG = "AutoStoragePathStrategy";

    private AutoStoragePathStrategy() {

    }

    public static AutoStoragePathStrategy getIns() {
        return InnerClass.ins;
    }

    private static class InnerClass {
        /**
         * Built when InnerClass is first touched by getIns, and the JVM makes that class
         * initialisation thread-safe.
         */
        private static AutoStoragePathStrategy ins = new AutoStoragePathStrategy();
    }

    @Override
    public long doClean(APMAutoCleanParam apmAutoCleanParam) {
        if (!AlipayAdapterCloudConfig.getConf().needCleanStorageDir()) {
            return 0;
        }
        long deleteSize = 0;
        try {
            String path = CacheDirUtils.getDiskCachePath();
            SparseArray<String> pathArray = StoragePathUtils.getPaths();
            for (int i = 0; i < pathArray.size(); i++) {
                String value = pathArray.valueAt(i);//获取value
                // Exact string comparison: only a path identical to the live cache path is spared.
                if (!TextUtils.isEmpty(value) && !value.equals(path)) {
                    deleteSize += deleteAllFiles(new File(value), true, "non_alipay");
                    // The logged deleteSize is the running total across paths, not the amount for
                    // this path alone.
                    Logger.D(TAG, "doClean path=" + value + ",use path =" + path + ",deleteSize=" + deleteSize);
                }
            }
        } catch (Throwable e) {
            // Any failure stops the sweep, but the bytes counted so far are still returned.
            Logger.E(TAG, e, "doClean>");
        }
        return deleteSize;
    }

    @Override
    public int priority() {
        return 100;
    }

    /**
     * 删除指定文件夹下所有文件和文件夹，保留指定的父目录下的子目录。
     *
     * @param file 要删除的文件或文件夹
     */
    private static long deleteAllFiles(File file, boolean firstDir, String... filter) {
        long deleteSize = 0;
        if (file != null) {
            //判断是否为文件，是则删除
            if (file.isFile() && file.exists()) {
                // Length is read before deleting and reset to 0 if delete fails, so only freed
                // bytes are counted.
                deleteSize = file.length();
                if (!file.delete()) {
                    deleteSize = 0;
                }
                return deleteSize;
                //否则是文件夹，递归调用
            } else if (file.isDirectory() && file.exists()) {
                File[] files = null;
                if ((files = file.listFiles()) != null && files.length > 0) {
                    for (File sonFile : files) {
                        // The recursive call passes no filter and firstDir false, so inFilter
                        // never excludes anything below the top level.
                        if (inFilter(sonFile.getName(), firstDir, filter)) {
                            continue;
                        }
                        //递归删除文件和目录
                        deleteSize += deleteAllFiles(sonFile, false);
                    }
                }
                //递归删除完指定的目录里面的文件和子目录后，删除指定的目录本身
                if ((files = file.listFiles()) != null && files.length == 0) {
                    file.delete();
                    return deleteSize;
                }
            }
        }
        return deleteSize;
    }

    /**
     * 是否在排除过滤之列
     */
    private static boolean inFilter(String name, boolean firstDir, String... filter) {
        // An empty or missing filter excludes nothing. This is also what disables the otherApp
        // check on recursive calls.
        if (TextUtils.isEmpty(name) || filter == null || filter.length <= 0) {
            return false;
        }
        for (int i = 0; i < filter.length; i++) {
            // For example, at the top level "com.example" splits into ["com","example"] and is
            // kept. ".nomedia" splits into ["","nomedia"] and is deleted unless it matches a
            // filter name.
            if (name.equals(filter[i]) || otherApp(firstDir, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean otherApp(boolean firstDir, String name) {
        if (!firstDir) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // Splits on a literal dot. "abc" gives one part and returns false.
        String[] subDir = name.split("\\.");

        if (subDir != null && subDir.length > 1 && !TextUtils.isEmpty(subDir[0])) {
            return true;
        }
        return false;
    }
}
