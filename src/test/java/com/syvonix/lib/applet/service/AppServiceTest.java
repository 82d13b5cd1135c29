package com.syvonix.lib.applet.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.syvonix.lib.applet.api.ApisManager;
import com.syvonix.lib.applet.api.download.LocalIpApi;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.main.AppDataSource;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.FinAppletContainer;
import com.syvonix.lib.applet.page.NativeGlobal;
import com.syvonix.lib.applet.service.j2v8.J2V8AsyncEngine;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    /** The base library's part the test needs: the bridge's JavaScript side. */
    public static final String SERVICE_JS = "var ServiceJSBridge = (function () {\n"
            + "  var callbacks = {}, nextId = 1;\n"
            + "  return {\n"
            + "    invoke: function (event, params, callback) {\n"
            + "      var id = nextId++; callbacks[id] = callback;\n"
            + "      ServiceJSCore.invokeHandler(event, JSON.stringify(params), String(id));\n"
            + "    },\n"
            + "    invokeCallbackHandler: function (id, result) { var c = callbacks[id]; delete callbacks[id]; c(result); },\n"
            + "    publish: function (event, params) { ServiceJSCore.publishHandler(event, JSON.stringify(params), '[]'); }\n"
            + "  };\n"
            + "})();\n";

    @Rule
    public TemporaryFolder dirs = new TemporaryFolder();

    @Test
    public void serviceScriptCallsNativeApiAndItsTimerFires() throws Exception {
        File framework = dirs.newFolder("framework");
        File app = dirs.newFolder("app");
        write(new File(framework, "service.js"), SERVICE_JS);
        write(new File(app, "appservice.app.js"),
                "ServiceJSBridge.invoke('getLocalIPAddress', {}, function (res) {\n"
                        + "  var started = Date.now();\n"
                        + "  setTimeout(function () {\n"
                        + "    ServiceJSBridge.publish('custom_event_serviceReady', {answer: res.errMsg, waited: Date.now() - started});\n"
                        + "  }, 100);\n"
                        + "});\n");
        FinAppHomeActivity activity = Robolectric.buildActivity(FinAppHomeActivity.class).setup().get();
        FinAppInfo info = new FinAppInfo();
        info.setAppId("app1");
        boolean[] loaded = {false};
        activity.finAppletContainer = new FinAppletContainer(new AppDataSource(activity, info, framework, app), false, true,
                new FinAppletContainer.LoaderManager(() -> loaded[0] = true));
        ApisManager apis = new ApisManager();
        apis.registerApi(new LocalIpApi(activity));
        List<String[]> events = new ArrayList<>();

        AppService service = new AppService(activity, (event, params, ids) -> events.add(new String[]{event, params}), apis);
        service.loadService();
        waitFor(() -> !events.isEmpty());

        assertTrue(service.getJsEngine() instanceof J2V8AsyncEngine);
        assertTrue(loaded[0]);
        assertEquals(AppService.CUSTOM_EVENT_SERVICE_READY, events.get(0)[0]);
        JSONObject params = new JSONObject(events.get(0)[1]);
        assertEquals("getLocalIPAddress:ok", params.getString("answer"));
        assertTrue(params.getLong("waited") >= 100);
        assertTrue(service.isServiceReady());
        service.getJsEngine().onDestroy();
    }

    @Test
    public void webViewEngineOffersServiceCoreAndNativeGlobalToItsScripts() throws Exception {
        FinAppHomeActivity activity = Robolectric.buildActivity(FinAppHomeActivity.class).setup().get();
        FinAppInfo info = new FinAppInfo();
        info.setAppId("app1");
        activity.finAppletContainer = new FinAppletContainer(new AppDataSource(activity, info,
                dirs.newFolder("framework"), dirs.newFolder("app")), false, false, new FinAppletContainer.LoaderManager(() -> { }));

        AppService service = new AppService(activity, (event, params, ids) -> { }, new ApisManager());

        assertTrue(service.getJsEngine() instanceof WebViewEngine);
        ShadowWebView webView = shadowOf((WebView) service.getChildAt(0));
        assertTrue(webView.getJavascriptInterface(ServiceJSCore.NAME) instanceof ServiceJSCore);
        NativeGlobal nativeGlobal = (NativeGlobal) webView.getJavascriptInterface("NativeGlobal");
        assertSame(nativeGlobal, NativeGlobal.Companion.getInstance(activity));
        // Typed arrays: values narrowed toward zero keeping the low bits; Float64Array shares the data.
        ByteBuffer bytes = (ByteBuffer) nativeGlobal.createArrayBuffer("Uint8Array", new double[]{255.0, 300.9});
        assertArrayEquals(new byte[]{-1, 44}, bytes.array());
        double[] data = {1.5};
        assertSame(data, ((DoubleBuffer) nativeGlobal.createArrayBuffer("Float64Array", data)).array());
        assertThrows(IllegalArgumentException.class, () -> nativeGlobal.createArrayBuffer("Uint64Array", data));
    }

    @Test
    public void v8ServiceAnswersAScriptThatThrowsWithNull() throws Exception {
        FinAppHomeActivity activity = Robolectric.buildActivity(FinAppHomeActivity.class).setup().get();
        FinAppInfo info = new FinAppInfo();
        info.setAppId("app1");
        activity.finAppletContainer = new FinAppletContainer(new AppDataSource(activity, info,
                dirs.newFolder("framework"), dirs.newFolder("app")), false, true, new FinAppletContainer.LoaderManager(() -> { }));
        AppService service = new AppService(activity, (event, params, ids) -> { }, new ApisManager());
        List<String> answers = new ArrayList<>();

        service.evaluateJavascript("missing.value", answers::add);
        waitFor(() -> !answers.isEmpty());

        assertNull(answers.get(0));
        service.getJsEngine().onDestroy();
    }

    @Test
    public void nativeGlobalClampsUint8ClampedArraysAndKeepsTheLowBitsOfUint32Arrays() {
        FinAppHomeActivity activity = Robolectric.buildActivity(FinAppHomeActivity.class).setup().get();
        NativeGlobal nativeGlobal = NativeGlobal.Companion.getInstance(activity);

        ByteBuffer pixels = (ByteBuffer) nativeGlobal.createArrayBuffer("Uint8ClampedArray", new double[]{300, -5, 128});
        assertArrayEquals(new byte[]{-1, 0, -128}, pixels.array());
        IntBuffer words = (IntBuffer) nativeGlobal.createArrayBuffer("Uint32Array", new double[]{3_000_000_000.0});
        assertArrayEquals(new int[]{(int) 3_000_000_000L}, words.array());
    }

    public static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets the main looper and the engine's threads run until done, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
