package com.syvonix.lib.applet.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.syvonix.lib.applet.canvas.offscreen.CanvasEntry;
import com.syvonix.lib.applet.canvas.offscreen.OffscreenCanvas2D;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The legacy drawCanvas action list, as CanvasModule hands it to a canvas entry's context. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasContextDrawTest {

    private static JSONObject action(String method, Object... data) throws Exception {
        JSONArray array = new JSONArray();
        for (Object o : data) {
            array.put(o);
        }
        return new JSONObject().put("method", method).put("data", array);
    }

    private static JSONObject params(boolean reserve, JSONObject... actions) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject a : actions) {
            array.put(a);
        }
        return new JSONObject().put("canvasId", "c1").put("actions", array).put("reserve", reserve);
    }

    @Test
    public void aCommandListFillsARectAndStrokesAnArcIntoTheBitmap() throws Exception {
        // CanvasModule: createOffscreenCanvas registers it, drawCanvas draws through getCanvas(id)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CanvasSupport.getInstance(activity).createOffscreenCanvas("c1", 100, 100);
        CanvasEntry entry = CanvasSupport.getInstance(activity).getCanvas("c1");
        OffscreenCanvasContext context = entry.getCanvasContext();

        String fail = context.draw(params(false,
                action("setFillStyle", "#ff0000"),
                action("fillRect", 0, 0, 50, 50),
                action("setStrokeStyle", "rgba(0, 0, 255, 1)"),
                action("setLineWidth", 4),
                action("beginPath"),
                action("arc", 75, 75, 20, 0, 2 * Math.PI, false),
                action("stroke")));
        assertNull(fail);

        Bitmap bitmap = entry.getCanvas2D().getBitmap();
        assertEquals(Color.RED, bitmap.getPixel(25, 25));
        assertEquals(Color.BLUE, bitmap.getPixel(75, 55));   // top of the circle
        assertEquals(Color.BLUE, bitmap.getPixel(95, 75));   // its right side
        assertEquals(0, bitmap.getPixel(75, 75));            // stroked, not filled
        assertEquals(0, bitmap.getPixel(95, 5));

        // getImageData reads logical pixels
        Bitmap region = context.getImageData(0, 0, 60, 60).getBitmap();
        assertEquals(60, region.getWidth());
        assertEquals(Color.RED, region.getPixel(10, 10));

        // reserve keeps what is drawn and the styles; without it the canvas and its state start over
        assertNull(context.draw(params(true, action("fillRect", 60, 0, 10, 10))));
        assertEquals(Color.BLUE, bitmap.getPixel(75, 55));
        assertEquals(Color.RED, bitmap.getPixel(65, 5));
        assertNull(context.draw(params(false, action("fillRect", 60, 0, 10, 10))));
        assertEquals(0, bitmap.getPixel(25, 25));
        assertEquals(Color.BLACK, bitmap.getPixel(65, 5));
    }

    @Test
    public void aBadCommandAnswersItsFailureReason() throws Exception {
        OffscreenCanvasContext context = new OffscreenCanvasContext(new OffscreenCanvas2D(10f, 10f, 1f));

        // putImageData without imgData throws in its parser: the reason names the method
        String fail = context.draw(params(true, action("putImageData", new JSONObject().put("x", 0))));
        assertNotNull(fail);
        assertTrue(fail, fail.startsWith("putImageData - "));
        assertEquals("unsupported method: fly", context.draw(params(true, action("fly"))));
        assertEquals("actions is null", context.draw(new JSONObject().put("canvasId", "c1")));
    }
}
