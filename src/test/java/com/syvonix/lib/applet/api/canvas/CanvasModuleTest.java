package com.syvonix.lib.applet.api.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.main.host.AppHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServerRule;

/**
 * Offscreen canvases as a launched applet drives them through its host's API manager: created,
 * drawn with the legacy command list (drawCanvas sync, then its async answer) and exported as a file.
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
    private ServiceHost.Answer draw(boolean reserve, String actions) {
        String params = "{\"canvasId\":\"off1\",\"reserve\":" + reserve + ",\"actions\":" + actions + "}";
        apis.invokeSync("drawCanvas", params);
        return call("drawCanvas", params);
    }

    @Test
    public void aCommandListDrawsTheOffscreenCanvasWhosePngHasItsPixels() throws Exception {
        assertNull(call("invokeCanvasApi", "{\"method\":\"createOffscreenCanvas\",\"canvasId\":\"off1\",\"width\":100,\"height\":100}").failure);
        ServiceHost.Answer drawn = draw(false, "[{\"method\":\"setFillStyle\",\"data\":[\"#ff0000\"]},"
                + "{\"method\":\"fillRect\",\"data\":[0,0,50,50]},"
                + "{\"method\":\"setStrokeStyle\",\"data\":[\"rgba(0, 0, 255, 1)\"]},"
                + "{\"method\":\"setLineWidth\",\"data\":[4]},"
                + "{\"method\":\"beginPath\",\"data\":[]},"
                + "{\"method\":\"arc\",\"data\":[75,75,20,0,6.2832,false]},"
                + "{\"method\":\"stroke\",\"data\":[]}]");
        assertEquals("drawCanvas:ok", drawn.success.getString("errMsg"));
        // reserve keeps what is drawn and the fill style
        draw(true, "[{\"method\":\"fillRect\",\"data\":[60,0,10,10]}]");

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
    public void aCommandTheCanvasDoesNotKnowAnswersTheFailure() throws Exception {
        call("invokeCanvasApi", "{\"method\":\"createOffscreenCanvas\",\"canvasId\":\"off1\",\"width\":10,\"height\":10}");

        ServiceHost.Answer answer = draw(false, "[{\"method\":\"fly\",\"data\":[]}]");
        assertNull(answer.success);
        assertEquals("drawCanvas:fail unsupported method: fly", answer.failure.getString("errMsg"));
        // an async drawCanvas without its sync call has no result to answer with
        assertNotNull(call("drawCanvas", "{\"canvasId\":\"off1\"}").failure);
    }
}
