package com.syvonix.lib.applet.api.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.main.host.AppHost;
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView;
import com.syvonix.lib.applet.pagecontainer.PageCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServerRule;

/**
 * Canvases as a launched applet drives them through its host's API manager: offscreen ones created,
 * drawn with the legacy command list (drawCanvas sync, then its async answer) and exported as a
 * file; a page's 2D canvas, inserted by the page, drawn with the 2D context's action list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasModuleTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private AppHost host;
    private ApisManager apis;

    @Before
    public void setUp() throws Exception {
        host = TestApplets.launch(stub.server, "canvasApp", "ServiceJSBridge.publish('custom_event_serviceReady', {});").getAppHost();
        apis = host.getApisManager();
    }

    private ServiceHost.Answer call(String event, String params) {
        ServiceHost.Answer answer = new ServiceHost.Answer();
        apis.invoke(event, params, answer);
        return answer;
    }

    /** drawCanvas as the applet sends it: synchronously, then for its answer. */
    private ServiceHost.Answer draw(String canvasId, boolean reserve, String actions) {
        String params = "{\"canvasId\":\"" + canvasId + "\",\"reserve\":" + reserve + ",\"actions\":" + actions + "}";
        apis.invokeSync("drawCanvas", params);
        return call("drawCanvas", params);
    }

    @Test
    public void aCommandListDrawsTheOffscreenCanvasWhosePngHasItsPixels() throws Exception {
        assertNull(call("invokeCanvasApi", "{\"method\":\"createOffscreenCanvas\",\"canvasId\":\"off1\",\"width\":100,\"height\":100}").failure);
        ServiceHost.Answer drawn = draw("off1", false, "[{\"method\":\"setFillStyle\",\"data\":[\"#ff0000\"]},"
                + "{\"method\":\"fillRect\",\"data\":[0,0,50,50]},"
                + "{\"method\":\"setStrokeStyle\",\"data\":[\"rgba(0, 0, 255, 1)\"]},"
                + "{\"method\":\"setLineWidth\",\"data\":[4]},"
                + "{\"method\":\"beginPath\",\"data\":[]},"
                + "{\"method\":\"arc\",\"data\":[75,75,20,0,6.2832,false]},"
                + "{\"method\":\"stroke\",\"data\":[]}]");
        assertEquals("drawCanvas:ok", drawn.success.getString("errMsg"));
        // reserve keeps what is drawn and the fill style
        draw("off1", true, "[{\"method\":\"fillRect\",\"data\":[60,0,10,10]}]");

        ServiceHost.Answer exported = call("invokeCanvasApi", "{\"method\":\"canvasToTempFilePath\",\"canvasId\":\"off1\",\"fileType\":\"png\"}");
        String path = exported.success.getString("tempFilePath");
        assertTrue(path, path.startsWith("finfile://tmp_") && path.endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(host.getAppConfig().getLocalFile(host.getActivity(), path).getPath());
        assertEquals(100, png.getWidth());
        assertEquals(Color.RED, png.getPixel(25, 25));
        assertEquals(Color.BLUE, png.getPixel(75, 55));   // top of the circle
        assertEquals(Color.TRANSPARENT, png.getPixel(75, 75));   // stroked, not filled
        assertEquals(Color.RED, png.getPixel(65, 5));
        assertEquals(Color.TRANSPARENT, png.getPixel(95, 5));
    }

    @Test
    public void aPagesCanvasDrawsA2DSequenceWhoseGradientAndStrokeTheClipCuts() throws Exception {
        PageCore page = host.currentPage().getPageCore();
        page.invokeHandler(page.getPageWebView(), "insertCanvas",
                "{\"canvasId\":\"c2d\",\"position\":{\"left\":0,\"top\":0,\"width\":100,\"height\":100}}", "cb1");

        ServiceHost.Answer drawn = draw("c2d", false, "["
                + "{\"method\":\"clip\",\"data\":[{\"method\":\"rect\",\"data\":[0,0,50,100]}]},"
                + "{\"method\":\"setFillStyle\",\"data\":[\"linear\",[0,0,100,0],[[0,[255,0,0,255]],[1,[0,0,255,255]]]]},"
                + "{\"method\":\"fillPath\",\"data\":[{\"method\":\"rect\",\"data\":[0,0,100,100]}]},"
                + "{\"method\":\"setStrokeStyle\",\"data\":[\"normal\",[0,255,0,255]]},"
                + "{\"method\":\"setLineWidth\",\"data\":[4]},"
                + "{\"method\":\"strokePath\",\"data\":[{\"method\":\"moveTo\",\"data\":[10,90]},{\"method\":\"lineTo\",\"data\":[90,90]}]}"
                + "]");
        assertEquals("drawCanvas:ok", drawn.success.getString("errMsg"));

        Canvas2DView view = page.findViewWithTag("c2d");
        Bitmap bitmap = view.getBitmap();
        int left = bitmap.getPixel(5, 50);
        int middle = bitmap.getPixel(45, 50);
        // the gradient runs from red to blue across the canvas
        assertTrue(Integer.toHexString(left), Color.red(left) > 230 && Color.blue(left) < 25);
        assertTrue(Integer.toHexString(middle), Color.red(middle) > Color.blue(middle) && Color.blue(middle) > 90);
        assertEquals(Color.GREEN, bitmap.getPixel(20, 90));
        // the clip keeps both the fill and the line out of the right half
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(75, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(80, 90));
    }

    @Test
    public void aCommandTheCanvasDoesNotKnowAnswersTheFailure() throws Exception {
        call("invokeCanvasApi", "{\"method\":\"createOffscreenCanvas\",\"canvasId\":\"off1\",\"width\":10,\"height\":10}");

        ServiceHost.Answer answer = draw("off1", false, "[{\"method\":\"fly\",\"data\":[]}]");
        assertNull(answer.success);
        assertEquals("drawCanvas:fail unsupported method: fly", answer.failure.getString("errMsg"));
        // an async drawCanvas without its sync call has no result to answer with
        assertNotNull(call("drawCanvas", "{\"canvasId\":\"off1\"}").failure);
    }

    @Test
    public void anEmptyLineDashOfTheCommandListGoesBackToASolidLine() throws Exception {
        call("invokeCanvasApi", "{\"method\":\"createOffscreenCanvas\",\"canvasId\":\"off1\",\"width\":100,\"height\":100}");
        draw("off1", false, "[{\"method\":\"setStrokeStyle\",\"data\":[\"#000000\"]},"
                + "{\"method\":\"setLineWidth\",\"data\":[4]},"
                + "{\"method\":\"setLineDash\",\"data\":[[10,10],0]},"
                + "{\"method\":\"strokeRect\",\"data\":[10,10,80,20]},"
                + "{\"method\":\"setLineDash\",\"data\":[[],0]},"
                + "{\"method\":\"strokeRect\",\"data\":[10,50,80,20]}]");

        String path = call("invokeCanvasApi", "{\"method\":\"canvasToTempFilePath\",\"canvasId\":\"off1\",\"fileType\":\"png\"}")
                .success.getString("tempFilePath");
        Bitmap png = BitmapFactory.decodeFile(host.getAppConfig().getLocalFile(host.getActivity(), path).getPath());
        assertEquals(Color.TRANSPARENT, png.getPixel(25, 10));   // a gap of the dash
        assertEquals(Color.BLACK, png.getPixel(25, 50));
    }

    @Test
    public void getImageDataOfAPagesCanvasWithANullWidthAnswersThatItHasNone() throws Exception {
        PageCore page = host.currentPage().getPageCore();
        page.invokeHandler(page.getPageWebView(), "insertCanvas",
                "{\"canvasId\":\"c2d\",\"position\":{\"left\":0,\"top\":0,\"width\":100,\"height\":100}}", "cb1");

        // the service's thread asks, as the applet does; the canvas is read on the main thread
        String[] answer = new String[1];
        Thread service = new Thread(() -> answer[0] = apis.invokeSync("drawCanvasSync",
                "{\"canvasId\":\"c2d\",\"method\":\"getImageData\",\"data\":{\"x\":0,\"y\":0,\"width\":null,\"height\":10}}"));
        service.start();
        TestApplets.waitFor(() -> !service.isAlive());
        assertEquals("drawCanvasSync:fail getImageData - No width or height", new JSONObject(answer[0]).getString("errMsg"));
    }

    @Test
    public void getImageDataOfACanvasThePageHasNotAnswersThatItIsNotFound() throws Exception {
        String[] answer = new String[1];
        Thread service = new Thread(() -> answer[0] = apis.invokeSync("drawCanvasSync",
                "{\"canvasId\":\"none\",\"method\":\"getImageData\",\"data\":{\"x\":0,\"y\":0,\"width\":10,\"height\":10}}"));
        service.start();
        TestApplets.waitFor(() -> !service.isAlive());
        assertEquals("{\"errMsg\":\"drawCanvasSync:fail getImageData - canvas not found\"}", answer[0]);
    }

    @Test
    public void canvasToTempFilePathOfACanvasThePageHasNotAnswersThatItIsNotFound() throws Exception {
        ServiceHost.Answer answer = call("invokeCanvasApi", "{\"method\":\"canvasToTempFilePath\",\"canvasId\":\"none\"}");
        assertNull(answer.success);
        assertEquals("{\"errMsg\":\"invokeCanvasApi:fail canvas not found\"}", String.valueOf(answer.failure));
    }

    @Test
    public void updatingACanvasWithSomeOfItsPositionKeepsTheRest() throws Exception {
        PageCore page = host.currentPage().getPageCore();
        page.invokeHandler(page.getPageWebView(), "insertCanvas",
                "{\"canvasId\":\"c2d\",\"position\":{\"left\":0,\"top\":0,\"width\":100,\"height\":100}}", "cb1");
        page.invokeHandler(page.getPageWebView(), "updateCanvas", "{\"canvasId\":\"c2d\",\"position\":{\"top\":30}}", "cb2");

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) page.findViewWithTag("c2d")).getLayoutParams();
        assertEquals(30, params.topMargin);
        assertEquals(100, params.width);
        assertEquals(100, params.height);
    }
}
