/*
 * Compresses a batch of picked images with Luban and reports each result through the callback,
 * keyed by the source entry. On success the callback gets the compressed file's absolute path, and
 * on error it gets null. Images under targetSize are left uncompressed by Luban.
 */
package com.bravatro.recommend.image;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.OnNewCompressListener;

public class LubanCompressEngine implements CompressFileEngine {
    /**
     * Threshold in kilobytes for Luban's ignoreBy. The default 3*1024 is 3072 KB, which is 3 MB.
     */
    public int targetSize = 3*1024;

    public LubanCompressEngine() {
    }

    public LubanCompressEngine(int targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> imageList, OnKeyValueResultCallbackListener callback) {
        top.zibin.luban.Luban.Builder builder = top.zibin.luban.Luban.with(context);
        builder.load(imageList);
        builder.ignoreBy(targetSize);
        builder.setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String key, File file) {
                if (callback != null) {
                    callback.onCallback(key, file.getAbsolutePath());
                }
            }

            @Override
            public void onError(String key, Throwable throwable) {
                if (callback != null) {
                    callback.onCallback(key, null);
                }
            }
        });
        // launch starts the work and results arrive later through the listener, so onStartCompress
        // returns before any callback.
        builder.launch();
    }

}
