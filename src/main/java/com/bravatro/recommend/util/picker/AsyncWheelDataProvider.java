package com.bravatro.recommend.util.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.gzuliyujiang.wheelpicker.a.a_2;
import com.github.gzuliyujiang.wheelpicker.b.i_2;
import com.bravatro.recommend.base.app.ApiHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncWheelDataProvider implements a_2 {

    public AsyncWheelDataProvider(Context applicationContext) {
    }

    @Override
    public void a(final com.github.gzuliyujiang.wheelpicker.a.c_2 callback, final com.github.gzuliyujiang.wheelpicker.a.b_2 dataProvider) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each call starts a new single-thread executor to load data off the main thread. If
        // loading throws, the exception is swallowed and the callback is never called.
        executor.execute(() -> {
            try {
                final List<i_2> items = dataProvider.a(ApiHelper.toJson2(null));
                // The result is posted to the main looper so the callback runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(new PickerDataCallbackTask(AsyncWheelDataProvider.this, callback, items));
            } catch (Exception e) {
            }
        });
    }
}
