// Stand-in for uCrop (not served): no crop screen; start() passes the picked image through
// uncropped: it copies the source to the destination and answers the fragment's
// onActivityResult with the destination (extra "output") and the image size, as a finished
// crop does; a failed copy answers 96 with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    private static final int RESULT_ERROR = 96;
    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
    }

    public void start(Activity activity, final Fragment fragment, final int requestCode) {
        final Intent data = new Intent();
        int resultCode;
        try {
            ContentResolver resolver = activity.getContentResolver();
            try (InputStream in = open(resolver, source); OutputStream out = create(resolver, destination)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(resolver, destination)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            data.putExtra("com.yalantis.ucrop.ImageWidth", bounds.outWidth);
            data.putExtra("com.yalantis.ucrop.ImageHeight", bounds.outHeight);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            data.putExtra("com.yalantis.ucrop.Error", e);
            resultCode = RESULT_ERROR;
        }
        final int result = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, result, data);
            }
        });
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return new FileInputStream(uri.getPath());
        InputStream in = resolver.openInputStream(uri);
        if (in == null) throw new IOException("cannot read " + uri);
        return in;
    }

    private static OutputStream create(ContentResolver resolver, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            return new FileOutputStream(file);
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) throw new IOException("cannot write " + uri);
        return out;
    }

    /** The crop screen's settings; with no crop screen they change nothing. */
    public static class Options {
        public void setImageToCropBoundsAnimDuration(int duration) {
        }

        public void setCompressionQuality(int quality) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setCropFrameStrokeWidth(int width) {
        }

        public void setCropFrameColor(int color) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setMaxScaleMultiplier(float multiplier) {
        }

        public void setToolbarTitle(String title) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
