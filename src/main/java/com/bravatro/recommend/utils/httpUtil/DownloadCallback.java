/*
 * Callback contract for DownloadUtil.download: progress per chunk, then success or an error.
 */
package com.bravatro.recommend.utils.httpUtil;

import okhttp3.Response;

/**
 * 文件下载
 */
public interface DownloadCallback {
     /**
      * totalSize is the body's content length, which OkHttp reports as -1 when unknown.
      */
     public void onProgress(long totalSize,long downSize);
     public void onError(Throwable t);
     public void onSuccess(Response t);
}
