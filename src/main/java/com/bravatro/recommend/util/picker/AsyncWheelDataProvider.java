/*
 * Loads address-picker data off the main thread. The parser runs on a fresh single-thread
 * executor, and the resulting province list is posted back to the main looper through
 * PickerDataCallbackTask, so the receiver is called on the main thread.
 */
package com.bravatro.recommend.util.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.gzuliyujiang.wheelpicker.contract.AddressLoader;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.bravatro.recommend.base.app.ApiHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncWheelDataProvider implements AddressLoader {

    public AsyncWheelDataProvider(Context applicationContext) {
    }

    @Override
    public void loadJson(final com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver callback, final com.github.gzuliyujiang.wheelpicker.contract.AddressParser dataProvider) {
        // Each call makes its own executor. Calling shutdown right after execute lets the queued
        // job finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // If parsing or posting throws, the exception is swallowed and the receiver is never
            // called.
            try {
                final List<ProvinceEntity> items = dataProvider.parseData(ApiHelper.toJsonBody(null));
                new Handler(Looper.getMainLooper()).post(new PickerDataCallbackTask(AsyncWheelDataProvider.this, callback, items));
            } catch (Exception e) {
            }
        });
        executor.shutdown();
    }
}
