/*
 * Streams a URL to a file through one shared OkHttp client with 30-second connect, write and read
 * timeouts. download enqueues the request. On a 200 response, the body is copied in 10 KB chunks,
 * with onProgress after each chunk and then onSuccess, both on OkHttp's worker thread. Network
 * failures, non-200 statuses and write errors all go through onFailure, which posts onError to the
 * main thread.
 */
package com.bravatro.recommend.utils.httpUtil;

import android.os.Handler;
import android.os.Looper;

import com.bravatro.recommend.util.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DownloadUtil {
    private static OkHttpClient client;
    /**
     * Holds only the most recent call; each download overwrites it.
     */
    private static okhttp3.Call call;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Runs asynchronously. Only status 200 leads to onProgress and onSuccess; onError comes on the
     * main thread, where the callers close their loading and toast.
     */
    public static void download(final String url, final String path, final DownloadCallback callback) {
        Logger.d("Path: " + path);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        final Request request = builder.build();
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    long saveLength = 0;
                    byte[] buf = new byte[10240];
                    InputStream is = body.byteStream();
                    // -1 when the server sends no length, in which case progress has no known
                    // total.
                    long total = body.contentLength();
                    FileOutputStream fos = new FileOutputStream(new File(path));
                    int len;
                    try {
                        try {
                            // read may return fewer bytes than the buffer holds, so a 25,000-byte
                            // body gives at least three onProgress calls, the last reporting
                            // 25000.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                saveLength += len;
                                callback.onProgress(total, saveLength);
                            }
                            fos.flush();
                        } finally {
                            // Closing in finally frees the file handle even when a write fails,
                            // before the catch below reports the error.
                            fos.close();
                        }
                    } catch (IOException e) {
                        // The response is closed before reporting so its connection is released;
                        // the return keeps onSuccess from firing after an error.
                        response.close();
                        onFailure(call, e);
                        return;
                    }
                    callback.onSuccess(response);
                } else {
                    int code = response.code();
                    response.close();
                    // Reusing onFailure keeps this case on the main-thread onError path, e.g. a
                    // 404 arrives as "Unexpected response code 404".
                    onFailure(call, new IOException("Unexpected response code " + code));
                }
            }
        });
    }

    public static void release() {
    }
}
