package com.bravatro.recommend.utils.httpUtil;

import com.bravatro.recommend.util.Logger;

import g.c0;
import g.e0;
import g.g0;
import g.h0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DownloadUtil {
    /**
     * Shared by all downloads; call holds only the most recently started request.
     */
    private static c0 client;
    private static g.f_2 call;

    static {
        c0.a_2 build = new c0.a_2();
        // Each of the three builder settings uses the same 30 seconds.
        build.e(30, TimeUnit.SECONDS);
        build.S(30, TimeUnit.SECONDS);
        build.P(30, TimeUnit.SECONDS);
        client = build.c();
    }

    /**
     * Runs asynchronously. Only status 200 leads to onProgress and onSuccess.
     */
    public static void download(final String val, final String path, final DownloadCallback callback) {
        Logger.d("Path: " + path);
        e0.a_2 builder = new e0.a_2();
        builder.p(val);
        final e0 request = builder.b();
        call = client.a(request);
        call.b(new g.g_2() {
            @Override
            public void onFailure(g.f_2 call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(g.f_2 call, g0 response) throws IOException {
                if (response.e() == 200) {
                    h0 body = response.a();
                    long saveLength = 0;
                    // A 10240-byte buffer gives one onProgress per read, so a 1 MiB body takes at
                    // least 103 calls.
                    byte[] buf = new byte[10240];
                    InputStream is = body.byteStream();
                    long total = body.contentLength();
                    // Any existing file at path is overwritten.
                    FileOutputStream fos = new FileOutputStream(new File(path));
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        saveLength += len;
                        callback.onProgress(total, saveLength);
                    }
                    callback.onSuccess(response);
                }
            }
        });
    }

    public static void release() {
    }
}
