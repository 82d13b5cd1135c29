package com.bravatro.recommend.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravatro.recommend.utils.httpUtil.DownloadCallback;
import com.bravatro.recommend.utils.httpUtil.DownloadUtil;

import java.io.File;
import java.util.List;

import okhttp3.Response;

/**
 * 批量下载图片 / 视频等文件到指定目录，并通知媒体库
 */
public class FileSaver {

    public static void saveFiles(Activity activity, List<String> urls, String dir) {
        new File(dir).mkdirs();
        final int[] done = {0};
        for (String url : urls) {
            String name = AppUtils.substringAfterLast(url.split("\\?")[0], "/");
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            DownloadUtil.download(url, file.getAbsolutePath(), new DownloadCallback() {
                @Override
                public void onProgress(long totalSize, long downSize) {
                }

                @Override
                public void onError(Throwable t) {
                    activity.runOnUiThread(() -> ToastUtils.showIconToast(null, "保存失败"));
                }

                @Override
                public void onSuccess(Response t) {
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    activity.runOnUiThread(() -> {
                        if (++done[0] == urls.size()) {
                            ToastUtils.showIconToast(null, "已保存");
                        }
                    });
                }
            });
        }
    }
}
