package com.syvonix.lib.applet.page.components.canvas._2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A 2D context's call sequence, as CanvasModule hands a drawCanvas action list to the page's
 * canvas view (newDrawEvent), drawn for real, and exported as canvasToTempFilePath does (the
 * gradient and clip go through the API manager in CanvasModuleTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Canvas2DContextTest {

    private static Canvas2DView canvasOnAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        Canvas2DView view = new Canvas2DView(activity, "c2d");
        page.addView(view, new FrameLayout.LayoutParams(100, 100));
        return view;
    }

    @Test
    public void anArcToBetweenTwoLinesRoundsTheCorner() throws Exception {
        Canvas2DView view = canvasOnAPage();
        view.getCanvasContext().newDrawEvent(new JSONArray("["
                + "{\"method\":\"setStrokeStyle\",\"data\":[\"normal\",[0,0,0,255]]},"
                + "{\"method\":\"setLineWidth\",\"data\":[2]},"
                + "{\"method\":\"strokePath\",\"data\":[{\"method\":\"moveTo\",\"data\":[10,10]},"
                + "{\"method\":\"arcTo\",\"data\":[90,10,90,90,40]},{\"method\":\"lineTo\",\"data\":[90,90]}]}"
                + "]"), false);

        Bitmap bitmap = view.getBitmap();
        // the line runs to the tangent point (50, 10), the quarter circle around (50, 50) to (90, 50)
        assertEquals(255, Color.alpha(bitmap.getPixel(30, 10)));
        assertEquals(255, Color.alpha(bitmap.getPixel(78, 22)));
        assertEquals(0, Color.alpha(bitmap.getPixel(88, 10)));
        assertEquals(255, Color.alpha(bitmap.getPixel(90, 70)));
    }

    @Test
    public void canvasToTempFilePathWritesThePngOfWhatIsDrawn() throws Exception {
        Canvas2DView view = canvasOnAPage();
        view.getCanvasContext().newDrawEvent(new JSONArray("["
                + "{\"method\":\"setFillStyle\",\"data\":[\"normal\",[0,0,255,255]]},"
                + "{\"method\":\"fillPath\",\"data\":[{\"method\":\"rect\",\"data\":[0,0,50,100]}]}"
                + "]"), false);

        File dir = new File(view.getContext().getCacheDir(), "canvasTemp");
        AtomicReference<File> written = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        view.getCanvasContext().canvasToTempFilePath(dir, 0f, 0f, 100f, 100f, 20, 20, "png", 1f,
                file -> { written.set(file); return kotlin.Unit.INSTANCE; },
                t -> { failed.set(t); return kotlin.Unit.INSTANCE; });
        long end = System.currentTimeMillis() + 5000;
        while (written.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(null, failed.get());
        assertTrue(written.get().getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(written.get().getPath());
        assertEquals(20, png.getWidth());
        assertEquals(Color.BLUE, png.getPixel(4, 10));
        assertEquals(Color.TRANSPARENT, png.getPixel(15, 10));
    }

    @Test
    public void anEmptyLineDashGoesBackToASolidLine() throws Exception {
        Canvas2DView view = canvasOnAPage();
        view.getCanvasContext().newDrawEvent(new JSONArray("["
                + "{\"method\":\"setStrokeStyle\",\"data\":[\"normal\",[0,0,0,255]]},"
                + "{\"method\":\"setLineWidth\",\"data\":[4]},"
                + "{\"method\":\"setLineDash\",\"data\":[[10,10],0]},"
                + "{\"method\":\"strokePath\",\"data\":[{\"method\":\"moveTo\",\"data\":[0,20]},{\"method\":\"lineTo\",\"data\":[100,20]}]},"
                + "{\"method\":\"setLineDash\",\"data\":[[],0]},"
                + "{\"method\":\"strokePath\",\"data\":[{\"method\":\"moveTo\",\"data\":[0,60]},{\"method\":\"lineTo\",\"data\":[100,60]}]}"
                + "]"), false);

        Bitmap bitmap = view.getBitmap();
        assertEquals(0, Color.alpha(bitmap.getPixel(15, 20)));   // a gap of the dash
        assertEquals(255, Color.alpha(bitmap.getPixel(15, 60)));
    }

    @Test
    public void aClockwiseArcWhoseEndIsBeforeItsStartTurnsClockwise() throws Exception {
        Canvas2DView view = canvasOnAPage();
        // from the top (3/2 pi) to the bottom (1/2 pi), clockwise: by the right
        view.getCanvasContext().newDrawEvent(new JSONArray("["
                + "{\"method\":\"setLineWidth\",\"data\":[4]},"
                + "{\"method\":\"strokePath\",\"data\":[{\"method\":\"arc\",\"data\":[50,50,30,4.712389,1.570796,false]}]}"
                + "]"), false);

        Bitmap bitmap = view.getBitmap();
        assertEquals(255, Color.alpha(bitmap.getPixel(80, 50)));
        assertEquals(0, Color.alpha(bitmap.getPixel(20, 50)));
    }

    @Test
    public void aLinearGradientHoldsItsEndColorPastItsEndPoint() throws Exception {
        Canvas2DView view = canvasOnAPage();
        view.getCanvasContext().newDrawEvent(new JSONArray("["
                + "{\"method\":\"setFillStyle\",\"data\":[\"linear\",[0,0,50,0],[[0,[255,0,0,255]],[1,[0,0,255,255]]]]},"
                + "{\"method\":\"fillPath\",\"data\":[{\"method\":\"rect\",\"data\":[0,0,100,100]}]}"
                + "]"), false);

        int pastTheEnd = view.getBitmap().getPixel(60, 50);
        assertTrue(Integer.toHexString(pastTheEnd), Color.blue(pastTheEnd) > 230 && Color.red(pastTheEnd) < 25);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void getImageDataReachingPastTheEdgeOfAScaledCanvasGivesWhatIsInside() throws Exception {
        Canvas2DView view = canvasOnAPage();
        view.getCanvasContext().newDrawEvent(new JSONArray("["
                + "{\"method\":\"setFillStyle\",\"data\":[\"normal\",[255,0,0,255]]},"
                + "{\"method\":\"fillPath\",\"data\":[{\"method\":\"rect\",\"data\":[0,0,100,100]}]}"
                + "]"), false);
        view.getBitmap();

        // the drawing is 25 units wide here (100 px at 4 px a unit)
        Canvas2DContext.ImageData data = view.getCanvasContext().getImageData(20, 0, 10, 5);
        assertEquals(5, data.getWidth());
        assertEquals(5, data.getHeight());
        assertEquals((byte) 255, data.getBytes()[0]);
    }

    @Test
    public void putImageDataWithADirtyOffsetDrawsTheDirtyPartInPlace() throws Exception {
        Canvas2DView view = canvasOnAPage();
        byte[] red = new byte[10 * 10 * 4];
        for (int i = 0; i < red.length; i += 4) {
            red[i] = (byte) 255;
            red[i + 3] = (byte) 255;
        }
        view.getCanvasContext().putImageData(red, 10, 10, 0f, 0f, 5, 0, 5, 10);

        Bitmap bitmap = view.getBitmap();
        assertEquals(Color.RED, bitmap.getPixel(7, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(2, 5));
    }
}
