package com.syvonix.lib.applet.modules.mediaviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.syvonix.lib.applet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The image editor crops a picture to a fixed frame and hands back the saved crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditeActivityTest {

    @Test
    public void aFixedSquareCropKeepsTheMiddleOfAWideImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 200 x 100: red, then green in the middle 100 x 100, then blue
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wide);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 50, 100, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(50, 0, 150, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(150, 0, 200, 100, paint);
        File picture = new File(app.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cacheDir = new File(app.getCacheDir(), "edited");
        cacheDir.mkdirs();

        Intent intent = new Intent(app, ImageEditeActivity.class)
                .putExtra(ImageEditeActivity.EXTRA_APP_ID, "app1")
                .putExtra(ImageEditeActivity.EXTRA_FILE_PATH, picture.getPath())
                .putExtra(ImageEditeActivity.EXTRA_IMG_FILE_CACHE_DIR, cacheDir.getPath())
                .putExtra(ImageEditeActivity.EXTRA_IMG_EDITE_MODE, ImageEditeActivity.EDITE_MODE_FIXED_CROP)
                .putExtra(ImageEditeActivity.EXTRA_IMG_CROP_SCALE, ImageEditeActivity.EDITE_FIXED_SIZE_1X1);
        ImageEditeActivity editor = Robolectric.buildActivity(ImageEditeActivity.class, intent).setup().get();
        editor.findViewById(R.id.iv_done).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String saved = shadowOf(editor).getResultIntent().getStringExtra(ImageEditeActivity.EXTRA_TEMP_FILE_PATH);
        assertTrue(saved, saved.startsWith("finfile://"));
        Bitmap crop = BitmapFactory.decodeFile(new File(cacheDir, saved.substring("finfile://".length())).getPath());
        assertEquals(100, crop.getWidth());
        assertEquals(100, crop.getHeight());
        int corner = crop.getPixel(2, 2);
        int centre = crop.getPixel(50, 50);
        assertTrue(Color.green(corner) > 200 && Color.red(corner) < 60 && Color.blue(corner) < 60);
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 60 && Color.blue(centre) < 60);
    }

    @Test
    public void aConfirmedFreeClipIsSavedAfterALaterEditIsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cacheDir = new File(app.getCacheDir(), "edited");
        cacheDir.mkdirs();

        Intent intent = new Intent(app, ImageEditeActivity.class)
                .putExtra(ImageEditeActivity.EXTRA_APP_ID, "app1")
                .putExtra(ImageEditeActivity.EXTRA_FILE_PATH, picture.getPath())
                .putExtra(ImageEditeActivity.EXTRA_IMG_FILE_CACHE_DIR, cacheDir.getPath())
                .putExtra(ImageEditeActivity.EXTRA_IMG_EDITE_MODE, ImageEditeActivity.EDITE_MODE_UNFIXED_CROP);
        ImageEditeActivity editor = Robolectric.buildActivity(ImageEditeActivity.class, intent).setup().get();
        // turned a quarter and confirmed into the preview, then edited again and cancelled
        editor.findViewById(R.id.iv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.iv_rotate).performClick();
        editor.findViewById(R.id.iv_done).performClick();
        editor.findViewById(R.id.iv_edit).performClick();
        editor.findViewById(R.id.iv_cancel).performClick();
        editor.findViewById(R.id.tv_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String saved = shadowOf(editor).getResultIntent().getStringExtra(ImageEditeActivity.EXTRA_TEMP_FILE_PATH);
        Bitmap clip = BitmapFactory.decodeFile(new File(cacheDir, saved.substring("finfile://".length())).getPath());
        assertEquals(100, clip.getWidth());
        assertEquals(200, clip.getHeight());
    }
}
