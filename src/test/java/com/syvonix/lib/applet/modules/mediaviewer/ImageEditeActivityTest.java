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
import android.view.MotionEvent;
import android.view.View;

import com.syvonix.lib.applet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The image editor crops a picture to a fixed frame and hands back the saved crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditeActivityTest {

    @Test
    public void aFixedSquareCropKeepsTheMiddleOfAWideImage() throws Exception {
        ImageEditeActivity editor = openEditor(ImageEditeActivity.EDITE_MODE_FIXED_CROP, ImageEditeActivity.EDITE_FIXED_SIZE_1X1);
        editor.findViewById(R.id.iv_done).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Bitmap crop = savedImage(editor);
        assertEquals(100, crop.getWidth());
        assertEquals(100, crop.getHeight());
        int corner = crop.getPixel(2, 2);
        int centre = crop.getPixel(50, 50);
        assertTrue(Color.green(corner) > 200 && Color.red(corner) < 60 && Color.blue(corner) < 60);
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 60 && Color.blue(centre) < 60);
    }

    @Test
    public void aConfirmedFreeClipIsSavedAfterALaterEditIsCancelled() throws Exception {
        ImageEditeActivity editor = openEditor(ImageEditeActivity.EDITE_MODE_UNFIXED_CROP, "");
        // turned a quarter and confirmed into the preview, then edited again and cancelled
        editor.findViewById(R.id.iv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.iv_rotate).performClick();
        editor.findViewById(R.id.iv_done).performClick();
        editor.findViewById(R.id.iv_edit).performClick();
        editor.findViewById(R.id.iv_cancel).performClick();
        editor.findViewById(R.id.tv_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Bitmap clip = savedImage(editor);
        assertEquals(100, clip.getWidth());
        assertEquals(200, clip.getHeight());
    }

    @Test
    public void liftingOneOfTwoFingersLeavesTheImageWhereItWas() throws Exception {
        ImageEditeActivity editor = openEditor(ImageEditeActivity.EDITE_MODE_FIXED_CROP, ImageEditeActivity.EDITE_FIXED_SIZE_1X1);

        // two fingers down, the first lifted, the second held where it was
        View clip = editor.findViewById(R.id.image_clip);
        float y = clip.getHeight() / 2f, first = clip.getWidth() / 4f, second = clip.getWidth() * 3 / 4f;
        clip.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, y, first));
        clip.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, first, second));
        clip.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, y, first, second));
        clip.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, y, -1, second));
        clip.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, y, -1, second));
        editor.findViewById(R.id.iv_done).performClick();

        int corner = savedImage(editor).getPixel(2, 2);
        assertTrue(Color.green(corner) > 200 && Color.red(corner) < 60 && Color.blue(corner) < 60);
    }

    private static File cacheDir() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited");
    }

    /** The editor opened as ImageEditeActivity.start opens it, on a 200 x 100 picture: red, then green in the middle 100 x 100, then blue. */
    private static ImageEditeActivity openEditor(String mode, String cropScale) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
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
        cacheDir().mkdirs();

        Intent intent = new Intent(app, ImageEditeActivity.class)
                .putExtra(ImageEditeActivity.EXTRA_APP_ID, "app1")
                .putExtra(ImageEditeActivity.EXTRA_FILE_PATH, picture.getPath())
                .putExtra(ImageEditeActivity.EXTRA_IMG_FILE_CACHE_DIR, cacheDir().getPath())
                .putExtra(ImageEditeActivity.EXTRA_IMG_EDITE_MODE, mode)
                .putExtra(ImageEditeActivity.EXTRA_IMG_CROP_SCALE, cropScale);
        return Robolectric.buildActivity(ImageEditeActivity.class, intent).setup().get();
    }

    /** The image that the editor handed back as its result. */
    private static Bitmap savedImage(ImageEditeActivity editor) {
        String saved = shadowOf(editor).getResultIntent().getStringExtra(ImageEditeActivity.EXTRA_TEMP_FILE_PATH);
        assertTrue(saved, saved.startsWith("finfile://"));
        return BitmapFactory.decodeFile(new File(cacheDir(), saved.substring("finfile://".length())).getPath());
    }

    /** A touch of the pointers with ids 0.. (a negative x: that finger is not down). */
    private static MotionEvent touch(int action, float y, float... xs) {
        List<MotionEvent.PointerProperties> properties = new ArrayList<>();
        List<MotionEvent.PointerCoords> coords = new ArrayList<>();
        for (int id = 0; id < xs.length; id++) {
            if (xs[id] < 0) continue;
            MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
            p.id = id;
            properties.add(p);
            MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
            c.x = xs[id];
            c.y = y;
            coords.add(c);
        }
        return MotionEvent.obtain(0, 0, action, properties.size(), properties.toArray(new MotionEvent.PointerProperties[0]),
                coords.toArray(new MotionEvent.PointerCoords[0]), 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
