package com.syvonix.lib.applet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.app.KocApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.ipc.AppletLauncher;
import com.syvonix.lib.applet.ipc.FinAppAIDLService;
import com.syvonix.lib.applet.ipc.AppletLauncher;
import com.syvonix.lib.applet.ipc.FinAppAIDLService;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.main.host.AppHost;
import com.syvonix.lib.applet.main.host.Host;
import com.syvonix.lib.applet.utils.MD5Utils;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * A test mini-program as the applet store serves it: a base library (framework) zip with the
 * service bridge script, and an applet zip with its config, one page and one service script,
 * encrypted with the applet's package password as the runtime unzips it. publish() puts both on
 * the backend stand-in; storeConfig() is the store the runtime then fetches them from.
 */
public final class TestApplets {

    /** The base library's service side: the bridge the service script calls native APIs through. */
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

    public static final String FRAMEWORK_VERSION = "1.0.0";

    private final Map<String, String> files = new LinkedHashMap<>();

    private TestApplets() {
    }

    /** The base library: service.js (SERVICE_JS) and the page frame view.html. */
    public static TestApplets framework() {
        return new TestApplets()
                .file("service.js", SERVICE_JS)
                .file("view.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><div id=\"app\"></div></body></html>");
    }

    /** An applet with one page (page, e.g. "pages/index/index", as page.html) and its service script. */
    public static TestApplets applet(String page, String serviceScript) {
        return new TestApplets()
                .file("app-config.json", "{\"entryPagePath\":\"" + page + "\",\"pages\":[\"" + page + "\"],\"window\":{\"navigationBarTitleText\":\"Test\"}}")
                .file(page + ".html", "<!DOCTYPE html><html><body><p>" + page + "</p></body></html>")
                .file("appservice.app.js", serviceScript);
    }

    /** No files yet (a package's). */
    public static TestApplets files() {
        return new TestApplets();
    }

    /** Adds or replaces a file. */
    public TestApplets file(String path, String text) {
        files.put(path, text);
        return this;
    }

    /** The files zipped, each encrypted (ZipCrypto) with password, or plain when it is null. */
    public byte[] zip(String password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes, password == null ? null : password.toCharArray())) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                ZipParameters parameters = new ZipParameters();
                parameters.setFileNameInZip(f.getKey());
                if (password != null) {
                    parameters.setEncryptFiles(true);
                    parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
                }
                out.putNextEntry(parameters);
                out.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The password the runtime unzips an applet's package with. */
    public static String packagePassword(String appId) {
        return MD5Utils.md5("miniprogram" + appId);
    }

    /**
     * Puts the base library (FRAMEWORK_VERSION) and the applet appId (release, version 1.0.0,
     * sequence 1) with one page and serviceScript on the server; returns the applet's info.
     */
    public static JsonObject publish(StubServer server, String appId, String page, String serviceScript) throws IOException {
        server.addFramework(FRAMEWORK_VERSION, framework().zip(null));
        return server.addApplet("{\"id\":\"" + appId + "\",\"name\":\"Test " + appId + "\",\"version\":\"1.0.0\",\"sequence\":1,"
                + "\"appletType\":\"release\",\"groupId\":\"org1\"}", applet(page, serviceScript).zip(packagePassword(appId)));
    }

    /** The store on the server, as the host sets it up. */
    public static FinStoreConfig storeConfig(StubServer server) {
        FinStoreConfig config = new FinStoreConfig();
        config.setApiServer(server.baseUrl());
        config.setStoreName(server.baseUrl());
        config.setSdkKey("test-sdk-key");
        config.setSdkSecret("test-sdk-secret");
        return config;
    }

    /** The host of the applet in a FinAppHomeActivity, not launched: for the runtime's parts that ask a host. */
    public static Host host(FinAppInfo info) {
        return new AppHost(Robolectric.buildActivity(FinAppHomeActivity.class).get(), info, false, false, null, null);
    }

    /**
     * Publishes appId with the page pages/index/index and serviceScript, launches it behind the SDK
     * key check as FinAppManager does, and waits until its first page is open.
     */
    public static FinAppHomeActivity launch(StubServer server, String appId, String serviceScript) throws Exception {
        FinAppInfo info = new FinAppInfo();
        info.setAppId(appId);
        FinAppHomeActivity activity = start(server, info, "{}", applet("pages/index/index", serviceScript)).get();
        waitFor(() -> activity.getAppHost().currentPage() != null);
        return activity;
    }

    /**
     * Puts the base library and applet (the files) on the server as info's appId, whose store
     * record (release 1.0.0, sequence 1) takes the fields of the JSON object infoFields too, and
     * starts it behind the SDK key check as FinAppManager does with info (its store set here):
     * FinAppHomeActivity on the launcher's intent, bound to the app's FinAppAIDLService.
     */
    public static ActivityController<FinAppHomeActivity> start(StubServer server, FinAppInfo info, String infoFields,
            TestApplets applet) throws Exception {
        KocApplication app = (KocApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        server.addFramework(FRAMEWORK_VERSION, framework().zip(null));
        JsonObject record = JsonParser.parseString("{\"id\":\"" + info.getAppId() + "\",\"name\":\"Test " + info.getAppId()
                + "\",\"version\":\"1.0.0\",\"sequence\":1,\"appletType\":\"release\",\"groupId\":\"org1\"}").getAsJsonObject();
        JsonParser.parseString(infoFields).getAsJsonObject().entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
        server.addApplet(record.toString(), applet.zip(packagePassword(info.getAppId())));
        info.setFinStoreConfig(storeConfig(server));
        AppletLauncher.INSTANCE.launch(app, info, false, false, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FinAppAIDLService.class),
                Robolectric.setupService(FinAppAIDLService.class).onBind(intent));
        return Robolectric.buildActivity(FinAppHomeActivity.class, intent).setup();
    }

    /**
     * Publishes the applet appId (one page, pages/index/index, whose service script only says it is
     * ready) and launches it as the launcher does once the SDK key passes: FinAppHomeActivity on
     * the launcher's intent, bound to the app's FinAppAIDLService; returns once its page is open.
     */
    public static FinAppHomeActivity launch(StubServer server, String appId) throws Exception {
        return launch(server, appId, "ServiceJSBridge.subscribeHandler = function () {};\n"
                + "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
    }

    /** Lets the main looper and the background threads run until done, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
