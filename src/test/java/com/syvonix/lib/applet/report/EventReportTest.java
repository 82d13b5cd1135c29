package com.syvonix.lib.applet.report;

import static com.syvonix.lib.applet.TestApplets.storeConfig;
import static com.syvonix.lib.applet.TestApplets.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.bravatro.recommend.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.modules.common.EventRecordersKt;
import com.syvonix.lib.applet.page.view.CapsuleView;
import com.syvonix.lib.applet.pagecontainer.PageJSBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubserver.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void startEventsWaitInTheLocalStoreUntilTheThresholdAndThenGoToTheStore() throws Exception {
        rule.server.add("reportConfig", "{\"reportable\":true,\"reportCountThreshold\":2,\"reportInterval\":3600,"
                + "\"reportMsgSizeThreshold\":10,\"reportMsgTypes\":[\"applet_start\"]}");
        FinStoreConfig store = storeConfig(rule.server);
        FinAppConfig config = new FinAppConfig();
        config.setUserId("u1");
        config.setFinStoreConfigs(Collections.singletonList(store));
        Application application = RuntimeEnvironment.getApplication();
        FinAppClient.init(application, config);
        EventReporter recorder = EventRecordersKt.getEventRecorder();
        String api = store.getApiServer();

        recorder.recordPageShow("app1", "1.0.0", 1, false, "1.0.0", "org1", api, "p1", "pages/index/index", 1L);
        recorder.recordAppletStart("app1", "1.0.0", 1, false, "1.0.0", "org1", api, 10L, "", 2L, "cold", "pages/index/index");
        waitFor(() -> stored(recorder, api) == 1);
        assertTrue(rule.server.records("reportEvents").isEmpty());

        recorder.recordAppletStart("app1", "1.0.0", 1, false, "1.0.0", "org1", api, 12L, "", 3L, "hot", "pages/index/index");
        waitFor(() -> rule.server.records("reportEvents").size() == 2);
        waitFor(() -> stored(recorder, api) == 0);
        JsonObject sent = rule.server.records("reportEvents").get(1).getAsJsonObject();
        assertEquals("applet_start", sent.get("event_code").getAsString());
        assertEquals("app1", sent.get("applet_id").getAsString());
        assertEquals("hot", sent.getAsJsonObject("payload").get("start_type").getAsString());
    }

    @Test
    public void theHostRecordsTheAppletsStartShowHideAndCloseAndAnElementClickWithItsFields() throws Exception {
        rule.server.add("reportConfig", "{\"reportable\":true,\"reportCountThreshold\":10,\"reportInterval\":0,"
                + "\"reportMsgSizeThreshold\":10,\"reportMsgTypes\":[\"applet_start\",\"applet_show\",\"applet_hide\",\"applet_close\",\"element_click\"]}");
        FinAppInfo info = new FinAppInfo();
        info.setAppId("eventApp");
        ActivityController<FinAppHomeActivity> controller = TestApplets.start(rule.server, info, "{}",
                TestApplets.applet("pages/index/index", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n"));
        FinAppHomeActivity activity = controller.get();
        EventReporter recorder = EventRecordersKt.getEventRecorder();
        String api = rule.server.baseUrl();
        // each step waits until the store has its events and none waits in the local store (the
        // uploader sends one batch at a time, and what comes during a send waits for the next event)
        waitFor(() -> sent("applet_start") != null && sent("applet_show") != null && stored(recorder, api) == 0);
        assertEquals("pages/index/index", sent("applet_start").getAsJsonObject("payload").get("path").getAsString());

        WebView webView = (WebView) activity.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        PageJSBridge bridge = (PageJSBridge) shadowOf(webView).getJavascriptInterface(PageJSBridge.NAME);
        bridge.invokeHandler("elementClick", "{\"timestamp\":5,\"latestScene\":\"1001\",\"elementId\":\"buy\",\"elementName\":\"Buy\","
                + "\"elementContent\":\"Buy now\",\"elementType\":\"button\"}", "1");
        waitFor(() -> sent("element_click") != null && stored(recorder, api) == 0);
        JsonObject click = sent("element_click").getAsJsonObject("payload");
        assertEquals("buy", click.get("element_id").getAsString());
        assertEquals("Buy now", click.get("element_content").getAsString());
        assertEquals("button", click.get("element_type").getAsString());

        controller.pause();
        waitFor(() -> sent("applet_hide") != null && stored(recorder, api) == 0);
        ((CapsuleView) activity.findViewById(R.id.capsuleView)).getCloseButton().performClick();
        waitFor(() -> sent("applet_close") != null);
        assertEquals("eventApp", sent("applet_close").get("applet_id").getAsString());
    }

    /** The last event of that code the store received; null before one. */
    private JsonObject sent(String code) {
        JsonObject last = null;
        for (JsonElement e : rule.server.records("reportEvents")) {
            if (code.equals(e.getAsJsonObject().get("event_code").getAsString())) last = e.getAsJsonObject();
        }
        return last;
    }

    private static int stored(EventReporter recorder, String api) {
        return recorder.queryEvents(api, 10) == null ? 0 : recorder.queryEvents(api, 10).size();
    }
}
