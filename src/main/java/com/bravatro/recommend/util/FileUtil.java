package com.bravatro.recommend.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * 文档：已下载则直接打开，否则先下载到缓存目录再打开；Uri 转本地路径
 */
public class FileUtil {

    public static void openOrDownloadFile(Activity activity, String url, String fileName) {
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "files");
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists() && file.length() > 0) {
            openFile(activity, file);
            return;
        }
        ToastUtils.showIconToast(null, "文件下载中...");
        DownloadUtil.download(url, file.getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onProgress(long totalSize, long downSize) {
            }

            @Override
            public void onError(Throwable t) {
                activity.runOnUiThread(() -> ToastUtils.showIconToast(null, "文件下载失败"));
            }

            @Override
            public void onSuccess(Response t) {
                activity.runOnUiThread(() -> openFile(activity, file));
            }
        });
    }

    private static void openFile(Activity activity, File file) {
        String ext = AppUtils.getFileExtension(file.getName()).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showIconToast(null, "未找到可打开该文件的应用");
        }
    }

    /** file:// 直接取路径；content:// 复制到缓存目录后返回副本路径 */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String display = new File(cursor.getString(0)).getName();
                if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                    name = display;
                }
            }
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException | NullPointerException e) {
            return "";
        }
        return copy.getAbsolutePath();
    }
}
