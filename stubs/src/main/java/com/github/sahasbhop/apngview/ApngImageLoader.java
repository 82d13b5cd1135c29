// Stand-in for apng-view's ApngImageLoader (not served): fetches a PNG/APNG (through the served
// OkHttp) off the main thread and shows it in the view as an ApngDrawable, not yet playing.
package com.github.sahasbhop.apngview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApngImageLoader {
    private static ApngImageLoader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ApngImageLoader getInstance() {
        if (instance == null) instance = new ApngImageLoader();
        return instance;
    }

    public void displayImage(final String url, final ImageView imageView) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("HTTP " + response.code());
                    final ApngDrawable drawable = ApngDrawable.decode(imageView.getResources(), response.body().bytes());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                } catch (Exception e) {
                    Log.w("ApngImageLoader", "cannot show " + url, e);
                }
            }
        });
    }
}
